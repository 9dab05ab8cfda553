/*
 * Callback that receives the club and the link a user picked in ClubLinkListFragment.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLink;

public interface ClubLinkListener {
    void onClubLinkSelected(Club club, ClubLink link);
}
