/*
 * Turns forecast cursor rows into list items. newView inflates a row and caches its text views in
 * a ForecastViewHolder stored as the view's tag, and bindView fills those views from the current
 * row by fixed column index. The cursor starts out null, and the owning fragment supplies it later
 * through changeCursor.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ForecastAdapter extends CursorAdapter {
    /**
     * Three-letter weekday in US English, so a Monday timestamp formats as "Mon".
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
    private LayoutInflater inflater;

    public ForecastAdapter(Context context) {
        // No cursor yet and no auto-requery, so rows appear only after changeCursor is called.
        super(context, null, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ForecastViewHolder viewHolder = (ForecastViewHolder)view.getTag();
        // Indexes follow ForecastColumns: 1 is the start time in epoch milliseconds, 2 the
        // summary, 3 the precipitation chance, 4 the high and 5 the low.
        Date date = new Date(cursor.getLong(1));
        // "Mon" becomes "MON".
        viewHolder.dateView.setText(dayFormat.format(date).toUpperCase(Locale.US));
        viewHolder.summaryView.setText(cursor.getString(2));
        // The doubled percent sign is a literal, so 40 shows as "40%".
        viewHolder.precipView.setText(String.format("%d%%", cursor.getInt(3)));
        // A high of 72 shows as "72°".
        viewHolder.highView.setText(String.format("%d\u00b0", cursor.getInt(4)));
        viewHolder.lowView.setText(String.format("%d\u00b0", cursor.getInt(5)));
        // Clears any listener left on a reused row view.
        view.setOnClickListener(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup container) {
        // attachToRoot is false because the list adds the row itself.
        View view = inflater.inflate(R.layout.item_forecast, container, false);
        ForecastViewHolder viewHolder = new ForecastViewHolder();
        viewHolder.dateView = (TextView)view.findViewById(R.id.item_forecast_date);
        viewHolder.summaryView = (TextView)view.findViewById(R.id.item_forecast_summary);
        viewHolder.precipView = (TextView)view.findViewById(R.id.item_forecast_precip);
        viewHolder.highView = (TextView)view.findViewById(R.id.item_forecast_high);
        viewHolder.lowView = (TextView)view.findViewById(R.id.item_forecast_low);
        view.setTag(viewHolder);
        return view;
    }

}
