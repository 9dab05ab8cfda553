/*
 * Click handler for the conditions screen's forecast button; it asks the enclosing club weather
 * fragment to show its forecast.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ForecastClickListener implements View.OnClickListener {

    final WeatherConditionsFragment fragment;

    ForecastClickListener(WeatherConditionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Casts fragment.getParentFragment() to ClubWeatherFragment; anything else fails with ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((ClubWeatherFragment) fragment.getParentFragment()).showForecast();
    }
}
