/*
 * Holds the on-screen state of one character: position, movement toward a target, shake, a timed
 * state, face expression and an animation flag. CharControl is the per-tick update: it moves the
 * character, runs the shake wave and counts the state, face and animation timers down, returning
 * each to its default at zero. The Change methods store new values and also reach
 * CharacterManager.character[cId] to change the face or reset its animation tick, so cId must
 * index a valid entry. ChangeCharFace can also trigger a voice through GameMain and start a bounce
 * movement.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.ClbMath;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.stVector2;

public class CharacterControl {
	public static final byte 		MOVE_PATTERN_NONE           = 0;	//이동안함
	public static final byte		MOVE_PATTERN_RETURN_BASE    = 1;	//원위치로 복귀
	public static final byte		MOVE_PATTERN_TARGET         = 2;	//지정위치로 이동 (끝나고 None처리)
	public static final byte		MOVE_PATTERN_BETWEEN        = 3;	//왕복 (끝나고 None처리)
	public static final byte		MOVE_PATTERN_MAXNUM         = 4;

	public static final byte 		CHAR_STATE_NORMAL			= 0; //일반
	public static final byte		CHAR_STATE_SHAKE_VIRT		= 1; //수직흔들림
	public static final byte		CHAR_STATE_SHAKE_HORZ		= 2; //수평흔들림
	public static final byte		CHAR_STATE_BREAST_ANI		= 3; //가슴출렁임
	public static final byte		CHAR_STATE_MAXNUM   		= 4;

	/**
	 * Current position, which moves each tick toward a target; charBaseX/Y is the home position
	 * used by RETURN_BASE and by step 2 of BETWEEN.
	 */
	public int      	charX;
	public int			charY;

	public int 			charBaseX;
	public int			charBaseY;

	public int      	magnify;

	public int      	offsetX;
	public int			offsetY;

	public int 			motion;
	public int      	cloth;
	public int			face;
	/**
	 * Counts toward zero from either sign, and on reaching zero the face goes back to 0.
	 */
	public int			faceTick;
	public boolean     	bAni;
	public int			aniTick;
	public int			state;
	public int      	stateTick;
	public int			stateParam;
	public int			stateParam2;
	public int			stateParam3;
	public int			stateParam4;

	/**
	 * moveParam and moveParam2 are the state and its tick applied on arrival, moveParam3/4 the
	 * target, and moveParam5 the number of hold ticks in step 1 of BETWEEN.
	 */
	public int 			movePattern;
	public int 			moveParam;
	public int 			moveParam2;
	public int 			moveParam3;
	public int 			moveParam4;
	public int 			moveParam5;
	public int 			moveStep;
	public int 			moveTick;

	public int 			shake_gap;
	public int 			shake_cur_gap;
	public int 			shake_time;
	public int 			shake_y;
	public int 			shake_x;
	public int 			shake_inc_x;
	public int 			shake_inc_y;
	
	public int			actionValue;

	public PixelOp      char_pixel = new PixelOp();

	public void InitialIze(){
		motion = -1;
		cloth = -1;
		bAni = false;
		aniTick = 0;
	}
	public void Init(int cId, int x, int y){
		Init(cId, x, y, 0);
	}
	public void Init(int cId, int x, int y, int s){
		magnify = 100;

		offsetX = offsetY = 0;
		shake_x = shake_y = 0;

		shake_time = 0;

		charBaseX = x;
		charBaseY = y;

		// ChangeCharFace with a non-zero s starts a bounce, which the SetMovePattern below
		// cancels, so Init always leaves the character still.
		ChangeCharXY(cId, x, y);
		ChangeCharState(cId, 0, 0, 0, 0, 0, 0);
		ChangeCharFace(cId, s, 0, true);
		SetActionValue(cId, 0);

		SetMovePattern(cId, MOVE_PATTERN_NONE, 0, 0, 0, 0, 0);
	}

	public void CharControl(int cId){
		// Movement speed is fixed at 10 units per tick; the spd argument of SetMovePattern does
		// not change it.
		int trgX, trgY, spd=10;

		if(movePattern != MOVE_PATTERN_NONE){
			moveTick++;
			switch(movePattern){
				case MOVE_PATTERN_RETURN_BASE:
					trgX = charBaseX;
					trgY = charBaseY;
					break;
				case MOVE_PATTERN_TARGET:
					trgX = moveParam3;
					trgY = moveParam4;
					break;
				case MOVE_PATTERN_BETWEEN:
					// step 0: go to target, step 1: hold there, step 2: return to base
					if(moveStep == 0){
						trgX = moveParam3;
						trgY = moveParam4;
					}
					else if(moveStep == 1){
						// Holding uses the current position as target, so the distance is 0 and
						// each tick takes the arrival branch until moveTick passes moveParam5.
						trgX = charX;
						trgY = charY;
					}
					else if(moveStep == 2){
						trgX = charBaseX;
						trgY = charBaseY;
					}
					else{
						trgX = 0;
						trgY = 0;
					}
					break;
				default:
					trgX = 0;
					trgY = 0;
					break;
			}
			// Within 10 units the character snaps onto the target instead of stepping past it.
			if(ClbMath.Distance2D(charX, charY, trgX, trgY) < spd){
				charX = trgX;
				charY = trgY;
				switch(movePattern){
				case MOVE_PATTERN_RETURN_BASE:
					ChangeMovePattern(MOVE_PATTERN_NONE, 0, 0);
					if(moveParam > 0)
						ChangeCharState(cId, moveParam, moveParam2, 0, 0, 0, 0);
					break;
				case MOVE_PATTERN_BETWEEN:
					if(moveStep == 0){
						// ChangeMovePattern resets moveTick to 0, so the hold counts from arrival.
						ChangeMovePattern(MOVE_PATTERN_BETWEEN, 1, 0);
					}
					else if(moveStep == 1){
						if(moveTick > moveParam5){
							ChangeMovePattern(MOVE_PATTERN_BETWEEN, 2, 0);
						}
					}
					else if(moveStep == 2){
						ChangeMovePattern(MOVE_PATTERN_NONE, 0, 0);
						if(moveParam > 0)
							ChangeCharState(cId, moveParam, moveParam2, 0, 0, 0, 0);
					}
					break;
				case MOVE_PATTERN_TARGET:
					ChangeMovePattern(MOVE_PATTERN_NONE, 0, 0);
					if(moveParam > 0)
						ChangeCharState(cId, moveParam, moveParam2, 0, 0, 0, 0);
					break;
				}
			}
			else{
				stVector2 vDir = new stVector2();
				vDir.x = trgX - charX;
				vDir.y = trgY - charY;

				// After normalising, vDir*spd is brought back to whole units by cons.UNFIX, so
				// each step moves about spd units toward the target.
				ClbMath.NormalVector2D_fast(vDir);
				charX += cons.UNFIX(vDir.x*spd);
				charY += cons.UNFIX(vDir.y*spd);
			}
		}

		if(shake_time > 0){
			// Triangle wave between +gap and -gap; with gap 2, shake_time 8, 6, 4, 2 gives 2, 0,
			// -2, 0. A gap of 0 would divide by zero here.
			int curGap = cons.ABS(2*shake_gap-shake_time%(4*shake_gap))-shake_gap;
			shake_cur_gap = curGap;
			shake_x = shake_inc_x*curGap;
			shake_y = shake_inc_y*curGap;

			shake_time--;

			if(shake_time == 0){
				shake_x = shake_y = 0;
			}
			else if(shake_time < 5){
				shake_x /= (5-shake_time);
				shake_y /= (5-shake_time);
			}
		}

		// A stateTick of 0 means no timeout; counting down to zero returns the character to the
		// normal state.
		if(stateTick > 0){
			stateTick--;
			if(stateTick == 0){
				ChangeCharState(cId, 0, 0, 0, 0, 0, 0);
			}
		}
		//shake
		if(state == CHAR_STATE_SHAKE_HORZ){
			// The offset swaps sign and halves each tick, e.g. 8, -4, 2, -1, 0, because -(-1/2) is
			// 0.
			offsetX = stateParam;
			if(stateParam != 0){
				stateParam = -(stateParam/2);
			}
		}
		else if(state == CHAR_STATE_SHAKE_VIRT){
			offsetY = stateParam;
			if(stateParam != 0){
				stateParam = -(stateParam/2);
			}
		}
		if(faceTick != 0){
			if(faceTick > 0){
				faceTick--;
			}
			else{
				faceTick++;
			}
			if(faceTick == 0){
				ChangeCharFace(cId, 0, 0, true);
			}
		}
		if(aniTick > 0){
			aniTick--;
			if(aniTick == 0){
				ChangeCharAni (cId, false, 0);
			}
		}
		if(CharacterManager.character[cId].charData != null)
			CharacterManager.character[cId].charData.tick++;
	}
	/**
	 * tick is stored as the state tick for arrival, and spd as the hold ticks in moveParam5.
	 */
	public void SetMovePattern(int cId, int pattern, int state, int tick, int trgX, int trgY, int spd){
		movePattern = pattern;
		moveParam = state;
		moveParam2 = tick;
		moveParam3 = trgX;
		moveParam4 = trgY;
		moveParam5 = spd;
		moveTick = 0;
		moveStep = 0;
	}
	public void ChangeMovePattern(int pattern, int step, int tick){
		movePattern = pattern;
		moveStep = step;
		moveTick = tick;
	}
	public void SetShake(int x, int y, int gap, int time){
		shake_inc_x = x;
		shake_inc_y = y;
		shake_time = time;
		shake_gap = cons.ABS(gap);
		shake_cur_gap = 0;
		shake_x = shake_y = 0;
	}
	public void SetActionValue(int cId, int action){
		actionValue = action;
	}
	public void AddActionValue(int cId, int action){
		actionValue += action;
	}
	/**
	 * Example: score 300 shows face 1 for 30 ticks and breast animation for 75 ticks. From 500 up,
	 * the SetMovePattern call replaces the bounce that ChangeCharFace started.
	 */
	public void SetActionByScore(int cId, int crrScore){
		if(crrScore < 100){
			ChangeCharFace(cId, 1, 20, true);
		}
		else if(crrScore < 500){
			ChangeCharFace(cId, 1, 30, true);
			ChangeCharState(cId, CHAR_STATE_BREAST_ANI, crrScore/4, 0, 0, 0, 0);
		}
		else if(crrScore < 1000){
			ChangeCharFace(cId, 3, 30, true);
			// Moves below base by 30 plus a random amount, holds for 1 tick, then on return
			// applies state 3 for 40 ticks.
			SetMovePattern(cId, MOVE_PATTERN_BETWEEN, 3, 40, charBaseX, charBaseY+30+ClbUtil.Rand(20), 1);
		}
		else if(crrScore < 5000){
			ChangeCharFace(cId, 4, 50, true);
			SetMovePattern(cId, MOVE_PATTERN_BETWEEN, 1, 60, charBaseX, charBaseY-50-ClbUtil.Rand(30), 1);
		}
		else{
			ChangeCharFace(cId, 5, 80, true);
			SetMovePattern(cId, MOVE_PATTERN_BETWEEN, 1, 100, charBaseX, charBaseY-80-ClbUtil.Rand(30), 1);
		}
	}
	public void ChangeCharState(int cId, int st, int t, int p1, int p2, int p3, int p4){
		// An out-of-range state is ignored and leaves every field unchanged.
		if(st < 0 || st >= CHAR_STATE_MAXNUM)
			return;
		state = st;
		stateTick = t;
		stateParam = p1;
		stateParam2 = p2;
		stateParam3 = p3;
		stateParam4 = p4;
		switch(st){
			case CHAR_STATE_SHAKE_HORZ:
			case CHAR_STATE_SHAKE_VIRT:
				ChangeCharAni(cId, true, t);
				break;
			case CHAR_STATE_BREAST_ANI:
				ChangeCharAni(cId, true, t);
				break;
			case CHAR_STATE_NORMAL:
				ChangeCharAni(cId, false, 0);
				break;
		}
	}
	public void ChangeCharFace(int cId, int f, int ft, boolean alarm){
		// Faces of 6 or more become 0. The hero and the match character are capped at 2, while for
		// others face 3 becomes 4 with no voice.
		if(f >= 6) f = 0;
		if(cId == CharacterManager.HERO_INDEX || cId == CharacterManager.MATCH_CHAR_INDEX){
			if(f >= 3) f = 2;
		}
		else{
			if(f == 3){
				f = 4;
				alarm = false;
			}
		}
		face = f;
		faceTick = ft;
		// A non-zero face given no duration lasts 30 ticks, so it always reverts.
		if(face != 0 && ft <= 0){
			faceTick = 30;
		}
		CharacterManager.character[cId].ChangeFace(face);
		if(alarm){
			switch(face){
				case 0:
					break;
				case 1://노
					GameMain.SetVoiceSound(CharacterManager.character[cId].m_style, 0, 0, 0L, 0);
					break;
				case 2://노2
					GameMain.SetVoiceSound(CharacterManager.character[cId].m_style, 1, 0, 0L, 0);
					break;
				case 3://긍
					GameMain.SetVoiceSound(CharacterManager.character[cId].m_style, 1, 0, 0L, 0);
					break;
				case 4://긍2
					GameMain.SetVoiceSound(CharacterManager.character[cId].m_style, 1, 1, 0L, 0);
					break;
				case 5://긍3
					GameMain.SetVoiceSound(CharacterManager.character[cId].m_style, 1, 2, 0L, 0);
					break;
			}
		}
		// Faces 1 and 2 bounce 20 units and higher faces bounce 10; a moveParam of 0 means no
		// state is applied on return.
		if(face != 0){
			if(face == 1 || face == 2)
				SetMovePattern(cId, MOVE_PATTERN_BETWEEN, 0, 40, charBaseX, charBaseY+20, 1);
			else
				SetMovePattern(cId, MOVE_PATTERN_BETWEEN, 0, 40, charBaseX, charBaseY+10, 1);
		}
	}
	public void ChangeCharAni(int cId, boolean ani, int tick){
		bAni = ani;
		aniTick = tick;
		if(CharacterManager.character[cId].charData != null){
			CharacterManager.character[cId].charData.tick = 0;
		}
	}
	public void ChangeCharMotionCloth(int cId, int mot, int cl, boolean ani, int tick){
		// CharacterManager.ChangeMotion is called before motion and cloth are stored, and the
		// animation tick is reset after.
		CharacterManager.ChangeMotion(cId, mot, 0);
		motion = mot;
		cloth = cl;
		bAni = ani;
		aniTick = tick;
		if(CharacterManager.character[cId].charData != null){
			CharacterManager.character[cId].charData.tick = 0;
		}
	}
	public void ChangeCharXY(int cId, int x, int y){
		charX = x;
		charY = y;
	}
	public void SetCharXY(int cId){
		// Ignores a cId outside the woman range and otherwise snaps to the home position.
		if(cId < 0 || cId >= CharacterManager.WOMAN_MAXNUM) return;
		charX = charBaseX;
		charY = charBaseY;
	}
	public void AddCharXY(int x, int y){
		charX += x;
		charY += y;
	}
}
