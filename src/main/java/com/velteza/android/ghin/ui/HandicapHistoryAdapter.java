/*
 * Fills handicap-history list rows from a cursor, showing each revision date as MM/dd/yy and the
 * handicap display text over alternating background colors. newView inflates a row and stores its
 * two TextViews in a HistoryRowHolder tag. bindView reads that tag back, so it only works on views
 * made by newView.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HandicapHistoryAdapter extends CursorAdapter {

  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yy", Locale.US);

  private int evenRowColor;
  private LayoutInflater inflater;
  private int oddRowColor;

  public HandicapHistoryAdapter(Context context) {
    // Starts with no cursor and no auto-requery; the fragment supplies cursors through
    // changeCursor.
    super(context, null, false);
    inflater = LayoutInflater.from(context);
    Resources res = context.getResources();
    evenRowColor = res.getColor(R.color.golf_my_course_back);
    oddRowColor = res.getColor(R.color.golf_my_course_back_alt);
  }

  public void bindView(View v, Context context, Cursor cursor) {
    HistoryRowHolder holder = (HistoryRowHolder) v.getTag();
    // Column 1 is revision_date, read as epoch milliseconds, and column 2 is display, following
    // the HistoryColumns projection order.
    holder.revDateText.setText(DATE_FORMAT.format(new Date(cursor.getLong(1))));
    holder.handicapText.setText(cursor.getString(2));
    // Color follows cursor position: positions 0 and 2 get evenRowColor, and 1 and 3 get
    // oddRowColor.
    if (cursor.getPosition() % 2 == 0) {
      v.setBackgroundColor(evenRowColor);
    } else {
      v.setBackgroundColor(oddRowColor);
    }
  }

  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_handicap_history, parent, false);
    HistoryRowHolder holder = new HistoryRowHolder();
    holder.revDateText = (TextView) view.findViewById(R.id.item_handicap_history_rev_date);
    holder.handicapText = (TextView) view.findViewById(R.id.item_handicap_history_handicap);
    view.setTag(holder);
    view.setOnClickListener(null);
    return view;
  }
}
