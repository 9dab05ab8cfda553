/*
 * Binds each cursor row of club contacts to a list row that can show a category header, a title
 * with a divider, a name, a tappable email and a tappable phone number. newView inflates the row
 * once and caches its views in a ContactViewHolder stored as the view's tag. bindView reads that
 * holder back and fills or hides each field depending on whether its column is empty. The category
 * header is shown only when a row's category differs from the row before, which bindView checks by
 * stepping the shared cursor back one row and forward again. Header text colour comes from the
 * owning fragment's club theme.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.Locale;

public class ClubContactsAdapter
  extends CursorAdapter
{
  /**
   * The owning fragment, read in bindView for its club's theme.
   */
  ClubContactFragment fragment;
  private LayoutInflater inflater;

  public ClubContactsAdapter(ClubContactFragment fragment)
  {
    // Starts with no cursor and no auto-requery, so no rows appear until a cursor is supplied.
    super(fragment.getActivity(), null, false);
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(fragment.getActivity());
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    ContactViewHolder holder = (ContactViewHolder)view.getTag();

    String title = cursor.getString(3);
    // An empty title hides the title text and the divider view together; visibility 0 is VISIBLE
    // and 8 is GONE.
    if (!TextUtils.isEmpty(title))
    {
      holder.subtitleView.setText(title.toUpperCase(Locale.US));
      holder.subtitleView.setVisibility(0);
      holder.rootView.setVisibility(0);
    }
    else
    {
      holder.subtitleView.setVisibility(8);
      holder.rootView.setVisibility(8);
    }

    String name = cursor.getString(2);
    if (!TextUtils.isEmpty(name))
    {
      holder.detailView.setText(name);
      holder.detailView.setVisibility(0);
    }
    else
    {
      holder.detailView.setVisibility(8);
    }

    String email = cursor.getString(4);
    if (!TextUtils.isEmpty(email))
    {
      holder.valueView.setVisibility(0);
      // The tag carries the address for the click listener; rows are recycled, so the tag and
      // listener are set again on every bind.
      holder.valueView.setTag(email);
      holder.valueView.setOnClickListener(new OpenLinkClickListener(this));
      holder.valueView.setText(email);
    }
    else
    {
      holder.valueView.setVisibility(8);
    }

    String phone = cursor.getString(5);
    if (!TextUtils.isEmpty(phone))
    {
      String formattedPhone = PhoneNumberUtils.formatNumber(phone);
      holder.extraView.setVisibility(0);
      // The tag is set before the extension is appended, so the click listener gets the formatted
      // number alone while the text shows it followed by " ext " and the extension.
      holder.extraView.setTag(formattedPhone);
      holder.extraView.setOnClickListener(new TagDialClickListener(this));

      String extension = cursor.getString(6);
      if (!TextUtils.isEmpty(extension))
        formattedPhone = formattedPhone + " ext " + extension;
      holder.extraView.setText(formattedPhone);
    }
    else
    {
      holder.extraView.setVisibility(8);
    }

    String category = cursor.getString(1);
    int pos = cursor.getPosition();

    // Only show the category header on the first row of each category
    String previousCategory = category;
    // Stepping back and then forward leaves the cursor at pos again, which the adapter expects
    // after binding. Example: categories A, A, B in rows 0 to 2 show a header on rows 0 and 2
    // only.
    if (pos > 0)
    {
      cursor.moveToPrevious();
      previousCategory = cursor.getString(1);
      cursor.moveToNext();
    }

    // Row 0 always shows the header, because previousCategory keeps its initial value of category
    // there.
    if ((pos != 0) && (category.equals(previousCategory)))
    {
      holder.titleView.setVisibility(8);
    }
    else
    {
      holder.titleView.setVisibility(0);
      holder.titleView.setText(category.toUpperCase(Locale.US));
    }

    int textColor = Color.WHITE;
    // Only theme 2 switches the header text to black; every other theme keeps white.
    switch (this.fragment.club.theme)
    {
    case 2: 
      textColor = Color.BLACK;
    }

    holder.titleView.setTextColor(textColor);

    view.setOnClickListener(null);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // Inflated without a parent, so the root's layout params from the XML are not applied and the
    // list supplies defaults.
    View view = this.inflater.inflate(R.layout.item_club_contact, null, false);

    ContactViewHolder holder = new ContactViewHolder();
    holder.titleView = ((TextView)view.findViewById(R.id.item_club_contact_category));
    holder.subtitleView = ((TextView)view.findViewById(R.id.item_club_contact_title));
    holder.rootView = view.findViewById(R.id.item_club_contact_divider);
    holder.detailView = ((TextView)view.findViewById(R.id.item_club_contact_name));
    holder.valueView = ((TextView)view.findViewById(R.id.item_club_contact_email));
    holder.extraView = ((TextView)view.findViewById(R.id.item_club_contact_phone));
    view.setTag(holder);

    return view;
  }
}
