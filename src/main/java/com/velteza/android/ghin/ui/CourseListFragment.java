/*
 * Lists courses sorted by club name, then course name, and reports the tapped one to a
 * CourseSelectionListener. onCreate builds the adapter and starts loader 0, and its CursorLoader
 * results pass through onLoadFinished and swapCursor into the adapter. onActivityCreated attaches
 * the adapter to the list built in onCreateView. The listener is found in onAttach and cleared in
 * onDetach, and a click turns its row into a Course through the adapter.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteza.android.ghin.model.Course;
import com.velteza.android.ncga.R;

public class CourseListFragment extends Fragment
        implements LoaderCallbacks, AdapterView.OnItemClickListener {

    private CourseListAdapter adapter;
    private CourseSelectionListener listener;

    private ListView listView;

    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        // The projection is CourseColumns, whose column order CourseListAdapter depends on; no
        // selection or arguments are passed.
        return new CursorLoader(getActivity(), Course.courseUri,
                CourseColumns.COLUMNS,
                null, null, "club_name, course_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.frag_course_list,
                container, false);

        listView = (ListView) v.findViewById(R.id.course_list_list);
        listView.setOnItemClickListener(this);

        return v;
    }

    /**
     * Looks at getParentFragment() first, then the activity. If neither implements CourseSelectionListener, it
     * throws IllegalStateException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof CourseSelectionListener) {
            this.listener = (CourseSelectionListener) parent;
        } else if (activity instanceof CourseSelectionListener) {
            this.listener = (CourseSelectionListener) activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment " +
                "must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CourseListAdapter(getActivity());
        // The adapter must exist before initLoader, because the load callbacks hand it cursors.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Drops the adapter's hold on the cursor the loader is releasing.
        adapter.changeCursor(null);
    }

    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        // LoaderCallbacks is used raw, so the result arrives as Object and must be cast.
        swapCursor(loader, (Cursor) data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listener is cleared, onItemClick ignores taps until the next onAttach.
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created in onCreate(Bundle) and attached to the list here.
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        if (listener != null) {
            // The parameter named adapter hides the field, so this.adapter is needed to reach
            // CourseListAdapter.
            listener.onCourseSelected(this.adapter.getCourse(position));
        }
    }
}
