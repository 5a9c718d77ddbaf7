/*
 * Fills an atlas row's content area with an image banner and adds double-tap liking on its pages.
 * The first picture's size string sets the banner ratio, and the comma-separated pic string
 * becomes one page per entry. Page clicks feed a click counter kept on the provider. Two clicks on
 * the same post within the interval perform the same like update and addZan call as the shared
 * row's double tap.
 */
package com.valdafen.wm.adapter.provider.circle;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.BannerViewHolder;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.BannerItem;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.widget.MyBannerView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC：图集
 */
public class CenterAtlasCircleProvider extends BaseItemCircleProvider {

    private final String TAG = getClass().getSimpleName();

    /**
     * These fields belong to the provider, not to a row, so a click on another atlas row starts
     * the count again.
     */
    private int count = 0;
    /**
     * Compared by reference, so a click counts toward the same pair only when it is on the very
     * same post object as the previous click.
     */
    private NewCircleEntity.DataBean lastData = null;//上次点击的条目
    private long firClick = 0;//第一次点击 的时间
    private long secClick = 0;//第二次点击 的时间
    /**
     * In milliseconds; the second click must come strictly less than this long after the first.
     */
    private final int interval = 1500;//两次点击的间隔

    public CenterAtlasCircleProvider(NewCircleFocusAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(BaseViewHolder helper, NewCircleEntity.DataBean data) {

        MyBannerView bannerView = helper.getView(R.id.banner);
        List<BannerItem> bannerItems = new ArrayList<>();
        // Only 1:1, 4:3 and 3:4 change the ratio. Any other size string leaves the ratio as it
        // was. The first picture must exist.
        if (data.getPicList().get(0).getSize().equals("1:1")) {

            bannerView.setRatio(1.0f);
        } else if (data.getPicList().get(0).getSize().equals("4:3")) {
            bannerView.setRatio(1.333f);
        } else if (data.getPicList().get(0).getSize().equals("3:4")) {
            bannerView.setRatio(0.75f);
        }
        // Example: "a.jpg,b.jpg" yields two banner pages with empty title, link and extra fields.
        String[] pics = data.getPic().split(",");
        for (int index = 0; index < pics.length; index++) {
            bannerItems.add(new BannerItem("", pics[index], "", ""));
        }

        bannerView.setIndicatorVisible(false);

        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // A click on a different post restarts counting, so clicks split across two posts
                // never form a pair.
                if (lastData != data) {
                    lastData = data;
                    count = 0;
                }
                count++;
                if (1 == count) {
                    firClick = System.currentTimeMillis();
                } else if (2 == count) {
                    secClick = System.currentTimeMillis();
                    // Example: clicks at 10000 and 11200 ms are 1200 apart, under 1500, so they
                    // count as a double tap. Clicks at 10000 and 12000 are not, so the second
                    // click becomes the new first with count 1.
                    if (secClick - firClick < interval) {
                        // Without a login only the count is reset and a toast is shown, so the
                        // next click starts a new pair.
                        if (!JRContext.getInstance().isLogin()) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                            count = 0;
                            return;
                        }
                        helper.setVisible(R.id.iv_double, true);
                        helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
                        helper.setVisible(R.id.iv_double, false);
                        // As with the shared double tap, an already liked post only plays the
                        // animation.
                        if (data.getIsDigged() == 0) {
                            helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
                            int likeCount = data.getStZan();
                            data.setIsDigged(1);
                            likeCount++;
                            data.setStZan(likeCount);
                            helper.setText(R.id.tv_heart_count, String.valueOf(likeCount));
                            helper.getView(R.id.iv_heart).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                            // The position is read from the holder at click time rather than
                            // captured when the row was bound.
                            addZan(JRContext.getInstance().getCurrentUserInfo().getUserId(), data.getId(), helper.getLayoutPosition());
                        }
                        // Resetting after a handled pair makes a third quick click start a new
                        // pair instead of matching again.
                        count = 0;
                        firClick = 0;
                    } else {
                        firClick = secClick;
                        count = 1;
                    }
                    secClick = 0;
                }

            }
        });
        // Each page is built by BannerViewHolder from its BannerItem.
        bannerView.setPages(bannerItems, BannerViewHolder::new);
        bannerView.setDuration(1000);
    }

    @Override
    public int layout() {
        return R.layout.item_recyclerview_circle_more_pic;
    }

    @Override
    public int viewType() {
        // 1 marks atlas rows, apart from 0 for single-picture rows and 2 for video rows.
        return 1;
    }


}
