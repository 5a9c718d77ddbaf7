/*
 * Binds image-gallery posts for view type 1. setData sizes a banner from the first picture's ratio
 * and fills it with one page per comma-separated entry of getPic. Two page clicks within 1500 ms
 * on the same post trigger the same optimistic like as the base double tap. The click counter and
 * times are provider fields, so all rows share them, and they reset when a different post is
 * tapped.
 */
package com.valdafen.wm.adapter.provider.usercircle;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.BannerViewHolder;
import com.valdafen.wm.adapter.UserQzAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.BannerItem;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.widget.MyBannerView;

import java.util.ArrayList;
import java.util.List;

public class CenterAtlasCircleProvider extends BaseItemCircleProvider {
    private final String TAG = getClass().getSimpleName();
    /**
     * count, firClick and secClick are provider fields; a tap on another row (tapData) starts the
     * count again.
     */
    private int count = 0;
    private long firClick = 0;
    private long secClick = 0;
    private final int interval = 1500;
    private NewCircleEntity.DataBean tapData;

    public CenterAtlasCircleProvider(UserQzAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(final BaseViewHolder helper, final NewCircleEntity.DataBean data) {
        MyBannerView banner = helper.getView(R.id.banner);
        List<BannerItem> mPicList = new ArrayList<>();

        // Only the sizes 1:1, 4:3 and 3:4 are mapped, and any other size keeps the banner's
        // current ratio. The first picture decides the ratio for the whole gallery, so getPicList
        // must hold at least one entry.
        if (data.getPicList().get(0).getSize().equals("1:1")) {
            banner.setRatio(1f);
        } else if (data.getPicList().get(0).getSize().equals("4:3")) {
            banner.setRatio(1.333f);
        } else if (data.getPicList().get(0).getSize().equals("3:4")) {
            banner.setRatio(0.75f);
        }
        // Each comma-separated part becomes one page, so a value holding two paths gives two pages
        // with empty text fields.
        String[] strings = data.getPic().split(",");
        for (int i = 0; i < strings.length; i++) {
            mPicList.add(new BannerItem("", strings[i], "", ""));
        }
        banner.setIndicatorVisible(false);
        // two page clicks within the interval count as a double tap
        banner.setBannerPageClickListener((page, position) -> {
            // Posts are compared by reference, so rebinding another entity resets the count even
            // if it has the same id.
            if (tapData != data) {
                tapData = data;
                count = 0;
            }
            count++;
            if (1 == count) {
                firClick = System.currentTimeMillis();
            } else if (2 == count) {
                secClick = System.currentTimeMillis();
                if (secClick - firClick < interval) {
                    // Clearing the count means the next click starts a fresh pair instead of
                    // completing this one.
                    if (!JRContext.getInstance().isLogin()) {
                        count = 0;
                        Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                    helper.setVisible(R.id.iv_double, true);
                    helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
                    helper.setVisible(R.id.iv_double, false);
                    // As with the base double tap, only a post not yet liked changes; a liked one
                    // just plays the overlay.
                    if (data.getIsDigged() == 0) {
                        helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
                        int temp = data.getStZan();
                        data.setIsDigged(1);
                        data.setStZan(++temp);
                        helper.setText(R.id.tv_heart_count, String.valueOf(temp));
                        helper.getView(R.id.iv_heart).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                        // The position passed here is read from the holder at click time, not
                        // captured at bind time.
                        addZan(userId, data.getId(), helper.getLayoutPosition());
                    }
                    count = 0;
                    firClick = 0;
                } else {
                    firClick = secClick;
                    count = 1;
                }
                secClick = 0;
            }
        });
        banner.setPages(mPicList, () -> {
            return new BannerViewHolder();
        });
        banner.setDuration(1000);
    }

    @Override
    public int viewType() {
        // Separates this provider from the single-picture provider (0) and the video provider (2).
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_circle_focus_atlas;
    }
}
