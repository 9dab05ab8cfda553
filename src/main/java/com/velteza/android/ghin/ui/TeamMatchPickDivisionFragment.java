/*
 * Picker where the user chooses a division or a club, in schedule or results mode, and is then
 * sent on to the matching screen. onCreate reads the mode flag and starts a club sync, and
 * onCreateView wires the division buttons and three spinners. The club list is loaded through a
 * CursorLoader only after the golfer has loaded, and populateClubs turns the cursor into spinner
 * items. Spinner callbacks store the year and week in fields, which a later club or division pick
 * puts into the navigation arguments.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.TeamMatchClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Calendar;

public class TeamMatchPickDivisionFragment extends RefreshableServiceFragment
    implements LoaderCallbacks<Cursor>, OnClickListener, SpinnerSelectionListener {
    
    private Spinner clubSpinner;
    private Spinner weekSpinner;
    private Spinner yearSpinner;
    /**
     * Drives the club spinner; its items are replaced every time the club cursor loads or resets.
     */
    private SpinnerHelper clubAdapter;
    
    /**
     * True means results mode. It is set from the arguments in onCreate and decides both which
     * spinners are shown and where picks navigate.
     */
    private boolean forwardToResults;
    /**
     * Week and year hold the last spinner values parsed to int, and stay 0 until a selection
     * callback sets them.
     */
    private int week;
    private int year;
    /**
     * Division code from the last division button pressed, sent in both modes.
     */
    private String division;
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every club row, sorted by club_name, in ClubProjection2 order; populateClubs reads
        // columns 0 to 3 by index.
        return new CursorLoader(
                getActivity(),
                TeamMatchClub.CONTENT_URI,
                ClubProjection2.projection,
                null, null, "club_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedState) {
        View view = inflater.inflate(R.layout.frag_team_match_pick_division, parent, false);
        // All division buttons share this fragment as listener, and onClick tells them apart by
        // view id.
        view.findViewById(R.id.team_match_pick_division_btn_div_aa)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_a)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_b)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_c)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_d)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_e)
                .setOnClickListener(this);
        view.findViewById(R.id.team_match_pick_division_btn_div_f)
                .setOnClickListener(this);
        
        // Setup spinners
        clubSpinner = (Spinner) view.findViewById(R.id.team_match_pick_division_spinner_club);
        yearSpinner = (Spinner) view.findViewById(R.id.team_match_pick_division_spinner_year);
        weekSpinner = (Spinner) view.findViewById(R.id.team_match_pick_division_spinner_week);
        
        // Create club adapter with default club text
        final String defaultClubText = getString(R.string.team_match_pick_division_default_club);
        // The club spinner starts with no items and the default club text; populateClubs fills it
        // when the loader delivers rows.
        clubAdapter = new SpinnerHelper(clubSpinner,
                R.layout.spinner_team_match,
                R.layout.spinner_dropdown_item_team_match,
                null, null, defaultClubText);
        clubAdapter.setListener(this);
        
        // Setup week spinner
        final Resources res = getResources();
        final String[] weekLabels = res.getStringArray(R.array.team_match_pick_division_week_labels);
        final String[] weekValues = res.getStringArray(R.array.team_match_pick_division_week_values);
        final SpinnerHelper weekAdapter = new SpinnerHelper(weekSpinner,
                R.layout.spinner_team_match,
                R.layout.spinner_dropdown_item_team_match,
                weekLabels, weekValues, null);
        weekAdapter.setListener(this);
        // Preselects the first value from the week resource array.
        weekAdapter.selectValue(weekValues[0]);
        
        // Setup year spinner
        final Calendar cal = Calendar.getInstance();
        final int theYear = cal.get(Calendar.YEAR);
        int cyear;
        final String[] yearLabels = new String[7];
        // Year choices are the current year and the six before it, newest first, with each label
        // equal to its value. For a current year Y, the entries run from Y down to Y-6.
        for (int i = 0; i < 7; ++i) {
            cyear = theYear - i;
            yearLabels[i] = Integer.toString(cyear);
        }
        final SpinnerHelper yearAdapter = new SpinnerHelper(yearSpinner,
                R.layout.spinner_team_match,
                R.layout.spinner_dropdown_item_team_match,
                yearLabels, yearLabels, null);
        yearAdapter.setListener(this);
        yearAdapter.selectValue(yearLabels[0]);
        
        // Hide the UI depending on whether we are going to the schedule
        // or the results page
        if (!forwardToResults) {
            yearSpinner.setVisibility(View.GONE);
            weekSpinner.setVisibility(View.GONE);
        }
        
        return view;
    }
    
    /**
     * Builds parallel label and value lists from the club cursor, where each value is the club_id
     * column as a string. The golfer's own club is found by matching both ghin_assoc_id and
     * ghin_club_id as text against the golfer's ids. It is inserted at the top and also kept in
     * its sorted place, so it appears twice. For example, golfer ids 12 and 345 match a row
     * holding "12" and "345" but not one holding "012".
     */
    public void populateClubs(Cursor data) {
        if (data != null && data.moveToFirst()) {
            final ArrayList<String> labels = new ArrayList<String>();
            final ArrayList<String> values = new ArrayList<String>();
            
            // The golfer's own club is also put at the top of the list
            final boolean hasForcedResult = !TextUtils.isEmpty(golfer.golferClubName);
            boolean hasForcedResultBeenAdded = false;
            
            do {
                final int clubId = data.getInt(0);
                final String clubName = data.getString(1);
                
                // Once one matching row has been moved to the top, later rows are no longer
                // checked.
                if (hasForcedResult && !hasForcedResultBeenAdded) {
                    final String teamAssocId = data.getString(2);
                    final String teamClubId = data.getString(3);
                    
                    if (!TextUtils.isEmpty(teamAssocId) &&
                            teamAssocId.equals(Long.toString(golfer.golferAssocId)) &&
                            !TextUtils.isEmpty(teamClubId) &&
                            teamClubId.equals(Long.toString(golfer.golferClubId))) {
                        labels.add(0, clubName);
                        values.add(0, Integer.toString(clubId));    
                        hasForcedResultBeenAdded = true;
                    }
                }
                
                labels.add(clubName);
                values.add(Integer.toString(clubId));
            } while (data.moveToNext());
            
            final String[] labelArray = labels.toArray(new String[labels.size()]);
            final String[] valueArray = values.toArray(new String[values.size()]);
            clubAdapter.setItems(labelArray, valueArray);
        } else {
            // A null or empty cursor passes null labels and values to the spinner helper.
            clubAdapter.setItems(null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle. The flag defaults to schedule mode and is read here because
        // onCreateView depends on it.
        forwardToResults = getArguments().getBoolean("forward_to_results", false);
        // The club sync starts as soon as the fragment is created, before any view exists.
        startSync();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset goes through the null branch of populateClubs.
        populateClubs(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateClubs(data);
    }

    @Override
    public void onSpinnerSelected(Spinner spinner, int position, String value) {
        // Choosing a club navigates at once with the year field, the parsed club_id value and the
        // shown club name. Both modes send the same arguments and differ only in destination: 39
        // for results, 41 for schedule. A null value triggers nothing.
        if (clubSpinner == spinner) {
            if (value != null) {
                final long clubAssocId = ParseUtils.parseLong(value);
                final String clubName = clubAdapter.getSelectedLabel();
                
                if (forwardToResults) {
                    final Bundle clubProjection = new Bundle();
                    clubProjection.putInt("year", year);
                    clubProjection.putLong("club_id", clubAssocId);
                    clubProjection.putString("club_name", clubName);
                    navigate(39, clubProjection);
                } else {
                    final Bundle clubProjection = new Bundle();
                    clubProjection.putInt("year", year);
                    clubProjection.putLong("club_id", clubAssocId);
                    clubProjection.putString("club_name", clubName);
                    navigate(41, clubProjection);
                }
            }
        } else if (yearSpinner == spinner) {
            // Year and week changes only update fields; they are used at the next club or division
            // pick.
            year = ParseUtils.parseInt(value);
        } else if (weekSpinner == spinner) {
            week = ParseUtils.parseInt(value);
        }
    }

    @Override
    public void onGolferLoaded(Golfer golfer, Association assoc) {
        super.onGolferLoaded(golfer, assoc);
        // The club loader is started only here, after the golfer has loaded, because populateClubs
        // compares each row against the golfer's ids. Each later golfer load reloads the list.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    protected Task buildSyncRequest() {
        final Task r = new Task(GhinService.class);
        // The club sync request carries no extras.
        r.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_CLUBS");
        return r;
    }

    @Override
    public void onClick(View v) {
        // An unrecognised id leaves division unchanged, and the navigation below runs in every
        // case.
        switch (v.getId()) {
            case R.id.team_match_pick_division_btn_div_aa: {
                division = "AA";
                break;
            }
            case R.id.team_match_pick_division_btn_div_a: {
                division = "A";
                break;
            }
            case R.id.team_match_pick_division_btn_div_b: {
                division = "B";
                break;
            }
            case R.id.team_match_pick_division_btn_div_c: {
                division = "C";
                break;
            }
            case R.id.team_match_pick_division_btn_div_d: {
                division = "D";
                break;
            }
            case R.id.team_match_pick_division_btn_div_e: {
                division = "E";
                break;
            }
            case R.id.team_match_pick_division_btn_div_f: {
                division = "F";
                break;
            }
            default:
        }
        
        // Results mode sends year, week and division to destination 38. Schedule mode sends year
        // and division, without week, to destination 40.
        if (forwardToResults) {
            final Bundle picksByDivision = new Bundle();
            picksByDivision.putInt("year", year);
            picksByDivision.putInt("week", week);
            picksByDivision.putString("division", division);
            navigate(38, picksByDivision);
        } else {
            final Bundle scheduleByDivision = new Bundle();
            scheduleByDivision.putInt("year", year);
            scheduleByDivision.putString("division", division);
            navigate(40, scheduleByDivision);
        }
    }

}
