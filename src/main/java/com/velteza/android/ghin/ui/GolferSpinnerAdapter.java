/*
 * Renders each adapter item as two lines of text, so callers must add android.util.Pair items
 * whose first and second values are CharSequences: first goes to text1 and second to text2. The
 * closed spinner and its open drop-down follow the same path but inflate different layouts. Both
 * reuse a recycled row when one is passed in instead of inflating again.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class GolferSpinnerAdapter extends ArrayAdapter {

    public GolferSpinnerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.twoline_spinner_dropdown_item, parent, false);
        }
        // A non-Pair item, or a Pair holding non-text values, fails here with ClassCastException;
        // a null second value leaves text2 blank.
        Pair pair = (Pair)getItem(position);
        CharSequence item = (CharSequence)pair.first;
        CharSequence subItem = (CharSequence)pair.second;

        TextView lineView;

        lineView = (TextView)view.findViewById(android.R.id.text1);
        lineView.setText(item);

        lineView = (TextView)view.findViewById(android.R.id.text2);
        lineView.setText(subItem);

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.twoline_spinner, parent, false);
        }
        Pair pair = (Pair)getItem(position);
        CharSequence item = (CharSequence)pair.first;
        CharSequence subItem = (CharSequence)pair.second;

        TextView lineView;

        lineView = (TextView)view.findViewById(android.R.id.text1);
        lineView.setText(item);

        lineView = (TextView)view.findViewById(android.R.id.text2);
        lineView.setText(subItem);

        return view;
    }
}
