package com.velteza.android.ghin.ui;

/**
 * Supplies the host fragment and the stat report to show.
 */
public abstract interface StatReportProvider {

  abstract android.support.v4.app.Fragment getHostFragment();

  abstract StatReport getStatReport();
}
