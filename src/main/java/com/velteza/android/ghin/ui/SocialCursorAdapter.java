/*
 * Binds social feed rows from a cursor. newView inflates a row and stores its views in a
 * SocialItemHolder tag, and bindView fills them from the body_text, from_user, date and
 * social_item_feed_type columns. The adapter starts with no cursor and no auto-requery, so rows
 * appear only after a cursor is supplied through changeCursor.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.Date;

public class SocialCursorAdapter extends CursorAdapter {

  private LayoutInflater inflater;

  public SocialCursorAdapter(final Activity activity) {
    super(activity, null, false);
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public void bindView(final View view, final Context context, final Cursor cursor) {
    // Relies on newView having set the holder tag on every row.
    final SocialItemHolder holder = (SocialItemHolder) view.getTag();
    // The body is parsed as HTML, then Linkify with mask 1 turns matching text into links.
    holder.textView.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("body_text"))));
    Linkify.addLinks(holder.textView, 1);
    holder.fromView.setText(cursor.getString(cursor.getColumnIndex("from_user")));
    final Date date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
    // Shown relative to now at minute resolution, so a post from five minutes earlier reads as a
    // five-minute-old item.
    holder.dateView.setText(
        DateUtils.getRelativeTimeSpanString(date.getTime(),
            System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
    // Feed types 1 and 2 each pick their own icon; other values leave the icon unchanged.
    switch (cursor.getInt(cursor.getColumnIndex("social_item_feed_type"))) {
      case 1:
        holder.iconView.setImageResource(R.drawable.facebook);
        break;

      case 2:
        holder.iconView.setImageResource(R.drawable.twitter);
        break;

      default:
        break;
    }
  }

  @Override
  public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_social, parent, false);
    final SocialItemHolder holder = new SocialItemHolder();
    holder.fromView = (TextView) view.findViewById(R.id.item_social_from);
    holder.textView = (TextView) view.findViewById(R.id.item_social_text);
    holder.dateView = (TextView) view.findViewById(R.id.item_social_date);
    holder.iconView = (ImageView) view.findViewById(R.id.item_social_icon);
    view.setTag(holder);
    view.setOnClickListener(null);
    return view;
  }
}
