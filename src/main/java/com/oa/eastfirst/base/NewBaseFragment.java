package com.oa.eastfirst.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.LoadingPage;
import com.oa.eastfirst.ui.widget.ToastUtil;

/**
 * Base of the list pages. A page that builds its own view returns it from oninitCenterView; a page
 * that returns null there is shown in a LoadingPage, which loads through onLoad(String) off the UI
 * thread once baseShow is called and then shows onSuccessedView, the error or the empty view.
 */
public abstract class NewBaseFragment extends Fragment {
    protected LoadingPage loadingPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View centerView = oninitCenterView(inflater, container, savedInstanceState);
        if (centerView != null) {
            return centerView;
        }
        if (loadingPage == null) {
            loadingPage = new LoadingPage(getActivity()) {
                @Override
                public View onCreateSuccessedView() {
                    return onSuccessedView();
                }

                @Override
                public void refreshListView() {
                    NewBaseFragment.this.refreshListView();
                }

                @Override
                public PageState onLoad(String flag) {
                    return NewBaseFragment.this.onLoad(flag);
                }
            };
        } else if (loadingPage.getParent() != null) {
            ((ViewGroup) loadingPage.getParent()).removeView(loadingPage);
        }
        return loadingPage;
    }

    /** Starts the load of a LoadingPage page. */
    public void baseShow(String flag) {
        loadingPage.show(flag);
    }

    /** A list's load ended; when it failed with nothing to show, the user is told. */
    public void onLoad(boolean loaded) {
        if (!loaded && getActivity() != null) {
            ToastUtil.show(getActivity(), getString(R.string.internet_cannot_use), Toast.LENGTH_SHORT);
        }
    }

    public abstract View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void refreshListView();

    public abstract void onRefresh();

    public abstract void getData();

    public abstract LoadingPage.PageState onLoad(String flag);

    public abstract View onSuccessedView();
}
