/*
 * Fixed-size pager adapter: getCount returns the count given at construction, and each position
 * gets a TutorialFragment from the factory's newInstance. OnBoardingActivity passes seven, so
 * positions run from 0 to 6.
 */
package ua.ixmelix.wire2.activities.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    private final int pageCount;

    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.factory.newInstance(position);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    public OnBoardingPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }
}
