package com.chaychan.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for the multi-type adapter library com.chaychan.adapter (not served by any registry):
 * a {@link BaseQuickAdapter} whose rows come in several kinds. getViewType picks the kind of an
 * item; the provider registered for that view type gives the row layout and binds it. Subclasses
 * register their providers in registerItemProvider, which finishInitialize calls.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /**
     * The view type of this item; a provider with the same viewType() shows it.
     */
    protected abstract int getViewType(T item);

    /**
     * Registers the providers through mProviderDelegate.
     */
    public abstract void registerItemProvider();

    /**
     * Registers the providers; a subclass calls it once its constructor has set what they need.
     */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = mContext;
        provider.mData = mData;
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no provider registered for view type " + viewType);
        }
        return provider;
    }
}
