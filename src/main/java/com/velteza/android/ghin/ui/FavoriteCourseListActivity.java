/*
 * Lists a golfer's favourite courses and lets the user add one. The golfer comes from the intent
 * extras and is passed both to the list fragment and to the course selection dialog opened from
 * the add action. When a tee is picked there, onTeeSelected stores it as a favourite through the
 * content resolver.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ncga.R;

public class FavoriteCourseListActivity extends AppCompatActivity implements
        OnCourseSelectedListener, TeeSelectionListener {

    private Golfer golfer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        // The intent must carry a "golfer" extra; it is used without a null check for the list and
        // for new favourites.
        golfer = (Golfer) extras.getParcelable("golfer");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A colour drawable of 0 is fully transparent, so the bar shows no icon.
            actionBar.setIcon(new ColorDrawable(0));
            actionBar.setTitle(R.string.settings_favorite_courses);
        }
        // On recreation the fragment manager restores the retained fragment, so adding it only on
        // a fresh start avoids two stacked lists.
        if (savedInstanceState == null) {
            FavoriteCourseListFragment selectFragment =
                    FavoriteCourseListFragment.newInstance(golfer.ghinNumber,
                            true, null, true);
            selectFragment.setRetainInstance(true);
            getSupportFragmentManager().beginTransaction().add(
                    R.id.container, selectFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.favorite_course_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_add) {
            CourseSelectionFlowFragment fragment =
                    CourseSelectionFlowFragment.newInstance(golfer, false, false, false);
            // This activity implements TeeSelectionListener, and its onTeeSelected below saves the
            // chosen tee.
            fragment.show(getSupportFragmentManager(), "select_course");
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onCourseSelected(UserFavoriteCourse course) {

    }

    @Override
    public void onTeeSelected(Tee tee) {
        // store the selected tee as a favorite course
        UserFavoriteCourse favoriteCourse = new UserFavoriteCourse(golfer.ghinNumber,
                tee);
        ContentValues values = new ContentValues();
        favoriteCourse.toContentValues(values);
        Uri uri = UserFavoriteCourse.userFavoriteCourseUri;
        ContentResolver cr = getContentResolver();
        cr.insert(uri, values);
        // Notifying on the same uri lets content observers registered on it pick up the new row.
        cr.notifyChange(uri, null);
    }
}
