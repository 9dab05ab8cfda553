/*
 * Feeds a list of recent courses into list rows that show club and course name, tee with nine-hole
 * side, and rating over slope. The constructor resolves the two side labels once and starts with
 * an empty list, and setCourses swaps the list and refreshes. getView inflates a row only when no
 * recycled one is given, and keeps its text views in a CourseRowHolder2 tag so later binds skip
 * the lookups.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecentCourseAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List courses;
  /**
   * Keeps at least one integer digit and exactly one decimal, so a rating of 72 shows as 72.0.
   */
  private static final DecimalFormat SCORE_FORMAT = new DecimalFormat("##0.0");
  private String frontNineLabel;
  private String backNineLabel;

  public RecentCourseAdapter(final Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    frontNineLabel = this.context.getString(R.string.post_score_my_courses_front_9);
    backNineLabel = this.context.getString(R.string.post_score_my_courses_back_9);
    setCourses(null);
  }

  public void setCourses(final List courses) {
    // A null list becomes an empty one, so getCount works before any data arrives.
    this.courses = courses != null ? courses : new ArrayList();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return courses.size();
  }

  @Override
  public Object getItem(final int position) {
    return courses.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    ViewGroup view = (ViewGroup) convertView;
    CourseRowHolder2 holder;
    if (view == null) {
      view = (ViewGroup) inflater.inflate(R.layout.item_my_course, parent, false);
      holder = new CourseRowHolder2();
      holder.clubView = (TextView) view.findViewById(R.id.item_my_course_club);
      holder.teeView = (TextView) view.findViewById(R.id.item_my_course_tee);
      holder.ratingView = (TextView) view.findViewById(R.id.item_my_course_rating_slope);
      view.setTag(holder);
    } else holder = (CourseRowHolder2) view.getTag();
    final RecentCourse course = (RecentCourse) courses.get(position);
    String clubName = course.clubName;
    // With club Pine and course North the row reads Pine - North; an empty course name leaves the
    // club name alone.
    if (!TextUtils.isEmpty(course.courseName)) clubName =
       (new StringBuilder()).append(clubName).append(" - ").append(course.courseName).toString();
    holder.clubView.setText(clubName);
    String side = null;
    // Side 1 picks the front-nine label and 2 the back-nine label; any other value leaves no side.
    switch (course.side) {
      default:
        break;

      case 1:
        side = frontNineLabel;
        break;

      case 2:
        side = backNineLabel;
        break;
    }
    final StringBuilder teeText = new StringBuilder();
    if (!TextUtils.isEmpty(course.teeName)) teeText.append(course.teeName);
    if (!TextUtils.isEmpty(side)) {
      // The separator appears only when both parts exist, e.g. Blue - followed by the front-nine
      // label, or just the label when the tee name is empty.
      if (teeText.length() > 0) teeText.append(" - ");
      teeText.append(side);
    }
    holder.teeView.setText(teeText);
    // Rating 72 with slope 113 renders as 72.0/113.
    holder.ratingView.setText((new StringBuilder()).append(SCORE_FORMAT.format(course.getRating()))
       .append("/").append(course.getSlope()).toString());
    return view;
  }
}
