/*
 * Looks up golfers either by GHIN number and last name or by name and state. buildUrl picks the
 * service method and query for the chosen mode. createContentHandler makes a fresh result and list
 * and wires one listener per child element of each Golfer. The golfer element listener creates the
 * current golfer and adds it to the list, and the field listeners write into it through the
 * package-visible golfer field. buildResult then marks the result loaded when at least one golfer
 * was parsed.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Golfer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.ContentHandler;

public class GolferSearchRequest extends GhinRequest {
    /**
     * Shared pattern RevDateListener uses to parse revision dates of the form year-month-day, a
     * literal T, then hours, minutes and seconds.
     */
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private String firstName;
    private String ghinNumber;
    /**
     * The golfer being parsed; replaced at the start of each Golfer element, and written by every
     * field listener until that element ends.
     */
    Golfer golfer;
    private String lastName;
    /**
     * Chooses the service method and query in buildUrl; also copied onto each parsed golfer.
     */
    boolean nameSearch;
    /**
     * Created by createContentHandler; buildResult reads it, so it depends on createContentHandler
     * having run first, as execute ensures.
     */
    private RequestResult result;
    private String state;

    /**
     * Lookup by GHIN number; a null last name becomes an empty string so the lastName query
     * parameter always has a value.
     */
    public GolferSearchRequest(RequestFactory requestFactory, String ghinNumber, String lastName) {
        super(requestFactory);
        this.ghinNumber = ghinNumber;
        this.lastName = lastName;
        if (this.lastName == null) {
            this.lastName = "";
        }
        this.nameSearch = false;
    }

    /**
     * Search by name and state; null first or last names become empty strings, while state is
     * passed to the query as given.
     */
    public GolferSearchRequest(RequestFactory requestFactory, String firstName, String lastName, String state) {
        super(requestFactory);
        this.firstName = firstName;
        this.lastName = lastName;
        this.state = state;
        if (this.firstName == null) {
            this.firstName = "";
        }
        if (this.lastName == null) {
            this.lastName = "";
        }
        this.nameSearch = true;
    }

    @Override
    public RequestResult buildResult() {
        // Loaded is true only when the list holds at least one golfer; an empty response still
        // counts as success if the network step succeeded.
        this.result.setLoaded(!((List) this.result.getData()).isEmpty());
        return this.result;
    }

    @Override
    public String buildUrl() {
        // The URL is the base URL plus golfermethods.asmx, then the service method, then the
        // credentials and search parameters as query arguments.
        Uri.Builder appendPath = Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("golfermethods.asmx");
        if (this.nameSearch) {
            appendPath.appendPath("FindGolferNameState");
        } else {
            appendPath.appendPath("FindGolfer");
        }
        appendPath.appendQueryParameter("userName", getUsername());
        appendPath.appendQueryParameter("password", getPassword());
        if (this.nameSearch) {
            Uri.Builder appendQueryParameter = appendPath.appendQueryParameter("lastName", this.lastName).appendQueryParameter("firstName", this.firstName);
            appendQueryParameter.appendQueryParameter("state", this.state).appendQueryParameter("activeOnly", "true");
        } else {
            // The GHIN number is left-padded with zeros to seven characters; the remaining filters
            // are sent as fixed values, with association, club and service as 0 and firstName and
            // gender empty.
            appendPath.appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(this.ghinNumber)).appendQueryParameter("association", "0").appendQueryParameter("club", "0").appendQueryParameter("service", "0").appendQueryParameter("lastName", this.lastName).appendQueryParameter("firstName", "").appendQueryParameter("gender", "").appendQueryParameter("activeOnly", "true").appendQueryParameter("includeLowHandicapIndex", "false").appendQueryParameter("includeAffiliateClubs", "false");
        }
        return appendPath.build().toString();
    }

    @Override
    public ContentHandler createContentHandler() {
        // Each call starts a new result and list, so a handler is never shared with an earlier
        // parse.
        this.result = new RequestResult();
        ArrayList arrayList = new ArrayList();
        this.result.setData(arrayList);
        // Elements must be in this namespace to match; an ArrayOfGolfer root holds zero or more
        // Golfer elements, each with the child fields below.
        RootElement rootElement = new RootElement("GHPOnline.DataServices", "ArrayOfGolfer");
        Element child = rootElement.getChild("GHPOnline.DataServices", "Golfer");
        // Registered on the Golfer element, so start fires before any child text listener and end
        // fires after all of them.
        child.setElementListener(new GolferElementListener(this, arrayList));
        child.getChild("GHPOnline.DataServices", "GHINNumber").setEndTextElementListener(new GhinNumberListener(this));
        child.getChild("GHPOnline.DataServices", "FirstName").setEndTextElementListener(new FirstNameListener(this));
        child.getChild("GHPOnline.DataServices", "LastName").setEndTextElementListener(new LastNameListener(this));
        child.getChild("GHPOnline.DataServices", "State").setEndTextElementListener(new StateListener(this));
        child.getChild("GHPOnline.DataServices", "Gender").setEndTextElementListener(new GolferGenderListener(this));
        child.getChild("GHPOnline.DataServices", "Holes").setEndTextElementListener(new HolesListener(this));
        child.getChild("GHPOnline.DataServices", "MemberType").setEndTextElementListener(new MemberTypeListener(this));
        child.getChild("GHPOnline.DataServices", "Type3").setEndTextElementListener(new Type3Listener(this));
        child.getChild("GHPOnline.DataServices", "IndexType").setEndTextElementListener(new IndexTypeListener(this));
        child.getChild("GHPOnline.DataServices", "Value").setEndTextElementListener(new ValueListener(this));
        child.getChild("GHPOnline.DataServices", "Display").setEndTextElementListener(new DisplayListener(this));
        child.getChild("GHPOnline.DataServices", "TrendDisplay").setEndTextElementListener(new TrendDisplayListener(this));
        child.getChild("GHPOnline.DataServices", "RevDate").setEndTextElementListener(new RevDateListener(this));
        child.getChild("GHPOnline.DataServices", "Club").setEndTextElementListener(new ClubListener(this));
        child.getChild("GHPOnline.DataServices", "ClubName").setEndTextElementListener(new GolferClubNameListener(this));
        child.getChild("GHPOnline.DataServices", "Assoc").setEndTextElementListener(new AssocListener(this));
        child.getChild("GHPOnline.DataServices", "AssocName").setEndTextElementListener(new AssocNameListener(this));
        child.getChild("GHPOnline.DataServices", "Service").setEndTextElementListener(new ServiceListener(this));
        child.getChild("GHPOnline.DataServices", "ServiceName").setEndTextElementListener(new ServiceNameListener(this));
        child.getChild("GHPOnline.DataServices", "Active").setEndTextElementListener(new ActiveListener(this));
        child.getChild("GHPOnline.DataServices", "ClubType").setEndTextElementListener(new ClubTypeListener(this));
        child.getChild("GHPOnline.DataServices", "TScoreCount").setEndTextElementListener(new TScoreCountListener(this));
        // The handler routes SAX events through the element tree built above; elements not
        // registered here are ignored.
        return rootElement.getContentHandler();
    }
}
