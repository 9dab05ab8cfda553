/*
 * Report of revision scores that marks used scores and shows a header above the first flagged row.
 * It requests revision scores for the golfers from GhinService. Because getReportType returns
 * "revision", the inherited parseResponse filters stored rows on that type. tScore2 fills the
 * header text and is parceled after the superclass fields.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

/**
 * Report the recent revision scores.
 */
public class RevisionScoresReport extends RecentScoresReport
{
    public static final Parcelable.Creator CREATOR = new RevisionScoresReportCreator();
    private int tScore2;

    public RevisionScoresReport(int tScore2)
    {
        // The implicit super() call sets statType to "recent" with no score type, but the
        // getReportType override supplies the type used for querying.
        this.tScore2 = tScore2;
    }

    public RevisionScoresReport(Parcel parcel)
    {
        super(parcel);
        // Read after the superclass fields, matching the order in writeToParcel.
        tScore2 = parcel.readInt();
    }

    @Override
    public Task buildRequest(Golfer[] golfers)
    {
        final Task request = new Task(GhinService.class);
        request.getExtras().putParcelableArray("com.velteza.android.ghin.extra.GOLFER_ARRAY", golfers);
        request.setAction("com.velteza.android.ghin.action.GET_REVISION_SCORES");
        return request;
    }

    @Override
    public String getTitle()
    {
        return "t_score ASC";
    }

    @Override
    public String formatValue(String valueString, Object object)
    {
        // Used scores get a "* " prefix, so "72" becomes "* 72"; the object must be a RecentScore.
        return ((RecentScore) object).used ? "* " + valueString : valueString;
    }

    @Override
    public void bindRow(ReportViewHolder holder, Cursor cursor, Object object)
    {
        super.bindRow(holder, cursor, object);

        final TextView headerView =
                (TextView) holder.itemView.findViewById(R.id.item_revision_header);
        // show the header only on the first row whose column 9 flag is set
        final boolean isTScore2 = cursor.getInt(9) == 1;
        // Starting false means the row at position 0 shows the header when it is flagged.
        boolean wasTScore2 = false;
        // Looks at the previous row, then moves forward again so the caller's cursor stays on the
        // current row. For example, flags 0,0,1,1 show the header only on the third row.
        if (cursor.getPosition() > 0 && cursor.moveToPrevious())
        {
            wasTScore2 = cursor.getInt(9) == 1;
            cursor.moveToNext();
        }

        if (isTScore2 && !wasTScore2)
        {
            headerView.setText(
                    getActivity().getString(R.string.revision_scores_tscore_header, tScore2));
            headerView.setVisibility(View.VISIBLE);
        }
        else
        {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getReportType()
    {
        return "revision";
    }

    /**
     * The layout used for each row of the report
     *
     * @return - the row layout resource
     */
    @Override
    public int getRowCount()
    {
        return R.layout.item_revision_score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(tScore2);
    }
}
