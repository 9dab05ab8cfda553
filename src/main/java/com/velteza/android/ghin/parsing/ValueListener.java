/*
 * Parses the element's text with ParseUtils.parseFloat into hcpIndexValue of the golfer currently
 * being built.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class ValueListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ValueListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.hcpIndexValue = ParseUtils.parseFloat(str);
        // Any '+' in the text negates the parsed value, so "+1.5" is stored as a negative number,
        // the same sign convention RequestFactory.parseIndex uses.
        if (str.contains("+")) {
            this.owner.golfer.hcpIndexValue *= -1.0f;
        }
    }
}
