/*
 * Lists senior team match results and senior challenge results in one sectioned list with a header
 * that follows scrolling. onCreate starts a sync and two loaders. Loader 1 reads senior results,
 * which buildSections turns into header items; loader 2 reads challenge results, which
 * buildChallengeSections turns into result items. Each finished load replaces its list in the
 * shared TeamMatchResultAdapter and refreshes it. The adapter reports section changes back through
 * onSectionChanged, which updates the header view, and tapping a row passes that row's reg_id,
 * event_id and gp_id on through navigate.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchSeniorChallengeResult;
import com.velteza.android.ghin.model.TeamMatchSeniorResult;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class SeniorResultsFragment
  extends RefreshableServiceFragment
  implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, HeaderUpdateListener
{
  private TeamMatchResultAdapter adapter;
  private TextView headerView;

  /**
   * Builds one SeniorResultItem per row, formatting its section text from a string resource with
   * the int at index 3 and the string at index 0. A null or empty cursor gives an empty list.
   */
  private List buildSections(Cursor cursor)
  {
    List sections = new ArrayList();

    if (cursor != null)
    {
      if (cursor.moveToFirst())
      {
        do
        {
          SeniorResultItem section = new SeniorResultItem();
          section.section = getString(R.string.team_match_senior_results_item_section, new Object[] { Integer.valueOf(cursor.getInt(3)), cursor.getString(0) });

          section.teamName = cursor.getString(1);
          section.points = cursor.getString(2);
          section.regId = cursor.getLong(4);
          section.eventId = cursor.getLong(5);
          // gp_id is fixed at 0 for these rows; only challenge rows read it from the cursor.
          section.gpId = 0L;

          sections.add(section);
        }while (cursor.moveToNext());
      }
    }
    return sections;
  }

  /**
   * Has the same shape as buildSections, but every item gets one fixed section label and reads
   * columns 0 to 4 in SeniorResultColumns order, including gp_id. A null or empty cursor gives an
   * empty list.
   */
  private List buildChallengeSections(Cursor cursor)
  {
    List sections = new ArrayList();
    String sectionName = null;

    if (cursor != null)
    {
      if (cursor.moveToFirst())
      {
        do
        {
          SeniorResultItem section = new SeniorResultItem();
          sectionName = getString(R.string.team_match_senior_challenge_results_item_section);
          section.section = sectionName;

          section.teamName = cursor.getString(0);
          section.points = cursor.getString(1);
          section.regId = cursor.getLong(2);
          section.eventId = cursor.getLong(3);
          section.gpId = cursor.getLong(4);

          sections.add(section);
        }while (cursor.moveToNext());
      }
    }
    return sections;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    CursorLoader cursorLoader = null;

    // These ids match the ones passed to initLoader in onCreate; any other id yields null.
    switch (id) {
    case 1:
      cursorLoader = new CursorLoader(getActivity(), TeamMatchSeniorResult.contentUri, TeamMatchResultColumns2.columns, null, null, "_id");

      break;
    case 2:
      cursorLoader = new CursorLoader(getActivity(), TeamMatchSeniorChallengeResult.contentUri, SeniorResultColumns.columns, null, null, "_id");

      break;
    }

    return cursorLoader;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.frag_team_match_senior_results, container, false);

    this.headerView = ((TextView)view.findViewById(R.id.team_match_senior_result_header));
    ListView listView = (ListView)view.findViewById(R.id.team_match_senior_result_list);
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(this);
    this.adapter.setListView(listView);

    setRefreshLayout((SwipeRefreshLayout)view.findViewById(R.id.team_match_senior_result_swipe_refresh_layout));
    return view;
  }

  @Override
  public void onSectionChanged(int firstVisibleItem, Object headerText)
  {
    setHeaderText(firstVisibleItem, (String)headerText);
  }

  public void setHeaderText(int firstVisibleItem, String header)
  {
    // Skips empty text and text equal to what is already shown, so scrolling within one section
    // leaves the header untouched.
    if ((!TextUtils.isEmpty(header)) && (!header.equals(this.headerView.getText())))
      this.headerView.setText(header);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The adapter exists before onCreateView attaches it to the list and before any load finishes.
    this.adapter = new TeamMatchResultAdapter(getActivity());

    startSync();
    getLoaderManager().initLoader(1, null, this);
    getLoaderManager().initLoader(2, null, this);
  }

  /**
   * Nothing is cleared here, since the adapter holds item lists built from the cursors rather than
   * the cursors themselves.
   */
  @Override
  public void onLoaderReset(Loader<Cursor> loader)
  {
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data)
  {
    switch (loader.getId()) {
    case 1:
      this.adapter.setHeaderItems(buildSections(data));
      this.adapter.refresh();
      break;
    case 2:
      this.adapter.setResultItems(buildChallengeSections(data));
      this.adapter.refresh();
    }
  }

  @Override
  protected Task buildSyncRequest()
  {
    Task task = new Task(GhinService.class);
    task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SENIOR_RESULTS");
    return task;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // onActivityCreated runs after onCreateView, so headerView is already set when it is handed to
    // the adapter.
    this.adapter.setHeaderUpdateListener(this);
    this.adapter.setHeaderView(this.headerView);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The adapter maps the position to an item across both of its lists; the three ids go into the
    // bundle under their column names.
    SeniorResultItem result = this.adapter.itemAt(position);
    Bundle args = new Bundle();
    args.putLong("reg_id", result.regId);
    args.putLong("event_id", result.eventId);
    args.putLong("gp_id", result.gpId);
    navigate(47, args);
  }
}
