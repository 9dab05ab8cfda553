/*
 * Requests a golfer's most recent courses from the golfermethods.asmx GolferMostRecentCoursesCRP
 * endpoint and parses the ArrayOfMyCourses reply into a list of RecentCourse objects. The request
 * doubles as the parse state: at each MyCourses start a new RecentCourse goes into course,
 * fourteen field listeners fill it, and at its end it is kept only if it has a club name.
 * createContentHandler must run before buildResult, which reads the list that it creates.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.RecentCourse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ContentHandler;

/**
 * Parses out information about a golfer's recent courses. 
 *
 */
public class RecentCoursesRequest extends GhinRequest {
	/**
	 * Sent exactly as given, without padGhinNumber, and copied onto each parsed course.
	 */
	String ghinNumber;
	private RequestResult result;
	/**
	 * The course being filled; it is null between MyCourses elements and is set by
	 * RecentCourseElementListener.start.
	 */
	RecentCourse course;
	/**
	 * Sent in decimal as the scoresToUse query parameter.
	 */
	private int scoresToUse;

	public RecentCoursesRequest(RequestFactory factory, String ghin, int scoresToUse) {
		super(factory);
		this.ghinNumber = ghin;
		this.scoresToUse = scoresToUse;
	}

	@Override
	public RequestResult buildResult() {
		List courses = (List) result.getData();
		// Loaded only when at least one course with a club name was kept; result is null before
		// createContentHandler.
		result.setLoaded(!courses.isEmpty());
		return result;
	}

	@Override
	public String buildUrl() {
		Uri.Builder builder = Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("golfermethods.asmx")
				.appendPath("GolferMostRecentCoursesCRP").appendQueryParameter("userName", getUsername()).appendQueryParameter("password",
						getPassword()).appendQueryParameter("ghinNumber", ghinNumber).appendQueryParameter("scoresToUse",
						Integer.toString(scoresToUse));
		return builder.build().toString();
	}

	@Override
	public ContentHandler createContentHandler() {
		result = new RequestResult();
		List courses = new ArrayList();
		result.setData(courses);
		// All elements are matched in the GHPOnline.DataServices namespace, so elements in another
		// namespace get no listener.
		RootElement root = new RootElement("GHPOnline.DataServices", "ArrayOfMyCourses");
		Element course = root.getChild("GHPOnline.DataServices", "MyCourses");
		// displayOrder is the list size when each course starts, so if the second of three
		// MyCourses lacks a club name, the two kept courses get 0 and 1.
		course.setElementListener(new RecentCourseElementListener(this, courses));
		course.getChild("GHPOnline.DataServices", "Assoc").setEndTextElementListener(new RecentAssocListener(this));
		course.getChild("GHPOnline.DataServices", "Club").setEndTextElementListener(new RecentClubListener(this));
		course.getChild("GHPOnline.DataServices", "Course").setEndTextElementListener(new RecentCourseCodeListener(this));
		course.getChild("GHPOnline.DataServices", "Tee").setEndTextElementListener(new RecentTeeListener(this));
		course.getChild("GHPOnline.DataServices", "CRPTeeID").setEndTextElementListener(new RecentTeeIdListener(this));
		course.getChild("GHPOnline.DataServices", "clubName").setEndTextElementListener(new RecentClubNameListener(this));
		course.getChild("GHPOnline.DataServices", "courseName").setEndTextElementListener(new RecentCourseNameListener(this));
		course.getChild("GHPOnline.DataServices", "teeName").setEndTextElementListener(new RecentTeeNameListener(this));
		course.getChild("GHPOnline.DataServices", "Rating18").setEndTextElementListener(new RecentRating18Listener(this));
		course.getChild("GHPOnline.DataServices", "RatingFront9").setEndTextElementListener(new RecentRatingFront9Listener(this));
		course.getChild("GHPOnline.DataServices", "RatingBack9").setEndTextElementListener(new RecentRatingBack9Listener(this));
		course.getChild("GHPOnline.DataServices", "Slope18").setEndTextElementListener(new RecentSlope18Listener(this));
		course.getChild("GHPOnline.DataServices", "SlopeFront9").setEndTextElementListener(new RecentSlopeFront9Listener(this));
		course.getChild("GHPOnline.DataServices", "SlopeBack9").setEndTextElementListener(new RecentSlopeBack9Listener(this));
		return root.getContentHandler();
	}
}
