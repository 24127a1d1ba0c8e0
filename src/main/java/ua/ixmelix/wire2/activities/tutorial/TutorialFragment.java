/*
 * Builds one page of the onboarding pager from its page index. Page 0 gets the first layout, pages
 * 1 to 5 show a pair of images with slide text, and the page after those shows a support phone
 * number that can be dialled. onCreate reads the page and background colour from the arguments,
 * onCreateView picks the layout and fills it, and onViewCreated paints the background. Coroutines
 * run on the main thread under a job owned by each fragment. A static flag lets only the first
 * page created play the animated text, and a static job is restarted on each visibility change.
 */
package ua.ixmelix.wire2.activities.tutorial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.util.CommonUtils;

public final class TutorialFragment extends androidx.fragment.app.Fragment implements CoroutineScope {

   /**
    * Static, so only one image coroutine exists across all instances. Each new call in setUserVisibleHint
    * cancels the one before it.
    */
   private static Job pendingJob;

   /**
    * Shared factory; the constructor argument is only the Kotlin default-constructor marker and is
    * ignored.
    */
   public static final TutorialFragment.Factory factory = new TutorialFragment.Factory(null);
   /**
    * Parent of every coroutine launched through this scope; onDestroy cancels it.
    */
   private final Job parentJob;
   /**
    * One pair of drawable ids per image page, so page n uses index n - 1. Its length also decides
    * which index counts as the last page.
    */
   private final Pair[] imageResPairs;
   /**
    * Text resource per page, indexed directly by the page number, 0 through 6.
    */
   private final Integer[] slideContentIds;
   private final Map<Integer, Integer> additionalTextIds;
   private int backgroundColor;
   /**
    * Page index from the arguments, or 0 without arguments. It is also stored as the root view's
    * tag, which the page transformer reads.
    */
   private int page;
   /**
    * Shared by all instances. It stays false until the first view is created, after which later
    * pages show their text at once instead of animating it.
    */
   private static boolean tutorialShown;
   private HashMap viewCache;
    public static final class Factory {
      private Factory() {}

      /**
       * Only "page" goes into the arguments. The background colour is then read as 0 in onCreate,
       * because a missing key returns 0.
       */
      public final TutorialFragment newInstance(int page) {
         TutorialFragment fragment = new TutorialFragment();
         Bundle bundle = new Bundle();
         bundle.putInt("page", page);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * Lets callers reset the shared flag, for example to false so the next page created plays
       * the text animation again.
       */
      public final void setTutorialShown(boolean value) {
         TutorialFragment.setTutorialShown(value);
      }

      public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Static accessors that expose the private page index and image pairs outside the class.
    */
   public static final int getPage(TutorialFragment fragment) {
      return fragment.page;
   }

   public static final Pair[] getImageResPairs(TutorialFragment fragment) {
      return fragment.imageResPairs;
   }

   public static final void setTutorialShown(boolean shown) {
      tutorialShown = shown;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   // The coroutines launched in this fragment's scope, the static pendingJob's among them, end with it.
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.parentJob.cancel(null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      View view = null;
      int layout;
      // With five image pairs: page 0 uses the first layout, pages 1 to 5 the base layout, and any
      // other page, such as 6, the last layout.
      if (this.page == 0) {
         layout = R.layout.fragment_tutorial_first;
      } else {
         int max = this.imageResPairs.length;
         layout = 1 > this.page || max < this.page ? R.layout.fragment_tutorial_last : R.layout.fragment_tutorial_base;
      }

      // Inflates with the activity's inflater, so view stays null when no activity is attached;
      // every step below checks for that.
      Activity activity = this.getActivity();
      if (activity != null) {
         LayoutInflater layoutInflater = activity.getLayoutInflater();
         if (layoutInflater != null) {
            view = layoutInflater.inflate(layout, container, false);
         }
      }

      if (view != null) {
         view.setTag(this.page);
      }

      // Only the first fragment to get here since the flag was last cleared schedules the text
      // animation, 500 ms later in this fragment's scope. Every other fragment just makes the text
      // view visible.
      if (!tutorialShown) {
         tutorialShown = true;
         Log.d("TutorialFragment", "fragment_tutorial_first");
         final View textView = view;
         CommonUtils.INSTANCE.launchWithDelay(500L, this, null, continuation -> { TutorialTextCoroutineKt.tutorialTextCoroutine(textView); return Unit.INSTANCE; });
      } else if (view != null) {
         TextView textView = (TextView)view.findViewById(ResourceIds.textTutorial);
         if (textView != null) {
            AppExtensionsKt.makeVisible(textView);
         }
      }

      if (view != null) {
         TextView contentView = (TextView)view.findViewById(ResourceIds.textTutorial);
         if (contentView != null) {
            Context context = this.getContext();
            String content;
            if (context != null) {
               // Slide text looked up by page index; for example, page 3 gives slide_4_content.
               content = context.getString(this.slideContentIds[this.page].intValue());
            } else {
               content = null;
            }

            contentView.setText(content);
         }
      }

      if (view != null) {
         TextView additionalView = (TextView)view.findViewById(ResourceIds.textTutorialAdditional);
         if (additionalView != null) {
            // Only pages 2, 3 and 4 have extra text; on any other page the field is set to null.
            Integer additionalId = this.additionalTextIds.get(this.page);
            String additional;
            if (additionalId != null) {
               int resId = additionalId.intValue();
               Context context = this.getContext();
               if (context != null) {
                  additional = context.getString(resId);
               } else {
                  additional = null;
               }
            } else {
               additional = null;
            }

            additionalView.setText(additional);
         }
      }

      // Image pages run from 1 to imageResPairs.length. Page 3, for example, shows the pair at
      // index 2 in imageTutorial1 and imageTutorial2.
      int current = this.page;
      int count = this.imageResPairs.length;
      if (1 <= current && count >= current) {
         if (view != null) {
            ImageView firstImage = (ImageView)view.findViewById(ResourceIds.imageTutorial1);
            if (firstImage != null) {
               firstImage.setImageResource(((Number)this.imageResPairs[this.page - 1].getFirst()).intValue());
            }
         }

         if (view != null) {
            ImageView secondImage = (ImageView)view.findViewById(ResourceIds.imageTutorial2);
            if (secondImage != null) {
               secondImage.setImageResource(((Number)this.imageResPairs[this.page - 1].getSecond()).intValue());
            }
         }
      } else {
         current = this.page;
         count = this.imageResPairs.length;
         // Only the page right after the image pages (6, with five pairs) gets the phone number.
         // Page 0 keeps just its slide text.
         if (current == count + 1) {
            String country;
            Context context = this.getContext();
            if (context != null) {
               country = AppExtensionsKt.getCountryIso(context);
            } else {
               country = null;
            }

            // The support number shown on the last page depends on the user's country
            String phone;
            if (country != null) {
               // String switch: the case values are the hash codes of the codes compared, and
               // equals guards against hash collisions. The two- and three-letter codes of one
               // country give the same number, and any other code, or no country at all, falls
               // back to the default.
               switch(country.hashCode()) {
               case 3439:
                  if (!country.equals("kz")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "+7 700 000 00 00";
                  }
                  break;
               case 3651:
                  if (!country.equals("ru")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "+7 400 000 00 00";
                  }
                  break;
               case 3724:
                  if (!country.equals("ua")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "0 800 00 00 00";
                  }
                  break;
               case 105956:
                  if (!country.equals("kaz")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "+7 700 000 00 00";
                  }
                  break;
               case 113296:
                  if (!country.equals("rus")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "+7 400 000 00 00";
                  }
                  break;
               case 115868:
                  if (!country.equals("ukr")) {
                     phone = "+38 000 000 00 00";
                  } else {
                     phone = "0 800 00 00 00";
                  }
                  break;
               default:
                  phone = "+38 000 000 00 00";
               }
            } else {
               phone = "+38 000 000 00 00";
            }

            // Link whose text is the phone number, coloured white; clicking the matching text in
            // the view dials that number.
            com.klinker.android.link_builder.Link link = new com.klinker.android.link_builder.Link(phone);
            link.setTextColor(this.getResources().getColor(android.R.color.white));
            link.setOnClickListener(new CallPhoneAction(this, phone));
            if (view != null) {
               TextView contentView = (TextView)view.findViewById(ResourceIds.textTutorial);
               if (contentView != null) {
                  // The number is formatted into slide_7_content before applyLinks runs, so the
                  // link text can be found in what the view shows.
                  contentView.setText(this.getString(R.string.slide_7_content, new Object[]{phone}));
               }
            }

            if (view != null) {
               TextView contentView = (TextView)view.findViewById(ResourceIds.textTutorial);
               if (contentView != null) {
                  com.klinker.android.link_builder.ExtensionsKt.applyLinks(contentView, link);
               }
            }

            if (view != null) {
               // On the last layout, the imageTutorial1 id refers to a FrameLayout that acts as a
               // call button.
               FrameLayout callButton = (FrameLayout)view.findViewById(ResourceIds.imageTutorial1);
               if (callButton != null) {
                  callButton.setOnClickListener(new CallClickListener(this, phone));
               }
            }
         }
      }

      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // The colour read in onCreate is applied to the root ConstraintLayout once the view exists.
      super.onViewCreated(view, savedInstanceState);
      ((ConstraintLayout)view.findViewById(ResourceIds.onboardingFragmentBg)).setBackgroundColor(this.backgroundColor);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      int value;
      // The default tutorial colour applies only when there are no arguments at all, not when only
      // the colour key is missing.
      if (arguments != null) {
         value = arguments.getInt("background_color");
      } else {
         value = this.getResources().getColor(R.color.colorTutorial1);
      }

      this.backgroundColor = value;
      arguments = this.getArguments();
      if (arguments != null) {
         value = arguments.getInt("page");
      } else {
         value = 0;
      }

      this.page = value;
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public kotlin.coroutines.CoroutineContext getCoroutineContext() {
      // Main dispatcher plus parentJob: launched coroutines touch views on the main thread and
      // stop when onDestroy cancels the job.
      return Dispatchers.getMain().plus(this.parentJob);
   }

   @Override
   public void setUserVisibleHint(boolean visible) {
      // Cancels the earlier job before relaunching, so a previous visibility change, even one from
      // another page, cannot finish after a newer one.
      Job job = pendingJob;
      if (job != null) {
         job.cancel(null);
      }

      // Launched before super records the hint; the coroutine is handed the new value directly.
      pendingJob = BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TutorialImageCoroutineKt.tutorialImageCoroutine(scope, this, visible, continuation));
      super.setUserVisibleHint(visible);
   }

    /**
     * The resource tables are built per instance but are identical, so every page indexes the same
     * five pairs and seven texts.
     */
    public TutorialFragment() {
      this.parentJob = JobKt.Job(null);
      this.imageResPairs = new Pair[]{new Pair<>(ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_list_1, ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_list_2), new Pair<>(ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_micro_1, ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_micro_2), new Pair<>(ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_statistic_1, ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_statistic_2), new Pair<>(ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_crm_1, ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_crm_2), new Pair<>(ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_getcall_1, ua.ixmelix.wire2.plus.R.drawable.ic_tutorial_getcall_2)};
      this.slideContentIds = new Integer[]{ua.ixmelix.wire2.plus.R.string.slide_1_content, ua.ixmelix.wire2.plus.R.string.slide_2_content, ua.ixmelix.wire2.plus.R.string.slide_3_content, ua.ixmelix.wire2.plus.R.string.slide_4_content, ua.ixmelix.wire2.plus.R.string.slide_5_content, ua.ixmelix.wire2.plus.R.string.slide_6_content, ua.ixmelix.wire2.plus.R.string.slide_7_content};
      // Extra text shown below the slide content, keyed by page index
      this.additionalTextIds = MapsKt.mapOf(new Pair(Integer.valueOf(3), Integer.valueOf(ua.ixmelix.wire2.plus.R.string.slide_4_additional)),
            new Pair(Integer.valueOf(2), Integer.valueOf(ua.ixmelix.wire2.plus.R.string.slide_3_additional)),
            new Pair(Integer.valueOf(4), Integer.valueOf(ua.ixmelix.wire2.plus.R.string.slide_5_additional)));
   }
}
