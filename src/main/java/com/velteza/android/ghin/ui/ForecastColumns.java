/*
 * Projection for forecast queries; ForecastAdapter reads these columns by their position in this
 * array.
 */
package com.velteza.android.ghin.ui;

interface ForecastColumns {
	
    String[] columns = {
		"_id", 
		"start", 
		"summary", 
		"chance_precip_daytime", 
		"max_temp", 
		"min_temp" 
	};
}
