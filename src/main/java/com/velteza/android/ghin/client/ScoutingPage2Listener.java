/*
 * Builds one match row per player or better-ball record for a ScoutingPage2Sync, tagging each row
 * with the player id and with whether it came from a better-ball record.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ScoutingPage2Listener implements ElementListener {
    final ScoutingPage2Sync owner;
    /**
     * Fixed per listener instance. createRequest makes one listener with false and one with true.
     */
    final boolean betterBall;

    ScoutingPage2Listener(ScoutingPage2Sync owner, boolean betterBall) {
        this.owner = owner;
        this.betterBall = betterBall;
    }

    public void end() {
        owner.rows.add(owner.values);
    }

    public void start(Attributes attributes) {
        owner.values = new ContentValues();

        owner.values.put("player_id", owner.playerId);
        // This is stored as 1 or 0, which is the only way to tell the two record kinds apart once
        // they share one table.
        owner.values.put("is_better_ball", betterBall ? 1 : 0);

    }

}
