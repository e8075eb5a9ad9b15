/*
 * Holds typed references to 25 views of the calc layout, so code can reach the amount and
 * startpoint inputs, the two buttons, the percentage radio buttons and their group, the round-up
 * switch and the result text without its own findViewById calls. Callers either use an inflate
 * method, which builds the tree and passes it to bind, or pass an existing tree straight to bind.
 * bind finds all 25 views before it calls the private constructor, so an instance always has every
 * field filled. The root ScrollView is kept private and returned by getRoot.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import norlavex.com.cn.demo.R;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one tree
 * it was bound to; a newly inflated tree needs a new instance.
 */
public final class CalcBinding implements ViewBinding {
  /**
   * Must be a ScrollView, because bind casts the given root to that type before constructing.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout amount;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final Button calc1;

  @NonNull
  public final Button calc2;

  @NonNull
  public final ImageView iconAmount;

  @NonNull
  public final ImageView iconRoundUp;

  @NonNull
  public final ImageView iconServiceQuestion;

  @NonNull
  public final ImageView iconStartpoint;

  /**
   * One of nine RadioButton fields. The twenty-percent option is named in words, so it sorts after
   * option95Percent in both the field list and bind's lookup order.
   */
  @NonNull
  public final RadioButton option30Percent;

  @NonNull
  public final RadioButton option40Percent;

  @NonNull
  public final RadioButton option50Percent;

  @NonNull
  public final RadioButton option60Percent;

  @NonNull
  public final RadioButton option70Percent;

  @NonNull
  public final RadioButton option80Percent;

  @NonNull
  public final RadioButton option90Percent;

  @NonNull
  public final RadioButton option95Percent;

  @NonNull
  public final RadioButton optionTwentyPercent;

  @NonNull
  public final SwitchMaterial roundUpSwitch;

  @NonNull
  public final TextView serviceQuestion;

  @NonNull
  public final TextInputLayout startpoint;

  @NonNull
  public final TextInputLayout startpoint2;

  @NonNull
  public final TextInputEditText startpoint2EditText;

  @NonNull
  public final TextInputEditText startpointEditText;

  @NonNull
  public final RadioGroup tipOptions;

  @NonNull
  public final TextView tipResult;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * Many parameters share a type, such as the nine RadioButtons, so a swapped argument in bind
   * would still compile; keep the order in step with bind's constructor call.
   */
  private CalcBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout amount,
      @NonNull TextInputEditText amountEditText, @NonNull Button calc1, @NonNull Button calc2,
      @NonNull ImageView iconAmount, @NonNull ImageView iconRoundUp,
      @NonNull ImageView iconServiceQuestion, @NonNull ImageView iconStartpoint,
      @NonNull RadioButton option30Percent, @NonNull RadioButton option40Percent,
      @NonNull RadioButton option50Percent, @NonNull RadioButton option60Percent,
      @NonNull RadioButton option70Percent, @NonNull RadioButton option80Percent,
      @NonNull RadioButton option90Percent, @NonNull RadioButton option95Percent,
      @NonNull RadioButton optionTwentyPercent, @NonNull SwitchMaterial roundUpSwitch,
      @NonNull TextView serviceQuestion, @NonNull TextInputLayout startpoint,
      @NonNull TextInputLayout startpoint2, @NonNull TextInputEditText startpoint2EditText,
      @NonNull TextInputEditText startpointEditText, @NonNull RadioGroup tipOptions,
      @NonNull TextView tipResult) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountEditText = amountEditText;
    this.calc1 = calc1;
    this.calc2 = calc2;
    this.iconAmount = iconAmount;
    this.iconRoundUp = iconRoundUp;
    this.iconServiceQuestion = iconServiceQuestion;
    this.iconStartpoint = iconStartpoint;
    this.option30Percent = option30Percent;
    this.option40Percent = option40Percent;
    this.option50Percent = option50Percent;
    this.option60Percent = option60Percent;
    this.option70Percent = option70Percent;
    this.option80Percent = option80Percent;
    this.option90Percent = option90Percent;
    this.option95Percent = option95Percent;
    this.optionTwentyPercent = optionTwentyPercent;
    this.roundUpSwitch = roundUpSwitch;
    this.serviceQuestion = serviceQuestion;
    this.startpoint = startpoint;
    this.startpoint2 = startpoint2;
    this.startpoint2EditText = startpoint2EditText;
    this.startpointEditText = startpointEditText;
    this.tipOptions = tipOptions;
    this.tipResult = tipResult;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get ScrollView methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent type to build LayoutParams
   * from; use the three-argument form when the parent is known.
   */
  @NonNull
  public static CalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static CalcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed while attachToRoot stays false: LayoutInflater builds
    // LayoutParams of the parent's type for root, and it returns root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown with root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView and which contains all 25 ids. Lookups stop at
   * the first miss, so only one missing id is reported even when several are absent.
   */
  @NonNull
  public static CalcBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when a view was not found.
    missingId: {
      // Lookups follow the alphabetical order of the field names. If both amount and tip_result
      // were absent, the error would name amount.
      id = R.id.amount;
      // The typed local makes Java cast the generic result. A view with this id but of another
      // type therefore fails here with ClassCastException, not with the missing-view message.
      TextInputLayout amount = ViewBindings.findChildViewById(rootView, R.id.amount);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_edit_text;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, R.id.amount_edit_text);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.calc1;
      Button calc1 = ViewBindings.findChildViewById(rootView, R.id.calc1);
      if (calc1 == null) {
        break missingId;
      }

      id = R.id.calc2;
      Button calc2 = ViewBindings.findChildViewById(rootView, R.id.calc2);
      if (calc2 == null) {
        break missingId;
      }

      id = R.id.icon_amount;
      ImageView iconAmount = ViewBindings.findChildViewById(rootView, R.id.icon_amount);
      if (iconAmount == null) {
        break missingId;
      }

      id = R.id.icon_round_up;
      ImageView iconRoundUp = ViewBindings.findChildViewById(rootView, R.id.icon_round_up);
      if (iconRoundUp == null) {
        break missingId;
      }

      id = R.id.icon_service_question;
      ImageView iconServiceQuestion = ViewBindings.findChildViewById(rootView, R.id.icon_service_question);
      if (iconServiceQuestion == null) {
        break missingId;
      }

      id = R.id.icon_startpoint;
      ImageView iconStartpoint = ViewBindings.findChildViewById(rootView, R.id.icon_startpoint);
      if (iconStartpoint == null) {
        break missingId;
      }

      id = R.id.option_30_percent;
      RadioButton option30Percent = ViewBindings.findChildViewById(rootView, R.id.option_30_percent);
      if (option30Percent == null) {
        break missingId;
      }

      id = R.id.option_40_percent;
      RadioButton option40Percent = ViewBindings.findChildViewById(rootView, R.id.option_40_percent);
      if (option40Percent == null) {
        break missingId;
      }

      id = R.id.option_50_percent;
      RadioButton option50Percent = ViewBindings.findChildViewById(rootView, R.id.option_50_percent);
      if (option50Percent == null) {
        break missingId;
      }

      id = R.id.option_60_percent;
      RadioButton option60Percent = ViewBindings.findChildViewById(rootView, R.id.option_60_percent);
      if (option60Percent == null) {
        break missingId;
      }

      id = R.id.option_70_percent;
      RadioButton option70Percent = ViewBindings.findChildViewById(rootView, R.id.option_70_percent);
      if (option70Percent == null) {
        break missingId;
      }

      id = R.id.option_80_percent;
      RadioButton option80Percent = ViewBindings.findChildViewById(rootView, R.id.option_80_percent);
      if (option80Percent == null) {
        break missingId;
      }

      id = R.id.option_90_percent;
      RadioButton option90Percent = ViewBindings.findChildViewById(rootView, R.id.option_90_percent);
      if (option90Percent == null) {
        break missingId;
      }

      id = R.id.option_95_percent;
      RadioButton option95Percent = ViewBindings.findChildViewById(rootView, R.id.option_95_percent);
      if (option95Percent == null) {
        break missingId;
      }

      id = R.id.option_twenty_percent;
      RadioButton optionTwentyPercent = ViewBindings.findChildViewById(rootView, R.id.option_twenty_percent);
      if (optionTwentyPercent == null) {
        break missingId;
      }

      id = R.id.round_up_switch;
      SwitchMaterial roundUpSwitch = ViewBindings.findChildViewById(rootView, R.id.round_up_switch);
      if (roundUpSwitch == null) {
        break missingId;
      }

      id = R.id.service_question;
      TextView serviceQuestion = ViewBindings.findChildViewById(rootView, R.id.service_question);
      if (serviceQuestion == null) {
        break missingId;
      }

      id = R.id.startpoint;
      TextInputLayout startpoint = ViewBindings.findChildViewById(rootView, R.id.startpoint);
      if (startpoint == null) {
        break missingId;
      }

      id = R.id.startpoint2;
      TextInputLayout startpoint2 = ViewBindings.findChildViewById(rootView, R.id.startpoint2);
      if (startpoint2 == null) {
        break missingId;
      }

      id = R.id.startpoint2_edit_text;
      TextInputEditText startpoint2EditText = ViewBindings.findChildViewById(rootView, R.id.startpoint2_edit_text);
      if (startpoint2EditText == null) {
        break missingId;
      }

      // This runs after startpoint2_edit_text because the field names sort that way; the order
      // changes only which id is reported when both are missing.
      id = R.id.startpoint_edit_text;
      TextInputEditText startpointEditText = ViewBindings.findChildViewById(rootView, R.id.startpoint_edit_text);
      if (startpointEditText == null) {
        break missingId;
      }

      id = R.id.tip_options;
      RadioGroup tipOptions = ViewBindings.findChildViewById(rootView, R.id.tip_options);
      if (tipOptions == null) {
        break missingId;
      }

      id = R.id.tip_result;
      TextView tipResult = ViewBindings.findChildViewById(rootView, R.id.tip_result);
      if (tipResult == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type
      // passes all the checks and then fails with ClassCastException.
      return new CalcBinding((ScrollView) rootView, amount, amountEditText, calc1, calc2, iconAmount,
          iconRoundUp, iconServiceQuestion, iconStartpoint, option30Percent, option40Percent,
          option50Percent, option60Percent, option70Percent, option80Percent, option90Percent,
          option95Percent, optionTwentyPercent, roundUpSwitch, serviceQuestion, startpoint,
          startpoint2, startpoint2EditText, startpointEditText, tipOptions, tipResult);
    }
    // Turns the numeric id into its full resource name so the message is readable. If tip_result
    // were absent, this gives "norlavex.com.cn.demo:id/tip_result".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that catches by type must
    // catch that one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
