/*
 * Conditions projection; bindWeather reads columns by these positions, from time at 0 through
 * pressure at 6.
 */
package com.velteza.android.ghin.ui;

interface WeatherConditionsColumns {
    String[] WEATHER_PROJECTION = {
            "time",
            "summary",
            "temp",
            "humidity",
            "wind_speed",
            "visibility",
            "pressure"
    };
}
