/*
 * Posts one score to the server and reads back whether it was accepted. The caller supplies the
 * posting association, club and service IDs at construction, then must call setPostData before
 * buildUrl, which reads the golfer, tee, score, type and date. setOverrideWarning is optional and
 * defaults to false. createContentHandler resets the result, and three listeners fill it from the
 * ScorePostingReturn reply: IsSuccess sets loaded, IsWarning sets the data flag and Message sets
 * the name.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.ContentHandler;

/**
 * Posts golfer scores to the server.
 *         
 */
public class ScorePostRequest extends GhinRequest {
	/**
	 * Score dates are sent as two-digit month, two-digit day and four-digit year, separated by
	 * slashes.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	/**
	 * One decimal place with at least one digit before the dot, so 73.34 is sent as 73.3 and 5 as
	 * 5.0; US symbols keep the separator a dot whatever the device locale.
	 */
	private static final DecimalFormat ratingFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
	/**
	 * Left package-private so the ScorePost listeners can write into it; null until
	 * createContentHandler runs.
	 */
	RequestResult result;
	private long assocId;
	private long clubId;
	private long serviceId;
	private Golfer golfer;
	private Tee tee;
	private boolean overrideWarning;
	private int score;
	private String scoreType;
	private Date scoreDate;

	public ScorePostRequest(RequestFactory factory, long associationId, long clubId, long serviceId) {
		super(factory);
		this.assocId = associationId;
		this.clubId = clubId;
		this.serviceId = serviceId;
		// Warnings are not overridden unless setOverrideWarning(true) is called before buildUrl.
		overrideWarning = false;
	}

	@Override
	public RequestResult buildResult() {
		// loaded is true only if IsSuccess read "true" in any case, and data stays false unless
		// IsWarning read "true".
		return result;
	}
	
	/**
	 * Set values used for posting scores, outside of the constructor.
	 */
	public void setPostData(Golfer golfer, Tee t, int score, String scoreType, Date scoreDate) {
		this.golfer = golfer;
		this.tee = t;
		this.score = score;
		this.scoreType = scoreType;
		this.scoreDate = scoreDate;
	}

	/**
	 * Set whether or not to override any warnings that are produced when posting
	 * scores.
	 */
	public void setOverrideWarning(boolean override) {
		this.overrideWarning = override;
	}

	@Override
	public String buildUrl() {
		// Besides the tee-specific call, the hole count sent is 18 when tee.side is 0 and 9 for
		// any other side, and overrideWarning goes as the literal true or false.
		Uri.Builder builder = Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("scoremethods.asmx");
		// Handle the three types of supported tee types. Based on the primary source of the tee information
		// we have to support different API calls.
		if (tee.crpTeeId > 0) {
			// A positive CRP tee ID wins even when teeId is also set; only that ID and the side
			// identify the tee.
			builder.appendPath("PostScoreCRPTee").appendQueryParameter("CRPTeeID", Long.toString(tee.crpTeeId)).appendQueryParameter(
					"crdbSide", Integer.toString(tee.side));
		} else if (tee.teeId > 0) {
			// Otherwise a positive teeId selects the course-database call, which names the tee by
			// association, club, course and tee IDs plus side.
			builder.appendPath("PostScoreCRDBCourse").appendQueryParameter("crdbAssoc", Long.toString(tee.assocId)).appendQueryParameter(
					"crdbClub", Long.toString(tee.clubId)).appendQueryParameter("crdbCourse", Long.toString(tee.courseId)).appendQueryParameter(
					"crdbTee", Long.toString(tee.teeId)).appendQueryParameter("crdbSide", Integer.toString(tee.side));
		} else {
			// With neither ID positive, the score is posted against the course name alone.
			builder.appendPath("PostScoreCourseName").appendQueryParameter("courseName", tee.courseName);
		}
		// All tee options need the following parameters.
		builder.appendQueryParameter("userName", getUsername()).appendQueryParameter("password", getPassword()).appendQueryParameter(
				"ghinNumber", RequestFactory.padGhinNumber(golfer.ghinNumber)).appendQueryParameter("postFromAssoc",
				Long.toString(assocId)).appendQueryParameter("postFromClub", Long.toString(clubId)).appendQueryParameter(
				"postFromService", Long.toString(serviceId)).appendQueryParameter("holes",
				tee.side == 0 ? Integer.toString(18) : Integer.toString(9)).appendQueryParameter("scoreDate",
				dateFormat.format(scoreDate)).appendQueryParameter("score", Integer.toString(score)).appendQueryParameter("courseRating",
				ratingFormat.format(tee.getRating())).appendQueryParameter("slope", Integer.toString(tee.getSlope())).appendQueryParameter(
				"scoreType", scoreType).appendQueryParameter("internet", "true").appendQueryParameter("overrideWarning",
				overrideWarning ? "true" : "false").appendQueryParameter("lastName", golfer.lastName);
		return builder.build().toString();
	}

	@Override
	public ContentHandler createContentHandler() {
		result = new RequestResult();
		// Data starts as false, meaning no warning, so a reply without IsWarning still leaves a
		// boolean there.
		result.setData(false);
		/*
		<ScorePostingReturn xmlns="GHPOnline.DataServices">
		<IsSuccess>false</IsSuccess>
		<IsWarning>true</IsWarning>
		<Message>Your score does not match the handicap revision rules.</Message>
		</ScorePostingReturn> 
		*/
		RootElement root = new RootElement("GHPOnline.DataServices", "ScorePostingReturn");
		root.getChild("GHPOnline.DataServices", "IsSuccess").setEndTextElementListener(new ScorePostSuccessListener(this));
		root.getChild("GHPOnline.DataServices", "IsWarning").setEndTextElementListener(new ScorePostWarningListener(this));
		root.getChild("GHPOnline.DataServices", "Message").setEndTextElementListener(new ScorePostMessageListener(this));
		return root.getContentHandler();
	}
}
