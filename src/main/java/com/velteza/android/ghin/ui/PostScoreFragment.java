package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

import java.util.Date;
import java.util.List;

/**
 * Controller for the post score process. This fragment ties together many different sub-fragments
 * and presents the post score interface to the user. It presents these child fragments in sequence,
 * but can be navigated back to the previous sub-step with the back button as well. User selections
 * are fed back to this controller fragment through the {@link TaskListener} and constituent 
 * callback interfaces below.
 * 
 * @see AlertDialogListener
 * @see PostScoreListener
 * @see TaskListener
 * @see TeeListListener
 */
public class PostScoreFragment extends BaseFragment
implements TaskListener, CourseSelectionListener, AlertDialogListener, PostScoreListener, CourseListListener, TeeListListener {

	/**
	 * tee, scoreDate, escScore and scoreType are filled by the step callbacks. postScore reads
	 * tee.courseName and scoreDate.getTime(), so both must be set before it runs.
	 */
	private Association association;
	private Golfer golfer;
	private Tee tee;
	private boolean isEighteenHole;
	private int escScore;
	private String scoreType;
	private Date scoreDate;
	private ProgressDialog progressDialog;
	private ServiceManager serviceManager;

	/**
	 * Creates a new controller, populating the argument metadata to this fragment.
	 * 
	 * @param golfer - the golfer for which we are posting a score
	 * @param assoc - the GHIN association object.
	 * 
	 * @return a new post score controller fragment.
	 */
	public static PostScoreFragment newInstance(Golfer golfer, Association assoc) {
		PostScoreFragment frag = new PostScoreFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("golfer", golfer);
		args.putParcelable("assoc", assoc);
		// The "golfer" and "assoc" keys must match the ones read back in onCreate(Bundle).
		frag.setArguments(args);
		
		frag.setRetainInstance(true);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		serviceManager = ServiceManager.getInstance();
		// Same tag that postScore passes to submit, so post results reach onTaskResult.
		serviceManager.registerListener("post_score", this);
		
		Bundle args = getArguments();
		golfer = args.getParcelable("golfer");
		association = args.getParcelable("assoc");
		
		// Report the opening of the post score process (first step - course selection)
		AnalyticsReporter.reportEvent(getActivity(), 2, 1, association, null, null);
		
		// Present inner course list fragment to select a course
		CourseSelectionFragment frag = CourseSelectionFragment.newInstance(golfer, true, true, true);
		
		getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.list_fade_in, 0)
			.replace(R.id.ghin_modal_frame, frag, "select_course")
			.commit();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.post_score_title);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPause() drops the "post_score" listener, so it is registered again here before the tag is
		// notified.
		serviceManager.registerListener("post_score", this);
		serviceManager.notifyTag("post_score");
	}
	
	@Override
	public void onPause() {
		serviceManager.unregisterListener("post_score");
		dismissProgress();
		super.onPause();
	}
	
	/** Controller listener for tee selection.  */
	@Override
	public void onTeeSelected(Tee tee) {
		this.tee = tee;
		showEndFragment();
	}
	
	/** Controller listener for tee selection. */
	@Override
	public void onTeeSelected2(Tee tee) {
		this.tee = tee;
		showEndFragment();
	}

	/** Controller listener for rating selection. */
	@Override
	public void onRatingSelected(String teeName, float rating, int slope, boolean isHome) {
		tee = new Tee();
		tee.courseName = teeName;
		// Side 0 is read as 18 holes by PostScoreEndFragment and onTeesSelected, and side 1 as
		// front 9. So a home rating becomes an 18-hole tee and any other becomes a front-9 tee.
		tee.side = isHome ? 0 : 1;
		tee.setRating(rating);
		tee.setSlope(slope);
		showEndFragment();
	}
	
	/** Controller listener for score details entry. */
	@Override
	public void setScoreDetails(Date scoreDate, int escScore, String scoreType) {
		this.scoreDate = scoreDate;
		this.escScore = escScore;
		this.scoreType = scoreType;
		// The first submission never overrides warnings. The override is only sent after the user
		// continues past a warning dialog.
		postScore(false);
	}

	/** Generic remove tee listener. */
	@Override
	public void removeTee() {
		getChildFragmentManager().popBackStack(null, 1);
	}
	
	@Override
	public void onCourseSelected(final Course course) {
		final String gender;
		// Any gender other than exactly "M" or "F", including null, maps to "Mixed". Calling
		// equals on the literal avoids a null dereference.
		if ("M".equals(golfer.gender)) {
			gender = "Male";
		} else if ("F".equals(golfer.gender)) {
			gender = "Female";
		} else {
			gender = "Mixed";
		}
		
		final TeeListFragment teeFrag = TeeListFragment.newInstance(course, isEighteenHole, gender);
		showFragment(teeFrag, "tee_list");
	}

	@Override
	public void setLoading(final boolean isEighteenHole) {
		// The hole count stored here is what onCourseSelected passes to TeeListFragment, so this
		// must run before a course is chosen.
		this.isEighteenHole = isEighteenHole;
		final CourseListFragment courseFrag = new CourseListFragment();
		showFragment(courseFrag, "course_list");
	}
	
	/** Task listener for the score posting progress and result. */
	@Override
	public void onTaskResult(Task task, int resultCode, Bundle extras) {
		
		switch (resultCode) {
		// Both in-progress codes call showProgress, which builds the dialog only once. Repeated
		// progress results neither stack dialogs nor change the message.
		case 2:
		case 3:
			// progress continues
			showProgress(getString(R.string.post_score_progress));
			break;
			
		case 4:
			// complete
			dismissProgress();
			onScorePosted();
			break;
			
		case 5:
			// error
			dismissProgress();
			switch (task.getLastResult().getErrorCode()) {			
			// Status 512 gets the network dialog. Every other status falls through to the message
			// handling below.
			case 512:
				NetworkErrorDialog.newInstance(getString(R.string.post_score_error_network), true).show(getChildFragmentManager(), "network_error");
				break;
				
			default:
				// Without extras there is no warning flag to check, so only the generic error
				// toast is shown.
				if (extras != null) {
					String error = task.getLastResult().getMessage();
					Exception exception = task.getLastResult().getException();
					
					Log.e("Ghin", "Error posting scores - " + error, exception);
					
					// boolean indicator to ask the user to continue or cancel.
					// 
					// if continue is selected, this task will be re-run in the UI
					// with the flag.
					if (extras.getBoolean("warning")) {
						// Returning here skips the score error dialog. Choosing continue re-posts
						// through onDialogConfirm with ignoreWarnings set to true.
						showWarning(error);
						return;
					}
					
					// Only this exact message, ignoring case, is swapped for the localized string.
					// Any other server message is shown as is.
					showScoreError("Golfer Validation Failed".equalsIgnoreCase(error)
							? getString(R.string.post_score_error_golfer_validation_failed)
							: error);
				} else {
					Toast.makeText(getActivity(), R.string.post_score_error, Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}
	
	/** Callback dialog listener. 
	 *  Used for warning and score error messages.
	 */
	@Override
	public void onDialogConfirm(AlertDialogFragment dialog) {
		final android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
		
		// These tags must match the ones used in showWarning and showScoreError.
		if (dialog.isTaggedWith(fragmentManager, "warning")) {
			// the user can continue with the exception
			postScore(true);
			
		} else if (dialog.isTaggedWith(fragmentManager, "score_error")) {
			// the user should abort out completely
			dialog.dismiss();
		}
	}

	/** Callback dialog listener 
	 * 
	 *  Used for warning messages.
	 * - the only option here is to cancel.
	 */
	@Override
	public void onDialogCancel(AlertDialogFragment dialog) {
		if (dialog.isTaggedWith(getChildFragmentManager(), "warning")) {
			dialog.dismiss();
		}
	}
	
	private void showFragment(android.support.v4.app.Fragment frag, String tag) {
		// Every step after the first course selection goes through here with forward and reverse
		// animations. The first step in onCreate(Bundle) uses only a fade-in.
		getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_enter, R.anim.activity_exit, R.anim.reverse_activity_enter, R.anim.reverse_activity_exit)
			.replace(R.id.ghin_modal_frame, frag, tag)
			.addToBackStack((String) null)
			.commit();
	}
	
	private void showEndFragment() {
		// Needs golfer and tee to be set already. Every caller assigns tee just before this.
		showFragment(PostScoreEndFragment.newInstance(golfer, tee), "post_score_end");
	}
	
	private void onScorePosted() {
		// completion toast
		Toast.makeText(getActivity(), R.string.post_score_success, Toast.LENGTH_LONG).show();
		
		// log score usage and send to analytics
		logPostedScore();
		
		// load extra launch arguments
		final Bundle args = new Bundle();
		// The recent-scores section label is passed under "stat_view" for the launched
		// MainActivity.
		args.putString("stat_view", getString(R.string.my_profile_section_scores_recent));
		
		// launch and complete.
		ActivityNavigator.launch(getActivity(), MainActivity.class, 2, args);
		dismiss();
	}

	// log and analytics reporting
	private void logPostedScore() {
		// score usage report
		AnalyticsReporter.reportEvent(getActivity()
				, 3
				, 0
				, association
				, null
				, new String[] {
					golfer.hcpIndexDisplay // golfer hcp index display
					, Long.toString(golfer.golferAssocId) // golfer assoc id
					, Long.toString(golfer.golferClubId) // golfer club id
					, golfer.golferClubName // golfer club name
					, Integer.toString(escScore) // adj gross score
					, TextUtils.isEmpty(tee.courseName) ? tee.clubName : tee.courseName // tee played
		});
		
		// club/course label
		String course = Long.toString(golfer.golferClubId) + " " + golfer.golferClubName;
		
		// tee name
		final StringBuilder b = new StringBuilder();
		// Club and course are joined with " - " only when both are present. "Oak" and "North" give
		// "Oak - North", one alone gives just that name, and neither gives "".
		if (!TextUtils.isEmpty(tee.clubName)) {
			b.append(tee.clubName);
		}
		if (!TextUtils.isEmpty(tee.courseName)) {
			if (b.length() > 0) {
				b.append(" - ");
			}
			b.append(tee.courseName);
		}
		String tees = b.toString();
		// report to analytics view with labels, club/course, tee name, etc.
		AnalyticsReporter.reportScore(getActivity(), association, course, tees, escScore, golfer.hcpIndexDisplay, scoreType);
	}
	
	public void showWarning(String message) {
		new AlertDialogFragment.Builder()
			.setTitle(getString(R.string.dialog_score_warning_title))
			.setMessage(message)
			.setPositiveText(getString(R.string.dialog_score_warning_btn_continue))
			.setNegativeText(getString(R.string.dialog_score_warning_btn_cancel))
			.show(getChildFragmentManager(), "warning");
	}
	
	public void showScoreError(String message) {
		new AlertDialogFragment.Builder()
			.setTitle(getString(R.string.dialog_score_error_title))
			.setMessage(message)
			.setPositiveText(getString(R.string.dialog_score_error_btn_ok))
			.show(getChildFragmentManager(), "score_error");
		
	}

	private void postScore(boolean ignoreWarnings) {
		
		// A copy of the shared tee is posted. With clubName "Oak" and an empty courseName, the posted
		// tee gets "Oak" as its course name while the shared tee and the analytics label stay as they were.
		final Tee postedTee = copyTee(tee);
		if (TextUtils.isEmpty(postedTee.courseName)) {
			postedTee.courseName = postedTee.clubName;
		}
		
		final Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.POST_SCORE");
		final Bundle extras = task.getExtras();
		extras.putParcelable("com.velteza.android.ghin.extra.GOLFER", golfer);
		extras.putLong("com.velteza.android.ghin.extra.SCORE_DATE", scoreDate.getTime());
		extras.putString("com.velteza.android.ghin.extra.SCORE_TYPE", scoreType);
		extras.putParcelable("com.velteza.android.ghin.extra.TEE", postedTee);
		extras.putInt("com.velteza.android.ghin.extra.SCORE_ESC_SCORE", escScore);
		// False on the first try and true only after the user accepts a warning.
		extras.putBoolean("com.velteza.android.ghin.extra.SCORE_OVERRIDE_WARNINGS", ignoreWarnings);
		
		serviceManager.submit(getActivity(), "post_score", task);
	}
	
	private static Tee copyTee(Tee source) {
		final Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(source, 0);
			parcel.setDataPosition(0);
			return parcel.readParcelable(Tee.class.getClassLoader());
		} finally {
			parcel.recycle();
		}
	}
	
	/** Shows a progress dialog to indicate service interaction. 
	 * @see dismissProgress */
	public void showProgress(String message) {
		// Only one dialog exists at a time, and later calls keep the first message. It cannot be
		// cancelled, so it stays until result 4 or 5 dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity(), R.style.Ghin_AlertDialog);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	/** Dismisses a progress started with showProgress. @see showProgress */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next showProgress create a fresh dialog.
			progressDialog = null;
		}
	}

	@Override
	public void onTeesSelected(List tees) {
		final Course course = new Course();
		
		// Only the first tee is used, so an empty list throws here. Its side also sets the 18-hole
		// flag later used for the tee list.
		final Tee tee = (Tee) tees.get(0);
		isEighteenHole = (tee.side == 0);
		course.assocId = tee.assocId;
		course.clubId = tee.clubId;
		course.courseId = tee.courseId;
		course.crpClubId = tee.crpClubId;
		course.crpCourseId = tee.crpCourseId;
		course.assocName = tee.assocName;
		course.clubName = tee.clubName;
		course.courseName = tee.courseName;
		course.stateAbbr = tee.stateAbbr;
		
		// The tee's identifiers are copied into a new Course so the normal course path can open
		// the tee list.
		onCourseSelected(course);
	}
}
