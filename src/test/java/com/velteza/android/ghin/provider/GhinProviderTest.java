/*
 * Exercises GhinProvider through the application's ContentResolver, the way the app reaches it:
 * insert, bulkInsert, query with QueryBuilder selections, update, delete, the golfer/association
 * join, the errors for unsupported URIs, and GhinDatabaseHelper upgrades. Rows are built either
 * from model objects through toContentValues or as raw ContentValues, and are read back as lists
 * of values. The counts asserted assume each test begins with empty tables.
 */
package com.velteza.android.ghin.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.util.QueryBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider as the app reaches it: through the ContentResolver, registered by the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class GhinProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The association and club ids are fixed, and only the course id, names and state vary. Going
     * through Course.toContentValues makes the column names the same as the ones the model writes.
     */
    private static ContentValues course(long courseId, String clubName, String courseName, String state) {
        Course c = new Course();
        c.assocId = 98;
        c.clubId = 802;
        c.courseId = courseId;
        c.clubName = clubName;
        c.courseName = courseName;
        c.stateAbbr = state;
        ContentValues v = new ContentValues();
        c.toContentValues(v);
        return v;
    }

    /**
     * Builds the row by hand with raw column names, so it does not depend on a RecentScore
     * conversion.
     */
    private static ContentValues score(String ghinNumber, String statType, int score) {
        ContentValues v = new ContentValues();
        v.put("ghin_number", ghinNumber);
        v.put("stat_type", statType);
        v.put("score", score);
        return v;
    }

    /**
     * Projects _id and course_name and reads column index 1, so the names come back in the
     * cursor's order, which is the sort that was asked for.
     */
    private List<String> courseNames(String selection, String[] args, String sort) {
        List<String> names = new ArrayList<String>();
        Cursor c = resolver.query(Course.courseUri, new String[] {"_id", "course_name"}, selection, args, sort);
        while (c.moveToNext()) {
            names.add(c.getString(1));
        }
        c.close();
        return names;
    }

    @Test
    public void insertedAndBulkInsertedRowsReadBackSelectedAndSorted() {
        // The provider returns the collection URI itself from insert, not a URI for the new row.
        assertEquals(Course.courseUri, resolver.insert(Course.courseUri, course(1, "Oak", "North", "CA")));
        int count = resolver.bulkInsert(Course.courseUri, new ContentValues[] {
                course(2, "Pine", "East", "CA"),
                course(3, "Elm", "West", "NV"),
                course(4, "Ash", "South", "CA")});
        assertEquals(3, count);
        // one bad row rolls back its whole batch
        ContentValues bad = course(6, "Fir", "Old", "CA");
        // The unknown column makes this row fail. The expected count of 0 shows that the valid
        // course 5 in the same batch is not kept either, and the unsorted query below finds
        // neither course 5 nor course 6.
        bad.put("no_such_column", 1);
        assertEquals(0, resolver.bulkInsert(Course.courseUri, new ContentValues[] {course(5, "Yew", "New", "CA"), bad}));

        // Both add calls are combined with AND. State CA and course_id>1 leave courses 2
        // (Pine/East) and 4 (Ash/South), and sorting by club_name puts Ash first, which gives
        // South, East.
        QueryBuilder filter = new QueryBuilder();
        filter.add("state=?", new String[] {"CA"});
        filter.add("course_id>?", new String[] {"1"});
        assertEquals(listOf("South", "East"),
                courseNames(filter.getSelection(), filter.getSelectionArgs(), "club_name"));
        // Only the four committed courses remain. Sorting course names in descending order gives
        // West, South, North, East.
        assertEquals(listOf("West", "South", "North", "East"), courseNames(null, null, "course_name DESC"));
    }

    @Test
    public void conditionsWithOrStayInsideTheirOwnParentheses() {
        resolver.bulkInsert(RecentScore.recentScoreUri, new ContentValues[] {
                score("111", "nine_hole", 40),
                score("111", "combined", 80),
                score("111", "revision", 85),
                score("222", "combined", 90)});

        // The OR clause must be wrapped in its own parentheses. Without them, SQL binds AND before
        // OR, and golfer 222's combined score of 90 would also match, giving three rows instead of
        // the expected 40 and 80.
        QueryBuilder filter = new QueryBuilder()
                .where("ghin_number=?", "111")
                .where("stat_type=? OR stat_type=?", "nine_hole", "combined");
        Cursor c = resolver.query(RecentScore.recentScoreUri, new String[] {"score"},
                filter.getSelection(), filter.getSelectionArgs(), "score");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(40, c.getInt(0));
        c.moveToNext();
        assertEquals(80, c.getInt(0));
        c.close();
    }

    @Test
    public void updateAndDeleteTouchOnlyTheSelectedRows() {
        resolver.bulkInsert(Course.courseUri, new ContentValues[] {
                course(1, "Oak", "North", "CA"),
                course(2, "Pine", "East", "CA"),
                course(3, "Elm", "West", "NV")});

        ContentValues renamed = new ContentValues();
        renamed.put("club_name", "Cedar");
        // Both CA rows are renamed, and the NV row read back next must still say Elm.
        assertEquals(2, resolver.update(Course.courseUri, renamed, "state=?", new String[] {"CA"}));
        Cursor c = resolver.query(Course.courseUri, new String[] {"club_name"}, "state=?", new String[] {"NV"}, null);
        c.moveToFirst();
        assertEquals("Elm", c.getString(0));
        c.close();

        // Deleting course 2 leaves courses 1 and 3 (North, West). A null selection then deletes
        // every remaining row and reports 2.
        assertEquals(1, resolver.delete(Course.courseUri, "course_id=?", new String[] {"2"}));
        assertEquals(listOf("North", "West"), courseNames(null, null, "course_id"));
        assertEquals(2, resolver.delete(Course.courseUri, null, null));
        assertTrue(courseNames(null, null, null).isEmpty());
    }

    @Test
    public void golferAssociationJoinGivesTheAssociationName() {
        // The second insert reuses the same ContentValues with both keys overwritten, so it adds a
        // separate association row with id 98.
        Uri associations = Uri.withAppendedPath(GhinProvider.CONTENT_URI, "association");
        ContentValues assoc = new ContentValues();
        assoc.put("assoc_id", 1L);
        assoc.put("ga_name", "Other");
        resolver.insert(associations, assoc);
        assoc.put("assoc_id", 98L);
        assoc.put("ga_name", "Northern Golf");
        resolver.insert(associations, assoc);

        Golfer member = new Golfer();
        member.ghinNumber = "1234567";
        member.lastName = "Smith";
        member.golferAssocId = 98;
        Golfer unknown = new Golfer();
        unknown.ghinNumber = "7654321";
        // No association row has id 5, so this golfer tests the join's handling of a missing
        // match.
        unknown.golferAssocId = 5;
        ContentValues[] rows = {new ContentValues(), new ContentValues()};
        member.toContentValues(rows[0]);
        unknown.toContentValues(rows[1]);
        resolver.bulkInsert(Golfer.golferUri, rows);

        // Both tables have _id; the provider reads it from the association.
        Cursor c = resolver.query(Golfer.associationUri, new String[] {"_id", "last_name", "ga_name"},
                "ghin_number=?", new String[] {"1234567"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Smith", c.getString(1));
        assertEquals("Northern Golf", c.getString(2));
        // The value 2 is the _id of the second association inserted (id 98). The golfer's own _id
        // would be 1, so this shows which table the column is read from.
        assertEquals(2, c.getLong(0));
        c.close();

        c = resolver.query(Golfer.associationUri, new String[] {"ga_name"}, "ghin_number=?", new String[] {"7654321"}, null);
        assertTrue(c.moveToFirst());
        // The join still returns a golfer with no matching association, with ga_name as null.
        assertTrue(c.isNull(0));
        c.close();

        // Writes through the join reach the golfer rows it selects.
        assertEquals(1, resolver.delete(Golfer.associationUri, "ga_name=?", new String[] {"Northern Golf"}));
        // Only the member linked to id 98 was deleted, so the golfer without an association
        // remains.
        c = resolver.query(Golfer.golferUri, new String[] {"ghin_number"}, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void unsupportedUrisFailAsTheProviderSays() {
        Uri unknown = Uri.withAppendedPath(GhinProvider.CONTENT_URI, "no_such_table");
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query on an unknown uri");
        } catch (IllegalStateException expected) {
            // Each kind of call fails in its own way. query and insert throw
            // IllegalStateException, and query's message starts with "Unsupported uri", while
            // getType throws IllegalArgumentException.
            assertTrue(expected.getMessage().startsWith("Unsupported uri"));
        }
        try {
            resolver.getType(unknown);
            fail("type of an unknown uri");
        } catch (IllegalArgumentException expected) {
        }
        // The join has no table of its own to insert into.
        try {
            resolver.insert(Golfer.associationUri, new ContentValues());
            fail("insert on golfer/association");
        } catch (IllegalStateException expected) {
        }
        // The join URI reports the same directory type as the golfer table.
        assertEquals("vnd.android.cursor.dir/vnd.ghin.golfer", resolver.getType(Golfer.associationUri));
    }

    @Test
    public void storesBelowVersionNineAreRebuiltAndVersion19GainsAssociationLinks() {
        // The helper is opened, altered and closed repeatedly. Each reopen with a lowered stored
        // version runs the upgrade to DATABASE_VERSION.
        GhinDatabaseHelper helper = new GhinDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE association_links");
        // From version 19 the upgrade must recreate association_links, which was just dropped.
        db.setVersion(19);
        helper.close();

        db = helper.getWritableDatabase();
        assertEquals(GhinDatabaseHelper.DATABASE_VERSION, db.getVersion());
        assertTrue(hasTable(db, "association_links"));
        db.execSQL("INSERT INTO golfer (ghin_number) VALUES ('1')");
        // From version 8 the store is rebuilt: the golfer row inserted above must be gone and
        // team_match_senior_scorecard must exist.
        db.setVersion(8);
        helper.close();

        db = helper.getWritableDatabase();
        assertEquals(GhinDatabaseHelper.DATABASE_VERSION, db.getVersion());
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM golfer", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        assertTrue(hasTable(db, "team_match_senior_scorecard"));
        helper.close();
    }

    @Test
    public void aVersion14StoreGainsEachLaterColumnOnce() {
        // An in-memory database holding only bare clubs and club_alerts tables. onUpgrade from 14
        // must run without throwing, must create association with has_clubs, and must add the
        // later columns. Each rawQuery throws if its column is missing, so running the queries is
        // the check.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE clubs (club_id INTEGER)");
        db.execSQL("CREATE TABLE club_alerts (alert_id INTEGER)");
        new GhinDatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 14, GhinDatabaseHelper.DATABASE_VERSION);
        db.rawQuery("SELECT has_clubs FROM association", null).close();
        db.rawQuery("SELECT url_tee_times FROM clubs", null).close();
        db.rawQuery("SELECT priority FROM club_alerts", null).close();
        db.close();
    }

    private static boolean hasTable(SQLiteDatabase db, String name) {
        // Looks the table up in sqlite_master by exact name and type.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {name});
        boolean found = c.getCount() == 1;
        c.close();
        return found;
    }

    private static List<String> listOf(String... names) {
        List<String> list = new ArrayList<String>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }
}
