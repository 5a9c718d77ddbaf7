/*
 * Binds three views from the followed-users layout into the fragment's fields. The constructor
 * looks each one up by id in the given source view and fails if it is missing or of another type.
 * unbind clears those fields and the stored target, so a second unbind throws.
 */
package com.valdafen.wm.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jerei.smartrefreshlayout.layout.SmartRefreshLayout;
import com.valdafen.wm.R;
import com.jruilibrary.widget.TipView;
import com.jruilibrary.widget.powerfulrecyclerview.PowerfulRecyclerView;

public class MyFocusUserFragment_ViewBinding implements Unbinder {
  private MyFocusUserFragment target;

  @UiThread
  public MyFocusUserFragment_ViewBinding(MyFocusUserFragment target, View source) {
    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'mRvFocus'", PowerfulRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvFocus = null;
  }
}
