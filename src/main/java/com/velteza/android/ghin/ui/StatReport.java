/*
 * Abstract base for a parcelable statistics report: subclasses build a Task request for given
 * golfers, parse the response text into a QueryBuilder, fill and reset their data from a
 * StatReportProvider, and bind cursor rows and format values for display. The base writes and
 * reads no fields, so any state a subclass holds has to be written in writeToParcel and read back
 * in its Parcel constructor.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.QueryBuilder;

abstract public class StatReport implements Parcelable {
    abstract public String getReportType();
    abstract public String getTitle();
    abstract public int getRowCount();
    abstract public int getColumnCount();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public StatReport() {
    }

    public StatReport(Parcel in) {
    }

    public abstract void reset();
    public abstract void fillReport(StatReportProvider provider);
    public abstract void bindRow(ReportViewHolder holder, Cursor cursor, Object data);
    public abstract String formatValue(String column, Object data);

    public abstract Task buildRequest(Golfer[] golfers);
    public abstract QueryBuilder parseResponse(String data);
}
