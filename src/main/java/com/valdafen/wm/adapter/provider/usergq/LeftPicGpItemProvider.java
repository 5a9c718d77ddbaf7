/*
 * Provider for rows with a picture: it uses view type 0 and the item_gp_pic layout, and besides
 * the shared fields it loads the item's image into iv_head.
 */
package com.valdafen.wm.adapter.provider.usergq;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.UserGqAdapter;
import com.valdafen.wm.entity.UserGqBean;

public class LeftPicGpItemProvider extends BaseItemGqProvider {

    public LeftPicGpItemProvider(MultipleItemRvAdapter adapter, UserGqAdapter.UserDeal userDeal) {
        super(adapter, userDeal);
    }

    @Override
    void setData(BaseViewHolder helper, UserGqBean.DataBean item) {
        // hold_place is the placeholder drawable handed to the image loader.
        JRSetImage.setNetWorkImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_head), R.drawable.hold_place);
    }


    @Override
    public int viewType() {
        // Must differ from TextGpItemProvider's 1 so the adapter can tell the two row kinds apart.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_gp_pic;
    }
}
