/*
 * Fills one list row per match of a scouted player from a cursor in PlayerMatchColumns order.
 * newView inflates the row and caches its twelve TextViews in a PlayerMatchHolder set as the
 * view's tag. bindView then copies the columns into them by fixed index.
 * TeamMatchScoutPlayerMatchesFragment supplies and clears the cursor through changeCursor.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class PlayerMatchesAdapter
  extends CursorAdapter
{
  private LayoutInflater inflater;

  public PlayerMatchesAdapter(Context context)
  {
    // Starts with no cursor and no auto-requery; rows appear only after the owning fragment passes
    // a cursor to changeCursor.
    super(context, null, false);
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    PlayerMatchHolder holder = (PlayerMatchHolder)view.getTag();
    holder.week.setText(cursor.getString(1));
    // Index 2 is team_name and index 11 is home_away, so team name X with home_away H shows "X
    // (H)".
    holder.teamName.setText(cursor.getString(2) + " (" + cursor.getString(11) + ")");
    holder.opposingTeamName.setText(cursor.getString(3));

    String partner = cursor.getString(4);
    // A null or empty partner is shown as "N/A".
    if (TextUtils.isEmpty(partner)) {
      partner = "N/A";
    }
    holder.partner.setText(partner);

    holder.front9.setText(cursor.getString(5));
    holder.back9.setText(cursor.getString(6));
    holder.match.setText(cursor.getString(7));
    holder.qtr.setText(cursor.getString(8));
    holder.total.setText(cursor.getString(9));
    holder.winLoss.setText(cursor.getString(10));
    // Index 12 is opponent, shown after "vs." and two spaces; index 13 is that opponent's score.
    holder.opponent.setText("vs.  " + cursor.getString(12));
    holder.opponentScore.setText(cursor.getString(13));
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // Inflating against the parent without attaching keeps the layout params from the XML while
    // leaving the ListView to attach the row.
    ViewGroup view = (ViewGroup)this.inflater.inflate(R.layout.item_team_match_scout_player_match, parent, false);

    PlayerMatchHolder holder = new PlayerMatchHolder(this);
    holder.week = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_week));
    holder.teamName = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_team_name));
    holder.opposingTeamName = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_opposing_team_name));
    holder.partner = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_partner));
    holder.front9 = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_front_9));
    holder.back9 = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_back_9));
    holder.match = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_match));
    holder.qtr = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_qtr));
    holder.total = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_total));
    holder.winLoss = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_win_loss));
    holder.opponent = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_opponent));
    holder.opponentScore = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match_opponent_score));
    view.setTag(holder);

    view.setOnClickListener(null);
    return view;
  }
}
