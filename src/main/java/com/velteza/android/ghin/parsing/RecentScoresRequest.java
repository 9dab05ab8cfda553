/*
 * Builds and parses a request for a player's most recent scores, optionally filtered by course,
 * score type and date range. Setters configure the filter before buildUrl turns it into a
 * scoremethods.asmx query; createContentHandler then creates a fresh RequestResult and binds the
 * RecentScoreParser under an ArrayOfScore root, and RecentScoresEndListener fills that result when
 * the root closes. buildResult only returns the field, so it is null until createContentHandler
 * has run. The parser is created once per request and serves every parse.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.RootElement;
import android.text.TextUtils;

import com.velteza.android.ghin.model.RecentCourse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.ContentHandler;

public class RecentScoresRequest extends GhinRequest {
  /**
   * Formats both ends of the date range for the query and parses the default start date; month and
   * day are not zero-padded.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);

  /**
   * Package-visible so RecentScoresEndListener can fill it; replaced by createContentHandler on
   * each parse.
   */
  RequestResult result;
  /**
   * Shared with RecentScoresEndListener, which reads its score list when the root element ends.
   */
  RecentScoreParser parser;
  private String ghinNumber;
  private int scoreCount;
  /**
   * Decides which endpoint and id parameters buildUrl sends; it must not be null because buildUrl
   * reads its fields directly, so the constructor starts with a new RecentCourse.
   */
  private RecentCourse course;
  /**
   * Read only when course has no positive CRP tee id, no full numbered id set and no name; null or
   * empty sends scoreType All instead.
   */
  private String scoreType;
  private Date startDate;
  private Date endDate;

  public RecentScoresRequest(RequestFactory factory, String ghinNumber) {
    super(factory);
    parser = new RecentScoreParser(ghinNumber);
    this.ghinNumber = ghinNumber;
    course = new RecentCourse();
    setScoreCount(0);
    // Starts the range at a fixed early date and ends it at construction time, so callers that
    // never call setDateRange still send both dates; the catch only prints the stack trace.
    try {
      setDateRange(dateFormat.parse("1/1/1900"), new Date());
    } catch (ParseException ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public RequestResult buildResult() {
    return result;
  }

  /**
   * Set the number of scores to retrieve.
   */
  public void setScoreCount(int scoreCount) {
    this.scoreCount = scoreCount;
  }

  public void setCourse(RecentCourse course) {
    this.course = course;
  }

  public void setScoreType(String scoreType) {
    this.scoreType = scoreType;
  }

  /**
   * Both dates must be non-null before buildUrl formats them; the end date is not checked against
   * the start.
   */
  public void setDateRange(Date startDate, Date endDate) {
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  public String buildUrl() {

    // Each branch below picks the filter by how specific the course is, checking the CRP tee id
    // first, then the numbered ids, then the name.
    Uri.Builder builder =
        Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("scoremethods.asmx");
    String startDate = dateFormat.format(this.startDate);
    String endDate = dateFormat.format(this.endDate);
    // A positive CRP tee id wins over every other filter, including scoreType, which this branch
    // always sends as All.
    if (course.crpTeeId > 0) {

      builder.appendPath("MostRecentScoresCRPFilterDetailed")
          .appendQueryParameter("CRPTeeID", Long.toString(course.crpTeeId))
          .appendQueryParameter("datePlayedBegin", startDate)
          .appendQueryParameter("datePlayedEnd", endDate)
          .appendQueryParameter("scoreLow", "0")
          .appendQueryParameter("scoreHigh", "0")
          .appendQueryParameter("scoreType", "All")
          .appendQueryParameter("courseName", "");
    } else if (course.assocId > 0 && course.clubId > 0 && course.courseId > 0) {
      // Taken only when association, club and course numbers are all positive; teeId is sent as it
      // is, so it may be 0 when only the course is set.
      builder.appendPath("MostRecentScoresFilterDetailed")
          .appendQueryParameter("teeAssociationNumber", Long.toString(course.assocId))
          .appendQueryParameter("teeClubNumber", Long.toString(course.clubId))
          .appendQueryParameter("teeCourseNumber", Long.toString(course.courseId))
          .appendQueryParameter("teeTeeNumber", Long.toString(course.teeId))
          .appendQueryParameter("datePlayedBegin", startDate)
          .appendQueryParameter("datePlayedEnd", endDate)
          .appendQueryParameter("scoreLow", "0")
          .appendQueryParameter("scoreHigh", "0")
          .appendQueryParameter("scoreType", "All")
          .appendQueryParameter("courseName", "");
    } else if (!TextUtils.isEmpty(course.courseName)) {
      // Name-only filter: every tee number goes out as 0 and Uri.Builder percent-encodes the name
      // into the query.
      builder.appendPath("MostRecentScoresFilterDetailed")
          .appendQueryParameter("teeAssociationNumber", "0")
          .appendQueryParameter("teeClubNumber", "0")
          .appendQueryParameter("teeCourseNumber", "0")
          .appendQueryParameter("teeTeeNumber", "0")
          .appendQueryParameter("datePlayedBegin", startDate)
          .appendQueryParameter("datePlayedEnd", endDate)
          .appendQueryParameter("scoreLow", "0")
          .appendQueryParameter("scoreHigh", "0")
          .appendQueryParameter("scoreType", "All")
          .appendQueryParameter("courseName", course.courseName);
    } else {
      // With no course filter, a non-empty scoreType replaces All; scoreType null or an empty
      // string takes the branch below instead.
      if (!TextUtils.isEmpty(scoreType)) {
        builder.appendPath("MostRecentScoresFilterDetailed")
            .appendQueryParameter("scoreType", scoreType)
            .appendQueryParameter("datePlayedBegin", startDate)
            .appendQueryParameter("datePlayedEnd", endDate)
            .appendQueryParameter("teeAssociationNumber", "0")
            .appendQueryParameter("teeClubNumber", "0")
            .appendQueryParameter("teeCourseNumber", "0")
            .appendQueryParameter("teeTeeNumber", "0")
            .appendQueryParameter("scoreLow", "0")
            .appendQueryParameter("scoreHigh", "0")
            .appendQueryParameter("courseName", "");
      } else {
        builder.appendPath("MostRecentScoresFilterDetailed")
            .appendQueryParameter("datePlayedBegin", startDate)
            .appendQueryParameter("datePlayedEnd", endDate)
            .appendQueryParameter("teeAssociationNumber", "0")
            .appendQueryParameter("teeClubNumber", "0")
            .appendQueryParameter("teeCourseNumber", "0")
            .appendQueryParameter("teeTeeNumber", "0")
            .appendQueryParameter("scoreLow", "0")
            .appendQueryParameter("scoreHigh", "0")
            .appendQueryParameter("scoreType", "All")
            .appendQueryParameter("courseName", "");
      }
    }

    // Appended after whichever filter branch ran: credentials, the player number as returned by
    // padGhinNumber, and scoreCount.
    builder.appendQueryParameter("userName", getUsername())
        .appendQueryParameter("password", getPassword())
        .appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(ghinNumber))
        .appendQueryParameter("scoreCount", Integer.toString(scoreCount));

    return builder.build().toString();
  }

  @Override
  public ContentHandler createContentHandler() {
    // A new result per handler keeps an earlier parse's result from carrying over, though the
    // parser's score list is the same list object every time.
    result = new RequestResult();
    RootElement root = new RootElement("GHPOnline.DataServices", "ArrayOfScore");
    parser.bind(root);
    // The root ends after its last Score element has ended, so the score list is complete when
    // RecentScoresEndListener copies it into result.
    root.setEndElementListener(new RecentScoresEndListener(this));
    return root.getContentHandler();
  }
}
