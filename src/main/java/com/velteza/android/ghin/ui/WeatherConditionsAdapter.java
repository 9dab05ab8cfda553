/*
 * Lists label and value pairs from two parallel lists for the current conditions table. setData
 * swaps in new lists, treating null as empty, and notifies the list. getCount follows values, so
 * labels must be at least as long, or getView fails with an index error. Each entry is cast to
 * CharSequence when bound.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherConditionsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List labels;
    private List values;

    public WeatherConditionsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        setData(null, null);
    }

    public void setData(List labels, List values) {
        if (labels == null) {
            labels = new ArrayList();
        }

        if (values == null) {
            values = new ArrayList();
        }

        this.labels = labels;
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since entries have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View outView = null;
        WeatherRowHolder holder = null;

        // Recycled rows keep their WeatherRowHolder in the tag, so view lookups run only when a
        // row is first inflated.
        if (convertView == null) {
            outView = inflater.inflate(
                    R.layout.item_weather_conditions, parent, false);
            holder = new WeatherRowHolder();
            holder.label = (TextView) outView.findViewById(R.id.item_weather_conditions_label);
            holder.value = (TextView) outView.findViewById(R.id.item_weather_conditions_value);
            outView.setTag(holder);
        } else {
            outView = convertView;
            holder = (WeatherRowHolder) convertView.getTag();
        }

        holder.label.setText((CharSequence) labels.get(position));
        holder.value.setText((CharSequence) values.get(position));
        outView.setOnClickListener(null);

        return outView;
    }
}
