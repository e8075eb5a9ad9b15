/*
 * Wraps the view tree inflated from R.layout.activity_beautyday and keeps typed references to
 * seven views inside it. Both inflate overloads end in bind, and callers that already hold an
 * inflated tree can call bind directly. bind looks up each id in a fixed order and builds the
 * instance only when every view is found. All references are final, so an instance stays tied to
 * the single tree it was built from.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlavex.com.cn.demo.R;

public final class ActivityBeautydayBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it receives to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton LuckImageButton;

  @NonNull
  public final CardView beautydayresultCardview;

  @NonNull
  public final CardView beautydaytitleCardView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageViewBar;

  @NonNull
  public final TextView lucktextView;

  @NonNull
  public final ImageView star;

  private ActivityBeautydayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton LuckImageButton, @NonNull CardView beautydayresultCardview,
      @NonNull CardView beautydaytitleCardView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageViewBar, @NonNull TextView lucktextView, @NonNull ImageView star) {
    this.rootView = rootView;
    this.LuckImageButton = LuckImageButton;
    this.beautydayresultCardview = beautydayresultCardview;
    this.beautydaytitleCardView = beautydaytitleCardView;
    this.frameLayout = frameLayout;
    this.imageViewBar = imageViewBar;
    this.lucktextView = lucktextView;
    this.star = star;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautydayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautydayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can give the root matching layout params.
    // Attaching happens by hand afterwards, because inflating with attach set to true would return
    // the parent rather than the layout root that bind needs. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_beautyday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautydayBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed. Reaching
    // the return inside the block proves that all seven views were found.
    missingId: {
      id = R.id.LuckImageButton;
      ImageButton LuckImageButton = ViewBindings.findChildViewById(rootView, id);
      if (LuckImageButton == null) {
        break missingId;
      }

      id = R.id.beautydayresult_cardview;
      CardView beautydayresultCardview = ViewBindings.findChildViewById(rootView, id);
      if (beautydayresultCardview == null) {
        break missingId;
      }

      id = R.id.beautydaytitle_cardView;
      CardView beautydaytitleCardView = ViewBindings.findChildViewById(rootView, id);
      if (beautydaytitleCardView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageViewBar;
      ImageView imageViewBar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBar == null) {
        break missingId;
      }

      id = R.id.lucktextView;
      TextView lucktextView = ViewBindings.findChildViewById(rootView, id);
      if (lucktextView == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      return new ActivityBeautydayBinding((ConstraintLayout) rootView, LuckImageButton,
          beautydayresultCardview, beautydaytitleCardView, frameLayout, imageViewBar, lucktextView,
          star);
    }
    // Reached only after a break. For example, if star is absent, id is R.id.star and the message
    // ends with a name of the form "...:id/star". Views later in the order are never checked, so
    // only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
