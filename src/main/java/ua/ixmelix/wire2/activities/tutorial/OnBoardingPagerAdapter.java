package ua.ixmelix.wire2.activities.tutorial;

import a.j.a.y;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The page count is fixed at construction; each position's fragment comes from
 * TutorialFragment.factory.
 */
public final class OnBoardingPagerAdapter extends y {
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
