/*
 * Caches one Google Analytics tracker per tracking ID for the life of the application process.
 */
package com.velteza.android.ghin.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GhinApplication extends Application {
  private HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();

  /**
   * Synchronized so concurrent first calls for one ID create and store only one tracker; later
   * calls return the cached one.
   */
  public synchronized Tracker getTracker(String trackingId) {
    if (!trackers.containsKey(trackingId)) {
      Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
      trackers.put(trackingId, tracker);
    }
    return trackers.get(trackingId);
  }
}
