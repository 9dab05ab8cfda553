/*
 * Turns an activity's visible screen into text lines for tests. lines takes the title from the
 * support action bar when there is one, else from the activity. It walks the window's view tree
 * depth first, then walks the window of each DialogFragment that has a live dialog, at a deeper
 * indent. print writes a heading and those lines to standard output.
 */
package com.velteza.android.ghin.host;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start's eyes: writes what a screen shows (its title, the texts, buttons and fields that
 * are visible, and the rows of its lists) as lines of text.
 */
public final class ScreenPrinter {

    /**
     * Caps the rows printed per list; the count line still gives the full count, so a list of 20
     * rows prints "list of 20 rows:" and then 8 row lines.
     */
    private static final int MAX_ROWS = 8;

    private ScreenPrinter() {
    }

    /** The lines of what the activity and the dialogs it shows put on screen. */
    public static List<String> lines(Activity activity) {
        List<String> out = new ArrayList<>();
        CharSequence title = activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        out.add("[" + activity.getClass().getSimpleName() + "] title: " + title);
        walk(activity.getWindow().getDecorView(), "  ", out);
        List<Fragment> fragments = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    out.add("  dialog " + f.getClass().getSimpleName() + ":");
                    walk(d.getWindow().getDecorView(), "    ", out);
                }
            }
        }
        return out;
    }

    public static void print(String heading, Activity activity) {
        System.out.println("== " + heading);
        for (String line : lines(activity)) {
            System.out.println(line);
        }
    }

    private static void walk(View view, String indent, List<String> out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            // An empty field shows its hint in parentheses, or (null) when it has no hint.
            if (view instanceof EditText && text.length() == 0) text = "(" + ((EditText) view).getHint() + ")";
            // Texts that are blank after trimming are dropped; newlines become spaces so each view
            // stays on one line.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(indent + kind + ": " + text.toString().trim().replace('\n', ' '));
            }
            return;
        }
        // An AdapterView without an adapter falls through and is walked as a plain ViewGroup.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            out.add(indent + "list of " + adapter.getCount() + " rows:");
            for (int i = 0; i < adapter.getCount() && i < MAX_ROWS; i++) {
                List<String> row = new ArrayList<>();
                // Each row is a fresh view from getView with no recycled view, walked into its own
                // list, then joined with " | " and stripped of its kind prefixes: a row with text
                // Oak and a button Edit prints row: Oak | Edit.
                walk(adapter.getView(i, null, (ViewGroup) view), "", row);
                out.add(indent + "  row: " + String.join(" | ", row).replaceAll("(text|button|field): ", ""));
            }
            return;
        }
        // Views that are neither text nor groups, such as images, print nothing.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), indent, out);
            }
        }
    }
}
