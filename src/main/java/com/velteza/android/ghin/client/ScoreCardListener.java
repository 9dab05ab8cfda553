/*
 * Builds one scorecard row per record for a ScoreCardSync and fills in the teams of records that
 * list no team. A row is type 1 by default. It becomes type 2 when its home or away team is copied
 * from the row before it.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;
import android.text.TextUtils;

import org.xml.sax.Attributes;

class ScoreCardListener implements ElementListener {
    final ScoreCardSync owner;

    ScoreCardListener(ScoreCardSync owner) {
        this.owner = owner;
    }

    public void end() {
        // a record without a team continues the previous one and is a type 2 row
        if (!owner.rows.isEmpty()) {
            // For example, if the previous row has home_team "Eagles" and this record's home_team
            // is empty, the row gets "Eagles" and type 2. The previous row may itself be a copied
            // row, so a team carries down through a run of type 2 rows. The first record is never
            // filled in.
            if (TextUtils.isEmpty(owner.values.getAsString("home_team"))) {
                    String homeTeam = ((ContentValues)owner.rows.get(owner.rows.size() - 1)).getAsString("home_team");
                    owner.values.put("home_team", homeTeam);
                    owner.values.put("type", 2);
            }

            if (TextUtils.isEmpty(owner.values.getAsString("away_team"))) {
                    String awayTeam = ((ContentValues)owner.rows.get(owner.rows.size() - 1)).getAsString("away_team");
                    owner.values.put("away_team", awayTeam);
                    owner.values.put("type", 2);
            }
        }
      
        owner.rows.add(owner.values);
    }

    public void start(Attributes attributes) {
        owner.values = new ContentValues();

        owner.values.put("reg_id_1", owner.regId1);
        owner.values.put("reg_id_2", owner.regId2);
        owner.values.put("week", owner.week);
        // Type 1 is the default here; end changes it to 2 only when a team is copied.
        owner.values.put("type", 1);
    }

}
