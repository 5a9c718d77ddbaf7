/*
 * Fills a list of gifts, where each row shows the gift image, its name, its score and an exchange
 * button. The constructor reads the screen width once from the hosting Activity, and getView uses
 * that width to size every image at 4:3. Rows are recycled through a ViewHolder stored in the
 * view's tag. The button is either inert or opens the address form for the gift at that row's
 * position.
 */
package com.valdafen.wm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AddressFormActivity;
import com.valdafen.wm.entity.Gift;
import com.jruilibrary.widget.RTextView;

import java.util.List;

/**
 * 类说明：积分商城Adapter
 */
public class ScoreMallAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context;
    /** 商品list */
    private List<Gift> giftList;
    /** 屏幕宽度 */
    private int screenWidth;

    /**
     * 构造方法初始化
     *
     * @param context 上下文
     * @param giftList 商品list
     */
    public ScoreMallAdapter(Context context, List<Gift> giftList) {
        this.context = context;
        this.giftList = giftList;
        // The context must be an Activity, because the cast on the next line fails for any other
        // Context. The width is read only here, so a later change in screen width does not reach
        // rows bound afterwards.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable if giftList is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_score_mall, null);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rtvScore = (RTextView) convertView.findViewById(R.id.rtv_score);
            viewHolder.btnExchangeState = (Button) convertView.findViewById(R.id.btn_exchange_state);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups
            // below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = viewHolder.ivImg.getLayoutParams();
        // The image fills the screen width at a 4:3 ratio. For example, a width of 1080 px gives a
        // height of 1080 * 3 / 4 = 810 px, and integer division drops any remainder.
        params.width = screenWidth;
        params.height = screenWidth * 3 / 4;
        viewHolder.ivImg.setLayoutParams(params);
        JRSetImage.setNetWorkImage(context, giftList.get(i).getImg(), viewHolder.ivImg, R.color.color_f6);
        viewHolder.tvName.setText(giftList.get(i).getName());
        viewHolder.rtvScore.setText(String.valueOf(giftList.get(i).getScore()));
        // An exchange value of 0 shows the disabled style. Any other value enables exchange.
        if (giftList.get(i).getExchange() == 0) {
            viewHolder.btnExchangeState.setBackgroundResource(R.drawable.bg_button_exchange_error);
            viewHolder.btnExchangeState.setText(context.getString(R.string.has_none_score));
            // The listener is cleared because a recycled row may still hold the click handler of
            // an exchangeable gift bound earlier.
            viewHolder.btnExchangeState.setOnClickListener(null);
        } else {
            viewHolder.btnExchangeState.setBackgroundResource(R.drawable.bg_button_exchange);
            viewHolder.btnExchangeState.setText("立即兑换");
            // The lambda captures the row index i, so a tap opens the form for the gift that was
            // at that index when the row was bound.
            viewHolder.btnExchangeState.setOnClickListener(view -> {
                Intent intent = AddressFormActivity.getStartIntent(context, giftList.get(i).getId(), giftList.get(i).getName());
                context.startActivity(intent);
            });
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private RTextView rtvScore;
        private Button btnExchangeState;
    }
}
