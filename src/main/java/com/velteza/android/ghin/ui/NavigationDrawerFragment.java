/*
 * setUp creates the ActionBarDrawerToggle that links the toolbar button with the DrawerLayout, and
 * setItems supplies the entries; onCreateView then builds the list and its adapter. Items and the
 * selected page are kept in fields, so either setter may run before or after the view exists, and
 * each later call applies the checked entry again. Once the toggle exists, the fragment forwards
 * configuration changes and menu selections to it.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteza.android.ncga.R;

import java.util.List;

/**
 * The navigation drawer of MainActivity: a back button and the list of DrawerItems the activity
 * hands over; a tap closes the drawer and goes to MainActivity.onDrawerItemSelected.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Null until setUp runs; every method here that uses it checks for null first.
     */
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationDrawerAdapter adapter;
    private ListView listView;
    /**
     * Raw list whose elements must be DrawerItem, since setSelectedPage casts each one; null until
     * setItems runs.
     */
    private List items;
    private int selectedPage;

    /**
     * Ties the drawer to the activity's DrawerLayout and toolbar; called by the activity before
     * this fragment is attached.
     */
    public void setUp(AppCompatActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Posting defers a DrawerSyncRunnable, given this fragment, until the drawer's message
        // queue reaches it, after setUp has returned.
        drawerLayout.post(new DrawerSyncRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_navigation_drawer, container, false);
        view.findViewById(R.id.navigation_drawer_btn_back).setOnClickListener(new BackClickListener(this));
        listView = (ListView) view.findViewById(R.id.navigation_drawer_list);
        adapter = new NavigationDrawerAdapter(getActivity());
        // Items given to setItems before the view existed reach the adapter here, and the
        // remembered page is then checked.
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setSelectedPage(selectedPage);
        return view;
    }

    public void setItems(List items) {
        this.items = items;
        // Without a view yet, only the field is kept and onCreateView applies it.
        if (adapter != null) {
            adapter.setItems(items);
            setSelectedPage(selectedPage);
        }
    }

    /**
     * Marks the entry of the page shown, if it has one.
     */
    public void setSelectedPage(int page) {
        // Stored even when the list is absent, so onCreateView can apply it later.
        selectedPage = page;
        if (listView != null && items != null) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Clearing first means a page that no item has leaves nothing checked. In
            // single-choice mode each setItemChecked replaces the previous check, so if two items
            // share the id, the later one stays checked.
            listView.clearChoices();
            for (int i = 0; i < items.size(); i++) {
                if (((DrawerItem) items.get(i)).id == page) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer starts closing before the activity switches page; the cast requires the host
        // activity to be MainActivity.
        closeDrawer();
        DrawerItem item = (DrawerItem) adapter.getItem(position);
        ((MainActivity) getActivity()).onDrawerItemSelected(item);
    }

    public boolean isDrawerOpen() {
        // False before setUp, when there is no layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void syncState() {
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first look, so a tap on the drawer button opens or closes the drawer
        // and is reported as handled.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item))
                || super.onOptionsItemSelected(item);
    }
}
