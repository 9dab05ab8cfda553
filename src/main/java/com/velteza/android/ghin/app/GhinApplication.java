package com.velteza.android.ghin.app;

import android.app.Application;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.g;

import java.util.HashMap;

public class GhinApplication extends Application {
  private HashMap<String, g> trackers = new HashMap<String, g>();

  /**
   * Synchronized so that two callers asking for the same id at once get one shared cached tracker
   * instead of each creating one.
   */
  public synchronized g getTracker(String trackingId) {
    if (!trackers.containsKey(trackingId)) {
      g tracker = a_2.a(this).a(trackingId);
      trackers.put(trackingId, tracker);
    }
    return trackers.get(trackingId);
  }
}
