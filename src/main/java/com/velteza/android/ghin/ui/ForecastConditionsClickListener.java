/*
 * Click handler for the forecast screen's conditions button, which hands control to the parent
 * fragment to show current conditions.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ForecastConditionsClickListener implements View.OnClickListener {

    final ForecastFragment fragment;

    ForecastConditionsClickListener(ForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this fragment to be nested in a ClubWeatherFragment; any other parent
        // throws ClassCastException.
        ClubWeatherFragment parent = (ClubWeatherFragment)fragment.getParentFragment();
        parent.showWeatherConditions();
    }
}
