/*
 * Callbacks through which a host opens a club alert's contact targets.
 */
package com.velteza.android.ghin.ui;

public interface ClubAlertListener {
    void openLink(String email, String emailSubject);

    void openPhone(String phoneNum);

    void openUrl(String url);
}
