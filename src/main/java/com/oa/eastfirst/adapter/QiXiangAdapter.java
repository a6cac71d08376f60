/*
 * Pages the given fragments in a FragmentPagerAdapter and takes each tab title from the TitleInfo
 * at the same index.
 */
package com.oa.eastfirst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oa.eastfirst.domain.TitleInfo;

import java.util.ArrayList;

/**
 * The headline tab's pages, each with its title.
 */
public class QiXiangAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. Since getCount counts fragments only, titles needs at least
     * as many entries.
     */
    private final ArrayList<Fragment> fragments;
    private final ArrayList<TitleInfo> titles;

    public QiXiangAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<TitleInfo> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
