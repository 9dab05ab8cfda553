/*
 * Forwards a click on the footer weather shortcut to the host fragment's openWeather.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class WeatherClickListener implements View.OnClickListener {
    final ClubHomeFragment host;

    WeatherClickListener(ClubHomeFragment f) {
        host = f;
    }

    public void onClick(View v) {
        host.openWeather();
    }
}
