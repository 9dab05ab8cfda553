/*
 * Shows a club's multi-day forecast by two paths at once. A CursorLoader watches the stored
 * forecast rows for the club and feeds them to a ForecastAdapter. At the same time, a
 * FETCH_FORECAST task submitted through the ServiceManager under the tag "club_forecast" asks the
 * service for fresh data. Task status callbacks switch between a progress bar and the list, and
 * the listener for that tag is registered while resumed and removed on pause. The club comes from
 * the arguments bundle, so instances must be built with newInstance.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.Forecast;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

public class ForecastFragment extends Fragment implements LoaderManager.LoaderCallbacks, TaskListener {
	
	private Club club;
    private ForecastAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    private View headerView;
    private ServiceManager serviceManager;

    /**
     * Stores the club under "club"; onCreate reads it back from the arguments, so other ways of
     * creating the fragment leave nothing to read.
     */
    public static ForecastFragment newInstance(Club club) {
		ForecastFragment f = new ForecastFragment();
		Bundle args = new Bundle();
		args.putParcelable("club", club);
		f.setArguments(args);
		return f;
	}

	@Override
    public Loader onCreateLoader(int id, Bundle args) {
		FragmentActivity context = getActivity();
        // Selects this club's forecast rows, ordered by the start column so the days list in
        // ascending order.
        return new CursorLoader(context,
                Forecast.contentUri,
                ForecastColumns.columns, 
                "forecast_club_id=?", 
                new String[] {Long.toString(club.clubId)}, 
                "start");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_forecast, container, false);
        progressBar = (ProgressBar)v.findViewById(R.id.forecast_progress);
    	headerView = v.findViewById(R.id.forecast_header);
        listView = (ListView)v.findViewById(android.R.id.list);
        // The adapter already exists here because onCreate runs before onCreateView.
        listView.setAdapter(adapter);

        View button = v.findViewById(R.id.forecast_btn_conditions);
        button.setOnClickListener(new ForecastConditionsClickListener(this));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceManager = ServiceManager.getInstance();
        // Registered here as well as in onResume, so status callbacks can arrive from creation
        // onward.
        serviceManager.registerListener("club_forecast", this);
        club = getArguments().getParcelable("club");
        adapter = new ForecastAdapter(getActivity());
        // Loader id 0 is this fragment's only loader; it starts after club is assigned above
        // because onCreateLoader reads club.clubId.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader's data goes away, so the list stops reading
        // it.
        adapter.changeCursor(null);
    }

    public void showForecast(Loader loader, Cursor cursor) {
    	// changeCursor swaps in the new cursor and closes the previous one.
    	adapter.changeCursor(cursor);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showForecast(loader, (Cursor)data);
    }
    
    @Override
	public void onTaskResult(Task task, int resultCode, Bundle data) {
    	// Codes 2 and 3 show the progress bar, and 4 and 5 show the list; any other code leaves
    	// the views as they are.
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
        // The progress bar and the content are shown exclusively: loading hides the header and the
        // list, and finishing hides the progress bar.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        headerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // Asks the service for five days of forecast for this club, passing its id and
        // coordinates; status comes back through onTaskResult for the "club_forecast" tag.
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FETCH_FORECAST");
        task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LATITUDE", club.latitude);
        task.getExtras().putDouble("com.velteza.android.ghin.extra.LONGITUDE", club.longitude);
        task.getExtras().putInt("com.velteza.android.ghin.extra.FORECAST_NUM_DAYS", 5);
        serviceManager.submit(getActivity(), "club_forecast", task);
    }

    @Override
	public void onResume() {
    	super.onResume();
    	// Starts from the content view; later task callbacks switch to loading if needed.
    	setLoading(false);
        // Re-registers because onPause removes the listener for this tag, then calls notifyTag for
        // the same tag.
        serviceManager.registerListener("club_forecast", this);
        serviceManager.notifyTag("club_forecast");
	}

	@Override
    public void onPause() {
		// Unregistering before super.onPause stops status callbacks from reaching this fragment
		// while it is paused.
		serviceManager.unregisterListener("club_forecast");
		super.onPause();
	}
}
