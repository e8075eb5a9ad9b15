/*
 * Binds R.layout.activity_main and keeps typed references to a FrameLayout, two ComposeViews, a
 * WebView, a ProgressBar, an ImageView and a RelativeLayout inside its ConstraintLayout root. The
 * ids come from two R classes: the demo package's own and norlavex.com.cn.R. The layout must carry
 * ids from both sets. inflate builds the tree and calls bind, and bind refuses to construct the
 * object unless all seven views are found.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlavex.com.cn.demo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field shares its name with the FrameLayout type. Java tells the two apart by context, so
   * declarations such as the local in bind compile as written.
   */
  @NonNull
  public final FrameLayout FrameLayout;

  /**
   * Two separate ComposeView hosts; the binding only locates them, and any composable content is
   * set by whoever holds the binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final ImageView imgvNetworkError;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout overlayView;

  @NonNull
  public final WebView webView2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout FrameLayout, @NonNull ComposeView composeView,
      @NonNull ComposeView composeView2, @NonNull ImageView imgvNetworkError,
      @NonNull ProgressBar loading, @NonNull RelativeLayout overlayView,
      @NonNull WebView webView2) {
    this.rootView = rootView;
    this.FrameLayout = FrameLayout;
    this.composeView = composeView;
    this.composeView2 = composeView2;
    this.imgvNetworkError = imgvNetworkError;
    this.loading = loading;
    this.overlayView = overlayView;
    this.webView2 = webView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation so that the value returned, and passed to
    // bind, is the layout root rather than the parent. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup. After a break it identifies the first view
    // that could not be found, whichever R class that id came from.
    missingId: {
      id = R.id.FrameLayout;
      FrameLayout FrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayout == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.compose_view2;
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);
      if (composeView2 == null) {
        break missingId;
      }

      // This id and those for overlayView and webView2 come from norlavex.com.cn.R, not the demo
      // package's R. The views in this layout must carry those exact values, or the lookup returns
      // null and bind() throws.
      id = norlavex.com.cn.R.id.imgv_network_error;
      ImageView imgvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (imgvNetworkError == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = norlavex.com.cn.R.id.overlayView;
      RelativeLayout overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = norlavex.com.cn.R.id.webView2;
      WebView webView2 = ViewBindings.findChildViewById(rootView, id);
      if (webView2 == null) {
        break missingId;
      }

      // All seven views exist when this line runs; the cast to ConstraintLayout is the last
      // remaining requirement on the tree.
      return new ActivityMainBinding((ConstraintLayout) rootView, FrameLayout, composeView,
          composeView2, imgvNetworkError, loading, overlayView, webView2);
    }
    // For example, with loading absent, id is R.id.loading and the message ends in
    // "...:id/loading". overlayView and webView2 are not checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
