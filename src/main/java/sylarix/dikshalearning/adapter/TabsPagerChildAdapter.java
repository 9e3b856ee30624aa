/*
 * Serves a tab screen's pages from a fixed list of fragments. FragmentPagerAdapter calls getItem
 * only when the manager has no fragment yet for that position. Once a page is added, replacing the
 * fragment at that position in the list changes nothing.
 */
package sylarix.dikshalearning.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab screen, in tab order.
 */
public class TabsPagerChildAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TabsPagerChildAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
