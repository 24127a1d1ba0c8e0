/*
 * Onboarding pager whose page count comes from a list of seven colours built in onCreate. onCreate
 * must run first, because the adapter, the skip button and getPageColorList all need pageColorList
 * and raise an uninitialized-property error while it is null. currentPage is the shared position
 * that the next and skip buttons change before moving the pager with animation. The finish button
 * opens the login screen in a new task and closes onboarding, and onDestroy clears the
 * tutorial-shown flag on TutorialFragment's factory.
 */
package ua.ixmelix.wire2.activities.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.plus.R;

public final class OnBoardingActivity extends AppCompatActivity {
    /**
     * Index the pager was last sent to by the buttons or by setCurrentPage; starts at 0.
     */
    private int currentPage;
    /**
     * Public and null until onCreate fills it; its length sets the page count.
     */
    public int[] pageColorList;
    private HashMap viewCache;

    /**
     * Resolves a colour resource to an int through the given context's resources.
     */
    private final int getColorRes(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    // Static setter for the current page index.
    public static final void setCurrentPage(OnBoardingActivity activity, int page) {
        activity.currentPage = page;
    }

    public final int[] getPageColorList() {
        int[] pageColors = this.pageColorList;
        if (pageColors == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageColorList");
            throw null;
        }
        return pageColors;
    }

    /**
     * Lookups try the id map first; a miss, including a stored null, falls back to findViewById
     * and caches what it returns.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        viewCache.put(id, view);
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);
        // Index 0 holds colorTutorial6 and index 6 holds colorTutorial0, so the list runs in
        // reverse resource order.
        int[] colors = new int[7];
        colors[0] = getColorRes(this, R.color.colorTutorial6);
        colors[1] = getColorRes(this, R.color.colorTutorial5);
        colors[2] = getColorRes(this, R.color.colorTutorial4);
        colors[3] = getColorRes(this, R.color.colorTutorial3);
        colors[4] = getColorRes(this, R.color.colorTutorial2);
        colors[5] = getColorRes(this, R.color.colorTutorial1);
        colors[6] = getColorRes(this, R.color.colorTutorial0);
        this.pageColorList = colors;
        // Each pager setup step looks the pager up again through the cache and skips itself if the
        // view is missing.
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
        if (viewPager != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
            int[] pageColors = this.pageColorList;
            if (pageColors != null) {
                // Seven colours give an adapter of seven pages, positions 0 to 6.
                viewPager.setAdapter(new OnBoardingPagerAdapter(fragmentManager, pageColors.length));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pageColorList");
                throw null;
            }
        }
        ViewPager pagerForTransformer = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
        if (pagerForTransformer != null) {
            pagerForTransformer.setPageTransformer(false, new TutorialPageTransformer());
        }
        ViewPager pagerForPageLimit = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
        if (pagerForPageLimit != null) {
            pagerForPageLimit.setOffscreenPageLimit(0);
        }
        ViewPager pagerForListener = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
        if (pagerForListener != null) {
            pagerForListener.addOnPageChangeListener(new OnBoardingPageListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TutorialFragment.factory.setTutorialShown(false);
    }

    public final void onSkipButton(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        int[] pageColors = this.pageColorList;
        if (pageColors != null) {
            // With seven colours this sets currentPage to 6, the last position, and jumps there
            // with animation.
            this.currentPage = pageColors.length - 1;
            ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
            if (viewPager != null) {
                viewPager.setCurrentItem(this.currentPage, true);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pageColorList");
        throw null;
    }

    public final void onNextButton(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Moves one page forward from currentPage; for example, from page 2 the pager is sent to
        // page 3.
        this.currentPage++;
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.onboardingViewpager);
        if (viewPager != null) {
            viewPager.setCurrentItem(this.currentPage, true);
        }
    }

    public final void onFinishButton(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen starts a fresh task, so Back does not return to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The fade animations apply to the switch to the login screen; finish then removes
        // onboarding.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
