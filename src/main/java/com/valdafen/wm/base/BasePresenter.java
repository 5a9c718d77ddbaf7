/*
 * Keeps a presenter's view reference; detachView clears it, so mView may be null afterwards.
 */
package com.valdafen.wm.base;

public abstract class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V mView) {
        this.mView = mView;
    }

    public void detachView() {
        this.mView = null;
    }
}
