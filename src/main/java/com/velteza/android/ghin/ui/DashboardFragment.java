/*
 * Builds the association home screen. When the golfer and association are known, onGolferLoaded
 * starts a background fetch, picks the header image and restarts four cursor loaders filtered by
 * the association id. Each finished load refills one in-memory list or the link map, and then
 * rebuildDashboard throws away every card and recreates them all from that data and the
 * association's flags. Cards report taps through the listener interfaces this fragment implements;
 * most become numbered actions dispatched to MainActivity, while others open web pages or dialogs.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.AssociationLink;
import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.ui.view.ParallaxScrollView;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.BitmapTarget;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DashboardFragment extends BaseGolferFragment implements
		LoaderManager.LoaderCallbacks,
		ArticleListener, ShortcutListener, GolferListener, GhinAlertListener,
		MagazineListener, CategoryListener, ClubButtonListener, PlayNowListener,
		LoginListener, ShortcutListener2, VideoCardListener {
	/**
	 * Loader ids; onCreateLoader and onCursorLoaded both switch on them, so each id must mean the
	 * same data in both places.
	 */
	private static final int LOADER_ALERTS = 1;
	private static final int LOADER_ARTICLES = 2;
	private static final int LOADER_VIDEOS = 3;
	private static final int LOADER_LINKS = 4;

	/**
	 * Package-visible so that DashboardBackgroundCallback can check that the views exist before it
	 * shows the logo.
	 */
	ParallaxScrollView parallaxScroll;
	private ImageView backgroundView;

	private ViewGroup contentLayout;
	/**
	 * Null when the inflated layout has no right column; see getShortcutContainer.
	 */
	private ViewGroup rightContentLayout;
	/**
	 * Links grouped by category name; the insertion order keeps the loader's category order for
	 * display.
	 */
	private LinkedHashMap linksByCategory;
	private List articles;
	private List alerts;
	private BitmapTarget imageCallback = new DashboardBackgroundCallback(this);
	private List videos;

	public DashboardFragment() {
	}

	/**
	 * Shortcuts go to the right column on layouts that have one; otherwise they share the main
	 * column with the content cards.
	 */
	private ViewGroup getShortcutContainer() {
		return rightContentLayout == null ? contentLayout : rightContentLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The lists are created once per fragment rather than per view, so loaded data outlives
		// view recreation and rebuildDashboard can iterate them before any load completes.
		articles = new ArrayList();
		alerts = new ArrayList();
		videos = new ArrayList();

		linksByCategory = new LinkedHashMap();
	}

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dashboard, container, false);
		// These views are kept in fields and reused by every rebuildDashboard call, which
		// dereferences contentLayout and so must not run before this method.
		backgroundView = (ImageView) view.findViewById(R.id.background);
		parallaxScroll = (ParallaxScrollView) view.findViewById(R.id.dashboard_scroll);
		contentLayout = (ViewGroup) parallaxScroll.findViewById(R.id.dash_layout);
		// findViewById gives null when this layout variant lacks the right column.
		rightContentLayout = (ViewGroup) parallaxScroll.findViewById(R.id.dash_layout_right);

		return view;
	}

	/**
	 * Turns one finished cursor into model objects, replacing what the matching list held, and
	 * then rebuilds the whole dashboard. With four loaders, the dashboard is rebuilt once for each
	 * delivered cursor. A null or empty cursor leaves the list empty, which removes those cards.
	 */
	public void onCursorLoaded(Loader loader, Cursor cursor) {
		switch (loader.getId()) {
		case LOADER_ALERTS:
			alerts.clear();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					GhinAlert a = new GhinAlert();
					a.title = cursor.getString(AlertColumns.COLUMN_TITLE);
					a.message = cursor.getString(AlertColumns.COLUMN_MESSAGE);
					a.url = cursor.getString(AlertColumns.COLUMN_URL);
					a.alertType = cursor.getString(AlertColumns.COLUMN_ALERT_TYPE);

					alerts.add(a);
				} while (cursor.moveToNext());
			}
			break;
		case LOADER_ARTICLES:
			articles.clear();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Article a = new Article();
					a.title = cursor.getString(ArticleColumns.COLUMN_TITLE);
					a.contentUrl = cursor.getString(ArticleColumns.COLUMN_CONTENT_URL);
					// The date column is read as epoch milliseconds for the Date constructor.
					a.date = new Date(cursor.getLong(ArticleColumns.COLUMN_DATE));
					a.category = cursor.getString(ArticleColumns.COLUMN_CATEGORY);
					articles.add(a);
				} while (cursor.moveToNext());
			}
			break;
		case LOADER_VIDEOS:
			videos.clear();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Video v = new Video();
					// These positions are bare numbers, not named constants, so they must follow
					// the order of VideoProjection.projection.
					v.title = cursor.getString(1);
					v.videoUrl = cursor.getString(2);
					v.thumbUrl = cursor.getString(3);
					videos.add(v);
				} while (cursor.moveToNext());
			}
			break;
		case LOADER_LINKS:
			// Links are grouped into linksByCategory instead of a flat list.
			loadAssociationLinks(cursor);
			break;
		}

		rebuildDashboard();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	/**
	 * The same shortcut is placed either near the top or at the bottom of the shortcut column,
	 * depending on promotion; see rebuildDashboard.
	 */
	private void addTeamMatchesShortcut() {
		ShortcutViewHolder showFriends = new ShortcutViewHolder(getShortcutContainer());
		showFriends.setListener(this);
		showFriends.setContent(	getString(R.string.dashboard_label_team_matches),
								R.drawable.shortcut_tournaments,
								"team_matches");
		getShortcutContainer().addView(showFriends.getView());
	}

	private void addSeniorResultsShortcut() {
		ShortcutViewHolder shortcut = new ShortcutViewHolder(getShortcutContainer());
		shortcut.setListener(this);
		shortcut.setContent(	getString(R.string.dashboard_label_senior_results),
								R.drawable.shortcut_tournaments,
								"senior_results");
		getShortcutContainer().addView(shortcut.getView());
	}

	/**
	 * Groups link rows by category name and keeps cursor order both across groups and within each
	 * group. With rows (Rules, 1), (Rules, 2) and (Events, 1), the map holds Rules with two links,
	 * followed by Events with one. Categories are keyed by name, so two categories that share a
	 * name merge into one group.
	 */
	private void loadAssociationLinks(Cursor cursor) {
		linksByCategory.clear();

		if (cursor != null && cursor.moveToFirst()) {
			do {
				AssociationLink l = new AssociationLink();
				l.linkId = cursor.getLong(LinkColumns.COLUMN_LINK_ID);
				l.linkName = cursor.getString(LinkColumns.COLUMN_LINK_NAME);
				l.linkCatId = cursor.getLong(LinkColumns.COLUMN_LINK_CAT_ID);
				l.catName = cursor.getString(LinkColumns.COLUMN_LINK_CAT_NAME);
				l.linkUrl = cursor.getString(LinkColumns.COLUMN_LINK_URL);

				List byCat;
				if (linksByCategory.containsKey(l.catName)) {
					byCat = (List) linksByCategory.get(l.catName);
				} else {
					byCat = new ArrayList();
					linksByCategory.put(l.catName, byCat);
				}
				byCat.add(l);
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Builds the query for each loader id, always filtered by the current association id, so
	 * association must be set before a loader starts; onGolferLoaded restarts the loaders once it
	 * is. Unknown ids return null.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		String timeInMillis;
		Loader loader;
		switch (id) {
		case LOADER_ALERTS:
			// Only active alerts match, and both bounds are strict. With now = 1000, an alert
			// running from 900 to 1100 matches, but one ending at 1000 does not. The timestamp is
			// fixed when the loader is created, so an expired alert stays listed until the loader
			// is recreated.
			timeInMillis = Long.toString(System.currentTimeMillis());
			loader = new CursorLoader(
										getActivity(),
										GhinAlert.alertUri,
										AlertColumns.projection,
										"alert_assoc_id=? AND start_time<? AND end_time>?",
										new String[] {
												Long.toString(association.assocId),
												timeInMillis, timeInMillis },
										"start_time DESC");
			break;
		case LOADER_ARTICLES:
			// Only articles flagged for the home screen, newest first.
			loader = new CursorLoader(
										getActivity(),
										Article.contentUri,
										ArticleColumns.projection,
										"article_assoc_id=? AND is_from_home=1",
										new String[] { Long.toString(association.assocId) },
										"date DESC");
			break;
		case LOADER_VIDEOS:
			// Home-screen videos, in their stored sequence order.
			loader = new CursorLoader(
										getActivity(),
										Video.contentUri,
										VideoProjection.projection,
										"video_assoc_id=? AND is_from_home=1",
										new String[] { Long.toString(association.assocId) },
										"sequence");
			break;
		case LOADER_LINKS:
			// Sorting by category sequence and then link sequence sets both the order of
			// categories on screen and the order of links within each category.
			loader = new CursorLoader(
										getActivity(),
										AssociationLink.contentUri,
										LinkColumns.projection,
										"link_assoc_id=?",
										new String[] { Long.toString(association.assocId) },
										"cat_seq, seq");
			break;
		default:
			loader = null;
		}

		return loader;
	}

	@Override
	public void onLoaderReset(Loader loader) {
		rebuildDashboard();
	}

	/**
	 * Discards every card and recreates the dashboard from the current lists and association
	 * flags; nothing is updated in place. Without an association, the columns are only cleared.
	 * The main column receives alerts, link categories, videos and articles, the magazine and
	 * social. The shortcut column receives the golfer or login card, market, play now, promoted
	 * matches, handicap calculator, GAP events, clubs, tee times, tournaments and finally
	 * unpromoted matches.
	 */
	public void rebuildDashboard() {
		contentLayout.removeAllViews();
		// In a single-column layout this is the same container again, which does no harm.
		getShortcutContainer().removeAllViews();
		if (association != null) {
			for (Object alertObj : alerts) {
				GhinAlert a = (GhinAlert) alertObj;

				GhinAlertItem c = new GhinAlertItem(contentLayout);
				c.setListener(this);
				c.bind(a);
				contentLayout.addView(c.getView());
			}

			// A golfer with a GHIN number gets the golfer card; otherwise the login prompt appears
			// unless the user dismissed it with not now.
			if (golfer != null && !TextUtils.isEmpty(golfer.ghinNumber)) {
				GolferViewHolder g = new GolferViewHolder(getShortcutContainer());
				g.setListener(this);
				g.bindGolfer(golfer);
				getShortcutContainer().addView(g.getView());
			} else {
				boolean showLogin = SessionSettings.getInstance(getActivity()).isGhinLoginShown();
				if (showLogin) {
					GolferLoginViewHolder g = new GolferLoginViewHolder(getShortcutContainer());
					g.setListener(this);
					getShortcutContainer().addView(g.getView());
				}
			}

			// Any one of the three market fields is enough to show the market shortcut.
			if (!TextUtils.isEmpty(association.urlMarket)
					|| !TextUtils.isEmpty(association.marketName)
					|| !TextUtils.isEmpty(association.marketMsg)) {
				ShortcutViewHolder marketShortcut = new ShortcutViewHolder(getShortcutContainer());
				marketShortcut.setListener(this);
				marketShortcut.setContent(	getString(R.string.dashboard_label_market, association.marketName),
											R.drawable.shortcut_download,
											"market");
				getShortcutContainer().addView(marketShortcut.getView());
			}

			if (getResources().getBoolean(R.bool.enable_public_facilities)) {
				PlayNowViewHolder k = new PlayNowViewHolder(getShortcutContainer());
				k.setListener((PlayNowListener) this);
				getShortcutContainer().addView(k.getView());
			}

			// Promoted shortcuts are shown at the top, the others at the bottom
			SessionSettings v = SessionSettings.getInstance(getActivity());
			// A promotion flag counts only when its app extension value is exactly "true"; any
			// other value, or a missing one, leaves the shortcut at the bottom.
			boolean promoteTeamMatches = "true".equals(v.getAppExt("promoteGTM"));
			boolean promoteSeniorResults = "true".equals(v.getAppExt("promoteSeniorMatches"));
			// When the team-matches feature is off, neither of these shortcuts appears in either
			// position.
			boolean enableTm = getResources().getBoolean(R.bool.enable_gtm);
			if (enableTm) {
				if (promoteTeamMatches) {
					addTeamMatchesShortcut();
				}

				if (promoteSeniorResults) {
					addSeniorResultsShortcut();
				}
			}

			// The handicap calculator appears under the same condition as the golfer card.
			if (golfer != null && !TextUtils.isEmpty(golfer.ghinNumber)) {
				ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
				s.setListener(this);
				s.setContent(	getString(R.string.dashboard_label_handicap_calc),
								R.drawable.shortcut_handicap_calc,
								"handicap_calc");
				getShortcutContainer().addView(s.getView());
			}

			boolean enableGap = getResources().getBoolean(R.bool.enable_gap_events);
			if (enableGap) {
				ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
				s.setListener(this);
				s.setContent(	getString(R.string.dashboard_label_gap_events),
								R.drawable.shortcut_results,
								"gap_events");
				getShortcutContainer().addView(s.getView());
			}

			// The GAP clubs shortcut replaces the whole club section. Otherwise, for associations
			// with clubs, a saved club name shows the user's club card and no name shows
			// find-my-club when enabled; the club directory follows in both cases.
			boolean enableGapClub = getResources().getBoolean(R.bool.enable_gap_clubs);
			if (enableGapClub) {
				ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
				s.setListener(this);
				s.setContent(	getString(R.string.dashboard_label_gap_clubs),
								R.drawable.shortcut_directory,
								"gap_clubs");
				getShortcutContainer().addView(s.getView());
			}
			else if (association.hasClubs) {
				if (!TextUtils.isEmpty(SessionSettings.getInstance(getActivity()).getMyClubName())) {
					// Assumes the host activity is MainActivity, which supplies the saved club.
					MainActivity a = (MainActivity) getActivity();
					ClubViewHolder showClub = new ClubViewHolder(getShortcutContainer());
					showClub.setListener(this);
					showClub.bindClub(a, a.getClub());
					getShortcutContainer().addView(showClub.getView());
				} else {
					if (getResources().getBoolean(R.bool.enable_find_my_club)) {
						ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
						s.setListener(this);
						s.setContent(	getString(R.string.dashboard_label_find_my_club),
										R.drawable.ic_action_search,
										"find_my_club");
						getShortcutContainer().addView(s.getView());
					}
				}

				ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
				s.setListener(this);
				s.setContent(	getString(R.string.dashboard_label_club_directory),
								R.drawable.info,
								"club_dir");
				getShortcutContainer().addView(s.getView());
			}

			if (!TextUtils.isEmpty(association.urlTeeTimes)) {
				ShortcutViewHolder s = new ShortcutViewHolder(getShortcutContainer());
				s.setListener(this);
				s.setContent(	getString(R.string.dashboard_label_tee_times),
								R.drawable.shortcut_teetimes,
								"tee_times");
				getShortcutContainer().addView(s.getView());
			}

			// The tournaments card appears when any tournament URL is set; hasResults alone does
			// not make it appear.
			if (!TextUtils.isEmpty(association.urlPairings)
					|| !TextUtils.isEmpty(association.urlCalendar)
					|| !TextUtils.isEmpty(association.urlEnterTournament)) {
				AssociationShortcutsCard s = new AssociationShortcutsCard(getShortcutContainer());
				// The cast selects the ShortcutListener2 overload declared in
				// AssociationShortcutsCard, so the fragment receives the four tournament callbacks
				// rather than raw row taps.
				s.setListener((ShortcutListener2) this);
				s.addShortcuts(association);
				getShortcutContainer().addView(s.getView());
			}

			// One card is built per link category, in map order. The fragment handles its row taps
			// in onItemSelected, with the AssociationLink passed as the item.
			for (Object catObj : linksByCategory.keySet()) {
				String cat = (String) catObj;
				List links = (List) linksByCategory.get(cat);

				CategoryViewHolder s = new CategoryViewHolder(contentLayout);
				s.setListener(this);
				s.setHeader(cat.toUpperCase(), 0);
				for (Object linkObj : links) {
					AssociationLink link = (AssociationLink) linkObj;
					s.addItem(link.linkName, link);
				}
				contentLayout.addView(s.getView());
			}

			// A resource flag decides whether video cards follow or precede article cards.
			if (getResources().getBoolean(R.bool.position_videos_after_articles)) {
				addArticleCards();
				addVideoCards();
			} else {
				addVideoCards();
				addArticleCards();
			}

			if (!TextUtils.isEmpty(association.urlMagazine)) {
				MagazineViewHolder magazine = new MagazineViewHolder(contentLayout);
				magazine.setListener(this);
				String description = association.magazineDescription;
				if (TextUtils.isEmpty(description)) {
					// When no description is supplied, a default one is built from the association
					// abbreviation.
					description = getString(R.string.dashboard_label_magazine_default, association.abbr);
				}
				magazine.setContent(getString(R.string.dashboard_label_magazine_intro), description);
				contentLayout.addView(magazine.getView());
			}

			if (association.hasSocial) {
				ShortcutViewHolder social = new ShortcutViewHolder(contentLayout);
				social.setListener(this);
				social.setContent(	getString(R.string.dashboard_label_social, association.abbr),
									R.drawable.shortcut_social,
									"social");
				contentLayout.addView(social.getView());
			}

			// Shortcuts that are not promoted are added last, after every other shortcut card.
			if (enableTm) {
				if (!promoteTeamMatches) {
					addTeamMatchesShortcut();
				}

				if (!promoteSeniorResults) {
					addSeniorResultsShortcut();
				}
			}
		}
	}

	/**
	 * Articles in the usga category are left out when the hide flag resource is true. All other
	 * articles are added in list order, which is newest first.
	 */
	private void addArticleCards() {
		for (Object item : articles) {
			ArticleViewHolder card = new ArticleViewHolder(contentLayout);
			card.setListener(this);
			card.bindArticle((Article) item);

			if ("usga".equals(((Article) item).category)
					&& getResources().getBoolean(R.bool.hide_usga_feed_on_dashboard)) {
				continue;
			}

			contentLayout.addView(card.getView());
		}
	}

	private void addVideoCards() {
		for (Object v : videos) {
			VideoCard card = new VideoCard(contentLayout);
			card.setListener(this);
			// The activity context is needed for the thumbnail load.
			card.bind(getActivity(), (Video) v);
			contentLayout.addView(card.getView());
		}
	}

	@Override
	public void onArticleOpen(Article article) {
		// Opens the article in the in-app browser and passes its title and URL as share extras.
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.addFlags(4);
		intent.setData(Uri.parse(article.contentUrl));
		intent.putExtra("share_title", article.title);
		intent.putExtra("share_url", article.contentUrl);
		startActivity(intent);
	}

	@Override
	public void onShortcutClick(String shortcutType) {
		int actionid = -1;
		switch (shortcutType) {
		case "handicap_calc":
			actionid = 8;
			break;
		case "social":
			actionid = 7;
			break;
		case "market":
			showMarketUpdate();
			break;
		case "tee_times":
			actionid = 11;
			break;
		case "find_my_club":
			actionid = 12;
			break;
		case "club_dir":
			actionid = 13;
			break;
		case "team_matches":
			actionid = 35;
			break;
		case "gap_events":
			actionid = 31;
			break;
		case "gap_clubs":
			actionid = 33;
			break;
		case "senior_results":
			actionid = 46;
			break;
		}

		if (actionid != -1) {
			navigateTo(actionid);
		}
	}

	@Override
	public void onResultsClicked() {
		navigateTo(5);
	}

	private void showMarketUpdate() {
		AssociationDialogFragment dialog = AssociationDialogFragment.newInstance(association);
		dialog.show(getFragmentManager(), "market");
	}

	/**
	 * Requires the fragment to be attached to a MainActivity; no extra arguments are passed.
	 */
	public void navigateTo(int actionid) {
		((MainActivity) getActivity()).dispatchAction(actionid, null);
	}

	@Override
	public void onFeedSelected(String feed) {
		// Feed keys other than news, results and usga are ignored.
		switch (feed) {
		case "news":
			navigateTo(4);
			break;
		case "results":
			navigateTo(5);
			break;
		case "usga":
			navigateTo(6);
			break;
		}
	}

	@Override
	public void onHandicapCardClick() {
		Intent intent = new Intent(getActivity(), HandicapCardActivity.class);
		startActivity(intent);

		AnalyticsReporter.reportEvent(getActivity(), 2, 24, association, null, null);
	}

	@Override
	public void onStatsClick() {
		navigateTo(2);
	}

	@Override
	public void onPostScoreClick() {
		PostScoreFragment dialog = PostScoreFragment.newInstance(golfer, association);
		dialog.show(getFragmentManager(), "post_score");
	}

	@Override
	public void onTabSelected(int position) {
		// The selected tab position travels as the mode extra.
		Bundle bundle = new Bundle();
		bundle.putInt("mode", position);
		((MainActivity) getActivity()).dispatchAction(14, bundle);
	}

	@Override
	public void onAlertSelected(GhinAlert alert) {
		if (!TextUtils.isEmpty(alert.message)) {
			GhinAlertDialogFragment dialog = GhinAlertDialogFragment.newInstance(alert);
			dialog.show(getFragmentManager(), "ghin_alert");
		} else {
			AnalyticsReporter.reportSimpleEvent(getActivity(), alert.title);
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.setFlags(7);
			intent.setData(Uri.parse(alert.url));
			startActivity(intent);
		}
	}

	@Override
	public void onLoginClick() {
		Intent intent = new Intent(getActivity(), GhinLoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onNotNowClick() {
		// The dismissal is stored first so that the rebuild below omits the login card; a
		// confirmation dialog is shown as well.
		SessionSettings.getInstance(getActivity()).setGhinLoginShown(false);
		new AlertDialogFragment.Builder().setMessage(
													getString(R.string.dashboard_dialog_login_not_now_msg))
										.setPositiveText(getString(R.string.dashboard_dialog_login_not_now_btn_ok))
										.show(getFragmentManager(), "login_later");
		rebuildDashboard();
	}

	@Override
	public void onGolferLoaded(Golfer golfer, Association association) {
		super.onGolferLoaded(golfer, association);
		AnalyticsReporter.reportEvent(getActivity(), 2, 12, this.association, null, null);

		// With logo URLs, the large logo loads asynchronously into the parallax header; otherwise
		// a stored home background is shown directly.
		if (association.hasLogoUrls()) {
			String bgUrl = this.association.logoLargeUrl;
			ImageLoader.loadBitmap(getActivity(), bgUrl, imageCallback);
		} else {
			Drawable drawable = GhinSyncManager.getHomeBackgroundDrawable(getActivity());
			backgroundView.setImageDrawable(drawable);
		}

		// restartLoader, unlike initLoader, discards any loader built for an earlier association,
		// so the new queries use the current association id.
		getLoaderManager().restartLoader(LOADER_ALERTS, null, this);
		getLoaderManager().restartLoader(LOADER_ARTICLES, null, this);
		getLoaderManager().restartLoader(LOADER_VIDEOS, null, this);
		getLoaderManager().restartLoader(LOADER_LINKS, null, this);

		Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.FETCH_ASSOC_HOME");
		intent.putExtra("com.velteza.android.ghin.extra.ASSOCIATION", this.association);
		getActivity().startService(intent);
		// This runs before the loaders deliver, so it shows the lists already held until each new
		// cursor arrives.
		rebuildDashboard();
	}

	@Override
	public void onMoreClick() {
		navigateTo(9);
	}

	@Override
	public void onButtonClick() {
		// Club card tap. With a saved club id above zero, a logged-in club goes to action 16 and
		// otherwise the club login is launched. With an id of 0 or less, the tap does nothing.
		SessionSettings session = SessionSettings.getInstance(getActivity());

		long myClub = session.getMyClubId();
		if (myClub > 0) {
			if (session.getClubLogin(myClub).loggedIn) {
				navigateTo(16);
			} else {
				MainActivity a = (MainActivity) getActivity();
				a.launchClubLogin(a.getClub());
			}
		}
	}

	@Override
	public void onCalendarClicked() {
		openUrl(association.urlCalendar);
	}

	@Override
	public void onPairingsClicked() {
		openUrl(association.urlPairings);
	}

	@Override
	public void onEnterTournamentClicked() {
		Intent intent = new Intent(getActivity(), EnterTournamentActivity.class);
		startActivity(intent);
	}

	@Override
	public void onMoreClicked() {
		navigateTo(10);
	}

	/**
	 * Opens any URL in the in-app WebActivity; calendar, pairings and category links all use it.
	 */
	private void openUrl(String url) {
		Intent intent;
		intent = new Intent(getActivity(), WebActivity.class);
		intent.setFlags(4);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void onItemSelected(Object obj) {
		AssociationLink reason = (AssociationLink) obj;

		String url = reason.linkUrl;
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			AnalyticsReporter.reportEvent(getActivity(), 2, 28,
					association, null, new String[] { association.abbr, reason.catName, reason.linkName });
			openUrl(url);
		}
	}

	@Override
	public void onVideoClicked(Video video) {
		VideoLauncher.playVideo(getActivity(), video, association);
	}

	/**
	 * Called by DashboardBackgroundCallback once the logo bitmap arrives. The logo becomes the
	 * scroll view's centred parallax image, with horizontal margins on both sides, a top margin
	 * and no bottom margin. The plain background view is then set transparent so the fallback
	 * background no longer shows behind the logo.
	 */
	void showBackgroundImage(Bitmap bitmap) {
		Resources res = getResources();
		BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
		parallaxScroll.setParallaxImageDistance(0.5F);
		float minHt = res.getDimension(R.dimen.dash_assoc_logo_height);
		parallaxScroll.setParallaxImage(drawable, 0f, minHt);
		parallaxScroll.setParallaxImageGravity(Gravity.CENTER_HORIZONTAL);

		int vMargin = Math.round(res.getDimension(R.dimen.dash_assoc_logo_margin_vertical));
		int hMargin = Math.round(res.getDimension(R.dimen.dash_assoc_logo_margin_horizontal));

		parallaxScroll.setParallaxImageMargins(new Rect(hMargin, vMargin, hMargin, 0));

		ColorDrawable cdrawable = new ColorDrawable(Color.TRANSPARENT);
		backgroundView.setImageDrawable(cdrawable);
	}
}
