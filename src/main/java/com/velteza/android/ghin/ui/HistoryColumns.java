/*
 * Projection for history queries; callers read columns 1 to 3 by index.
 */
package com.velteza.android.ghin.ui;

interface HistoryColumns {

  String[] projection = {
      "_id",
      "revision_date",
      "display",
      "value"
  };
}
