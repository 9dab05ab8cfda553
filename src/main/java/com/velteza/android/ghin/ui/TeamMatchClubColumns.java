/*
 * Holds one shared constant array naming two columns, club_id and club_name, in that order.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchClubColumns {
  String[] columns = {
      "club_id",
      "club_name"
  };
}
