/*
 * Lists the players for one scouting selection of club, year, division and team, taken from the
 * criteria argument, and opens a player's matches when a row is tapped. onCreate reads the
 * criteria, builds the ScoutPlayersAdapter, and starts loader 0 plus a sync whose task carries the
 * same criteria. Each finished load swaps its cursor into the adapter, and tapping a row forwards
 * that player's id and name.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.model.TeamMatchScoutPlayer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

public class TeamMatchScoutPlayersFragment
  extends RefreshableServiceFragment
  implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener
{
  private ScoutPlayersAdapter adapter;
  private TeamMatchScoutCriteria criteria;

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    // The single loader ignores id and args; all four filters come from criteria, which onCreate
    // sets before initLoader.
    String[] selectionArgs = { Long.toString(this.criteria.clubId), Integer.toString(this.criteria.year), this.criteria.division, Integer.toString(this.criteria.team) };

    return new CursorLoader(getActivity(), TeamMatchScoutPlayer.contentUri, ScoutPlayerColumns.columns, "club_id=? AND year=? AND division=? AND team=?", selectionArgs, "_id");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.frag_team_match_scout_players, container, false);

    TextView title = (TextView)view.findViewById(R.id.team_match_scout_players_title);
    TextView subtitle = (TextView)view.findViewById(R.id.team_match_scout_players_subtitle);
    // Joins the criteria labels: club label X and team label Y give "X - Y".
    title.setText(this.criteria.clubLabel + " - " + this.criteria.teamLabel);
    subtitle.setText(this.criteria.yearLabel + " - " + this.criteria.divisionLabel);

    ListView listView = (ListView)view.findViewById(R.id.team_match_scout_players_list);
    listView.setOnItemClickListener(this);
    listView.setAdapter(this.adapter);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.criteria = ((TeamMatchScoutCriteria)getArguments().getParcelable("criteria"));
    this.adapter = new ScoutPlayersAdapter(getActivity());
    getLoaderManager().initLoader(0, null, this);
    startSync();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader)
  {
    // Clears the adapter's cursor so the adapter stops reading the cursor the loader is releasing.
    this.adapter.changeCursor(null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data)
  {
    this.adapter.changeCursor(data);
  }

  @Override
  protected Task buildSyncRequest()
  {
    Task task = new Task(GhinService.class);
    task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCOUT_PLAYERS");
    task.getExtras().putParcelable("com.velteza.android.ghin.extra.TEAM_MATCH_SCOUT_CRITERIA", this.criteria);
    return task;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Bundle args = new Bundle();
    // id is the player_id from ScoutPlayersAdapter.getItemId, not the row _id. The keys player_id
    // and player_name are the ones TeamMatchScoutPlayerMatchesFragment reads in onCreate.
    args.putLong("player_id", id);
    args.putString("player_name", adapter.getPlayerName(position));
    navigate(52, args);
  }
}
