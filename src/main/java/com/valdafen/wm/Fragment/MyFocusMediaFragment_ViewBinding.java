/*
 * Binds MyFocusMediaFragment's three view fields to views found by id under a given root, and
 * clears them again on unbind. The constructor fails if an id is missing or its view has another
 * type. unbind can run only once, because it drops the stored target.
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

public class MyFocusMediaFragment_ViewBinding implements Unbinder {
  private MyFocusMediaFragment target;

  @UiThread
  public MyFocusMediaFragment_ViewBinding(MyFocusMediaFragment target, View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the view is missing or
    // of the wrong type.
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'mRvFocus'", PowerfulRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusMediaFragment target = this.target;
    // The first unbind nulls target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvFocus = null;
  }
}
