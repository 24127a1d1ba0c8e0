/*
 * The subclass passes a layout id to the constructor and supplies the presenter through
 * getPresenter. onCreate also creates the DialogHelper and registers the presenter as a lifecycle
 * observer, whose ON_CREATE handler calls back into setupToolbar. That method finds the toolbar
 * and logos through the lazy view cache. onDestroy unregisters the presenter and cancels the job,
 * ending coroutines launched in this scope.
 */
package ua.ixmelix.wire2.activities.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.core.managers.DialogHelper;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Base for the MVP screens. It sets the layout, attaches itself to its presenter as the view, and
 * supplies a coroutine context built from Dispatchers.getMain() plus its own job.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements CoroutineScope, BaseView {
   private final Job job;
   private HashMap viewCache;
   /**
    * A value of -1 skips setContentView in onCreate.
    */
   private final int layoutId;
   /**
    * Assigned in onCreate; before that getDialogManager throws.
    */
   public DialogHelper dialogManager;
   public static final BaseActivity.Companion companion = new BaseActivity.Companion(null);

   public final DialogHelper getDialogManager() {
      DialogHelper dialogManager = this.dialogManager;
      if (dialogManager == null) {
         // This call always throws; the throw null after it only satisfies the compiler's flow
         // analysis.
         Intrinsics.throwUninitializedPropertyAccessException("dialogManager");
         throw null;
      }

      return dialogManager;
   }

   public abstract P getPresenter();

   @Override
   public void setupToolbar(boolean showHomeButton) {
      Toolbar toolbar = (Toolbar) this.findCachedViewById(ResourceIds.toolbar);
      if (toolbar != null) {
         this.setSupportActionBar(toolbar);
         ActionBar actionBar = this.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton);
         }

         if (showHomeButton) {
            ActionBar homeActionBar = this.getSupportActionBar();
            if (homeActionBar != null) {
               homeActionBar.setDisplayShowHomeEnabled(true);
            }

            ImageView logo = (ImageView) this.findCachedViewById(ResourceIds.imageLogo);
            if (logo != null) {
               AppExtensionsKt.makeGone(logo);
            }

            ImageView logoSimple = (ImageView) this.findCachedViewById(ResourceIds.imageLogoSimple);
            if (logoSimple != null) {
               AppExtensionsKt.makeVisible(logoSimple);
            }
         }
      }

   }

   /**
    * A miss calls findViewById and stores the result, but a stored null reads back as a miss, so
    * an absent view is looked up on every call. Entries are never removed, so a second
    * setContentView would leave views from the old layout in the cache.
    */
   public View findCachedViewById(int id) {
      Map cache = this.viewCache;
      if (cache == null) {
         cache = new HashMap();
         this.viewCache = (HashMap) cache;
      }

      View view = (View) cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         cache.put(id, view);
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int layoutId = this.layoutId;
      if (layoutId != -1) {
         this.setContentView(layoutId);
      }

      this.dialogManager = new DialogHelper(this);
      // Unchecked cast: each subclass must implement its own V, as RecordingAgreementActivity
      // implements AgreementView.
      this.getPresenter().attachView((V) this);
      // Kept after attachView so that doOnCreate finds the view set when ON_CREATE reaches the
      // presenter; in the other order the toolbar setup could be skipped.
      this.getPresenter().observeLifecycle(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.getPresenter().unobserveLifecycle(this);
      // The coroutines launched in this activity's scope end with it.
      this.job.cancel(null);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Integer itemId = item != null ? item.getItemId() : null;
      // The home id comes from the up arrow that setupToolbar enables.
      if (itemId != null && itemId == android.R.id.home) {
         this.onBackPressed();
      }

      // Returns true for every item, so a menu item other than home also counts as handled.
      return true;
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      // Each call builds a new context, but all share one job, so cancelling it in onDestroy
      // covers everything launched from this scope.
      return Dispatchers.getMain().plus(this.job);
   }

   public BaseActivity(int layoutId) {
      this.layoutId = layoutId;
      // Each activity gets its own job, which getCoroutineContext adds to Dispatchers.getMain().
      this.job = JobKt.Job((Job) null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
