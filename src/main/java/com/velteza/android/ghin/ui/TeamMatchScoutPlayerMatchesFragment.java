/*
 * Shows one scouted player's matches with a singles / better-ball toggle whose labels carry a
 * win-loss-tie record. Loader 1 feeds PlayerMatchesAdapter with the player's matches filtered by
 * the betterBallSelected flag. Loader 2 reads every match of the player, only for the records
 * computed in updateSummary. Changing the toggle updates the flag and restarts loader 1 so its
 * selection arguments are rebuilt, while loader 2 is left as it is. The player id and name come
 * from the fragment arguments in onCreate, and the id is also sent with the sync task.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchScoutPlayerMatch;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;

public class TeamMatchScoutPlayerMatchesFragment
  extends RefreshableServiceFragment
  implements LoaderManager.LoaderCallbacks<Cursor>, RadioGroup.OnCheckedChangeListener
{
  private PlayerMatchesAdapter adapter;
  private long playerId;
  private String playerName;
  private boolean betterBallSelected;
  private ListView matchesList;
  private RadioButton singlesButton;
  private RadioButton betterBallButton;

  /**
   * Counts results from a MatchResultColumns cursor into six tallies and appends them to both
   * labels as wins-losses-ties. Example: rows (0,"W"), (0,"L"), (1,"W") give singles (1-1-0) and
   * better ball (1-0-0). With a null or empty cursor the labels stay plain.
   */
  private void updateSummary(Cursor cursor)
  {
    String singlesText = getString(com.velteza.android.ncga.R.string.team_match_scout_player_match_singles);
    String betterBallText = getString(com.velteza.android.ncga.R.string.team_match_scout_player_match_better_ball);
    if (cursor != null) {
      if (cursor.moveToFirst())
      {
        int betterBallLosses = 0;
        int betterBallTies = 0;
        int betterBallWins = 0;
        int singlesTies = 0;
        int singlesLosses = 0;
        int singlesWins = 0;
        // Tally win-loss-tie records separately for singles and better-ball matches
        do
        {
          String result = cursor.getString(1);
          // This local is per row and separate from the betterBallSelected field that filters
          // loader 1; only an is_better_ball of exactly 1 counts as better ball.
          boolean betterBallSelected = 1 == cursor.getInt(0);
          switch (result)
          {
          case "T": 
            if (betterBallSelected)
            {
              betterBallTies++;
              break;
            }
            singlesTies++;
            break;
          case "L": 
            if (betterBallSelected)
            {
              betterBallLosses++;
              break;
            }
            singlesLosses++;
            break;
          case "W": 
            if (betterBallSelected)
            {
              betterBallWins++;
              break;
            }
            singlesWins++;
            break;
          // Results other than T, L and W are not counted.
          default: 
            break;
          }
        } while (cursor.moveToNext());
        singlesText = singlesText + " (" + singlesWins + "-" + singlesLosses + "-" + singlesTies + ")";
        betterBallText = betterBallText + " (" + betterBallWins + "-" + betterBallLosses + "-" + betterBallTies + ")";
      }
    }
    this.singlesButton.setText(singlesText);
    this.betterBallButton.setText(betterBallText);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    CursorLoader cursorLoader = null;
    switch (id)
    {
    case 1: 
      // The selection arguments are fixed when the loader is created, so a toggle change takes
      // effect only through restartLoader in onCheckedChanged.
      String[] selectionArgs = { Long.toString(playerId), betterBallSelected ? "1" : "0" };
      cursorLoader = new CursorLoader(getActivity(), TeamMatchScoutPlayerMatch.contentUri, PlayerMatchColumns.columns, "player_id=? AND is_better_ball=?", selectionArgs, "_id");

      break;
    case 2: 
      String[] selectionArgs2 = { Long.toString(playerId) };
      // Loader 2 filters by player only, so the summary counts both match types whatever the
      // toggle shows.
      cursorLoader = new CursorLoader(getActivity(), TeamMatchScoutPlayerMatch.contentUri, MatchResultColumns.columns, "player_id=?", selectionArgs2, "_id");

      break;
    }
    return cursorLoader;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(com.velteza.android.ncga.R.layout.frag_team_match_scout_player_matches, container, false);
    this.matchesList = ((ListView)view.findViewById(com.velteza.android.ncga.R.id.team_match_scout_player_matches_list));
    this.matchesList.setAdapter(this.adapter);
    ((TextView)view.findViewById(com.velteza.android.ncga.R.id.team_match_scout_player_matches_player_name)).setText(this.playerName);
    SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(com.velteza.android.ncga.R.id.team_match_scout_player_matches_selector);
    segmentedGroup.setColors(getResources().getColor(com.velteza.android.ncga.R.color.golf_yellow), -12303292);
    segmentedGroup.setOnCheckedChangeListener(this);
    // check can fire onCheckedChanged at once, which uses matchesList, so matchesList must be
    // assigned above. It selects singles, matching the flag's default of false.
    segmentedGroup.check(com.velteza.android.ncga.R.id.team_match_scout_player_matches_singles);
    // updateSummary writes the records into these two buttons when loader 2 finishes.
    this.singlesButton = ((RadioButton)view.findViewById(com.velteza.android.ncga.R.id.team_match_scout_player_matches_singles));
    this.betterBallButton = ((RadioButton)view.findViewById(com.velteza.android.ncga.R.id.team_match_scout_player_matches_better_ball));
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Falls back to 0 when the arguments have no player_id.
    this.playerId = arguments.getLong("player_id", 0L);
    this.playerName = arguments.getString("player_name");
    this.adapter = new PlayerMatchesAdapter(getActivity());
    getLoaderManager().initLoader(1, null, this);
    getLoaderManager().initLoader(2, null, this);
    startSync();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader)
  {
    // Only loader 1's cursor is held by the adapter; loader 2's cursor is read once in
    // updateSummary and not kept.
    switch (loader.getId())
    {
    case 1: 
      this.adapter.changeCursor(null);
      break;
    }
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data)
  {
    switch (loader.getId())
    {
    case 1: 
      this.adapter.changeCursor(data);
      break;
    case 2: 
      updateSummary(data);
    }
  }

  @Override
  protected Task buildSyncRequest()
  {
    Task task = new Task(GhinService.class);
    task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCOUT_PLAYER_MATCHES");
    task.getExtras().putLong("com.velteza.android.ghin.extra.PLAYER_ID", this.playerId);
    return task;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Any checked id other than the better-ball button counts as singles.
    this.betterBallSelected = (checkedId == com.velteza.android.ncga.R.id.team_match_scout_player_matches_better_ball);
    getLoaderManager().restartLoader(1, null, this);
    // Moves the list back to its first row for the newly chosen match type.
    this.matchesList.setSelectionAfterHeaderView();
  }
}
