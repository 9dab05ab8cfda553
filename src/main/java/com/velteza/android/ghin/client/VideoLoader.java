/*
 * Loads an association's video list and stores it. createRequest attaches VideoStartListener,
 * which builds a Video from each video element's attributes through parseVideo and adds it to
 * videos. save then replaces the stored videos that are not flagged as home-feed items. HomeLoader
 * also calls saveVideos with fromHome true, and the flag keeps the two sets of rows apart.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseInt;
import static com.velteza.android.ghin.util.ParseUtils.parseLong;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public class VideoLoader {
	/**
	 * Holds the complete URL, already formatted with the association's gaId.
	 */
	private String urlFormat;
	long associationId;

	/**
	 * Reads every field from the element's attributes alone; the caller supplies the association
	 * id and whether the video came from the home feed.
	 */
	public static Video parseVideo(Attributes atts, long associationId, boolean fromHome) {
		Video video = new Video();

		video.videoAssocId = associationId;
		video.videoId = parseLong(atts.getValue("", "mvid"));
		video.videoUrl = atts.getValue("", "url");
		video.thumbUrl = atts.getValue("", "thumb");
		video.title = atts.getValue("", "title");
		video.sequence = parseInt(atts.getValue("", "seq"));
		video.flag = parseInt(atts.getValue("", "flag"));
		video.categoryId = parseLong(atts.getValue("", "mvcid"));
		video.category = atts.getValue("", "cat_name");
		video.categorySequence = parseInt(atts.getValue("", "cat_seq"));
		video.isFromHome = fromHome;

		return video;
	}

	public static void saveVideos(Context context, List videos, long associationId, boolean fromHome) {
		ContentResolver resolver = context.getContentResolver();
		// For example, association 42 saved by VideoLoader gives the arguments 42 and 0, so only
		// that association's non-home rows are deleted.
		String args[] = new String[] { Long.toString(associationId), fromHome ? "1" : "0" };
		resolver.delete(Video.contentUri, "video_assoc_id=? AND is_from_home=?", args);
		ContentValues[] values = new ContentValues[videos.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = new ContentValues();
			((Video)videos.get(i)).toContentValues(values[i]);
		}
		resolver.bulkInsert(Video.contentUri, values);
	}

	List videos;

	public VideoLoader(String urlFormat, Association association) {
		this.urlFormat = String.format(Locale.US, urlFormat, association.gaId);
		this.associationId = association.assocId;
		videos = new ArrayList();
	}

	public NetRequest createRequest() {
		RootElement root = new RootElement("video");
		Element videoElem = root.getChild("vcdmv");
		videoElem.setStartElementListener(new VideoStartListener(this));
		return new XmlRequest(urlFormat, root.getContentHandler());
	}

	public void save(Context context) {
		saveVideos(context, videos, associationId, false);
	}
}
