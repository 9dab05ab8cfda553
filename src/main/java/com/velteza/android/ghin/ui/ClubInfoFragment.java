/*
 * Shows one club's details, map, alerts and actions, using two cursor loaders keyed by the club id
 * passed in the arguments. Loader 1 reads the club row into the club field; bindClub then fills
 * the views through bindClubDetails and places the map marker. For public clubs, bindClubDetails
 * also restarts loader 2, and bindAlerts turns its rows into tappable alert views. The map and the
 * club row can arrive in either order, so updateMap runs from both onMapReady and bindClub.
 * Section taps go through onClick to email, dial, directions, web page, login or subscription
 * actions, and the share intent is set on each bind and cleared on pause.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClubInfoFragment
extends BaseGolferFragment
implements
    android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>,
    View.OnClickListener,
    ClubAlertListener,
    OnStringSelectedListener,
    com.google.android.gms.maps.OnMapReadyCallback {
    private SupportMapFragment mapFragment;
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Optional sections start GONE in onCreateView, and bindClubDetails shows each one only when
     * the club has the matching data.
     */
    private View rootView, loginLayout, addressLayout, phoneLayout, emailLayout, registrationLayout, teeTimesLayout, notificationsLayout, notificationsCheck;
    private ImageView clubImage;
    private TextView nameView, addressView, phoneView, emailView;
    private ViewGroup alertsLayout;
    /**
     * Club id taken from the arguments; it is the selection argument of both loaders and the key
     * in the notification subscription list.
     */
    private long clubId;
    /**
     * Null until loader 1 delivers a row, and each delivery builds a new object, so in-memory
     * changes such as enabling through the beta key last only until the next load.
     */
    private Club club;
    /**
     * Counts taps on the club image and is never reset, so the beta key dialog opens on the fifth
     * tap and on every tap after it.
     */
    private int betaTapCount;
    /**
     * Set in onCreate and cleared after the first club-info fetch, so repeated binds of a public
     * club start the fetch service only once per fragment instance.
     */
    private boolean needsInfoFetch;

    /**
     * Stores the club id under "club_id", which onCreate reads back.
     */
    public static ClubInfoFragment newInstance(long clubId) {
        ClubInfoFragment frag = new ClubInfoFragment();
        Bundle args = new Bundle();
        args.putLong("club_id", clubId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_club_info, container, false);

        loginLayout = rootView.findViewById(R.id.club_info_layout_login);
        addressLayout = rootView.findViewById(R.id.club_info_layout_address);
        phoneLayout = rootView.findViewById(R.id.club_info_layout_phone);
        emailLayout = rootView.findViewById(R.id.club_info_layout_email);
        registrationLayout = rootView.findViewById(R.id.club_info_layout_registration);
        teeTimesLayout = rootView.findViewById(R.id.club_info_layout_tee_times);
        notificationsLayout = rootView.findViewById(R.id.club_info_layout_notifications);
        notificationsCheck = rootView.findViewById(R.id.club_info_notifications_check);
        alertsLayout = (ViewGroup)rootView.findViewById(R.id.club_info_layout_alerts);

        clubImage = (ImageView)rootView.findViewById(R.id.club_info_image);
        nameView = (TextView)rootView.findViewById(R.id.club_info_name);
        addressView = (TextView)addressLayout.findViewById(R.id.club_info_address);
        phoneView = (TextView)phoneLayout.findViewById(R.id.club_info_phone);
        emailView = (TextView)emailLayout.findViewById(R.id.club_info_email);

        clubImage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        registrationLayout.setOnClickListener(this);
        teeTimesLayout.setOnClickListener(this);
        notificationsLayout.setOnClickListener(this);

        // Everything except the image and the alerts stays hidden until a club row is bound, so a
        // missing or empty row leaves these sections blank.
        loginLayout.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        registrationLayout.setVisibility(View.GONE);
        teeTimesLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.GONE);
        notificationsCheck.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        this.clubId = arguments.getLong("club_id");
        this.needsInfoFetch = true;

        // Only the club loader starts here, because bindAlerts reads the bound club's name, city
        // and state; bindClubDetails starts the alerts loader once a club exists.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context ctxt = getActivity();

        android.support.v4.content.Loader<Cursor> loader = null;
        // An unknown loader id yields null.
        switch (id) {
        case 1:
            loader = new android.support.v4.content.CursorLoader(ctxt, Club.contentUri, ClubProjection.COLUMNS, "club_id=?",
                new String[] { Long.toString(clubId) }, null);
            break;
        // Selects this club's alerts whose distance_meters is below 0.01, newest start first, with
        // columns in AlertProjection order.
        case 2:
            loader = new android.support.v4.content.CursorLoader(ctxt, ClubAlert.contentUri, AlertProjection.COLUMNS, "alert_club_id=? AND distance_meters< 0.01",
                new String[] { Long.toString(clubId) }, "start DESC");
            break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
        // Routes each finished cursor by loader id: 1 to the club binding and 2 to the alert list.
        switch (loader.getId()) {
        case 1:
            bindClub(data);
            break;
        case 2:
            bindAlerts(data);
            break;
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment in this layout; when the layout has none, no map callback is
        // registered and updateMap never finds a map.
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Tapping the marker's info window opens directions through MapMarkerListener.
        this.googleMap.setOnInfoWindowClickListener(new MapMarkerListener(this));
        updateMap();
    }

    @Override
    public void onStringSelected(String value) {
        // Handles the result of the beta key dialog. An empty entry is ignored, a match enables
        // the club in memory and rebinds, and any other value only shows an error toast.
        if (!TextUtils.isEmpty(value)) {
            if (value.equals(club.betaKey)) {
                club.enabled = true;
                bindClubDetails();
            } else {
                Toast.makeText(getActivity(), R.string.club_beta_key_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void openLink(String email, String subject) {
        sendEmail(email, subject);
    }

    private void bindClub(Cursor data) {
        if ((data != null) && data.moveToFirst()) {
            club = new Club();
            club.clubId = clubId;
            // Column indices follow ClubProjection's order: for example, index 8 is club_name, 5
            // is email and 6 is phone. Reordering that array changes what each field receives.
            club.clubName = data.getString(8);
            club.address1 = data.getString(0);
            club.address2 = data.getString(1);
            club.city = data.getString(2);
            club.state = data.getString(3);
            club.zip = data.getString(4);
            club.phone = data.getString(6);
            club.email = data.getString(5);
            club.betaKey = data.getString(11);
            // Flags are stored as integers, and only the value 1 counts as true.
            club.enabled = 1 == data.getInt(7);
            club.theme = data.getInt(10);
            club.color = data.getString(9);
            club.imageUrl = data.getString(12);
            club.ghinAssocId = data.getLong(13);
            club.ghinClubId = data.getLong(14);
            club.isPublic = 1 == data.getInt(15);
            club.urlRegistration = data.getString(16);
            club.urlTeeTimes = data.getString(17);
            // A value of exactly 0 in either coordinate counts as no location: the map is hidden
            // below and updateMap adds no marker.
            club.latitude = data.getDouble(18);
            club.longitude = data.getDouble(19);

            // Hide the map when the club has no location.
            if (((club.latitude == 0) || (club.longitude == 0)) && (mapFragment != null)) {
                getChildFragmentManager().beginTransaction().hide(mapFragment).commit();
            }

            bindClubDetails();
            updateMap();

            // Casts the host to MainActivity; the analytics event carries the GHIN association id,
            // the GHIN club id and the club name.
            Association association = ((MainActivity)getActivity()).association;
            AnalyticsReporter.reportEvent(getActivity(), 2, 23, association, club, new String[] { Long.toString(club.ghinAssocId),
                Long.toString(club.ghinClubId), club.clubName });
        }
    }

    /**
     * Called from bindClub, onStringSelected and onResume, and expects club to be non-null.
     */
    public void bindClubDetails() {
        nameView.setText(club.clubName);
        nameView.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        addressView.setText(buildAddress(false));

        if (!TextUtils.isEmpty(club.phone)) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneView.setText(PhoneNumberUtils.formatNumber(club.phone));
        }

        if (!TextUtils.isEmpty(club.email)) {
            emailLayout.setVisibility(View.VISIBLE);
            // The email row shows a public or private label, not the address; the address itself
            // is used only when the row is tapped.
            emailView.setText(getString(club.isPublic ? R.string.club_info_email_public : R.string.club_info_email_private));
        }

        if (!TextUtils.isEmpty(club.urlRegistration)) {
            registrationLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(club.urlTeeTimes)) {
            teeTimesLayout.setVisibility(View.VISIBLE);
        }

        // The public branch takes precedence over the enabled one, so a public club never shows
        // the login row or applies its own color, theme or image.
        if (club.isPublic) {
            SessionSettings session = SessionSettings.getInstance(getActivity());

            // The per-club toggle appears only when the user is not subscribed to all public
            // facilities. Its check mark shows whether this club id is in the saved subscription
            // list.
            if (!session.isPublicFacilitySubscriptionsAll()) {
                notificationsLayout.setVisibility(View.VISIBLE);

                List<Long> subscriptionIds = session.getPublicFacilitySubscriptions();
                if (subscriptionIds.contains(clubId)) {
                    notificationsCheck.setVisibility(View.VISIBLE);
                } else {
                    notificationsCheck.setVisibility(View.GONE);
                }
            }

            rootView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The alerts loader is restarted rather than initialized, so it queries again with the
            // current club id on every bind.
            getLoaderManager().restartLoader(2, null, this);

            // Starts GhinService with this club id to fetch club info; needsInfoFetch limits this
            // to once per fragment instance.
            if (needsInfoFetch) {
                Intent intent = new Intent(getActivity(), GhinService.class);
                intent.setAction("com.velteza.android.ghin.action.FETCH_CLUB_INFO");
                intent.putExtra("com.velteza.android.ghin.extra.CLUB_ID", clubId);
                getActivity().startService(intent);

                needsInfoFetch = false;
            }
        } else if (club.enabled) {
            loginLayout.setVisibility(View.VISIBLE);

            // The color string must be one Color.parseColor accepts, or it throws
            // IllegalArgumentException; it tints both the root view and the activity's top
            // background.
            if (!TextUtils.isEmpty(club.color)) {
                rootView.setBackgroundColor(Color.parseColor(club.color));
                ((ImageView)((MainActivity)getActivity()).findViewById(R.id.background_top)).setImageDrawable(new ColorDrawable(Color.parseColor(club.color)));
            }

            // Theme 1 makes the name text white and theme 2 black; any other value keeps the
            // layout's text color.
            switch (club.theme) {
            case 1: {
                nameView.setTextColor(0xffffffff);
            } break;
            case 2: {
                nameView.setTextColor(0xff000000);
            } break;
            }

            ImageLoader.loadImage(getActivity(), club.imageUrl, clubImage);
        }

        // For a club that is disabled or public, the association's large logo goes into the image
        // view. When the inherited association is null, the image is left as it is.
        if ((!club.enabled || club.isPublic) && (association != null)) {
            ImageLoader.loadImage(getActivity(), association.logoLargeUrl, clubImage);
        }

        // The share intent is rebuilt on every bind because onPause() clears it and onResume() binds again.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, club.clubName);
        // The body fills the string resource with the full address (name included), the formatted
        // phone number and the email.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.club_info_email_body, buildAddress(true), PhoneNumberUtils.formatNumber(club.phone), club.email));
        ((MainActivity)getActivity()).setShareIntent(shareIntent);
    }

    /**
     * Rebuilds the alert section from scratch: old views are removed before new ones are added, so
     * a null or empty cursor leaves the section empty.
     */
    private void bindAlerts(Cursor data) {
        List<ClubAlert> alerts = new ArrayList<ClubAlert>();
        if ((data != null) && data.moveToFirst()) {
            do {
                ClubAlert alert = new ClubAlert();
                // Name and location come from the bound club, so this relies on loader 1 having
                // delivered first.
                alert.clubName = club.clubName;
                alert.clubLocation = club.city + ", " + club.state;
                // Column 0 is start, read as epoch milliseconds; the indices follow
                // AlertProjection, so 4 is email and 5 is phone.
                alert.startDate = new Date(data.getLong(0));
                alert.lastName = data.getString(1);
                alert.msg = data.getString(2);
                alert.action = data.getString(3);
                alert.phone = data.getString(5);
                alert.email = data.getString(4);
                alert.tagTypeName = data.getString(6);

                alerts.add(alert);
            } while (data.moveToNext());
        }

        alertsLayout.removeAllViews();
        for (ClubAlert alert : alerts) {
            alertsLayout.addView(createAlertView(alert));
        }
    }

    /**
     * Does nothing until the map and a club with non-zero coordinates both exist. It then adds a
     * marker titled with the club name and centers the camera on it at zoom level 12.
     */
    private void updateMap() {
        if ((googleMap != null) && (club != null) && (club.latitude != 0) && (club.longitude != 0)) {
            LatLng latLng = new LatLng(club.latitude, club.longitude);

            googleMap.addMarker(new MarkerOptions().position(latLng).title(club.clubName));
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 12.0F));
        }
    }

    private View createAlertView(ClubAlert alert) {
        // Inflated against alertsLayout for its layout parameters but not attached; bindAlerts
        // adds the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_detail_alert, alertsLayout, false);

        TextView timeView = (TextView)view.findViewById(R.id.item_club_detail_alert_intro);
        // Shows how long ago the alert started, at minute resolution and in upper case; a start
        // three hours earlier renders as "3 HOURS AGO" in English.
        timeView.setText(DateUtils.getRelativeTimeSpanString(alert.startDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString().toUpperCase());

        TextView msgView = (TextView)view.findViewById(R.id.item_club_detail_alert_title);
        msgView.setText(alert.lastName);
        // The tag carries the alert to AlertClickListener, which opens the detail dialog.
        view.setTag(alert);

        view.setOnClickListener(new AlertClickListener(this));

        return view;
    }

    /**
     * Joins lines with newlines and skips a blank address2. For example, name "Oak Hills",
     * address1 "1 Main St", no address2, city "Reno", state "NV" and zip "89501" with includeName
     * true give "Oak Hills\n1 Main St\nReno, NV 89501".
     */
    private String buildAddress(boolean includeName) {
        StringBuilder builder = new StringBuilder();

        if (includeName) {
            builder.append(club.clubName).append('\n');
        }
        builder.append(club.address1).append('\n');
        if (!TextUtils.isEmpty(club.address2)) {
            builder.append(club.address2).append('\n');
        }
        builder.append(club.city).append(", ").append(club.state).append(" ").append(club.zip);

        return builder.toString();
    }

    /**
     * Flips this club's membership in the saved public-facility subscription list and saves the
     * list. It then starts GhinService to update subscriptions and shows the check mark only if
     * the club is now subscribed.
     */
    private void toggleNotifications() {
        Context ctxt = getActivity();
        SessionSettings session = SessionSettings.getInstance(ctxt);
        List<Long> subscriptionIds = session.getPublicFacilitySubscriptions();
        final boolean wasSubscribed = subscriptionIds.contains(clubId);

        if (wasSubscribed) {
            // Boxing to Long makes remove match by value instead of treating clubId as an index.
            subscriptionIds.remove(Long.valueOf(clubId));
        } else {
            subscriptionIds.add(Long.valueOf(clubId));
        }

        session.savePublicFacilitySubscriptions(subscriptionIds);

        Intent intent = new Intent(getActivity(), GhinService.class);
        intent.setAction("com.velteza.android.ghin.action.UPDATE_PUBLIC_FACILITY_SUBSCRIPTIONS");
        getActivity().startService(intent);

        notificationsCheck.setVisibility(wasSubscribed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.club_info_image: {
            if (++betaTapCount >= 5) {
                ClubBetaKeyDialogFragment dialog = new ClubBetaKeyDialogFragment();
                dialog.show(getChildFragmentManager(), "beta_key");
            }
        } break;
        // Hands the club to MainActivity to start the club login.
        case R.id.club_info_layout_login: {
            ((MainActivity)getActivity()).launchClubLogin(club);
        } break;
        case R.id.club_info_layout_address: {
            openDirections();
        } break;
        case R.id.club_info_layout_phone: {
            dial(club.phone);
        } break;
        case R.id.club_info_layout_email: {
            // Sends with an empty subject; openLink supplies its own subject instead.
            sendEmail(club.email, "");
        } break;
        case R.id.club_info_layout_registration: {
            openWebPage(club.urlRegistration);
        } break;
        case R.id.club_info_layout_tee_times: {
            openWebPage(club.urlTeeTimes);
        } break;
        case R.id.club_info_layout_notifications: {
            toggleNotifications();
        } break;
        }
    }

    @Override
    public void openUrl(String url) {
        // Listener callback routed to the same web page helper that the section taps use.
        openWebPage(url);
    }

    @Override
    public void openPhone(String number) {
        // Listener callback routed to the same dial helper that the phone row uses.
        dial(number);
    }

    private void sendEmail(String email, String subject) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }

    /**
     * Package-visible so MapMarkerListener can call it. It opens a maps URL with the full address,
     * name included, as the destination.
     */
    final void openDirections() {
        String address = buildAddress(true);
        if (!TextUtils.isEmpty(address)) {
            Uri uri = Uri.parse("http://maps.google.com/maps?daddr=" + address);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void dial(String number) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void openWebPage(String url) {
        // Opens the in-app WebActivity with the URL as its data.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.addFlags(4);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Rebinds so the share intent cleared in onPause() is set again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (club != null) {
            bindClubDetails();
        }
    }

    @Override
    public void onPause() {
        ((MainActivity)getActivity()).clearShareIntent();

        super.onPause();
    }
}
