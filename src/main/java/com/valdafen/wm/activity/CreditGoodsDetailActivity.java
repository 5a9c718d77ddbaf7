/*
 * Shows the details of a gift that can be exchanged for credit score. getStartIntent stores the
 * gift id (as an int) and the name. initData asks the presenter for that gift's details only when
 * a user is logged in and has user info. doGetGoodsDetail then fills the banner, texts, stock
 * count and score, and sets up the exchange button. When the gift can be exchanged, the button
 * opens AddressFormActivity with the gift's id and name.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CreditGoodsDetail;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.CreditGoodsDetailPresenter;
import com.valdafen.wm.view.CreditGoodsDetailView;
import com.jruilibrary.widget.RTextView;

import me.jessyan.autosize.internal.CancelAdapt;

public class CreditGoodsDetailActivity  extends JRActivity implements View.OnClickListener,CreditGoodsDetailView, CancelAdapt{

    private ImageView ivBanner;
    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvContent;
    private RTextView rtvScore;
    private TextView tvExchange;
    private ImageButton ivBack;
    private TextView tvMainTitle;
    private CreditGoodsDetailPresenter presenter;
    /**
     * Extra keys shared by getStartIntent, which writes them, and initData, which reads them.
     */
    private static final String GIFT_ID = "giftId";
    private static final String GIFT_NAME = "giftName";
    private String giftName;

    @Override
    protected void initView() {
      ivBanner = (ImageView)findViewById(R.id.banner);
      ivBack = (ImageButton)findViewById(R.id.detail_back);
      ivBack.setOnClickListener(this);
      tvTitle = (TextView)findViewById(R.id.title);
      tvCount = (TextView)findViewById(R.id.count);
      tvContent=(TextView)findViewById(R.id.content);
      rtvScore = (RTextView)findViewById(R.id.rtv_score);
      tvExchange = (TextView)findViewById(R.id.tv_exchange);
      tvExchange.setOnClickListener(this);
      tvMainTitle = (TextView)findViewById(R.id.hand_detail_title);
    }

    @Override
    protected void initData() {
        presenter = new CreditGoodsDetailPresenter(this);
        // If no user is logged in, or there is no user info, no request is made and the views keep
        // their layout defaults.
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if(userInfo != null) {
               if(getIntent() != null){
                   // The gift id falls back to 0 when the extra is missing.
                   presenter.doGetGoodsDetail(getIntent().getIntExtra(GIFT_ID,0),userInfo.getUserId());
                   giftName = getIntent().getStringExtra(GIFT_NAME);
               }
            }
        }
    }

    @Override
    public void doGetGoodsDetail(CreditGoodsDetail creditGoodsDetail) {
     if(creditGoodsDetail != null){
       // The banner is resized only when an image URL is present: full screen width and three
       // quarters of it in height, using integer division. For example, 1080 px wide gives 1080 *
       // 3 / 4 = 810 px high.
       if(!TextUtils.isEmpty(creditGoodsDetail.getData().getImg())) {
           ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
           DisplayMetrics displayMetrics = new DisplayMetrics();
           getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
           layoutParams.width = displayMetrics.widthPixels;
           layoutParams.height = layoutParams.width * 3 / 4;
           ivBanner.setLayoutParams(layoutParams);
           JRSetImage.setNetWorkImage(this,creditGoodsDetail.getData().getImg(), ivBanner, R.drawable.hold_place);
       }
       tvTitle.setText(creditGoodsDetail.getData().getName());
       tvMainTitle.setText(creditGoodsDetail.getData().getName());
       tvContent.setText(creditGoodsDetail.getData().getIntro());
       // The has_only_some format string receives the remaining stock count.
       tvCount.setText(String.format(getString(R.string.has_only_some), creditGoodsDetail.getData().getNum()));
       rtvScore.setText(String.valueOf(creditGoodsDetail.getData().getScore()));
       // An exchange value of 0 shows the disabled style and the no-score text, and keeps the
       // click listener set in initView.
       if(creditGoodsDetail.getData().getExchange() == 0){
          tvExchange.setBackgroundResource(R.drawable.bg_button_exchange_error);
          tvExchange.setText(getString(R.string.has_none_score));
       }else{
          tvExchange.setBackgroundResource(R.drawable.bg_button_exchange1);
          tvExchange.setText("立即兑换");
          // This replaces the listener from initView, so once a gift can be exchanged, clicks on
          // this view no longer reach onClick.
          tvExchange.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                 Intent intent = AddressFormActivity.getStartIntent(CreditGoodsDetailActivity.this,creditGoodsDetail.getData().getId(),creditGoodsDetail.getData().getName());
                 startActivity(intent);
              }
          });
       }
     }
    }

    public static Intent getStartIntent(Context context,long giftId,String giftName){
        Intent intent = new Intent(context,CreditGoodsDetailActivity.class);
        // initData reads the id with getIntExtra
        intent.putExtra(GIFT_ID,(int) giftId);
        intent.putExtra(GIFT_NAME,giftName);
        return  intent;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.detail_back:
                finish();
                break;
            // Opens AddressFormActivity with no extras, and only while the button text differs
            // from the has_none_score string.
            case R.id.btn_exchange_state:
                if(!tvExchange.getText().toString().equals(getString(R.string.has_none_score)))
                    startActivity(new Intent(getApplicationContext(), AddressFormActivity.class));
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_credit_goods_detail;
    }

}
