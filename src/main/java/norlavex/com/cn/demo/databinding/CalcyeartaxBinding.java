/*
 * Holds typed references to 22 views of the calcyeartax layout: amount and startpoint inputs in
 * plain and year-suffixed forms with their edit texts, a month NumberPicker with its prompt,
 * icons, a round-up switch, one button and a result text. The tree comes from inflate, which
 * passes it to bind, or goes straight to bind. bind finds all 22 views before it calls the private
 * constructor, so no partly filled instance can exist. The root ScrollView is reachable only
 * through getRoot.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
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
 * All fields are final and set once, so an instance always refers to the tree it was bound from;
 * rebinding needs another call to bind.
 */
public final class CalcyeartaxBinding implements ViewBinding {
  /**
   * bind casts the given root to ScrollView, so the layout's top view must be of that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout amount;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final TextInputLayout amountyear;

  @NonNull
  public final TextInputEditText amountyearEditText;

  @NonNull
  public final Button calc1;

  @NonNull
  public final ImageView iconAmount;

  @NonNull
  public final ImageView iconMonth;

  @NonNull
  public final ImageView iconRoundUp;

  @NonNull
  public final ImageView iconStartpoint;

  @NonNull
  public final ImageView iconStartpoint2;

  /**
   * Bound as found; nothing here sets its minimum, maximum or displayed values.
   */
  @NonNull
  public final NumberPicker monthpicker;

  @NonNull
  public final TextView monthplease;

  @NonNull
  public final SwitchMaterial roundUpSwitch;

  @NonNull
  public final TextInputLayout startpoint;

  @NonNull
  public final TextInputLayout startpoint2;

  @NonNull
  public final TextInputEditText startpoint2EditText;

  @NonNull
  public final TextInputLayout startpoint2year;

  @NonNull
  public final TextInputEditText startpoint2yearEditText;

  @NonNull
  public final TextInputEditText startpointEditText;

  @NonNull
  public final TextInputLayout startpointyear;

  @NonNull
  public final TextInputEditText startpointyearEditText;

  @NonNull
  public final TextView tipResult;

  /**
   * Only bind calls this, after every lookup is non-null. Same-typed neighbours such as
   * iconStartpoint and iconStartpoint2, or the four startpoint layouts, would still compile if
   * swapped, so the argument order in bind must match this list.
   */
  private CalcyeartaxBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout amount,
      @NonNull TextInputEditText amountEditText, @NonNull TextInputLayout amountyear,
      @NonNull TextInputEditText amountyearEditText, @NonNull Button calc1,
      @NonNull ImageView iconAmount, @NonNull ImageView iconMonth, @NonNull ImageView iconRoundUp,
      @NonNull ImageView iconStartpoint, @NonNull ImageView iconStartpoint2,
      @NonNull NumberPicker monthpicker, @NonNull TextView monthplease,
      @NonNull SwitchMaterial roundUpSwitch, @NonNull TextInputLayout startpoint,
      @NonNull TextInputLayout startpoint2, @NonNull TextInputEditText startpoint2EditText,
      @NonNull TextInputLayout startpoint2year,
      @NonNull TextInputEditText startpoint2yearEditText,
      @NonNull TextInputEditText startpointEditText, @NonNull TextInputLayout startpointyear,
      @NonNull TextInputEditText startpointyearEditText, @NonNull TextView tipResult) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountEditText = amountEditText;
    this.amountyear = amountyear;
    this.amountyearEditText = amountyearEditText;
    this.calc1 = calc1;
    this.iconAmount = iconAmount;
    this.iconMonth = iconMonth;
    this.iconRoundUp = iconRoundUp;
    this.iconStartpoint = iconStartpoint;
    this.iconStartpoint2 = iconStartpoint2;
    this.monthpicker = monthpicker;
    this.monthplease = monthplease;
    this.roundUpSwitch = roundUpSwitch;
    this.startpoint = startpoint;
    this.startpoint2 = startpoint2;
    this.startpoint2EditText = startpoint2EditText;
    this.startpoint2year = startpoint2year;
    this.startpoint2yearEditText = startpoint2yearEditText;
    this.startpointEditText = startpointEditText;
    this.startpointyear = startpointyear;
    this.startpointyearEditText = startpointyearEditText;
    this.tipResult = tipResult;
  }

  /**
   * Returns the narrower ScrollView type, so no cast is needed to use scrolling methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams built from its layout_ attributes.
   */
  @NonNull
  public static CalcyeartaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it without a
   * check.
   */
  @NonNull
  public static CalcyeartaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the new root, not the parent; the parent is
    // passed only so the root's LayoutParams match its type.
    View root = inflater.inflate(R.layout.calcyeartax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, a bind failure leaves the root already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any tree containing all 22 ids whose root is a ScrollView. The first absent id in
   * lookup order is the only one reported.
   */
  @NonNull
  public static CalcyeartaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block by break and skips the return, so reaching the lines after
    // it means a view was missing.
    missingId: {
      // The lookups run in the alphabetical order of the field names. With both amount and
      // monthpicker absent, amount is the one reported.
      id = R.id.amount;
      TextInputLayout amount = ViewBindings.findChildViewById(rootView, R.id.amount);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_edit_text;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, R.id.amount_edit_text);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amountyear;
      TextInputLayout amountyear = ViewBindings.findChildViewById(rootView, R.id.amountyear);
      if (amountyear == null) {
        break missingId;
      }

      id = R.id.amountyear_edit_text;
      TextInputEditText amountyearEditText = ViewBindings.findChildViewById(rootView, R.id.amountyear_edit_text);
      if (amountyearEditText == null) {
        break missingId;
      }

      id = R.id.calc1;
      Button calc1 = ViewBindings.findChildViewById(rootView, R.id.calc1);
      if (calc1 == null) {
        break missingId;
      }

      id = R.id.icon_amount;
      ImageView iconAmount = ViewBindings.findChildViewById(rootView, R.id.icon_amount);
      if (iconAmount == null) {
        break missingId;
      }

      id = R.id.icon_month;
      ImageView iconMonth = ViewBindings.findChildViewById(rootView, R.id.icon_month);
      if (iconMonth == null) {
        break missingId;
      }

      id = R.id.icon_round_up;
      ImageView iconRoundUp = ViewBindings.findChildViewById(rootView, R.id.icon_round_up);
      if (iconRoundUp == null) {
        break missingId;
      }

      id = R.id.icon_startpoint;
      ImageView iconStartpoint = ViewBindings.findChildViewById(rootView, R.id.icon_startpoint);
      if (iconStartpoint == null) {
        break missingId;
      }

      id = R.id.icon_startpoint2;
      ImageView iconStartpoint2 = ViewBindings.findChildViewById(rootView, R.id.icon_startpoint2);
      if (iconStartpoint2 == null) {
        break missingId;
      }

      // Assigning to a NumberPicker local inserts a cast, so a view with this id of another type
      // throws ClassCastException here.
      id = R.id.monthpicker;
      NumberPicker monthpicker = ViewBindings.findChildViewById(rootView, R.id.monthpicker);
      if (monthpicker == null) {
        break missingId;
      }

      id = R.id.monthplease;
      TextView monthplease = ViewBindings.findChildViewById(rootView, R.id.monthplease);
      if (monthplease == null) {
        break missingId;
      }

      id = R.id.round_up_switch;
      SwitchMaterial roundUpSwitch = ViewBindings.findChildViewById(rootView, R.id.round_up_switch);
      if (roundUpSwitch == null) {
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

      id = R.id.startpoint2year;
      TextInputLayout startpoint2year = ViewBindings.findChildViewById(rootView, R.id.startpoint2year);
      if (startpoint2year == null) {
        break missingId;
      }

      id = R.id.startpoint2year_edit_text;
      TextInputEditText startpoint2yearEditText = ViewBindings.findChildViewById(rootView, R.id.startpoint2year_edit_text);
      if (startpoint2yearEditText == null) {
        break missingId;
      }

      // This comes after the startpoint2 group because "startpoint2" sorts before "startpointE".
      id = R.id.startpoint_edit_text;
      TextInputEditText startpointEditText = ViewBindings.findChildViewById(rootView, R.id.startpoint_edit_text);
      if (startpointEditText == null) {
        break missingId;
      }

      id = R.id.startpointyear;
      TextInputLayout startpointyear = ViewBindings.findChildViewById(rootView, R.id.startpointyear);
      if (startpointyear == null) {
        break missingId;
      }

      id = R.id.startpointyear_edit_text;
      TextInputEditText startpointyearEditText = ViewBindings.findChildViewById(rootView, R.id.startpointyear_edit_text);
      if (startpointyearEditText == null) {
        break missingId;
      }

      id = R.id.tip_result;
      TextView tipResult = ViewBindings.findChildViewById(rootView, R.id.tip_result);
      if (tipResult == null) {
        break missingId;
      }

      // The root cast happens only after all 22 lookups pass, so a root of the wrong type surfaces
      // as ClassCastException, not as a missing-view error.
      return new CalcyeartaxBinding((ScrollView) rootView, amount, amountEditText, amountyear,
          amountyearEditText, calc1, iconAmount, iconMonth, iconRoundUp, iconStartpoint,
          iconStartpoint2, monthpicker, monthplease, roundUpSwitch, startpoint, startpoint2,
          startpoint2EditText, startpoint2year, startpoint2yearEditText, startpointEditText,
          startpointyear, startpointyearEditText, tipResult);
    }
    // Converts the id to a readable name for the message. A missing monthpicker yields
    // "norlavex.com.cn.demo:id/monthpicker".
    String missingId = rootView.getResources().getResourceName(id);
    // A caller catching by type must catch NullPointerException to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
