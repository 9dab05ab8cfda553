package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;

import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.AssociationLink;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.model.ClubBlacklist;
import com.velteza.android.ghin.model.ClubContact;
import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.model.ClubPhotoTag;
import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Forecast;
import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapCard;
import com.velteza.android.ghin.model.HandicapHistory;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.model.WeatherConditions;
import com.velteza.android.ghin.parsing.RequestFactory;
import com.velteza.android.ghin.parsing.RequestResult;
import com.velteza.android.ghin.util.InstallationId;
import com.velteza.android.ghin.util.NetException;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ghin.util.RequestGroup;
import com.velteza.android.ghin.util.XmlRequest;
import com.velteza.android.ncga.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A coordinator that downloads entity data from the GHIN API and stores the results in the database.
 */
public final class GhinSyncManager {

    // specifies the api access to use, this is recreated once assoc content is refreshed

    /**
     * api access to send requests
     */
    private RequestFactory api;

    /**
     * the current android context
     */
    private Context context;

    /**
     * creates an new instance
     * @param context contex to use
     */
    public GhinSyncManager(Context context) {
        super();
        // The factory is built once here. It is rebuilt only by fetchAssociationContent.
        this.api = createApi(context);  // specify the api access to use
        this.context = context;

        // This static call runs on every construction, not once per process.
        NetRequest.disableKeepAlive();
    }

    /**
     * Loads a bitmap from the session bitmap cache or from the file, falling back to
     * defaultResource. It never returns null. If building the drawable throws, it returns an empty
     * ColorDrawable.
     */
    private static Drawable loadDrawable(Context context, String fileName, int defaultResource) {
        Drawable drawable;
        final SessionSettings settings = SessionSettings.getInstance(context);
        Bitmap bitmap = settings.getCachedBitmap(fileName);
        if (bitmap == null) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // decode at 240dpi without any scaling
                options.inTargetDensity = DisplayMetrics.DENSITY_HIGH;
                options.inDensity = DisplayMetrics.DENSITY_HIGH;
                bitmap = BitmapFactory.decodeFile(fileName, options);
                settings.cacheBitmap(fileName, bitmap);
            } catch (OutOfMemoryError e) {
                Log.w("Ghin", "OutOfMemory during file decoding for " + fileName, e);
                // After an OutOfMemoryError the bitmap stays null, so the default resource is used
                // below.
                System.gc();
            }
        }

        try {
            // A bitmap that is missing or could not be decoded falls back to defaultResource.
            drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : context.getResources().getDrawable(defaultResource);
        } catch (Exception e) {
            Log.e("Ghin", "Unable to load drawable", e);
            drawable = new ColorDrawable();
        }

        return drawable;
    }

    public static RequestFactory createApi(Context context) {
        final String defaultUser = context.getString(R.string.ghin_api_username);
        final String defaultPassword = context.getString(R.string.ghin_api_password);
        final SessionSettings settings = SessionSettings.getInstance(context);
        final String user = settings.getAppExt("ghinApiUsername");
        final String password = settings.getAppExt("ghinApiPassword");
        final String baseUrl = settings.getAppExt("ghinApiBaseUrl");
        final String ghinUser;
        final String ghinPassword;
        final String ghinBaseUrl;
        // The username and password overrides are used only as a pair. If either one is empty,
        // both fall back to the string resources, so an override user is never sent with the
        // default password.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            ghinUser = defaultUser;
            ghinPassword = defaultPassword;
        } else {
            ghinUser = user;
            ghinPassword = password;
        }
        // The base URL override is independent of the credential overrides.
        if (TextUtils.isEmpty(baseUrl)) {
            ghinBaseUrl = "https://ghp.ghin.com/ghponline/dataservices";
        } else {
            ghinBaseUrl = baseUrl;
        }
        return new RequestFactory(ghinBaseUrl, ghinUser, ghinPassword,
                98L, 802L, 8L);
    }

    /**
     * saves a set of recent scores for a golfer
     * @param ghinNumber golfer to save scores
     * @param contentValues list of scores
     */
    private void storeRecentScores(String ghinNumber, List contentValues, final String statType) {
        // make sure all values get the proper type set
        List statTypeScores = new ArrayList();
        // Each score is stamped with statType before conversion. This changes the caller's
        // RecentScore objects as well. A null list throws here.
        for (Iterator iter = contentValues.iterator(); iter.hasNext();) {
            RecentScore recentScore = (RecentScore) iter.next();
            recentScore.statType = statType;
            final ContentValues values = new ContentValues();
            recentScore.toContentValues(values);
            statTypeScores.add(values);
        }
        final ContentResolver contentResolver = context.getContentResolver();
        final String where = "stat_type=? AND ghin_number=?";
        final String[] selectionArgs = new String[] {statType, ghinNumber};
        // Only rows matching both statType and ghinNumber are replaced, so the golfer's other stat
        // types are kept. The delete must come before bulkInsert, or the same where clause would
        // also remove the new rows. An empty list clears that stat type for the golfer.
        contentResolver.delete(RecentScore.recentScoreUri, where, selectionArgs);
        contentResolver.bulkInsert(RecentScore.recentScoreUri, (ContentValues[])statTypeScores.toArray(new ContentValues[statTypeScores.size()]));
        contentResolver.notifyChange(RecentScore.recentScoreUri, null);
    }

    /**
     * runs a request and insures that it's loaded correctly
     * @param request
     * @return method indicating success of the run operation of the request
     */
    private boolean runRequest(XmlSyncTask request, final String description) {
        List syncTasks = new ArrayList();
        syncTasks.add(request);
        return runRequests(syncTasks, description);
    }

    public static boolean executeRequest(final NetRequest request) {
        // a missing request is treated as a successful one
        boolean success;
        // A null request counts as success. Only NetException is caught, so other runtime
        // exceptions reach the caller.
        try {
            if (request != null) {
                request.execute();
            }
            success = true;
        } catch (NetException e) {
            Log.e("Ghin", "Error executing network request", e);
            success = false;
        }
        return success;
    }

    /**
     * Every task's request goes into one RequestGroup, so the tasks succeed or fail together. If
     * the group throws NetException, no task persists anything, even tasks whose own request may
     * have finished.
     */
    private boolean runRequests(final List syncTasks, String description) {
        boolean success = true;
        final RequestGroup requestGroup = new RequestGroup(description);

        for (Iterator iter = syncTasks.iterator(); iter.hasNext();) {
            XmlSyncTask syncTask = (XmlSyncTask) iter.next();
            final NetRequest netRequest = syncTask.createRequest();
            requestGroup.addRequest(netRequest);
        }
        // All tasks persist before any table is notified, so observers never see one task's rows
        // without the others. Changing this order would let the UI requery partway through a
        // multi-task sync such as syncEvents.
        if (executeRequest(requestGroup)) {
            for (Iterator iter = syncTasks.iterator(); iter.hasNext();) {
                XmlSyncTask syncTask = (XmlSyncTask) iter.next();
                syncTask.persist(context.getContentResolver());
            }
            List tables = new ArrayList();
            // The table URIs are collected without duplicates so each table is notified once, even
            // when several tasks write to it. For example, two tasks that both list the same table
            // produce a single notifyChange for it.
            for (Iterator iter = syncTasks.iterator(); iter.hasNext();) {
                XmlSyncTask syncTask = (XmlSyncTask) iter.next();
                for (Iterator iterator = syncTask.getTables().iterator(); iterator.hasNext();) {
                    Uri uri = (Uri) iterator.next();
                    if (!tables.contains(uri)) {
                        tables.add(uri);
                    }
                }
            }
            final ContentResolver contentResolver = context.getContentResolver();
            for (Iterator iter = tables.iterator(); iter.hasNext();) {
                Uri table = (Uri) iter.next();
                contentResolver.notifyChange(table, null);
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * fetches the array of state option labels and values for use in preferences
     * @param startValue value of selected state to be first in the list with the default state options afterward
     */
    public static String[][] getPriorityStateOptions(Context context, String startValue) {
        final Resources resources = context.getResources();
        String[] priorityStateLabels = resources.getStringArray(R.array.priority_state_labels);
        String[] priorityStateValues = resources.getStringArray(R.array.priority_state_values);

        String[] stateLabels = resources.getStringArray(R.array.state_labels);
        String[] stateValues = resources.getStringArray(R.array.state_values);

        // A null or empty startValue means nothing is prepended. A startValue already in the
        // priority list also means nothing is prepended.
        boolean useStartValue = !TextUtils.isEmpty(startValue);
        if (useStartValue) {
            for (int i = 0; i < priorityStateValues.length; i++) {
                String priorityStateValue = priorityStateValues[i];
                if (priorityStateValue.equals(startValue)) {
                    // found value in priority list, just use priority list
                    useStartValue = false;
                    break;
                }
            }
        }

        if (useStartValue) {
            // lookup start value label and prepend it to the priority state list
            String startLabel = null;
            // If startValue is in neither list, no label is found and it is dropped without
            // notice. Labels and values must be parallel arrays of equal length.
            for (int i = 0; i < stateValues.length; i++) {
                String stateValue = stateValues[i];
                if (stateValue.equals(startValue)) {
                    startLabel = stateLabels[i];
                    break;
                }
            }
            if (!TextUtils.isEmpty(startLabel)) {
                String[] tempLabels = new String[priorityStateLabels.length + 1];
                tempLabels[0] = startLabel;
                System.arraycopy(priorityStateLabels, 0, tempLabels, 1, priorityStateLabels.length);
                priorityStateLabels = tempLabels;

                String[] tempValues = new String[priorityStateValues.length + 1];
                tempValues[0] = startValue;
                System.arraycopy(priorityStateValues, 0, tempValues, 1, priorityStateValues.length);
                priorityStateValues = tempValues;
            }
        }

        final String separatorString = "----";
        String seperatorValue = null;
        int additionalLabels = 0;
        // This check runs after the prepend. An empty priority list therefore still gets a
        // separator when a start value was added to it.
        if (priorityStateLabels.length > 0) {
            additionalLabels += 1;
        }
        // Example: 2 priority states plus a prepended start value give 3. Add 1 separator and 50
        // states for 54 entries. Index 3 is "----" with a null value, and index 4 maps to
        // stateLabels[0].
        int count = priorityStateLabels.length + additionalLabels + stateLabels.length;

        String[] displayLabels = new String[count];
        String[] displayValues = new String[count];
        for (int i = 0; i < count; i++) {
            if (i < priorityStateLabels.length) {
                displayLabels[i] = priorityStateLabels[i];
                displayValues[i] = priorityStateValues[i];
            } else if (additionalLabels > 0 && i == priorityStateLabels.length) {
                displayLabels[i] = separatorString;
                displayValues[i] = seperatorValue;
            } else {
                // The offset skips the priority entries and the separator, so the full state list
                // always follows unchanged. It may therefore repeat the prepended state.
                displayLabels[i] = stateLabels[i - priorityStateLabels.length - additionalLabels];
                displayValues[i] = stateValues[i - priorityStateLabels.length - additionalLabels];
            }
        }

        return new String[][] { displayLabels, displayValues };
    }

    /**
     * load the background image stored in the association content folder
     */
    public static Drawable getBackgroundDrawable(Context context) {
        final String fileName = context.getFilesDir().getAbsolutePath() + File.separator
                + "assoc_content" + File.separator
                + "background.png";
        return loadDrawable(context, fileName, R.drawable.background);
    }

    /**
     * load the home background image stored in the association content folder
     */
    public static Drawable getHomeBackgroundDrawable(Context context) {
        final String fileName = context.getFilesDir().getAbsolutePath() + File.separator
                + "assoc_content" + File.separator 
                + "home_background.png";
        return loadDrawable(context, fileName, R.drawable.home_background);
    }

    /**
     * gets the email address to use for magazine signups for current association
     */
    public static String getMagazineSignupEmail(Context context) {
        // Returns null until fetchAssociationContent has written the value.
        return context.getSharedPreferences("assoc_defaults", Context.MODE_PRIVATE).getString("default_magazine_signup_email", null);
    }

    public static int getTeamMatchDivisionDrawable(String scheduleDivision) {
        int resourceId;
        // Matching is exact and case-sensitive. Unknown divisions get the blank drawable, and a
        // null division throws.
        if (scheduleDivision.equals("A")) {
            resourceId = R.drawable.btn_team_match_div_a;
        }
        else if (scheduleDivision.equals("B")) {
            resourceId = R.drawable.btn_team_match_div_b;
        }
        else if (scheduleDivision.equals("C")) {
            resourceId = R.drawable.btn_team_match_div_c;
        }
        else if (scheduleDivision.equals("D")) {
            resourceId = R.drawable.btn_team_match_div_d;
        }
        else if (scheduleDivision.equals("E")) {
            resourceId = R.drawable.btn_team_match_div_e;
        }
        else if (scheduleDivision.equals("F")) {
            resourceId = R.drawable.btn_team_match_div_f;
        }
        else if (scheduleDivision.equals("AA")) {
            resourceId = R.drawable.btn_team_match_div_aa;
        }
        else {
            resourceId = R.drawable.btn_team_match_div_blank;
        }
        return resourceId;
    }

    /**
     * gets the email address to use for Forgot GHIN emails for current association
     */
    public static String getForgotGhinEmail(Context context) {
        return context.getSharedPreferences("assoc_defaults", Context.MODE_PRIVATE).getString("default_forgot_ghin_email", null);
    }

    /**
     * verify whether a member is actually a member of a particular club
     * @param clubId club to check membership against
     * @param firstName member's first name
     * @param lastName member's last name
     * @param memberId member's id with the club
     * @return the roster id (non-negative number) of the member if found or <code>0L</code> if not found or
     * <code>-1L</code> if encountered an error
     */
    public long verifyClubMember(long clubId, String firstName, String lastName, String memberId) {
        final String appKey = context.getString(R.string.app_key);
        final String url;
        try {
            // Names and memberId are URL-encoded before formatting and must not be null.
            // URLEncoder throws a NullPointerException on null.
            firstName = URLEncoder.encode(firstName, "UTF-8");
            lastName = URLEncoder.encode(lastName, "UTF-8");
            memberId = URLEncoder.encode(memberId, "UTF-8");
            url = String.format(Locale.US, getApiBaseUrl() + "/VerifyClubMember?appKey=%1$s&clubId=%2$d&memberId=%3$s&firstName=%4$s&lastName=%5$s&udid=%6$s", 
                    appKey, clubId, memberId, firstName, lastName, InstallationId.getInstallationId(context));
        } catch (UnsupportedEncodingException e) {
            return -1L;
        }

        final MemberVerifier verifier = new MemberVerifier(url);

        long rosterId = -1L;
        try {
            verifier.buildVerifyRequest().execute();
            // Return codes: 0 for an invalid response, the roster id for a valid one, and -1 for
            // an encoding failure or a NetException.
            rosterId = verifier.isValid() ? verifier.getRosterId() : 0L;
        } catch (NetException e) {
            // leave indicator as error
        }
        return rosterId;
    }

    /**
     * attempts to save the tees from a particular course
     * @param course course whose tees are fetched
     * @return the result of the request which if successful will have the tees stored in the database
     */
    public RequestResult saveCourseTees(Course course) {
        // Only the identifying fields are copied into the Tee used as the request parameter.
        // refreshCourses is always true here.
        Tee tee = new Tee();
        tee.assocId = course.assocId;
        tee.clubId = course.clubId;
        tee.courseId = course.courseId;
        tee.crpClubId = course.crpClubId;
        tee.crpCourseId = course.crpCourseId;
        return fetchTees(tee, true);
    }

    /**
     * refreshes handicap card for a golfer
     * @param golfer to fetch handicap card information for
     * @return RequestResult for data and parse status
     */
    public RequestResult fetchHandicapCard(Golfer golfer) {
        Log.v("Ghin", "handicap card");
        final RequestResult result = api.golferStatus(golfer);
        if (result.isSuccess()) {
            // store the list of recent scores
            Pair srList = (Pair)result.getData();
            List recentScores = (List) srList.second;
            final String ghinNumber = golfer.ghinNumber;
            storeRecentScores(ghinNumber, recentScores, "hcp_card");

            // persist the parsed data
            final HandicapCard newHandicapCard = (HandicapCard) ((Pair)result.getData()).first;
            final ContentValues values = new ContentValues();
            newHandicapCard.toContentValues(values);

            final ContentResolver contentResolver = context.getContentResolver();
            // The card row is keyed by the golfer's ghin number and its assoc, club and service
            // IDs. The values come from the golfer argument, not from the parsed card.
            final String where = "card_ghin_number=? AND card_assoc_id=? AND card_club_id=? AND card_service_id=?";
            final String[] selectionArgs = new String[] {
                    ghinNumber,
                    Long.toString(golfer.golferAssocId),
                    Long.toString(golfer.golferClubId),
                    Long.toString(golfer.golferServiceId)};
            // Delete followed by insert leaves at most one card row per key.
            contentResolver.delete(HandicapCard.CONTENT_URI, where, selectionArgs);
            contentResolver.insert(HandicapCard.CONTENT_URI, values);
            contentResolver.notifyChange(HandicapCard.CONTENT_URI, null);
        }
        return result;
    }

    /**
     * posts a score for a golfer
     * @param golfer user to enter score for
     * @param tee tee that score was played on
     * @param date date score was played
     * @param score score for the round
     * @param adjustedFlag flag indicating if score has been adjusted
     * @return result of the request
     */
    public RequestResult postScore(Golfer golfer, Tee tee, Date date, int score, String adjustedFlag, boolean deleteFlag) {
        Log.v("Ghin", "post score");
        final RequestResult result = api.submitRound(golfer, tee, date, score, adjustedFlag, deleteFlag);
        return result;
    }

    public RequestResult fetchRecentScoresByCourse(RecentCourse recentCourse, Golfer[] golfers) {
        RequestResult mainRequest = null;
        // Golfers are requested in order. The loop stops at the first result where isSuccess() is
        // false, so later golfers are not requested. The result returned is the last one
        // requested, and it is null when the array is empty.
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "recent scores by course " + ghinNumber + " " + recentCourse.assocId + " " + recentCourse.clubId + " " + recentCourse.courseId + " " + recentCourse.teeId);
            mainRequest = api.recentCourseRequest(ghinNumber, recentCourse, getRecentScoresCount());
            if (mainRequest.isSuccess()) {
                // store the list of recent scores
                List recentScores = (List) mainRequest.getData();
                storeRecentScores(ghinNumber, recentScores, "by_course");
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    /**
     * fetches the tees for a course and replaces all stored tees with them
     * @param refreshCourses flag passed along with the course detail request
     * @return result of the request
     */
    public RequestResult fetchTees(Tee param, boolean refreshCourses) {
        final RequestResult result = api.courseDetailWithFlag(param, refreshCourses, "Mixed");
        if (result.isSuccess()) {
            List tees = (List) result.getData();
            final List contentValues = new ArrayList();
            for (Iterator iter = tees.iterator(); iter.hasNext();) {
                Tee tee = (Tee)iter.next();
                final ContentValues values = new ContentValues();
                tee.toContentValues(values);
                contentValues.add(values);
            }
            final ContentResolver contentResolver = context.getContentResolver();
            // delete all the tees since we've got a new list
            contentResolver.delete(Tee.teeUri, null, null);
            contentResolver.bulkInsert(Tee.teeUri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
            contentResolver.notifyChange(Tee.teeUri, null);
            Log.v("Ghin", "saved " + contentValues.size() + " tees");
        }
        return result;
    }

    public RequestResult fetchRecentCourses(String ghinNumber) {
        final ContentResolver contentResolver = context.getContentResolver();
        Log.v("Ghin", "recent courses " + ghinNumber);
        final RequestResult result = api.courseSearch(ghinNumber, getRecentCoursesScoresToUse());
        if (result.isSuccess()) {
            // prepare content values
            final List contentValues = new ArrayList();
            for (Iterator iter = ((List)result.getData()).iterator(); iter.hasNext();) {
                RecentCourse recentScore = (RecentCourse)iter.next();
    
                // Entries with an empty rating are dropped. The delete below still clears all of
                // the golfer's courses, so a response without ratings leaves the golfer with none.
                if (recentScore.rating18 != 0) { // only include entries with ratings
                    final ContentValues values = new ContentValues();
                    recentScore.toContentValues(values);
                    contentValues.add(values);
                }
            }
    
            // first step should delete all the recent courses and then insert the new ones
            final String where = "ghin_number=?";
            final String[] selectionArgs = new String[] {ghinNumber};
            contentResolver.delete(RecentCourse.recentCourseUri, where, selectionArgs);
            contentResolver.bulkInsert(RecentCourse.recentCourseUri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
            contentResolver.notifyChange(RecentCourse.recentCourseUri, null);
        } else {
            // request failed, nothing to store
        }
        return result;
    }

    public RequestResult loginGolfer(String ghinNumber, String password) {
        // before we do anything, pad the ghin number
        ghinNumber = RequestFactory.padGhinNumber(ghinNumber);
        final ContentResolver contentResolver = context.getContentResolver();
        Log.v("Ghin", "login golfer " + ghinNumber);
        if (password != null) {
            // trim surrounding whitespace from the password
            password = password.trim();
        }
        final RequestResult result = api.golferSearch(ghinNumber, password);
        if (result.isSuccess()) {
            // save the logged in user
            SessionSettings.getInstance(context).saveCurrentUser(password, ghinNumber, true);
    
            // store/update golfer list
            final List contentValues = new ArrayList();
            for (Iterator iter = ((List)result.getData()).iterator(); iter.hasNext();) {
                Golfer golfer = (Golfer)iter.next();
                final ContentValues values = new ContentValues();
                golfer.toContentValues(values);
                contentValues.add(values);
            }
    
            final String where = "ghin_number=?";
            final String[] selectionArgs = new String[] {ghinNumber};
            contentResolver.delete(Golfer.golferUri, where, selectionArgs);
            contentResolver.bulkInsert(Golfer.golferUri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
            contentResolver.notifyChange(Golfer.golferUri, null);
        } else {
            // login failed, nothing to store
        }
        return result;
    }

    /**
     * refreshes recent scores list for the given golfers
     * @param golfers to fetch scores for
     * @return result of request
     */
    public RequestResult fetchRecentScores(Golfer[] golfers) {
        RequestResult mainRequest = null;
        // Same loop rule as fetchRecentScoresByCourse: stop at the first result where isSuccess()
        // is false, return the last result, and return null for an empty array.
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "recent scores " + ghinNumber);
            mainRequest = api.parameterizedByInt(ghinNumber, getRecentScoresCount());
            if (mainRequest.isSuccess()) {
                // store the list of recent scores
                List recentScores = (List) mainRequest.getData();
                storeRecentScores(ghinNumber, recentScores, "recent");
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    public RequestResult fetchScoresForType(Golfer[] golfers, String typeOfScores, String statType) {
        RequestResult mainRequest = null;
        // typeOfScores is what the API receives. statType is only the storage key for the rows, so
        // the two can differ.
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "recent scores " + typeOfScores + " " + ghinNumber);
            mainRequest = api.parameterizedByString(ghinNumber, typeOfScores, getRecentScoresCount());
            if (mainRequest.isSuccess()) {
                // store the list of recent scores
                List recentScores = (List) mainRequest.getData();
                storeRecentScores(ghinNumber, recentScores, statType);
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    public RequestResult fetchScoresByDateRange(Golfer[] golfers, Date startDate, Date endDate) {
        RequestResult mainRequest = null;
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "recent scores " + ghinNumber);
            mainRequest = api.dateRangeRequest(ghinNumber, startDate, endDate);
            if (mainRequest.isSuccess()) {
                // store the list of recent scores
                List recentScores = (List) mainRequest.getData();
                // Rows are stored under "recent", the same key fetchRecentScores uses. Each call
                // therefore replaces the golfer's rows from the other method.
                storeRecentScores(ghinNumber, recentScores, "recent");
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    /** gets the url for the production site */
    public String getProductionUrl() {
        return context.getString(R.string.url_production);
    }

    /**
     * gets the url to a club link
     * @param memberId member id
     * @param rosterId roster id of the member
     * @param linkId id of the link
     * @return string containing url of the club link
     */
    public String getClubUrl(String memberId, long rosterId, long linkId) {
        return String.format(Locale.US, getApiBaseUrl() + "/GetClubURLServlet?memberId=%1$s&rosterId=%2$d&linkId=%3$d", memberId, rosterId, linkId);
    }

    /**
     * syncs up the list of club specials stored in the phone
     */
    public boolean syncClubSpecials(double longitude, double latitude) {
        Log.v("Ghin", "sync club specials");
        final String appKey = context.getString(R.string.app_key);
        final SpecialsFetcher specialsFetcher = new SpecialsFetcher(getApiBaseUrl(), appKey, longitude, latitude);
        final NetRequest request = specialsFetcher.buildSpecialsRequest();
        boolean success = executeRequest(request);
        if (success) {
            specialsFetcher.saveAlerts(context);
    
            context.getContentResolver().notifyChange(ClubAlert.contentUri, null);
        }       
        return success;
    }

    /**
     * refreshes list of pick teams for a championship year
     * @param year to refresh pick teams
     * @return true if success
     */
    public boolean syncPickTeams(int year) {
        final String title = "Loading " + year + " GTM pick teams...";
        return runRequest(new PickTeamSyncTask(year), title);
    }

    /**
     * loads the schedule for a particular club for a particular year
     * @param year to load schedule for
     * @param clubId club to load schedule of
     * @return true if successful
     */
    public boolean syncScheduleByClub(int year, long clubId) {
        final String title = "Loading GTM schedule by club for " + year + " " + clubId + "...";
        return runRequest(new ScheduleByClubSync(year, clubId), title);
    }

    /**
     * loads the schedule for a particular championship level and year
     * @param year to load schedule for
     * @param division championship level to load schedule of
     * @return true if successful
     */
    public boolean syncSchedule(int year, String division) {
        final String title = "Loading GTM schedule for " + year + " " + division + "...";
        return runRequest(new ScheduleSync(year, division), title);
    }

    /**
     * loads the results for a particular championship level, year and week
     * @param year to load results for
     * @param division to load results for
     * @param week to load results for
     * @return true if successful
     */
    public boolean syncResults(int year, String division, int week) {
        final String title = "Loading GTM results for " + year + " " + division + " " + week + "...";
        return runRequest(new GtmResultsSync(year, division, week), title);
    }

    /**
     * syncs a club with the server if it exists
     * @param clubId id of the club to sync
     * @return true if club found, false otherwise
     */
    public boolean syncClub(long clubId) {
        Log.v("Ghin", "sync club " + clubId);
        // The URL keeps its %d placeholder, and clubId is passed alongside it.
        final ClubInfoParser clubInfoParser = new ClubInfoParser(getApiBaseUrl() + "/GetGaClubInfo?mcid=%d", clubId);
        final NetRequest netRequest = clubInfoParser.createParser();
        final boolean success = executeRequest(netRequest);
        if (success) {
            clubInfoParser.saveClub(context);
            final ContentResolver contentResolver = context.getContentResolver();
            contentResolver.notifyChange(Club.contentUri, null);
            contentResolver.notifyChange(ClubLink.contentUri, null);
            contentResolver.notifyChange(ClubAlert.contentUri, null);
            contentResolver.notifyChange(ClubContact.contentUri, null);
            // Observers of all five club-related tables are notified after the save.
            contentResolver.notifyChange(ClubBlacklist.contentUri, null);
        }
        return success;
    }

    /**
     * fetch the latest weather conditions for the club
     * @param clubId club to fetch forecast for
     * @param longitude club weather location longitude
     * @param latitude club weather location latitude
     * @return true if success, false otherwise
     */
    public boolean fetchWeatherConditions(long clubId, double longitude, double latitude) {
        Log.v("Ghin", "fetch weather conditions");
        final WeatherLoader weatherLoader = new WeatherLoader(longitude, latitude, clubId);
        final NetRequest netRequest = weatherLoader.createRequest();
        final boolean success = executeRequest(netRequest);
        if (success) {
            weatherLoader.save(context);
            context.getContentResolver().notifyChange(WeatherConditions.contentUri, null);
        }
        return success;
    }

    /**
     * fetch the forecast for the club
     * @param clubId club to fetch forecast for
     * @param longitude club weather location longitude
     * @param latitude club weather location latitude
     * @param dayCount number of days to include in the forecast
     * @return true if success, false otherwise
     */
    public boolean fetchForecast(long clubId, double longitude, double latitude, int dayCount) {
        Log.v("Ghin", "fetch forecast");
        final ForecastFetcher specialsFetcher = new ForecastFetcher(longitude, latitude, clubId, dayCount);
        final NetRequest request = specialsFetcher.buildForecastRequest();
        boolean success = executeRequest(request);
        if (success) {
            specialsFetcher.saveForecasts(context);
    
            context.getContentResolver().notifyChange(Forecast.contentUri, null);
        }
        return success;
    }

    /**
     * loads the playoff scorecards for a given club and year
     * @param clubId club to load playoff scorecards for
     * @param year championship year to load playoff scorecards for
     * @return true if successful
     */
    public boolean syncPlayoffScorecards(long clubId, int year) {
        final String title = "Loading GTM playoff scorecards for " + clubId + " " + year + "...";
        return runRequest(new PlayoffScorecardSyncTask(clubId, year), title);
    }

    /**
     * reloads and stores all of the posts from the configured social feeds
     * @param assocId id of assoc if configuring this for an association 
     * @param myClubId id of club if configuring this for a club
     * @return true if at least one request was successful
     */
    public boolean fetchSocialFeeds(long assocId, long myClubId) {
        // create a list of social feed info
        final StringBuffer selection = new StringBuffer();
        final String idString;
        String[] selectionArgs;
        // A positive assocId selects the association scope. Any other value falls back to the club
        // scope keyed by myClubId, even when myClubId is zero or negative.
        if (assocId > 0L) {
            selection.append("social_assoc_id=?");
            idString = Long.toString(assocId);
            selectionArgs = new String[] { idString };
        } else {
            selection.append("social_my_club_id=?");
            idString = Long.toString(myClubId);
            selectionArgs = new String[] { idString };
        }
        final String[] projection = {
                "social_account_name",
                "social_feed_type"
        };
        final String sortOrder = null;
        final List socialFeeds = new ArrayList();
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(SocialFeed.socialFeedUri, projection, selection.toString(), selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SocialFeed socialFeed = new SocialFeed();
                    socialFeed.socialAccountName = cursor.getString(0);
                    socialFeed.socialFeedType = cursor.getInt(1);
                    socialFeeds.add(socialFeed);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // create a list of social feed items to store the newly downloaded items in
        final List socialFeedTasks = new ArrayList();
        final String twitterKey = context.getString(R.string.twitter_consumer_key);
        final String twitterSecret = context.getString(R.string.twitter_consumer_secret);
        final String facebookAppId = context.getString(R.string.facebook_app_id);
        final String facebookApiSecret = context.getString(R.string.facebook_app_secret);
        // Feed type 2 builds a Twitter fetcher and type 1 a Facebook fetcher. Any other stored
        // type is skipped without error.
        for (Iterator iter = socialFeeds.iterator(); iter.hasNext();) {
            SocialFeed socialFeed = (SocialFeed) iter.next();
            switch (socialFeed.socialFeedType) {
                case 2: // twitter
                    final TwitterFeed twitterFeed = new TwitterFeed(context, assocId, myClubId, socialFeed.socialAccountName, twitterKey, twitterSecret);
                    socialFeedTasks.add(twitterFeed);
                    break;
                case 1: // facebook
                    final FacebookPostsFetcher facebookFeed =
                            new FacebookPostsFetcher(assocId, myClubId, socialFeed.socialAccountName, facebookAppId, facebookApiSecret);
                    socialFeedTasks.add(facebookFeed);
                    break;
                default:
                    break;
            }
        }

        // remove the previously stored items before downloading the new ones
        String selection2;
        String[] selectionArgs2;
        if (assocId > 0L) {
            selection2 = "social_item_assoc_id=?";
            selectionArgs2 = new String[] {idString};
        } else {
            selection2 = "social_item_my_club_id=?";
            selectionArgs2 = new String[] {idString};
        }
        // Stored items for this scope are deleted before any download starts. If every feed then
        // fails, the scope is left with no items at all.
        contentResolver.delete(SocialItem.socialUri, selection2, selectionArgs2);

        // retrieve the social feed items for each fetcher
        boolean allFail = true;
        // Each feed runs on its own, so one failed feed does not stop the others. Only feeds that
        // succeed save their items.
        for (Iterator iter = socialFeedTasks.iterator(); iter.hasNext();) {
            SocialItemsSyncTask socialFeedTask = (SocialItemsSyncTask) iter.next();
            boolean success = executeRequest(socialFeedTask.createRequest());
            if (success) {
                allFail = false;
                socialFeedTask.saveItems(context);
            }
        }
        // Observers are notified even when every download failed, because the delete above has
        // already changed the table.
        contentResolver.notifyChange(SocialItem.socialUri, null);

        // Returns true when at least one feed succeeded. With no feeds configured, allFail stays
        // true and the method returns false.
        return !allFail;
    }

    /**
     * loads scores for a given club and player for a particular year in to the score card table
     * @param clubId club to load scores for
     * @param rosterId member to load scores for
     * @param year championship year to load playoff scorecards for
     * @return true if successful
     */
    public boolean syncScore(long clubId, long rosterId, int year) {
        final String title = "Loading GTM score for " + clubId + " " + rosterId + " " + year + "...";
        return runRequest(new ScoreCardSync(clubId, rosterId, year), title);
    }

    /**
     * loads senior scorecards for a club and year into the scorecard table
     * @param clubId club to load a scorecard for
     * @param rosterId roster id of senior to load scorecards for
     * @param year year to load senior score of
     * @return true if successful
     */
    public boolean syncSeniorScorecards(long clubId, long rosterId, long year) {
        final String title = "Loading GTM senior scorecards for " + clubId + " " + rosterId + " " + year + "...";
        return runRequest(new ScoreCardLoader(clubId, rosterId, year), title);
    }

    /**
     * saves a tag for a club photo to the server
     */
    public boolean tagClubPhoto(
            long photoId,
            long clubId,
            long rosterId,
            String type,
            String comment) {
        String encodedComment;
        try {
            // comment is optional so make sure it is not null
            if (comment == null) {
                // A null comment is sent as an empty string.
                comment = "";
            }
            encodedComment = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("Ghin", "unable to encode photo tag comment", e);
            return false;
        }
        // Locale.US keeps the %d fields in ASCII digits whatever the device locale.
        final String url =
                String.format(
                        Locale.US,
                        getApiBaseUrl() + "/TagClubPhoto?photoId=%1$d&mcid=%2$d&rosterId=%3$d&type=%4$s&comment=%5$s", 
                        photoId,
                        clubId,
                        rosterId,
                        type,
                        encodedComment);
        final TeamCheckPushRequest request =
                new TeamCheckPushRequest(url, photoId, clubId, rosterId, type, encodedComment);
        final NetRequest netRequest = request.createRequest();
        return executeRequest(netRequest);
    }

    public boolean syncClubs(ClubListHandler.ClubListCriteria criteria) {
        Log.v("Ghin", "sync clubs");
        final String appKey = context.getString(R.string.app_key);
        final ClubListHandler clubListHandler = new ClubListHandler(getApiBaseUrl(), appKey, criteria);

        final NetRequest netRequest = clubListHandler.createParser();
        final boolean success = executeRequest(netRequest);
        if (success) {
            clubListHandler.saveClubs(context);
    
            context.getContentResolver().notifyChange(Club.contentUri, null);
        }
        return success;
    }

    public boolean syncAssociationHome(Association association) {
        final HomeLoader homeParser = new HomeLoader(getApiBaseUrl() + "/GetGaClubHome?assocId=%d", association);
        final NetRequest netRequest = homeParser.createRequest();
        final boolean success = executeRequest(netRequest);
        if (success) {
            final ContentResolver contentResolver = context.getContentResolver();
            homeParser.save(context);
    
            contentResolver.notifyChange(Article.contentUri, null);
            contentResolver.notifyChange(Video.contentUri, null);
            contentResolver.notifyChange(GhinAlert.alertUri, null);
            contentResolver.notifyChange(AssociationLink.contentUri, null);
        }
        return success;
    }

    public boolean scoutPlayer(TeamMatchScoutCriteria criteria) {
        final ScoutingPage1Sync syncTask = new ScoutingPage1Sync(criteria);
        final String title = "Loading GTM scout player...";
        return runRequest(syncTask, title);
    }

    /**
     * uploads a club photo with a caption
     * @param photoPath photo to upload
     * @param caption caption of the photo
     * @param rosterId member posting the photo
     * @return true if successful
     */
    public boolean postClubPhoto(String photoPath, String caption, long rosterId) {
        boolean success = false;
        String encodedCaption;
        try {
            // The caption must not be null, because URLEncoder throws on null.
            encodedCaption = URLEncoder.encode(caption, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("Ghin", "unable to encode photo caption", e);
            return success;
        }
        final String url = String.format(Locale.US, getApiBaseUrl() + "/PostClubPhoto?rosterId=%1$d&caption=%2$s", rosterId, encodedCaption);
        final PhotoUploadTask uploader = new PhotoUploadTask(context, url, photoPath, encodedCaption, rosterId);
        success = uploader.upload();
        return success;
    }

    /**
     * sends an email to the association's Forgot GHIN address for a golfer
     * @param firstName name of the golfer
     * @param fromEmail email address of the golfer
     * @param lastName last name of the golfer
     * @return true if email was successfully sent
     */
    public boolean sendForgotGhinEmail(String firstName, String fromEmail, String lastName) {
        final String subject = context.getString(R.string.forgot_ghin_email_subject);
        final String bodyMessage =
                String.format(
                        context.getString(R.string.forgot_ghin_email_msg), 
                        firstName, fromEmail, lastName, context.getString(R.string.app_name));
        // The address is null until fetchAssociationContent has stored it.
        final String toEmail = getForgotGhinEmail(context);
        return sendC2GEmail(toEmail, fromEmail, firstName, subject, bodyMessage);
    }

    /**
     * sends an email using C2G
     * @param toEmail email address the message is sent to
     * @param fromEmail email address the message is sent from
     * @param name patrons name
     * @param subject subject line for the email
     * @param bodyMessage body line for the email
     */
    public boolean sendC2GEmail(String toEmail, String fromEmail, String name, String subject, String bodyMessage) {
        boolean success = false;
        String encodedSubject;
        String encodedName;
        String encodedTo;
        String encodedFrom;
        try {
            encodedSubject = URLEncoder.encode(subject, "UTF-8");
            encodedName = URLEncoder.encode(name, "UTF-8");
            encodedTo = toEmail == null ? null : URLEncoder.encode(toEmail, "UTF-8");
            encodedFrom = fromEmail == null ? null : URLEncoder.encode(fromEmail, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return success;
        }
        final String message =
                String.format(
                        "https://mail-gateway.example/jkc-cc/JKCPDAChannelServlet?cmd=GetC2GSendEmail&to=%1$s&from=%2$s&subj=%3$s&name=%4$s", 
                        encodedTo, encodedFrom, encodedSubject, encodedName);

        // root element of the email response xml
        final RootElement emailRoot = new RootElement("ap");
        final Element validElement = emailRoot.getChild("userValid");
        final EndTextElementListener validListener = new EmailResponseListener(this);
        validElement.setEndTextElementListener(validListener);
        Log.v("Ghin", "Sending email: " + encodedSubject);
        // bodyMessage is passed to XmlRequest separately from the URL.
        success = executeRequest(new XmlRequest(message, bodyMessage, emailRoot.getContentHandler()));
        return success;
    }

    /**
     * sends an email to association's magazine subscription team
     * @param subscriberName subscriber's name
     * @param subscriberEmailAddress subscriber's email address
     * @param subscriberAddress1 address1 of subscriber's address
     * @param subscriberAddress2 address2 of subscriber's address
     * @param subscriberCity city of subscriber's address
     * @param subscriberState state of subscriber's address
     * @param subscriberZipcode zip code of subscriber's address
     * @param subscriberPhoneNumber subscriber's phone number
     * @return true if email was successfully sent
     */
    public boolean sendMagazineSignupEmail(String subscriberName, 
            String subscriberEmailAddress, 
            String subscriberAddress1, 
            String subscriberAddress2, 
            String subscriberCity, 
            String subscriberState, 
            String subscriberZipcode, 
            String subscriberPhoneNumber) {
        final String name = context.getString(R.string.magazine_signup_name);
        final String msg = context.getString(R.string.magazine_signup_email_msg); 
        final String appName = context.getString(R.string.app_name);
        // The arguments are in order: name, the eight subscriber fields, then appName. They must
        // match the placeholder order in the message resource.
        final String bodyMessage =
                String.format(msg, 
                        name, subscriberName, subscriberEmailAddress, subscriberAddress1, subscriberAddress2,
                        subscriberCity, subscriberState, subscriberZipcode, subscriberPhoneNumber,
                        appName);
        // The address is null until fetchAssociationContent has stored it.
        final String toEmail = getMagazineSignupEmail(context);
        return sendC2GEmail(toEmail, subscriberEmailAddress, subscriberName, name, bodyMessage);
    }

    /**
     * refreshes the stored partners of a golfer
     * @param ownerGhinNumber
     * @return contents from most recent load fetch
     */
    public RequestResult fetchUserPartners(final String ownerGhinNumber) {
        RequestResult userPartnerRequestResult = null;
    
        // grab a cursor of all the partners so we can fetch the data
        final String[] partnerProjection = {
                "ghin_number", 
                "last_name",
                "public_view_only",
                "golfer_assoc_id",
                "golfer_club_id",
                "golfer_service_id",
                "calc_position" };
        final String partnerSelection = "owner_ghin_number=?";
        String[] partnerSelectionArgs = {ownerGhinNumber};
        final Uri partnerUri = UserPartner.contentUri;
        final ContentResolver partnerContentResolver = context.getContentResolver();
        // Each stored partner row is searched again. A partner row is inserted for every returned
        // golfer whose assoc, club and service IDs all match the stored ones.
        final Cursor partnerCursor =
                partnerContentResolver.query(partnerUri, partnerProjection, partnerSelection, partnerSelectionArgs, null);
        if (partnerCursor != null) {
            if (partnerCursor.moveToFirst()) {
                do {
                    String ghinNumber = partnerCursor.getString(0);
                    String lastName = partnerCursor.getString(1);
                    // make sure they have at least a ghin number
                    if (!TextUtils.isEmpty(ghinNumber)) {
                        // search for the specific golfer and look to see which response has the golfer service id that matches the golfer we have in the line
                        userPartnerRequestResult = api.golferSearch(ghinNumber, lastName);
                        if (userPartnerRequestResult.isLoaded()) {
                            long golferAssocId = partnerCursor.getLong(3);
                            long golferClubId = partnerCursor.getLong(4);
                            long golferServiceId = partnerCursor.getLong(5);
                            for (Iterator iter = ((List)userPartnerRequestResult.getData()).iterator(); iter.hasNext();) {
                                Golfer golfer = (Golfer)iter.next();
                                // All three IDs must match. If several returned golfers match,
                                // each one produces its own insert.
                                if (golferAssocId == golfer.golferAssocId
                                        && golferClubId == golfer.golferClubId
                                        && golferServiceId == golfer.golferServiceId) {
                                    // add this to the list
                                    UserPartner userPartner = new UserPartner(ownerGhinNumber, golfer);
                                    // The stored calc_position is carried over to the new row. So
                                    // is public_view_only, which is stored as an int where 1 means
                                    // true.
                                    userPartner.calcPosition = partnerCursor.getInt(6);
                                    userPartner.publicViewOnly = partnerCursor.getInt(2) == 1;
                                    ContentValues contentValues = new ContentValues();
                                    userPartner.toContentValues(contentValues);
                                    partnerContentResolver.insert(partnerUri, contentValues);
                                }
                            }
                        }
                    }
                } while (partnerCursor.moveToNext());
    
                // notify our interface
                partnerContentResolver.notifyChange(partnerUri, null);
            }
            partnerCursor.close();
        } else {
            userPartnerRequestResult = null;
        }
    
        // If the cursor was null, returned no rows, or had no row with a ghin number, the method
        // returns a placeholder with loaded and failed both false. Otherwise it returns the last
        // partner's search result.
        if (userPartnerRequestResult == null) {
            userPartnerRequestResult = new RequestResult();
            userPartnerRequestResult.setLoaded(false);
            userPartnerRequestResult.setSuccess(false);
        }
    
        return userPartnerRequestResult;
    }

    public RequestResult findGolfer(String ghinNumber, String lastName) {
        // before we do anything, pad the ghin number
        ghinNumber = RequestFactory.padGhinNumber(ghinNumber);
        final ContentResolver contentResolver = context.getContentResolver();
        Log.v("Ghin", "find golfer " + ghinNumber + " " + lastName);
        if (lastName != null) {
            // trim surrounding whitespace from the last name
            lastName = lastName.trim();
        }
        final RequestResult result = api.golferSearch(ghinNumber, lastName);
        if (result.isSuccess()) {
            // store/update golfer list
            final List contentValues = new ArrayList();
            for (Iterator iter = ((List)result.getData()).iterator(); iter.hasNext();) {
                Golfer golfer = (Golfer)iter.next();
                final ContentValues values = new ContentValues();
                golfer.toContentValues(values);
                contentValues.add(values);
            }
    
            final String where = "ghin_number=?";
            final String[] selectionArgs = new String[] {ghinNumber};
            final Uri uri = Golfer.golferUri;
            contentResolver.delete(uri, where, selectionArgs);
            contentResolver.bulkInsert(uri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
            contentResolver.notifyChange(uri, null);
        } else {
            // search failed, nothing to store
        }
        return result;
    }

    /**
     * refreshes list of recently revised scores for the given golfers
     * @param golfers to fetch revised scores for
     * @return result of request
     */
    public RequestResult fetchRevisionScores(Golfer[] golfers) {
        RequestResult mainRequest = null;
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "rev scores " + ghinNumber + " " + golfers[i].golferAssocId);
            mainRequest = api.idRequest(ghinNumber, golfers[i].golferAssocId);
            if (mainRequest.isSuccess()) {
                // store the list of recent scores
                List recentScores = (List) mainRequest.getData();
                storeRecentScores(ghinNumber, recentScores, "revision");
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    /**
     * gets the base url to use for all club api requests
     */
    public String getApiBaseUrl() {
        // All club API paths are built from the production URL.
        return getProductionUrl() + "/nsm-gaclub";
    }

    /**
     * loads the results for a particular club and year
     * @param year to load results for
     * @param clubId to load results for
     * @return true if successful
     */
    public boolean syncResultsByClub(int year, long clubId) {
        final String title = "Loading GTM results by club for " + year + " " + clubId + "...";
        return runRequest(new ClubResultsSyncTask(year, clubId), title);
    }

    /**
     * fetches the club photos and tags for a club 
     * @param clubId to fetch photos and tags for
     * @return true if successful
     */
    public boolean syncClubPhotos(long clubId) {
        final String url = String.format(
                Locale.US,
                getApiBaseUrl() + "/GetClubPhotos?mcid=%d",
                clubId);
        Log.v("Ghin", "fetch club photos " + clubId);
        final ClubPhotoListHandler clubPhotoListHandler = new ClubPhotoListHandler(context, url, clubId);
        final boolean success = executeRequest(clubPhotoListHandler.createParser());
        if (success) {
            clubPhotoListHandler.save(context);
            context.getContentResolver().notifyChange(ClubPhoto.contentUri, null);
            context.getContentResolver().notifyChange(ClubPhotoTag.contentUri, null);
        }
        return success;
    }

    public boolean syncAssociationFeeds(Association currentAssociation) {
        // When none of the three flags is set, no request is made and the method returns true.
        boolean required = currentAssociation.hasNews
                || currentAssociation.hasResults
                || currentAssociation.hasUsga;
        boolean success = true;
        if (required) {
            final String url = getApiBaseUrl() + "/GetGaClubFeeds?assocId=%d";
            final ArticleListHandler articleListHandler = new ArticleListHandler(url, currentAssociation);
            final NetRequest netRequest = articleListHandler.createParser();
            success = executeRequest(netRequest);
            if (success) {
                final ContentResolver contentResolver = context.getContentResolver();
                articleListHandler.save(context);
    
                contentResolver.notifyChange(Article.contentUri, null);
            }
        }
        return success;
    }

    public boolean refreshAppWidgets(Golfer golferToUse) {
        // make sure the correct golfer is saved into settings
        final SessionSettings settings = SessionSettings.getInstance(context);
        // The golfer IDs are saved and the session reloaded before the broadcast. Receivers that
        // read settings will then see this golfer. The method always returns true.
        settings.saveGolferIds(golferToUse, true);
        // reload in-memory settings prior to sending out any notifications
        settings.loadSession(context);
        Log.v("Ghin", "Updating app widgets...");
        final Intent widgetUpdateIntent = new Intent("com.velteza.android.ghin.SRGA_APPWIDGET_UPDATE");
        context.sendBroadcast(widgetUpdateIntent);
        return true;
    }

    /**
     * gets the number of scores to load for each search and course request
     * @return
     */
    public int getRecentScoresCount() {
        String numAsString = SessionSettings.getInstance(context).getAppExt("ghinApiRecentScoresCount");
        int num = ParseUtils.parseInt(numAsString);
        // Any parsed value of zero or less falls back to 20.
        if (num <= 0) {
            num = 20;
        }
        return num;
    }

    public RequestResult fetchUserFavoriteCourses(final String ownerGhinNumber) {
        RequestResult result = null;
    
        // grab a cursor of all the favorite courses so we can fetch the data
        final String[] projection = {
                "crp_club_id",
                "crp_course_id",
                "crp_tee_id",
                "assoc_id",
                "club_id",
                "course_id",
                "tee_id",
                "gender"};
        final String selection = "owner_ghin_number=?";
        String[] selectionArgs = {ownerGhinNumber};
        final Uri uri = UserFavoriteCourse.userFavoriteCourseUri;
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            // Each stored favorite is turned back into a Tee so the course detail can be requested
            // again.
            if (cursor.moveToFirst()) {
                do {
                    final Tee currentTee = new Tee();
                    currentTee.crpClubId = cursor.getLong(0);
                    currentTee.crpCourseId = cursor.getLong(1);
                    currentTee.crpTeeId = cursor.getLong(2);
                    currentTee.assocId = cursor.getLong(3);
                    currentTee.clubId = cursor.getLong(4);
                    currentTee.courseId = cursor.getLong(5);
                    currentTee.teeId = cursor.getLong(6);
                    currentTee.gender = cursor.getString(7);
    
                    // get a list of courses for the tee details
                    result = api.courseDetail(currentTee, "Mixed");
                    if (result.isLoaded()) {
                        // find the matching tees for this particular favorite
                        final List matchingTees = new ArrayList();
                        for (Iterator iter = ((List)result.getData()).iterator(); iter.hasNext();) {
                            Tee tee = (Tee)iter.next();
                            // The stored gender must not be null, because equals is called on it.
                            if (currentTee.gender.equals(tee.gender)) {
                                matchingTees.add(tee);
                            }
                        }

                        // only store the favorite if exactly one tee matches
                        if (matchingTees.size() == 1) {
                            final UserFavoriteCourse userFavoriteCourse =
                                    new UserFavoriteCourse(ownerGhinNumber, (Tee)matchingTees.get(0));
                            final ContentValues contentValues = new ContentValues();
                            userFavoriteCourse.toContentValues(contentValues);
                            contentResolver.insert(uri, contentValues);
                        }
                    }
                } while (cursor.moveToNext());

                // notify our interface
                contentResolver.notifyChange(uri, null);
            } else {
                // An empty cursor or a null cursor leads to the loaded=false, failed=false
                // placeholder below. Otherwise the result of the last course detail request is
                // returned.
                result = null;
            }
            cursor.close();
        } else {
            result = null;
        }

        if (result == null) {
            result = new RequestResult();
            result.setLoaded(false);
            result.setSuccess(false);
        }

        return result;
    }

    /**
     * refreshes list of courses search results matching a particular string
     * note: only stores results if results are actually received
     * @param stringParam course name (can be partial) to look for
     * @param state optional two digit state code to filter search with
     * @return result of search
     */
    public RequestResult findCourses(String stringParam, String state) {
        Log.v("Ghin", "find courses starting with " + stringParam + " in " + state);
        // a state abbreviation of ** means all of the states
        final boolean international = "**".equals(state);
        if (international) {
            state = "";
        }
        RequestResult result = api.stringBoolRequest(stringParam, state, international);
        if (result.isSuccess()) {
            List courses = (List) result.getData();
            Log.v("Ghin", "found " + courses.size() + " courses");
            // persist the parsed data
            final List contentValues = new ArrayList();
            for (Iterator iter = courses.iterator(); iter.hasNext();) {
                Course course = (Course) iter.next();
                ContentValues values = new ContentValues();
                course.toContentValues(values);
                contentValues.add(values);
            }

            final ContentResolver contentResolver = context.getContentResolver();
            // All stored courses are cleared, so the table holds only the latest search.
            contentResolver.delete(Course.courseUri, null, null);
            contentResolver.bulkInsert(Course.courseUri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
            contentResolver.notifyChange(Course.courseUri, null);
        }
        return result;
    }

    /**
     * refreshes combined scores and the nine hole score for the given golfers
     * @param golfers to fetch combined scores for
     * @return RequestResult for status of request
     */
    public RequestResult fetchCombinedScores(Golfer[] golfers) {
        RequestResult mainRequest = null;
        for (int i = 0; i < golfers.length; i++) {
            final String ghinNumber = golfers[i].ghinNumber;
            Log.v("Ghin", "nine/comb scores " + ghinNumber);
            mainRequest = api.parameterizedByString(ghinNumber, "Combined", getRecentScoresCount());
            if (mainRequest.isSuccess()) {
                // store the list of combined scores
                List combinedScores = (List) mainRequest.getData();
                storeRecentScores(ghinNumber, combinedScores, "combined");
        
                // also store the current nine hole score
                RequestResult nineResult = api.ghinNumberDetail(ghinNumber);
        
                List nineList = new ArrayList();
                RecentScore recentScore = (RecentScore) nineResult.getData();
                // A null nine-hole result gives an empty list, which clears the golfer's
                // "nine_hole" rows rather than keeping the old ones.
                if (recentScore != null) {
                    nineList.add(recentScore);
                }
                storeRecentScores(ghinNumber, nineList, "nine_hole");
            } else {
                break;
            }
        }
        // return the result for the last golfer
        return mainRequest;
    }

    public boolean scoutPlayerMatches(long memberId) {
        final ScoutingPage2Sync syncTask = new ScoutingPage2Sync(memberId);
        final String title = "Loading GTM scout player matches for " + memberId + "...";
        return runRequest(syncTask, title);
    }

    /**
     * syncs the videos for an association
     * @param association association to sync videos for
     * @return true if association was synced, false otherwise
     */
    public boolean syncAssociationVideos(Association association) {
        final String url = getApiBaseUrl() + "/GetGaVideos?assocId=%d";
        final VideoLoader videoLoader = new VideoLoader(url, association);
        final NetRequest netRequest = videoLoader.createRequest();
        final boolean success = executeRequest(netRequest);
        if (success) {
            final ContentResolver contentResolver = context.getContentResolver();
            videoLoader.save(context);
            contentResolver.notifyChange(Video.contentUri, null);
        }
        return success;
    }

    /**
     * gets the number of scores to review for duplicate courses
     * @return
     */
    public int getRecentCoursesScoresToUse() {
        String numAsString = SessionSettings.getInstance(context).getAppExt("ghinApiRecentCoursesScoresToUse");
        int num = ParseUtils.parseInt(numAsString);
        // Any parsed value of zero or less falls back to 50.
        if (num <= 0) {
            num = 50;
        }
        return num;
    }

    public RequestResult fetchHandicapHistory(Golfer[] golfers) {
        RequestResult result = null;
        // Unlike the other per-golfer loops, this one never breaks, so every golfer is requested.
        // It returns only the last golfer's result, and null for an empty array.
        for (int i = 0; i < golfers.length; i++) {
            final Golfer golfer = golfers[i];
            Log.v("Ghin", "getHistory ");
            result = api.golferDetail(golfer);
            if (result.isSuccess()) {
                // store the list of handicap history list
                List handicapHistorys = (List) result.getData();
                // store them in the database
                List handicapHistoryContentValues = new ArrayList();
                for (Iterator iter = handicapHistorys.iterator();iter.hasNext();) {
                    HandicapHistory handicapHistory = (HandicapHistory) iter.next();
                    ContentValues values = new ContentValues();
                    handicapHistory.toContentValues(values);
                    handicapHistoryContentValues.add(values);
                }
    
                final ContentResolver contentResolver = context.getContentResolver();
                final String where = "ghin_number=?";
                final String[] selectionArgs = new String[] {golfer.ghinNumber};
                // History rows are replaced per ghin number. An empty list leaves the golfer with
                // no history rows.
                contentResolver.delete(HandicapHistory.handicapHistoryUri, where, selectionArgs);
                contentResolver.bulkInsert(HandicapHistory.handicapHistoryUri, (ContentValues[])handicapHistoryContentValues.toArray(new ContentValues[handicapHistoryContentValues.size()]));
                contentResolver.notifyChange(HandicapHistory.handicapHistoryUri, null);
            }
        }
        return result;
    }

    /**
     * registers this device for push notifications using udid and push id
     * @param deviceToken device-specific identifier needed to send notifications to devices
     */
    public boolean registerForPush(String deviceToken) {
        Log.v("Ghin", "register for push");
        final String appKey = context.getString(R.string.app_key);
        final String deviceKey = InstallationId.getInstallationId(context);
        final String url =
                String.format(
                        getApiBaseUrl() + "/SetPushData?appKey=%1$s&udid=%2$s&platform=android", appKey, deviceKey);
        final RegisterPushRequest request = new RegisterPushRequest(url, deviceKey, deviceToken);
        final NetRequest netRequest = request.createRequest();
        return executeRequest(netRequest);
    }

    /**
     * unregisters this device for push notifications using udid
     */
    public boolean unregisterPush() {
        Log.v("Ghin", "register for push");
        final String udid = InstallationId.getInstallationId(context);
        final String appKey = context.getString(R.string.app_key);
        final String url = String.format(getApiBaseUrl() + "/RemovePushDevice?appKey=%1$s&udid=%2$s", appKey, udid);
        final RemovePushRequest request = new RemovePushRequest(url, udid);
        final NetRequest netRequest = request.createRequest();
        return executeRequest(netRequest);
    }

    /**
     * loads list of clubs that this device is subscribed to for public notifications
     */
    public boolean fetchPublicFacilitySubscriptions() {
        Log.v("Ghin", "fetch public facility subscriptions");
        final String appKey = context.getString(R.string.app_key);
        final String deviceKey = InstallationId.getInstallationId(context);
        final PublicFacilitiesRequest request = new PublicFacilitiesRequest(getApiBaseUrl(), appKey, deviceKey);
        final NetRequest netRequest = request.fetch();
        final boolean success = executeRequest(netRequest);
        if (success) {
            // overwrite values in memory with loaded data
            final SessionSettings sessionSettings = SessionSettings.getInstance(context);
            // The loaded facility IDs and the all-facilities flag replace the values held in
            // settings.
            sessionSettings.savePublicFacilitySubscriptions(request.getFacilityIds());
            sessionSettings.setPublicFacilitySubscriptionsAll(request.isAllFacilities());
        }
        return success;
    }

    /**
     * saves the in-memory public facility subscriptions to the server
     */
    public boolean updatePublicFacilitySubscriptions() {
        Log.v("Ghin", "update public facility subscriptions");
        final String appKey = context.getString(R.string.app_key);
        final String deviceKey = InstallationId.getInstallationId(context);
        final SessionSettings settings = SessionSettings.getInstance(context);
        // The values sent are whatever settings currently hold, which may differ from what the
        // server last returned.
        final List publicFacilityIds = settings.getPublicFacilitySubscriptions();
        final boolean publicFacilityAll = settings.isPublicFacilitySubscriptionsAll();
        final SetPublicFacilitiesRequest request = new SetPublicFacilitiesRequest(getApiBaseUrl(), appKey, deviceKey, publicFacilityIds, publicFacilityAll);
        final NetRequest netRequest = request.createRequest();
        return executeRequest(netRequest);
    }

    /**
     * fetches the golf association content and returns a boolean indicating success of request
     */
    public boolean fetchAssociationContent() {
        Log.v("Ghin", "fetch golf association content");
        final String appKey = context.getString(R.string.app_key);
        final String url = String.format(getApiBaseUrl() + "/GetGaClubGas?appKey=%s", appKey);
        final AssociationConfigParser parser = new AssociationConfigParser(url);
        final boolean success = executeRequest(parser.createParser());
        if (success) {
            // set the email addresses to the ones defined in the config
            final SharedPreferences sharedPreferences = context.getSharedPreferences("assoc_defaults", Context.MODE_PRIVATE);
            // apply() writes to disk asynchronously, but the in-memory preferences update at once.
            // getMagazineSignupEmail and getForgotGhinEmail see the new addresses right away.
            sharedPreferences.edit()
                    .putString("default_magazine_signup_email", parser.getReqSubs())
                    .putString("default_forgot_ghin_email", parser.getForgotGhin())
                    .apply();

            parser.saveAssociations(context);
            // after the assoc content is loaded, recreate the api
            api = createApi(context);
        }
        return success;
    }

    public boolean syncClubList() {
        final String title = "Loading clubs...";
        final ClubListFetcher fetcher = new ClubListFetcher();
        return runRequest(fetcher, title);
    }

    /**
     * fetches event list
     */
    public boolean syncEvents() {
        final List events = new ArrayList();
        // Both event types go into one request group, so either both persist or neither does.
        events.add(new EventListFetcher("tournament"));
        events.add(new EventListFetcher("member_play_day"));
        final String title = "Loading events...";
        return runRequests(events, title);
    }

    public boolean syncGtmClubs() {
        final ClubsSyncTask syncTask = new ClubsSyncTask();
        final String title = "Loading GTM clubs...";
        return runRequest(syncTask, title);
    }

    public boolean syncGtmPlayoffResults() {
        final PlayoffResultsSyncTask syncTask = new PlayoffResultsSyncTask();
        final String title = "Loading GTM playoff and challenge results...";
        return runRequest(syncTask, title);
    }

    public boolean syncGtmSeniorResults() {
        final SrTeamClubSync syncTask = new SrTeamClubSync();
        final String title = "Loading GTM senior results...";
        return runRequest(syncTask, title);
    }
}
