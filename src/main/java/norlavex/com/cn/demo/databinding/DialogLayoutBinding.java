/*
 * Binds the dialog_layout tree to typed fields: a name EditText and ok and cancel buttons under a
 * RelativeLayout root. inflate passes the new tree to bind, which finds the three views in order
 * and constructs an instance only when all are present.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlavex.com.cn.demo.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText enterName;

  @NonNull
  public final Button ok;

  /**
   * Private; only bind calls it, once all three views have been found.
   */
  private DialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull EditText enterName, @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.enterName = enterName;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root itself is returned; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out here and skips the return. If both cancel and ok were missing,
    // only cancel would be reported.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.enter_name;
      EditText enterName = ViewBindings.findChildViewById(rootView, R.id.enter_name);
      if (enterName == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type fails with
      // ClassCastException.
      return new DialogLayoutBinding((RelativeLayout) rootView, cancel, enterName, ok);
    }
    // Gives a readable name, e.g. "norlavex.com.cn.demo:id/ok" when ok is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
