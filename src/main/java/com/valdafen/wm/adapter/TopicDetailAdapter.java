/*
 * Picks one of three item providers for each post in a multi-type list. A post with a video goes
 * to the video provider. A post whose pic field holds more than one comma-separated entry goes to
 * the atlas provider, and any other post goes to the single-picture provider. Each provider is
 * built with the group id passed to the constructor.
 */
package com.valdafen.wm.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.topic.TopicAtlasProvider;
import com.valdafen.wm.adapter.provider.topic.TopicOnePicProvider;
import com.valdafen.wm.adapter.provider.topic.TopicVideoProvider;
import com.valdafen.wm.entity.NewCircleEntity;

public class TopicDetailAdapter extends MultipleItemRvAdapter<NewCircleEntity.DataBean, BaseViewHolder> {

    public static final int PIC = 0;
    public static final int ATLAS = 1;
    public static final int VIDEO = 2;
    private long groupId = 0;

    @Override
    protected int getViewType(NewCircleEntity.DataBean item) {
        if (TextUtils.isEmpty(item.getVideo())) {//图文
            // For example, "a,b" splits into 2 parts and gives ATLAS, while "a" gives 1 part and
            // PIC. An empty pic string also splits into 1 part and gives PIC.
            String[] split = item.getPic().split(",");
            if (split.length > 1) {
                return ATLAS;
            } else {
                return PIC;
            }
        } else {
            return VIDEO;
        }
    }

    public TopicDetailAdapter(long groupid) {
        // The adapter starts with no data. groupId is set before finishInitialize because
        // registerItemProvider, which that library call runs, reads it when building the
        // providers.
        super(null);
        groupId = groupid;
        finishInitialize();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * register item providers
     */
    @Override
    public void registerItemProvider() {
        // Each provider gets the same groupId, so all rows in this adapter belong to one group.
        mProviderDelegate.registerProvider(new TopicOnePicProvider(groupId));
        mProviderDelegate.registerProvider(new TopicAtlasProvider(groupId));
        mProviderDelegate.registerProvider(new TopicVideoProvider(groupId));
    }

}
