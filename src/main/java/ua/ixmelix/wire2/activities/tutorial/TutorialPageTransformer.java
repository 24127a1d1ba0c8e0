/*
 * Gives tutorial pages a parallax swipe. While a page is partly on screen, its two images slide at
 * different speeds, its text fades, and the logo fades while shrinking.
 */
package ua.ixmelix.wire2.activities.tutorial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ua.ixmelix.wire2.plus.R;

public class TutorialPageTransformer implements ViewPager.PageTransformer {
   @Override
   public void transformPage(View page, float position) {
      // Pages are expected to carry their index as an Integer tag
      ((Integer)page.getTag()).intValue();
      float offset = page.getWidth() * position;
      float absPosition = Math.abs(position);
      View target;
      // Only pages strictly between -1 and 1, and not exactly centred at 0, are changed. Example:
      // width 1000 and position 0.25 give offset 250, images moved by 100 and 50, and text alpha
      // and logo scale of 0.5.
      if (!(position <= -1.0F) && !(position >= 1.0F) && position != 0.0F) {
         target = page.findViewById(R.id.imageTutorial1);
         if (target != null) {
            target.setTranslationX(0.4F * offset);
         }

         target = page.findViewById(R.id.imageTutorial2);
         if (target != null) {
            target.setTranslationX(offset * 0.2F);
         }

         target = page.findViewById(R.id.textTutorial);
         if (target != null) {
            target.setAlpha(1.0F - absPosition * 2.0F);
         }

         View logo = page.findViewById(R.id.imageLogo);
         if (logo != null) {
            float scale = 1.0F - absPosition * 2.0F;
            logo.setScaleX(scale);
            logo.setScaleY(scale);
            logo.setAlpha(scale);
         }
      }

   }
}
