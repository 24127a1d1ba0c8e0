package ua.ixmelix.wire2.activities.tutorial

import android.animation.ArgbEvaluator
import android.widget.Button
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import ua.ixmelix.wire2.ResourceIds
import ua.ixmelix.wire2.util.makeGone
import ua.ixmelix.wire2.util.makeVisible

class OnBoardingPageListener(
    private val activity: OnBoardingActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Blends the current page colour toward the next one by the scroll offset. For example, an
        // offset of 0.5 between pages 0 and 1 gives the midpoint colour. On the last page both
        // ends are the same colour, which keeps the index in range.
        val colorUpdate = ArgbEvaluator().evaluate(
            positionOffset,
            activity.pageColorList[position],
            activity.pageColorList[
                if (position == (activity.pageColorList.size - 1)) position else position + 1
            ]
        ) as Int

        activity.findViewById<ViewPager>(ResourceIds.onboardingViewpager)?.setBackgroundColor(colorUpdate)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        OnBoardingActivity.setCurrentPage(activity, position)
        activity.findViewById<PageIndicatorView>(ResourceIds.pageIndicatorView)?.setSelection(position)

        activity.findViewById<ViewPager>(ResourceIds.onboardingViewpager)?.setBackgroundColor(activity.pageColorList[position])

        // Only the last page shows Finish. Every other page shows Skip and Next instead.
        if (position == activity.pageColorList.size - 1) {
            activity.findViewById<Button>(ResourceIds.buttonSkip)?.makeGone()
            activity.findViewById<ImageButton>(ResourceIds.buttonNext)?.makeGone()
            activity.findViewById<Button>(ResourceIds.buttonFinish)?.makeVisible()
        } else {
            activity.findViewById<Button>(ResourceIds.buttonSkip)?.makeVisible()
            activity.findViewById<ImageButton>(ResourceIds.buttonNext)?.makeVisible()
            activity.findViewById<Button>(ResourceIds.buttonFinish)?.makeGone()
        }
    }
}
