/*
 * Alert columns in the order ClubInfoFragment.bindAlerts reads them by index.
 */
package com.velteza.android.ghin.ui;

interface AlertProjection {
    String[] COLUMNS = {
        "start",
        "lastName",
        "msg",
        "action",
        "email",
        "phone",
        "tagTypeName"
    };
}
