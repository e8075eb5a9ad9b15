/*
 * Binds the tree from R.layout.activity_bmi_main and keeps typed references to seventeen views
 * inside it. These include two NumberPickers, a RadioGroup with two RadioButtons, a Button and the
 * app's own VerticalSeekBar. inflate produces the tree and hands it to bind, which looks up the
 * ids one after another. The constructor runs only when every lookup has returned a view; the
 * first absent id stops the search and becomes the exception message. The class only stores the
 * views: any values, listeners or ranges on them are set by code that uses the binding.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlavex.com.cn.demo.R;
import norlavex.com.cn.demo.gongju.bmicalc.VerticalSeekBar;

public final class ActivityBmiMainBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ageCardView;

  @NonNull
  public final TextView ageCounterText;

  @NonNull
  public final TextView ageTitleText;

  @NonNull
  public final Button calculateBtn;

  /**
   * feetPicker and inchPicker are separate pickers, and nothing here sets their minimum or
   * maximum. Their bounds come from the layout or from the caller.
   */
  @NonNull
  public final NumberPicker feetPicker;

  @NonNull
  public final CardView heightCardView;

  @NonNull
  public final TextView heightTitleText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NumberPicker inchPicker;

  @NonNull
  public final RadioButton optionMan;

  @NonNull
  public final RadioButton optionWoman;

  @NonNull
  public final TextView textView;

  /**
   * The group and both of its buttons are bound individually. Callers can therefore ask the group
   * for its checked id or query either button directly.
   */
  @NonNull
  public final RadioGroup tipOptions;

  /**
   * Typed as the app's VerticalSeekBar class. The view with this id must be that class or a
   * subclass, because the lookup result is assigned to this type.
   */
  @NonNull
  public final VerticalSeekBar verticalseekbar;

  @NonNull
  public final CardView weightCardView;

  @NonNull
  public final TextView weightCounterText;

  @NonNull
  public final TextView weightTitleText;

  /**
   * The argument order must match the call at the end of bind one for one. No checks happen here,
   * since bind has already shown that each view is non-null.
   */
  private ActivityBmiMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ageCardView, @NonNull TextView ageCounterText,
      @NonNull TextView ageTitleText, @NonNull Button calculateBtn,
      @NonNull NumberPicker feetPicker, @NonNull CardView heightCardView,
      @NonNull TextView heightTitleText, @NonNull ImageView image,
      @NonNull NumberPicker inchPicker, @NonNull RadioButton optionMan,
      @NonNull RadioButton optionWoman, @NonNull TextView textView,
      @NonNull RadioGroup tipOptions, @NonNull VerticalSeekBar verticalseekbar,
      @NonNull CardView weightCardView, @NonNull TextView weightCounterText,
      @NonNull TextView weightTitleText) {
    this.rootView = rootView;
    this.ageCardView = ageCardView;
    this.ageCounterText = ageCounterText;
    this.ageTitleText = ageTitleText;
    this.calculateBtn = calculateBtn;
    this.feetPicker = feetPicker;
    this.heightCardView = heightCardView;
    this.heightTitleText = heightTitleText;
    this.image = image;
    this.inchPicker = inchPicker;
    this.optionMan = optionMan;
    this.optionWoman = optionWoman;
    this.textView = textView;
    this.tipOptions = tipOptions;
    this.verticalseekbar = verticalseekbar;
    this.weightCardView = weightCardView;
    this.weightCounterText = weightCounterText;
    this.weightTitleText = weightTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmiMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmiMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by the addView below, so bind
    // always gets the layout root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bmi_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBmiMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and the label is left on the first null. With
    // seventeen views, a layout missing several ids still yields a single error, naming whichever
    // of them comes first here.
    missingId: {
      id = R.id.age_cardView;
      CardView ageCardView = ViewBindings.findChildViewById(rootView, id);
      if (ageCardView == null) {
        break missingId;
      }

      id = R.id.age_counter_text;
      TextView ageCounterText = ViewBindings.findChildViewById(rootView, id);
      if (ageCounterText == null) {
        break missingId;
      }

      id = R.id.age_title_text;
      TextView ageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ageTitleText == null) {
        break missingId;
      }

      id = R.id.calculate_btn;
      Button calculateBtn = ViewBindings.findChildViewById(rootView, id);
      if (calculateBtn == null) {
        break missingId;
      }

      id = R.id.feet_picker;
      NumberPicker feetPicker = ViewBindings.findChildViewById(rootView, id);
      if (feetPicker == null) {
        break missingId;
      }

      id = R.id.height_cardView;
      CardView heightCardView = ViewBindings.findChildViewById(rootView, id);
      if (heightCardView == null) {
        break missingId;
      }

      id = R.id.height_title_text;
      TextView heightTitleText = ViewBindings.findChildViewById(rootView, id);
      if (heightTitleText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inch_picker;
      NumberPicker inchPicker = ViewBindings.findChildViewById(rootView, id);
      if (inchPicker == null) {
        break missingId;
      }

      id = R.id.option_man;
      RadioButton optionMan = ViewBindings.findChildViewById(rootView, id);
      if (optionMan == null) {
        break missingId;
      }

      id = R.id.option_woman;
      RadioButton optionWoman = ViewBindings.findChildViewById(rootView, id);
      if (optionWoman == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tip_options;
      RadioGroup tipOptions = ViewBindings.findChildViewById(rootView, id);
      if (tipOptions == null) {
        break missingId;
      }

      // If the view carrying this id is a plain SeekBar or another type, the assignment fails with
      // a ClassCastException rather than the missing-id error.
      id = R.id.verticalseekbar;
      VerticalSeekBar verticalseekbar = ViewBindings.findChildViewById(rootView, id);
      if (verticalseekbar == null) {
        break missingId;
      }

      id = R.id.weight_cardView;
      CardView weightCardView = ViewBindings.findChildViewById(rootView, id);
      if (weightCardView == null) {
        break missingId;
      }

      id = R.id.weight_counter_text;
      TextView weightCounterText = ViewBindings.findChildViewById(rootView, id);
      if (weightCounterText == null) {
        break missingId;
      }

      id = R.id.weight_title_text;
      TextView weightTitleText = ViewBindings.findChildViewById(rootView, id);
      if (weightTitleText == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The root is cast to ConstraintLayout at
      // this point.
      return new ActivityBmiMainBinding((ConstraintLayout) rootView, ageCardView, ageCounterText,
          ageTitleText, calculateBtn, feetPicker, heightCardView, heightTitleText, image,
          inchPicker, optionMan, optionWoman, textView, tipOptions, verticalseekbar, weightCardView,
          weightCounterText, weightTitleText);
    }
    // For example, if weight_counter_text is absent but every earlier id is present, id equals
    // R.id.weight_counter_text. The message then ends in "...:id/weight_counter_text", and
    // weight_title_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
