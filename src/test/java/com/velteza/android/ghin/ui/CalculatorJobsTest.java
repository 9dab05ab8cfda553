/*
 * Exercises the handicap calculators and the drawer's partner and favourite course lists through
 * the UI under Robolectric. A golfer is signed in through GolferJobsTest.signIn before page 8 or a
 * drawer entry opens. Helpers drive the lookup dialog and the course picker in the order those
 * screens need: choose the search mode, fill the field, press the button, settle, then click a
 * result. Results are checked on screen text, the calculator's fields, and rows of the UserPartner
 * and UserFavoriteCourse providers read through PageTest's rows.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.service.ServiceHost;
import com.velteza.android.ncga.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The handicap calculators of page 8 (C3 course handicap, C4 handicap lookup, C5 partner
 * handicaps) and the drawer's partner (C6) and favourite course (C7) lists, for Bob Ray (4.2,
 * Pine Hills). Ann Lee (1234567, 12.9) has two memberships.
 */
public class CalculatorJobsTest extends PageTest {

    /** Page 8 as the dashboard's calculator shortcut opens it. */
    private static MainActivity calculator() {
        GolferJobsTest.signIn("7654321", "Ray", 98, 802, 8);
        // Signing in has to come first, because the first test compares the index field with the
        // signed-in golfer's index.
        return open(8, new Bundle()).get();
    }

    /** The dashboard's drawer entry with the id, tapped, for Bob Ray. */
    private static MainActivity fromDrawer(int entry) {
        GolferJobsTest.signIn("7654321", "Ray", 98, 802, 8);
        // Bob Ray is signed in before the dashboard opens, so its drawer is built for a golfer.
        return fromDrawerOfTheGolfer(entry);
    }

    /** The dashboard's drawer entry with the id, tapped, for the golfer signed in. */
    private static MainActivity fromDrawerOfTheGolfer(int entry) {
        MainActivity main = open(1, null).get();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((DrawerItem) drawer.getAdapter().getItem(i)).id == entry) {
                // Clicks every row whose DrawerItem id equals entry; the caller picks up the
                // started activity with follow.
                shadowOf(drawer).performItemClick(i);
            }
        }
        return main;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when it
        // is absent, failing the test either way.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** In an open lookup dialog: searches a GHIN number and picks the result at the row. */
    private static Golfer lookUpGhin(DialogFragment lookup, String ghin, int row) {
        // The dialog's content view; all the lookup controls are found under it.
        View v = lookup.getView();
        ((RadioButton) v.findViewById(R.id.handicap_lookup_mode_ghin)).performClick();
        ((EditText) v.findViewById(R.id.handicap_lookup_edit_ghin)).setText(ghin);
        v.findViewById(R.id.handicap_lookup_btn_lookup_ghin).performClick();
        settle();
        ListView results = (ListView) v.findViewById(R.id.handicap_lookup_result_list);
        // Reads the item before the click, so the caller gets the Golfer that the row held even if
        // the click closes the dialog or changes the list.
        Golfer picked = (Golfer) results.getAdapter().getItem(row);
        shadowOf(results).performItemClick(row);
        settle();
        return picked;
    }

    /** In an open course/tee picker: picks the first of the golfer's recent courses. */
    private static void pickMyFirstCourse(Fragment flow) {
        // Expects flow to host a child tagged select_course. The My Courses radio switches its
        // list before row 0 is clicked, with a settle after each step so the list is filled first.
        View picker = flow.getChildFragmentManager().findFragmentByTag("select_course").getView();
        ((RadioButton) picker.findViewById(R.id.select_course_selection_my_courses)).performClick();
        settle();
        shadowOf((ListView) picker.findViewById(R.id.select_course_list_my_courses)).performItemClick(0);
        settle();
    }

    @Test
    public void courseHandicapFollowsTheIndexAndTheSlope() {
        View calc = calculator().findViewById(R.id.handicap_calc_course_handicap_frame);
        assertEquals(SessionSettings.getInstance(context()).getGolfer(context(), false).hcpIndexDisplay,
                text(calc, R.id.course_handicap_calc_edit_index));
        ((EditText) calc.findViewById(R.id.course_handicap_calc_edit_index)).setText("12.4");
        // Typing into the field alone recomputes the handicap, with no button press needed; at the
        // starting slope 12.4 shows as 12.
        assertEquals("12", text(calc, R.id.course_handicap_calc_handicap));
        // The assertions fit index times slope divided by 113, rounded. If each plus adds one,
        // ending at 130 after 17 clicks means the slope started at 113, and 12.4 × 130 / 113 ≈
        // 14.27 shows 14.
        for (int i = 0; i < 17; i++) {
            calc.findViewById(R.id.course_handicap_calc_btn_plus).performClick();
        }
        assertEquals("130", text(calc, R.id.course_handicap_calc_rating));
        assertEquals("14", text(calc, R.id.course_handicap_calc_handicap));
        ((EditText) calc.findViewById(R.id.course_handicap_calc_edit_index)).setText("+1.5");
        // A plus index counts below scratch: -1.5 × 130 / 113 ≈ -1.73 rounds to -2, which is shown
        // with a plus sign as +2.
        assertEquals("+2", text(calc, R.id.course_handicap_calc_handicap));
    }

    @Test
    public void theLowestSlopeSavedIsShownAgain() {
        // commit writes the slope before the calculator opens, so the value must be read back at
        // startup rather than replaced by a default.
        context().getSharedPreferences("course_handicap_calc_state", 0).edit().putInt("slope", 55).commit();
        assertEquals("55", text(calculator().findViewById(R.id.handicap_calc_course_handicap_frame), R.id.course_handicap_calc_rating));
    }

    @Test
    public void lookedUpIndexGoesIntoTheCalculator() {
        MainActivity main = calculator();
        HandicapCalcFragment calc = (HandicapCalcFragment) page(main).getChildFragmentManager()
                .findFragmentById(R.id.handicap_calc_course_handicap_frame);
        // The lookup button opens the handicap_lookup dialog as a child of the calculator
        // fragment.
        calc.getView().findViewById(R.id.course_handicap_calc_btn_lookup).performClick();
        settle();
        Golfer ann = lookUpGhin((DialogFragment) calc.getChildFragmentManager().findFragmentByTag("handicap_lookup"), "1234567", 0);
        DialogFragment insert = (DialogFragment) calc.getChildFragmentManager().findFragmentByTag("insert_in_calc");
        ((AlertDialog) insert.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(ann.hcpIndexDisplay, text(calc.getView(), R.id.course_handicap_calc_edit_index));
        // The expected handicap is the index rounded, as at the starting slope in the first test,
        // where 12.4 showed 12.
        assertEquals(Integer.toString(Math.round(Float.parseFloat(ann.hcpIndexDisplay))),
                text(calc.getView(), R.id.course_handicap_calc_handicap));
    }

    @Test
    public void partnerCalculatorGivesEachPartnerACourseHandicap() {
        MainActivity main = calculator();
        ((RadioButton) main.findViewById(R.id.handicap_calc_mode_partner_handicaps)).performClick();
        // After the mode switch, the course button opens a course picker nested under the partner
        // calculator fragment.
        main.findViewById(R.id.partner_calc_btn_course).performClick();
        settle();
        PartnerCalcFragment calc = (PartnerCalcFragment) page(main).getChildFragmentManager()
                .findFragmentById(R.id.handicap_calc_partner_handicap_frame);
        pickMyFirstCourse(calc.getChildFragmentManager().findFragmentByTag("select_course"));
        String shown = screen(main);
        // Needs a row for each tee of the chosen course and no course handicap left blank as --.
        assertTrue(shown, shown.contains("button: Pine Hills CC - Championship")
                && shown.contains("|   row: White (M) |   row: Blue (M) | Course Hcp |")
                && !shown.contains("Course Hcp | --"));

        ListView rows = (ListView) main.findViewById(R.id.partner_calc_list);
        // Row 0's add button opens the lookup_golfer dialog, and the golfer picked there fills
        // that row.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_partner_calc_btn_add).performClick();
        settle();
        Golfer ann = lookUpGhin((DialogFragment) calc.getChildFragmentManager().findFragmentByTag("lookup_golfer"), "1234567", 0);
        shown = screen(main);
        assertTrue(shown, shown.contains("row: Ann Lee - " + ann.hcpIndexDisplay + " |") && !shown.contains("Course Hcp | --"));
        // The pick must be stored exactly once, as a UserPartner at calc_position 1 with Ann's
        // GHIN number.
        assertEquals(1, rows(UserPartner.contentUri, "calc_position=1 AND ghin_number=?", new String[] {"1234567"}, "_id").size());

        // Cleared so the list holds only the actions the refresh starts, which must be exactly
        // one.
        ServiceHost.ran.clear();
        StatsJobsTest.refresh(main);
        assertEquals("[com.velteza.android.ghin.action.REFRESH_PARTNER_HANDICAPS]", ServiceHost.ran.toString());

        // Bob's second partner moves up when the first is removed; Ann's own partner there stays
        for (String owner : new String[] {"7654321", "1234567"}) {
            // Gives each owner a second partner, a copy of Ann, at calc_position 2.
            UserPartner second = new UserPartner(owner, ann);
            second.calcPosition = 2;
            ContentValues v = new ContentValues();
            second.toContentValues(v);
            context().getContentResolver().insert(UserPartner.contentUri, v);
        }
        // The inserts bypass the screen, so observers of the URI are notified and settle lets the
        // calculator reload before the removal.
        context().getContentResolver().notifyChange(UserPartner.contentUri, null);
        settle();
        // removePartnerAt(1) takes out the first partner. Bob's remaining positive positions must
        // then be exactly [1], meaning the second moved up, while Ann's row must stay at [2].
        calc.removePartnerAt(1);
        assertEquals("[1]", rows(UserPartner.contentUri, "owner_ghin_number=? AND calc_position>0", new String[] {"7654321"}, "calc_position").toString());
        assertEquals("[2]", rows(UserPartner.contentUri, "owner_ghin_number=?", new String[] {"1234567"}, "calc_position").toString());
    }

    @Test
    public void partnerFoundByNameIsSavedShownPrivateAndRemoved() {
        MainActivity main = fromDrawer(MainActivity.DRAWER_PARTNERS);
        ActivityController<PartnerListActivity> list = follow(main, PartnerListActivity.class);
        // The add menu item opens the handicap_lookup dialog in the partner list activity.
        shadowOf(list.get()).clickMenuItem(R.id.action_add);
        settle();
        View lookup = ((DialogFragment) list.get().getSupportFragmentManager().findFragmentByTag("handicap_lookup")).getView();
        ((RadioButton) lookup.findViewById(R.id.handicap_lookup_mode_name_state)).performClick();
        ((EditText) lookup.findViewById(R.id.handicap_lookup_edit_last)).setText("Lee");
        lookup.findViewById(R.id.handicap_lookup_btn_lookup_name_state).performClick();
        settle();
        // The first name-search result is picked and saved; the list then shows it as Last, First
        // with its revision label.
        shadowOf((ListView) lookup.findViewById(R.id.handicap_lookup_result_list)).performItemClick(0);
        settle();
        String shown = screen(list.get());
        assertTrue(shown, shown.contains("row: Lee, Ann | Revised"));

        ListView partners = (ListView) list.get().findViewById(android.R.id.list);
        shadowOf(partners).performItemClick(0);
        ActivityController<PartnerDetailActivity> detail = follow(list.get(), PartnerDetailActivity.class);
        // The detail screen must show Private in place of this partner's GHIN number.
        assertEquals("Private", text(detail.get().getWindow().getDecorView(), R.id.partner_detail_ghin));
        shadowOf(detail.get()).clickMenuItem(R.id.action_remove);
        // Removing finishes the detail activity and must delete the only partner row.
        assertTrue(detail.get().isFinishing());
        assertEquals(0, rows(UserPartner.contentUri, null, null, "_id").size());
    }

    @Test
    public void favouriteCourseIsAddedFromThePicker() {
        MainActivity main = fromDrawer(MainActivity.DRAWER_FAVORITE_COURSES);
        ActivityController<FavoriteCourseListActivity> list = follow(main, FavoriteCourseListActivity.class);
        shadowOf(list.get()).clickMenuItem(R.id.action_add);
        settle();
        pickMyFirstCourse(list.get().getSupportFragmentManager().findFragmentByTag("select_course"));
        // rows joins the listed columns of each row with |, giving one club|tee entry for Bob's
        // new favourite.
        assertEquals("[Pine Hills CC|Blue]", rows(UserFavoriteCourse.userFavoriteCourseUri, "owner_ghin_number=?",
                new String[] {"7654321"}, "club_name", "tee_name").toString());
        String shown = screen(list.get());
        assertTrue(shown, shown.contains("Pine Hills CC") && shown.contains("Blue"));

        // removing it leaves Ann's favourite of the same tee
        Cursor bob = context().getContentResolver().query(UserFavoriteCourse.userFavoriteCourseUri, null, null, null, null);
        bob.moveToFirst();
        ContentValues ann = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(bob, ann);
        bob.close();
        // Dropping _id lets the provider assign a new id, so Ann's copy becomes a second row for
        // the same club and tee.
        ann.remove("_id");
        ann.put("owner_ghin_number", "1234567");
        context().getContentResolver().insert(UserFavoriteCourse.userFavoriteCourseUri, ann);
        ((FavoriteCourseListFragment) list.get().getSupportFragmentManager().findFragmentById(R.id.container))
                .onContextItemSelected(new RoboMenuItem(R.id.action_remove) {
                    // Supplies an AdapterContextMenuInfo at position 0, Bob's only row, because
                    // the fragment reads the row from the item's menu info in place of a long
                    // press.
                    @Override
                    public ContextMenu.ContextMenuInfo getMenuInfo() {
                        return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
                    }
                });
        // Only Ann's row may remain, so the removal must go by owner and not only by club and tee.
        assertEquals("[1234567]", rows(UserFavoriteCourse.userFavoriteCourseUri, null, null, "owner_ghin_number").toString());
    }

    @Test
    public void favouriteWithoutATeeOfTheGolfersGenderSearchesTheClubInstead() {
        // Eve Stone has played Old Links Club, rated for men only; this picker offers no manual entry
        GolferJobsTest.signIn("5556667", "Stone", 97, 500, 5);
        // signIn has just replaced the golfer with Eve, so the drawer is opened through the helper
        // that signs no one in.
        MainActivity main = fromDrawerOfTheGolfer(MainActivity.DRAWER_FAVORITE_COURSES);
        ActivityController<FavoriteCourseListActivity> list = follow(main, FavoriteCourseListActivity.class);
        shadowOf(list.get()).clickMenuItem(R.id.action_add);
        settle();
        Fragment flow = list.get().getSupportFragmentManager().findFragmentByTag("select_course");
        pickMyFirstCourse(flow);
        ListView courses = (ListView) flow.getChildFragmentManager().findFragmentByTag("course_list").getView()
                .findViewById(R.id.course_list_list);
        // Picking her course leads to a course_list child holding exactly one course instead of
        // saving a favourite, so no favourite row exists afterwards.
        assertEquals(1, courses.getAdapter().getCount());
        assertTrue(screen(list.get()).contains("Old Links Club"));
        assertEquals(0, rows(UserFavoriteCourse.userFavoriteCourseUri, null, null, "_id").size());
    }
}
