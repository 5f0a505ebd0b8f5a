/*
 * Formats ranking values for the tab selected by gameRank.menuTap, which indexes both the
 * leaderboard score table and the player's own score and order.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.cdata.GameRank;

public class GameRankConnect 
{
	//==============================================
	//===== function area
	//===============================================
	//랭킹 인덱스 
	final	public	static	byte		RANK_SCORE									=0x00;	// 점수 
	final	public	static	byte		RANK_STAR									=0x01;	// star 
	final	public	static	byte		RANK_MAXNUMBER								=0x01;	// max 

	static String rank_name[]=
	{
		"ANIMAL",
		"STAR",
	};


	// 랭킹 타이틀을 가져온다,
	public	String GetRankCatName(int index)
	{
		// Bounds come from the array, so index 1 returns "STAR".
		if(index<0 || index>=rank_name.length) return "";
		return rank_name[index];
	}

	public   String 		GetRankString(GameRank gameRank,  int place )
	{
		String tp="";

		switch(gameRank.menuTap)
		{
		case RANK_SCORE:
			// Scores go through Applet.ConvertNumberDotString; place must be a valid row of the
			// score table.
			tp ="" +Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][place]);
			break;

		case RANK_STAR:
			tp = ""+Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][place]);
			break;
		}

		return tp;
	}

	//====== 자기 등록 명성  점수.  순위.. 
	// my info display
	public	String GetUserRankString(GameRank gameRank)
	{
		switch(gameRank.menuTap)
		{
		default:
			Applet.infoString = "";
			break;

		case RANK_SCORE:
			Applet.infoString = ""+gameRank.my_score[gameRank.menuTap];
			break;

		case RANK_STAR:
			Applet.infoString = ""+gameRank.my_score[gameRank.menuTap];
			break;
		}

		// Also leaves the score text in Applet.infoString; with order 12 and score 3400 this
		// returns "12. (3400)".
		return gameRank.my_order[gameRank.menuTap]+". ("+Applet.infoString+")";
	}

}; // end of class
