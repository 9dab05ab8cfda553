package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.a.g;
import android.support.v4.app.at;
import android.support.v4.app.p;
import android.support.v4.app.s;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.WeatherConditions;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the latest stored weather for one club and asks GhinService to refresh it. Progress for
 * that refresh arrives through onTaskResult under TASK_ID.
 */
public class WeatherConditionsFragment extends p
        implements at, TaskListener {
    /**
     * The same key goes to submit, registerListener, unregisterListener and notifyTag, so all four
     * must agree on it.
     */
    private static final String TASK_ID = "club_weather_conditions";

    private ServiceManager serviceManager;
    private Club club;
    private TextView dateView;
    private TextView summaryView;
    private TextView tempView;
    private ListView listView;
    private ProgressBar progressBar;
    private WeatherConditionsAdapter adapter;

    /**
     * The club travels in the arguments under "club" and is read back in a(Bundle).
     */
    public static WeatherConditionsFragment newInstance(Club club) {
        WeatherConditionsFragment f = new WeatherConditionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        f.g(args);
        return f;
    }

    @Override
    public android.support.v4.a.n a(int id, Bundle args) {
        s activity = j();
        return new g(activity,
                WeatherConditions.contentUri,
                WeatherConditionsColumns.WEATHER_PROJECTION,
                "weather_club_id=?",
                new String[] {Long.toString(club.clubId)},
                null);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_weather_conditions,
                container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.weather_conditions_progress);
        dateView = (TextView) v.findViewById(R.id.weather_conditions_date);
        summaryView = (TextView) v.findViewById(R.id.weather_conditions_summary);
        tempView = (TextView) v.findViewById(R.id.weather_conditions_temp);
        listView = (ListView) v.findViewById(android.R.id.list);
        listView.setAdapter(adapter);

        View forecastBtn = v.findViewById(R.id.weather_conditions_btn_forecast);
        forecastBtn.setOnClickListener(new ForecastClickListener(this));

        return v;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        serviceManager = ServiceManager.getInstance();
        serviceManager.registerListener(TASK_ID, this);

        // Must be set before the call below, because a(int, Bundle) dereferences club.clubId to
        // build its selection.
        club = (Club) i().getParcelable("club");

        adapter = new WeatherConditionsAdapter(j());
        r().a(0, null, this);
    }

    @Override
    public void a(android.support.v4.a.n loader) {
        // Empties the list rows. The date, summary and temperature views keep their last text.
        adapter.setData(null, null);
    }

    /**
     * Only the first row is used. With a null or empty cursor nothing changes, so the old values
     * stay on screen. Indexes: 0 time, 1 summary, 2 temp, 3 humidity, 4 wind_speed, 5 visibility,
     * 6 pressure.
     */
    public void bindWeather(android.support.v4.a.n loader, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            // Labels and values are added in pairs, so position i in both lists describes the same
            // reading.
            List labels = new ArrayList();
            List values = new ArrayList();

            labels.add(a(R.string.club_weather_conditions_label_humidity));
            values.add(a(R.string.club_weather_conditions_value_humidity, new Object[] {cursor.getInt(3)}));
            labels.add(a(R.string.club_weather_conditions_label_wind_speed));
            values.add(a(R.string.club_weather_conditions_value_wind_speed, new Object[] {cursor.getInt(4)}));
            labels.add(a(R.string.club_weather_conditions_label_visibility));
            values.add(a(R.string.club_weather_conditions_value_visibility, new Object[] {cursor.getInt(5)}));
            labels.add(a(R.string.club_weather_conditions_label_pressure));
            values.add(a(R.string.club_weather_conditions_value_pressure, new Object[] {cursor.getFloat(6)}));

            adapter.setData(labels, values);

            // The time column is treated as epoch milliseconds with minute resolution. A reading
            // taken five minutes ago shows as "5 MINUTES AGO".
            String date = DateUtils.getRelativeTimeSpanString(cursor.getLong(0),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS)
                    .toString().toUpperCase();
            dateView.setText(date);
            tempView.setText(a(R.string.club_weather_conditions_value_temp, new Object[] {cursor.getInt(2)}));
            summaryView.setText(cursor.getString(1));
        }
    }

    @Override
    public void a(android.support.v4.a.n loader, Object data) {
        bindWeather(loader, (Cursor) data);
    }

    @Override
    public void onTaskResult(Task t, int resultCode, Bundle results) {
        // Codes 2 and 3 show the progress bar, and 4 and 5 hide it. Any other code leaves the
        // views as they are. The results bundle is never read.
        switch (resultCode) {
        case 2:
        case 3:
            setLoading(true);
            break;
        case 4:
            setLoading(false);
            break;
        case 5:
            setLoading(false);
            break;
        }
    }

    /**
     * The progress bar and the content are exclusive: exactly one of them is visible.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility((loading) ? View.VISIBLE : View.GONE);
        dateView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        summaryView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        tempView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        listView.setVisibility((loading) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // Only the club id and coordinates are sent. New data can reach the screen only through
        // the loader query, since onTaskResult ignores results.
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FETCH_WEATHER_CONDITIONS");
        task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LATITUDE", club.latitude);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LONGITUDE", club.longitude);
        serviceManager.submit(j(), TASK_ID, task);
    }

    @Override
    public void t() {
        super.t();
        // Registers again because u() unregisters, then calls notifyTag for this key.
        setLoading(false);
        serviceManager.registerListener(TASK_ID, this);
        serviceManager.notifyTag(TASK_ID);
    }

    @Override
    public void u() {
        // Unregistered before super.u(); t() registers again.
        serviceManager.unregisterListener(TASK_ID);
        super.u();
    }
}
