/*
 * Keeps a Spinner's adapter labels and a parallel list of values in step, index for index, with
 * the prompt's null value at 0 when a prompt is given. The two shorter constructors only supply
 * default layouts to the full one, which attaches the adapter and this listener before filling the
 * entries. Selections reach the listener by two paths: selectValue calls it directly, and the
 * spinner calls onItemSelected. reportedPosition keeps one change from being reported twice.
 */
package com.velteza.android.ghin.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a Spinner with labels and their values. An optional prompt is the first entry, with a
 * null value. Selections go to a SpinnerSelectionListener.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {
    private final Spinner spinner;
    private final ArrayAdapter<String> adapter;
    private final String prompt;
    private final List<String> values = new ArrayList<String>();
    private SpinnerSelectionListener listener;
    /**
     * The position last reported, so the spinner's own later callback for it is not reported
     * again.
     */
    private int reportedPosition = -1;

    public SpinnerHelper(Spinner spinner, String[] labels, String[] values, String prompt) {
        this(spinner, android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item, labels, values, prompt);
    }

    public SpinnerHelper(Spinner spinner, int layout, String[] labels, String[] values, String prompt) {
        this(spinner, layout, android.R.layout.simple_spinner_dropdown_item, labels, values, prompt);
    }

    public SpinnerHelper(Spinner spinner, int layout, int dropdownLayout, String[] labels,
            String[] values, String prompt) {
        this.spinner = spinner;
        this.prompt = prompt;
        adapter = new ArrayAdapter<String>(spinner.getContext(), layout);
        adapter.setDropDownViewResource(dropdownLayout);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        setItems(labels, values);
    }

    /**
     * Replaces the entries; null labels leave only the prompt. values[i] belongs to labels[i].
     */
    public void setItems(String[] labels, String[] values) {
        // Suspends change notices so that the clear and each add don't refresh the spinner one by
        // one; the single notifyDataSetChanged at the end refreshes it once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        this.values.clear();
        if (prompt != null) {
            adapter.add(prompt);
            this.values.add(null);
        }
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                adapter.add(labels[i]);
                // A missing value falls back to its label: labels {A, B} with values {1} and a
                // prompt give values [null, 1, B].
                this.values.add(values != null && i < values.length ? values[i] : labels[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(SpinnerSelectionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public String getSelectedValue() {
        int position = spinner.getSelectedItemPosition();
        // Guards against -1 when nothing is selected and against a position past the values list.
        return position >= 0 && position < values.size() ? values.get(position) : null;
    }

    public String getSelectedLabel() {
        int position = spinner.getSelectedItemPosition();
        return position >= 0 && position < adapter.getCount() ? adapter.getItem(position) : null;
    }

    /**
     * Selects the entry of the value; an unknown value (or null) selects the first entry.
     */
    public void selectValue(String value) {
        // With values [null, 1, 2], selecting 2 gives position 2; a null or unknown value gives 0,
        // which is the prompt when there is one.
        int position = value == null ? -1 : values.indexOf(value);
        if (position < 0) {
            position = 0;
        }
        // False only when there are no entries at all, that is no prompt and no labels.
        if (position < adapter.getCount()) {
            spinner.setSelection(position);
            // Set even when no listener is attached.
            reportedPosition = position;
            if (listener != null) {
                listener.onSpinnerSelected(spinner, position, values.get(position));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no listener nothing is reported, and reportedPosition is left as it was.
        if (listener != null && position >= 0 && position < values.size()
                && position != reportedPosition) {
            reportedPosition = position;
            listener.onSpinnerSelected(spinner, position, values.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
