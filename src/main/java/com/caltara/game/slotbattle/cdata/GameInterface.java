package com.caltara.game.slotbattle.cdata;

/**
 * The game GameMain runs through curGame. Only the members GameMain calls are declared.
 */
public interface GameInterface {
	void SetTouch(int param);
	int CheckButton(int mIndex, int checkState);

	/**
	 * kind picks the save file as in Applet.SaveFile. Game_Rill15 keeps its play record under kind
	 * 12.
	 */
	boolean SaveFile(int kind, int index1, int index2);
	boolean LoadFile(int kind, int index1, int index2);
	boolean DeleteFile(int kind, int index1, int index2);

	/**
	 * Game_Rill15 resets its whole round state here.
	 */
	void Initialize(int param);
	boolean LoadResource(int param);
	boolean FreeResource(int param);

	// 0 = idle and waiting for input
	int GetProcState();
	boolean InputProcess(int keyInput);
	boolean TouchDrag(int x, int y);
	boolean TouchClick(int x, int y);
	boolean TouchRelease(int x, int y);

	void AddCurChip_Game(long add);
	void AddChipCount_Game(long add);

	int Update();
	void Paint();
	void DrawEffect();

	void AddMissionGageCnt_Game(int add);
	int GetMissionGageCnt_Game();
	int GetMissionGageMaxCnt_Game();
	int GetStepState();
}
