package com.chaychan.adapter;

import android.util.SparseArray;

/**
 * Stand-in for the multi-type adapter library com.chaychan.adapter (not served by any registry):
 * the providers of a {@link MultipleItemRvAdapter}, looked up by their view type.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
