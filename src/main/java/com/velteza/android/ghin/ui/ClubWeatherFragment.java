/*
 * Shows one club's weather in a child frame that holds either current conditions or a forecast,
 * switched through the child fragment manager. newInstance stores the club and a background flag
 * in the arguments, and onCreate reads them back for onCreateView, which may tint the root view
 * with the club's color. onActivityCreated puts conditions in the frame, and the conditions
 * screen's forecast button calls showForecast. onResume reports an analytics event for the club.
 */
package com.velteza.android.ghin.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

public class ClubWeatherFragment extends Fragment {
    private Club club;
    private boolean showBackground;

    public static ClubWeatherFragment newInstance(Club club, boolean showBackground) {
        ClubWeatherFragment f = new ClubWeatherFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        args.putBoolean("show_background", showBackground);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_club_weather,
                container, false);

        if (showBackground) {
            if (!TextUtils.isEmpty(club.color)) {
                // Color.parseColor throws IllegalArgumentException on text it can't parse, so a
                // non-empty club.color must be a color string such as "#1A5F2E".
                v.setBackgroundColor(Color.parseColor(club.color));
            }
        }

        return v;
    }

    public void showForecast() {
        // The swap is not added to the back stack, so Back does not bring conditions back;
        // showWeatherConditions swaps them in again.
        getChildFragmentManager().beginTransaction().replace(R.id.club_weather_frame, ForecastFragment.newInstance(club)).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onResume, so both fields are set before those
        // methods read them.
        club = (Club) getArguments().getParcelable("club");
        showBackground = getArguments().getBoolean("show_background");
    }

    public void showWeatherConditions() {
        getChildFragmentManager().beginTransaction().replace(R.id.club_weather_frame, WeatherConditionsFragment.newInstance(club)).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every run of onActivityCreated(Bundle) puts current conditions back in the frame, replacing a forecast
        // that was shown.
        showWeatherConditions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts getActivity() to MainActivity. The event carries the association id, club number and club
        // name.
        Association association = ((MainActivity) getActivity()).association;
        AnalyticsReporter.reportEvent(getActivity(), 2, 16,
                association, club,
                new String[] {Long.toString(club.ghinAssocId), Long.toString(club.ghinClubId), club.clubName});
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
