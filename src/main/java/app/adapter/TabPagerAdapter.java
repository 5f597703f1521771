/*
 * Gives a ViewPager a fixed list of already-created Fragments by index, and the page count is the
 * list size.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {


    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        // The one-argument super constructor keeps the older setUserVisibleHint behavior and does
        // not cap off-screen fragments at STARTED.
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
