/*
 * Collects one scorecard row per bound element. start puts a fresh ContentValues on the loader,
 * seeded with reg_id, event_id, gp_id and this listener's week. The child bindings fill that row,
 * and end appends it to the loader's rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ScoreCardListener2 implements ElementListener {
	final ScoreCardLoader loader;
	final int week;

	ScoreCardListener2(ScoreCardLoader loader, int week) {
		this.loader = loader;
		this.week = week;
	}

	@Override
	public void end() {
		loader.rows.add(loader.values);
	}

	@Override
	public void start(Attributes atts) {
		loader.values = new ContentValues();
		loader.values.put("reg_id", loader.regId);
		loader.values.put("event_id", loader.eventId);
		loader.values.put("gp_id", loader.gpId);
		loader.values.put("week", week);
	}
}
