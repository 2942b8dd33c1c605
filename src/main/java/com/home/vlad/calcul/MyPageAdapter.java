/*
 * Supplies a ViewPager with pages from a caller-supplied list of fragments. The list is read on
 * every count and item request, and the pager's state-saving base class creates and destroys the
 * views.
 */
package com.home.vlad.calcul;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> listPage = new ArrayList<>();
    public int currentPosition;

    public MyPageAdapter(FragmentManager fm, List<Fragment> listPage) {
        super(fm);
        this.listPage = listPage;
    }

    @Override
    public int getCount() {
        return listPage.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Records the last position the pager asked for, which may be an offscreen neighbour
        // rather than the visible page.
        currentPosition = position;
        return listPage.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null adds no fragment states to the pager's saved instance state.
        return null;
    }
}
