/*
 * Searches the course listing service by course-name prefix and state or international flag, and
 * parses the array of CRDBCourse elements into a list of Course objects. createContentHandler
 * creates the result and its list and wires android.sax listeners; it must run before parsing and
 * before buildResult, which reads that list. Inside each course, every CRDBTee starts a fresh
 * CourseTee that the child listeners fill through the shared tee field, and at the tee's end
 * copyTeeToCourse merges it onto the current course and clears tee. Loaded is true only when at
 * least one course was found.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.RootElement;
import android.text.TextUtils;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Searches the course/tee service for courses whose name starts with the given text, in one state
 * or, for an international search, outside the states. Each CRDBCourse element becomes a Course;
 * the CRDBTee rows inside it carry the course's numbers and names, which are copied onto it.
 */
public class CourseListParseState extends GhinRequest {
    /**
     * One tee row of a course in the search answer. The CRP ids, the rating and the side are kept
     * as the text the service sent.
     */
    static class CourseTee {
        long assocId;
        long clubId;
        long courseId;
        long teeId;
        String crpClubId;
        String crpCourseId;
        String crpTeeId;
        String clubName;
        String courseName;
        String teeName;
        /**
         * Kept as text and not parsed; copyTeeToCourse does not copy it onto the course.
         */
        String rating18;
        String side;
        long displayOrder;
    }

    private String courseName;
    private String state;
    private boolean international;
    private RequestResult result;
    /** The course being read; CourseElementListener replaces it at each CRDBCourse. */
    Course course;
    /** The tee row being read inside the current course. */
    CourseTee tee;

    public CourseListParseState(RequestFactory factory, String courseName, String state, boolean international) {
        super(factory);
        // Null becomes empty so the URL always carries the parameter; a null state gives "State="
        // in the query.
        this.courseName = courseName == null ? "" : courseName;
        this.state = state == null ? "" : state;
        this.international = international;
    }

    @Override
    public RequestResult buildResult() {
        // Reads the list created in createContentHandler; calling this before createContentHandler
        // finds no result.
        this.result.setLoaded(!((List) this.result.getData()).isEmpty());
        return this.result;
    }

    @Override
    public String buildUrl() {
        return Uri.parse(getFactory().getBaseUrl()).buildUpon()
                .appendPath("CRPcoursemethods.asmx")
                .appendPath("CourseListing")
                .appendQueryParameter("CourseName", courseName)
                .appendQueryParameter("State", state)
                .appendQueryParameter("International", Boolean.toString(international))
                .appendQueryParameter("userName", getUsername())
                .appendQueryParameter("password", getPassword())
                .build().toString();
    }

    @Override
    public ContentHandler createContentHandler() {
        result = new RequestResult();
        // The list is stored in the result before parsing, so courses added during parsing show up
        // in the result with no later copy.
        List courses = new ArrayList();
        result.setData(courses);
        RootElement root = new RootElement("GHPOnline.DataServices", "ArrayOfCRDBCourse");
        Element courseElement = root.getChild("GHPOnline.DataServices", "CRDBCourse");
        courseElement.setElementListener(new CourseElementListener(this, courses));
        courseElement.getChild("GHPOnline.DataServices", "Location")
                .setEndTextElementListener(new CourseDetailLocationListener(this));

        Element teeElement = courseElement.getChild("GHPOnline.DataServices", "CRDBTee");
        teeElement.setElementListener(new ElementListener() {
            @Override
            public void start(Attributes attributes) {
                // A new tee for each CRDBTee, so a value missing from one tee is not taken from
                // the tee before it.
                tee = new CourseTee();
            }

            @Override
            public void end() {
                // Runs at the tee's end tag, after every child listener for that tee has fired.
                copyTeeToCourse();
            }
        });
        teeElement.getChild("GHPOnline.DataServices", "AssociationNumber")
                .setEndTextElementListener(new AssocIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "ClubNumber")
                .setEndTextElementListener(new ClubIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "CourseNumber")
                .setEndTextElementListener(new CourseIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "Tee")
                .setEndTextElementListener(new TeeIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "CRPClubID")
                .setEndTextElementListener(new CourseListCrpClubIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "CRPCourseID")
                .setEndTextElementListener(new CourseListCrpCourseIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "CRPTeeID")
                .setEndTextElementListener(new CourseListCrpTeeIdListener(this));
        teeElement.getChild("GHPOnline.DataServices", "ClubName")
                .setEndTextElementListener(new TeeClubNameListener(this));
        teeElement.getChild("GHPOnline.DataServices", "CourseName")
                .setEndTextElementListener(new NameListener(this));
        teeElement.getChild("GHPOnline.DataServices", "TeeName")
                .setEndTextElementListener(new CourseListTeeNameListener(this));
        teeElement.getChild("GHPOnline.DataServices", "Rating18")
                .setEndTextElementListener(new CourseListRating18Listener(this));
        teeElement.getChild("GHPOnline.DataServices", "Side")
                .setEndTextElementListener(new TeeSideListener(this));
        teeElement.getChild("GHPOnline.DataServices", "TeeDisplayOrder")
                .setEndTextElementListener(new DisplayOrderListener(this));
        return root.getContentHandler();
    }

    /**
     * The tees of one course share its numbers and names; a value the tee lacks (zero or empty)
     * leaves the course's value as it was.
     */
    void copyTeeToCourse() {
        // Guards a tee end with no current course, and a second copy after tee has been cleared.
        if (course == null || tee == null) {
            return;
        }
        // A later tee with a non-zero value wins; for example, tees with club numbers 0, 12 and 0
        // leave the course with 12, and 11 then 12 leaves 12.
        if (tee.assocId > 0) {
            course.assocId = tee.assocId;
        }
        if (tee.clubId > 0) {
            course.clubId = tee.clubId;
        }
        if (tee.courseId > 0) {
            course.courseId = tee.courseId;
        }
        // The CRP ids arrive as text and are parsed only here; a result of zero or below leaves
        // the course's id unchanged.
        long crpClubId = ParseUtils.parseLong(tee.crpClubId);
        if (crpClubId > 0) {
            course.crpClubId = crpClubId;
        }
        long crpCourseId = ParseUtils.parseLong(tee.crpCourseId);
        if (crpCourseId > 0) {
            course.crpCourseId = crpCourseId;
        }
        if (!TextUtils.isEmpty(tee.clubName)) {
            course.clubName = tee.clubName;
        }
        if (!TextUtils.isEmpty(tee.courseName)) {
            course.courseName = tee.courseName;
        }
        // Cleared so that a listener firing after this point cannot reuse this tee's values.
        tee = null;
    }
}
