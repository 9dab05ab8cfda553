/*
 * Lets the user pick a partner (the user is always the first entry), one of that partner's club
 * memberships, a statistic and, for the by-course report, a recent course, then shows the matching
 * report in a child fragment and asks the service for its data. Three loaders feed the spinners:
 * loader 1 fills the partner list once the user is known, loader 2 the selected partner's
 * memberships, and loader 3 their recent courses. Choosing a partner chains to the stat spinner,
 * whose selection builds the report in showReport before requestStats submits it; requestStats
 * reads that report field, so the order must hold. Every service task is submitted under the
 * "stats" tag, the fragment listens on that tag from creation and resume until pause, and the last
 * stat viewed is kept in shared preferences.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ncga.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment displaying a spinners to select a partner and stat,
 * which triggers the scrolling in of a new fragment with the
 * stat details.
 */
public class StatsFragment extends BaseGolferFragment
                           implements LoaderManager.LoaderCallbacks<Cursor>,
                                      AdapterView.OnItemSelectedListener,
                                      SpinnerSelectionListener,
                                      TaskListener {

    // maintained state
    private boolean loading;
    /**
     * When true, reports compare the user with the selected partner instead of showing one golfer;
     * enterPartnerMode and exitPartnerMode toggle it and each redraws the report.
     */
    private boolean partnerMode;

    // persistent state
    private String initialStat;
    /**
     * Label of the stat spinner's current choice, compared against string resources throughout;
     * the year-to-date entry holds its label formatted with the current year.
     */
    private String selectedStat;

    // selected values
    private UserPartner selectedPartner;
    /**
     * The golfer whose stats are requested: the chosen partner itself until loadGolfers matches
     * one of its membership rows, then that row; requestStats and showReport do nothing while it
     * is null.
     */
    private Golfer selectedGolfer;

    // request params
    private Golfer user;
    /**
     * Kept in the same order as partnerAdapter, so spinner positions index straight into this
     * list; golfers and golferAdapter, and courses and the course spinner, are paired the same
     * way.
     */
    private List<UserPartner> partners;
    private List<Golfer> golfers;
    private List<RecentCourse> courses;
    /**
     * Stats offered for full-access partners; partnerStatOptions is the same list without scores
     * by course and is used when the selected partner is public view only.
     */
    private String[] statOptions;
    private String[] partnerStatOptions;
    /**
     * Built by showReport through createReport and read by requestStats for every stat except
     * handicap history.
     */
    private StatReport report;

    private ServiceManager serviceManager;
    private GolferSpinnerAdapter golferAdapter;
    private TwoLineSpinnerAdapter partnerAdapter;
    private Spinner partnerSpinner;
    private Spinner clubSpinner;
    private Spinner statSpinner;
    private Spinner courseSpinner;
    private View courseSpinnerLayout;
    private SpinnerHelper statHelper;
    private SpinnerHelper courseHelper;

    /**
     * Private "stats_state" preferences holding the last viewed stat under the key "stat".
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // A stat passed through newInstance is used only when setSelectedPartner finds no stat
        // already selected, and then it wins over the saved one.
        if (args != null && args.containsKey("stat_view")) {
            initialStat = args.getString("stat_view");
        }

        serviceManager = ServiceManager.getInstance();
        // Listens for results of tasks submitted under the "stats" tag; onPause unregisters and
        // onResume registers again.
        serviceManager.registerListener("stats", this);
        partners = new ArrayList<UserPartner>();
        golfers = new ArrayList<Golfer>();
        courses = new ArrayList<RecentCourse>();
        prefs = getContext().getSharedPreferences("stats_state", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(R.layout.frag_stats, container, false);

        golferAdapter = new GolferSpinnerAdapter(getContext());
        clubSpinner = (Spinner)rootView.findViewById(R.id.stats_spinner_club);
        clubSpinner.setAdapter(golferAdapter);
        clubSpinner.setOnItemSelectedListener(this);
        // The tag holds the last club spinner position acted on; starting at -1 makes the first
        // real selection differ from it and swap in a report.
        clubSpinner.setTag(-1);

        partnerAdapter = new TwoLineSpinnerAdapter(getContext());
        partnerSpinner = (Spinner)rootView.findViewById(R.id.stats_spinner_partner);
        partnerSpinner.setAdapter(partnerAdapter);
        partnerSpinner.setOnItemSelectedListener(this);

        // Must run before the stat spinner is filled, since setSelectedPartner takes its items
        // from the arrays built here.
        buildSectionLists();
        statSpinner = (Spinner)rootView.findViewById(R.id.stats_spinner);
        statHelper = new SpinnerHelper(statSpinner, R.layout.spinner_stats, null, null, null);
        statHelper.setListener(this);

        // the course spinner is only visible when the recent score by tee report
        // is requested. it is populated when the recent courses are loaded.
        courseSpinnerLayout = rootView.findViewById(R.id.stats_course_spinner_layout);
        courseSpinner = (Spinner)rootView.findViewById(R.id.stats_course_spinner);
        courseHelper = new SpinnerHelper(courseSpinner, R.layout.spinner_stats, null, null, null);
        courseHelper.setListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        serviceManager.registerListener("stats", this);
        serviceManager.notifyTag("stats");
        setAdVisible(true);
        // Clears the loading flag on resume so onSessionChanged is not blocked by a flag left over
        // from before the pause.
        setLoading(false);
    }

    @Override
    public void onPause() {
        serviceManager.unregisterListener("stats");
        // Persists the current stat so savedStat can restore it next time.
        saveStat(selectedStat);
        setAdVisible(false);

        super.onPause();
    }

    private void saveStat(String stat) {
       // if last stat viewed was year to date, save recent year to date
       String year = currentYear();
       // The year-to-date choice is stored as the unformatted resource rather than this year's
       // label, and savedStat formats it with the year current when it is read, so the saved
       // choice still matches after the year changes.
       if (getString(R.string.my_profile_section_scores_recent_ytd, year).equals(stat)) {
           stat = getString(R.string.my_profile_section_scores_recent_ytd);
       }
       prefs.edit()
           .putString("stat", stat)
           .apply();
    }

    // load the list of stats to show in the dropdown, hiding options which
    // have been disabled.
    private void buildSectionLists() {
        List<String> sections = new ArrayList<String>(Arrays.asList(
            getString(R.string.my_profile_section_handicap_history),
            getString(R.string.my_profile_section_scores_by_course),
            getString(R.string.my_profile_section_scores_nine_hole),
            getString(R.string.my_profile_section_scores_recent),
            getString(R.string.my_profile_section_scores_recent_ytd, currentYear()),
            getString(R.string.my_profile_section_scores_recent_12_months),
            getString(R.string.my_profile_section_scores_revision),
            getString(R.string.my_profile_section_scores_tournament)));

        // isStatEnabled returns true only when the app setting is the string "false", so each
        // block removes its option only when the setting explicitly says false; a missing or other
        // value keeps it. Most recent scores has no setting and is always listed.
        if (isStatEnabled("statEnabledHandicapHistory")) {
            sections.remove(getString(R.string.my_profile_section_handicap_history));
        }
        if (isStatEnabled("statEnabledScoresByCourse")) {
            sections.remove(getString(R.string.my_profile_section_scores_by_course));
        }
        if (isStatEnabled("statEnabledScoresByNineHole")) {
            sections.remove(getString(R.string.my_profile_section_scores_nine_hole));
        }
        if (isStatEnabled("statEnabledScoresRecentYTD")) {
            sections.remove(getString(R.string.my_profile_section_scores_recent_ytd, currentYear()));
        }
        if (isStatEnabled("statEnabledScoresRecent12Months")) {
            sections.remove(getString(R.string.my_profile_section_scores_recent_12_months));
        }
        if (isStatEnabled("statEnabledScoresRevision")) {
            sections.remove(getString(R.string.my_profile_section_scores_revision));
        }
        if (isStatEnabled("statEnabledScoresTournament")) {
            sections.remove(getString(R.string.my_profile_section_scores_tournament));
        }

        // statOptions is captured before scores by course is removed, so partnerStatOptions is the
        // same list minus that one entry; with nothing disabled, eight options become seven.
        statOptions = sections.toArray(new String[sections.size()]);
        sections.remove(getString(R.string.my_profile_section_scores_by_course));
        partnerStatOptions = sections.toArray(new String[sections.size()]);
    }

    private String currentYear() {
        // Year in the default time zone, used both to build and to match the year-to-date label,
        // so labels built in the same year compare equal.
        return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }

    private String savedStat() {
        // Falls back to most recent scores when nothing was saved, and turns the stored
        // unformatted year-to-date entry back into this year's label.
        String savedStat = prefs.getString("stat", defaultStat());
        String year = currentYear();
        if (getString(R.string.my_profile_section_scores_recent_ytd).equals(savedStat)) {
            savedStat = getString(R.string.my_profile_section_scores_recent_ytd, year);
        }
        return savedStat;
    }

    private String defaultStat() {
        return getString(R.string.my_profile_section_scores_recent);
    }


    /**
     * Yields true only for the exact string "false"; null or any other value yields false.
     */
    private boolean isStatEnabled(final String stat) {
        // only disable if explicitly set to false
        return "false".equals(SessionSettings.getInstance(getContext()).getAppExt(stat));
    }

    /**
     * Maps the selected stat label to a report, returning null when no branch matches, as for
     * handicap history, which showReport handles without a report.
     */
    private StatReport createReport() {
        RecentScoresReport report = null;
        if (selectedStat.equals(getString(R.string.my_profile_section_scores_by_course))) {
            report = new RecentScoresByCourseTeeReport();
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_nine_hole))) {
            report = new NineHoleCombinedScoresReport();
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_recent))) {
            report = new RecentScoresReport();
            GhinSyncManager syncManager = new GhinSyncManager(getContext());
            // The most recent report is limited to the count reported by GhinSyncManager.
            report.setTScore(syncManager.getRecentScoresCount());
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_recent_12_months))) {
            report = new RecentScoresReport();
            // Covers up to now from the same time of day one year back, so unlike the year-to-date
            // range it does not start at midnight.
            report.setDateRange(oneYearAgo(), new Date());
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_recent_ytd, currentYear()))) {
            report = new RecentScoresReport();
            report.setDateRange(startOfYear(), new Date());
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_revision))) {
            // Reads the selected membership's tScoreCount, so selectedGolfer must be set;
            // showReport calls this only when it is non-null.
            report = new RevisionScoresReport(selectedGolfer.tScoreCount);
        }
        else if (selectedStat.equals(getString(R.string.my_profile_section_scores_tournament))) {
            report = new RecentScoresReport("tournament", "Tournament");
        }
        return report;
    }

    /**
     * Returns midnight at the start of 1 January of the current year.
     */
    private Date startOfYear() {
        Calendar cal = Calendar.getInstance();
        // Only the day of year and the time fields are reset, so the year stays the current one in
        // the default time zone.
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private Date oneYearAgo() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add moves back one year and keeps the time of day.
        cal.add(Calendar.YEAR, -1);
        return cal.getTime();
    }

    public static StatsFragment newInstance(String stat) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        // Stored under "stat_view", which onCreate reads into initialStat.
        args.putString("stat_view", stat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder;
        Uri uri;
        String[] projection;
        // Loader 1 needs user, while loaders 2 and 3 query by selectedPartner's GHIN number, so
        // those fields must be set before each restartLoader call; any other id returns null.
        switch (id) {
            case 1:
                uri = UserPartner.contentUri;
                projection = PublicGolferProfileColumns.columns;
                // The same calc_position<0 filter is used by the update in loadGolfers, so both
                // act on the same partner rows.
                selection = "calc_position<0 AND owner_ghin_number=?";
                selectionArgs = new String[] { user.ghinNumber };
                sortOrder = "last_name, first_name";
                loader = new CursorLoader(getContext(), uri, projection, selection, selectionArgs, sortOrder);
                break;
            case 2:
                uri = Golfer.golferUri;
                projection = GolferProfileColumns.columns;
                selection = "ghin_number=?";
                selectionArgs = new String[] { selectedPartner.ghinNumber };
                sortOrder = "golfer_club_name";
                loader = new CursorLoader(getContext(), uri, projection, selection, selectionArgs, sortOrder);
                break;
            case 3:
                uri = RecentCourse.recentCourseUri;
                projection = CourseTeeColumns.columns;
                selection = "ghin_number=?";
                selectionArgs = new String[] { selectedPartner.ghinNumber };
                sortOrder = "club_name, course_name, tee_name";
                loader = new CursorLoader(getContext(), uri, projection, selection, selectionArgs, sortOrder);
                break;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // intentionally blank
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Dispatches by loader id to the method that fills the matching list and spinner; other
        // ids are ignored.
        switch (loader.getId()) {
            case 1:
                loadPartners(data);
                break;
            case 2:
                loadGolfers(data);
                break;
            case 3:
                loadCourses(data);
                break;
        }
    }

    // load the recent course spinner with the courses of the current partner.
    private void loadCourses(Cursor cursor) {
        // A null or empty cursor leaves courses and the spinner untouched; only a cursor with rows
        // replaces the list. Columns are read by position, so their order must match
        // CourseTeeColumns.columns.
        if (cursor != null && cursor.moveToFirst()) {
            courses.clear();
            do {
                RecentCourse c = new RecentCourse();
                c.assocId = cursor.getLong(0);
                c.clubId = cursor.getLong(1);
                c.courseId = cursor.getLong(2);
                c.teeId = cursor.getLong(3);
                c.crpTeeId = cursor.getLong(4);
                c.clubName = cursor.getString(5);
                c.courseName = cursor.getString(6);
                c.teeName = cursor.getString(7);
                c.ghinNumber = cursor.getString(8);
                courses.add(c);

            } while (cursor.moveToNext());

            if (courses.isEmpty()) {
                courseSpinnerLayout.setVisibility(View.GONE);
            }
            else if (selectedStat.equals(getString(R.string.my_profile_section_scores_by_course))) {
                courseSpinnerLayout.setVisibility(View.VISIBLE);
            }

            final String[] items = new String[courses.size()];

            // accumulate a name for the course spinner
            for (int i=0; i<items.length; ++i) {
                RecentCourse c = courses.get(i);
                // Joins club, course and tee names with " - ", skipping empty parts and any
                // separator after an empty prefix; club "Oak", no course name and tee "Blue" give
                // "Oak - Blue", and no club with course "North" gives "North".
                StringBuilder sb = new StringBuilder(c.clubName);
                if (!TextUtils.isEmpty(c.courseName)) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(" - ");
                    }
                    sb.append(c.courseName);
                }
                if (!TextUtils.isEmpty(c.teeName)) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(" - ");
                    }
                    sb.append(c.teeName);
                }
                items[i] = sb.toString();
            }

            // preserve the selected course across reloads
            String selectedItem = courseHelper.getSelectedValue();

            // The listener is detached while the items are replaced and the previous value
            // reselected, so a reload is not handled as a user choice.
            courseHelper.clearListener();
            courseHelper.setItems(items, items);
            courseHelper.setListener(this);
            courseHelper.selectValue(selectedItem);
        }
    }

    // update the selected stat and clear any selected course
    // without firing the course spinner's listener.
    private void setSelectedStat(String stat) {
        selectedStat = stat;

        // Only touches the course spinner when it holds a value, and with its listener detached,
        // so a stat change never reaches onSpinnerSelected as a course choice.
        if (courseHelper.getSelectedValue() != null) {

            // disconnect the spinner listener, as we
            // are only updating its value
            courseHelper.clearListener();

            // clear the selection
            courseHelper.selectValue(null);

            // reconnect the listener
            courseHelper.setListener(this);
        }
    }

    // when we load partners, we also ensure that at least the user is there. the user
    // can request stats as if they were a partner.
    public void loadPartners(Cursor cursor) {
        // The user is rebuilt as the first entry on every load, so the list is never empty and
        // position 0 always refers to the user, even with a null cursor.
        partners.clear();
        partners.add(new UserPartner(user.ghinNumber, user));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                UserPartner p = new UserPartner();
                p.ownerGhinNumber = user.ghinNumber;
                // Columns are read by index and must follow PublicGolferProfileColumns.columns;
                // column 11 equal to 1 marks a public-view-only partner.
                p.firstName = cursor.getString(1);
                p.lastName = cursor.getString(2);
                p.ghinNumber = cursor.getString(0);
                p.golferAssocName = cursor.getString(4);
                p.golferAssocId = cursor.getLong(3);
                p.golferClubName = cursor.getString(6);
                p.golferClubId = cursor.getLong(5);
                p.golferServiceName = cursor.getString(8);
                p.golferServiceId = cursor.getLong(7);
                p.hcpIndexDisplay = cursor.getString(9);
                p.trendIndexDisplay = cursor.getString(10);
                p.publicViewOnly = 1 == cursor.getInt(11);
                p.tScoreCount = cursor.getInt(12);
                partners.add(p);
            } while (cursor.moveToNext());
        }

        partnerAdapter.clear();

        for (int i=0; i<partners.size(); ++i) {
            UserPartner partner = partners.get(i);
            String pch = partner.trendIndexDisplay;
            String subItem = null;
            // The trend line is shown only for a non-empty value other than "NH"; otherwise the
            // second line is null and stays blank.
            if (!TextUtils.isEmpty(pch) && !"NH".equals(pch)) {
                subItem = getString(R.string.my_profile_label_trend, partner.trendIndexDisplay);
            }
            String item = partner.firstName + " " + partner.lastName;
            partnerAdapter.add(new Pair<String, String>(item, subItem));
            // Restores the earlier partner by GHIN number after a reload; the matching entry was
            // just appended, so its position is the adapter count minus one. A changed selection
            // can reach onItemSelected and call setSelectedPartner again.
            if (selectedPartner != null && selectedPartner.ghinNumber.equals(partner.ghinNumber)) {
                partnerSpinner.setSelection(partnerAdapter.getCount()-1);
            }
        }
    }

    public void loadGolfers(Cursor cursor) {
        golfers.clear();
        // Each row is one club membership of the selected partner, read by index in
        // GolferProfileColumns.columns order, with column 10 read as a float into hcpIndexValue.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Golfer g = new Golfer();
                g.firstName = cursor.getString(1);
                g.lastName = cursor.getString(2);
                g.ghinNumber = cursor.getString(0);
                g.golferAssocName = cursor.getString(4);
                g.golferAssocId = cursor.getLong(3);
                g.golferClubName = cursor.getString(6);
                g.golferClubId = cursor.getLong(5);
                g.golferServiceName = cursor.getString(8);
                g.golferServiceId = cursor.getLong(7);
                g.hcpIndexDisplay = cursor.getString(9);
                g.hcpIndexValue = cursor.getFloat(10);
                g.trendIndexDisplay = cursor.getString(11);
                g.tScoreCount = cursor.getInt(12);
                golfers.add(g);
            } while (cursor.moveToNext());
        }

        golferAdapter.clear();
        for (Golfer golfer : golfers) {
            // The first line shows the handicap index and the second the club name, so one
            // golfer's memberships are told apart by club.
            String item = getString(R.string.my_profile_label_hcp_index, golfer.hcpIndexDisplay);
            String subItem = golfer.golferClubName;
            golferAdapter.add(new Pair<String, String>(item, subItem));

            // this is the selected golfer - set when a partner is
            // selected and the spinner is loaded from the db
            if (selectedPartner.ghinNumber.equals(golfer.ghinNumber) &&
                    golfer.golferAssocId == selectedPartner.golferAssocId &&
                    golfer.golferClubId == selectedPartner.golferClubId &&
                    golfer.golferServiceId == selectedPartner.golferServiceId) {

                // Reached only when GHIN number and association, club and service ids all match
                // the selected partner.
                setSelectedGolfer(golfer);

                // Setting the tag to the same position before setSelection makes onItemSelected
                // see no change, so this selection does not swap the report a second time.
                clubSpinner.setTag(golferAdapter.getCount()-1);
                clubSpinner.setSelection(golferAdapter.getCount()-1);
            }
        }

        // write the golfer's latest handicap data back to the partners table
        for (Golfer golfer : golfers) {

            // Only a partner other than the user is written back, and only its matching
            // membership; the first match ends the loop.
            if (!selectedPartner.ghinNumber.equals(user.ghinNumber)
                    && golfer.ghinNumber.equals(selectedPartner.ghinNumber) &&
                    golfer.golferAssocId == selectedPartner.golferAssocId &&
                    golfer.golferClubId == selectedPartner.golferClubId &&
                    golfer.golferServiceId == selectedPartner.golferServiceId) {

                ContentValues cv = new ContentValues();
                cv.put("trend_index_display", golfer.trendIndexDisplay);
                cv.put("hcp_index_display", golfer.hcpIndexDisplay);
                cv.put("hcp_index_value", golfer.hcpIndexValue);

                // mark as lookup time updated
                cv.put("last_lookup", new Date().getTime());

                Uri uri = UserPartner.contentUri;
                ContentResolver cr = getContext().getContentResolver();
                // The update matches by owner and GHIN number only, so every partner row of that
                // golfer under this user receives the values, whatever its membership ids.
                String where = "owner_ghin_number=? AND ghin_number=? AND calc_position<0";
                String[] args = new String[] {
                        user.ghinNumber,
                        golfer.ghinNumber
                };
                cr.update(uri, cv, where, args);

                // update the partner shown in the partner spinner
                for (UserPartner partner : partners) {
                    // Keeps the in-memory partner in step with the row just written; the first
                    // matching partner ends the search.
                    if (golfer.ghinNumber.equals(partner.ghinNumber) &&
                        golfer.ghinNumber.equals(partner.ghinNumber) &&
                        golfer.golferAssocId == partner.golferAssocId &&
                        golfer.golferClubId == partner.golferClubId &&
                        golfer.golferServiceId == partner.golferServiceId) {
                        partner.trendIndexDisplay = golfer.trendIndexDisplay;
                        partner.hcpIndexDisplay = golfer.hcpIndexDisplay;
                        partner.hcpIndexValue = golfer.hcpIndexValue;

                        partnerAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                break;
            }
        }

    }

    // fetch the requested stat for the selected golfer
    public void requestStats() {

        // Does nothing until a golfer is selected. Every stat except handicap history goes through
        // the report field, so showReport must have built it first.
        if (selectedGolfer != null) {

            // in partner mode, request the user together with the selected partner
            Golfer[] golfers;
            // In partner mode with a partner other than the user, the request carries [user,
            // partner]; otherwise only the selected golfer is sent.
            if (partnerMode && !selectedGolfer.ghinNumber.equals(user.ghinNumber)) {
                golfers = new Golfer[] { user, selectedPartner };
            }
            else {
                golfers = new Golfer[] { selectedGolfer };
            }

            if (selectedStat.equals(getString(R.string.my_profile_section_handicap_history))) {
                Task task = new Task(GhinService.class);
                task.setAction("com.velteza.android.ghin.action.GET_HANDICAP_HISTORY");
                task.getExtras().putParcelableArray("com.velteza.android.ghin.extra.GOLFER_ARRAY", golfers);
                serviceManager.submit(getContext(), "stats", task);
            }
            else {
                serviceManager.submit(getContext(), "stats", report.buildRequest(golfers));
            }
        }
    }

    // swap in the report fragment with a fade
    public void animateSwap() {
        // Used for ordinary stat and club changes; entering and leaving partner mode use their own
        // slide animations.
        showReport(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    public void showReport(int enterAnim, int exitAnim) {
        if (selectedGolfer != null) {

            Fragment fragment;
            UserPartner partner = null;

            // partner stays null when the user selected themself, so the partner-mode fragments
            // then receive only the user.
            if (!user.ghinNumber.equals(selectedPartner.ghinNumber)) {
                partner = selectedPartner;
            }

            // Taken from the partner entry, because loadGolfers does not read this flag into the
            // membership rows.
            boolean publicViewOnly = selectedPartner.publicViewOnly;

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(enterAnim, exitAnim);
            if (selectedStat.equals(getString(R.string.my_profile_section_handicap_history))) {
                if (partnerMode) {
                    fragment = BarChartFragment.newInstance(user, partner);
                } else {
                    fragment = HandicapHistoryFragment.newInstance(selectedGolfer);
                }
            }
            else {
                // A new report is built on every call and kept in the report field for
                // requestStats.
                report = createReport();
                if (partnerMode) {
                    fragment = PartnerReportFragment.newInstance(user, partner, report);
                }
                else {
                    fragment = GolferReportFragment.newInstance(selectedGolfer, publicViewOnly, report);
                }
            }
            // The fragment in this container is the one onSpinnerSelected looks up by id when a
            // course is chosen.
            ft.replace(R.id.stats_frag_container, fragment, selectedStat);
            ft.commit();
            // Scores by course is not requested yet: recent courses are fetched first, and the
            // stat request waits for a course choice in onSpinnerSelected. Every other stat hides
            // the course spinner and is requested at once.
            if (selectedStat.equals(getString(R.string.my_profile_section_scores_by_course))) {
                // fetch recents for the populating the spinners
                Task task = new Task(GhinService.class);
                task.setAction("com.velteza.android.ghin.action.GET_RECENT_COURSES");
                task.getExtras().putString("com.velteza.android.ghin.extra.GHIN_NUMBER", selectedPartner.ghinNumber);
                serviceManager.submit(getContext(), "stats", task);
            }
            else {
                // hide stat course spinner if not appropriate to visible stat
                courseSpinnerLayout.setVisibility(View.GONE);
                requestStats();
            }
        }
    }

    public void setSelectedGolfer(Golfer selectedGolfer) {
        this.selectedGolfer = selectedGolfer;
    }

    @Override
    public void onGolferLoaded(Golfer golfer, Association assoc) {
        super.onGolferLoaded(golfer, assoc);

        // A golfer without a GHIN number is ignored; otherwise the user is stored before loader 1
        // restarts, because its query reads user.
        if (golfer != null && !TextUtils.isEmpty(golfer.ghinNumber)) {
            this.user = golfer;
            getLoaderManager().restartLoader(1, null, this);
            partnerSpinner.setVisibility(View.VISIBLE);
            clubSpinner.setVisibility(View.VISIBLE);
            statSpinner.setVisibility(View.VISIBLE);

            AnalyticsReporter.reportEvent(
                    getContext(),
                    2,
                    2,
                    association,
                    null,
                    new String[] {
                            user.hcpIndexDisplay,
                            Long.toString(user.golferAssocId),
                            Long.toString(user.golferClubId),
                            user.golferClubName});
        }
    }

    // set the partner to be displayed in the partner nav
    public void setSelectedPartner(UserPartner partner) {

        // pick field for setting the selected partner
        selectedPartner = partner;

        // remove the stats spinner listener and set
        // stat options based on the selected partners
        // permissions.
        statHelper.clearListener();
        // Compared with the position after reselection to detect when the spinner will not fire.
        final int prevSelection = statSpinner.getSelectedItemPosition();
        String selectedStat = this.selectedStat;

        // Public-view-only partners get the shorter list, and a selected scores by course falls
        // back to the default because that option is missing there.
        if (selectedPartner != null && selectedPartner.publicViewOnly) {
            statHelper.setItems(partnerStatOptions, partnerStatOptions);
            if (getString(R.string.my_profile_section_scores_by_course).equals(selectedStat)) {
                selectedStat = defaultStat();
            }
        }
        else {
            statHelper.setItems(statOptions, statOptions);
        }

        // With no stat chosen yet, an argument from newInstance wins over the saved preference.
        if (selectedStat == null) {
            if (initialStat == null) {
                selectedStat = savedStat();
            }
            else {
                selectedStat = initialStat;
            }
        }
        // A stat not in the full list, such as a saved option that has since been disabled, falls
        // back to most recent scores.
        if (!Arrays.asList(statOptions).contains(selectedStat)) {
            selectedStat = defaultStat();
        }

        // The partner itself is the selected golfer until loadGolfers picks its membership row.
        setSelectedGolfer((Golfer)partner);
        statHelper.selectValue(selectedStat);
        statHelper.setListener(this);

        // if the position selected is unchanged, or nothing was selected
        // before, the spinner will not fire, so trigger the selection here
        final int currSelection = statSpinner.getSelectedItemPosition();
        // Moving from one partner to another while the stat stays at position 3 gives 3 before and
        // after, so the report is swapped here; on first load the earlier position is -1.
        if (currSelection == prevSelection || prevSelection < 0) {
            onSpinnerSelected(statSpinner, currSelection, selectedStat);
        }

        if (selectedGolfer != null) {
            // look up the golfer and load their club memberships
            Task task = new Task(GhinService.class);
            task.setAction("com.velteza.android.ghin.action.FIND_GOLFER");
            task.getExtras().putString("com.velteza.android.ghin.extra.GHIN_NUMBER", selectedGolfer.ghinNumber);
            // This user data keeps network errors from the lookup from opening the error dialog in
            // onTaskResult.
            task.setUserData("find_golfer");
            serviceManager.submit(getContext(), "stats", task);

            // Reloads the memberships of the new partner, which loadGolfers uses to pick
            // selectedGolfer and fill the club spinner.
            getLoaderManager().restartLoader(2, null, this);
        }

        // Restarted whenever a partner is set, so the course list follows the newly selected partner.
        if (selectedPartner != null) {
            getLoaderManager().restartLoader(3, null, this);
        }
    }

    @Override
    public void onTaskResult(Task task, int status, Bundle data) {
        // Statuses 2 and 3 set the loading flag and 4 and 5 clear it; onSessionChanged checks that
        // flag before acting.
        switch (status) {
            case 2:
            case 3:
                setLoading(true);
                break;

            case 5:
                setLoading(false);
                switch (task.getLastResult().getErrorCode()) {

                    case 512:
                        // Error code 512 opens the network error dialog, except for the
                        // find_golfer lookup or when a dialog tagged "network_error" is already
                        // showing, so repeated failures show one dialog; other codes are only
                        // logged.
                        if (!"find_golfer".equals(task.getUserData()) &&
                            getFragmentManager().findFragmentByTag("network_error") == null) {
                            NetworkErrorDialog dialog =
                                NetworkErrorDialog.newInstance(getString(R.string.my_profile_error_network), true);
                            dialog.show(getFragmentManager(), "network_error");
                        }
                        break;
                    default:
                        Log.e("Ghin", "Error on login from my profile", task.getLastResult().getException());
                }
                break;

            case 4:
                setLoading(false);
                // Only the LOGIN task from onSessionChanged carries "refresh"; when it finishes,
                // the user's golfer data is reloaded through the base class.
                if ("refresh".equals(task.getUserData())) {
                    loadGolfer(true);
                }
                break;
        }
    }

    // place stats into partner peers mode
    public void enterPartnerMode() {
        // slide in fragment depicting partner peers stats
        partnerMode = true;
        // The flag must be set before showReport, which picks partner-mode or single-golfer
        // fragments from it.
        showReport(R.anim.dialog_slide_up_in, R.anim.abc_fade_out);
    }

    // place stats out of partner peers mode
    public void exitPartnerMode() {
        // restore the selected report
        partnerMode = false;
        showReport(R.anim.abc_fade_in, R.anim.dialog_slide_down_out);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onSessionChanged() {
        // ignore while a request is in flight
        if (!loading) {
            // For a partner, or with nothing selected, the whole selection is replayed through
            // setSelectedPartner; for the user, a LOGIN task tagged "refresh" is queued and the
            // current report is requested right away.
            if (selectedGolfer == null || !selectedGolfer.ghinNumber.equals(user.ghinNumber)) {
                setSelectedPartner(selectedPartner);
            }
            else {
                // refresh the user's login and request the stat again
                Task task = new Task(GhinService.class);
                task.setUserData("refresh");
                task.setAction("com.velteza.android.ghin.action.LOGIN");
                Bundle data = task.getExtras();
                data.putString("com.velteza.android.ghin.extra.GHIN_NUMBER", selectedGolfer.ghinNumber);
                data.putString("com.velteza.android.ghin.extra.LAST_NAME", selectedGolfer.lastName);
                serviceManager.submit(getContext(), "stats", task);
                requestStats();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == partnerSpinner) {
            // Positions map directly to partners because loadPartners fills the adapter in list
            // order.
            setSelectedPartner(partners.get(position));
        }
        else if (parent == clubSpinner) {
            setSelectedGolfer(golfers.get(position));
            Object tag = clubSpinner.getTag();
            // Swaps only when the position differs from the tag, so the selection made by
            // loadGolfers, which sets the tag first, is not drawn again.
            if (((Integer)tag).intValue() != position) {
                clubSpinner.setTag(position);
                animateSwap();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no op
    }

    // reset the report when spinner selection occurs
    @Override
    public void onSpinnerSelected(Spinner spinner, int position, String selectedStat) {
        if (statSpinner == spinner) {
            // Clears the course choice without firing its listener, then redraws the report.
            setSelectedStat(selectedStat);
            // update instantly
            animateSwap();
        }
        else if (courseSpinner == spinner) {
            // set the selected course and request/load the report
            RecentCourse course = courses.get(position);
            // A course choice acts only while scores by course is showing and a report fragment is
            // in the container; that fragment's report must be a RecentScoresByCourseTeeReport,
            // receives the course, and the stats are then requested.
            if (getString(R.string.my_profile_section_scores_by_course).equals(this.selectedStat)) {
                StatsFragment fragment = this;
                FragmentManager fm = fragment.getChildFragmentManager();
                StatReportProvider provider = (StatReportProvider)fm.findFragmentById(R.id.stats_frag_container);
                if (provider != null) {
                    RecentScoresByCourseTeeReport tee = (RecentScoresByCourseTeeReport)provider.getStatReport();
                    tee.setRecentCourse(course);
                    requestStats();
                }
            }
        }
    }
}
