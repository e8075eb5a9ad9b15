/*
 * Concrete binding for R.layout.activity_main_eartest. It collects the root DrawerLayout and the
 * NavigationView into a two-slot array and tracks pending work in a single dirty-flag field. The
 * layout declares no variables or observed fields, so executeBindings has no values to push. It
 * only clears the flag that invalidateAll sets.
 */
package norlavex.com.cn.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import norlavex.com.cn.demo.R;

public class ActivityMainEartestBindingImpl extends ActivityMainEartestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps navView's id to slot 1. Slot 0 is the root, which is why mapBindings below is asked
        // for two slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navView, 1);
    }

    /**
     * Starts at -1 so that hasPendingBindings reports true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityMainEartestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree and fills an Object array of size 2 using sViewsWithIds;
        // the private constructor then casts the slots to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainEartestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[1]
            );
        // Clears the root's tag, and setRootTag then records this binding on the root, so later
        // lookups of the root's binding can find it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 0x1 under the lock before requesting a rebind, so a concurrent
            // executeBindings cannot miss it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the dirty bits under the lock. No views are updated, because the layout has
            // no expressions.
            mDirtyFlags = 0;
        }
    }
}
