/*
 * Hosts the course-and-tee picking flow in a child frame and reports the chosen tee to the parent
 * fragment or activity that implements TeeSelectionListener. It starts with
 * CourseSelectionFragment. setLoading pushes CourseListFragment, and onCourseSelected or
 * onTeesSelected pushes TeeListFragment; each push goes onto the child back stack. Every route
 * that yields a tee ends in onTeeSelected, which forwards the tee and then dismisses the flow: a
 * tee list pick, a favorite or recent course, or a typed rating and slope. eighteenHoles is set by
 * setLoading or onTeesSelected and read when the tee list is opened.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ncga.R;

import java.util.List;

public class CourseSelectionFlowFragment extends BaseFragment implements CourseSelectionListener, CourseListListener, TeeListListener {

	private Golfer golfer;
	private TeeSelectionListener teeListener;
	private boolean eighteenHoles;

	/**
	 * The flags are stored under keys that onCreate reads back. The caller's order is holes before
	 * favorites.
	 */
	public static CourseSelectionFlowFragment newInstance(Golfer golfer, boolean showHoles, boolean showFavorites, boolean allowManualEntry) {
		CourseSelectionFlowFragment f = new CourseSelectionFlowFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("golfer", golfer);
		bundle.putBoolean("show_holes", showHoles);
		bundle.putBoolean("show_favorites", showFavorites);
		bundle.putBoolean("allow_manual", allowManualEntry);
		f.setArguments(bundle);
		return f;
	}


	/**
	 * Each step replaces the modal frame's content and joins the back stack, so Back pops to the
	 * previous step. The animations cover both the push and the pop.
	 */
	private void showModal(Fragment frag, String tag) {
		getChildFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.activity_enter, R.anim.activity_exit, R.anim.reverse_activity_enter, R.anim.reverse_activity_exit)
				.replace(R.id.ghin_modal_frame, frag, tag)
				.addToBackStack((String) null)
				.commit();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Fragment parent = getParentFragment();
		// A parent fragment takes precedence over the activity. If neither implements the
		// callback, attaching fails at once instead of failing later on a tee pick.
		if (parent != null && parent instanceof TeeSelectionListener) {
			teeListener = (TeeSelectionListener) parent;
		}
		else if (activity instanceof TeeSelectionListener) {
			teeListener = (TeeSelectionListener) activity;
		}
		else throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
	}


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Bundle b = getArguments();
		this.golfer = b.getParcelable("golfer");
		final boolean showHoles = b.getBoolean("show_holes");
		final boolean showFavorites = b.getBoolean("show_favorites");
		final boolean allowManual = b.getBoolean("allow_manual");

		// The first step is added only on first creation. After a restore, the child fragment
		// manager brings the child back itself, and adding it again would put two of them in the
		// frame.
		if(bundle == null) {
			// The child's factory takes favorites before holes, so the two flags change position
			// here.
			final CourseSelectionFragment f = CourseSelectionFragment.newInstance(this.golfer, showFavorites, showHoles, allowManual);
			f.setRetainInstance(true);

			getChildFragmentManager().beginTransaction()
					.add(R.id.ghin_modal_frame, f, "select_course")
					.commit();
		}
	}


	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		setTitleText(R.string.select_course_title);
	}


	@Override
	public void onCourseSelected(Course course) {

		// Gender code to tee filter: "M" gives Male, "F" gives Female, and any other value, null
		// included, gives Mixed.
		String tee_gender = "Mixed";
		if("M".equals(this.golfer.gender)) {
			tee_gender = "Male";
		}
		else if("F".equals(this.golfer.gender)) {
			tee_gender = "Female";
		}

		final TeeListFragment f = TeeListFragment.newInstance(course, this.eighteenHoles, tee_gender);
		showModal(f, "tee_list");
	}


	/**
	 * Receives recent or favorite courses that had no loadable tee and treats them as final tees.
	 */
	@Override
	public void onTeeSelected2(Tee tee) {
		onTeeSelected(tee);
	}


	@Override
	public void onRatingSelected(String courseName, float rating, int slope, boolean eighteenHoles) {
		Tee t = new Tee();
		t.courseName = courseName;
		// Side 0 marks an 18-hole rating and side 1 a nine-hole one. This is the same encoding
		// onTeesSelected reads back.
		t.side = eighteenHoles ? 0 : 1;
		t.setRating(rating);
		t.setSlope(slope);

		onTeeSelected(t);
	}


	/**
	 * Rebuilds a Course from the first tee's ids and names and then opens its tee list. The list
	 * must hold at least one tee. The hole count comes from that tee's side: side 0 gives 18, and
	 * any other side gives nine.
	 */
	@Override
	public void onTeesSelected(List tees) {
		Course course = new Course();
		Tee t = (Tee) tees.get(0);
		this.eighteenHoles = (0 == t.side);
		course.assocId = t.assocId;
		course.clubId = t.clubId;
		course.courseId = t.courseId;
		course.crpClubId = t.crpClubId;
		course.crpCourseId = t.crpCourseId;
		course.assocName = t.assocName;
		course.clubName = t.clubName;
		course.courseName = t.courseName;
		course.stateAbbr = t.stateAbbr;
		onCourseSelected(course);
	}


	@Override
	public void onTeeSelected(Tee tee) {
		// The listener is cleared in onDetach(), hence the null check. The tee is passed on before the
		// flow is dismissed.
		if(this.teeListener != null) {
			this.teeListener.onTeeSelected(tee);
		}
		dismiss();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that a tee picked after detaching is not sent to a host that is gone.
		// onTeeSelected checks for null.
		this.teeListener = null;
	}


	/**
	 * Records the hole count and pushes the course list. CourseSelectionFragment calls this when
	 * its search task reports result code 4.
	 */
	@Override
	public void setLoading(boolean eighteenHoles) {
		this.eighteenHoles = eighteenHoles;
		showModal(new CourseListFragment(), "course_list");
	}

}
