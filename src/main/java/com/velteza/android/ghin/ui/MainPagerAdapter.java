/*
 * Maps numeric page ids to the fragments shown in MainActivity, building each page from the id and
 * an optional argument Bundle in createFragment. Association pages read the activity's association
 * field, and club pages use the activity's current club, with pages 15 and 16 letting the
 * arguments name a club id or a club instead. The class also gives the default page, translates
 * some section ids to menu ids, and tells whether the current page is a course or club page.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLink;

public class MainPagerAdapter extends ActivityNavigator
{
    /**
     * Kept as MainActivity so association and getClub() can be reached directly.
     */
    private MainActivity activity2;

    public MainPagerAdapter (MainActivity activity)
    {
        super (activity);
        activity2 = activity;
    }

    /**
     * Each call constructs a new fragment; this method keeps no reference to it.
     */
    @Override
    protected android.support.v4.app.Fragment createFragment (final int page, final Bundle args)
    {
        // Stays null for an id with no case, such as 3, 25 to 30 or anything above 52, so the
        // caller gets null.
        android.support.v4.app.Fragment pageFragment = null;

        switch (page) {
            case 1:
                pageFragment = new DashboardFragment();
                break;
            case 2:
                // Pages 2, 17 and 19 read args without a null check, so they must be opened with a
                // Bundle or this throws NullPointerException.
                pageFragment = StatsFragment.newInstance(args.getString("stat_view"));
                break;
            case 4:
                // Pages 4, 5 and 6 share one list fragment and differ only in the category string
                // passed with the association.
                pageFragment = ArticleListFragment.newInstance (activity2.association, "news");
                break;
            case 5:
                pageFragment = ArticleListFragment.newInstance (activity2.association, "results");
                break;
            case 6:
                pageFragment = ArticleListFragment.newInstance (activity2.association, "usga");
                break;
            case 7:
                pageFragment = new SocialFragment();
                break;
            case 8:
                pageFragment = new HandicapCalcFragment2();
                break;
            case 9:
                pageFragment = WebFragment.newInstance (activity2.association.urlMagazine, null, 8, null, null, true);
                break;
            case 10:
                pageFragment = VideoListFragment.newInstance (activity2.association);
                break;
            case 11:
                pageFragment = WebFragment.newInstance (activity2.association.urlAbout, null, 11, null, null, true);
                break;
            case 12:
                pageFragment = new FindMyClubFragment();
                break;
            case 13:
                // The club list is limited to the current association's id.
                pageFragment = ClubListFragment.newInstance (activity2.association.assocId);
                break;
            case 14:
                pageFragment = new PlayNowFragment();
                // Pages built with a constructor get the caller's Bundle through setArguments;
                // those without that call receive no arguments at all.
                pageFragment.setArguments (args);
                break;
            case 15:
                // Example: args holding club_id 42 open club 42; with null args the activity's
                // current club id is used, while a Bundle lacking club_id gives 0.
                final long clubId;
                if (args != null)
                    clubId = args.getLong ("club_id");
                else
                    clubId = activity2.getClub().clubId;
                pageFragment = ClubInfoFragment.newInstance (clubId);
                break;
            case 16:
                // Without args the activity's club is shown with no link; a Bundle without a club
                // key keeps the activity's club, and a missing link key yields null.
                Club club = activity2.getClub();
                ClubLink link = null;
                if (args != null) {
                    link = (ClubLink)args.getParcelable ("link");
                    if (args.containsKey ("club"))
                        club = args.getParcelable ("club");
                }
                pageFragment = ClubHomeFragment.newInstance (club, link);
                break;
            case 17:
                final long catId = args.getLong ("cat_id");
                final String catName = args.getString ("cat_name");
                pageFragment = ClubLinkListFragment.newInstance (activity2.getClub(), catId, catName);
                break;
            case 18:
                pageFragment = ClubContactFragment.newInstance (activity2.getClub());
                break;
            case 19:
                // Reuses the club variable declared in case 16; switch cases share one scope, so
                // this is an assignment, not a new declaration.
                club = activity2.getClub();
                // The web page gets the club's color, id and name along with the url from args.
                pageFragment = WebFragment.newInstance (args.getString ("url"),
                    club.color, club.clubId, club.clubName);
                break;
            case 20:
                pageFragment = ClubWeatherFragment.newInstance (activity2.getClub(), true);
                break;
            case 21:
                pageFragment = ClubSocialFragment.newInstance (activity2.getClub());
                break;
            case 22:
                pageFragment = ClubPhotosFragment.newInstance (activity2.getClub());
                break;
            case 23:
                pageFragment = ClubPhotoUploadFragment.newInstance (activity2.getClub());
                break;
            case 24:
                // Without args, photo id 0 and a null url are passed on.
                long photoId = 0L;
                String photoUrl = null;
                if (args != null) {
                    photoId = args.getLong ("photo_id");
                    photoUrl = args.getString ("photo_url");
                }
                pageFragment = ClubPhotoRemoveFragment.newInstance(activity2.getClub(), photoId, photoUrl);
                break;
            case 31:
                pageFragment = new EventListFragment();
                break;
            case 32:
                pageFragment = new EventDetailFragment();
                pageFragment.setArguments (args);
                break;
            case 33:
                pageFragment = new GapClubListFragment();
                break;
            case 34:
                pageFragment = new GapClubDetailFragment();
                pageFragment.setArguments (args);
                break;
            case 35:
                pageFragment = new TeamMatchFragment();
                break;
            case 36:
                pageFragment = new TeamMatchPickDivisionFragment();
                pageFragment.setArguments (args);
                break;
            case 37:
                pageFragment = new TeamMatchPickTeamFragment();
                break;
            case 38:
                pageFragment = new TeamMatchResultsFragment();
                pageFragment.setArguments (args);
                break;
            case 39:
                pageFragment = new TeamMatchResultsByClubFragment();
                pageFragment.setArguments (args);
                break;
            case 40:
                pageFragment = new TeamMatchScheduleFragment();
                pageFragment.setArguments (args);
                break;
            case 41:
                pageFragment = new ClubMatchScheduleFragment();
                pageFragment.setArguments (args);
                break;
            case 42:
                pageFragment = new TeamMatchScorecardsFragment();
                pageFragment.setArguments (args);
                break;
            case 43:
                pageFragment = new TeamMatchChallengeResultsFragment();
                break;
            case 44:
                pageFragment = new TeamMatchPlayoffResultsFragment();
                break;
            case 45:
                pageFragment = new TeamMatchPlayoffScorecardFragment();
                pageFragment.setArguments (args);
                break;
            case 46:
                pageFragment = new SeniorResultsFragment();
                break;
            case 47:
                pageFragment = new TeamMatchSeniorScorecardFragment();
                pageFragment.setArguments (args);
                break;
            case 48:
                pageFragment = new ClubPoliciesFragment();
                break;
            case 49:
                pageFragment = new ClubPolicyDetailFragment();
                pageFragment.setArguments (args);
                break;
            case 50:
                pageFragment = new TeamMatchScoutCriteriaFragment();
                break;
            case 51:
                pageFragment = new TeamMatchScoutPlayersFragment();
                pageFragment.setArguments (args);
                break;
            case 52:
                pageFragment = new TeamMatchScoutPlayerMatchesFragment();
                pageFragment.setArguments (args);
                break;
            }

        return pageFragment;
    }

    @Override
    public Class getActivityClass()
    {
        return MainActivity.class;
    }

    @Override
    public int getDefaultPage()
    {
        // Page 1 builds DashboardFragment.
        return 1;
    }

    /**
     * Returns 0 for a section with no menu entry, which covers every id below 31 and sections 32,
     * 34, 36, 37 and 49. Example: section 38 maps to 103.
     */
    public int mapSectionToMenu (int section) {
        int menuId = 0;
        switch (section) {
            case 31:
                menuId = 116;
                break;
            case 33:
                menuId = 115;
                break;
            case 35:
                menuId = 100;
                break;
            case 38:
                menuId = 103;
                break;
            case 39:
                menuId = 104;
                break;
            case 40:
                menuId = 101;
                break;
            case 41:
                menuId = 102;
                break;
            case 42:
                menuId = 105;
                break;
            case 43:
                menuId = 108;
                break;
            case 44:
                menuId = 106;
                break;
            case 45:
                menuId = 107;
                break;
            case 46:
                menuId = 113;
                break;
            case 47:
                menuId = 114;
                break;
            case 48:
                menuId = 112;
                break;
            case 50:
                menuId = 109;
                break;
            case 51:
                menuId = 110;
                break;
            case 52:
                menuId = 111;
                break;
        }

        return menuId;
    }

    /**
     * True only for pages 12 and 13, checked against getCurrentPage() on every call.
     */
    public boolean isCourseSection() {
        boolean isCourseSection = false;

        switch (getCurrentPage()) {
            case 12:
                isCourseSection = true;
                break ;
            case 13:
                isCourseSection = true;
                break;
        }

        return isCourseSection;
    }

    /**
     * Club pages are 16 to 24; page 15 is not counted.
     */
    public boolean isClubSection() {
        int pageId = getCurrentPage();
        switch (pageId) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return true;
        }

        return false;
    }
}
