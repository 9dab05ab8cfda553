/*
 * Shows the tees of one course for the player to pick, as 18-hole or nine-hole choices. onCreate
 * reads the course, hole count and gender from the arguments, clears the stored tees, submits a
 * FIND_TEES task to GhinService through ServiceManager and starts a cursor loader on the tee
 * table. Each loaded row becomes one 18-hole Tee and two nine-hole Tees, and the adapter gets the
 * list that matches holes18. Task result codes drive the progress bar, and a tapped tee goes to
 * the TeeListListener found in onAttach.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class TeeListFragment extends android.support.v4.app.Fragment implements
                                                              android.support.v4.app.LoaderManager.LoaderCallbacks,
                                                              AdapterView.OnItemClickListener,
                                                              TaskListener {
  private static final String ARG_COURSE = "course";
  private static final String ARG_HOLES18 = "holes18";

  private static final String TASK_TAG = "tee_list";

  private static final String ARG_TEE_GENDER = "tee_gender";

  /**
   * onCreate reads all three arguments back with no fallback, so the fragment must be built
   * through this method.
   */
  public static TeeListFragment newInstance(Course course, boolean holes18, String teeGender) {
    TeeListFragment fragment = new TeeListFragment();

    Bundle args = new Bundle();
    args.putParcelable(ARG_COURSE, course);
    args.putBoolean(ARG_HOLES18, holes18);
    args.putString(ARG_TEE_GENDER, teeGender);

    fragment.setArguments(args);

    return fragment;
  }

  private TeeAdapter adapter;

  private TeeListListener listener;

  private Course course;
  private boolean holes18;
  private String teeGender;

  /**
   * Rebuilt from each cursor: teesEighteen gets one entry per row and teesNine two, front nine
   * then back nine.
   */
  private List teesEighteen;
  private List teesNine;

  private ListView listView;
  private ProgressBar progressBar;

  private View emptyView;

  /**
   * True after task result code 2 or 3 and false after 4 or 5; while true, onTeesLoaded keeps the
   * empty view hidden even when the cursor has no rows.
   */
  private boolean loading;

  private TextView headerView;

  private ServiceManager serviceManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    teesEighteen = new ArrayList();
    teesNine = new ArrayList();

    Bundle args = getArguments();
    course = (Course) args.getParcelable(ARG_COURSE);
    holes18 = args.getBoolean(ARG_HOLES18);
    teeGender = args.getString(ARG_TEE_GENDER);
    adapter = new TeeAdapter(getActivity());

    serviceManager = ServiceManager.getInstance();
    // Registering here, and not only in onResume, puts the listener in place before syncTees
    // submits its task just below.
    serviceManager.registerListener(TASK_TAG, this);

    syncTees();
    getLoaderManager().initLoader(0, null, this);
  }

  private void syncTees() {
    ContentResolver resolver = getActivity().getContentResolver();
    // The provider is asked to delete all rows under Tee.teeUri with no selection, so the loader
    // lists only rows stored after this call.
    resolver.delete(Tee.teeUri, null, null);

    Task task = new Task(GhinService.class);
    task.setAction("com.velteza.android.ghin.action.FIND_TEES");
    task.getExtras().putParcelable("com.velteza.android.ghin.extra.COURSE", course);

    serviceManager.submit(getActivity(), TASK_TAG, task);
  }

  @Override
  public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
    // Only tees whose gender column equals teeGender are loaded, sorted by tee_name; loadTees
    // keeps that order.
    String selection = "gender=?";
    String[] selectionArgs = new String[] {
        teeGender
    };
    return new android.support.v4.content.CursorLoader(getActivity(), Tee.teeUri, TeeColumns.PROJECTION, selection,
                                          selectionArgs, "tee_name");
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader loader) {
    adapter.setTees(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.frag_tee_list, container, false);
    View view;

    view = layout.findViewById(R.id.tee_list_list);
    listView = (ListView) view;
    listView.setOnItemClickListener(this);

    view = layout.findViewById(R.id.tee_list_progress);
    progressBar = (ProgressBar) view;

    view = layout.findViewById(R.id.tee_list_empty);
    emptyView = view;

    view = layout.findViewById(R.id.tee_list_header);
    headerView = (TextView) view;

    return layout;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    android.support.v4.app.Fragment parentFragment = getParentFragment();
    // A parent fragment that implements TeeListListener wins over the activity; if neither does,
    // attaching fails with IllegalStateException.
    if (parentFragment != null && parentFragment instanceof TeeListListener) {
      listener = (TeeListListener) parentFragment;

    } else if (activity instanceof TeeListListener) {
      listener = (TeeListListener) activity;

    } else {
      throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
    }
  }

  public void loadTees(Cursor cursor) {
    // Both lists are emptied first so each load replaces the previous tees; a null or empty cursor
    // leaves them empty.
    teesEighteen.clear();
    teesNine.clear();

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          Tee tee = new Tee();
          tee.assocId = cursor.getLong(TeeColumns.ASSOC_ID);
          tee.clubId = cursor.getLong(TeeColumns.CLUB_ID);
          tee.courseId = cursor.getLong(TeeColumns.COURSE_ID);
          tee.teeId = cursor.getLong(TeeColumns.TEE_ID);
          tee.crpClubId = cursor.getLong(TeeColumns.CRP_CLUB_ID);
          tee.crpCourseId = cursor.getLong(TeeColumns.CRP_COURSE_ID);
          tee.crpTeeId = cursor.getLong(TeeColumns.CRP_TEE_ID);

          tee.assocName = cursor.getString(TeeColumns.ASSOC_NAME);
          tee.clubName = cursor.getString(TeeColumns.CLUB_NAME);
          tee.courseName = cursor.getString(TeeColumns.COURSE_NAME);
          tee.teeName = cursor.getString(TeeColumns.TEE_NAME);
          tee.gender = cursor.getString(TeeColumns.GENDER);

          tee.rating18 = cursor.getFloat(TeeColumns.RATING_18);
          tee.ratingFront9 = cursor.getFloat(TeeColumns.RATING_FRONT_9);
          tee.ratingBack9 = cursor.getFloat(TeeColumns.RATING_BACK_9);

          tee.slope18 = cursor.getInt(TeeColumns.SLOPE_18);
          tee.slopeFront9 = cursor.getInt(TeeColumns.SLOPE_FRONT_9);
          tee.slopeBack9 = cursor.getInt(TeeColumns.SLOPE_BACK_9);

          // Side 0 is the full 18 holes, 1 the front nine and 2 the back nine
          tee.side = 0;
          teesEighteen.add(tee);

          // Each nine-hole entry is a new Tee built from the previous one and given side 1 here
          // and side 2 below; three cursor rows give 3 entries in teesEighteen and 6 in teesNine.
          tee = new Tee(tee);
          tee.side = 1;
          teesNine.add(tee);

          tee = new Tee(tee);
          tee.side = 2;
          teesNine.add(tee);
        } while (cursor.moveToNext());
      }
    }
  }

  public void onTeesLoaded(android.support.v4.content.Loader loader, Cursor cursor) {
    loadTees(cursor);
    // holes18 picks the list, so each tee appears once with 18-hole figures or twice with front
    // and back nine figures.
    adapter.setTees(holes18 ? teesEighteen : teesNine);

    // moveToFirst doubles as the row test, returning false for an empty cursor.
    if (loading || (cursor != null && cursor.moveToFirst())) {
      emptyView.setVisibility(View.GONE);

    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
    onTeesLoaded(loader, (Cursor) data);
  }

  @Override
  public void onTaskResult(Task task, int resultCode, Bundle results) {
    // Codes 2 and 3 show the progress bar, 4 and 5 hide it, and any other code leaves the loading
    // state unchanged.
    switch (resultCode) {
    case 2:
    case 3:
      setLoading(true);
      break;

    case 4:
      setLoading(false);
      break;

    case 5:
      setLoading(false);
      break;

    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // With the listener cleared, onItemClick ignores taps after detach.
    listener = null;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    listView.setAdapter(adapter);

    if (loading) {
      setLoading(true);
    }

    // The header reads "Club - Course", or just the club name when the course name is empty or
    // null.
    String headerText = course.clubName;
    if (!TextUtils.isEmpty(course.courseName)) {
      headerText += " - " + course.courseName;
    }

    headerView.setText(headerText);
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    if (listener != null) {
      // position indexes the adapter's current list, so in nine-hole mode the same course tee
      // comes back with side 1 or side 2.
      Tee tee = (Tee) adapter.getItem(position);
      listener.onTeeSelected(tee);
    }
  }

  /**
   * Can run before the views exist; the flag is stored and applied later in onActivityCreated(Bundle).
   */
  private void setLoading(boolean loading) {
    this.loading = loading;
    if (progressBar != null) {
      int visibility = loading ? View.VISIBLE : View.GONE;
      progressBar.setVisibility(visibility);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is restored here to pair with the unregister in onPause(); notifyTag follows once
    // this listener is in place.
    serviceManager.registerListener(TASK_TAG, this);
    serviceManager.notifyTag(TASK_TAG);
  }

  @Override
  public void onPause() {
    // Unregistering before super.onPause removes this fragment as the TASK_TAG listener while
    // paused; onResume registers it again.
    serviceManager.unregisterListener(TASK_TAG);
    super.onPause();
  }

}
