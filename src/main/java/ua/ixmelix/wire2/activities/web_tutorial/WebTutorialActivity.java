/*
 * Screen that shows the web tutorial in a WebView, loading a fixed page with JavaScript enabled at
 * 100 percent initial scale. Views are found through a lazily built id-to-view cache, and the
 * presenter is created together with the activity.
 */
package ua.ixmelix.wire2.activities.web_tutorial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.activities.base.BaseView;
import ua.ixmelix.wire2.plus.R;

public final class WebTutorialActivity extends BaseActivity<BaseView, WebTutorialPresenter> {
   private WebTutorialPresenter presenter;
   private HashMap viewCache;

   @Override
   public WebTutorialPresenter getPresenter() {
      return this.presenter;
   }

   @Override
   public View findCachedViewById(int id) {
      // The map is created on first lookup. A miss calls findViewById and stores the result, even
      // null; a stored null is looked up again on the next call because get returns null for it.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   @SuppressLint({"SetJavaScriptEnabled"})
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ((WebView)this.findCachedViewById(ua.ixmelix.wire2.ResourceIds.webViewTutorial)).loadUrl("https://www.vendor.example/app");
      WebView webView = (WebView)this.findCachedViewById(ua.ixmelix.wire2.ResourceIds.webViewTutorial);
      Intrinsics.checkExpressionValueIsNotNull(webView, "webViewTutorial");
      WebSettings settings = webView.getSettings();
      Intrinsics.checkExpressionValueIsNotNull(settings, "webViewTutorial.settings");
      settings.setJavaScriptEnabled(true);
      ((WebView)this.findCachedViewById(ua.ixmelix.wire2.ResourceIds.webViewTutorial)).setInitialScale(100);
   }

    public WebTutorialActivity() {
      // Passes the layout id to BaseActivity and builds the presenter here, the only place it is
      // assigned, so getPresenter returns it from construction on.
      super(R.layout.activity_web_tutorial);
      this.presenter = new WebTutorialPresenter();
   }
}
