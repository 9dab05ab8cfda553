/*
 * Feeds a ListView with tee rows, each showing a name, a rating and slope line, and a gender
 * label. The list is replaced through setTees. getView picks the 18-hole, front-nine or back-nine
 * figures from each tee's side value, so one course tee can appear as several rows.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeeAdapter extends BaseAdapter {
  /**
   * Prints ratings with at least one integer digit and one decimal, so 72.0 shows as "72.0" and
   * 0.5 as "0.5".
   */
  private static final DecimalFormat RATING_FORMAT = new DecimalFormat("##0.0");

  private List tees;

  private Context context;
  private LayoutInflater inflater;

  private String frontNineLabel;
  private String backNineLabel;

  public TeeAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);

    frontNineLabel = context.getString(R.string.post_score_tee_type_holes_front_9);
    backNineLabel = context.getString(R.string.post_score_tee_type_holes_back_9);

    // Starting with an empty list means tees is non-null from construction on, so getCount,
    // getItem and getView need no null check.
    setTees(null);
  }

  public void setTees(List tees) {
    this.tees = tees != null ? tees : new ArrayList();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return tees.size();
  }

  @Override
  public Object getItem(int position) {
    return tees.get(position);
  }

  @Override
  public long getItemId(int position) {
    Tee tee = (Tee) tees.get(position);
    return tee.teeId;
  }

  @Override
  public View getView(int position, View view, ViewGroup container) {
    // A fresh holder is filled for a newly inflated row; for a recycled row it is replaced by the
    // one stored in the view's tag.
    TeeViewHolder holder = new TeeViewHolder();

    if (view == null) {
      ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_tee, container, false);

      holder.nameView = (TextView) layout.findViewById(R.id.item_tee_name);
      holder.ratingSlopeView = (TextView) layout.findViewById(R.id.item_tee_rating_slope);
      holder.genderView = (TextView) layout.findViewById(R.id.item_tee_gender);

      layout.setTag(holder);

      view = (View) layout;

    } else {
      holder = (TeeViewHolder) view.getTag();
    }

    Tee tee = (Tee) tees.get(position);

    // These defaults show as "0.0" and 0 when side is not 0, 1 or 2, and the name then gets no
    // suffix.
    float rating = 0f;
    int slope = 0;
    String teeName = tee.teeName;

    // 0: 18 holes, 1: front nine, 2: back nine
    switch (tee.side) {
    case 0:
      slope = tee.slope18;
      rating = tee.rating18;
      break;

    case 1:
      slope = tee.slopeFront9;
      rating = tee.ratingFront9;
      teeName += " - " + frontNineLabel;
      break;

    case 2:
      slope = tee.slopeBack9;
      rating = tee.ratingBack9;
      teeName += " - " + backNineLabel;
      break;

    }

    holder.nameView.setText(teeName);

    // A blank or "Mixed" gender leaves the label empty; any other value is upper-cased, so "m"
    // becomes "M".
    if (TextUtils.isEmpty(tee.gender) || "Mixed".equals(tee.gender)) {
      holder.genderView.setText("");
    } else {
      holder.genderView.setText(tee.gender.toUpperCase(Locale.US));
    }

    String ratingText = String.format(context.getString(R.string.post_score_tee_label_rating_slope),
                                      RATING_FORMAT.format(rating),
                                      slope);
    holder.ratingSlopeView.setText(ratingText);

    return view;
  }

}
