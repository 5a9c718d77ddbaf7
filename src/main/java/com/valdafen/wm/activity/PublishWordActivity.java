/*
 * Lets a user write a comment on a product and rate its price, quality and performance. Callers
 * start it through getStartIntent, which carries the product name and id read in initData. A text
 * watcher keeps a character counter, the publish button's clickability and the content field in
 * step with the text. Publishing turns the star counts into scores of 0 to 100, sends them with
 * the text through PublishWordPresenter, and on success hides the keyboard, posts an EventBus
 * event and closes.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.WordPublish;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.PublishWordPresenter;
import com.valdafen.wm.view.WordPublishView;
import com.valdafen.wm.widget.RatingBar;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.EventBus;

public class PublishWordActivity extends JRActivity implements
        View.OnClickListener, WordPublishView, CancelAdapt {



    private PublishWordPresenter presenter;

    private TextView productName, publish, remainWords;
    private EditText commentEt;
    private RatingBar priceBar, qualityBar, propertyBar;
    private ImageButton back;
    /**
     * Used for the counter and clickability checks; the input filter applies its own literal 300.
     */
    private int maxLength = 300;

    private WordPublish wordPublish = new WordPublish();

    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_ID = "product_id";

    /**
     * Scores sent with the comment, each full star counting 20.
     */
    private int price = 0;
    private int quality = 0;
    private int preform = 0;
    private long productId;
    private String nickName = "";
    private String content = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_word;
    }

    @Override
    protected void initView() {
        productName = (TextView) findViewById(R.id.word_product_name);
        publish = (TextView) findViewById(R.id.word_publish);
        remainWords = (TextView) findViewById(R.id.remain_words);
        priceBar = (RatingBar) findViewById(R.id.price_bar);
        priceBar.setStar(5);
        qualityBar = (RatingBar) findViewById(R.id.quality_bar);
        qualityBar.setStar(5);
        propertyBar = (RatingBar) findViewById(R.id.property_bar);
        propertyBar.setStar(5);
        publish.setOnClickListener(this);
        back = (ImageButton) findViewById(R.id.word_publish_back);
        back.setOnClickListener(this);

        commentEt = (EditText) findViewById(R.id.comment_edit);
        // The watcher's work is all in afterTextChanged, which runs once the edit is applied.
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本变化后更新字数显示和发布按钮状态
            @Override
            public void afterTextChanged(Editable s) {
                //显示已输入字数/剩余可输入字数
                remainWords.setText((s.length()) + "/" + (maxLength - s.length()));
                // Publish is clickable only for 1 to maxLength characters.
                if (s.length() == 0) {
                    publish.setClickable(false);
                } else if (s.length() > maxLength) {
                    publish.setClickable(false);
                } else {
                    publish.setClickable(true);
                }
                // onClick reads this copy instead of the EditText.
                content = s.toString();

            }
        });
        //限制最大输入长度
        commentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        // The presenter answers through the publish callback below.
        presenter = new PublishWordPresenter(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            String name = getIntent().getStringExtra(PRODUCT_NAME);
            // A missing id extra leaves productId at 0.
            productId = getIntent().getLongExtra(PRODUCT_ID, 0);
            productName.setText("机型：" + name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.word_publish:
                // Full stars times 20, truncated to int: 4 stars give 80 and 5 give 100.
                price = (int) (priceBar.getFullStarCount() * 20.0f);
                quality = (int) (qualityBar.getFullStarCount() * 20.0f);
                preform = (int) (propertyBar.getFullStarCount() * 20.0f);

                // The button stays clickable until the watcher first runs, so this check stops an
                // empty comment sent before any typing.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A guest publishes with user id 0.
                long userId = JRContext.getInstance().isLogin() ? JRContext.getInstance().getCurrentUserInfo().getUserId() : 0;
                presenter.publish(productId, userId, nickName, content, price, quality, preform);
                break;
            case R.id.word_publish_back:
                finish();
                break;
        }
    }

    /**
     * Builds the launch intent with the two extras that initData reads back.
     */
    public static Intent getStartIntent(Context context, String name, long productId) {
        Intent intent = new Intent(context, PublishWordActivity.class);
        intent.putExtra(PRODUCT_NAME, name);
        intent.putExtra(PRODUCT_ID, productId);
        return intent;
    }

    @Override
    public void publish(WordPublish data) {
        data.setData(data.getData());
        hideInputBord();
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new Event.publishWordEvent());
        finish();
    }

    private void hideInputBord() {
        // Uses the comment box's window token to hide the soft keyboard before the activity
        // closes.
        InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
    }

    @Override
    public void submitSuccess(Object o) {
    }

    @Override
    public void submitfailed(String s) {
    }
}
