package com.caltara.game.slotbattle.lib;

import java.util.Arrays;

/**
 * An animation from ani/<id>.txt. Callers add offsets to res_id_List after creation, so the images
 * are loaded at paint time, and again when an id changes.
 */
public class AniContainer {
	public int tick;
	public int[] res_id_List;
	int[][] frames;		// per frame: r, f, dx, dy for each part
	myImage[] img;
	int[] imgId;

	public static void Update(AniContainer a) {
		if (a != null) a.tick++;
	}

	myImage image(int r) {
		if (res_id_List == null || r < 0 || r >= res_id_List.length) return null;
		if (img == null) {
			img = new myImage[res_id_List.length];
			imgId = new int[res_id_List.length];
			// -1 marks a slot as never loaded, so the first request for it always loads its image.
			Arrays.fill(imgId, -1);
		}
		// The id in res_id_List changed since the last load, so the old image is freed before the
		// new one is created.
		if (imgId[r] != res_id_List[r]) {
			if (img[r] != null) img[r].free();
			imgId[r] = res_id_List[r];
			img[r] = ClbLoader.CreateImage(imgId[r]);
		}
		return img[r];
	}

	public void free() {
		if (img == null) return;
		for (myImage m : img) if (m != null) m.free();
		// A later image() call reallocates both arrays and reloads every image it is asked for.
		img = null;
	}
}
