/*
 * Shows the latest stored conditions for one club and starts a fresh fetch for them. A
 * CursorLoader reads rows for the club's id from WeatherConditions.contentUri, and bindWeather
 * puts the first row into the header views and into the adapter's four label and value rows.
 * onActivityCreated submits a GhinService task under TASK_ID with the club id and coordinates, and
 * onTaskResult toggles the progress bar from its result codes. The listener for TASK_ID is
 * registered in onCreate and onResume and removed in onPause.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

public class WeatherConditionsFragment extends Fragment
        implements LoaderCallbacks, TaskListener {
    /**
     * A single key ties together registerListener, submit, notifyTag and unregisterListener for
     * this screen's fetch.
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
     * The club travels in the arguments under "club" and is read back in onCreate(Bundle).
     */
    public static WeatherConditionsFragment newInstance(Club club) {
        WeatherConditionsFragment f = new WeatherConditionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        f.setArguments(args);
        return f;
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        FragmentActivity activity = getActivity();
        // The club id fills the ? placeholder as text, so club 42 binds "42". With no sort order,
        // the provider decides which row comes first.
        return new CursorLoader(activity,
                WeatherConditions.contentUri,
                WeatherConditionsColumns.WEATHER_PROJECTION,
                "weather_club_id=?",
                new String[] {Long.toString(club.clubId)},
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_weather_conditions,
                container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.weather_conditions_progress);
        dateView = (TextView) v.findViewById(R.id.weather_conditions_date);
        summaryView = (TextView) v.findViewById(R.id.weather_conditions_summary);
        tempView = (TextView) v.findViewById(R.id.weather_conditions_temp);
        listView = (ListView) v.findViewById(android.R.id.list);
        // adapter is built in onCreate, which runs before onCreateView, so it is already set here.
        listView.setAdapter(adapter);

        View forecastBtn = v.findViewById(R.id.weather_conditions_btn_forecast);
        forecastBtn.setOnClickListener(new ForecastClickListener(this));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceManager = ServiceManager.getInstance();
        // Registering here, and not only in onResume, puts the listener in place before
        // onActivityCreated submits the task.
        serviceManager.registerListener(TASK_ID, this);

        // Must be set before the call below, because onCreateLoader(int, Bundle) dereferences club.clubId to
        // build its selection.
        club = (Club) getArguments().getParcelable("club");

        adapter = new WeatherConditionsAdapter(getActivity());
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Empties the table; the date, summary and temperature views keep their last text.
        adapter.setData(null, null);
    }

    public void bindWeather(android.support.v4.content.Loader loader, Cursor cursor) {
        // A null or empty cursor changes nothing, leaving earlier text or the layout's defaults.
        if (cursor != null && cursor.moveToFirst()) {
            List labels = new ArrayList();
            List values = new ArrayList();

            // Labels and values are added in pairs so both lists stay the same length, as the
            // adapter needs; the indices follow WEATHER_PROJECTION.
            labels.add(getString(R.string.club_weather_conditions_label_humidity));
            values.add(getString(R.string.club_weather_conditions_value_humidity, new Object[] {cursor.getInt(3)}));
            labels.add(getString(R.string.club_weather_conditions_label_wind_speed));
            values.add(getString(R.string.club_weather_conditions_value_wind_speed, new Object[] {cursor.getInt(4)}));
            labels.add(getString(R.string.club_weather_conditions_label_visibility));
            values.add(getString(R.string.club_weather_conditions_value_visibility, new Object[] {cursor.getInt(5)}));
            labels.add(getString(R.string.club_weather_conditions_label_pressure));
            values.add(getString(R.string.club_weather_conditions_value_pressure, new Object[] {cursor.getFloat(6)}));

            adapter.setData(labels, values);

            // time is taken as epoch milliseconds and phrased relative to now at minute
            // resolution: five minutes ago gives "5 MINUTES AGO" in English, and toUpperCase uses
            // the default locale.
            String date = DateUtils.getRelativeTimeSpanString(cursor.getLong(0),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS)
                    .toString().toUpperCase();
            dateView.setText(date);
            tempView.setText(getString(R.string.club_weather_conditions_value_temp, new Object[] {cursor.getInt(2)}));
            summaryView.setText(cursor.getString(1));
        }
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        bindWeather(loader, (Cursor) data);
    }

    @Override
    public void onTaskResult(Task t, int resultCode, Bundle results) {
        // Codes 2 and 3 show the progress bar, 4 and 5 hide it, and any other code leaves the view
        // as it is.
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

    public void setLoading(boolean loading) {
        // The progress bar and the content views are shown in turn, never together.
        progressBar.setVisibility((loading) ? View.VISIBLE : View.GONE);
        dateView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        summaryView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        tempView.setVisibility((loading) ? View.GONE : View.VISIBLE);
        listView.setVisibility((loading) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each run submits a new fetch carrying the club id, latitude and longitude as extras.
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FETCH_WEATHER_CONDITIONS");
        task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LATITUDE", club.latitude);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LONGITUDE", club.longitude);
        serviceManager.submit(getActivity(), TASK_ID, task);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again because onPause() unregisters, then calls notifyTag for this key.
        setLoading(false);
        // This is registered after the reset above, so whatever notifyTag delivers for the key
        // lands after setLoading(false).
        serviceManager.registerListener(TASK_ID, this);
        serviceManager.notifyTag(TASK_ID);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause(); onResume() registers again.
        serviceManager.unregisterListener(TASK_ID);
        super.onPause();
    }
}
