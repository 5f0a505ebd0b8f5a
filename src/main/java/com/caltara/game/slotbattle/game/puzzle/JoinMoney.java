/*
 * Holds a stack of up to 50 money amounts, each paired with a player index, plus a small state
 * machine (state, tick, stateParam) and an updateTick countdown. The count and the amounts are
 * stored through ClbUtil pack helpers keyed by Applet.testValue and must be read back through the
 * matching getters. Add, PopAll and Delete each reset updateTick to 15, and Update counts it down
 * to zero.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.stVector2;

public class JoinMoney {

    public static final int STATE_NONE = 0;
    public static final int STATE_STACK = 1;
    public static final int STATE_OUT = 2;
    public static final int STATE_DISAPPEAR = 3;

    public static final int JOIN_CNT_MAX = 50;
    /**
     * Stored in packed form; read it only through GetJoinCnt.
     */
    private int joinCnt;

    /**
     * Packed per element; use GetMoney and SetMoney rather than reading entries directly.
     */
    private long[] money = new long[JOIN_CNT_MAX];
    public int[] player = new int[JOIN_CNT_MAX];
    public int state;
    public int tick;
    public int stateParam;

    public stVector2 pos = new stVector2();
    public stVector2 targetPos = new stVector2();
    public int updateTick;

    public void SetJoinCnt(int cnt){
        joinCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
    }
    public int GetJoinCnt(){
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, joinCnt);
    }
    public void AddJoinCnt(int add){
        SetJoinCnt(GetJoinCnt() + add);
    }
    public long GetMoney(int index){
        return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, money, index);
    }
    public void SetMoney(int index, long m){
        ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, money, index, m);
    }
    public void AddMoney(int index, long add){
        SetMoney(index, GetMoney(index) + add);
    }
    /**
     * Sums the first count entries; an empty stack gives 0.
     */
    public long GetTotalMoney(){
        int cnt = GetJoinCnt();
        long totalMoney = 0;
        for (int i = 0; i < cnt; i++) {
            totalMoney += GetMoney(i);
        }
        return totalMoney;
    }

    public void init() {
        SetJoinCnt(0);
        ChangeState(STATE_NONE);
        updateTick = 0;
        ClbUtil.PackCipherLongArrayMemset(Applet.testValue, money, 0, 0, money.length);
        ClbUtil.memset(player, 0, 0, player.length);
    }

    /**
     * Assumes the count is below JOIN_CNT_MAX, because it is used directly as the array index. The
     * player becomes stateParam of STATE_STACK.
     */
    public void Add(long _money, int _player) {
        int c = GetJoinCnt();
        player[c] = _player;
        SetMoney(c, _money);
        AddJoinCnt(1);
        ChangeState(STATE_STACK, _player);
        updateTick = 15;
    }

    public void PopAll(int _player) {
        ChangeState(STATE_OUT, _player);
        updateTick = 15;
    }

    /**
     * An out-of-range index is ignored. Later entries shift down one slot in their stored form;
     * for example, with count 3, deleting index 0 moves entries 1 and 2 to 0 and 1.
     */
    public void Delete(int _index) {

        if (_index >= 0 && _index < GetJoinCnt()) {

            AddJoinCnt(-1);
            int c = GetJoinCnt();
            for (int i = _index; i < c; i++) {
                money[i] = money[i + 1];
            }

            updateTick = 15;
        }

    }

    public void DeleteTail() {
        // An empty stack is left unchanged.
        if (GetJoinCnt() == 0) return;
        Delete(GetJoinCnt() - 1);
    }

    public void DeleteAll() {
        // Only the count is reset; stored amounts stay until overwritten.
        SetJoinCnt(0);
    }

    public void ChangeState(int _state) {
        ChangeState(_state, 0);
    }

    /**
     * Every change restarts tick. Entering STATE_OUT plays one sound when the param is 0 and
     * another otherwise.
     */
    public void ChangeState(int _state, int _stateParam) {
        state = _state;
        tick = 0;

        stateParam = _stateParam;

        if(_state == STATE_OUT) {
            //sound
            if (_stateParam == 0) Sound.SetEf(Rid.snd_btn_out, 0);
            else Sound.SetEf(Rid.snd_card_up, 0);
        }
    }

    public void copy(JoinMoney _joinMoney) {
        joinCnt = _joinMoney.joinCnt;
        // The count and arrays are copied in their stored packed form, without unpacking.
        ClbUtil.memcpy(_joinMoney.money, 0, money, 0, money.length);
        ClbUtil.memcpy(_joinMoney.player, 0, player, 0, player.length);
        state = _joinMoney.state;
        tick = _joinMoney.tick;
        stateParam = _joinMoney.stateParam;
        pos.copy(_joinMoney.pos);
        targetPos.copy(_joinMoney.targetPos);
        updateTick = _joinMoney.updateTick;
    }

    public void Update() {
        if (updateTick > 0) updateTick--;
    }

}
