package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;

/**
 * Fragment that registers with the {@link com.velteza.android.ghin.service.ServiceManager}
 * to listen to sync events. Also hooks up to {@link android.support.v4.widget.SwipeRefreshLayout}
 * so that it automatically triggers a refresh.
 */
public abstract class RefreshableServiceFragment extends BaseGolferFragment implements
		SwipeRefreshLayout.OnRefreshListener, TaskListener {

	protected SwipeRefreshLayout refreshLayout;
	private ServiceManager serviceManager;

	/**
	 * Key used to register, unregister, notify and submit tasks. There is one key per concrete
	 * class, so two live instances of the same subclass share it.
	 */
	private String getClassKey() {
		return getClass().getCanonicalName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceManager = ServiceManager.getInstance();
		serviceManager.registerListener(getClassKey(), this);
	}

	public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
		this.refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Lets the swipe gesture start only when the list is scrolled to its top.
	 */
	public void attachScrollListener(ListView listView) {
		listView.setOnScrollListener(new SwipeRefreshScrollListener(this, listView));
	}

    private boolean loading;

    @Override
    public void onTaskResult(Task task, int code, Bundle data) {
        // Codes 2 and 3 turn loading on, codes 4 and 5 turn it off, and any other code is ignored.
        switch (code) {
            case 2:
            case 3:
                setLoading(true);
                break;
            case 4:
            case 5:
                setLoading(false);
                break;
            default:
                break;
        }
    }

	protected abstract Task buildSyncRequest();

	public void startSync() {
		serviceManager.submitTask(getActivity(), getClassKey(), buildSyncRequest(), true);
	}

	/**
	 * Also stops the swipe spinner when loading ends. The host activity must be a MainActivity.
	 */
	public void setLoading(boolean loading) {
        this.loading = loading;
		((MainActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(loading);
		if (!loading && refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

    /**
     * Called when the user pulls down to refresh the fragment. If this component is already loading
     * the refresh is discarded.
     */
	@Override
	public void onRefresh() {
        if (!loading) startSync();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Registers again because onPause unregisters. The registration in onCreate covers only
		// the first start.
		serviceManager.registerListener(getClassKey(), this);
		// Notify the service manager about the tag after the listener has been linked up
		serviceManager.notifyTag(getClassKey());
	}

	@Override
	public void onPause() {
		serviceManager.unregisterListener(getClassKey());
		// After unregistering, no ending code can reach this fragment, so the progress indicator
		// is cleared here.
		setLoading(false);
		super.onPause();
	}
}
