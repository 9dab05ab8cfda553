package com.velteza.android.ghin.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

/**
 * Fills R.id.club_weather_frame with either the current conditions or the forecast, replacing one
 * with the other.
 */
public class ClubWeatherFragment extends p {
    private Club club;
    private boolean showBackground;

    public static ClubWeatherFragment newInstance(Club club, boolean showBackground) {
        ClubWeatherFragment f = new ClubWeatherFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        args.putBoolean("show_background", showBackground);
        f.g(args);
        return f;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_club_weather,
                container, false);

        if (showBackground) {
            // club.color must be a string Color.parseColor accepts, such as "#336699". Anything
            // else throws IllegalArgumentException.
            v.setBackgroundColor(Color.parseColor(club.color));
        }

        return v;
    }

    public void showForecast() {
        m().a().b(R.id.club_weather_frame, ForecastFragment.newInstance(club)).b();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        club = (Club) i().getParcelable("club");
        showBackground = i().getBoolean("show_background");
    }

    public void showWeatherConditions() {
        m().a().b(R.id.club_weather_frame, WeatherConditionsFragment.newInstance(club)).b();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Every run of d(Bundle) puts current conditions back in the frame, replacing a forecast
        // that was shown.
        showWeatherConditions();
    }

    @Override
    public void t() {
        super.t();
        // Casts j() to MainActivity. The event carries the association id, club number and club
        // name.
        Association association = ((MainActivity) j()).association;
        AnalyticsReporter.reportEvent(j(), 2, 16,
                association, club,
                new String[] {Long.toString(club.assocId), Long.toString(club.clubNumber), club.clubName});
    }

    @Override
    public void u() {
        super.u();
    }
}
