/*
 * Runs GhinService's GAP, weather, social and mail actions through ReplacementServerTest.run and
 * compares the rows they store, or the mail that MailGateway received. Inputs go into a Bundle
 * under EXTRA-prefixed keys. Some tests chain actions: association and club syncs come first so
 * that later social or mail actions have stored data to work from.
 */
package com.velteza.android.ghin.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.model.Forecast;
import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.model.GapEvent;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.model.WeatherConditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.MailGateway;

/**
 * The GAP, weather, social and mail actions of GhinService, run through ServiceManager against
 * the replacement server's feeds (stubs/data/gap-*.txt, weather-*.txt, social-*.txt and its mail
 * gateway): the rows each stores, or the mail the gateway received.
 */
public class GhinServiceFeedsTest extends ReplacementServerTest {

    private static final String EXTRA = "com.velteza.android.ghin.extra.";
    private static final List<Integer> SUCCEEDED = asList(2, 3, 4);
    private static final List<Integer> FAILED = asList(2, 3, 5);

    /**
     * Builds the input for weather and forecast actions: the club the rows are stored under, the
     * position, and the number of forecast days.
     */
    private static Bundle place(long clubId, double lat, double lon, int days) {
        Bundle b = new Bundle();
        b.putLong(EXTRA + "CLUB_ID", clubId);
        b.putDouble(EXTRA + "LATITUDE", lat);
        b.putDouble(EXTRA + "LONGITUDE", lon);
        b.putInt(EXTRA + "FORECAST_NUM_DAYS", days);
        return b;
    }

    @Test
    public void gapClubsAndBothKindsOfEvents() {
        assertEquals(SUCCEEDED, run("SYNC_GAP_CLUBS", null).statuses);
        // The expected order follows club name rather than club id.
        assertEquals(asList("504|Lakeside GC|833|30269", "503|Oak Meadow CC|820|30004", "501|Pine Hills CC|802|30301",
                "502|Riverside GC|815|30060"), rows(GapClub.contentUri, null, null, "club_id", "club_name", "ghin_club_id", "zip_code"));

        assertEquals(SUCCEEDED, run("SYNC_GAP_EVENTS", null).statuses);
        assertEquals(asList("9101|State Amateur", "9102|Four-Ball Championship", "9103|Senior Amateur"),
                rows(GapEvent.contentUri, "event_type=?", new String[] {"tournament"}, "event_id", "name"));
        // Member play days are told apart from tournaments by event_type and carry the club they
        // belong to.
        assertEquals(asList("9201|502", "9202|501"), rows(GapEvent.contentUri, "event_type=?", new String[] {"member_play_day"}, "event_id", "event_club_id"));
        // start_date is stored as epoch milliseconds. The expectation is worked out from today's
        // date, so the check holds on any run date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        String inAWeek = new SimpleDateFormat("M/d/yyyy", Locale.US).format(day.getTime());
        String start = rows(GapEvent.contentUri, "event_id=?", new String[] {"9201"}, "start_date").get(0);
        assertEquals(inAWeek, new SimpleDateFormat("M/d/yyyy", Locale.US).format(Long.parseLong(start)));
    }

    /** A device locale with other digits: the place still goes to the server in ASCII digits. */
    @Test
    @Config(qualifiers = "ar")
    public void weatherAndForecastOfTheNearestStation() {
        // The coordinates are doubles that the service sends to the server under the Arabic-locale
        // qualifier.
        assertEquals(SUCCEEDED, run("FETCH_WEATHER_CONDITIONS", place(42, 33.749, -84.388, 0)).statuses);
        assertEquals(asList("58|41|53|Partly Cloudy|290|9|30.12|10.0"), rows(WeatherConditions.contentUri, "weather_club_id=?", new String[] {"42"},
                "temp", "dew_point", "humidity", "summary", "wind_direction", "wind_speed", "pressure", "visibility"));

        assertEquals(SUCCEEDED, run("FETCH_FORECAST", place(42, 32.13, -81.20, 3)).statuses);
        assertEquals(asList("67|50|20|Mostly Cloudy", "65|52|70|Showers Likely", "62|46|20|Partly Sunny"),
                rows(Forecast.contentUri, "forecast_club_id=?", new String[] {"42"}, "max_temp", "min_temp", "chance_precip_daytime", "summary"));
        List<String> times = rows(Forecast.contentUri, "forecast_club_id=?", new String[] {"42"}, "start", "end");
        // Consecutive forecast periods start 86,400,000 ms apart, one day each.
        assertEquals(24L * 3600 * 1000, Long.parseLong(times.get(1).split("\\|")[0]) - Long.parseLong(times.get(0).split("\\|")[0]));
    }

    @Test
    public void aPlaceNoStationCoversOrTooManyDaysFailAndKeepTheStoredForecast() {
        assertEquals(SUCCEEDED, run("FETCH_FORECAST", place(43, 33.95, -84.55, 2)).statuses);
        // A position no station covers fails with error code 512. A request for 8 days also fails.
        Heard far = run("FETCH_FORECAST", place(43, 0, 0, 2));
        assertEquals(FAILED, far.statuses);
        assertEquals(512, far.errorCode());
        assertEquals(FAILED, run("FETCH_FORECAST", place(43, 33.95, -84.55, 8)).statuses);
        assertEquals(FAILED, run("FETCH_WEATHER_CONDITIONS", place(43, 0, 0, 0)).statuses);
        // The two forecast rows stored by the first successful fetch are still there after the
        // failed runs.
        assertEquals(asList("61", "57"), rows(Forecast.contentUri, "forecast_club_id=?", new String[] {"43"}, "max_temp"));
    }

    @Test
    public void socialFeedsOfTheAssociationAndOfAClub() {
        assertEquals(SUCCEEDED, run("SYNC_ASSOCIATIONS", null).statuses);
        // The association id is read from what SYNC_ASSOCIATIONS stored instead of being fixed in
        // the test.
        String assocId = rows(SocialFeed.socialFeedUri, "social_account_name=?", new String[] {"esgajuniors"}, "social_assoc_id").get(0);
        Bundle association = new Bundle();
        association.putLong(EXTRA + "ASSOCIATION_ID", Long.parseLong(assocId));
        assertEquals(SUCCEEDED, run("SYNC_SOCIAL", association).statuses);
        // the tweets: the association's Facebook page has the same name, and each feed's save replaces that name's rows
        assertEquals(asList("esgagolf|esgagolf|Round 2 tee times are posted. #StateAm", "esgagolf|esgagolf|Course rating crew at Lakeside today.",
                "esgajuniors|esgajuniors|Junior Tour sign-ups are open."),
                rows(SocialItem.socialUri, "social_item_assoc_id=? AND social_item_feed_type=?", new String[] {assocId, "2"},
                        "social_item_account_name", "from_user", "body_text"));
        String token = context().getSharedPreferences("twitter", Context.MODE_PRIVATE).getString("bearer_token", "");
        // Only the prefix of the stored bearer token is checked.
        assertTrue(token, token.startsWith("AAAA"));

        Bundle clubs = new Bundle();
        clubs.putParcelable(EXTRA + "CLUB_LIST_CRITERIA", new ClubListHandler.ClubListCriteria());
        // An empty criteria sync stores club 42, and FETCH_CLUB_INFO then stores its feeds. Only
        // after both does SYNC_SOCIAL for the club have feeds to read.
        assertEquals(SUCCEEDED, run("SYNC_CLUBS", clubs).statuses);
        Bundle club = new Bundle();
        club.putLong(EXTRA + "CLUB_ID", 42);
        assertEquals(SUCCEEDED, run("FETCH_CLUB_INFO", club).statuses);
        assertEquals(SUCCEEDED, run("SYNC_SOCIAL", club).statuses);
        assertEquals(asList("pinehillscc|The course is open; cart path only today.", "pinehills|Greens aerated Monday; tee times from 10 AM."),
                rows(SocialItem.socialUri, "social_item_my_club_id=?", new String[] {"42"}, "social_item_account_name", "body_text"));
    }

    @Test
    public void magazineSignupAndForgotGhinMailTheAssociation() {
        // The gateway's list of sent mail is counted before the test, so only mail sent during
        // this test is examined.
        int before = MailGateway.sent().size();
        Bundle forgot = new Bundle();
        forgot.putString(EXTRA + "FULL_NAME", "Ann");
        forgot.putString(EXTRA + "EMAIL", "ann@mail.example");
        forgot.putString(EXTRA + "CLUB", "Pine Hills CC");
        // no association synced yet: no address to send to
        assertEquals(FAILED, run("FORGOT_GHIN", forgot).statuses);
        // The failed request sent no mail.
        assertEquals(before, MailGateway.sent().size());

        assertEquals(SUCCEEDED, run("SYNC_ASSOCIATIONS", null).statuses);
        assertEquals(SUCCEEDED, run("FORGOT_GHIN", forgot).statuses);
        Bundle magazine = new Bundle();
        magazine.putString(EXTRA + "FULL_NAME", "Bob Ray");
        magazine.putString(EXTRA + "EMAIL", "bob+news@mail.example");
        magazine.putString(EXTRA + "ADDRESS_1", "1 Elm St");
        magazine.putString(EXTRA + "ZIP_CODE", "30301");
        assertEquals(SUCCEEDED, run("MAGAZINE_SIGNUP", magazine).statuses);

        // The two new mails are in the order they were sent: the GHIN request first, then the
        // magazine signup.
        List<MailGateway.Mail> sent = MailGateway.sent().subList(before, MailGateway.sent().size());
        assertEquals(2, sent.size());
        MailGateway.Mail mail = sent.get(0);
        assertEquals(asList("ann@mail.example", "Ann", "GHIN number request"), asList(mail.from, mail.name, mail.subject));
        assertTrue(mail.to, mail.to.endsWith("association.example"));
        assertTrue(mail.body, mail.body.contains("Pine Hills CC") && mail.body.contains("ann@mail.example"));
        mail = sent.get(1);
        // The signup goes to the magazine address that SYNC_ASSOCIATIONS stored, from the address
        // given in the request.
        assertEquals(asList("info@coastal.association.example", "bob+news@mail.example", "Bob Ray"), asList(mail.to, mail.from, mail.name));
        assertTrue(mail.body, mail.body.contains("Bob Ray") && mail.body.contains("1 Elm St"));
    }
}
