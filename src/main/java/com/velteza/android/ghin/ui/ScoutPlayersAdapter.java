/*
 * Shows one row per scouted player from a cursor in ScoutPlayerColumns order. newView caches the
 * row's TextViews in a ScoutPlayerHolder, and bindView copies columns 2 to 10 into them. getItemId
 * reports the player_id column instead of the row's _id, and getPlayerName reads the name at a
 * position. TeamMatchScoutPlayersFragment uses both of these when a row is tapped.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class ScoutPlayersAdapter
  extends CursorAdapter
{
  private LayoutInflater inflater;

  public ScoutPlayersAdapter(Context context)
  {
    super(context, null, false);
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Returns an empty string when there is no cursor or the position is outside its rows.
   */
  public String getPlayerName(int position)
  {
    String playerName = "";
    Cursor cursor = getCursor();
    // Moving the shared cursor here does no harm to binding, since CursorAdapter moves it to the
    // right position before each bindView.
    if ((null != cursor) && (cursor.moveToPosition(position))) {
      playerName = cursor.getString(2);
    }
    return playerName;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    ScoutPlayerHolder holder = (ScoutPlayerHolder)view.getTag();
    holder.playerName.setText(cursor.getString(2));
    holder.clubName.setText(cursor.getString(3));
    holder.matchCount.setText(cursor.getString(4));
    holder.front9Points.setText(cursor.getString(5));
    holder.back9Points.setText(cursor.getString(6));
    holder.matchPoints.setText(cursor.getString(7));
    holder.singlePoints.setText(cursor.getString(8));
    holder.betterBallPoints.setText(cursor.getString(9));
    holder.totalPoints.setText(cursor.getString(10));
  }

  @Override
  public long getItemId(int position)
  {
    // Overrides the default id so item click callbacks receive player_id, read at index 1 as an
    // int and widened to long. The result is 0 when there is no cursor or the position is out of
    // range.
    long itemId = 0L;
    Cursor cursor = getCursor();
    if ((null != cursor) && (cursor.moveToPosition(position))) {
      itemId = cursor.getInt(1);
    }
    return itemId;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    ViewGroup view = (ViewGroup)this.inflater.inflate(R.layout.item_team_match_scout_player, parent, false);

    ScoutPlayerHolder holder = new ScoutPlayerHolder(this);
    holder.playerName = ((TextView)view.findViewById(R.id.item_team_match_scout_player_player_name));
    holder.clubName = ((TextView)view.findViewById(R.id.item_team_match_scout_player_club_name));
    holder.matchCount = ((TextView)view.findViewById(R.id.item_team_match_scout_player_number_matches));
    holder.front9Points = ((TextView)view.findViewById(R.id.item_team_match_scout_player_front_9));
    holder.back9Points = ((TextView)view.findViewById(R.id.item_team_match_scout_player_back_9));
    holder.matchPoints = ((TextView)view.findViewById(R.id.item_team_match_scout_player_match));
    holder.singlePoints = ((TextView)view.findViewById(R.id.item_team_match_scout_player_single_points));
    holder.betterBallPoints = ((TextView)view.findViewById(R.id.item_team_match_scout_player_better_ball));
    holder.totalPoints = ((TextView)view.findViewById(R.id.item_team_match_scout_player_total));
    view.setTag(holder);

    return view;
  }
}
