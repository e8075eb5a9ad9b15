/*
 * Abstract data-binding type for R.layout.activity_main_eartest, exposing its DrawerLayout and
 * NavigationView. Each static inflate and bind overload passes the layout id to ViewDataBinding's
 * inflateInternal or bind, and the concrete object comes back from that machinery.
 */
package norlavex.com.cn.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import norlavex.com.cn.demo.R;

public abstract class ActivityMainEartestBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * The two views are set once, after super has registered the root and the number of observed
   * fields.
   */
  protected ActivityMainEartestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityMainEartestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil; when none has been set,
    // component is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainEartestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainEartestBinding>inflateInternal(inflater, R.layout.activity_main_eartest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainEartestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorter form with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainEartestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainEartestBinding>inflateInternal(inflater, R.layout.activity_main_eartest, null, false, component);
  }

  public static ActivityMainEartestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainEartestBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in must be the root of an
    // activity_main_eartest tree.
    return (ActivityMainEartestBinding)bind(component, view, R.layout.activity_main_eartest);
  }
}
