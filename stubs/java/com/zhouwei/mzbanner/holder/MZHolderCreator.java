// Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator (MZBannerView library): asked for a holder for every page
// the banner creates.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
