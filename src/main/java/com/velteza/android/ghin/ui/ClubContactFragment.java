/*
 * Shows the contacts of one club in a list under a header image, using the club passed in through
 * the fragment arguments. newInstance stores the club, and onCreate reads it back, builds the
 * adapter and starts loader 0. That loader queries the contacts for the club's id, and
 * onLoadFinished and onLoaderReset pass the resulting cursor, or null, to the adapter. onResume
 * reports an analytics event and then applies the club's colour and image to the views built in
 * onCreateView. sendEmail and dialPhone are static helpers that open the mail or dialer app.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubContact;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class ClubContactFragment extends android.support.v4.app.Fragment implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    
    /**
     * Package-private. It is set in onCreate and read by onCreateLoader, updateHeader and
     * onResume, so all of those depend on onCreate having run first.
     */
    Club							club;

    private ClubContactsAdapter  	adapter;

    private View          contentView;

    private ImageView             headerImage;

    private ListView              listView;

    public static ClubContactFragment newInstance(Club club) {

        ClubContactFragment fragment = new ClubContactFragment();

        Bundle args = new Bundle();
        // The key "club" must match the one onCreate reads. Fragment arguments are kept when the
        // fragment is recreated, so the club is still available after a configuration change.
        args.putParcelable("club", club);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty address produces a bare "mailto:" URI, so the mail app opens with no
     * recipient. If no app handles ACTION_SENDTO, the failure is only logged.
     */
    public static void sendEmail(Activity activity, String emailAddress) {

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + (TextUtils.isEmpty(emailAddress) ?  "" : emailAddress)));
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Log.w("Ghin", "Unable to start email intent", e);
        }
    }

    /**
     * Unlike sendEmail, an empty number leaves the intent with no data, so the dialer opens blank.
     * For example, "555" becomes "tel:555". If no dialer exists, the failure is only logged.
     */
    public static void dialPhone(Activity activity, String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.setData(Uri.parse("tel:" + phoneNumber));
            }
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Log.w("Ghin", "Unable to start phone intent", e);
        }
    }

    /**
     * Creates the cursor loader for the contacts of the club.
     */
    @Override
    public android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle args) {
        android.support.v4.app.FragmentActivity context = this.getActivity();
        // The club id is bound as text. For example, clubId 42 becomes the selection argument
        // "42". Rows are sorted by category sequence, then by contact sequence within each
        // category.
        return new android.support.v4.content.CursorLoader(context,
                ClubContact.contentUri,
                ContactColumns.columns,
                "contact_club_id=?",
                new String[] { Long.toString(this.club.clubId) },
                "contact_cat_seq, contact_seq");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Because the view is inflated with a null parent, the layout parameters on the XML root
        // are not applied.
        this.contentView = inflater.inflate(R.layout.frag_club_contact, null, false);
        this.listView = (ListView) this.contentView.findViewById(android.R.id.list);

        View headerView = inflater.inflate(R.layout.header_club, null, false);

        this.headerImage = (ImageView) headerView.findViewById(R.id.club_header_image);

        // The header is added before setAdapter so it also works on older platform versions, which
        // reject headers added afterwards. The header takes list position 0, so adapter rows start
        // at position 1.
        this.listView.addHeaderView(headerView);
        this.listView.setHeaderDividersEnabled(false);
        // The adapter is created in onCreate, which runs before onCreateView, so it is already set
        // here.
        this.listView.setAdapter(this.adapter);

        return this.contentView;
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the string is not a colour format it
     * recognises; a value such as "#1E5A32" parses. Because it writes to contentView and
     * headerImage, this method needs onCreateView to have run.
     */
    public void updateHeader() {

        if (!TextUtils.isEmpty(this.club.color)) {
            this.contentView.setBackgroundColor(Color.parseColor(this.club.color));
        }

        // The switch has only a default branch, so every theme value loads imageUrl into the
        // header image.
        switch (this.club.theme) {
        default:
            ImageLoader.loadImage(this.getActivity(), this.club.imageUrl, this.headerImage);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() returns null for a fragment not created through newInstance, and this
        // line then throws a NullPointerException.
        this.club = this.getArguments().getParcelable("club");

        this.adapter = new ClubContactsAdapter(this);

        // initLoader reuses an existing loader with id 0 across configuration changes instead of
        // running the query again.
        this.getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Reset the cursor in the list view adapter.
     */
    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    	// Passing null removes the adapter's cursor, so the list no longer shows rows from a
    	// cursor that is being released.
    	this.adapter.changeCursor(null);
    }

    /**
     * Callback when the loader as finished fetching the results cursor.
     *
     * @param loader
     * @param cursor
     */
    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {
    	this.adapter.changeCursor(cursor);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        // onCreateLoader always returns a CursorLoader, so the delivered data is always a Cursor.
        this.swapCursor(loader, (Cursor) data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The value from getActivity() is cast to MainActivity; any other type throws ClassCastException.
        Association association = ((MainActivity) this.getActivity()).association;
        // Reports the association, the club, and a string array holding the GHIN association id,
        // the GHIN club id and the club name. This runs on every resume, before the header is
        // refreshed.
        AnalyticsReporter.reportEvent(this.getActivity(),
                2, 15, association,
                this.club,
                new String[] {
                    Long.toString(this.club.ghinAssocId),
                    Long.toString(this.club.ghinClubId),
                    this.club.clubName
                });
        // Called on every resume, so the colour and image are applied again each time the fragment
        // returns to the foreground.
        this.updateHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
