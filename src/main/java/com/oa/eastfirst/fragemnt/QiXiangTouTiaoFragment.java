/*
 * Hosts four tabbed pages in a RuleViewPager with a PagerTab header. The first onCreateView
 * inflates the layout, then builds the titles, then one child fragment per title index, then the
 * pager and tab. That order matters because each step reads the lists the step before it filled.
 * The root view is cached and reused on later calls. The third page is kept in wuYuFragment so
 * dispatchIntent can pass it an Intent, and onDetach clears the support Fragment's child-manager
 * field by reflection.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eastweather.R;
import com.oa.eastfirst.adapter.QiXiangAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.StatusBarHelper;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.qixiangzixun.QixiangHomepage;
import com.oa.eastfirst.qixiangzixun.QixiangMeiriyubao;
import com.oa.eastfirst.ui.widget.PagerTab;
import com.oa.eastfirst.ui.widget.RuleViewPager;
import com.oa.eastfirst.ui.widget.ViewPagerHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 气象头条
 *
 */
public class QiXiangTouTiaoFragment extends Fragment{
    PagerTab pagerTab;
    RuleViewPager viewPager;
    ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<TitleInfo>  titles = new ArrayList<>();
    QiXiangAdapter adapter;
    StatusBarHelper  statusBarHelper ;
    View rootView ;
    QiXiangWuYuFragment wuYuFragment;

    /**
     * Returns null until onCreateView has run initViews.
     */
    public RuleViewPager getViewPager(){
        return viewPager ;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.qixiang_layout, null);
            initTitles();
            initFragments();
            initViews();
        } else {
               if (rootView.getParent() != null)
                    ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        return rootView;
    }


    private void initViews() {
        pagerTab = (PagerTab) rootView.findViewById(R.id.pagertab);
        viewPager = (RuleViewPager) rootView.findViewById(R.id.viewpager);
        // Uses the child fragment manager, so the pages are nested under this fragment.
        adapter = new QiXiangAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        new ViewPagerHelper(getActivity()).attachTo(viewPager);
        // Passes a quarter of BaseApplication.screenWidth along with the pager and the page list.
        pagerTab.setup(viewPager, fragments, BaseApplication.screenWidth/4);
        pagerTab.setOnPageChangeListener(pageChangeListener);
        // On API 19 and above the tab gets a top margin equal to the status bar height. The new
        // WRAP_CONTENT params replace the ones from the layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(statusBarHelper == null){
                statusBarHelper = new StatusBarHelper(getActivity());
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, statusBarHelper.getStatusBarHeight(), 0, 0);
            pagerTab.setLayoutParams(lp);
        }
    }

    private void initFragments(){
        // Title indexes 0 to 3 each map to a fixed page type, so the page order must match the
        // order in initTitles.
        for(int i =0;i<titles.size();i++){
            
            if(i == 0){
                fragments.add(new QixiangHomepage(this));
            }
            else if(i == 1){
                    fragments.add(new QixiangMeiriyubao());
            }else if(i == 2){
                    wuYuFragment = new QiXiangWuYuFragment();
                    fragments.add(wuYuFragment);
            }else if(i ==  3){
                fragments.add(new ShiJinSuiPaiFragment());
            }

        }
    }


    private void initTitles(){
        TitleInfo headlineTitle = new TitleInfo();
        headlineTitle.setName("气象头条");
        titles.add(headlineTitle);
        
        TitleInfo dailyForecastTitle = new TitleInfo();
        dailyForecastTitle.setName("每日预报");
        titles.add(dailyForecastTitle);
        
        TitleInfo videoTitle = new TitleInfo();
        videoTitle.setName("气象物语");
        titles.add(videoTitle);

        TitleInfo photoTitle = new TitleInfo();
        photoTitle.setName("实景随拍");
        titles.add(photoTitle);

    }
    
    /**
     * Created with the fragment; initViews registers it on the tab, not directly on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new QiXiangPageChangeListener(this);

    /**
     * onCreateView must have run first, because wuYuFragment is assigned only in initFragments.
     */
    public void dispatchIntent(Intent data){
        wuYuFragment.restorePlaybackPosition(data);

    }

    /*
     * 通过反射清空子FragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Either reflection failure is rethrown as a RuntimeException instead of being
            // ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

   

}
