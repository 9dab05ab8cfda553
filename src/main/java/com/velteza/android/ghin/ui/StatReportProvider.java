package com.velteza.android.ghin.ui;

/**
 * Supplies a fragment manager and the stat report to show.
 */
public abstract interface StatReportProvider {

  abstract android.support.v4.app.p getFragmentManager();

  abstract StatReport getStatReport();
}
