/*
 * Fragment that lists one association's articles, with a segmented tab selector for switching
 * between the news, results and usga feeds. On create it reads the association and starting feed
 * from its arguments, asks GhinService to sync articles, and starts a cursor loader that filters
 * by association id and the current feed. The loader hands its cursor to the adapter behind the
 * list view. Changing tabs updates feedType, restarts the loader and reports an analytics view.
 * Tapping a row either gives a video to VideoLauncher or opens the link in WebActivity.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ncga.R;

public class ArticleListFragment extends BaseGolferFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Association whose articles are listed. It is read from the arguments in onCreate and
     * dereferenced by onCreateView and onCreateLoader.
     */
    private Association association;

    /**
     * Current feed key. It selects the tab, filters the query's category column and picks the
     * analytics category.
     */
    private String feedType;

    /**
     * Created in onCreate, which runs before onCreateView, so the list view always receives this
     * adapter. The loader callbacks replace its cursor.
     */
    private ArticleCursorAdapter adapter;

    /**
     * Maps a feed key to its tab view id, and an unknown key gives 0, which matches no tab. A null
     * name throws, because a string switch calls hashCode.
     */
    private int tabIdForFeed(String name) {
        switch (name) {
            case "news":
                return R.id.article_tab_news;
            case "results":
                return R.id.article_tab_results;
            case "usga":
                return R.id.article_tab_usga;
        }
        return 0;
    }

    /**
     * Inverse of tabIdForFeed. An unrecognised id yields an empty string, which then becomes the
     * category filter.
     */
    private String feedTypeForTab(int tabId) {
        switch (tabId) {
            case R.id.article_tab_news:
                return "news";
            case R.id.article_tab_results:
                return "results";
            case R.id.article_tab_usga:
                return "usga";
        }
        return "";
    }

    /**
     * Stores the association and the starting feed in the arguments bundle, so they are available
     * again when the framework recreates the fragment.
     */
    public static ArticleListFragment newInstance(Association association, String defaultFeedType) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putParcelable("association", association);
        args.putString("default_feed_type", defaultFeedType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden tab takes no space in the selector.
     */
    private void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_article_list, container, false);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        SegmentedGroup selector = (SegmentedGroup) view.findViewById(R.id.article_selector);
        selector.setTintColor(Color.DKGRAY);
        selector.setOnCheckedChangeListener(this);
        // The listener is attached first, so if this check changes the selection it goes through
        // onCheckedChanged, which restarts the loader and reports a view.
        selector.check(tabIdForFeed(feedType));

        // Tabs for feeds that the association lacks are removed from the layout.
        setVisible(view.findViewById(R.id.article_tab_news), association.hasNews);
        setVisible(view.findViewById(R.id.article_tab_results), association.hasResults);
        setVisible(view.findViewById(R.id.article_tab_usga), association.hasUsga);
        selector.updateChildren();

        // Hides the whole selector when at most one tab remains visible; for example, an
        // association with only news gets no tab bar.
        updateTabVisibility(selector);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, association and feedType stay null, and both the view setup and the
        // loader query dereference them.
        if (getArguments() != null) {
            association = getArguments().getParcelable("association");
            feedType = getArguments().getString("default_feed_type");
        }
        // Sends a sync request each time the fragment is created, independently of the local query
        // the loader runs below.
        startSync();
        adapter = new ArticleCursorAdapter(getActivity());
        // Loader id 0 is the one that onCheckedChanged restarts, and this fragment supplies its
        // callbacks.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The values follow the order of the ? placeholders: association id first, then the feed
        // key.
        String[] selectionArgs = new String[]{Long.toString(association.assocId), feedType};
        // Rows flagged is_from_home are excluded and the newest come first. The ArticleColumns2
        // projection fixes the column positions that onItemClick reads by index.
        return new CursorLoader(getActivity(), Article.contentUri,
                ArticleColumns2.columns,
                "article_assoc_id=? AND category=? AND is_from_home=0",
                selectionArgs, "date DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's data when the loader is reset.
        adapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Gives the adapter the freshly loaded cursor in place of the previous one.
        adapter.changeCursor(cursor);
    }

    /**
     * Counts the visible children and shows the group only when two or more are visible; 0 or 1
     * visible tabs hide it.
     */
    public void updateTabVisibility(ViewGroup tabs) {
        int visible = 0;
        for (int i=0; i<tabs.getChildCount(); ++i) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE)
                ++visible;
        }
        setVisible(tabs, visible > 1);
    }

    /**
     * Needs the fragment to be attached, because the intent and the service start both go through
     * getActivity().
     */
    public void startSync() {
        Intent intent = new Intent(getActivity(), GhinService.class);
        intent.setAction("com.velteza.android.ghin.action.SYNC_ARTICLES");
        intent.putExtra("com.velteza.android.ghin.extra.ASSOCIATION", association);
        getActivity().startService(intent);
    }

    /**
     * Because news and usga share category 4, analytics reports cannot tell those two feeds apart.
     * A null feedType throws here.
     */
    private int visibilityForFeed(String feedType) {
        switch (feedType) {
            case "results":
                return 5;
            case "usga":
            case "news":
                return 4;
        }
        return 0;
    }

    public void trackView() {
        // The cast requires MainActivity as host. The association reported is the activity's, not
        // this fragment's argument.
        MainActivity activity = (MainActivity) getActivity();
        Association association = activity.association;
        int eventType = 2;
        int eventCategory = visibilityForFeed(feedType);
        AnalyticsReporter.reportEvent(getActivity(), eventType, eventCategory, association, null, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id still restarts the loader, using an empty feed key, and reports category
        // 0.
        feedType = feedTypeForTab(checkedId);
        // Discards the old query, so onCreateLoader runs again with the new feedType.
        getLoaderManager().restartLoader(0, null, this); // restart loader
        trackView();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the tapped row from the adapter's cursor. A null cursor or an out-of-range
        // position does nothing.
        Cursor cursor = ((CursorAdapter) parent.getAdapter()).getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            // Indices 5, 1 and 2 rely on the column order in ArticleColumns2.columns.
            String category = cursor.getString(5);
            String link = cursor.getString(1);
            String title = cursor.getString(2);
            boolean launchWeb = true;

            // video entries open in the web view only if no player handled them
            if (category != null && category.startsWith("V")) {
                Video video = new Video();
                video.videoUrl = link;
                video.title = title;
                launchWeb = !VideoLauncher.playVideo(getActivity(), video, association);
            }

            if (launchWeb) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                // The link is both the page data and the share URL, with the title as the share
                // title.
                intent.setData(Uri.parse(link));
                intent.putExtra("share_title", title);
                intent.putExtra("share_url", link);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        // Reports a view on every resume, in addition to each tab change.
        super.onResume();
        trackView();
    }
}
