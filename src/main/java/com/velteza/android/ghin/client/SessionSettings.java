/*
 * Keeps the signed-in golfer's session in one process-wide object, backed by a private
 * "app_settings" SharedPreferences file and some in-memory fields. Identity values such as last
 * name, GHIN number and the association, club and service ids live in fields and are written to
 * preferences when asked. loadSession fills unset fields from preferences and then loads the
 * Golfer and Association. Per-club data is stored as JSON objects keyed by club id, each in one
 * preference string that is rewritten whole on every change. clearSession wipes everything and
 * drops the shared instance.
 */
package com.velteza.android.ghin.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.data.AssociationLoader;
import com.velteza.android.ghin.data.GolferLoader;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ghin.model.ClubPush;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides some simple convenience methods for interacting with {@link SharedPreferences}
 * using keys specific to this application.
 */
public final class SessionSettings {

    /**
     * These key strings name the stored values, so renaming one leaves values saved under the old
     * key unread.
     */
    private static final String CURRENT_ASSOC_ID_PREF_KEY = "current_assoc_id";
    private static final String CLUB_ID_PREF_KEY = "club_id";
    private static final String SERVICE_ID_PREF_KEY = "service_id";
    private static final String MY_CLUB_NAME_PREF_KEY = "my_club_name";
    private static final String MY_CLUB_ID_PREF_KEY = "my_club_id";
    private static final String SHOULD_SHOW_WELCOME_PREF_KEY = "should_show_welcome";
    private static final String SHOULD_SHOW_GHIN_LOGIN_PREF_KEY = "should_show_ghin_login";
    /**
     * The club id is appended to these prefixes, so club 42 uses "should_show_club_welcome_42".
     */
    private static final String SHOULD_SHOW_CLUB_WELCOME_PREF_KEY_PREFIX = "should_show_club_welcome_";
    private static final String SHOULD_SHOW_CLUB_PHOTO_WELCOME_PREF_KEY_PREFIX = "should_show_club_photo_welcome_";
    private static final String CURRENT_LAST_NAME_PREF_KEY = "current_last_name";
    private static final String CURRENT_GHIN_PREF_KEY = "current_ghin";
    private static final String APP_EXT_PREF_KEY_PREFIX = "app_ext_";
    private static final String PUBLIC_FACILITY_SUBSCRIPTIONS_SETTING_PREF_KEY = "public_facility_subscriptions_setting_all";
    private static final String PUBLIC_FACILITY_SUBSCRIPTIONS_PREF_KEY = "public_facility_subscriptions";
    private static final String CLUB_LOGINS_PREF_KEY = "club_logins";
    private static final String CLUB_ACCESS_ATTEMPTS_PREF_KEY = "club_access_attempts";
    private static final String CLUB_FIRST_ACCESS_TIMES_PREF_KEY = "club_first_access_times";
    private static final String CLUB_PUSHES_PREF_KEY = "club_pushes";

    /**
     * Created by getInstance and set back to null by clearSession, so the next getInstance builds
     * a fresh object.
     */
    private static SessionSettings instance;

    // instance fields
    private HashMap bitmapCache;
    /**
     * Bitmaps are held in memory only; clearSession is the only place the cache is emptied.
     */
    private SharedPreferences settings;
    private String lastName;
    private String ghin;
    private Golfer golfer;
    /**
     * A new instance starts these ids at 0. loadSession treats any value of 0 or less as unset,
     * and -1 is what it reads when nothing is stored.
     */
    private long currentAssocId;
    private long clubId;
    private long serviceId;
    /**
     * Read from the default_assoc_id integer resource; used when no association id has been
     * stored.
     */
    private long defaultAssocId;
    private Association association;

    private SessionSettings(Context context) {
        Resources resources = context.getResources();
        this.defaultAssocId = resources.getInteger(R.integer.default_assoc_id);

        this.settings = context.getSharedPreferences("app_settings", Activity.MODE_PRIVATE);
        this.bitmapCache = new HashMap();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context is used
     * only on that first call; later calls ignore it.
     */
    public static synchronized SessionSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SessionSettings(context);
        }

        return instance;
    }

    /**
     * Returns a bitmap stored in the cache with the given key. If the key does
     * not exist in the cache, returns null.
     */
    public Bitmap getCachedBitmap(String key) {
        return (Bitmap) bitmapCache.get(key);
    }

    /**
     * Loads the session when nothing is cached or reload is true. This also reloads the golfer,
     * since loadSession sets both.
     */
    public Association getAssociation(Context context, boolean reload) {
        if (this.association == null || reload) {
            loadSession(context);
        }

        return this.association;
    }

    /**
     * Returns an empty ClubLogin when nothing is stored, when the club has no entry (getJSONObject
     * throws), or when the stored JSON cannot be parsed.
     */
    public ClubLogin getClubLogin(long clubId) {
        ClubLogin login = new ClubLogin();
        String logins = this.settings.getString(CLUB_LOGINS_PREF_KEY, null);

        if (logins != null) {
            try {
                JSONObject clubLogins = new JSONObject(logins);
                login = new ClubLogin(clubLogins.getJSONObject(Long.toString(clubId)));
            }
            catch (JSONException e) {
                Log.w("Ghin", "Unable to inflate club login from JSON", e);
            }
        }

        return login;
    }

    /**
     * Deletes all settings currently stored in {@link SharedPreferences}
     * as well as any other class/instance level variables that store references. Also forces the
     * instance to be cleared so no further operations can take place beyond this call.
     */
    public void clearSession() {
        // clear any class or instance level references
        this.golfer = null;
        // -1 leaves these ids unset for loadSession, which would read them from preferences again.
        this.currentAssocId = -1;
        this.clubId = -1;
        this.serviceId = -1;
        this.lastName = null;
        this.ghin = null;
        this.bitmapCache.clear();
        instance = null;
        // apply writes asynchronously; the cleared values are visible to later reads at once.
        settings.edit().clear().apply();
    }

    public void saveClubLogin(long clubId, ClubLogin login) {
        String logins = this.settings.getString(CLUB_LOGINS_PREF_KEY, null);

        try {
            // Reads the whole map, replaces this club's entry, and writes the map back, so logins
            // of other clubs are kept.
            JSONObject clubLogins = (logins != null) ? new JSONObject(logins) : new JSONObject();
            clubLogins.put(Long.toString(clubId), login.toJson());
            this.settings.edit().putString(CLUB_LOGINS_PREF_KEY, clubLogins.toString()).apply();
        }
        catch (JSONException e) {
            Log.w("Ghin", "Unable to encode club login to JSON", e);
        }
    }

    public void saveClubPush(long clubId, ClubPush push) {
        String pushes = this.settings.getString(CLUB_PUSHES_PREF_KEY, null);

        try {
            JSONObject clubPushes = (pushes != null) ? new JSONObject(pushes) : new JSONObject();
            // A null push removes the club's entry instead of storing one.
            if (push != null) {
                clubPushes.put(Long.toString(clubId), push.toJson());
            }
            else {
                clubPushes.remove(Long.toString(clubId));
            }
            this.settings.edit().putString(CLUB_PUSHES_PREF_KEY, clubPushes.toString()).apply();
        }
        catch (JSONException e) {
            Log.w("Ghin", "Unable to encode club pushes to JSON", e);
        }
    }


    public void saveMyClub(long clubId, String clubName) {

        this.settings.edit()
                .putLong(MY_CLUB_ID_PREF_KEY, clubId)
                .putString(MY_CLUB_NAME_PREF_KEY, clubName)
                .apply();
    }

    /**
     * Saves the golfers ids in {@link SharedPreferences} and as in-memory {@link SessionSettings} class fields.
     *
     * @param golfer A golfer from which the ids will be saved. A null golfer is treated
     *               as an empty one.
     * @param apply  If true, the ids are also persisted to {@link SharedPreferences}.
     */
    public void saveGolferIds(Golfer golfer, boolean apply) {
        if (golfer == null) {
            golfer = new Golfer();
        }

        this.currentAssocId = golfer.golferAssocId;
        this.clubId = golfer.golferClubId;
        this.serviceId = golfer.golferServiceId;

        // With apply false, the ids exist only in these fields. Getters such as getClubId read
        // preferences and will not see them.
        if (apply) {
            this.settings.edit()
                    .putLong(CURRENT_ASSOC_ID_PREF_KEY, this.currentAssocId)
                    .putLong(CLUB_ID_PREF_KEY, this.clubId)
                    .putLong(SERVICE_ID_PREF_KEY, this.serviceId)
                    .apply();
        }
    }

    /**
     * Stores a bitmap in the in-memory cache under the given key.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        this.bitmapCache.put(key, bitmap);
    }

    public void setAppExt(String type, String code) {
        this.settings.edit()
                .putString(APP_EXT_PREF_KEY_PREFIX + type, code)
                .apply();
    }

    /**
     * With save false, only the fields change. getCurrentLastName and getCurrentGhin read
     * preferences, so they still return the stored values.
     */
    public void saveCurrentUser(String lastName, String ghin, boolean save) {
        this.lastName = lastName;
        this.ghin = ghin;

        if (save) {
            this.settings.edit()
                    .putString(CURRENT_LAST_NAME_PREF_KEY, this.lastName)
                    .putString(CURRENT_GHIN_PREF_KEY, this.ghin)
                    .apply();
        }
    }

    public void savePublicFacilitySubscriptions(List subscriptions) {
        StringBuilder builder = new StringBuilder();

        for (Object subscription : subscriptions) {
            // Every element must be a Long, or the cast throws ClassCastException. For example,
            // [12, 7] becomes "12,7" once the trailing comma is removed, and an empty list is
            // stored as "".
            builder.append((Long) subscription).append(',');
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        this.settings.edit()
                .putString(PUBLIC_FACILITY_SUBSCRIPTIONS_PREF_KEY, builder.toString())
                .apply();
    }

    public boolean setClubWelcomeShown(long clubId, boolean shouldShow) {
        // Stored under the prefix plus the club id, where isClubWelcomeShown reads it. commit
        // writes synchronously and reports whether the write succeeded, unlike the apply calls
        // elsewhere.
        return this.settings.edit()
                .putBoolean(SHOULD_SHOW_CLUB_WELCOME_PREF_KEY_PREFIX + clubId, shouldShow).commit();
    }

    public boolean setWelcomeShown(boolean shouldShow) {
        return this.settings.edit()
                .putBoolean(SHOULD_SHOW_WELCOME_PREF_KEY, shouldShow).commit();
    }

    /**
     * Same loading rule as getAssociation; a reload also refreshes the association.
     */
    public Golfer getGolfer(Context context, boolean reload) {
        if (this.golfer == null || reload) {
            loadSession(context);
        }

        return this.golfer;
    }

    public String getAppExt(String type) {
        // Returns "" when no value was ever stored for this type.
        return this.settings.getString(APP_EXT_PREF_KEY_PREFIX + type, "");
    }

    public HashMap getClubPushes() {
        HashMap pushes = new HashMap();
        String json = this.settings.getString(CLUB_PUSHES_PREF_KEY, null);

        if (json != null) {
            try {
                JSONObject clubPushes = new JSONObject(json);
                // Keys are club ids as strings, parsed back into map keys. A bad entry throws and
                // ends the loop, so only the entries read before it are returned.
                for (Iterator iterator = clubPushes.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    ClubPush push = new ClubPush(clubPushes.getJSONObject(key));
                    pushes.put(ParseUtils.parseLong(key), push);
                }
            }
            catch (JSONException e) {
                Log.w("Ghin", "Unable to extract club pushes from JSON", e);
            }
        }

        return pushes;
    }

    /**
     * Increments this club's stored counter, for example from 2 to 3, with a missing entry
     * counting as 0.
     */
    public void recordClubAccessAttempt(long clubId) {
        String attempts = this.settings.getString(CLUB_ACCESS_ATTEMPTS_PREF_KEY, null);

        try {
            JSONObject clubAttempts = new JSONObject();
            int attempt = 0;
            if (attempts != null) {
                clubAttempts = new JSONObject(attempts);
                attempt = clubAttempts.optInt(Long.toString(clubId), 0);
            }
            clubAttempts.put(Long.toString(clubId), ++attempt);
            this.settings.edit().putString(CLUB_ACCESS_ATTEMPTS_PREF_KEY,
                    clubAttempts.toString()).apply();

            // Only the first attempt records the current time in milliseconds, so later attempts
            // keep the original first-access time.
            if (attempt == 1) {
                attempts = this.settings.getString(CLUB_FIRST_ACCESS_TIMES_PREF_KEY, null);

                JSONObject clubTimes = (attempts != null) ? new JSONObject(attempts) : new JSONObject();
                clubTimes.put(Long.toString(clubId), System.currentTimeMillis());
                this.settings.edit().putString(CLUB_FIRST_ACCESS_TIMES_PREF_KEY,
                        clubTimes.toString()).apply();
            }
        }
        catch (JSONException e) {
            Log.w("Ghin", "Unable to encode club attempts to JSON", e);
        }
    }

    /**
     * Fills only fields that are empty or at most 0. In-memory values from saveCurrentUser or
     * saveGolferIds therefore take priority over stored ones. The golfer and association are then
     * reloaded every time.
     */
    public void loadSession(Context context) {
        if (TextUtils.isEmpty(this.lastName)) {
            this.lastName = this.settings.getString(CURRENT_LAST_NAME_PREF_KEY, null);
        }

        if (TextUtils.isEmpty(this.ghin)) {
            this.ghin = this.settings.getString(CURRENT_GHIN_PREF_KEY, null);
        }

        if (this.currentAssocId <= 0) {
            this.currentAssocId = this.settings.getLong(CURRENT_ASSOC_ID_PREF_KEY, -1);
        }

        if (this.clubId <= 0) {
            this.clubId = this.settings.getLong(CLUB_ID_PREF_KEY, -1);
        }

        if (this.serviceId <= 0) {
            this.serviceId = this.settings.getLong(SERVICE_ID_PREF_KEY, -1);
        }

        this.golfer = GolferLoader.loadGolfer(context, this.ghin, this.lastName,
                this.currentAssocId, this.clubId, this.serviceId);
        // The loader receives the default association id to fall back on, for example when no
        // association id is stored and the field is -1.
        this.association = AssociationLoader.loadAssociationWithFallback(context,
                this.currentAssocId, this.defaultAssocId);
    }

    public boolean setClubPhotoWelcomeShown(long clubId, boolean shouldShow) {
        return this.settings.edit()
                .putBoolean(SHOULD_SHOW_CLUB_PHOTO_WELCOME_PREF_KEY_PREFIX + clubId, shouldShow).commit();
    }

    /**
     * Uses commit, like the other flag setters, and returns whether the write succeeded.
     */
    public boolean setGhinLoginShown(boolean shouldShow) {
        return this.settings.edit()
                .putBoolean(SHOULD_SHOW_GHIN_LOGIN_PREF_KEY, shouldShow).commit();
    }

    public HashMap getClubLogins() {
        HashMap logins = new HashMap();
        String json = this.settings.getString(CLUB_LOGINS_PREF_KEY, null);

        if (json != null) {
            try {
                JSONObject clubLogins = new JSONObject(json);
                for (Iterator iterator = clubLogins.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    ClubLogin login = new ClubLogin(clubLogins.getJSONObject(key));
                    logins.put(ParseUtils.parseLong(key), login);
                }
            }
            catch (JSONException e) {
                Log.w("Ghin", "Unable to extract club memberships from JSON", e);
            }
        }

        return logins;
    }

    /**
     * The counter is set to 0 rather than removed, and the first-access time is deleted, so the
     * next recordClubAccessAttempt counts as a first attempt and stores a new time.
     */
    public void resetClubAccessAttempts(long clubId) {
        String attempts = this.settings.getString(CLUB_ACCESS_ATTEMPTS_PREF_KEY, null);

        try {
            JSONObject clubAttempts = (attempts != null) ? new JSONObject(attempts) :
                    new JSONObject();
            clubAttempts.put(Long.toString(clubId), 0);
            this.settings.edit().putString(CLUB_ACCESS_ATTEMPTS_PREF_KEY,
                    clubAttempts.toString()).apply();

            attempts = this.settings.getString(CLUB_FIRST_ACCESS_TIMES_PREF_KEY, null);
            JSONObject clubTimes = (attempts != null) ? new JSONObject(attempts) :
                    new JSONObject();
            clubTimes.remove(Long.toString(clubId));
            this.settings.edit().putString(CLUB_FIRST_ACCESS_TIMES_PREF_KEY,
                    clubTimes.toString()).apply();
        }
        catch (JSONException e) {
            Log.w("Ghin", "Unable to reset club attempts to JSON", e);
        }
    }

    public void setPublicFacilitySubscriptionsAll(boolean all) {
        this.settings.edit()
                .putBoolean(PUBLIC_FACILITY_SUBSCRIPTIONS_SETTING_PREF_KEY, all)
                .apply();
    }

    public String getCurrentGhin() {
        return this.settings.getString(CURRENT_GHIN_PREF_KEY, null);
    }

    /**
     * Returns Date(0), the epoch, when nothing is stored, when the club has no entry, or when the
     * JSON cannot be parsed.
     */
    public Date getClubFirstAccessTime(long clubId) {
        long time = 0;
        String times = this.settings.getString(CLUB_FIRST_ACCESS_TIMES_PREF_KEY, null);

        if (times != null) {
            try {
                JSONObject clubTimes = new JSONObject(times);
                time = clubTimes.getLong(Long.toString(clubId));
            }
            catch (JSONException e) {
                Log.w("Ghin", "Unable to extract first access from JSON", e);
            }
        }

        return new Date(time);
    }

    /**
     * A club with no entry makes getInt throw; the exception is logged and 0 is returned.
     */
    public int getClubAccessAttempts(long clubId) {
        int attempts = 0;
        String encodedAttempts = this.settings.getString(CLUB_ACCESS_ATTEMPTS_PREF_KEY, null);

        if (encodedAttempts != null) {
            try {
                JSONObject clubAttempts = new JSONObject(encodedAttempts);
                attempts = clubAttempts.getInt(Long.toString(clubId));
            }
            catch (JSONException e) {
                Log.w("Ghin", "Unable to extract club attempts from JSON", e);
            }
        }

        return attempts;
    }

    public String getCurrentLastName() {
        return this.settings.getString(CURRENT_LAST_NAME_PREF_KEY, null);
    }

    public long getCurrentAssocId() {
        try {
            // A value stored as a string makes getLong throw ClassCastException, so the fallback
            // reads it as a string and parses it. A string that is not a number throws
            // NumberFormatException to the caller.
            return this.settings.getLong(CURRENT_ASSOC_ID_PREF_KEY, this.defaultAssocId);
        }
        catch (ClassCastException e) {
            return Long.parseLong(this.settings.getString(CURRENT_ASSOC_ID_PREF_KEY,
                    Long.toString(this.defaultAssocId)));
        }
    }

    public void setCurrentAssocId(long assocId) {
        this.settings.edit().putLong(CURRENT_ASSOC_ID_PREF_KEY, assocId).apply();
    }

    public long getClubId() {
        // -1 when no club id is stored, unlike getMyClubId, which returns 0.
        return this.settings.getLong(CLUB_ID_PREF_KEY, -1);
    }

    public boolean isClubWelcomeShown(long clubId) {
        // Defaults to true until a value has been stored for this club.
        return this.settings.getBoolean(SHOULD_SHOW_CLUB_WELCOME_PREF_KEY_PREFIX + clubId, true);
    }

    public long getServiceId() {
        return this.settings.getLong(SERVICE_ID_PREF_KEY, -1);
    }

    public boolean isClubPhotoWelcomeShown(long clubId) {
        return this.settings.getBoolean(SHOULD_SHOW_CLUB_PHOTO_WELCOME_PREF_KEY_PREFIX + clubId,
                true);
    }

    public boolean isWelcomeShown() {
        return this.settings.getBoolean(SHOULD_SHOW_WELCOME_PREF_KEY, true);
    }

    public boolean isGhinLoginShown() {
        return this.settings.getBoolean(SHOULD_SHOW_GHIN_LOGIN_PREF_KEY, true);
    }

    public long getMyClubId() {
        return this.settings.getLong(MY_CLUB_ID_PREF_KEY, 0);
    }

    public String getMyClubName() {
        return this.settings.getString(MY_CLUB_NAME_PREF_KEY, null);
    }

    public List getPublicFacilitySubscriptions() {
        List subscriptions = new ArrayList();
        String encodedSubscriptions = this.settings.getString(PUBLIC_FACILITY_SUBSCRIPTIONS_PREF_KEY,
                null);

        if (!TextUtils.isEmpty(encodedSubscriptions)) {
            // Reverses savePublicFacilitySubscriptions, so "12,7" gives 12 and 7. An absent or
            // empty string gives an empty list.
            for (String _subscription : encodedSubscriptions.split(",")) {
                subscriptions.add(ParseUtils.parseLong(_subscription));
            }
        }

        return subscriptions;
    }

    public boolean isPublicFacilitySubscriptionsAll() {
        // Defaults to false until setPublicFacilitySubscriptionsAll has been called.
        return this.settings.getBoolean(PUBLIC_FACILITY_SUBSCRIPTIONS_SETTING_PREF_KEY, false);
    }

}
