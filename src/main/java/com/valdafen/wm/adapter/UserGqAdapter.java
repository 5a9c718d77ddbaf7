/*
 * Picks one of two row layouts for user supply items: rows whose image is null or empty use the
 * text provider, all others the left-picture provider. Both providers receive this adapter and the
 * UserDeal callbacks.
 */
package com.valdafen.wm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.usergq.LeftPicGpItemProvider;
import com.valdafen.wm.adapter.provider.usergq.TextGpItemProvider;
import com.valdafen.wm.entity.UserGqBean;

public class UserGqAdapter extends MultipleItemRvAdapter<UserGqBean.DataBean, BaseViewHolder> {

    public static final int PIC = 0, TEXT = 1;

    private UserDeal userDeal;
    public UserGqAdapter(UserDeal userDeal) {
        super(null);
        this.userDeal = userDeal;
        // Has to follow the userDeal assignment, since it runs registerItemProvider, which hands
        // userDeal to both providers.
        finishInitialize();
    }

    @Override
    protected int getViewType(UserGqBean.DataBean entity) {
        int type;
        if (TextUtils.isEmpty(entity.getImg())) {
            type = TEXT;
        } else
            type = PIC;
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextGpItemProvider(this,userDeal));
        mProviderDelegate.registerProvider(new LeftPicGpItemProvider(this,userDeal));
    }

    public interface UserDeal {
         void callPhone(String phone);
         boolean isOwn();
    }

}
