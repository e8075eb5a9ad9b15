/*
 * Holds a ConstraintLayout-rooted tree from R.layout.activity_bmi along with typed references to
 * nine views inside it: four TextViews, two CardViews, two ImageButtons and one ImageView. inflate
 * creates the tree and passes it to bind. bind can also be called alone on a tree that was
 * inflated elsewhere. bind checks each view in a fixed order and returns a binding only when all
 * nine are present; otherwise it throws with the first missing id.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityBmiBinding implements ViewBinding {
  /**
   * Returned by getRoot, which is the view a caller hands to setContentView or adds to a
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView BmiTitle;

  @NonNull
  public final TextView bmiCategory;

  @NonNull
  public final TextView bmiTips;

  @NonNull
  public final TextView bmiValue;

  @NonNull
  public final CardView bmiresultCardview;

  @NonNull
  public final CardView bmititleCardView;

  @NonNull
  public final ImageButton calculateAgainBtn;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageButton questionBtn;

  private ActivityBmiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView BmiTitle,
      @NonNull TextView bmiCategory, @NonNull TextView bmiTips, @NonNull TextView bmiValue,
      @NonNull CardView bmiresultCardview, @NonNull CardView bmititleCardView,
      @NonNull ImageButton calculateAgainBtn, @NonNull ImageView itemImage,
      @NonNull ImageButton questionBtn) {
    this.rootView = rootView;
    this.BmiTitle = BmiTitle;
    this.bmiCategory = bmiCategory;
    this.bmiTips = bmiTips;
    this.bmiValue = bmiValue;
    this.bmiresultCardview = bmiresultCardview;
    this.bmititleCardView = bmititleCardView;
    this.calculateAgainBtn = calculateAgainBtn;
    this.itemImage = itemImage;
    this.questionBtn = questionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout params, but attachment is left to the following addView.
    // That way bind always receives the layout root, not the parent. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBmiBinding bind(@NonNull View rootView) {
    int id;
    // Each findChildViewById result is checked before the next lookup. The shared id variable is
    // updated before every lookup so that, after a break, it names the view that was missing.
    missingId: {
      id = R.id.Bmi_title;
      TextView BmiTitle = ViewBindings.findChildViewById(rootView, id);
      if (BmiTitle == null) {
        break missingId;
      }

      id = R.id.bmi_category;
      TextView bmiCategory = ViewBindings.findChildViewById(rootView, id);
      if (bmiCategory == null) {
        break missingId;
      }

      id = R.id.bmi_tips;
      TextView bmiTips = ViewBindings.findChildViewById(rootView, id);
      if (bmiTips == null) {
        break missingId;
      }

      id = R.id.bmi_value;
      TextView bmiValue = ViewBindings.findChildViewById(rootView, id);
      if (bmiValue == null) {
        break missingId;
      }

      id = R.id.bmiresult_cardview;
      CardView bmiresultCardview = ViewBindings.findChildViewById(rootView, id);
      if (bmiresultCardview == null) {
        break missingId;
      }

      id = R.id.bmititle_cardView;
      CardView bmititleCardView = ViewBindings.findChildViewById(rootView, id);
      if (bmititleCardView == null) {
        break missingId;
      }

      id = R.id.calculate_again_btn;
      ImageButton calculateAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (calculateAgainBtn == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.question_btn;
      ImageButton questionBtn = ViewBindings.findChildViewById(rootView, id);
      if (questionBtn == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed. If the layout root is not a
      // ConstraintLayout, a ClassCastException is thrown here instead of the missing-view error.
      return new ActivityBmiBinding((ConstraintLayout) rootView, BmiTitle, bmiCategory, bmiTips,
          bmiValue, bmiresultCardview, bmititleCardView, calculateAgainBtn, itemImage, questionBtn);
    }
    // For example, with bmi_tips absent from the layout, the first three lookups succeed, id is
    // left at R.id.bmi_tips, and the exception text ends in "...:id/bmi_tips". The resource name,
    // rather than the raw integer, is what makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
