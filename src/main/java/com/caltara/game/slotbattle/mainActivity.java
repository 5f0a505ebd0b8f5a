/*
 * Hosts the game: a FrameLayout root holding GameScreen, which copies the offscreen Graph.screen
 * bitmap to the display letterboxed and turns raw touches into 720x1280 design coordinates for
 * Applet.postTouch. Activity lifecycle events are passed on to the ad control, the game threads
 * (ClbThreadSystem) and Sound. onCreate must finish building Applet.netManager before any other
 * callback runs.
 */
package com.caltara.game.slotbattle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.game.NetManager;
import com.caltara.game.slotbattle.lib.ClbSound;
import com.caltara.game.slotbattle.lib.ClbThreadSystem;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * Launcher activity: holds the game view, starts Applet and forwards the lifecycle.
 * Sign-in (GoogleLogin, RequestAchivements) and billing (IAP_popPurchaseDlg) are stand-ins:
 * never signed in, never paid.
 */
public class mainActivity extends Activity {
	static final String TAG = "mainActivity";

	public static ViewGroup gameView;		// root: the game screen plus overlays (coupon dialog, banner)
	static GameScreen gameScreen;

	public String verName = "";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// A failed package lookup leaves verName as the empty string instead of aborting startup.
		try {
			String v = getPackageManager().getPackageInfo( getPackageName(), 0 ).versionName;
			if ( v != null )	verName = v;
		} catch ( Exception e ) { }

		gameView = new FrameLayout( this );
		gameScreen = new GameScreen( this );
		gameView.addView( gameScreen );
		setContentView( gameView );

		fbrconfig.Initialize( this, this );
		// Every later lifecycle method dereferences Applet.netManager.adControl with no null
		// check, so the manager must exist before onStart, which Android always calls after
		// onCreate.
		Applet.netManager = new NetManager();
		Applet.init( this );
	}

	@Override
	protected void onStart() {
		super.onStart();
		Applet.netManager.adControl.OnStart();
	}

	@Override
	protected void onStop() {
		Applet.netManager.adControl.OnStop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Applet.netManager.adControl.OnResume();
		// the music stopped in onPause comes back
		if ( ClbSound.getLastSoundIndex( 16 ) >= 0 )
			Sound.play( ClbSound.getLastSoundIndex( 16 ), 0, true, 16 );
		// The game threads restart only after the music has been queued again.
		ClbThreadSystem.resume( 0 );
	}

	@Override
	protected void onPause() {
		Applet.netManager.adControl.OnPause();
		ClbThreadSystem.pause( 0 );
		Sound.stopAllChannel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Applet.netManager.adControl.OnDestroy();
		ClbThreadSystem.stopAll();
		Sound.delete();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The ad control gets the back key first; the game sees it only when onBackPressed returns
		// false.
		if ( !Applet.netManager.adControl.onBackPressed() )
			Applet.postBack();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		Applet.netManager.adControl.OnSaveInstanceState( outState );
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
		Applet.netManager.adControl.OnRestoreInstanceState( savedInstanceState );
	}

	public void MoveUrlPage( String url ) {
		try {
			startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
		} catch ( Exception e ) {
			Log.w( TAG, "no browser: " + url );
		}
	}

	public void SendMail() {
		try {
			startActivity( new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:" ) ) );
		} catch ( Exception e ) {
			Log.w( TAG, "no mail app" );
		}
	}

	// called from the game thread
	public void DrawToast( final String s ) {
		// A Toast must be shown on the UI thread, so the call from the game thread is posted
		// there.
		runOnUiThread( new Runnable() {
			public void run() {
				Toast.makeText( mainActivity.this, s, Toast.LENGTH_SHORT ).show();
			}
		} );
	}

	// sign-in stand-in: the player is never signed in
	public void GoogleLogin() {
		Log.i( TAG, "sign-in stand-in: not signed in" );
	}

	// sign-in stand-in: no achievements service without sign-in
	public void RequestAchivements() {
		Log.i( TAG, "sign-in stand-in: achievements need sign-in" );
	}

	// billing stand-in: never pays; the game shows its purchase-failed message
	public void IAP_popPurchaseDlg( String productId, String payId, int buyKindSub, int subIndex ) {
		Log.i( TAG, "billing stand-in: " + productId + " not paid" );
		Applet.gameNet.SetMessage( 10, 0 );
	}

	/**
	 * Draws Graph.screen scaled to fit (letterboxed) and turns touches into design coordinates.
	 */
	static class GameScreen extends View {
		final Paint paint = new Paint( Paint.FILTER_BITMAP_FLAG );
		final Rect dst = new Rect();
		float scale = 1;
		int offX, offY;

		GameScreen( Context c ) {
			super( c );
		}

		void Fit() {
			// Uses the smaller axis ratio so the whole frame fits. For a 1080x2340 view: scale =
			// min(1.5, 1.828) = 1.5, w = 1080, h = 1920, offX = 0, offY = (2340 - 1920) / 2 = 210.
			scale = Math.min( getWidth() / (float)Graph.lcd_w, getHeight() / (float)Graph.lcd_h );
			int w = (int)( Graph.lcd_w * scale ), h = (int)( Graph.lcd_h * scale );
			offX = ( getWidth() - w ) / 2;
			offY = ( getHeight() - h ) / 2;
			dst.set( offX, offY, offX + w, offY + h );
		}

		@Override
		protected void onDraw( Canvas canvas ) {
			Bitmap b = Graph.screen;
			// Clears the letterbox bars each frame, since the bitmap covers only dst.
			canvas.drawColor( Color.BLACK );
			if ( b == null )
				return;
			Fit();
			// Holds the bitmap's monitor while copying, so the copy cannot interleave with other
			// code that synchronizes on the same bitmap.
			synchronized ( b ) {
				canvas.drawBitmap( b, null, dst, paint );
			}
		}

		@Override
		public boolean onTouchEvent( MotionEvent ev ) {
			int action;
			// Down maps to 0, move to 1, and both up and cancel to 2. Other actions, such as extra
			// pointers, are consumed and ignored.
			switch ( ev.getActionMasked() ) {
			case MotionEvent.ACTION_DOWN:	action = 0;	break;
			case MotionEvent.ACTION_MOVE:	action = 1;	break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:	action = 2;	break;
			default:						return true;
			}
			Fit();
			// Before layout the view can be 0x0, making scale 0, and dividing by it would give
			// infinite coordinates.
			if ( scale <= 0 )
				return true;
			// With the example above, a touch at (540, 1170) gives ((540 - 0) / 1.5, (1170 - 210)
			// / 1.5) = (360, 640), the centre. Touches on the bars give values outside 0..719 or
			// 0..1279 and are passed on unchanged.
			Applet.postTouch( action, (int)( ( ev.getX() - offX ) / scale ), (int)( ( ev.getY() - offY ) / scale ) );
			return true;
		}
	}
}
