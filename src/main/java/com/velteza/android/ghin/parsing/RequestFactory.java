/*
 * Holds the connection settings shared by every request, makes and runs one request object per
 * public call, and offers static helpers for handicap values and GHIN numbers. Each request method
 * builds a request, sets any options and calls execute on the caller's thread, returning its
 * RequestResult. Request classes read getBaseUrl, getUsername and getPassword back through
 * GhinRequest.
 */
package com.velteza.android.ghin.parsing;

import android.text.TextUtils;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.util.NetRequest;

import java.util.Date;

public final class RequestFactory {
    private String baseUrl;
    private long cacheTtl;
    private long connectTimeout;
    private String password;
    private long readTimeout;
    private String username;

    public RequestFactory(String baseUrl, String username, String password, long cacheTtl, long connectTimeout,
            long readTimeout) {
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
        this.cacheTtl = cacheTtl;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // Runs on every construction of a factory, before any request is made through it.
        NetRequest.disableKeepAlive();
    }

    /**
     * Multiplies the int by the float, divides by 113 and rounds to the nearest int; for example f
     * = 10.0 and i = 130 gives 1300 / 113 ≈ 11.50, which rounds to 12.
     */
    public static int courseHandicap(float f, int i) {
        return Math.round((((float) i) * f) / 113.0f);
    }

    /**
     * Inclusive range, so both -9.9 and 40.4 are accepted and 40.5 is not.
     */
    public static boolean isValidIndex(float f) {
        return -9.9f <= f && f <= 40.4f;
    }

    /**
     * Prefixes zeros until the string is seven characters long; "12345" becomes "0012345". An
     * empty string is returned unchanged, and strings of seven or more characters are not
     * shortened.
     */
    public static String padGhinNumber(String str) {
        StringBuilder sb = new StringBuilder(str);
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            while (length < 7) {
                sb.insert(0, "0");
                length++;
            }
        }
        return sb.toString();
    }

    /**
     * Plus-prefixed values are stored as negatives; "+2.1" gives -2.1, and every '+' in the string
     * is removed before parsing.
     */
    public static float parseIndex(String str) {
        try {
            if (str.startsWith("+")) {
                return Float.parseFloat(str.replace("+", "")) * -1.0f;
            }
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            // On a parse failure the last character is dropped and parsing retried, so a trailing
            // suffix is ignored: "12.4L" parses as 12.4, and "+1.2N" as -1.2.
            int length = str.length();
            if (length > 1) {
                return parseIndex(str.substring(0, length - 1));
            }
            // Reached when a single character or an empty string still fails to parse, as with "+"
            // or "L"; callers can reject this with isValidIndex.
            return -10000.0f;
        }
    }

    /**
     * True only for a non-empty string ending in an uppercase L; null and empty give false.
     */
    public static boolean hasLowSuffix(String golfer) {
        return !TextUtils.isEmpty(golfer) && golfer.endsWith("L");
    }

    /**
     * True only for a non-empty string ending in an uppercase N; null and empty give false.
     */
    public static boolean hasNineSuffix(String golfer) {
        return !TextUtils.isEmpty(golfer) && golfer.endsWith("N");
    }

    public RequestResult golferDetail(Golfer golfer) {
        return new HandicapHistoryRequest(this, golfer).execute();
    }

    public RequestResult submitRound(Golfer golfer, Tee tee, Date date, int score, String user, boolean local) {
        // Unlike the other requests, the score post also receives the factory's cache lifetime and
        // both timeouts.
        ScorePostRequest scorePostRequest = new ScorePostRequest(this, this.cacheTtl, this.connectTimeout, this.readTimeout);
        scorePostRequest.setPostData(golfer, tee, score, user, date);
        scorePostRequest.setOverrideWarning(local);
        return scorePostRequest.execute();
    }

    public RequestResult courseDetail(Tee tee, String ghinNumber) {
        return new TeeListingRequest(this, tee, false, ghinNumber).execute();
    }

    public RequestResult courseDetailWithFlag(Tee tee, boolean enabled, String ghinNumber) {
        return new TeeListingRequest(this, tee, enabled, ghinNumber).execute();
    }

    public RequestResult ghinNumberDetail(String ghinNumber) {
        return new NineHoleScoreRequest(this, ghinNumber).execute();
    }

    /**
     * The int sets how many recent scores the request asks for.
     */
    public RequestResult parameterizedByInt(String ghinNumber, int i) {
        RecentScoresRequest recentScoresRequest = new RecentScoresRequest(this, ghinNumber);
        recentScoresRequest.setScoreCount(i);
        return recentScoresRequest.execute();
    }

    public RequestResult idRequest(String ghinNumber, long id) {
        return new ScoreHistoryRequest(this, ghinNumber, id).execute();
    }

    /**
     * Same as parameterizedByInt but also restricts the scores to the given course.
     */
    public RequestResult recentCourseRequest(String ghinNumber, RecentCourse course, int i) {
        RecentScoresRequest recentScoresRequest = new RecentScoresRequest(this, ghinNumber);
        recentScoresRequest.setScoreCount(i);
        recentScoresRequest.setCourse(course);
        return recentScoresRequest.execute();
    }

    public RequestResult golferSearch(String ghinNumber, String lastName) {
        return new GolferSearchRequest(this, ghinNumber, lastName).execute();
    }

    /**
     * Same as parameterizedByInt but also filters by the given score type string.
     */
    public RequestResult parameterizedByString(String ghinNumber, String scoreType, int i) {
        RecentScoresRequest recentScoresRequest = new RecentScoresRequest(this, ghinNumber);
        recentScoresRequest.setScoreCount(i);
        recentScoresRequest.setScoreType(scoreType);
        return recentScoresRequest.execute();
    }

    public RequestResult golferSearchByState(String firstName, String lastName, String state) {
        return new GolferSearchRequest(this, firstName, lastName, state).execute();
    }

    public RequestResult stringBoolRequest(String ghinNumber, String query, boolean express) {
        return new CourseListParseState(this, ghinNumber, query, express).execute();
    }

    /**
     * Sets a date range instead of a score count.
     */
    public RequestResult dateRangeRequest(String ghinNumber, Date startDate, Date endDate) {
        RecentScoresRequest recentScoresRequest = new RecentScoresRequest(this, ghinNumber);
        recentScoresRequest.setDateRange(startDate, endDate);
        return recentScoresRequest.execute();
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public RequestResult golferStatus(Golfer golfer) {
        return new CourseDetailParseState(this, golfer).execute();
    }

    public RequestResult courseSearch(String ghinNumber, int i) {
        return new RecentCoursesRequest(this, ghinNumber, i).execute();
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }
}
