/*
 * Drives the first step of course selection. A segmented picker switches between favorites, the
 * golfer's recent courses, a name-and-state search and manual rating/slope entry, and a second
 * selector chooses 9 or 18 holes. onCreate asks GhinService for the golfer's recent courses, then
 * a CursorLoader reads them and splits each row into an 18-hole entry and per-nine entries. A
 * search empties the local course table and submits a FIND_COURSES task under the "select_course"
 * tag; onTaskResult turns that task's results into a progress dialog, an error dialog, or
 * callbacks.setLoading. A picked recent or favorite course either has its tee loaded through
 * TeeLoadTask or goes straight to the callbacks, and manual entry is range-checked before
 * onRatingSelected. callbacks is the parent fragment or activity found in onAttach and is nulled
 * in onDetach.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectionFragment extends Fragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener, TaskListener, OnCourseSelectedListener {

    Golfer golfer;
    List courseList;
    /**
     * Written as 18 or 9 by HoleCountCheckedListener just before it calls setEighteenHoles.
     */
    int holeCount;

    /* listeners */
    CourseListListener callbacks;

    private EditText manualCourseNameEdit;
    private boolean showFavorites;
    private boolean showHoles;
    /**
     * 18-hole entries from recent courses, all with side 0.
     */
    private List primaryRecentCourses;
    /**
     * Front-nine (side 1) and back-nine (side 2) entries, shown while nine holes is selected.
     */
    private List secondaryRecentCourses;
    private EditText manualRatingEdit;
    private EditText manualSlopeEdit;
    /**
     * Chooses which recent list is shown, which rating range manual entry accepts, and the hole
     * flag passed to the callbacks.
     */
    private boolean eighteenHoles;
    private boolean allowManual;
    private ListView myCoursesList;
    private SpinnerHelper stateAdapter;
    private ServiceManager serviceManager;
    /**
     * Non-null only while a dialog is showing. showProgress relies on this so it never opens a
     * second one.
     */
    private ProgressDialog progressDialog;
    private ViewGroup manualLayout;
    private View myCoursesSection;
    private Spinner stateSpinner;
    private SegmentedGroup pickerSelector;
    /**
     * The last checked picker button id, reapplied to the layouts in onResume.
     */
    private int selectedPicker;
    private EditText courseNameEdit;
    private ViewGroup searchLayout;
    private ViewGroup favoritesLayout;
    private RecentCourseAdapter recentCoursesAdapter;
    private SegmentedGroup holesSelector;


    /**
     * Each flag is stored under a key that onCreate reads back.
     */
    public static CourseSelectionFragment newInstance(Golfer g, boolean showFavorites, boolean showHoles, boolean allowManualEntry) {
        CourseSelectionFragment f = new CourseSelectionFragment();

        Bundle b = new Bundle();
        b.putParcelable("golfer", g);
        b.putBoolean("show_favorites", showFavorites);
        b.putBoolean("show_holes", showHoles);
        b.putBoolean("allow_manual", allowManualEntry);
        f.setArguments(b);

        return f;
    }


    /**
     * Both lists are cleared first, so each load replaces the entries instead of adding to them.
     * Columns are read by position, so they must stay in the order of RecentCourseColumns.COLUMNS
     * passed to the loader; position 0 is not read.
     */
    private void loadRecentCourses(Cursor cursor) {
        primaryRecentCourses.clear();
        secondaryRecentCourses.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final RecentCourse rc = new RecentCourse();
                rc.assocId = cursor.getLong(1);
                rc.clubId = cursor.getLong(2);
                rc.courseId = cursor.getLong(3);
                rc.teeId = cursor.getLong(4);
                rc.crpClubId = cursor.getLong(5);
                rc.crpCourseId = cursor.getLong(6);
                rc.crpTeeId = cursor.getLong(7);
                rc.clubName = cursor.getString(8);
                rc.courseName = cursor.getString(9);
                rc.teeName = cursor.getString(10);
                rc.rating18 = cursor.getFloat(11);
                rc.ratingFront9 = cursor.getFloat(12);
                rc.ratingBack9 = cursor.getFloat(13);
                rc.slope18 = cursor.getInt(14);
                rc.slopeFront9 = cursor.getInt(15);
                rc.slopeBack9 = cursor.getInt(16);
                rc.gender = cursor.getString(17);
                rc.stateAbbr = cursor.getString(18);

                // one entry per side that has both a rating and a slope
                if (rc.teeId != 0 || rc.crpTeeId != 0) {
                    if (rc.rating18 != 0 && rc.slope18 > 0) {
                        rc.side = 0;
                        primaryRecentCourses.add(rc);
                    }

                    if (rc.ratingFront9 != 0 && rc.slopeFront9 > 0) {
                        // A new object for each nine, so setting its side leaves the 18-hole entry
                        // at side 0.
                        final RecentCourse rc9 = new RecentCourse(rc);
                        rc9.side = 1;
                        secondaryRecentCourses.add(rc9);
                    }

                    if (rc.ratingBack9 != 0 && rc.slopeBack9 > 0) {
                        final RecentCourse rcb = new RecentCourse(rc);
                        rcb.side = 2;
                        secondaryRecentCourses.add(rcb);
                    }
                }
            } while (cursor.moveToNext());
        }
    }


    /**
     * Hands the tee to a TeeLoadTask bound to this fragment and starts it.
     */
    private void loadTee(Tee tee) {
        final TeeLoadTask teeTask = new TeeLoadTask(this, tee);
        teeTask.execute();
    }


    /**
     * Every row under Course.courseUri is deleted first, so the list shown afterwards holds only
     * this search's results. Submitting under "select_course" routes the task's results to
     * onTaskResult while this fragment is registered for that tag.
     */
    private void searchCourses(String name, String state) {
        getActivity().getContentResolver().delete(Course.courseUri, null, null);

        final Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FIND_COURSES");

        final Bundle extras = task.getExtras();
        extras.putString("com.velteza.android.ghin.extra.COURSE_STARTS_WITH", name);
        extras.putString("com.velteza.android.ghin.extra.STATE", state);

        serviceManager.submit(getActivity(), "select_course", task);
    }


    /**
     * Manual course entry, its course name filled with the club's; the rating and slope are
     * left to the user. Where manual entry is not allowed, the courses named like the club in
     * its state are searched instead.
     */
    static void showManualCourse(CourseSelectionFragment fragment, String clubName, String stateAbbr) {
        if (!fragment.allowManual) {
            fragment.searchCourses(clubName, stateAbbr);
            return;
        }
        fragment.manualCourseNameEdit.setText(clubName);
        // Checking the manual button fires PickerCheckedListener, which makes the manual layout
        // visible.
        fragment.pickerSelector.check(R.id.select_course_selection_manual);
    }


    /**
     * Hides the keyboard first, then searches with the state currently selected in the spinner. An
     * empty name shows a toast and submits nothing.
     */
    final void searchCourseByName() {
        final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(courseNameEdit.getWindowToken(), 0);

        final String courseName = courseNameEdit.getText().toString();
        if(!TextUtils.isEmpty(courseName)) {
            searchCourses(courseName, stateAdapter.getSelectedValue());
        }
        else {
            Toast.makeText(getActivity(), R.string.post_score_error_input, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Repeated show calls keep the one dialog, since codes 2 and 3 can both arrive. Hiding drops
     * the reference, so the next show builds a new dialog.
     */
    private void showProgress(boolean show) {
        if(show) {
            if(this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(getActivity(), R.style.Ghin_AlertDialog);
                this.progressDialog.setMessage(getString(R.string.post_score_course_list_progress));
                this.progressDialog.show();
            }
        }
        else if(this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }


    /**
     * Hides the keyboard, then requires all three fields to be non-empty before any parsing.
     * Reached from the continue button or the slope field's editor action.
     */
    final void submitManualCourse() {
        final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(manualCourseNameEdit.getWindowToken(), 0);

        final String courseName = manualCourseNameEdit.getText().toString();
        final String ratingStr = manualRatingEdit.getText().toString();
        final String slopeStr = manualSlopeEdit.getText().toString();
        if(!TextUtils.isEmpty(courseName) && !TextUtils.isEmpty(ratingStr) && !TextUtils.isEmpty(slopeStr)) {
            // If parsing throws, the values not yet parsed stay 0, and the range checks below
            // reject them. Slope is parsed first. For example, slope "abc" with rating "72" leaves
            // both at 0, so the rating error shows.
            int slope = 0;
            float rating = 0.0f;
            try {
                slope = Integer.parseInt(slopeStr);
                rating = Float.parseFloat(ratingStr);
            }
            catch (NumberFormatException e) {}

            // The accepted rating range depends on the hole count: 50 to 85 for 18 holes and 25 to
            // 40 for nine. For example, 72.5 passes with 18 holes but fails with nine because it
            // is above 40.
            float min = eighteenHoles ? 50f : 25f;
            float max = eighteenHoles ? 85f : 40f;
            if(rating < min || rating > max) {
                // The message always lists both ranges, whichever hole count is selected.
                new AlertDialogFragment.Builder()
                        .setTitle(getString(R.string.select_course_dialog_error_rating_title))
                        .setMessage(getString(R.string.select_course_dialog_error_rating_msg, 25f, 40f, 50f, 85f))
                        .setPositiveText(getString(R.string.select_course_dialog_error_rating_btn_ok))
                        .show(getChildFragmentManager(), "error_rating");
            }
            else if(slope < 55 || slope > 155) {
                new AlertDialogFragment.Builder()
                        .setTitle(getString(R.string.select_course_dialog_error_slope_title))
                        .setMessage(getString(R.string.select_course_dialog_error_slope_msg, 55, 155))
                        .setPositiveText(getString(R.string.select_course_dialog_error_slope_btn_ok))
                        .show(getChildFragmentManager(), "error_slope");
            }
            else {
                // Reached only with a non-empty name and a rating and slope both in range.
                if(callbacks != null) callbacks.onRatingSelected(courseName, rating, slope, eighteenHoles);
            }
        }
        else {
            Toast.makeText(getActivity(), R.string.post_score_course_manual_error_input, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Selects only this golfer's rows. They are sorted by club, course and tee name, and
     * loadRecentCourses keeps that order in both lists.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        String ghinNumber = golfer.ghinNumber;
        final String where = "ghin_number=?";
        final String[] whereArgs = new String[]{ ghinNumber };
        return new CursorLoader(this.getActivity(), RecentCourse.recentCourseUri, RecentCourseColumns.COLUMNS, where, whereArgs, "club_name, course_name, tee_name");
    }


    /**
     * Only binds views and click/editor listeners here. The picker and holes listeners, the
     * adapter and the state spinner are set up in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frag_select_course, container, false);

        holesSelector = (SegmentedGroup) root.findViewById(R.id.select_course_selector_holes);
        pickerSelector = (SegmentedGroup) root.findViewById(R.id.select_course_selector_picker);
        // This is the "my courses" button inside the picker, hidden by onLoadFinished when no
        // recent rows load.
        myCoursesSection = pickerSelector.findViewById(R.id.select_course_selection_my_courses);
        favoritesLayout = (ViewGroup) root.findViewById(R.id.select_course_layout_favorites);
        searchLayout = (ViewGroup) root.findViewById(R.id.select_course_layout_search);
        manualLayout = (ViewGroup) root.findViewById(R.id.select_course_layout_manual);
        myCoursesList = (ListView) root.findViewById(R.id.select_course_list_my_courses);

        this.courseNameEdit = (EditText) root.findViewById(R.id.post_score_edit_course_name);
        this.courseNameEdit.setOnEditorActionListener(new CourseNameEditorActionListener(this));

        this.stateSpinner = (Spinner) root.findViewById(R.id.post_score_spinner_state);

        this.manualCourseNameEdit = (EditText) root.findViewById(R.id.course_manual_edit_course_name);
        this.manualRatingEdit = (EditText) root.findViewById(R.id.course_manual_edit_rating);
        this.manualSlopeEdit = (EditText) root.findViewById(R.id.course_manual_edit_slope);

        this.manualSlopeEdit.setOnEditorActionListener(new ManualCourseEditorActionListener(this));

        Button button = (Button) root.findViewById(R.id.course_manual_btn_continue);
        button.setOnClickListener(this);

        button = (Button) root.findViewById(R.id.post_score_btn_find_course);
        button.setOnClickListener(this);

        this.myCoursesList.setOnItemClickListener(this);

        return root;
    }


    /**
     * Shows the 18-hole entries or the nine-hole entries according to eighteenHoles, and scrolls
     * back to the top.
     */
    public void updateList() {
        this.recentCoursesAdapter.setCourses(this.eighteenHoles ? primaryRecentCourses : secondaryRecentCourses);
        this.myCoursesList.setSelection(0);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        // Same lookup as the flow fragment: the parent fragment first, then the activity,
        // otherwise an exception.
        if (parent != null && parent instanceof CourseListListener) {
            callbacks = (CourseListListener) parent;
        }
        else if (activity instanceof CourseListListener) {
            callbacks = (CourseListListener) activity;
        }
        else throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle b = getArguments();
        golfer = b.getParcelable("golfer");
        showFavorites = b.getBoolean("show_favorites");
        showHoles = b.getBoolean("show_holes");
        allowManual = b.getBoolean("allow_manual");

        // Both lists exist before the loader can deliver rows, because loadRecentCourses clears
        // them without a null check.
        primaryRecentCourses = new ArrayList();
        secondaryRecentCourses = new ArrayList();

        serviceManager = ServiceManager.getInstance();
        // Registers so that results of tasks tagged "select_course" come to onTaskResult.
        serviceManager.registerListener("select_course", this);

        this.recentCoursesAdapter = new RecentCourseAdapter(getActivity());

        // The GET_RECENT_COURSES request is sent only for a golfer with a non-empty GHIN number.
        if (golfer != null && !TextUtils.isEmpty(golfer.ghinNumber)) {
            final Intent intent = new Intent(getActivity(), GhinService.class);
            intent.setAction("com.velteza.android.ghin.action.GET_RECENT_COURSES");
            intent.putExtra("com.velteza.android.ghin.extra.GHIN_NUMBER", golfer.ghinNumber);
            getActivity().startService(intent);
        }
    }


    @Override public void onLoaderReset(Loader loader) {
        // Empties the shown list when the loader's data goes away.
        this.recentCoursesAdapter.setCourses(null);
    }


    /**
     * Shows the "my courses" button only when rows came back. When none came back and that button
     * was checked, it switches to search so no blank pane is left showing.
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        loadRecentCourses(cursor);
        updateList();
        if(cursor != null && cursor.getCount() > 0) {
            myCoursesSection.setVisibility(View.VISIBLE);
            pickerSelector.updateChildren();
        }
        else {
            myCoursesSection.setVisibility(View.GONE);
            if(R.id.select_course_selection_my_courses == pickerSelector.getCheckedRadioButtonId()) {
                pickerSelector.check(R.id.select_course_selection_search);
            }
        }
        pickerSelector.updateChildren();
    }


    /**
     * The untyped LoaderCallbacks method, which forwards to the Cursor overload.
     */
    @Override public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Favorites follow the same rule as recent-course clicks in onItemClick. The course is used as
     * a Tee in both branches.
     */
    @Override
    public void onCourseSelected(UserFavoriteCourse course) {
        // courses with a known tee are loaded first, the others go straight to the callbacks
        if (course.crpTeeId > 0 || (course.crpClubId > 0 && course.crpCourseId > 0) || course.teeId > 0) {
            loadTee((Tee) course);
        }
        else if (callbacks != null) {
            callbacks.onTeeSelected2(course);
        }
    }


    @Override
    public void onTaskResult(Task task, int resultCode, Bundle bundle) {
        // Codes 2 and 3 show progress. Code 4 hides it and has the callbacks push the course list
        // with the current hole count. Code 5 hides it and shows an error dialog. Any other code
        // is ignored.
        switch (resultCode) {
            case 2:
            case 3:
                showProgress(true);
                break;

            case 4:
                showProgress(false);
                if (callbacks != null) {
                    callbacks.setLoading(eighteenHoles);
                }
                break;

            case 5:
                showProgress(false);

                final int cause = task.getLastResult().getErrorCode();
                // Error code 512 shows the timeout/network dialog, and any other code shows the
                // "no courses found" dialog.
                switch (cause) {
                    case 512:
                        new AlertDialogFragment.Builder()
                                .setTitle(getString(R.string.dialog_timeout_title))
                                .setMessage(getString(R.string.post_score_error_network))
                                .setPositiveText(getString(R.string.dialog_timeout_btn_ok))
                                .show(getChildFragmentManager(), "network_error");
                        break;

                    default:
                        new AlertDialogFragment.Builder()
                                .setTitle(getString(R.string.post_score_course_list_empty_title))
                                .setMessage(getString(R.string.post_score_course_list_empty_msg))
                                .setPositiveText(getString(R.string.post_score_course_list_empty_btn_ok))
                                .show(getChildFragmentManager(), "no_courses_found");
                        break;
                }
                break;
        }
    }


    /**
     * Switches the recent list and replaces the favorites pane with a FavoriteCourseListFragment
     * built for the new hole count. The pane is therefore rebuilt every time the holes selection
     * changes.
     */
    public void setEighteenHoles(boolean eighteenHoles) {
        this.eighteenHoles = eighteenHoles;
        updateList();
        if(golfer != null) {
            final FavoriteCourseListFragment f = FavoriteCourseListFragment.newInstance(golfer.ghinNumber, this.eighteenHoles, getString(R.string.select_course_favorites_empty), false);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.select_course_layout_favorites, f)
                    .commit();
        }
    }


    /**
     * Hides all four layouts, then shows the one that matches the checked id. An id that matches
     * none leaves all four hidden.
     */
    public void onPickerChanged(int checkedId) {
        this.selectedPicker = checkedId;

        favoritesLayout.setVisibility(View.GONE);
        myCoursesList.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        manualLayout.setVisibility(View.GONE);

        switch(selectedPicker) {
            case R.id.select_course_selection_favorites:
                this.favoritesLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.select_course_selection_my_courses:
                this.myCoursesList.setVisibility(View.VISIBLE);
                break;

            case R.id.select_course_selection_search:
                this.searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.select_course_selection_manual:
                this.manualLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, the null checks keep picks and task results from reaching the old host.
        this.callbacks = null;
    }


    /**
     * Each checked-change listener is set before its first check() call, so the initial selections
     * update the layouts, the hole count and the favorites pane.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.myCoursesList.setAdapter(this.recentCoursesAdapter);

        pickerSelector.setTintColor(Color.DKGRAY);
        pickerSelector.setOnCheckedChangeListener(new PickerCheckedListener(this));
        // Favorites is offered only when requested and a golfer exists. Otherwise its button is
        // removed and "my courses" becomes the default.
        if(this.showFavorites && this.golfer != null) {
            pickerSelector.check(R.id.select_course_selection_favorites);
        }
        else {
            pickerSelector.removeView(pickerSelector.findViewById(R.id.select_course_selection_favorites));
            pickerSelector.updateChildren();
            pickerSelector.check(R.id.select_course_selection_my_courses);
        }

        holesSelector.setTintColor(Color.DKGRAY);
        holesSelector.setOnCheckedChangeListener(new HoleCountCheckedListener(this));
        // With holes hidden, 18 is forced. A golfer whose holes value is 9 gets nine with the
        // selector hidden. Otherwise 18 is checked and the user may change it.
        if(!this.showHoles) {
            holesSelector.setVisibility(View.GONE);
            holesSelector.check(R.id.select_course_selection_holes_18);
        }
        else if(9 == golfer.holes) {
            holesSelector.setVisibility(View.GONE);
            holesSelector.check(R.id.select_course_selection_holes_9);
        }
        else {
            holesSelector.check(R.id.select_course_selection_holes_18);
        }

        // Without manual entry its button is removed, and showManualCourse then searches instead.
        if(!this.allowManual) {
            pickerSelector.removeView(pickerSelector.findViewById(R.id.select_course_selection_manual));
            pickerSelector.updateChildren();
        }

        final String state = golfer != null ? golfer.stateAbbr : null;
        // The first array holds the state values and the second their display names, ordered
        // around the golfer's state.
        String[][] lists = GhinSyncManager.getPriorityStateOptions(this.getActivity(), state);
        String[] vals = lists[0];
        String[] names = lists[1];

        this.stateAdapter = new SpinnerHelper(stateSpinner, vals, names, getString(R.string.post_score_default_state));
        this.stateAdapter.selectValue(golfer.stateAbbr);

        // The loader starts last because onLoadFinished uses the adapter, the picker and the "my
        // courses" button set up above.
        getLoaderManager().initLoader(0, null, this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.post_score_btn_find_course) {
            searchCourseByName();
        }
        else if (view.getId() == R.id.course_manual_btn_continue) {
            submitManualCourse();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // The position indexes the list currently shown, which is the 18-hole list or the
        // nine-hole list.
        RecentCourse course = (RecentCourse) this.recentCoursesAdapter.getItem(position);
        // A tee with a CRP tee id, a CRP club and course pair, or a local tee id is loaded first.
        // Anything else goes straight to the callbacks as a tee.
        if (course.crpTeeId > 0 || (course.crpClubId > 0 && course.crpCourseId > 0) || course.teeId > 0) {
            loadTee(course);
        }
        else if ( callbacks != null) {
            callbacks.onTeeSelected2(course);
        }
    }


    @Override public void onResume() {
        super.onResume();
        // Registers again after onPause() removed the listener. The picker visibility is then reapplied
        // from the stored selection.
        this.serviceManager.registerListener("select_course", this);
        this.serviceManager.notifyTag("select_course");
        this.onPickerChanged(this.selectedPicker);
    }


    @Override
    public void onPause() {
        // Unregistered before pausing and registered again in onResume. Any open progress dialog
        // is dismissed here.
        this.serviceManager.unregisterListener("select_course");
        showProgress(false);
        super.onPause();
    }

}
