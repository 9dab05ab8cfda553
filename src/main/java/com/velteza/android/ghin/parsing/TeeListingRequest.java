/*
 * Fetches the tee list for a course, by CRP club and course ids or by association, club, course
 * and tee numbers, and parses each CRDBTee element into a Tee. createContentHandler makes a new
 * RequestResult whose data list TeeElementListener fills, with one text listener per child field
 * writing into the shared currentTee. execute runs the request and, depending on matchFirst and
 * whether any tee came back, may replace the result by calling the factory's courseDetail again
 * with tee ids cleared. buildResult needs createContentHandler to have run first.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Tee;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ContentHandler;

public class TeeListingRequest extends GhinRequest {
  /**
   * Caller's filter; its ids seed every parsed tee, and execute may zero its tee ids in place
   * before retrying.
   */
  Tee requestedTee;
  /**
   * Tee for the CRDBTee element being parsed; set by TeeElementListener.start and written by the
   * field listeners.
   */
  Tee currentTee;
  private RequestResult result;
  /**
   * When true, execute re-requests from the first returned tee instead of running the empty-result
   * retries.
   */
  private boolean matchFirst;
  private String gender;

  public TeeListingRequest(
      RequestFactory factory, Tee requestedTee, boolean matchFirst, String gender) {
    super(factory);
    this.requestedTee = requestedTee;
    this.matchFirst = matchFirst;
    this.gender = gender;
  }

  @Override
  public RequestResult buildResult() {
    // Casts the list set in createContentHandler; loaded is true only when at least one tee was
    // parsed.
    List result = (List) this.result.getData();
    this.result.setLoaded(!result.isEmpty());
    return this.result;
  }

  @Override
  public String buildUrl() {
    Uri.Builder builder = Uri.parse(getFactory().getBaseUrl()).buildUpon();

    // The CRP endpoint needs both CRP club and course ids positive, or a positive CRP tee id
    // alone; e.g. crpClubId 5, crpCourseId 0, crpTeeId 0 falls to the numbered endpoint.
    if ((requestedTee.crpClubId > 0 && requestedTee.crpCourseId > 0) || requestedTee.crpTeeId > 0) {
      builder
          .appendPath("CRPcoursemethods.asmx")
          .appendPath("TeeListingCRP")
          .appendQueryParameter("ClubID", Long.toString(requestedTee.crpClubId))
          .appendQueryParameter("CourseID", Long.toString(requestedTee.crpCourseId));
      // TeeID is always appended, so a crpTeeId zeroed by execute's retries still goes out as 0.
      builder.appendQueryParameter("TeeID", Long.toString(requestedTee.crpTeeId));
    } else {
      builder
          .appendPath("CRPcoursemethods.asmx")
          .appendPath("TeeListing")
          .appendQueryParameter("AssociationNumber", Long.toString(requestedTee.assocId))
          .appendQueryParameter("ClubNumber", Long.toString(requestedTee.clubId))
          .appendQueryParameter("CourseNumber", Long.toString(requestedTee.courseId))
          .appendQueryParameter("TeeNumber", Long.toString(requestedTee.teeId));
    }
    // Credentials and the constructor's gender follow either endpoint choice.
    builder.appendQueryParameter("userName", getUsername());
    builder.appendQueryParameter("password", getPassword());
    builder.appendQueryParameter("Gender", gender);

    return builder.build().toString();
  }

  @Override
  public ContentHandler createContentHandler() {
    // Creating the result and list before parsing means buildResult sees an empty list rather than
    // null when no CRDBTee element appears.
    result = new RequestResult();
    List tees = new ArrayList<Tee>();
    result.setData(tees);
    RootElement root = new RootElement("GHPOnline.DataServices", "ArrayOfCRDBTee");
    Element teeElement = root.getChild("GHPOnline.DataServices", "CRDBTee");
    // TeeElementListener gets the same list object stored in result, so the tees it appends become
    // the result data.
    teeElement.setElementListener(new TeeElementListener(this, tees));

    teeElement
        .getChild("GHPOnline.DataServices", "Gender")
        .setEndTextElementListener(new GenderListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "TeeName")
        .setEndTextElementListener(new TeeNameListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "CourseName")
        .setEndTextElementListener(new CourseNameTeeListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "ClubName")
        .setEndTextElementListener(new ClubNameListener(this));

    // The Tee child holds the numbered tee id, stored as teeId by TeeNumberListener.
    teeElement
        .getChild("GHPOnline.DataServices", "Tee")
        .setEndTextElementListener(new TeeNumberListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "CRPClubID")
        .setEndTextElementListener(new CrpClubIdListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "CRPCourseID")
        .setEndTextElementListener(new CrpCourseIdListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "CRPTeeID")
        .setEndTextElementListener(new CrpTeeIdListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "TeeDisplayOrder")
        .setEndTextElementListener(new TeeDisplayOrderListener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "Rating18")
        .setEndTextElementListener(new Rating18Listener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "RatingFront9")
        .setEndTextElementListener(new RatingFront9Listener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "RatingBack9")
        .setEndTextElementListener(new RatingBack9Listener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "Slope18")
        .setEndTextElementListener(new Slope18Listener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "SlopeFront9")
        .setEndTextElementListener(new SlopeFront9Listener(this));

    teeElement
        .getChild("GHPOnline.DataServices", "SlopeBack9")
        .setEndTextElementListener(new SlopeBack9Listener(this));

    return root.getContentHandler();
  }

  /**
   * Execute the request and, in some cases, repeat it with adjusted tee identifiers.
   */
  @Override
  public RequestResult execute() {
    // Only a successful first response is inspected; otherwise it is returned as is.
    RequestResult result = super.execute();
    if (result.isSuccess()) {
      List tees = (List) result.getData();
      if (matchFirst) {
        // Re-request using the first returned tee without its CRP tee ID.
        if (requestedTee.crpTeeId > 0 && tees != null && !tees.isEmpty()) {
          // The first list entry itself is modified, so the first response's list also shows
          // crpTeeId 0.
          Tee first = (Tee) tees.get(0);
          first.crpTeeId = 0;
          result = getFactory().courseDetail(first, gender);
        }
      }
      // No tees found for a specific tee: retry without the tee identifier.
      else if ((tees == null || tees.isEmpty())
          && (requestedTee.crpTeeId > 0 || requestedTee.teeId > 0)) {
        // CRP ids take precedence; e.g. crpClubId 5, crpCourseId 7, crpTeeId 9 with no tees
        // becomes a TeeListingCRP request with TeeID 0.
        if (requestedTee.crpClubId > 0 && requestedTee.crpCourseId > 0) {
          requestedTee.crpTeeId = 0;
          result = getFactory().courseDetail(requestedTee, gender);
        } else if (requestedTee.assocId > 0 && requestedTee.clubId > 0 && requestedTee.courseId > 0) {
          // requestedTee is changed in place, so the caller's Tee keeps the zeroed teeId.
          requestedTee.teeId = 0;
          result = getFactory().courseDetail(requestedTee, gender);
          // The course-level result is kept unless its first tee has both CRP ids, in which case a
          // third request replaces it.
          tees = (List) result.getData();
          if (tees != null && !tees.isEmpty()) {
            Tee first = (Tee) tees.get(0);
            // Retry by CRP club and course ID if the first tee carries them.
            if (first.crpClubId > 0 && first.crpCourseId > 0) {
              first.crpTeeId = 0;
              result = getFactory().courseDetail(first, gender);
            }
          }
        }
      }
    }

    // Returns the last response obtained; the retried responses are not checked for success or
    // emptiness.
    return result;
  }
}
