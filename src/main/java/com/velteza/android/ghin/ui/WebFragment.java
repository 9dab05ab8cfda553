/*
 * Hosts a WebView that loads one starting page, by GET or, when post data is given, by POST, and
 * hands tel: and mailto: links to phone and email apps. onCreate reads the arguments set by one of
 * the two newInstance factories and loads the club's blacklisted substrings. onCreateView builds
 * and configures the WebView. onActivityCreated attaches PdfDownloadListener and WebFragmentClient
 * and then starts the load. WebFragmentClient uses the package-visible fields to toggle the
 * progress bar, hide the page until it finishes, and check links against the blacklist.
 */
package com.velteza.android.ghin.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.ClubBlacklist;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.WebViewUtils;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class WebFragment extends BaseGolferFragment implements AlertDialogListener {
	
	/**
	 * Substrings from the club's blacklist rows; WebFragmentClient blocks links containing any of
	 * them, ignoring case. The list is empty when no club id was given.
	 */
	List blacklist;
	WebView webView;
	ProgressBar progressBar;
	private int reportingPage;
	private String url;
	private String postData;
	private String backgroundColor;
	/**
	 * When true, the WebView stays hidden while the first page in its history loads; the club
	 * factory always sets it.
	 */
	boolean hideOnFirstLoad;
	/**
	 * Set by WebFragmentClient on a load error and cleared when the next page starts, so
	 * onPageFinished does not reveal a failed page.
	 */
	boolean hasLoadError;
    String clubName;

	/**
	 * Factory for general pages; club_id and background_color are not set, so the club id reads as
	 * 0 and no blacklist is loaded.
	 */
	public static WebFragment newInstance(String url, String postData, int reportingPage, String shareTitle, String shareUrl, boolean hideViewOnFirstLoad) {
		WebFragment f = new WebFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("post_data", postData);
		args.putInt("reporting_page", reportingPage);
		args.putString("share_title", shareTitle);
		args.putString("share_url", shareUrl);
		args.putBoolean("hide_view_on_first_load", hideViewOnFirstLoad);
		f.setArguments(args);
		return f;
	}

	/**
	 * Factory for club pages. It always hides the view until the first load finishes and sets no
	 * reporting page or post data, so no analytics event is sent and the page loads by GET.
	 */
	public static WebFragment newInstance(String url, String backgroundColor, long clubId, String clubName) {
		WebFragment f = new WebFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("background_color", backgroundColor);
		args.putBoolean("hide_view_on_first_load", true);
		args.putLong("club_id", clubId);
        args.putString("club_name", clubName);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Reads the contains column of every blacklist row for the club; a clubId of 0 or less leaves
	 * the list empty without a query.
	 */
	private void loadBlacklist(long clubId) {
		blacklist = new ArrayList(0);
		if (clubId > 0) {
			Cursor cursor = getActivity().getContentResolver().query(ClubBlacklist.contentUri, 
	    			new String[] {"contains"},
					"blacklist_club_id=?", 
					new String[] {Long.toString(clubId)}, 
					null);
			// A null cursor from the resolver leaves the list empty; otherwise the cursor is
			// closed after reading.
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						blacklist.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
	}

	void dial(String uriString) {
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivitySafely(intent);
	}
	
	/**
	 * Starts the intent but logs a warning instead of crashing when no installed app can handle
	 * it.
	 */
	private void startActivitySafely(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Log.w("Ghin", "unable to start activity", ex);
		}
	}

	void sendEmail(String email) {
		// MailTo splits the URL into recipient, body, subject and CC, which go into the matching
		// send extras.
		MailTo mailTo = MailTo.parse(email);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
		intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
		intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
		// CC is passed as a one-element array only when present; otherwise the extra is null.
		intent.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[] { mailTo.getCc() });
		// This MIME type targets apps that handle email messages.
		intent.setType("message/rfc822");
		startActivitySafely(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_web, container, false);
		// backgroundColor was read in onCreate, which runs first. Color.parseColor accepts forms
		// such as "#336699" and throws IllegalArgumentException on anything it cannot parse.
		if (!TextUtils.isEmpty(backgroundColor)) {
			v.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		progressBar = (ProgressBar)v.findViewById(R.id.web_progress);
		webView = (WebView)v.findViewById(R.id.web_webview);

        // Shared setup comes first; the settings below then enable JavaScript, a wide viewport and
        // zoom with built-in controls.
        WebViewUtils.configureWebView(webView, true);
        WebSettings settings = webView.getSettings();

		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
		return v;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// reporting_page defaults to 0 when absent, which turns off the analytics report.
		reportingPage = args.getInt("reporting_page", 0);
		url = args.getString("url");
		postData = args.getString("post_data");
		hideOnFirstLoad = args.getBoolean("hide_view_on_first_load");
		backgroundColor = args.getString("background_color");
        // An absent club_id reads as 0, so loadBlacklist skips the query.
        long clubId = args.getLong("club_id");
        clubName = args.getString("club_name");
        loadBlacklist(clubId);
	}

    @Override
    public void onGolferLoaded(Golfer golfer, Association association) {
        super.onGolferLoaded(golfer, association);
        // Reports the page view only when an association is known and a positive reporting page
        // was given.
        if (association != null) {
            if (reportingPage > 0) {
                AnalyticsReporter.reportEvent(getActivity(), 2, reportingPage, association, null, null);
            }
        }
    }

    @Override
	public void onDialogConfirm(AlertDialogFragment dialog) {
		// Confirming the dialog closes the whole hosting activity.
		getActivity().finish();
	}

    @Override
    public void onDialogCancel(AlertDialogFragment dialog) {
    }

	/**
	 * canGoBack and goBack pass the WebView's page history through to callers.
	 */
	public boolean canGoBack() {
		return webView.canGoBack();
	}
	
	public void goBack() {
		webView.goBack();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached before the first load, so its page callbacks and any download
		// reach them.
		webView.setDownloadListener(new PdfDownloadListener(webView));
		webView.setWebViewClient(new WebFragmentClient(this));
        // Non-empty post data sends the starting page as a UTF-8 POST; otherwise the page loads by
        // plain GET.
        if (!TextUtils.isEmpty(postData)) {
            WebViewUtils.loadUrlCompat(webView, url, postData, "UTF-8", true);
        }
        else {
            webView.loadUrl(url);
        }
	}
}
