/*
 * Base report for a golfer's recent scores and the parent of the nine-hole, by-course and revision
 * variants. buildRequest builds a GhinService Task carrying the golfers, stat type, score type and
 * date range. parseResponse builds the matching local query on GHIN number, report type and, when
 * set, dates. fillReport stores the host, getActivity reaches the host's activity through it and
 * reset clears it, so getActivity only works between fillReport and reset. statType, scoreType and
 * both dates survive parceling; tScore and the host do not.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.util.Date;

/**
 * Report the recent scores for a golfer.
 */
public class RecentScoresReport extends StatReport
{
    public static final Parcelable.Creator CREATOR = new RecentScoresReportCreator();

    private String statType;
    private String scoreType;
    private StatReportProvider reportHost;
    private Date startDate;
    private Date endDate;
    /**
     * Returned by getColumnCount and set with setTScore.
     */
    private int tScore;

    public RecentScoresReport()
    {
        this("recent", null);
    }

    public RecentScoresReport(Parcel parcel)
    {
        super(parcel);
        statType = parcel.readString();
        scoreType = parcel.readString();
        // The read order must match writeToParcel: superclass fields, statType, scoreType, start,
        // end. Subclasses read their own fields after this.
        startDate = new Date(parcel.readLong());
        endDate = new Date(parcel.readLong());
    }

    public RecentScoresReport(String statType, String scoreType)
    {
        this.statType = statType;
        this.scoreType = scoreType;
        // Epoch 0 for both dates means no range: parseResponse skips the date filter, while
        // buildRequest still sends 0 for both.
        setDateRange(new Date(0), new Date(0));
    }

    @Override
    public QueryBuilder parseResponse(String ghinNumber)
    {
        final QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.where("ghin_number=?", new String[]{ghinNumber});
        // Uses getReportType rather than statType, so subclasses that override it, such as
        // RevisionScoresReport, query their own type.
        queryBuilder.where("stat_type=?", new String[]{getReportType()});

        // The range filter needs both bounds above 0. For example, start 1000 and end 0 adds no
        // date condition, while start 1000 and end 5000 adds date>=1000 and date<=5000, both
        // inclusive.
        if (startDate.getTime() > 0 && endDate.getTime() > 0)
        {
            queryBuilder.where("date>=?",
                    new String[]{Long.toString(startDate.getTime())});
            queryBuilder.where("date<=?",
                    new String[]{Long.toString(endDate.getTime())});
        }

        return queryBuilder;
    }

    /**
     * Does nothing here; subclasses call it before adding their own row styling.
     */
    @Override
    public void bindRow(ReportViewHolder holder, Cursor cursor, Object object)
    {
    }

    @Override
    public String formatValue(String valueString, Object object)
    {
        return valueString;
    }

    @Override
    public Task buildRequest(Golfer[] golfers)
    {
        final Task request = new Task(GhinService.class);
        request.setAction("com.velteza.android.ghin.action.GET_RECENT_SCORES");
        final Bundle extras = request.getExtras();
        extras.putParcelableArray("com.velteza.android.ghin.extra.GOLFER_ARRAY", golfers);
        extras.putString("com.velteza.android.ghin.extra.STAT_TYPE", statType);
        extras.putString("com.velteza.android.ghin.extra.SCORE_TYPE", scoreType);

        // Dates left at the constructor's defaults pass this check and are sent as 0.
        if (startDate != null && endDate != null)
        {
            request.getExtras()
                    .putLong("com.velteza.android.ghin.extra.DATE_START", startDate.getTime());
            request.getExtras()
                    .putLong("com.velteza.android.ghin.extra.DATE_END", endDate.getTime());
        }

        return request;
    }

    public void setTScore(int tScore)
    {
        this.tScore = tScore;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    /**
     * Attaches the host that displays this report.
     *
     * @param reportHost - the host displaying this report
     */
    @Override
    public void fillReport(StatReportProvider reportHost)
    {
        this.reportHost = reportHost;
    }

    public void setDateRange(Date startDate, Date endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String getReportType()
    {
        return statType;
    }

    @Override
    public void reset()
    {
        reportHost = null;
    }

    protected Activity getActivity()
    {
        return reportHost.getHostFragment().getActivity();
    }

    @Override
    public int getColumnCount()
    {
        return tScore;
    }

    /**
     * The layout used for each row of the report
     *
     * @return - the row layout resource
     */
    @Override
    public int getRowCount()
    {
        return R.layout.item_recent_score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(statType);
        dest.writeString(scoreType);
        // Both dates must be non-null here, and the write order is the order the Parcel
        // constructor reads back.
        dest.writeLong(startDate.getTime());
        dest.writeLong(endDate.getTime());
    }
}
