/*
 * Binds review comments into rows. Each row shows an avatar, up to three picture thumbnails taken
 * from a comma-separated string, the author, the time and up to three text sections. Each
 * thumbnail opens ImageViewPageActivity with the full picture array, starting at that thumbnail's
 * index. Which text sections appear depends on the type filter: "all", "good" or "bad".
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.MachinePraise;

public class MachinePraiseAdapter extends BaseQuickAdapter<MachinePraise.CommentBean, BaseViewHolder> {

    /**
     * The value is read on every convert, so rows bound after setType use it. Any value other than
     * the three handled leaves all three text sections hidden.
     */
    private String type="all";

    public MachinePraiseAdapter() {
        super(R.layout.item_recycle_praise);

    }

    @Override
    protected void convert(BaseViewHolder helper, MachinePraise.CommentBean item) {


        JRSetImage.setNetWorkImage(mContext,item.getImg(), (ImageView) helper.getView(R.id.iv_logo), R.mipmap.login_out);

        // In this adapter's calls, setGone's boolean means visible: false hides the view and true
        // shows it.
        if (TextUtils.isEmpty(item.getPic())) {
            helper.setGone(R.id.img_layout, false);
        } else {
            helper.setGone(R.id.img_layout, true);
            // String.split drops trailing empty strings. "u1,u2" gives two entries, so image1 and
            // image2 are shown and image3 is hidden.
            String s[] = item.getPic().split(",");

            if(s.length>=1){
                JRSetImage.setNetWorkImage(mContext,s[0], (ImageView) helper.getView(R.id.image1), R.mipmap.login_out);
                helper.getView(R.id.image1).setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ImageViewPageActivity.class);
                    // The whole array is passed, so the viewer can page through every picture,
                    // starting at the tapped one.
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, s);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
                    mContext.startActivity(intent);
                });
            }

            if(s.length>=2){
                helper.setVisible(R.id.image2, true);
                JRSetImage.setNetWorkImage(mContext,s[1], (ImageView) helper.getView(R.id.image2), R.mipmap.login_out);
                helper.getView(R.id.image2).setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ImageViewPageActivity.class);
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, s);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 1);
                    mContext.startActivity(intent);
                });
            } else {
                // Hiding the view and clearing its listener matters because the holder may be
                // recycled from a row that had more pictures.
                helper.setVisible(R.id.image2, false);
                helper.getView(R.id.image2).setOnClickListener(null);
            }

            if(s.length>=3){
                helper.setVisible(R.id.image3, true);
                JRSetImage.setNetWorkImage(mContext,s[2], (ImageView) helper.getView(R.id.image3), R.mipmap.login_out);
                helper.getView(R.id.image3).setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ImageViewPageActivity.class);
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, s);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 2);
                    mContext.startActivity(intent);
                });
            } else {
                helper.setVisible(R.id.image3, false);
                helper.getView(R.id.image3).setOnClickListener(null);
            }
        }

        // All three sections are hidden first so a recycled row keeps none from its previous item.
        // Author and time are always set.
        helper.setGone(R.id.layout_comprehensive, false)
                .setGone(R.id.layout_perfect, false)
                .setGone(R.id.layout_unperfect, false)
                .setText(R.id.tv_author, item.getCommentName())
                .setText(R.id.tv_time, item.getCommentTime());



        // In "all" mode, each section whose text is non-empty is shown.
        if(type.equals("all")){
            if(!TextUtils.isEmpty(item.getCommentInfo())){
                helper.setGone(R.id.layout_comprehensive, true)
                        .setText(R.id.tv_comprehensive, item.getCommentInfo());
            }

            if(!TextUtils.isEmpty(item.getAdvantage())){
                helper.setGone(R.id.layout_perfect, true)
                        .setText(R.id.tv_perfect, item.getAdvantage());
            }

            if(!TextUtils.isEmpty(item.getShortcoming())){
                helper.setGone(R.id.layout_unperfect, true)
                        .setText(R.id.tv_unperfect, item.getShortcoming());
            }
        }else if(type.equals("good")){
            if(!TextUtils.isEmpty(item.getAdvantage())){
                helper.setGone(R.id.layout_perfect, true)
                        .setText(R.id.tv_perfect, item.getAdvantage());
            }

            helper.setGone(R.id.layout_comprehensive, false);
            helper.setGone(R.id.layout_unperfect, false);

        }else if(type.equals("bad")){

            if(!TextUtils.isEmpty(item.getShortcoming())){
                helper.setGone(R.id.layout_unperfect, true)
                        .setText(R.id.tv_unperfect, item.getShortcoming());
            }
            helper.setGone(R.id.layout_comprehensive, false);
            helper.setGone(R.id.layout_perfect, false);

        }

    }


    /**
     * Sets the filter used by later binds; see the type field for the accepted values.
     */
    public void setType(String type){
        this.type=type;
    }

}
