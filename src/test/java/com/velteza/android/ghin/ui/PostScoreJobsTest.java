/*
 * Drives the post-score wizard from the dashboard's golfer card: each test signs a golfer in,
 * opens page 1, clicks the card's post button and then walks the wizard's steps, which are child
 * fragments found by tag. The helpers share the main and post fields. openPostScoreOfTheGolfer
 * sets both, and step, picker, postScore, alert and confirm all read post, so it has to run first.
 * Every UI action is followed by settle, so the services and cursor loads it starts are done
 * before the next lookup. A successful post is checked by the wizard fragment being gone and by
 * the MainActivity it started showing the stats page.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ncga.R;

import org.junit.Test;

/**
 * Posting a score from the dashboard golfer card's "Post score" (D1): the course from the
 * golfer's recent courses, a search by name and state, or a manual rating and slope (D2), the
 * tee (D3), the date, type and score (D4); the warning and error dialogs; then page 2's recent
 * scores. Bob Ray (7654321, Pine Hills) has played Pine Hills' Blue and White tees.
 */
public class PostScoreJobsTest extends PageTest {

    /**
     * The activity opened on page 1; recentScoresShown reads from it the activity the wizard
     * started.
     */
    private MainActivity main;
    /**
     * The wizard fragment found under the "post_score" tag. It is null until
     * openPostScoreOfTheGolfer runs, and every step and alert lookup goes through its child
     * fragment manager.
     */
    private PostScoreFragment post;

    /** The post score dialog of Bob Ray. */
    private void openPostScore() {
        // Signing in first makes the dashboard's golfer card, and with it the recent courses the
        // wizard offers, belong to this golfer.
        GolferJobsTest.signIn("7654321", "Ray", 98, 802, 8);
        openPostScoreOfTheGolfer();
    }

    /** The post score dialog of the golfer signed in, opened by the dashboard's golfer card. */
    private void openPostScoreOfTheGolfer() {
        // open settles before returning, so the dashboard's loads have ended before its button is
        // looked up.
        main = open(1, null).get();
        main.findViewById(R.id.dash_item_golfer_btn_post_score).performClick();
        // The click adds the dialog fragment through a transaction that commits on the main
        // looper; without this settle, the tag lookup below would still return null.
        settle();
        // A null from the lookup passes the cast, and the later helpers then fail when they
        // dereference post.
        post = (PostScoreFragment) main.getSupportFragmentManager().findFragmentByTag("post_score");
    }

    /** The view of the wizard's step with the tag. */
    private View step(String tag) {
        // getView is null for a step that has not been created yet, so a step must be asked for
        // only after the action that shows it has been settled.
        return post.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The first step with the picker of the label chosen. */
    private View picker(int pickerId) {
        // All pickers are laid out in the "select_course" step; the radio button chooses which of
        // them is shown, and settle lets any load that the switch starts end before fields are
        // typed into.
        View picker = step("select_course");
        ((RadioButton) picker.findViewById(pickerId)).performClick();
        settle();
        return picker;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The last step: the score type with the label and the score, then "Post score". */
    private void postScore(String scoreType, String score) {
        // Spinner selection goes by equals against each adapter item, so the items must be the
        // label strings; when no item matches, the spinner keeps its current type and nothing
        // fails here.
        View end = step("post_score_end");
        Spinner types = (Spinner) end.findViewById(R.id.post_score_end_spinner_type);
        SpinnerAdapter labels = types.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (scoreType.equals(labels.getItem(i))) {
                types.setSelection(i);
            }
        }
        // The score is typed directly into the field, so no key events or input filters of the
        // field take part.
        type(end, R.id.post_score_end_edit_esc_score, score);
        end.findViewById(R.id.post_score_end_btn_post_score).performClick();
        // The post starts a service; settle runs it, and anything it starts, before the result is
        // checked.
        settle();
    }

    /** The alert the wizard shows under the tag, and its message. */
    private String alert(String tag) {
        // The dialog is shown by a DialogFragment in the wizard's child manager; its message view
        // is the platform's android.R.id.message of an AlertDialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) post.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void confirm(String tag) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) post.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        // The positive button accepts the alert, which for the warning goes on with the post.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the post that accepting the warning starts.
        settle();
    }

    /** After a post: the new MainActivity the wizard started shows page 2's recent scores. */
    private String recentScoresShown() {
        // The wizard removed itself, so the lookup returns null.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("post_score"));
        // follow checks that the last activity started by main is a MainActivity before building
        // it.
        MainActivity stats = follow(main, MainActivity.class).get();
        assertTrue(page(stats) instanceof StatsFragment);
        return screen(stats);
    }

    /**
     * The first row of the recent-courses list is a course and tee the golfer has played, so the
     * end step opens with both filled in and rating/slope 72.4/131.
     */
    @Test
    public void scoreAtARecentCourseIsPostedAndListed() {
        openPostScore();
        View picker = picker(R.id.select_course_selection_my_courses);
        shadowOf((ListView) picker.findViewById(R.id.select_course_list_my_courses)).performItemClick(0);
        settle();
        String end = screen(main);
        assertTrue(end, end.contains("text: Pine Hills CC - Championship") && end.contains("text: Blue (72.4/131)"));
        postScore("Home", "82");
        String shown = recentScoresShown();
        assertTrue(shown, shown.contains("| Pine Hills CC - Championship | 82 |"));
    }

    /**
     * A name search lists matching courses; the first one's tee list has exactly two tees, and the
     * second row is chosen, giving rating/slope 70.2/126.
     */
    @Test
    public void scoreAtASearchedCourseAndChosenTeeIsPosted() {
        openPostScore();
        View picker = picker(R.id.select_course_selection_search);
        type(picker, R.id.post_score_edit_course_name, "Pine");
        picker.findViewById(R.id.post_score_btn_find_course).performClick();
        settle();
        shadowOf((ListView) step("course_list").findViewById(R.id.course_list_list)).performItemClick(0);
        settle();
        ListView tees = (ListView) step("tee_list").findViewById(R.id.tee_list_list);
        assertEquals(2, tees.getAdapter().getCount());
        shadowOf(tees).performItemClick(1);
        settle();
        assertTrue(screen(main).contains("text: White (70.2/126)"));
        postScore("Tournament", "79");
        assertTrue(recentScoresShown().contains("| Pine Hills CC - Championship | 79 |"));
    }

    /**
     * A score of 120 on a 70.5/125 course is far from the golfer's index, so the wizard first
     * warns and posts only after the warning is confirmed.
     */
    @Test
    public void manualCourseScoreIsPostedAfterTheWarningIsAccepted() {
        openPostScore();
        View picker = picker(R.id.select_course_selection_manual);
        type(picker, R.id.course_manual_edit_course_name, "Old Town Links");
        type(picker, R.id.course_manual_edit_rating, "70.5");
        type(picker, R.id.course_manual_edit_slope, "125");
        picker.findViewById(R.id.course_manual_btn_continue).performClick();
        settle();
        postScore("Away", "120");
        assertEquals("The score is far from the golfer's handicap index", alert("warning"));

        confirm("warning");
        assertTrue(recentScoresShown().contains("| Old Town Links | 120 |"));
    }

    /**
     * The favourite stored here has a tee only for the male gender, and choosing it switches the
     * picker to the manual layout with the club's name already typed in.
     */
    @Test
    public void favouriteWithoutATeeOfTheGolfersGenderOpensTheManualEntry() {
        GolferJobsTest.signIn("1234567", "Lee", 98, 802, 8);
        ContentValues oldLinks = new ContentValues();
        oldLinks.put("owner_ghin_number", "1234567");
        oldLinks.put("crp_club_id", 14);
        oldLinks.put("crp_course_id", 25);
        oldLinks.put("crp_tee_id", 361);
        oldLinks.put("club_name", "Old Links Club");
        oldLinks.put("gender", "Male");
        oldLinks.put("rating_18", 73.1f);
        oldLinks.put("slope_18", 132);
        // Inserting through the content resolver puts the favourite in place before the wizard's
        // favourites list loads.
        context().getContentResolver().insert(UserFavoriteCourse.userFavoriteCourseUri, oldLinks);
        openPostScoreOfTheGolfer();
        View picker = picker(R.id.select_course_selection_favorites);
        shadowOf((ListView) picker.findViewById(android.R.id.list)).performItemClick(0);
        settle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.select_course_layout_manual).getVisibility());
        assertEquals("Old Links Club", ((EditText) picker.findViewById(R.id.course_manual_edit_course_name)).getText().toString());
    }

    /**
     * A rating of 90 is refused before the wizard moves on; after 70.5 is accepted, a score of 30
     * is refused for 18 holes and the wizard stays open.
     */
    @Test
    public void ratingOutOfRangeAndScoreOutOfRangeAreRefused() {
        openPostScore();
        View picker = picker(R.id.select_course_selection_manual);
        type(picker, R.id.course_manual_edit_course_name, "Old Town Links");
        type(picker, R.id.course_manual_edit_rating, "90");
        type(picker, R.id.course_manual_edit_slope, "125");
        picker.findViewById(R.id.course_manual_btn_continue).performClick();
        settle();
        // The rating error is a dialog of the "select_course" step's own child manager, not of the
        // wizard's.
        DialogFragment ratingError = (DialogFragment) post.getChildFragmentManager()
                .findFragmentByTag("select_course").getChildFragmentManager().findFragmentByTag("error_rating");
        assertTrue(ratingError.getDialog().isShowing());

        // Dismissing the error leaves the picker as it was, so only the rating has to be typed
        // again.
        ratingError.dismiss();
        type(picker, R.id.course_manual_edit_rating, "70.5");
        picker.findViewById(R.id.course_manual_btn_continue).performClick();
        settle();
        postScore("Home", "30");
        assertEquals("Score is out of range for 18 holes", alert("score_error"));
        assertTrue(post.isAdded());
    }
}
