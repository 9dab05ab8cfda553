/*
 * Binds course rows from a cursor into list items and turns a row back into a Course. It starts
 * with no cursor, and the list fragment supplies one through changeCursor. Columns are read by
 * index in CourseColumns order, so club_name (6) fills the name line and course_name (7) fills the
 * details line.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ncga.R;

public class CourseListAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    public CourseListAdapter(Context context) {
        super(context, null, false);
        this.inflater = LayoutInflater.from(context);
    }

    public Course getCourse(int position) {
        Course course = new Course();
        Cursor c = getCursor();

        // With a null cursor or a position the cursor can't reach, the Course comes back with
        // default fields. Moving here also shifts the shared cursor's position.
        if (c != null && c.moveToPosition(position)) {
            course.assocId = c.getLong(2);
            course.clubId = c.getLong(3);
            course.courseId = c.getLong(1);
            course.crpClubId = c.getLong(4);
            course.crpCourseId = c.getLong(5);
            course.clubName = c.getString(6);
            course.courseName = c.getString(7);
        }

        return course;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CourseRowHolder holder = (CourseRowHolder) view.getTag();

        String details = cursor.getString(7);
        // Values under two characters hide the details line: null or "A" hides it, while "North"
        // shows it.
        if (details == null || details.length() < 2) {
            holder.detailsView.setVisibility(View.GONE);
        } else {
            holder.detailsView.setText(details);
            holder.detailsView.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(cursor.getString(6));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_course, parent, false);
        CourseRowHolder holder = new CourseRowHolder();
        holder.nameView = (TextView) v.findViewById(R.id.item_course_name);
        holder.detailsView = (TextView) v.findViewById(R.id.item_course_details);
        v.setTag(holder);
        return v;
    }
}
