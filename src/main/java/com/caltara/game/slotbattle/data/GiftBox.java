package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.lib.ClbRms;

/**
 * Gift lists of the message box. Local gifts (achievement rewards) are saved as file kind 9;
 * server gifts (the day gifts of fbrconfig) are not saved, since fbrconfig adds the unaccepted
 * ones again at every start. Kinds are M_Compensation kinds (0 gold, 1 chips).
 */
public class GiftBox {

	public static final int GIFT_LIST_MAXNUM = 50;

	public static class GiftData {
		public byte kind;
		public byte index;		// compensation param
		public long cnt;		// amount; 0 marks a spent gift that RefreshOrder removes
		public byte from;		// index into View_MessageBox.giftFromString
		public int eventIdx;	// server gifts: the fbrconfig event slot
	}

	public int giftListCnt;
	public GiftData[] giftData = new GiftData[GIFT_LIST_MAXNUM];
	public int giftListServerCnt;
	public GiftData[] giftServerData = new GiftData[GIFT_LIST_MAXNUM];

	public int GetListCnt()			{ return giftListCnt; }
	public int GetListServerCnt()	{ return giftListServerCnt; }

	public void Initialize() {
		giftListCnt = 0;
		giftListServerCnt = 0;
	}

	public boolean AddGift(int pos, int kind, int param, int value, int from, String msg) {
		// On a full list the gift is dropped and false is returned.
		if (giftListCnt >= GIFT_LIST_MAXNUM) return false;
		// The amount is an int here, which is what lets SaveData write local gifts as ints.
		Insert(giftData, giftListCnt, pos, kind, param, value, from, 0);
		giftListCnt++;
		return true;
	}

	/**
	 * sub and msg are not stored.
	 */
	public boolean AddGiftServer(int pos, int kind, int param, long value, int from, int eventIdx, int sub, String msg) {
		if (giftListServerCnt >= GIFT_LIST_MAXNUM) return false;
		Insert(giftServerData, giftListServerCnt, pos, kind, param, value, from, eventIdx);
		giftListServerCnt++;
		return true;
	}

	// Shifts entries from pos up by one and fills slot pos; the caller raises the count after,
	// so a reader on another thread never sees an empty slot inside the count.
	void Insert(GiftData[] list, int cnt, int pos, int kind, int param, long value, int from, int eventIdx) {
		// An out-of-range pos appends. With 3 gifts, pos -1 or pos 7 both put the gift in slot 3.
		if (pos < 0 || pos > cnt) pos = cnt;
		// With 3 gifts and pos 1, slots 2 and 1 move to 3 and 2, which leaves slot 1 free.
		for (int i = cnt; i > pos; i--)
			list[i] = list[i - 1];
		GiftData g = new GiftData();
		g.kind = (byte)kind;
		g.index = (byte)param;
		g.cnt = value;
		g.from = (byte)from;
		g.eventIdx = eventIdx;
		list[pos] = g;
	}

	/**
	 * Drops spent gifts (cnt 0) from both lists, keeping the order of the rest.
	 */
	public void RefreshOrder() {
		giftListCnt = Compact(giftData, giftListCnt);
		giftListServerCnt = Compact(giftServerData, giftListServerCnt);
	}

	/**
	 * Each kept gift moves down to the next free slot, and the tail is nulled, so every slot from
	 * the new count on is null.
	 */
	int Compact(GiftData[] list, int cnt) {
		int n = 0;
		for (int i = 0; i < cnt; i++) {
			if (list[i].cnt != 0) list[n++] = list[i];
		}
		for (int i = n; i < cnt; i++) list[i] = null;
		return n;
	}

	public int SaveData() {
		ClbRms.writeShort(giftListCnt);
		for (int i = 0; i < giftListCnt; i++) {
			ClbRms.writeByte(giftData[i].kind);
			ClbRms.writeByte(giftData[i].index);
			ClbRms.writeInt((int)giftData[i].cnt);	// local gifts are ints (AddGift)
			ClbRms.writeByte(giftData[i].from);
		}
		return 1;
	}

	public int LoadData() {
		int cnt = ClbRms.readShort();
		// Local gifts always carry eventIdx 0, so it is not stored and loaded gifts keep the
		// default 0.
		for (int i = 0; i < cnt; i++) {
			GiftData g = new GiftData();
			g.kind = (byte)ClbRms.readByte();
			g.index = (byte)ClbRms.readByte();
			g.cnt = ClbRms.readInt();
			g.from = (byte)ClbRms.readByte();
			giftData[i] = g;
		}
		giftListCnt = cnt;
		return 1;
	}
}
