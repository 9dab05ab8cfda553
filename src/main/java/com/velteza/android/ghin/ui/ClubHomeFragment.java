/*
 * Shows one club's home screen. onCreate reads the club and an optional link from the arguments,
 * submits a club-info fetch task under the tag "club_home_" plus the club id, and starts two
 * cursor loaders: one for the club's active alerts and one for its links. Each finished load
 * refills the alert list or the category map, then rebuilds every row from both. A task result
 * with code 4 reloads the club and reapplies the theme. onResume and onPause register and
 * unregister this fragment under that tag, and onResume switches to the session's club if it
 * differs.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.data.ClubLoader;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.ui.view.ParallaxScrollView;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.BitmapTarget;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for the loaders, the service task and the alert, simple, category and
 * shortcut row holders, so every row click and task result comes back to this instance.
 */
public class ClubHomeFragment extends Fragment implements LoaderCallbacks,
        TaskListener, ClubAlertListener2, SimpleListener, CategoryListener, ShortcutListener {

    /**
     * Package-private; handleHeaderLoaded sets the club logo on it as the parallax image.
     */
    ParallaxScrollView scrollView;
    private View rootView;
    private ViewGroup layout;
    /**
     * Null when the inflated layout has no right column. In that case rebuildLayout shows one
     * simple button per category instead of category rows plus shortcut rows.
     */
    private ViewGroup rightLayout;

    private ImageView weatherIcon;
    private ImageView contactIcon;
    private ImageView photosIcon;
    private ImageView socialIcon;
    private TextView  weatherLabel;
    private TextView  contactLabel;
    private TextView  photosLabel;
    private TextView  socialLabel;

    /**
     * Footer views whose visibility applyTheme sets from club.photoEnabled and club.hasSocial;
     * both stay null when the layout has no footer.
     */
    private View      photosShortcut;
    private View      socialShortcut;

    private Club      club;
    /**
     * Link to open on the next resume. onResume sets it to null after opening it, so it opens only
     * once.
     */
    private ClubLink  link;

    /**
     * Maps each category name to its links. Insertion order is kept, so categories appear in the
     * order their first row came from the cursor, which is sorted by "cat_seq, seq".
     */
    private LinkedHashMap linksByCategory;
    /**
     * Alerts from the latest alert load, in the loader's "alert_id DESC" order.
     */
    private List alerts;

    /**
     * Rebuilds every row from alerts and linksByCategory, clearing first so repeated calls never
     * duplicate rows. Both collections must already exist; they are created in onCreate(Bundle).
     */
    private void rebuildLayout() {
        layout.removeAllViews();
        // The right column exists only in some layouts, so it is cleared only when present.
        if (rightLayout != null) {
            rightLayout.removeAllViews();
        }

        // add alert rows
        for (ClubAlert alert : (List<ClubAlert>) alerts) {
            ClubAlertViewHolder holder = new ClubAlertViewHolder(layout);
            holder.setListener(this);
            holder.bindAlert(alert);
            layout.addView(holder.getView());
        }

        // Single-column layout: each button's tag is the category name, which onSimpleClick later
        // uses as the key into linksByCategory.
        if (rightLayout == null) {
            // create simple buttons

            for (String key : (Set<String>) linksByCategory.keySet()) {
                SimpleViewHolder holder = new SimpleViewHolder(layout);
                holder.setListener(this);
                holder.setContent(key, key);
                layout.addView(holder.getView());
            }
        } else {
            // add category rows
            for (String key : (Set<String>) linksByCategory.keySet()) {

                // create category
                CategoryViewHolder h = new CategoryViewHolder(layout);
                h.setListener(this);
                // The header shows the category name in upper case, but the map key itself is left
                // unchanged.
                h.setHeader(key.toUpperCase(), 0);

                // Each item carries its ClubLink, which comes back through onItemSelected when it
                // is tapped.
                for (ClubLink item: (List<ClubLink>) linksByCategory.get(key)) {
                    h.addItem(item.linkName, item);
                }

                layout.addView(h.getView());
            }

            // add shortcut rows
            {
                // The contact shortcut is added whenever there is a right column. The tags
                // "contact", "photos" and "social" must match the cases in onShortcutClick.
                ShortcutViewHolder contact = new ShortcutViewHolder(rightLayout);
                contact.setListener(this);
                contact.setContent(getString(R.string.club_home_label_contact), R.drawable.contact, "contact");
                rightLayout.addView(contact.getView());
            }{

                // The photos shortcut appears only when the club has photos enabled; the social
                // shortcut below follows club.hasSocial in the same way.
                if (club.photoEnabled) {
                    ShortcutViewHolder photos = new ShortcutViewHolder(rightLayout);
                    photos.setListener(this);
                    photos.setContent(getString(R.string.club_home_label_photos), R.drawable.photos, "photos");
                    rightLayout.addView(photos.getView());
                }

            }{
                if (club.hasSocial) {
                    ShortcutViewHolder social = new ShortcutViewHolder(rightLayout);
                    social.setListener(this);
                    social.setContent(getString(R.string.club_home_label_social), R.drawable.shortcut_social, "social");
                    rightLayout.addView(social.getView());
                }

            }
        }
    }

    /**
     * The club and the link travel in the argument bundle and are read back in onCreate(Bundle). The link
     * may be null, in which case nothing opens on resume.
     */
    public static ClubHomeFragment newInstance(Club club, ClubLink link) {
        ClubHomeFragment f = new ClubHomeFragment();

        Bundle args = new Bundle();
        // The key names "club" and "link" must match the reads in onCreate.
        args.putParcelable("club", club);
        args.putParcelable("link", link);
        f.setArguments(args);

        return f;
    }

    /**
     * Looks up the footer icons and labels used by applyTheme and attaches a click listener to
     * each of the four footer shortcuts; the weather listener calls openWeather.
     */
    private void bindViews(View v) {

        photosShortcut = v.findViewById(R.id.club_home_shortcut_photos);
        socialShortcut = v.findViewById(R.id.club_home_shortcut_social);

        weatherIcon     = (ImageView) v.findViewById(R.id.club_home_icon_weather);
        contactIcon     = (ImageView) v.findViewById(R.id.club_home_icon_contact);
        photosIcon      = (ImageView) v.findViewById(R.id.club_home_icon_photos);
        socialIcon      = (ImageView) v.findViewById(R.id.club_home_icon_social);
        weatherLabel    = (TextView)  v.findViewById(R.id.club_home_label_weather);
        contactLabel    = (TextView)  v.findViewById(R.id.club_home_label_contact);
        photosLabel     = (TextView)  v.findViewById(R.id.club_home_label_photos);
        socialLabel     = (TextView)  v.findViewById(R.id.club_home_label_social);
        v.findViewById(R.id.club_home_shortcut_weather).setOnClickListener(new WeatherClickListener(this));
        v.findViewById(R.id.club_home_shortcut_contact).setOnClickListener(new PrimaryClickListener(this));
        v.findViewById(R.id.club_home_shortcut_photos).setOnClickListener(new SecondaryClickListener(this));
        v.findViewById(R.id.club_home_shortcut_social).setOnClickListener(new TertiaryClickListener(this));
    }

    /**
     * Columns are read by index, so their order must match AlertLinkFields.FIELDS. A null or
     * empty cursor leaves the list empty.
     */
    private void loadAlerts(Cursor data) {
        alerts.clear();

        if (data != null && data.moveToFirst()) {
            do {
                ClubAlert alert = new ClubAlert();
                // Column 0 holds the start time in milliseconds since the epoch.
                alert.startDate   = new Date(data.getLong(0));
                alert.lastName    = data.getString(1);
                alert.msg         = data.getString(2);
                alert.alertLinkId = data.getLong(3);
                // Column 4 is a flag: isExt is true only when it holds exactly 1, so 0, 2 or any
                // other value gives false.
                alert.isExt      = 1 == data.getInt(4);
                alerts.add(alert);
            } while (data.moveToNext());
        }
    }

    /**
     * Groups link rows by category name. Rows with the same name go into one list even if they are
     * not next to each other; for example, rows in categories A, B, A give {A=[1st, 3rd],
     * B=[2nd]}. A null or empty cursor leaves the map empty.
     */
    private void loadLinks(Cursor data) {
        linksByCategory.clear();

        if (data != null && data.moveToFirst()) {
            do {
                ClubLink link = new ClubLink();
                link.linkId = data.getLong(0);
                link.linkName = data.getString(1);
                link.linkCatId = data.getLong(2);
                link.catName = data.getString(3);

                List<ClubLink> links = null;
                if (linksByCategory.containsKey(link.catName)) {
                    links = (List<ClubLink>) linksByCategory.get(link.catName);
                } else {
                    links = new ArrayList<ClubLink>();
                    linksByCategory.put(link.catName, links);
                }

                links.add(link);
            } while (data.moveToNext());
        }
    }

    /**
     * Sets the logo as the scroll view's parallax image, with height taken from club_logo_height
     * and a scroll distance factor of 0.5, then gives it the club_logo_margin on all four sides.
     */
    final void handleHeaderLoaded(Bitmap logo) {
        Resources res = getActivity().getResources();

        float height = res.getDimension(R.dimen.club_logo_height);
        BitmapDrawable d = new BitmapDrawable(res, logo);
        scrollView.setParallaxImage(d, 0, height);
        scrollView.setParallaxImageDistance(0.5f);
        scrollView.setParallaxImageGravity(1);

        // Rounded because Rect takes whole pixels; for example, a dimension of 7.5 becomes 8.
        int margins = Math.round(res.getDimension(R.dimen.club_logo_margin));
        Rect r = new Rect();
        r.top = r.left = r.right = r.bottom = margins;

        scrollView.setParallaxImageMargins(r);
    }

    /**
     * This is the target passed to ImageLoader.loadBitmap, and a fresh logo load starts with it on
     * every applyTheme call.
     */
    private BitmapTarget imageCallback = new BitmapLoadCallback(this);

    /**
     * Each open method casts the host to MainActivity and dispatches a fixed action code with no
     * arguments; it fails if the host is another activity type.
     */
    final void openWeather() {
        ((MainActivity) getActivity()).dispatchAction(20, null);
    }

    final void openContact() {
        ((MainActivity) getActivity()).dispatchAction(18, null);
    }

    final void openPhotos() {
        ((MainActivity) getActivity()).dispatchAction(22, null);
    }

    final void openSocial() {
        ((MainActivity) getActivity()).dispatchAction(21, null);
    }

    /**
     * Loader id 1 queries alerts for this club, and id 2 queries its links; any other id returns
     * null. The ids must match those used in onCreate, onResume and handleLoadResult.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        final FragmentActivity activity = getActivity();

        CursorLoader loader = null;
        switch (id) {
            case 1: {
                // One timestamp is used for both bounds, so only alerts with start < now < end are
                // returned; an alert that starts or ends exactly at now is left out.
                String now = Long.toString(System.currentTimeMillis());

                loader = new CursorLoader(activity,
                        ClubAlert.contentUri,
                        AlertLinkFields.FIELDS,
                        "alert_club_id=? AND start<? AND end>?",
                        new String[] {
                                Long.toString(club.clubId),
                                now, now
                        },
                        "alert_id DESC");
                break;
            }
            // The links are sorted by category sequence, then by link sequence, which sets the
            // order that loadLinks and rebuildLayout preserve.
            case 2: {
                loader = new CursorLoader(activity,
                        ClubLink.contentUri,
                        LinkCategoryFields.FIELDS,
                        "link_club_id=?",
                        new String[] {
                                Long.toString(club.clubId)
                        },
                        "cat_seq, seq");

            }
        }

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_club_home, container, false);

        scrollView  = (ParallaxScrollView) rootView.findViewById(R.id.club_home_scroll);
        layout      = (ViewGroup) rootView.findViewById(R.id.club_home_layout);
        // The right column and the footer exist only in some layout variants, so either lookup may
        // return null.
        rightLayout = (ViewGroup) rootView.findViewById(R.id.club_home_layout_right);

        View v = rootView.findViewById(R.id.club_home_footer);
        if (v != null) {
            bindViews(v);
        }

        return rootView;
    }

    /**
     * Requires club and rootView to be set, so it can only run after onCreate and onCreateView.
     * Color.parseColor throws IllegalArgumentException if club.color is not empty but cannot be
     * parsed.
     */
    public void applyTheme() {

        if (!TextUtils.isEmpty(club.color)) {
            rootView.setBackgroundColor(Color.parseColor(club.color));
        }

        // The footer views are all bound together in bindViews, so checking one label is enough to
        // know whether all of them exist.
        if (weatherLabel != null) {
            // Theme 1 uses white labels with the normal icons, and theme 2 uses black labels with
            // the dark icons. Any other value leaves the footer as it is.
            switch (club.theme) {
                case 1:
                    weatherLabel.setTextColor(Color.WHITE);
                    contactLabel.setTextColor(Color.WHITE);
                    photosLabel.setTextColor(Color.WHITE);
                    socialLabel.setTextColor(Color.WHITE);

                    weatherIcon.setImageResource(R.drawable.weather);
                    contactIcon.setImageResource(R.drawable.contact);
                    photosIcon.setImageResource(R.drawable.photos);
                    socialIcon.setImageResource(R.drawable.social);
                    break;
                case 2:
                    weatherLabel.setTextColor(Color.BLACK);
                    contactLabel.setTextColor(Color.BLACK);
                    photosLabel.setTextColor(Color.BLACK);
                    socialLabel.setTextColor(Color.BLACK);

                    weatherIcon.setImageResource(R.drawable.weather_dark);
                    contactIcon.setImageResource(R.drawable.contact_dark);
                    photosIcon.setImageResource(R.drawable.photos_dark);
                    socialIcon.setImageResource(R.drawable.social_dark);
                    break;
            }
        }

        // load the club logo
        ImageLoader.loadBitmap(getActivity(), club.imageUrl, imageCallback);

        // The visibility is set again on every call, because the club may have changed since the
        // last call.
        if (photosShortcut != null) {
            photosShortcut.setVisibility(club.photoEnabled ? View.VISIBLE : View.GONE);
        }
        if (socialShortcut != null) {
            socialShortcut.setVisibility(club.hasSocial ? View.VISIBLE : View.GONE);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These collections are created before the loaders start, because loadAlerts, loadLinks
        // and rebuildLayout use them without null checks.
        alerts = new ArrayList();
        linksByCategory = new LinkedHashMap();

        club = getArguments().getParcelable("club");
        link = getArguments().getParcelable("link");

        serviceManager = ServiceManager.getInstance();
        // The listener is registered under the tag before the task is submitted under that same
        // tag.
        serviceManager.registerListener("club_home_" + club.clubId, this);

        ServiceManager sm = ServiceManager.getInstance();
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FETCH_CLUB_INFO");
        task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
        sm.submit(getActivity(), "club_home_" + club.clubId, task);

        // Ids 1 and 2 are the alert and link loaders defined in onCreateLoader.
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2,  null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Rebuilds from the alerts and links already held; neither collection is cleared here.
        rebuildLayout();
    }

    /**
     * Each load refills only its own collection but rebuilds the whole layout from both. If alerts
     * finish first, the rows show alerts only until the links load arrives.
     */
    public void handleLoadResult(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case 1:
                loadAlerts(data);
                rebuildLayout();
                break;
            case 2:
                loadLinks(data);
                rebuildLayout();
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Cursor) data);
    }

    @Override
    public void onAlertClick(ClubAlert alert) {
        // A positive alertLinkId means the alert points to a link. The link is built from that id
        // and the isExt flag, with the club name as its title.
        if (alert.alertLinkId > 0) {
            // we have an alert link. Follow it

            ClubLink link = new ClubLink();
            link.linkId = alert.alertLinkId;
            link.isExt = alert.isExt;
            link.linkName = club.clubName;

            ((ClubLinkListener) getActivity()).onClubLinkSelected(club, link);
        } else {

            // No alert link. Show a simple text msg
            new AlertDialogFragment.Builder()
                .setTitle(alert.lastName)
                .setMessage(alert.msg)
                .setPositiveText(getString(R.string.dialog_club_push_btn_ok))
                .show(getChildFragmentManager(), "club_alert");
        }
    }

    @Override
    public void onTaskResult(Task task, int code, Bundle extras) {
        switch (code) {
            // Only code 4 is handled. The activity checks skip the refresh when a result arrives
            // after the fragment has lost its activity or while the activity is finishing.
            case 4: {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && club != null) {
                    // club's been loaded, refresh it
                    club = ClubLoader.loadClub(getActivity(), club.clubId);
                    applyTheme();

                    // if the club has a welcome message and the session allows it, show the welcome
                    if (!TextUtils.isEmpty(club.welcomeMessage) &&
                            SessionSettings.getInstance(getActivity()).isClubWelcomeShown(club.clubId)) {
                        // The welcome dialog is shown only when the club has a non-empty welcome
                        // message and isClubWelcomeShown returns true for this club.
                        ClubWelcomeDialogFragment.newInstance(club).show(getChildFragmentManager(), "club_welcome");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onItemSelected(Object obj) {
        // obj is the ClubLink given to CategoryViewHolder.addItem in rebuildLayout.
        ClubLink link = (ClubLink) obj;
        ((ClubLinkListener) getActivity()).onClubLinkSelected(club, link);
    }

    @Override
    public void onSimpleClick(String tag) {
        // open the category
        List<ClubLink> links = (List) linksByCategory.get(tag);

        // A tag that is not in the map gives null and does nothing. The category id and name come
        // from the first link in the list.
        if (links != null && !links.isEmpty()) {
            ClubLink link = links.get(0);

            Bundle args = new Bundle();
            args.putLong("cat_id", link.linkCatId);
            args.putString("cat_name", link.catName);
            ((MainActivity) getActivity()).dispatchAction(17, args);
        }
    }

    @Override
    public void onShortcutClick(String tag) {
        // Tags not listed here are ignored.
        switch (tag) {
            case "contact":
                openContact();
                return;
            case "photos":
                openPhotos();
                return;
            case "social":
                openSocial();
                return;
        }
    }

    /**
     * Set in onCreate and used to register and unregister the "club_home_" tag listener.
     */
    private ServiceManager serviceManager;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View weatherFrame = rootView.findViewById(R.id.club_home_weather_frame);

        // The weather child is added only when the layout has a frame for it and none is there
        // yet, so a restored child fragment is not added a second time.
        if (weatherFrame != null
                && getChildFragmentManager().findFragmentById(R.id.club_home_weather_frame) == null) {
            ClubWeatherFragment weatherFragment = ClubWeatherFragment.newInstance(club, false);

            getChildFragmentManager().beginTransaction().add(R.id.club_home_weather_frame, weatherFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on each resume, because onPause() removes the listener.
        serviceManager.registerListener("club_home_" + club.clubId, this);
        serviceManager.notifyTag("club_home_" + club.clubId);

        // If the session's club differs from the shown club, the fragment moves its listener from
        // the old club's tag to the new one and reloads the club. It then restarts both loaders so
        // their queries use the new clubId.
        long myClubId = SessionSettings.getInstance(getActivity()).getMyClubId();
        if (myClubId != club.clubId) {
            serviceManager.unregisterListener("club_home_" + club.clubId);

            club = ClubLoader.loadClub(getActivity(), myClubId);
            serviceManager.registerListener("club_home_" + club.clubId, this);

            applyTheme();
            getLoaderManager().restartLoader(1, null, this);
            getLoaderManager().restartLoader(2, null, this);
        }

        // Reports a fixed analytics event with the association id, club id and club name. The host
        // must be a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        Association assoc = activity.association;
        AnalyticsReporter.reportEvent(getActivity(),
                2,
                14,
                assoc,
                club,
                new String[] {
                        Long.toString(club.ghinAssocId),
                        Long.toString(club.ghinClubId),
                        club.clubName
                });

        // Applied on every resume, even when the club was switched and themed a few lines above.
        applyTheme();

        if (link != null) {
            // open this link immediately
            ((ClubLinkListener) getActivity()).onClubLinkSelected(club, link);
            link = null;
        }
    }

    @Override
    public void onPause() {
        // Uses the current club id, which onResume() may have changed, so it matches the tag registered
        // last.
        serviceManager.unregisterListener("club_home_" + club.clubId);
        super.onPause();
    }


}
