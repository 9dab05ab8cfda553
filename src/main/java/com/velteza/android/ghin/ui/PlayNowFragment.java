/*
 * Lists nearby club offers, clubs with online registration and clubs with online tee times,
 * switched by a segmented selector. Choosing a segment asks GhinService to sync data around the
 * stored location, swaps the list's adapter and restarts the matching CursorLoader, whose cursor
 * goes into the alert or club adapter. LocationFinder is asked for a location in onResume and
 * cancelled in onPause; a fix stores the coordinates, hides the location settings header and
 * starts a sync. Taps on club rows open the row's URL in WebActivity, and the link, URL and phone
 * callbacks route to email, web and dialer intents.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.location.LocationCallback;
import com.velteza.android.ghin.location.LocationFinder;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

public class PlayNowFragment extends BaseGolferFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, LocationCallback, ClubAlertListener {

    /**
     * LOADER_REGISTRATION and LOADER_TEE_TIMES both feed clubAdapter, so only one of them is kept
     * running at a time.
     */
    private static final int LOADER_SPECIALS = 1;
    private static final int LOADER_REGISTRATION = 2;
    private static final int LOADER_TEE_TIMES = 3;

    private static final String EXTRA_MODE = "mode";

    /**
     * Values of the "mode" argument; each picks the segment checked when the view is built.
     */
    private static final int MODE_SPECIALS = 0;
    private static final int MODE_REGISTRATION = 1;
    private static final int MODE_TEE_TIMES = 2;

    private LocationFinder locationWatcher;
    private TextView locationErrorText;
    private ListView listView;
    private View locationSettingsHeader;
    private View notificationsButton;
    private SegmentedGroup sectionSelector;
    private ClubAlertAdapter alertAdapter;
    private PlayNowClubAdapter clubAdapter;
    private int mode;
    /**
     * Both coordinates stay 0 until the first fix, and refreshClubs reads 0 as no location.
     */
    private boolean hasLocation;
    private double latitude;
    private double longitude;

    private void updateHeaderVisibility() {
        // The header offering location settings is shown only while no fix is known.
        locationSettingsHeader.setVisibility(hasLocation ? View.GONE : View.VISIBLE);
    }

    final void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    static double toMiles(double meters) {
        // Uses 0.00062137 miles per meter; e.g. 1609 meters gives 0.9998 miles.
        return 0.00062137 * meters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; a missing "mode" key falls back to the offers segment.
        mode = getArguments().getInt(EXTRA_MODE, MODE_SPECIALS);
        alertAdapter = new ClubAlertAdapter(this);
        clubAdapter = new PlayNowClubAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after onCreateView and used only from onResume and onPause.
        locationWatcher = new LocationFinder(getActivity());
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    final void openSubscriptions() {
        Intent intent = new Intent(getActivity(), PublicFacilitySubscriptionsActivity.class);
        // The association's assocId reaches the subscriptions screen under the "assoc_id" key.
        intent.putExtra("assoc_id", association.assocId);
        startActivity(intent);
    }

    private void sendEmail(String to, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The recipient goes in the mailto URI and the subject as an extra, so only apps that
        // handle mailto are offered.
        intent.setData(Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }

    private void refreshClubs() {
        // A coordinate of exactly 0 counts as no fix, so no sync starts before onLocationFound has
        // stored real values.
        if (latitude == 0 || longitude == 0) {
            return;
        }

        Intent intent;
        ClubListHandler.ClubListCriteria criteria;
        // Each section also syncs the data of the sections listed after it
        switch (sectionSelector.getCheckedRadioButtonId()) {
            // With offers checked, three service starts go out (specials, registration clubs, tee
            // time clubs); with tee times checked, only one.
            case R.id.play_now_section_offers:
                intent = new Intent(getActivity(), GhinService.class);
                intent.setAction("com.velteza.android.ghin.action.SYNC_CLUB_SPECIALS");
                intent.putExtra("com.velteza.android.ghin.extra.LATITUDE", latitude);
                intent.putExtra("com.velteza.android.ghin.extra.LONGITUDE", longitude);
                getActivity().startService(intent);

            case R.id.play_now_section_registration:
                intent = new Intent(getActivity(), GhinService.class);
                // Each criteria object carries the coordinates and a single filter flag and
                // travels to the service as an intent extra.
                criteria = new ClubListHandler.ClubListCriteria();
                criteria.registrationOnly = true;
                criteria.latitude = latitude;
                criteria.longitude = longitude;
                intent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
                intent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", criteria);
                getActivity().startService(intent);

            case R.id.play_now_section_tee_times:
                intent = new Intent(getActivity(), GhinService.class);
                criteria = new ClubListHandler.ClubListCriteria();
                criteria.teeTimesOnly = true;
                criteria.latitude = latitude;
                criteria.longitude = longitude;
                intent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
                intent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", criteria);
                getActivity().startService(intent);
                break;
        }
    }

    private void openWebsite(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        // The URL becomes the intent data; onItemClick passes only non-empty URLs.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void openLink(String email, String subject) {
        sendEmail(email, subject);
    }

    @Override
    public void openUrl(String url) {
        openWebsite(url);
    }

    @Override
    public void openPhone(String phone) {
        dialPhone(phone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_play_now, container, false);
        locationSettingsHeader = view.findViewById(R.id.play_now_header_location_settings);
        locationErrorText = (TextView) view.findViewById(R.id.play_now_error_location_msg);
        // All views that onCheckedChanged touches are assigned before the selector is checked
        // below.
        view.findViewById(R.id.play_now_header_btn_settings).setOnClickListener(new LocationSettingsClickListener(this));
        notificationsButton = view.findViewById(R.id.play_now_btn_notifications);
        notificationsButton.setOnClickListener(new NotificationsClickListener(this));

        listView = (ListView) view.findViewById(android.R.id.list);
        // The club adapter is attached by default; the offers segment swaps in alertAdapter.
        listView.setAdapter(clubAdapter);
        listView.setOnItemClickListener(this);

        sectionSelector = (SegmentedGroup) view.findViewById(R.id.play_now_selector);
        sectionSelector.setTintColor(getResources().getColor(R.color.golf_dark_blue));
        sectionSelector.setOnCheckedChangeListener(this);
        // When check changes the selected segment, it calls onCheckedChanged right away. latitude
        // is still 0 then, so refreshClubs returns without syncing. A mode outside 0 to 2 checks
        // nothing and starts no loader.
        switch (mode) {
            case MODE_SPECIALS:
                sectionSelector.check(R.id.play_now_section_offers);
                break;

            case MODE_REGISTRATION:
                sectionSelector.check(R.id.play_now_section_registration);
                break;

            case MODE_TEE_TIMES:
                sectionSelector.check(R.id.play_now_section_tee_times);
                break;
        }
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        FragmentActivity context = getActivity();
        switch (id) {
            case LOADER_SPECIALS: {
                QueryBuilder queryBuilder = new QueryBuilder();
                // Specials must have a positive distance; the highest priority comes first, and
                // within a priority the nearest.
                queryBuilder.where("distance_meters>0", new String[0]);
                return new CursorLoader(context, ClubAlert.contentUri, ClubAlertColumns.alertProjection, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), "priority DESC, distance_meters");
            }

            case LOADER_REGISTRATION: {
                QueryBuilder queryBuilder = new QueryBuilder();
                // Adds conditions for a non-empty registration URL and a positive distance; rows
                // sort nearest first.
                queryBuilder.where("url_registration!=''", new String[0]);
                queryBuilder.where("distance_meters>0", new String[0]);
                return new CursorLoader(context, Club.contentUri, PlayNowClubColumns.clubProjection, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), "distance_meters");
            }

            case LOADER_TEE_TIMES: {
                QueryBuilder queryBuilder = new QueryBuilder();
                // Same shape as the registration query, but on the tee time URL.
                queryBuilder.where("url_tee_times!=''", new String[0]);
                queryBuilder.where("distance_meters>0", new String[0]);
                return new CursorLoader(context, Club.contentUri, PlayNowClubColumns.clubProjection, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), "distance_meters");
            }
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Both club loaders deliver into clubAdapter; changeCursor also closes the cursor it
        // replaces.
        switch (loader.getId()) {
            case LOADER_SPECIALS:
                alertAdapter.changeCursor(data);
                break;

            case LOADER_REGISTRATION:
                clubAdapter.changeCursor(data);
                break;

            case LOADER_TEE_TIMES:
                clubAdapter.changeCursor(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter lets go of its cursor here, since the loader is about to close it.
        switch (loader.getId()) {
            case LOADER_SPECIALS:
                alertAdapter.changeCursor(null);
                break;

            case LOADER_REGISTRATION:
                clubAdapter.changeCursor(null);
                break;

            case LOADER_TEE_TIMES:
                clubAdapter.changeCursor(null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Runs first; the selector already reports the new segment, so the sync matches the
        // section just chosen.
        refreshClubs();
        // Moves the list back to its first row for the new section.
        listView.setSelectionAfterHeaderView();
        switch (checkedId) {
            case R.id.play_now_section_offers:
                locationErrorText.setText(R.string.play_now_error_location_msg_alerts);
                notificationsButton.setVisibility(View.VISIBLE);
                listView.setAdapter(alertAdapter);
                // Alert rows handle taps through their own listeners, so the list's item click is
                // turned off for this segment.
                listView.setOnItemClickListener(null);
                getLoaderManager().restartLoader(LOADER_SPECIALS, null, this);
                break;

            case R.id.play_now_section_registration:
                locationErrorText.setText(R.string.play_now_error_location_msg_registration);
                notificationsButton.setVisibility(View.GONE);
                listView.setAdapter(clubAdapter);
                listView.setOnItemClickListener(this);
                // The tee time loader is destroyed first so a late result cannot replace this
                // section's rows in the shared clubAdapter.
                getLoaderManager().destroyLoader(LOADER_TEE_TIMES);
                getLoaderManager().restartLoader(LOADER_REGISTRATION, null, this);
                break;

            case R.id.play_now_section_tee_times:
                locationErrorText.setText(R.string.play_now_error_location_msg_tee_times);
                notificationsButton.setVisibility(View.GONE);
                listView.setAdapter(clubAdapter);
                listView.setOnItemClickListener(this);
                // The registration loader is destroyed for the same reason in the other direction.
                getLoaderManager().destroyLoader(LOADER_REGISTRATION);
                getLoaderManager().restartLoader(LOADER_TEE_TIMES, null, this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the club segments set a URL, and a null or empty URL is ignored, e.g. when
        // getColumnString finds no row.
        String url = null;
        switch (sectionSelector.getCheckedRadioButtonId()) {
            case R.id.play_now_section_registration:
                url = clubAdapter.getRegistrationUrl(position);
                break;

            case R.id.play_now_section_tee_times:
                url = clubAdapter.getTeeTimesUrl(position);
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            openWebsite(url);
        }
    }

    @Override
    public void onLocationFound(double latitude, double longitude) {
        // Stores the fix, then refreshClubs syncs whichever segment is checked.
        this.latitude = latitude;
        this.longitude = longitude;
        hasLocation = true;
        updateHeaderVisibility();
        refreshClubs();
    }

    @Override
    public void onLocationUnavailable() {
        // The stored coordinates are kept, so segment changes still sync around an earlier fix.
        hasLocation = false;
        updateHeaderVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a MainActivity, or this cast throws ClassCastException.
        Association association = ((MainActivity) getActivity()).association;
        AnalyticsReporter.reportEvent(getActivity(), 2, 27, association, null, null);
        // The header shows the last known state until the location callback arrives.
        updateHeaderVisibility();
        locationWatcher.requestLocation(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending request so no location callback is handled while paused.
        locationWatcher.cancel();
    }
}
