/*
 * Loads an association's home feed and stores it. createRequest wires a SAX element tree whose
 * listeners write into this loader's package-visible alert, article, video and link lists while
 * the XML is parsed. save then replaces the association's stored rows with those lists. Because
 * save deletes before inserting, calling it before the parse has filled the lists clears the
 * stored data.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.AssociationLink;
import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HomeLoader {
	long associationId;
	private String url;
	List alerts;
	List articles;
	List videos;
	List links;
	Article article;

	/**
	 * Shared by every instance and by AlertListener for alert start and end times; the pattern is
	 * month/day/year with 24-hour time.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);

	public HomeLoader(String urlFormat, Association association) {
		associationId = association.assocId;
		// urlFormat must hold one format specifier, which receives the association's gaId.
		url = String.format(Locale.US, urlFormat, association.gaId);
		alerts = new ArrayList();
		articles = new ArrayList();
		videos = new ArrayList();
		links = new ArrayList();
		// Runs on every construction and changes the shared static object, so alert times are read
		// as UTC whatever the device zone is.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private void saveAlerts(Context context, List alerts, long assocId) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] values = new ContentValues[alerts.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = new ContentValues();
			((GhinAlert)alerts.get(i)).toContentValues(values[i]);
		}
		Uri uri = GhinAlert.alertUri;
		// All saved alerts for the association are cleared before the insert, so an empty list
		// leaves the association with none.
		resolver.delete(uri, "alert_assoc_id=?", new String[] { Long.toString(assocId) });
		resolver.bulkInsert(uri, values);
	}

	private void saveLinks(Context context, List links, long assocId) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues[] values = new ContentValues[links.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = new ContentValues();
			((AssociationLink)links.get(i)).toContentValues(values[i]);
		}
		Uri uri = AssociationLink.contentUri;
		// Links follow the same delete-then-insert rule as alerts, keyed on the association id.
		resolver.delete(uri, "link_assoc_id=?", new String[] { Long.toString(assocId) });
		resolver.bulkInsert(uri, values);
	}

	public NetRequest createRequest() {
		RootElement root = new RootElement("gahome");

		Element vnga = root.getChild("vnga");
		vnga.setTextElementListener(new AlertListener(this));

		Element article = root.getChild("article");
		article.setStartElementListener(new ListedItemStartListener(this));
		article.getChild("title").setEndTextElementListener(new ListedItemTextListener(this));

		Element vdml = root.getChild("vcdmv");
		vdml.setStartElementListener(new CollectedItemStartListener(this));

		Element links = root.getChild("vcdgl");
		links.setStartElementListener(new AssociationLinkStartListener(this));

		return new XmlRequest(url, root.getContentHandler());
	}

	public void save(Context context) {
		saveAlerts(context, alerts, associationId);
		saveLinks(context, links, associationId);
		ArticleListHandler.saveArticles(context, articles, associationId, true);
		// For videos, true limits the delete to rows flagged as from the home feed, so videos
		// stored by VideoLoader's own save are not removed.
		VideoLoader.saveVideos(context, videos, associationId, true);
	}
}
