/*
 * Supplies favorite-course rows to a list. setCourses swaps in a list of UserFavoriteCourse and
 * notifies the list. getView fills each row with a title, a tee-and-side line and a rating/slope
 * line, recycling rows through a ViewHolder2 stored as the view's tag.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FavoriteCourseAdapter extends BaseAdapter {
	/**
	 * Keeps at least one integer digit and exactly one decimal, so a rating of 72 prints as "72.0"
	 * and 68.4 as "68.4".
	 */
	private static final DecimalFormat RATING_FORMAT = new DecimalFormat("##0.0");

	private LayoutInflater inflater;
	private List courses;
  private String frontNineLabel;
  private String backNineLabel;

	public FavoriteCourseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
    frontNineLabel = context.getString(R.string.post_score_my_courses_front_9);
    backNineLabel = context.getString(R.string.post_score_my_courses_back_9);
		courses = new ArrayList();
	}

	/**
	 * Keeps the given list itself, so later changes to it show up on the next redraw. The list
	 * must be non-null because getCount calls size() on it.
	 */
	public void setCourses(List courses) {
		this.courses = courses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they are not tied to a course across reloads.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewGroup viewGroup = (ViewGroup)view;
		ViewHolder2 holder;

		// A null view means there is nothing to recycle, so a row is inflated and its text views
		// are cached in a holder tag; a recycled row reuses that tag.
		if (viewGroup == null) {
			viewGroup = (ViewGroup)inflater.inflate(R.layout.item_favorite_course, parent, false);

			holder = new ViewHolder2();
			holder.clubName = (TextView)viewGroup.findViewById(R.id.item_favorite_course_club);
			holder.teeName = (TextView)viewGroup.findViewById(R.id.item_favorite_course_tee);
			holder.ratingSlope = (TextView)viewGroup.findViewById(R.id.item_favorite_course_rating_slope);

			viewGroup.setTag(holder);
		} else {
			holder = (ViewHolder2)viewGroup.getTag();
		}

		UserFavoriteCourse course = (UserFavoriteCourse)courses.get(position);

		String clubName = course.clubName;
		String courseName = course.courseName;
		// Club "Oak Hills" with course "North" gives "Oak Hills - North"; an empty course name
		// leaves only the club name.
		String title = !TextUtils.isEmpty(courseName) ? clubName + " - " + courseName : clubName;
		holder.clubName.setText(title);
		// Side 1 and side 2 map to the front-nine and back-nine labels. Any other value, such as
		// the 0 used for 18-hole entries, leaves side null, and then only the tee shows.
		String side = null;
		switch(course.side) {
		case 1: side = frontNineLabel ;
			break ;
		case 2: side = backNineLabel ;
			break ;
		}

		String tee = course.teeName;
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(tee)) {
			sb.append(tee);
		}
		// The separator goes in only when both parts exist: tee "Blue" with side 1 gives "Blue - "
		// followed by the front-nine label.
		if (!TextUtils.isEmpty( side)) {
			if (sb.length() > 0) {
				sb.append(" - ");
			}
			sb.append(side);
		}
		holder.teeName.setText(sb);

		String ratingSlope = String.format("%s/%s", RATING_FORMAT.format(course.getRating()), course.getSlope());
		holder.ratingSlope.setText(ratingSlope);

		return viewGroup;
	}
}
