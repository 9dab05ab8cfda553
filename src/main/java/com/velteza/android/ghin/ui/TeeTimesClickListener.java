/*
 * Made on each bind by EventAdapter. It holds that row's tee-times URL and opens it in WebActivity
 * through EventAdapter.openUrl when clicked.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.View;

class TeeTimesClickListener implements View.OnClickListener
{
    final EventAdapter adapter;
    final Context context;
    final String url;
    TeeTimesClickListener(EventAdapter adapter, Context context, String url) {
        this.adapter = adapter;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        EventAdapter.openUrl(context, url);
    }
}
