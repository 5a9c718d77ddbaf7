/*
 * Contract for holders that fill their widgets from one data object; unrelated to the adapter
 * library's BaseViewHolder.
 */
package com.valdafen.wm.base;

public interface BaseViewHolder<T> {

    /**
     * 为Item各控件填充数据
     */
    void setUpView(T data);
}
