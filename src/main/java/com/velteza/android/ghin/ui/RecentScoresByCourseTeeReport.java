/*
 * Recent-scores report variant limited to one course and tee. The caller sets the RecentCourse
 * with setRecentCourse, and buildRequest sends it with the golfers to GhinService under the
 * by-course action. Querying and row binding are inherited unchanged.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;

/**
 * Report the recent scores for a specific course/tee
 */
public class RecentScoresByCourseTeeReport extends RecentScoresReport
{
    public static final Parcelable.Creator CREATOR = new RecentScoresByCourseTeeReportCreator();
    /**
     * Not written to or read from the Parcel, so an instance created from a Parcel holds null here
     * until setRecentCourse is called.
     */
    private RecentCourse recentCourse;

    public RecentScoresByCourseTeeReport()
    {
        super("by_course", null);
    }

    public RecentScoresByCourseTeeReport(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public Task buildRequest(Golfer[] golfers)
    {
        final Task request = new Task(GhinService.class);
        request.setAction("com.velteza.android.ghin.action.GET_RECENT_SCORES_BY_COURSE");
        final Bundle extras = request.getExtras();
        extras.putParcelableArray("com.velteza.android.ghin.extra.GOLFER_ARRAY", golfers);
        // Unlike the superclass request, no stat type, score type or date range is added.
        extras.putParcelable("com.velteza.android.ghin.extra.RECENT_COURSE", recentCourse);

        return request;
    }

    public void setRecentCourse(RecentCourse recentCourse)
    {
        this.recentCourse = recentCourse;
    }
}
