/*
 * Supplies a pager with fragments and tab titles kept in two parallel lists. addFragment appends
 * to both, so index i pairs the i-th fragment with the i-th title, and getCount counts the
 * fragments.
 */
package com.renvolix.trapmix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> arrFrm = new ArrayList<>();
    private ArrayList<String> arrTitle = new ArrayList<>();
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return arrFrm.get(position);
    }
    /**
     * Appends without notifying the pager. getItem and getPageTitle throw
     * IndexOutOfBoundsException for a position past the end.
     */
    public void addFragment(Fragment frm, String title) {
        arrFrm.add(frm);
        arrTitle.add(title);
    }

    @Override
    public int getCount() {
        return arrFrm.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return arrTitle.get(position);
    }
}
