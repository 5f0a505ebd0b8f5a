package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.StandingChara;

/**
 * One character slot of CharacterManager: its info plus the state of its standing picture.
 * Slot HERO_INDEX holds the hero's info, every other slot an opponent's.
 */
public class GameChar {
	public GameCharInfo charInfo;
	public byte m_style;
	public int draw_state;
	public short char_res_id;
	public StandingChara charData;

	private int motion, face, cloth, accesory, effect, flip;
	private int layerBase, layerBetween, layerAfterFace;

	// charInfo is not initialized here: the hero's Initialize needs defaultHeroData, set after the loop
	public GameChar(int index) {
		if (index == CharacterManager.HERO_INDEX)
			charInfo = new GameCharInfo_Hero();
		else
			charInfo = new GameCharInfo_Woman();
	}

	/**
	 * charInfo must already exist, which the constructor ensures. draw_state and the current look
	 * go back to 0, and the layer values keep their settings.
	 */
	public void init() {
		charInfo.Initialize();
		draw_state = 0;
		motion = face = cloth = accesory = effect = flip = 0;
	}

	// frees the picture only; charInfo stays
	public void Free() {
		cons.SAFE_DELETE_STANDINGCHARA(charData);
		charData = null;
	}

	// loads the standing picture img/(20000 + resource id) when it changes; the hero has none, so his stays null
	public int ChangeMotion(int type, int charIndex, int motion) {
		int res = 20000 + CharacterManager.CheckMotionChangeResource(charIndex, charIndex, motion);
		// The picture is reloaded only when none is loaded or the resource id changed. The motion
		// is stored either way.
		if (charData == null || char_res_id != res) {
			Free();
			charData = ClbLoader.CreateStandingCharacter(res);
			// char_res_id is a short, so res has to fit in a short for the comparison above to
			// match.
			char_res_id = (short) res;
		}
		return this.motion = motion;
	}
	public int ChangeFace(int face) {
		return this.face = face;
	}
	public int ChangeCloth(int cloth) {
		return this.cloth = cloth;
	}
	public int ChangeAccesory(int accesory) {
		return this.accesory = accesory;
	}
	public int ChangeEffect(int effect) {
		return this.effect = effect;
	}
	public int ChangeLayerBase(int layer) {
		return layerBase = layer;
	}
	public int ChangeLayerBetween(int layer) {
		return layerBetween = layer;
	}
	public int ChangeLayerAfterFace(int layer) {
		return layerAfterFace = layer;
	}
	public int ChangeFlip(int flip) {
		return this.flip = flip;
	}

	public int GetCurMotion() {
		return motion;
	}
	public int GetCurFace() {
		return face;
	}
	public int GetCurCloth() {
		return cloth;
	}
	public int GetCurAccesory() {
		return accesory;
	}
	public int GetCurEffect() {
		return effect;
	}
	public int GetCurFlip() {
		return flip;
	}

	// the picture is drawn bottom-centre anchored; nothing is drawn without one
	public void Draw() {
		Draw_xy(Graph.lcd_cw, Graph.lcd_h);
	}
	public void Draw_xy(int x, int y) {
		Draw_direct_scale(x, y, 0, 0);
	}
	/**
	 * The region arguments are ignored. Every overload draws the whole picture through
	 * Draw_direct_scale.
	 */
	public void Draw_xy(int x, int y, int region_x, int region_y, long region_w_h) {
		Draw_direct_scale(x, y, 0, 0);
	}
	public void Draw_direct(int x, int y) {
		Draw_direct_scale(x, y, 0, 0);
	}
	public void Draw_direct(int x, int y, int region_x, int region_y, long region_w_h) {
		Draw_direct_scale(x, y, 0, 0);
	}
	public void Draw_direct_scale(int x, int y, int increase_x, int increase_y) {
		// Both scale arguments are 100 plus the increase: an increase of 20 passes 120.
		if (charData != null)
			charData.Paint_StandCharacter(charData.tick, x, y, 0, 100 + increase_x, 100 + increase_y, 0, 0, 0, 0, 0);
	}
	public void Draw_direct_scale(int x, int y, int increase_x, int increase_y, int region_x, int region_y, long region_w_h) {
		Draw_direct_scale(x, y, increase_x, increase_y);
	}
}
