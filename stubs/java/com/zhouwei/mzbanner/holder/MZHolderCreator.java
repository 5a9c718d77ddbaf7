package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView (not served by any registry): gives the banner a new page holder.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
