/*
 * Lists one golfer's favorite courses, either as 18-hole entries or as front/back nine entries,
 * read from the user favorite course content URI. onCreate reads the arguments and starts loader
 * 0, whose cursor is filtered by owner and sorted by club name. onLoadFinished splits each row
 * into up to three entries and hands the chosen list to FavoriteCourseAdapter. A tap passes the
 * entry to the OnCourseSelectedListener found in onAttach. When removal is allowed, a context menu
 * deletes the matching rows and signals the URI so the data reloads.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCourseListFragment
		extends ListFragment
		implements LoaderCallbacks
{
	private FavoriteCourseAdapter adapter;
	private OnCourseSelectedListener callbacks;
	/** 18-hole courses. */
	private List courses18;
	/** 9-hole courses, front and back. */
	private List courses9;
	private String ownerGhinNumber;
	/**
	 * Chooses courses18 when true and courses9 when false; it is fixed by the arguments.
	 */
	private boolean holes18;
	private String emptyText;
	private boolean allowRemove;

	/**
	 * Reads columns by position in FavoriteCourseProjection.projection order; for example, index
	 * 13 is rating_18. Reordering that array without changing these indexes would put values into
	 * the wrong fields. The side read here is overwritten in onLoadFinished.
	 */
	private UserFavoriteCourse toCourse(Cursor cursor) {

		UserFavoriteCourse course = new UserFavoriteCourse();

		course.assocId    = cursor.getLong(1); 
		course.assocName  = cursor.getString(2);
		course.clubId     = cursor.getLong(3); 
		course.clubName   = cursor.getString(4);
		course.courseId   = cursor.getLong(5); 
		course.courseName = cursor.getString(6);
		course.crpClubId   = cursor.getLong(9);
		course.crpCourseId = cursor.getLong(10);
		course.crpTeeId    = cursor.getLong(11);
		course.teeName     = cursor.getString(8);
		course.teeId       = cursor.getLong(7);
		course.gender      = cursor.getString(12);
			course.rating18 = cursor.getFloat(13);
			course.slope18  = cursor.getInt(16);
			course.ratingFront9 = cursor.getFloat(14);
			course.slopeFront9  = cursor.getInt(17);
			course.ratingBack9  = cursor.getFloat(15);
			course.slopeBack9   = cursor.getInt(18);
		//side of 9-hole layout
		course.side = cursor.getInt(19);
		// owner's ghin number
		course.ownerGhinNumber = cursor.getString(20);
		return course;
	}

	/**
	 *
	 * @param ghinNumber return favorite courses for this golfer
   * @param holes18 return 18 hole favorites, for false, 9 hole favorites
	 * @param emptyText string to display if no rows are returned
	 * @param allowRemove show context menu with "remove favorite" item
	 * @return new instance of this fragment
	 */
	public static FavoriteCourseListFragment newInstance(
			String ghinNumber,
			boolean holes18,
			String emptyText,
			boolean allowRemove)
	{
		FavoriteCourseListFragment fragment = new FavoriteCourseListFragment();
		Bundle args = new Bundle();
		args.putString("owner_ghin_number", ghinNumber);
		args.putBoolean("holes_18", holes18);
		args.putString("empty_text", emptyText);
		args.putBoolean("allow_remove", allowRemove);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
		// owner_ghin_number=?
		QueryBuilder query = new QueryBuilder();
		// ownerGhinNumber is set in onCreate before initLoader calls this method, so the filter
		// binds the argument's golfer number.
		query.addWhere("owner_ghin_number=?", new String[]{ownerGhinNumber});

		FragmentActivity context = getActivity();
		return new android.support.v4.content.CursorLoader(context, UserFavoriteCourse.userFavoriteCourseUri,
			FavoriteCourseProjection.projection,
			query.getSelection(),
			query.getSelectionArgs(),
			"club_name");
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A parent fragment that implements the listener takes precedence over the activity. If
		// neither implements it, attaching fails with IllegalStateException.
		Fragment parent = getParentFragment();
		if (parent != null && parent instanceof OnCourseSelectedListener) {
			callbacks = (OnCourseSelectedListener) parent;
		} else if (activity instanceof OnCourseSelectedListener) {
			callbacks = (OnCourseSelectedListener) activity;
		} else {
			throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments from newInstance are required, because getArguments() is used without a
		// null check. The lists and the adapter are created before initLoader, so onLoadFinished
		// can fill them.
		Bundle args = getArguments();
		ownerGhinNumber = args.getString("owner_ghin_number");
		holes18 = args.getBoolean("holes_18");
		emptyText = args.getString("empty_text");
		allowRemove = args.getBoolean("allow_remove");
		courses18 = new ArrayList();
		courses9 = new ArrayList();
		adapter = new FavoriteCourseAdapter(getActivity());
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
		// no-op
	}

	public void onLoadFinished(android.support.v4.content.Loader loader, Cursor data) {
		// The same two list objects are cleared and refilled on every load, and the adapter holds
		// a reference to one of them.
		courses18.clear();
		courses9.clear();
		if (data != null && data.moveToFirst()) {
			do {
				UserFavoriteCourse favoriteCourse = this.toCourse(data);

				// only add courses that have a valid rating
				if (favoriteCourse.rating18 != 0 && favoriteCourse.slope18>0){
					// Side 0 marks an 18-hole entry, so the adapter shows the tee name alone.
					favoriteCourse.side = 0;
					courses18.add(favoriteCourse);
				}
				// Each valid nine becomes its own copy of the row. A row with all three ratings
				// valid yields one 18-hole entry plus two 9-hole entries with side 1 and side 2; a
				// row with none is skipped.
				if (favoriteCourse.ratingFront9 != 0 && favoriteCourse.slopeFront9>0){
					UserFavoriteCourse frontNine = new UserFavoriteCourse(favoriteCourse);
					frontNine.side = 1;
					courses9.add(frontNine);
				}
				if (favoriteCourse.ratingBack9 != 0 && favoriteCourse.slopeBack9>0){
					UserFavoriteCourse backNine = new UserFavoriteCourse(favoriteCourse);
					backNine.side = 2;
					courses9.add(backNine);
				}
			} while (data.moveToNext());
		}
		// The holes18 argument picks which list is shown; the other list is filled but not
		// displayed.
		adapter.setCourses(holes18 ? courses18: courses9);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		// LoaderCallbacks is implemented raw, so the loader calls this Object overload, which
		// casts and forwards to the Cursor version.
		onLoadFinished(loader, (Cursor) data);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		// callbacks is null after onDetach(), so a late selection is ignored.
		if (null != callbacks) {
			callbacks.onCourseSelected((UserFavoriteCourse) adapter.getItem(position));
		}
	}

	/**
	 * Deletes every row that matches all ten identifying values, duplicates included, for this
	 * fragment's owner_ghin_number only.
	 */
	@Override public boolean onContextItemSelected(MenuItem item) {
		// Any other menu item goes to the superclass, and its result is returned.
		boolean handled = true;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (R.id.action_remove == item.getItemId()) {
			// menuInfo.position indexes the adapter list that was current when the menu opened.
			UserFavoriteCourse course = (UserFavoriteCourse)adapter.getItem(menuInfo.position);

			Uri uri = UserFavoriteCourse.userFavoriteCourseUri;

			QueryBuilder query = new QueryBuilder();

			query.addWhere("assoc_id=?",
				new String[]{Long.toString(course.assocId)});
			query.addWhere("club_id=?",
				new String[]{Long.toString(course.clubId)});
			query.addWhere("course_id=?",
				new String[]{Long.toString(course.courseId)});
			query.addWhere("tee_id=?",
				new String[]{Long.toString(course.teeId)});
			query.addWhere("crp_club_id=?",
				new String[]{Long.toString(course.crpClubId)});
			query.addWhere("crp_course_id=?",
				new String[]{Long.toString(course.crpCourseId)});
			query.addWhere("crp_tee_id=?",
				new String[]{Long.toString(course.crpTeeId)});
			query.addWhere("club_name=?",
				new String[]{course.clubName});
			query.addWhere("course_name=?",
				new String[]{course.courseName});
			query.addWhere("tee_name=?",
				new String[]{course.teeName});
			query.addWhere("owner_ghin_number=?",
				new String[]{ownerGhinNumber});

			ContentResolver resolver = getActivity().getContentResolver();

			resolver.delete(uri, query.getSelection(), query.getSelectionArgs());
			// Tells observers of the URI that its rows changed, so a cursor watching it can reload
			// the list without the removed entry.
			resolver.notifyChange(uri, null);
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(adapter);
		setEmptyText(emptyText);
		// Override style of emptyText view:
		TextView emptyView = (TextView)getListView().getEmptyView();
		// Opaque grey text at 18dp.
		emptyView.setTextColor(0xff888888);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Converts 32dp to pixels for the screen density; at density 2.0 this gives 64 px.
		int padding32 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
		emptyView.setPadding(padding32, padding32, padding32, padding32);
	}

	@Override public void onCreateContextMenu(
		ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.favorite_course_context, menu);
		AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
		UserFavoriteCourse course = (UserFavoriteCourse)adapter.getItem(adapterMenuInfo.position);
		// The header shows the club name of the long-pressed entry.
		menu.setHeaderTitle(course.clubName);
	}

	@Override public void onResume() {
		super.onResume();
		// Guarded by allowRemove, matching the guarded call in onPause(); the two must stay symmetric.
		if (allowRemove) {
			registerForContextMenu(getListView());
		}
	}

	@Override public void onPause() {
		// Undone before super.onPause(), under the same flag as the call in onResume().
		if (allowRemove) {
			unregisterForContextMenu(getListView());
		}
		super.onPause();
	}
}
