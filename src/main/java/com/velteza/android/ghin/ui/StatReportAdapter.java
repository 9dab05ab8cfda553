/*
 * Turns a golfer's scores for one stat report into list rows. newLoader builds the CursorLoader
 * from the report's QueryBuilder and the COLUMNS projection. readScore reads each row of that
 * cursor into a RecentScore by fixed index. bindView fills the four common views and then passes
 * the same row to report.bindRow. The order of COLUMNS is what ties the loader's cursor to those
 * indexes.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.util.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of a stat report: the report's row layout, bound with the score's date, course, score
 * (as the report formats it) and differential, then handed to the report's bindRow.
 */
class StatReportAdapter extends CursorAdapter {
    /**
     * Projection of the report queries. Index 9 is t_score, which RevisionScoresReport reads.
     */
    static final String[] COLUMNS = {
            "_id", "ghin_number", "score", "rating", "slope", "diff", "date", "type",
            "course_name", "t_score", "used", "stat_type"
    };

    /**
     * Month and day are not zero-padded, and Locale.US keeps the output the same whatever the
     * device locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);

    private final StatReport report;

    StatReportAdapter(Context context, StatReport report) {
        // Starts with no cursor and flag 0, so no rows show until a cursor is given to the
        // adapter.
        super(context, null, 0);
        this.report = report;
    }

    /** The loader of a golfer's scores for the report, in the report's order. */
    static CursorLoader newLoader(Context context, StatReport report, String ghinNumber) {
        // A builder with no conditions yields a null selection, so every row at recentScoreUri
        // loads.
        QueryBuilder query = report.parseResponse(ghinNumber);
        return new CursorLoader(context, RecentScore.recentScoreUri, COLUMNS,
                query.getSelection(), query.getSelectionArgs(), report.getTitle());
    }

    /**
     * Reads by position, so indexes 1 to 11 must match COLUMNS; _id at index 0 is not read. Flag
     * columns count as true only when they hold 1.
     */
    static RecentScore readScore(Cursor cursor) {
        RecentScore score = new RecentScore();
        score.ghinNumber = cursor.getString(1);
        score.score = cursor.getInt(2);
        score.rating = cursor.getFloat(3);
        score.slope = cursor.getInt(4);
        score.diff = cursor.getFloat(5);
        score.scoreDate = new Date(cursor.getLong(6));
        score.type = cursor.getString(7);
        score.courseName = cursor.getString(8);
        score.tScore = 1 == cursor.getInt(9);
        score.used = 1 == cursor.getInt(10);
        score.statType = cursor.getString(11);
        return score;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The layout is the resource id returned by report.getRowCount; the holder is made once
        // here and reused by bindView through the view's tag.
        View view = LayoutInflater.from(context).inflate(report.getRowCount(), parent, false);
        view.setTag(new ReportViewHolder(view));
        return view;
    }

    /**
     * A row layout may leave out any of the four views, which is then skipped.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ReportViewHolder holder = (ReportViewHolder) view.getTag();
        RecentScore score = readScore(cursor);
        setText(holder.dateView, dateFormat.format(score.scoreDate));
        setText(holder.courseView, score.courseName);
        setText(holder.scoreView, report.formatValue(Integer.toString(score.score), score));
        // One decimal with a dot separator, so a differential of 12.34 shows as 12.3.
        setText(holder.diffView, String.format(Locale.US, "%.1f", score.diff));
        // Called last, so the report can overwrite any of the four views set above.
        report.bindRow(holder, cursor, score);
    }
}
