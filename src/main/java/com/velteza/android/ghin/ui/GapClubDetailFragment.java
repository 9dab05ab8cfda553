/*
 * Shows one club's contact details and turns each into an action. onCreate reads the club id and
 * starts a loader on GapClub.contentUri. onLoadFinished fills the text, the image and the cached
 * contact fields, and onClick launches dialer, mail, browser or map intents from those fields.
 * Each clickable row starts hidden and is shown only when its data is present. If a load finds no
 * row, one sync is requested through the inherited startSync, with the SYNC_GAP_CLUBS task that
 * buildSyncRequest builds.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class GapClubDetailFragment extends RefreshableServiceFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    private long clubId;
    /**
     * Allows at most one empty-result sync per fragment instance, so a club that is still missing
     * after the sync does not trigger repeated syncs.
     */
    private boolean loadRetried;

    private ImageView image;
    private TextView name;
    private TextView address;
    private TextView phone;
    private TextView proShopPhone;
    private View phoneLayout;
    private View proShopLayout;
    private View emailLayout;
    private View addressLayout;
    private View websiteLayout;

    /**
     * Set in onLoadFinished and read by onClick. A tap before any load finds them null and does
     * nothing.
     */
    private String phoneNumber;
    private String proShopPhoneNumber;
    private String email;
    private String websiteUrl;
    /**
     * Coordinates default to 0, which onClick treats as absent.
     */
    private float latitude;
    private float longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the argument is missing; getArguments itself must be non-null.
        this.clubId = this.getArguments().getLong("club_id", 0L);

        LoaderManager loader = this.getLoaderManager();
        loader.initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_gap_club_detail, container, false);

        this.image = (ImageView) root.findViewById(R.id.gap_club_detail_image);
        this.name = (TextView) root.findViewById(R.id.gap_club_detail_name);
        this.address = (TextView) root.findViewById(R.id.gap_club_detail_address);
        this.phone = (TextView) root.findViewById(R.id.gap_club_detail_phone);
        this.proShopPhone = (TextView) root.findViewById(R.id.gap_club_detail_pro_shop_phone);

        this.addressLayout = root.findViewById(R.id.gap_club_detail_layout_address);
        this.phoneLayout = root.findViewById(R.id.gap_club_detail_layout_phone);
        this.proShopLayout = root.findViewById(R.id.gap_club_detail_layout_pro_shop_phone);
        this.emailLayout = root.findViewById(R.id.gap_club_detail_layout_email);
        this.websiteLayout = root.findViewById(R.id.gap_club_detail_layout_website);

        this.addressLayout.setOnClickListener(this);
        this.phoneLayout.setOnClickListener(this);
        this.proShopLayout.setOnClickListener(this);
        this.emailLayout.setOnClickListener(this);
        this.websiteLayout.setOnClickListener(this);

        // All action rows start hidden, and onLoadFinished only ever turns rows on, never off.
        this.addressLayout.setVisibility(View.GONE);
        this.phoneLayout.setVisibility(View.GONE);
        this.proShopLayout.setVisibility(View.GONE);
        this.emailLayout.setVisibility(View.GONE);
        this.websiteLayout.setVisibility(View.GONE);

        return root;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each case checks its cached value first, so a tap on a row whose data was never loaded
        // does nothing.
        switch (view.getId()) {
            case R.id.gap_club_detail_layout_phone: {
                if (!TextUtils.isEmpty(this.phoneNumber)) {
                    this.dialPhone(this.phoneNumber);
                }
                break;
            }

            case R.id.gap_club_detail_layout_pro_shop_phone: {
                if (!TextUtils.isEmpty(this.proShopPhoneNumber)) {
                    this.dialPhone(this.proShopPhoneNumber);
                }
                break;
            }

            case R.id.gap_club_detail_layout_email: {
                if (!TextUtils.isEmpty(this.email)) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type asks for apps that handle mail. EXTRA_EMAIL takes a
                    // String array, here holding one address.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { this.email });
                    this.startActivity(emailIntent);
                }
                break;
            }

            case R.id.gap_club_detail_layout_website: {
                if (!TextUtils.isEmpty(this.websiteUrl)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    String url = this.websiteUrl;
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    intent.setData(Uri.parse(url));

                    this.startActivity(intent);
                }
                break;
            }

            case R.id.gap_club_detail_layout_address:
                // Both coordinates must be nonzero. They are formatted with Float.toString into a
                // maps daddr query, which asks for directions to that point.
                if (this.latitude != 0 && this.longitude != 0) {
                    Uri mapUri = Uri.parse(String.format("http://maps.google.com/maps?daddr=%1$s,%2$s", Float.toString(this.latitude), Float.toString(this.longitude)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);

                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        String[] args = new String[] {
                Long.toString(this.clubId)
        };
        // The projection is ClubDetailColumns, so the indexes in onLoadFinished follow that
        // array's order.
        return new CursorLoader(this.getActivity(),
                GapClub.contentUri, ClubDetailColumns.columns,
                "club_id=?", args, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first row is read; a null or empty cursor goes to the retry branch instead.
            this.name.setText(cursor.getString(0));

            // Indexes 6, 7, 10 and 8 are club_phone, pro_shop_phone, email and url_website in
            // ClubDetailColumns.
            this.phoneNumber = cursor.getString(6);
            this.proShopPhoneNumber = cursor.getString(7);
            this.email = cursor.getString(10);
            this.websiteUrl = cursor.getString(8);

            if (!TextUtils.isEmpty(this.phoneNumber)) {
                this.phoneLayout.setVisibility(View.VISIBLE);
                // The phone text comes from a format resource that takes the number as its
                // argument.
                this.phone.setText(this.getString(R.string.gap_club_detail_label_phone, this.phoneNumber));
            }

            if (!TextUtils.isEmpty(this.proShopPhoneNumber)) {
                this.proShopLayout.setVisibility(View.VISIBLE);
                this.proShopPhone.setText(this.getString(R.string.gap_club_detail_label_pro_shop_phone, this.proShopPhoneNumber));
            }

            if (!TextUtils.isEmpty(this.email)) {
                this.emailLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(this.websiteUrl)) {
                this.websiteLayout.setVisibility(View.VISIBLE);
            }

            // The address block needs address_1; without it the whole row stays hidden. The text
            // is built as street1, an optional street2, then "city, state zip", giving for example
            // "<street>\n<city>, <state> <zip>".
            final String street1 = cursor.getString(1);
            if (!TextUtils.isEmpty(street1)) {
                final StringBuilder addressBuilder = new StringBuilder();

                addressBuilder.append(street1).append('\n');

                final String street2 = cursor.getString(2);
                if (!TextUtils.isEmpty(street2)) {
                    addressBuilder.append(street2).append('\n');
                }

                addressBuilder.append(cursor.getString(3));
                addressBuilder.append(", ").append(cursor.getString(4));
                addressBuilder.append(' ').append(cursor.getString(5));

                this.address.setText(addressBuilder.toString());
                this.addressLayout.setVisibility(View.VISIBLE);
            }

            // Coordinates are read even when the address row stays hidden. The row can only be
            // tapped once it is visible.
            this.latitude = cursor.getFloat(11);
            this.longitude = cursor.getFloat(12);

            final String imageUrl = cursor.getString(9);
            // Without a URL the image view is hidden, so no empty image space remains.
            if (!TextUtils.isEmpty(imageUrl)) {
                this.image.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.getActivity(), imageUrl, this.image);
            } else {
                this.image.setVisibility(View.GONE);
            }
        } else if (!loadRetried) {
            // No cached club yet: sync once and let the loader pick up the result
            this.loadRetried = true;
            this.startSync();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected Task buildSyncRequest() {
        final Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.SYNC_GAP_CLUBS");
        return task;
    }
}
