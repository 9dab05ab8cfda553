/*
 * Binds article rows from a cursor into list items. newView inflates a row and keeps its title,
 * date and badge views in a holder tag; bindView fills them from cursor columns 2 to 5. The badge
 * drawables are loaded once in the constructor from two parallel resource arrays, so bindView only
 * needs a string match per row.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleCursorAdapter extends CursorAdapter {
    /**
     * Shared by every instance. It formats epoch milliseconds as weekday, month name, day and
     * 12-hour time with AM/PM, always using US names whatever the device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "EEEE, MMMM d h:mm a", Locale.US);

    private Resources resources;
    private String[] badgeTypes;
    private Drawable[] badgeDrawables;

    public ArticleCursorAdapter(Context context) {
        super(context, null, false);
        this.resources = context.getResources();
        this.badgeTypes = this.resources.getStringArray(R.array.article_badge_types);
        // badgeDrawables lines up with badgeTypes by index: the drawable at position i belongs to
        // the type name at position i.
        this.badgeDrawables = new Drawable[this.badgeTypes.length];

        TypedArray extraBadges = this.resources.obtainTypedArray(R.array.article_badges);
        for (int i = 0; i < extraBadges.length(); i++) {
            this.badgeDrawables[i] = extraBadges.getDrawable(i);
        }
        extraBadges.recycle();
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        ProfileViewHolder h = (ProfileViewHolder) v.getTag();

        h.titleView.setText(Html.fromHtml(cursor.getString(2)));
        h.subtitleView.setText(DATE_FORMAT.format(new Date(cursor.getLong(3))));

        String badgeType = cursor.getString(4);
        String publicUrl = cursor.getString(5);

        // The first type that matches wins, and an unknown or null type leaves badge null. A
        // public URL beginning with "V" then replaces any match with the video icon.
        Drawable badge = null;
        for (int i = 0; i < this.badgeTypes.length; i++) {
            if (this.badgeTypes[i].equals(badgeType)) {
                badge = this.badgeDrawables[i];
                break;
            }
        }

        if (publicUrl != null && publicUrl.startsWith("V")) {
            badge = this.resources.getDrawable(R.drawable.shortcut_video_dark);
        }

        if (badge != null) {
            h.avatarView.setImageDrawable(badge);
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous
            // article's badge.
            h.avatarView.setImageBitmap(null);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.item_article, parent, false);

        ProfileViewHolder h = new ProfileViewHolder();
        h.titleView = (TextView) v.findViewById(R.id.item_article_title);
        h.subtitleView = (TextView) v.findViewById(R.id.item_article_pub_date);
        h.avatarView = (ImageView) v.findViewById(R.id.item_article_badge);
        v.setTag(h);

        return v;
    }
}
