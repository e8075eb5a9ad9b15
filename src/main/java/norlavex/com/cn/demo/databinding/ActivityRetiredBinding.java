/*
 * Binds the views of the activity_retired layout, whose root is a ScrollView, to twenty-three
 * typed fields. inflate builds the layout, attaches it to a parent only if asked, and hands it to
 * bind. bind resolves every field by ID through ViewBindings.findChildViewById. If even one ID is
 * absent, no binding is built and bind throws a NullPointerException naming that ID. Because the
 * lookups run in alphabetical order of resource name, the ID reported when several are missing is
 * the first of them in that order.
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
 * Instances come only from bind, so a caller that holds one can use any field without a null
 * check.
 */
public final class ActivityRetiredBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The outer text input container, looked up separately from the edit text inside it under its
   * own ID.
   */
  @NonNull
  public final TextInputLayout amount;

  /**
   * The editable field, kept apart from amount so callers read text without going through the
   * container.
   */
  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final Button calculateButton;

  /**
   * Paired with costOfServiceEditText in the same way that amount is paired with amountEditText.
   */
  @NonNull
  public final TextInputLayout costOfService;

  @NonNull
  public final TextInputEditText costOfServiceEditText;

  @NonNull
  public final ImageView iconAmount;

  @NonNull
  public final ImageView iconCostOfService;

  @NonNull
  public final ImageView iconRoundUp;

  @NonNull
  public final ImageView iconServiceQuestion;

  /**
   * The nine RadioButton fields and the tipOptions RadioGroup are each looked up on their own, so
   * a missing button fails binding even if the group exists.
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

  /**
   * The group is bound as its own field; callers can read the group state here rather than
   * querying each button.
   */
  @NonNull
  public final RadioGroup tipOptions;

  @NonNull
  public final TextView tipResult;

  /**
   * Receives references that bind has already checked, in the same order as the lookups, and does
   * no lookups of its own.
   */
  private ActivityRetiredBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout amount,
      @NonNull TextInputEditText amountEditText, @NonNull Button calculateButton,
      @NonNull TextInputLayout costOfService,
      @NonNull TextInputEditText costOfServiceEditText, @NonNull ImageView iconAmount,
      @NonNull ImageView iconCostOfService, @NonNull ImageView iconRoundUp,
      @NonNull ImageView iconServiceQuestion, @NonNull RadioButton option30Percent,
      @NonNull RadioButton option40Percent, @NonNull RadioButton option50Percent,
      @NonNull RadioButton option60Percent, @NonNull RadioButton option70Percent,
      @NonNull RadioButton option80Percent, @NonNull RadioButton option90Percent,
      @NonNull RadioButton option95Percent, @NonNull RadioButton optionTwentyPercent,
      @NonNull SwitchMaterial roundUpSwitch, @NonNull TextView serviceQuestion,
      @NonNull RadioGroup tipOptions, @NonNull TextView tipResult) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountEditText = amountEditText;
    this.calculateButton = calculateButton;
    this.costOfService = costOfService;
    this.costOfServiceEditText = costOfServiceEditText;
    this.iconAmount = iconAmount;
    this.iconCostOfService = iconCostOfService;
    this.iconRoundUp = iconRoundUp;
    this.iconServiceQuestion = iconServiceQuestion;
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
    this.tipOptions = tipOptions;
    this.tipResult = tipResult;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; with no container, the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent and bind
    // would cast the wrong view to ScrollView. Attaching is done by the explicit addView that
    // follows.
    View root = inflater.inflate(R.layout.activity_retired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetiredBinding bind(@NonNull View rootView) {
    // The ID of the current lookup, reused by the exception message once the labeled block is left
    // by a break.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call and reaching the
    // throw; success leaves only through the return.
    missingId: {
      id = R.id.amount;
      // Like every lookup here, this searches the views below rootView rather than rootView
      // itself.
      TextInputLayout amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_edit_text;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.calculate_button;
      Button calculateButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateButton == null) {
        break missingId;
      }

      id = R.id.cost_of_service;
      TextInputLayout costOfService = ViewBindings.findChildViewById(rootView, id);
      if (costOfService == null) {
        break missingId;
      }

      id = R.id.cost_of_service_edit_text;
      TextInputEditText costOfServiceEditText = ViewBindings.findChildViewById(rootView, id);
      if (costOfServiceEditText == null) {
        break missingId;
      }

      id = R.id.icon_amount;
      ImageView iconAmount = ViewBindings.findChildViewById(rootView, id);
      if (iconAmount == null) {
        break missingId;
      }

      id = R.id.icon_cost_of_service;
      ImageView iconCostOfService = ViewBindings.findChildViewById(rootView, id);
      if (iconCostOfService == null) {
        break missingId;
      }

      id = R.id.icon_round_up;
      ImageView iconRoundUp = ViewBindings.findChildViewById(rootView, id);
      if (iconRoundUp == null) {
        break missingId;
      }

      id = R.id.icon_service_question;
      ImageView iconServiceQuestion = ViewBindings.findChildViewById(rootView, id);
      if (iconServiceQuestion == null) {
        break missingId;
      }

      // The option lookups are ordered by resource name, so option_twenty_percent comes after
      // option_95_percent even though it is listed in the group alongside the others.
      id = R.id.option_30_percent;
      RadioButton option30Percent = ViewBindings.findChildViewById(rootView, id);
      if (option30Percent == null) {
        break missingId;
      }

      id = R.id.option_40_percent;
      RadioButton option40Percent = ViewBindings.findChildViewById(rootView, id);
      if (option40Percent == null) {
        break missingId;
      }

      id = R.id.option_50_percent;
      RadioButton option50Percent = ViewBindings.findChildViewById(rootView, id);
      if (option50Percent == null) {
        break missingId;
      }

      id = R.id.option_60_percent;
      RadioButton option60Percent = ViewBindings.findChildViewById(rootView, id);
      if (option60Percent == null) {
        break missingId;
      }

      id = R.id.option_70_percent;
      RadioButton option70Percent = ViewBindings.findChildViewById(rootView, id);
      if (option70Percent == null) {
        break missingId;
      }

      id = R.id.option_80_percent;
      RadioButton option80Percent = ViewBindings.findChildViewById(rootView, id);
      if (option80Percent == null) {
        break missingId;
      }

      id = R.id.option_90_percent;
      RadioButton option90Percent = ViewBindings.findChildViewById(rootView, id);
      if (option90Percent == null) {
        break missingId;
      }

      id = R.id.option_95_percent;
      RadioButton option95Percent = ViewBindings.findChildViewById(rootView, id);
      if (option95Percent == null) {
        break missingId;
      }

      id = R.id.option_twenty_percent;
      RadioButton optionTwentyPercent = ViewBindings.findChildViewById(rootView, id);
      if (optionTwentyPercent == null) {
        break missingId;
      }

      id = R.id.round_up_switch;
      SwitchMaterial roundUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roundUpSwitch == null) {
        break missingId;
      }

      id = R.id.service_question;
      TextView serviceQuestion = ViewBindings.findChildViewById(rootView, id);
      if (serviceQuestion == null) {
        break missingId;
      }

      id = R.id.tip_options;
      RadioGroup tipOptions = ViewBindings.findChildViewById(rootView, id);
      if (tipOptions == null) {
        break missingId;
      }

      id = R.id.tip_result;
      TextView tipResult = ViewBindings.findChildViewById(rootView, id);
      if (tipResult == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; the earlier lookups do not check it, so
      // a different root would fail here after all twenty-two lookups succeed.
      return new ActivityRetiredBinding((ScrollView) rootView, amount, amountEditText,
          calculateButton, costOfService, costOfServiceEditText, iconAmount, iconCostOfService,
          iconRoundUp, iconServiceQuestion, option30Percent, option40Percent, option50Percent,
          option60Percent, option70Percent, option80Percent, option90Percent, option95Percent,
          optionTwentyPercent, roundUpSwitch, serviceQuestion, tipOptions, tipResult);
    }
    // Converts the stored numeric ID to its resource name. For example, a missing tip_result gives
    // a message ending in that name with its package and type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
