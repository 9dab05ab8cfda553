/*
 * Defines a recent-scores report variant that covers nine-hole and combined scores together.
 * buildRequest packs the golfers into a Task for GhinService under the nine-hole/combined action.
 * parseResponse builds the local query that selects rows of either stat type for one GHIN number.
 * bindRow tints each row by its RecentScore's stat type, and because it goes through getActivity
 * it relies on the host attached by fillReport.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

/**
 * Report of nine-hole and combined scores.
 */
public class NineHoleCombinedScoresReport extends RecentScoresReport
{
    public static final Parcelable.Creator CREATOR = new NineHoleCombinedScoresReportCreator();

    public NineHoleCombinedScoresReport()
    {
        // Sets statType to "nine_hole" with no score type; the Parcel constructor instead restores
        // both from the Parcel through the superclass.
        super("nine_hole", null);
    }

    public NineHoleCombinedScoresReport(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public QueryBuilder parseResponse(String ghinNumber)
    {
        final QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.where("ghin_number=?", new String[]{ghinNumber});
        // Unlike the superclass query, this one matches two stat types and adds no date-range
        // conditions, so startDate and endDate have no effect on which rows are selected.
        queryBuilder.where("stat_type=? OR stat_type=?", "nine_hole", "combined");

        return queryBuilder;
    }

    @Override
    public Task buildRequest(Golfer[] golfers)
    {
        final Task request = new Task(GhinService.class);
        request.getExtras().putParcelableArray("com.velteza.android.ghin.extra.GOLFER_ARRAY", golfers);
        request.setAction("com.velteza.android.ghin.action.GET_NINE_HOLE_COMBINED_SCORES");

        return request;
    }

    @Override
    public String getTitle()
    {
        return "stat_type DESC";
    }

    @Override
    public void bindRow(ReportViewHolder holder, Cursor cursor, Object object)
    {
        super.bindRow(holder, cursor, object);
        // The cast requires the row object to be a RecentScore.
        final RecentScore score = (RecentScore) object;
        // Only nine-hole rows get the red background. Combined rows get a transparent background,
        // since the view may be recycled from a nine-hole row.
        if ("nine_hole".equals(score.statType))
        {
            holder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.golf_red));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
