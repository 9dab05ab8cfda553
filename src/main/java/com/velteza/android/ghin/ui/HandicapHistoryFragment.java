/*
 * Shows one golfer's handicap revisions from a content provider through a loader, with headers
 * that sort by revision date or handicap value and labels for the total count and the high and low
 * entries. The golfer comes from the newInstance arguments and is read in onCreate, which also
 * builds the adapter. After onCreateView binds the views, onActivityCreated clears the history
 * rows and selects date sorting. Each sort change restarts loader 0, so onCreateLoader rebuilds
 * the query, and onLoadFinished hands the cursor to showHistory for the list and the summary
 * labels.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapHistory;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

public class HandicapHistoryFragment extends Fragment implements LoaderCallbacks, OnClickListener {

  /**
   * Sort direction for sortColumn; it flips when the same header is tapped again.
   */
  private boolean ascending;
  private TextView handicapHeader;
  private HandicapHistoryAdapter historyAdapter;
  private TextView lowHcpLabel;
  private TextView highHcpLabel;
  private TextView revDateHeader;
  /**
   * 1 sorts by revision_date and 2 by value; the field is 0 until onActivityCreated selects 1.
   */
  private int sortColumn;
  private TextView totalRevisionsLabel;
  private Golfer golfer;

  /**
   * Any code other than 2, including the initial 0, maps to the revision-date header.
   */
  private TextView headerFor(int sortColumn) {
    switch (sortColumn) {
      case 1:
        return revDateHeader;
      case 2:
        return handicapHeader;
      default:
        return revDateHeader;
    }
  }

  /**
   * The golfer travels in the arguments under "golfer" and is read back in onCreate(Bundle).
   */
  public static HandicapHistoryFragment newInstance(Golfer golfer) {
    HandicapHistoryFragment fragment = new HandicapHistoryFragment();
    Bundle args = new Bundle();
    args.putParcelable("golfer", golfer);
    fragment.setArguments(args);
    return fragment;
  }

  // Loader callback: queries the golfer's revisions ordered by the selected column.
  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // Example: sortColumn 2 with ascending false orders by "value DESC".
    String sortColumnName = null;
    switch (sortColumn) {
      case 1:
        sortColumnName = "revision_date";
        break;
      case 2:
        sortColumnName = "value";
        break;
    }
    String orderBy = sortColumnName + (ascending ? " ASC" : " DESC");
    QueryBuilder query = new QueryBuilder();
    // Matches rows on the golfer's GHIN number and its association, club and service ids, with the
    // numeric ids passed as strings.
    query.addCondition("ghin_number=?", new String[]{golfer.ghinNumber});
    query.addCondition("golfer_assoc_id=?", new String[]{Long.toString(golfer.golferAssocId)});
    query.addCondition("golfer_club_id=?", new String[]{Long.toString(golfer.golferClubId)});
    query.addCondition("golfer_service_id=?", new String[]{Long.toString(golfer.golferServiceId)});
    return new CursorLoader(getActivity(), HandicapHistory.handicapHistoryUri, HistoryColumns.projection,
        query.getSelection(), query.getSelectionArgs(), orderBy);
  }

  // Inflates the history layout and wires up the headers, list and chart button.
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_handicap_history, container, false);
    totalRevisionsLabel = (TextView) view.findViewById(R.id.handicap_history_label_total_revisions);
    highHcpLabel = (TextView) view.findViewById(R.id.handicap_history_label_high_hcp);
    lowHcpLabel = (TextView) view.findViewById(R.id.handicap_history_label_low_hcp);
    revDateHeader = (TextView) view.findViewById(R.id.handicap_history_header_rev_date);
    handicapHeader = (TextView) view.findViewById(R.id.handicap_history_header_handicap);
    revDateHeader.setOnClickListener(this);
    handicapHeader.setOnClickListener(this);

    ListView historyList = (ListView) view.findViewById(R.id.handicap_history_list);
    // The adapter has no cursor yet; rows appear once onLoadFinished delivers one.
    historyList.setAdapter(historyAdapter);

    View chartBtn = view.findViewById(R.id.handicap_history_btn_chart);
    chartBtn.setOnClickListener(new HandicapChartClickListener(this));
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    golfer = (Golfer) getArguments().getParcelable("golfer");
    historyAdapter = new HandicapHistoryAdapter(getActivity());
  }

  // Loader callback: the cursor is no longer valid.
  @Override
  public void onLoaderReset(Loader loader) {
    historyAdapter.changeCursor(null);
  }

  /**
   * The adapter always receives data; an empty or null cursor leaves the summary labels as they
   * were.
   */
  public void showHistory(Loader loader, Cursor data) {
    historyAdapter.changeCursor(data);
    if (data != null && data.moveToFirst()) {
      totalRevisionsLabel.setText(getString(R.string.handicap_history_label_total_revisions,
          data.getCount()));
      // -10000 marks high and low as unset, so the first row not marked "NH" seeds both.
      float high = -10000;
      String highCourse = "";
      String lowCourse = "";
      float low = -10000;
      do {
        // Column 2 is display and column 3 is value; the labels show the display text of the
        // extreme rows. Example: values 12.4, 10.1 and 14.0 plus one NH row give low from the 10.1
        // row and high from the 14.0 row.
        String linkName = data.getString(2);
        if (!"NH".equals(linkName)) {
          float value = data.getFloat(3);
          if ((value < low) || (low == -10000)) {
            lowCourse = data.getString(2);
            low = value;
          }
          if ((value > high) || (high == -10000)) {
            highCourse = data.getString(2);
            high = value;
          }
        }
      } while (data.moveToNext());
      highHcpLabel.setText(getString(R.string.handicap_history_label_high_hcp, highCourse));
      lowHcpLabel.setText(getString(R.string.handicap_history_label_low_hcp, lowCourse));
    }
  }

  // Loader callback: the query has finished.
  @Override
  public void onLoadFinished(Loader loader, Object data) {
    showHistory(loader, (Cursor) data);
  }

  /**
   * Re-selecting the current column only reverses the direction. A new column unbolds the old
   * header and bolds the new one, and it starts revision dates descending and handicap values
   * ascending. The header fields must already be bound, so call this only after onCreateView.
   */
  public void setSortColumn(int sortColumn) {
    if (sortColumn == this.sortColumn) {
      ascending = !ascending;
    } else {
      headerFor(this.sortColumn).setTypeface(null, Typeface.NORMAL);
      this.sortColumn = sortColumn;
      ascending = (this.sortColumn != 1 ? true : false);
      headerFor(this.sortColumn).setTypeface(null, Typeface.BOLD);
    }
    // restartLoader replaces the previous load, so onCreateLoader runs again with the new order.
    getLoaderManager().restartLoader(0, null, this);
  }

  // Clears stale history rows and starts loading sorted by revision date.
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With no selection, the delete targets every row under the history URI before the first
    // query.
    getActivity().getContentResolver().delete(HandicapHistory.handicapHistoryUri, null, null);
    // From the initial 0, this selects revision date, descending, and starts the first load.
    setSortColumn(1);
  }

  public void onClick(View v) {
    if (v.getId() == R.id.handicap_history_header_rev_date) {
      setSortColumn(1);
    } else if (v.getId() == R.id.handicap_history_header_handicap) {
      setSortColumn(2);
    }
  }
}
