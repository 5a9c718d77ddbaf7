package com.chaychan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for the multi-type adapter library com.chaychan.adapter (not served by any registry):
 * one row kind of a {@link MultipleItemRvAdapter}, with its view type, its layout and its binding.
 * The adapter gives it the context and the adapter's data list before each bind.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
