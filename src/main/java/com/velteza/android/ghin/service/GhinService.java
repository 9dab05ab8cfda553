/*
 * Receives intents whose action string names a GHIN request, reads that action's extras and calls
 * the matching GhinSyncManager method, then turns the outcome into task success or an error.
 * dispatch chooses the call; calls that return a boolean go through createResult, so every branch
 * produces a RequestResult. handleTask then checks isLoaded first and isSuccess second to choose
 * among marking the task succeeded, recording a server failure with its message, or recording a
 * network failure. The api field is built in onCreate and shared by every dispatch, and some
 * branches also write values into getExtras alongside the result.
 */
package com.velteza.android.ghin.service;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.parsing.RequestResult;
import com.velteza.android.ghin.util.NetException;

import java.util.Calendar;
import java.util.Date;

/**
 * Background service that dispatches GHIN actions received as intents to the sync manager.
 */
public class GhinService extends TaskService {

    /**
     * Sync manager that performs every network or sync call made by dispatch; it is assigned in
     * onCreate, so handleTask depends on onCreate having run first.
     */
    private GhinSyncManager api;

    public GhinService() {
        // The same "GhinService" string is used as the log tag in onCreate and onDestroy.
        super("GhinService");
    }

    /**
     * Wraps a boolean sync outcome. Because handleTask checks isLoaded before isSuccess, true marks
     * the task succeeded and false reaches the network-error branch. So these results never store
     * a server message.
     */
    private RequestResult createResult(boolean loaded) {
        RequestResult result = new RequestResult();
        result.setLoaded(loaded);
        result.setSuccess(loaded);
        return result;
    }

    /**
     * Maps the intent's action to one api call through a chain of string comparisons. Extras that
     * are absent fall back to the defaults given in each read, or to null for strings and
     * parcelables, and those values are passed on unchecked unless a branch tests them.
     */
    private RequestResult dispatch(Intent intent) {

        RequestResult result;
        // Each comparison puts the literal first, so a null action throws nothing and falls
        // through to the final else.
        final String action = intent.getAction();

        if ("com.velteza.android.ghin.action.SYNC_ASSOCIATIONS".equals(action)) {
            boolean loaded = api.fetchAssociationContent();
            result = createResult(loaded);
        }
        else if ("com.velteza.android.ghin.action.SET_GOLFER".equals(action)) {
            // A missing GOLFER extra reaches refreshAppWidgets as null.
            Golfer golfer = intent.getParcelableExtra("com.velteza.android.ghin.extra.GOLFER");
            boolean loaded = api.refreshAppWidgets(golfer);
            result = createResult(loaded);
        }
        else if ("com.velteza.android.ghin.action.POST_SCORE".equals(action)) {
            Golfer golfer = intent.getParcelableExtra("com.velteza.android.ghin.extra.GOLFER");
            Tee tee = intent.getParcelableExtra("com.velteza.android.ghin.extra.TEE");
            // A missing date extra becomes the epoch (0 ms). Unlike the recent-scores branch, this
            // branch does not check for it before posting.
            Date scoreDate = new Date(intent.getLongExtra("com.velteza.android.ghin.extra.SCORE_DATE", 0L));
            int escScore = intent.getIntExtra("com.velteza.android.ghin.extra.SCORE_ESC_SCORE", 0);
            String scoreType = intent.getStringExtra("com.velteza.android.ghin.extra.SCORE_TYPE");
            boolean overrideWarnings = intent.getBooleanExtra("com.velteza.android.ghin.extra.SCORE_OVERRIDE_WARNINGS", false);
            result = api.postScore(golfer, tee, scoreDate, escScore, scoreType, overrideWarnings);

            // The warning flag is taken from the post response before the login below can replace
            // result, so it always describes the score post. The data object is cast to Boolean.
            getExtras().putBoolean("warning", (Boolean) result.getData());

            // if post succeeds, log back in
            if (result.isLoaded()) {
                // Replacing result means handleTask reports the login outcome, not the post
                // outcome. Because golfer's fields are read here, the GOLFER extra must be present
                // whenever the post loads.
                result = api.loginGolfer(golfer.ghinNumber, golfer.lastName);
            }
        }
        else if ("com.velteza.android.ghin.action.LOGIN".equals(action)) {
            String ghin = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            String last = intent.getStringExtra("com.velteza.android.ghin.extra.LAST_NAME");
            // isEmpty is true for both null and "", so either credential being absent or blank
            // skips the network. Through createResult(true), handleTask then marks the task
            // succeeded.
            if (TextUtils.isEmpty(ghin) || TextUtils.isEmpty(last)) {
                // missing credentials are reported as a loaded result
                result = createResult(true);
            }
            else {
                result = api.loginGolfer(ghin, last);
            }
        }
        else if ("com.velteza.android.ghin.action.FIND_GOLFER".equals(action)) {
            String ghin = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            String last = intent.getStringExtra("com.velteza.android.ghin.extra.LAST_NAME");
            // Unlike LOGIN, empty or null values are passed straight to findGolfer.
            result = api.findGolfer(ghin, last);
        }
        else if ("com.velteza.android.ghin.action.FIND_COURSES".equals(action)) {
            String search = intent.getStringExtra("com.velteza.android.ghin.extra.COURSE_STARTS_WITH");
            String state = intent.getStringExtra("com.velteza.android.ghin.extra.STATE");
            result = api.findCourses(search, state);
        }
        else if ("com.velteza.android.ghin.action.FIND_TEES".equals(action)) {
            Tee teeSearch = intent.getParcelableExtra("com.velteza.android.ghin.extra.TEE");
            boolean allTees = intent.getBooleanExtra("com.velteza.android.ghin.extra.ALL_TEES_FOR_COURSE", false);
            // A TEE extra takes priority. The COURSE extra is read only when no tee was supplied,
            // and then the course's tees are saved instead of searched.
            if (teeSearch != null) {
                result = api.fetchTees(teeSearch, allTees);
            }
            else {
                Course course = intent.getParcelableExtra("com.velteza.android.ghin.extra.COURSE");
                result = api.saveCourseTees(course);
            }
        }
        else if ("com.velteza.android.ghin.action.GET_RECENT_COURSES".equals(action)) {
            String ghin = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            result = api.fetchRecentCourses(ghin);
        }
        else if ("com.velteza.android.ghin.action.GET_RECENT_SCORES".equals(action)) {
            Golfer[] golfers = getGolfers(intent);
            Date start = new Date(intent.getLongExtra("com.velteza.android.ghin.extra.DATE_START", 0L));
            Date end = new Date(intent.getLongExtra("com.velteza.android.ghin.extra.DATE_END", 0L));

            // The date range is used only when both extras were supplied with positive times. For
            // example, start=1000 and end=0 fails the test because end is 0, so the type or plain
            // recent-score lookup runs instead.
            if (start.getTime() > 0 && end.getTime() > 0) {
                result = api.fetchScoresByDateRange(golfers, start, end);
            }
            else {
                String scoreType = intent.getStringExtra("com.velteza.android.ghin.extra.SCORE_TYPE");
                String statType = intent.getStringExtra("com.velteza.android.ghin.extra.STAT_TYPE");
                // Both the score type and the stat type must be non-empty to request scores by
                // type; if either is missing, the plain recent-scores call is used.
                if (TextUtils.isEmpty(scoreType) || TextUtils.isEmpty(statType)) {
                    result = api.fetchRecentScores(golfers);
                }
                else {
                    result = api.fetchScoresForType(golfers, scoreType, statType);
                }
            }
        }
        else if ("com.velteza.android.ghin.action.GET_REVISION_SCORES".equals(action)) {
            Golfer[] golfers = getGolfers(intent);
            result = api.fetchRevisionScores(golfers);
        }
        else if ("com.velteza.android.ghin.action.GET_NINE_HOLE_COMBINED_SCORES".equals(action)) {
            Golfer[] golfers = getGolfers(intent);
            result = api.fetchCombinedScores(golfers);
        }
        else if ("com.velteza.android.ghin.action.GET_RECENT_SCORES_BY_COURSE".equals(action)) {
            RecentCourse course = intent.getParcelableExtra("com.velteza.android.ghin.extra.RECENT_COURSE");
            Golfer[] golfers = getGolfers(intent);
            result = api.fetchRecentScoresByCourse(course, golfers);
        }
        else if ("com.velteza.android.ghin.action.GET_HANDICAP_HISTORY".equals(action)) {
            Golfer[] golfers = getGolfers(intent);
            result = api.fetchHandicapHistory(golfers);
        }
        else if ("com.velteza.android.ghin.action.GET_HANDICAP_CARD".equals(action)) {
            Golfer golfer = intent.getParcelableExtra("com.velteza.android.ghin.extra.GOLFER");
            result = api.fetchHandicapCard(golfer);
        }
        else if ("com.velteza.android.ghin.action.REFRESH_PARTNER_HANDICAPS".equals(action)) {
            String ghin = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            result = api.fetchUserPartners(ghin);
        }
        else if ("com.velteza.android.ghin.action.REFRESH_FAVORITE_COURSES".equals(action)) {
            String ghin = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            result = api.fetchUserFavoriteCourses(ghin);
        }
        else if ("com.velteza.android.ghin.action.SYNC_SOCIAL".equals(action)) {
            // Missing ids are sent as -1 here, whereas the club-info, weather, forecast and photo
            // branches default the same CLUB_ID key to 0.
            long associationId = intent.getLongExtra("com.velteza.android.ghin.extra.ASSOCIATION_ID", -1L);
            long clubId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", -1L);
            boolean loaded = api.fetchSocialFeeds(associationId, clubId);
            result = createResult(loaded);
        }
        else if ("com.velteza.android.ghin.action.SYNC_ARTICLES".equals(action)) {
            Association assoc = intent.getParcelableExtra("com.velteza.android.ghin.extra.ASSOCIATION");
            result = createResult(api.syncAssociationFeeds(assoc));
        }
        else if ("com.velteza.android.ghin.action.SYNC_VIDEOS".equals(action)) {
            Association assoc = intent.getParcelableExtra("com.velteza.android.ghin.extra.ASSOCIATION");
            result = createResult(api.syncAssociationVideos(assoc));
        }
        else if ("com.velteza.android.ghin.action.MAGAZINE_SIGNUP".equals(action)) {

            String fullName = intent.getStringExtra("com.velteza.android.ghin.extra.FULL_NAME");
            String email = intent.getStringExtra("com.velteza.android.ghin.extra.EMAIL");
            String ghinNumber = intent.getStringExtra("com.velteza.android.ghin.extra.GHIN_NUMBER");
            String club = intent.getStringExtra("com.velteza.android.ghin.extra.CLUB");
            String address1 = intent.getStringExtra("com.velteza.android.ghin.extra.ADDRESS_1");
            String address2 = intent.getStringExtra("com.velteza.android.ghin.extra.ADDRESS_2");
            String cityState = intent.getStringExtra("com.velteza.android.ghin.extra.CITY_STATE");
            String zipCode = intent.getStringExtra("com.velteza.android.ghin.extra.ZIP_CODE");

            // All eight form values go to the api as read, including nulls for any extra that was
            // not sent.
            result = createResult(api.sendMagazineSignupEmail(fullName, email, ghinNumber, club, address1, address2, cityState, zipCode));
        }
        else if ("com.velteza.android.ghin.action.FORGOT_GHIN".equals(action)) {

            String fullName = intent.getStringExtra("com.velteza.android.ghin.extra.FULL_NAME");
            String email = intent.getStringExtra("com.velteza.android.ghin.extra.EMAIL");
            String club = intent.getStringExtra("com.velteza.android.ghin.extra.CLUB");

            result = createResult(api.sendForgotGhinEmail(fullName, email, club));
        }
        else if ("com.velteza.android.ghin.action.SYNC_CLUBS".equals(action)) {
            ClubListHandler.ClubListCriteria criteria = intent.getParcelableExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA");
            result = createResult(api.syncClubs(criteria));
        }
        else if ("com.velteza.android.ghin.action.SYNC_CLUB_SPECIALS".equals(action)) {

            // Missing coordinates are sent as 0.0, 0.0 and are not checked.
            double latitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LATITUDE", 0.0);
            double longitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LONGITUDE", 0.0);
            result = createResult(api.syncClubSpecials(latitude, longitude));
        }
        else if ("com.velteza.android.ghin.action.FETCH_CLUB_INFO".equals(action)) {

            long clubAssociationId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", 0L);
            result = createResult(api.syncClub(clubAssociationId));
        }
        else if ("com.velteza.android.ghin.action.FETCH_WEATHER_CONDITIONS".equals(action)) {
            long clubAssociationId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", 0L);
            double latitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LATITUDE", 0.0);
            double longitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LONGITUDE", 0.0);
            result = createResult(api.fetchWeatherConditions(clubAssociationId, latitude, longitude));
        }
        else if ("com.velteza.android.ghin.action.FETCH_FORECAST".equals(action)) {

            long clubAssociationId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", 0L);
            double latitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LATITUDE", 0.0);
            double longitude = intent.getDoubleExtra("com.velteza.android.ghin.extra.LONGITUDE", 0.0);
            // A missing day count is sent as 0.
            int numDays = intent.getIntExtra("com.velteza.android.ghin.extra.FORECAST_NUM_DAYS", 0);
            result = createResult(api.fetchForecast(clubAssociationId, latitude, longitude, numDays));
        }
        else if ("com.velteza.android.ghin.action.FETCH_CLUB_PHOTOS".equals(action)) {

            long clubAssociationId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", 0L);
            result = createResult(api.syncClubPhotos(clubAssociationId));
        }
        else if ("com.velteza.android.ghin.action.CLUB_PHOTO_UPLOAD".equals(action)) {

            long rosterId = intent.getLongExtra("com.velteza.android.ghin.extra.ROSTER_ID", 0L);
            String photoPath = intent.getStringExtra("com.velteza.android.ghin.extra.PHOTO_PATH");
            String photoCaption = intent.getStringExtra("com.velteza.android.ghin.extra.CAPTION");

            // The arguments go in the order path, caption, roster id, which differs from the order
            // they are read in.
            result = createResult(api.postClubPhoto(photoPath, photoCaption, rosterId));
        }
        else if ("com.velteza.android.ghin.action.CLUB_PHOTO_TAG".equals(action)) {

            long updatePhotoId = intent.getLongExtra("com.velteza.android.ghin.extra.PHOTO_ID", 0L);
            long updateClubAssociationId = intent.getLongExtra("com.velteza.android.ghin.extra.CLUB_ID", 0L);
            long updateRosterId = intent.getLongExtra("com.velteza.android.ghin.extra.ROSTER_ID", 0L);
            String updateTag = intent.getStringExtra("com.velteza.android.ghin.extra.TAG_TYPE");
            String updateComment = intent.getStringExtra("com.velteza.android.ghin.extra.COMMENT");

            result = createResult(api.tagClubPhoto(updatePhotoId, updateClubAssociationId, updateRosterId, updateTag, updateComment));
        }
        else if ("com.velteza.android.ghin.action.FETCH_ASSOC_HOME".equals(action)) {
            Association assoc = intent.getParcelableExtra("com.velteza.android.ghin.extra.ASSOCIATION");
            result = createResult(api.syncAssociationHome(assoc));
        }
        else if ("com.velteza.android.ghin.action.FETCH_PUBLIC_FACILITY_SUBSCRIPTIONS".equals(action)) {
            result = createResult(api.fetchPublicFacilitySubscriptions());
        }
        else if ("com.velteza.android.ghin.action.UPDATE_PUBLIC_FACILITY_SUBSCRIPTIONS".equals(action)) {
            result = createResult(api.updatePublicFacilitySubscriptions());
        }
        else if ("com.velteza.android.ghin.action.SYNC_GAP_CLUBS".equals(action)) {
            result = createResult(api.syncClubList());
        }
        else if ("com.velteza.android.ghin.action.SYNC_GAP_EVENTS".equals(action)) {
            result = createResult(api.syncEvents());
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_CLUBS".equals(action)) {
            result = createResult(api.syncGtmClubs());
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCHEDULE".equals(action)) {
            // The default year is the current calendar year when the task runs, so a request
            // without a YEAR extra changes meaning across New Year.
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            String division = intent.getStringExtra("com.velteza.android.ghin.extra.DIVISION");
            result = createResult(api.syncSchedule(year, division));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCHEDULE_BY_CLUB".equals(action)) {
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            // The club is read from the GAP_CLUB_ID key here, while the scorecard branches use
            // REG_ID.
            long reg = intent.getLongExtra("com.velteza.android.ghin.extra.GAP_CLUB_ID", 0L);
            result = createResult(api.syncScheduleByClub(year, reg));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_RESULTS".equals(action)) {
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            String division = intent.getStringExtra("com.velteza.android.ghin.extra.DIVISION");
            // A missing WEEK extra defaults to 3, the same default as the scorecard branch.
            int week = intent.getIntExtra("com.velteza.android.ghin.extra.WEEK", 3);
            result = createResult(api.syncResults(year, division, week));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_RESULTS_BY_CLUB".equals(action)) {
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            long reg = intent.getLongExtra("com.velteza.android.ghin.extra.GAP_CLUB_ID", 0L);
            result = createResult(api.syncResultsByClub(year, reg));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PICK_TEAMS".equals(action)) {
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            result = createResult(api.syncPickTeams(year));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCORECARDS".equals(action)) {
            // REG_ID and REG_ID_2 supply the two club ids, passed in that order as gapClubId and
            // then opponentId.
            long gapClubId = intent.getLongExtra("com.velteza.android.ghin.extra.REG_ID", 0L);
            long opponentId = intent.getLongExtra("com.velteza.android.ghin.extra.REG_ID_2", 0L);
            int week = intent.getIntExtra("com.velteza.android.ghin.extra.WEEK", 3);
            result = createResult(api.syncScore(gapClubId, opponentId, week));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PLAYOFF_RESULTS".equals(action)) {
            result = createResult(api.syncGtmPlayoffResults());
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PLAYOFF_SCORECARDS".equals(action)) {
            int year = intent.getIntExtra("com.velteza.android.ghin.extra.YEAR", Calendar.getInstance().get(Calendar.YEAR));
            long id = intent.getLongExtra("com.velteza.android.ghin.extra.REG_ID", 0L);
            // The id comes first and the year second, the reverse of the read order and of the
            // other team-match calls that take a year.
            result = createResult(api.syncPlayoffScorecards(id, year));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SENIOR_RESULTS".equals(action)) {
            result = createResult(api.syncGtmSeniorResults());
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SENIOR_SCORECARDS".equals(action)) {
            long reg = intent.getLongExtra("com.velteza.android.ghin.extra.REG_ID", 0L);
            long eventId = intent.getLongExtra("com.velteza.android.ghin.extra.GAP_EVENT_ID", 0L);
            // The pairing id comes from the GP_ID key and is passed last.
            long pairingId = intent.getLongExtra("com.velteza.android.ghin.extra.GP_ID", 0L);
            result = createResult(api.syncSeniorScorecards(reg, eventId, pairingId));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCOUT_PLAYERS".equals(action)) {
            TeamMatchScoutCriteria criteria = intent.getParcelableExtra("com.velteza.android.ghin.extra.TEAM_MATCH_SCOUT_CRITERIA");
            result = createResult(api.scoutPlayer(criteria));
        }
        else if ("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCOUT_PLAYER_MATCHES".equals(action)) {
            long playerId = intent.getLongExtra("com.velteza.android.ghin.extra.PLAYER_ID", 0L);
            result = createResult(api.scoutPlayerMatches(playerId));
        }

        else {
            // An unrecognised or null action makes no api call. The returned object's default
            // flags alone decide how handleTask classifies the task.
            result = new RequestResult();
        }

        return result;
    }

    /**
     * Rebuilds a typed Golfer array from the GOLFER_ARRAY extra. The extra must be present,
     * because its length is read without a null check.
     */
    private Golfer[] getGolfers(Intent intent) {
        // The extra comes back typed as Parcelable[], so it cannot be cast to Golfer[] as a whole.
        Parcelable[] rawGolfers = intent.getParcelableArrayExtra("com.velteza.android.ghin.extra.GOLFER_ARRAY");
        Golfer[] golfers = new Golfer[rawGolfers.length];
        for (int i = 0; i < golfers.length; i++) {
            // Each element is cast one at a time; an element that is not a Golfer throws
            // ClassCastException here.
            golfers[i] = (Golfer) rawGolfers[i];
        }
        return golfers;
    }

    @Override
    public void handleTask(Intent intent) {
        // handleTask checks the flags in this order: loaded means success. Not loaded but
        // successful means the server answered with a failure, and neither flag set means the
        // network could not be reached.
        RequestResult result = dispatch(intent);
        if (result.isLoaded()) {
            markSucceeded();
        }
        else if (result.isSuccess()) {
            // store server message in extras
            getExtras().putString("sm_message", result.getName());
            // Code 256 marks a server-side failure, and the same getName() text is wrapped in the
            // exception message.
            setError(256, new Exception("Service failure: " + result.getName()));
        }
        else {
            // Code 512 with a NetException covers every remaining case, including every false
            // outcome wrapped by createResult.
            setError(512, new NetException("Unable to connect to network"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is given this service as its argument and is created after super.onCreate()
        // returns.
        api = new GhinSyncManager(this);
        Log.v("GhinService", "Service created");
    }

    @Override
    public void onDestroy() {
        // Logs before super.onDestroy() runs.
        Log.v("GhinService", "Service destroyed");
        super.onDestroy();
    }
}
