/*
 * Holds one drop's position, layer, speed and kind, and gives it a random count from
 * ClbUtil.Rand_2(80, 500) on Set; Copy duplicates every field including state, which Set leaves
 * unchanged.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.lib.ClbUtil;

public class WaterDrop {
    public int x, y;
    public int count;
    public byte state;
    public byte layer;
    public byte speed;
    public byte kind;

    public void Set( int x, int y, int layer, int speed, int kind ) {
        this.x = x;
        this.y = y;
        this.layer = (byte) layer;
        this.speed = (byte)speed;
        this.kind = (byte)kind;
        count = ClbUtil.Rand_2( 80, 500 );
    }
    public void Copy( WaterDrop water ) {
        x=water.x;
        y= water.y;
        count = water.count;
        state = water.state;
        layer = water.layer;
        speed = water.speed;
        kind = water.kind;
    }
}
