/*
 * Builds the HandicapCard request for one golfer and parses the answer with android.sax listeners
 * into a HandicapCard, a club record and the card's scores. createContentHandler must run before
 * parsing and before buildResult: it resets result, cardFound, course and card and seeds the card
 * from the golfer. While parsing, HandicapCardFieldListener writes the card fields, the ClubDetail
 * listeners fill course, and a RecentScoreParser bound to Scores collects the scores. buildResult
 * then copies the club record's name onto the card and returns the card and scores as a Pair,
 * loaded only if the HandicapCard root was seen.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;
import android.util.Pair;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapCard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Fetches a golfer's handicap card: the card's fields, the golfer's home club (a ClubDetail record
 * read by the Course*Listeners) and the scores printed on the card. The result's data is a Pair
 * of the HandicapCard and the List of RecentScores.
 */
public class CourseDetailParseState extends GhinRequest {
    /** Same pattern as the golfer's revision date. */
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /** The club record on the card. */
    static class CourseDetail {
        /**
         * Filled by the listeners registered on the ClubDetail children; null while no ClubDetail
         * has started.
         */
        String assocNumber;
        String name;
        String city;
        String state;
        String zip;
        String country;
        String location;
        String group;
        long dateAdded;
        long updated;
    }

    private Golfer golfer;
    private RequestResult result;
    private RecentScoreParser scoreParser;
    /**
     * Set only by the root's start listener, so it stays false when the answer has a different
     * root element.
     */
    private boolean cardFound;
    HandicapCard card;
    CourseDetail course;

    public CourseDetailParseState(RequestFactory factory, Golfer golfer) {
        super(factory);
        this.golfer = golfer;
    }

    @Override
    public RequestResult buildResult() {
        // The card's club name is the name of its club record.
        if (course != null && !TextUtils.isEmpty(course.name)) {
            card.clubName = course.name;
        }
        // Data is set even when nothing was found, so a caller gets the golfer-seeded card and
        // whatever scores were read.
        result.setData(new Pair(card, scoreParser.getScores()));
        result.setLoaded(cardFound);
        return result;
    }

    @Override
    public String buildUrl() {
        // The GHIN number is padded by RequestFactory.padGhinNumber before it goes into the query;
        // the association, club and service ids are sent as decimal text.
        return Uri.parse(getFactory().getBaseUrl()).buildUpon()
                .appendPath("golfermethods.asmx")
                .appendPath("HandicapCard")
                .appendQueryParameter("userName", getUsername())
                .appendQueryParameter("password", getPassword())
                .appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(golfer.ghinNumber))
                .appendQueryParameter("Assoc", Long.toString(golfer.golferAssocId))
                .appendQueryParameter("Club", Long.toString(golfer.golferClubId))
                .appendQueryParameter("Service", Long.toString(golfer.golferServiceId))
                .build().toString();
    }

    @Override
    public ContentHandler createContentHandler() {
        // Each call starts from fresh state, so a second handler for a retried request does not
        // keep values from the first attempt.
        result = new RequestResult();
        cardFound = false;
        course = null;
        // The card is stored under the golfer's keys, which the card screen looks it up by, so
        // they come from the golfer and not from the answer.
        card = new HandicapCard();
        card.ghinNumber = golfer.ghinNumber;
        card.assocId = golfer.golferAssocId;
        card.clubId = golfer.golferClubId;
        card.serviceId = golfer.golferServiceId;
        card.firstName = golfer.firstName;
        card.lastName = golfer.lastName;
        card.clubName = golfer.golferClubName;
        card.hcpIndexDisplay = golfer.hcpIndexDisplay;

        // Both the namespace and the local name must match for any listener below to fire.
        RootElement root = new RootElement("GHPOnline.DataServices", "HandicapCard");
        root.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                cardFound = true;
            }
        });
        // Each name gets its own listener that knows its field; a name added here needs a matching
        // branch in HandicapCardFieldListener or its text is ignored.
        String[] fields = { "LocalNumber", "FirstName", "MiddleName", "LastName", "Display", "OptionLabel",
                "OptionDisplay", "RoundCount", "RevDate" };
        for (String field : fields) {
            root.getChild("GHPOnline.DataServices", field)
                    .setEndTextElementListener(new HandicapCardFieldListener(this, field));
        }

        Element club = root.getChild("GHPOnline.DataServices", "ClubDetail");
        club.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // A new record replaces any earlier one, so if the answer held two ClubDetail
                // elements the last would be used.
                course = new CourseDetail();
            }
        });
        club.getChild("GHPOnline.DataServices", "Assoc").setEndTextElementListener(new CourseAssocListener(this));
        club.getChild("GHPOnline.DataServices", "Name").setEndTextElementListener(new CourseNameListener(this));
        club.getChild("GHPOnline.DataServices", "City").setEndTextElementListener(new CourseCityListener(this));
        club.getChild("GHPOnline.DataServices", "State").setEndTextElementListener(new CourseStateListener(this));
        club.getChild("GHPOnline.DataServices", "Zip").setEndTextElementListener(new CourseZipListener(this));
        club.getChild("GHPOnline.DataServices", "Country").setEndTextElementListener(new CourseCountryListener(this));
        club.getChild("GHPOnline.DataServices", "Location").setEndTextElementListener(new CourseLocationListener(this));
        club.getChild("GHPOnline.DataServices", "Group").setEndTextElementListener(new CourseGroupListener(this));
        club.getChild("GHPOnline.DataServices", "DateAdded").setEndTextElementListener(new CourseDateAddedListener(this));
        club.getChild("GHPOnline.DataServices", "Updated").setEndTextElementListener(new CourseUpdatedListener(this));

        // Built fresh for each handler with the golfer's GHIN number, and bound to the Scores
        // child of the root.
        scoreParser = new RecentScoreParser(golfer.ghinNumber);
        scoreParser.bind(root.getChild("GHPOnline.DataServices", "Scores"));
        return root.getContentHandler();
    }
}
