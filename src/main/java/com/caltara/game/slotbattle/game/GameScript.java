package com.caltara.game.slotbattle.game;

/**
 * Script player hook of the menu and game canvases. No file sets scriptMode and no script data
 * exists, so a script that were started would end on its first frame.
 */
public class GameScript {

	public int scriptMode;

	public void Run() {
		// Clearing scriptMode ends the script at once; Draw and KeyProcess have nothing to do.
		scriptMode = 0;
	}

	public void Draw() {
	}

	public void KeyProcess(int key) {
	}
}
