/*
 * Shows one question with its answers: the header carries the title, up to three pictures, the
 * description, labels, answer and collect counts, and the list below shows answers fetched 20 per
 * page. getStartIntent packs the id, title and comma-separated picture URLs that initData reads
 * back. initData then asks the presenter for the detail, for the header info (only when logged in)
 * and for the first page, and the view callbacks getDetail, getHeadInfo and getQaDetailList fill
 * the screen. Paging state (pageIndex, isFresh) is shared by onRefresh, onLoadMore and onResume.
 * The collect state (isFav) is flipped on tap and rolled back by the collectionOn/collectionOff
 * callbacks when the request fails.
 */
package com.valdafen.wm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.QuestionDetailAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QaDetailHeadEntity;
import com.valdafen.wm.entity.QaDetailInfo;
import com.valdafen.wm.entity.QuestionDetailEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.QuestionAndAnswerDetailPresenter;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.view.QuestionAndAnswerDetailView;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.FlowLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class QuestionAnswerDetailActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener,
        QuestionAndAnswerDetailView, AdapterView.OnItemClickListener, SharedManager.ShareCallBack, CancelAdapt {

    /**
     * Extra key used both for the id this screen receives and for the id it forwards to the invite
     * and answer screens.
     */
    public static final String QUESTION_ID = "questId";
    public static final String QUESTION_TITLE = "questionTitle";
    /**
     * Holds the question's picture URLs as one comma-separated string, split in initData.
     */
    private static final String IMG_URLS = "imgUrls";
    private static final String COLLECT_COUNT = "collectCount";
    private static final String ANSWER_COUNT = "answerCount";
    private static final String QUESTION_DESCRIPTION = "questionDescription";
    private static final String LABEL = "label";
    private FlowLayout mFlowLayout;
    private LinearLayout answer;
    private LinearLayout ask;
    private ImageButton back;
    private FrameLayout mainView;

    private Context context;
    private XListView qaList;
    private QuestionDetailAdapter adapter;
    private List<QuestionDetailEntity.DataBean> list = new ArrayList<>();
    private QuestionAndAnswerDetailPresenter presenter;

    /**
     * Page size sent to the presenter; a reply shorter than this marks the last page.
     */
    private final long pageCount = 20;
    /**
     * Zero-based page number: onRefresh resets it to 0 and onLoadMore increments it before each
     * request.
     */
    private long pageIndex = 0;
    /**
     * When true, the next list reply replaces the current answers instead of being appended to
     * them.
     */
    private boolean isFresh = true;
    /**
     * Current collect state; it decides whether a tap sends collectionOn or collectionOff and is
     * flipped before the reply arrives.
     */
    private boolean isFav = false;

    private View headerView;
    private long questId = 0;
    private String questionTitle = "";
    private long answerCount = 0;
    private TextView tvQuestionTitle;
    private TextView tvAnswerCount;
    private TextView tvCollectCount;
    private LinearLayout imageLinearLayout;
    private ImageView imageView1, imageView2, imageView3;
    private ImageView ivCollectStatus;
    private ImageView ivShare;
    private TextView tvCollectStatus;
    private TextView tvAnswerQuestion;
    private TextView tvQuestionDescription;
    /**
     * Last header reply; while it is null, collect taps send no request and leave isFav unchanged.
     */
    private QaDetailHeadEntity entityHead = null;

    /***************************  分享功能需要 ****************************************/

    private CustomShareBoard shareBoard;
    /**
     * Filled from the header reply and handed to the share board when it is first built.
     */
    private String shareTitle = "";
    private String shareImgUrl = "";
    private String shareLinkUrl = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_question_and_answer_detail;
    }

    @Override
    protected void initView() {
        this.context = this;
        mainView = (FrameLayout) findViewById(R.id.detail_main);
        back = (ImageButton) findViewById(R.id.about_back);
        back.setOnClickListener(this);

        ask = (LinearLayout) findViewById(R.id.ask);
        mainView = (FrameLayout) findViewById(R.id.detail_main);
        ask.setOnClickListener(this);
        answer = (LinearLayout) findViewById(R.id.answer);
        answer.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        ivCollectStatus = (ImageView) findViewById(R.id.iv_collect_status);

        //对收藏状态的控件进行初始化
        tvCollectStatus = (TextView) findViewById(R.id.tv_collect_status);
        tvAnswerQuestion = (TextView) findViewById(R.id.tv_answer_question);
        tvAnswerQuestion.setOnClickListener(this);
        ivCollectStatus.setOnClickListener(this);
        qaList = (XListView) findViewById(R.id.question_answer_list);

        //添加头布局
        headerView = LayoutInflater.from(this).inflate(R.layout.question_answer_detail_head, null);
        qaList.addHeaderView(headerView);

        //对qaList进行其他处理
        adapter = new QuestionDetailAdapter(this, list);
        qaList.setXListViewListener(this);
        qaList.setOnItemClickListener(this);
        qaList.setAdapter(adapter);

        //初始化presenter对象
        presenter = new QuestionAndAnswerDetailPresenter(this);

        //初始化头布局中的控件控件
        tvQuestionTitle = (TextView) headerView.findViewById(R.id.question_title);
        tvAnswerCount = (TextView) headerView.findViewById(R.id.answer_count);
        tvCollectCount = (TextView) headerView.findViewById(R.id.collect_count);
        imageLinearLayout = (LinearLayout) headerView.findViewById(R.id.img_layout);

        imageView1 = (ImageView) headerView.findViewById(R.id.image1);
        imageView2 = (ImageView) headerView.findViewById(R.id.image2);
        imageView3 = (ImageView) headerView.findViewById(R.id.image3);
        mFlowLayout = (FlowLayout) headerView.findViewById(R.id.id_flowLayout);

        //设置问题描述参数信息
        tvQuestionDescription = (TextView) headerView.findViewById(R.id.question_description);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Read as an int to match getStartIntent; 0 is used when the extra is absent.
            questId = getIntent().getIntExtra(QUESTION_ID, 0);
            String imgUrls = getIntent().getStringExtra(IMG_URLS);
            questionTitle = getIntent().getStringExtra(QUESTION_TITLE);

            //将问题标题放置
            tvQuestionTitle.setText(questionTitle);

            // For example, "a.jpg,b.jpg" gives two entries and takes the two-picture branch, while
            // an empty string splits into a single empty entry.
            final String[] imageUrl = imgUrls.split(",");
            //说明没有配图
            if ("".equals(imageUrl[0])) {
                imageLinearLayout.setVisibility(View.GONE);
            } else {
                imageLinearLayout.setVisibility(View.VISIBLE);
                //说明图片数量为三张及以上
                if (imageUrl.length > 2) {
                    JRSetImage.setNetWorkImage(this, imageUrl[0], imageView1, R.drawable.hold_place);
                    JRSetImage.setNetWorkImage(this, imageUrl[1], imageView2, R.drawable.hold_place);
                    JRSetImage.setNetWorkImage(this, imageUrl[2], imageView3, R.drawable.hold_place);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap opens the viewer on the whole URL array, with IMAGE_INDEX
                            // set to the tapped picture's slot.
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
                            context.startActivity(intent);
                        }
                    });
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 1);
                            context.startActivity(intent);
                        }
                    });
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 2);
                            context.startActivity(intent);
                        }
                    });
                } else if (imageUrl.length == 2) {//说明图片数量为两张
                    JRSetImage.setNetWorkImage(this, imageUrl[0], imageView1, R.drawable.hold_place);
                    JRSetImage.setNetWorkImage(this, imageUrl[1], imageView2, R.drawable.hold_place);
                    imageView1.setOnClickListener(v -> {
                        Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                        intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                        intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
                        context.startActivity(intent);
                    });
                    imageView2.setOnClickListener(v -> {
                        Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                        intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                        intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 1);
                        context.startActivity(intent);
                    });

                } else if (imageUrl.length == 1) {//说明图片数量为一张
                    JRSetImage.setNetWorkImage(this, imageUrl[0], imageView1, R.drawable.hold_place);
                    imageView1.setOnClickListener(v -> {
                        Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                        intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageUrl);
                        intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
                        context.startActivity(intent);
                    });
                }
            }
        }

        //获取问题详情描述和获取页面列表数据
        presenter.getDetail(questId);
        //获取详情页面的头部信息
        getHeadInfo();
        getData();
    }

    /**
     * 获取页面头部信息
     */
    private void getHeadInfo() {
        // A guest gets no header reply, so entityHead stays null; a guest's collect taps open the
        // login screen instead.
        if (JRContext.getInstance().isLogin()) {
            UserInfo currentUserInfo = JRContext.getInstance().getCurrentUserInfo();
            if (currentUserInfo != null) {
                presenter.getHeadInfo(currentUserInfo.getUserId(), questId);
            }
        }
    }

    private void getData() {
        // Uses whatever pageIndex and isFresh hold at call time.
        presenter.getQaDetailList(questId, pageCount, pageIndex);
    }

    @Override
    protected void onResume() {
        // Requests again with the current pageIndex and isFresh, without resetting them.
        getData();
        super.onResume();
    }

    /**
     * 获取问题描述数据,进行页面的一些展示
     */
    @Override
    public void getDetail(QaDetailInfo info) {
        if (info != null) {
            if (info.getData() != null) {
                // Kept so it can be passed on to the answer detail screen when an answer is
                // tapped.
                answerCount = info.getData().getAnswerCount();
                tvAnswerCount.setText(getString(R.string.reply_evaluation1, answerCount + ""));
                tvCollectCount.setText(getString(R.string.collect_evaluation1, String.valueOf(info.getData().getCollectCount())));

                //设置问题的描述数据
                if (TextUtils.isEmpty(info.getData().getInfo())) {
                    tvQuestionDescription.setVisibility(View.GONE);
                } else {
                    tvQuestionDescription.setText(info.getData().getInfo());
                }

                //设置问题描述的参数标签信息
                String label = info.getData().getLabel();
                // The label field is comma-separated; each part gets its own chip, so "a,b" adds
                // two chips, and each call to this callback appends more.
                if (label != null && !label.equals("")) {
                    mFlowLayout.setVisibility(View.VISIBLE);
                    String[] lables = label.split(",");
                    for (int i = 0; i < lables.length; i++) {
                        // Inflated against mFlowLayout without attaching, so the chip gets that
                        // parent's layout params, then it is added by hand.
                        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.show_label_tv, mFlowLayout, false);
                        tv.setText(lables[i]);
                        mFlowLayout.addView(tv);
                    }
                }
            }

        }
    }

    /**
     * 获取详情页面头部信息
     */
    @Override
    public void getHeadInfo(QaDetailHeadEntity entityHead) {
        // Stored before the success check, so any non-null reply, even an unsuccessful one, lets
        // collect taps send requests.
        this.entityHead = entityHead;
        if (entityHead != null && entityHead.getData() != null && entityHead.isSuccess()) {
            isFav = entityHead.getData().isFav();
            //根据是否收藏状态的标志来设置搜藏状态
            if (isFav) {
                ivCollectStatus.setBackgroundResource(R.mipmap.has_collection);
                tvCollectStatus.setText(getString(R.string.has_collection));
            } else {
                ivCollectStatus.setBackgroundResource(R.mipmap.no_collection);
                tvCollectStatus.setText(getString(R.string.no_collection));
            }
            // Taken as given from the reply; the share board uses whatever values are here when it
            // is first built.
            shareTitle = entityHead.getData().getShareInfo().getText();
            shareImgUrl = entityHead.getData().getShareInfo().getImages();
            shareLinkUrl = entityHead.getData().getShareInfo().getUrl();
        }
    }

    @Override
    public void getQaDetailList(QuestionDetailEntity entity) {
        if (entity != null && entity.getData() != null) {
            // A refresh empties the list here rather than in onRefresh, so old answers stay
            // visible until the new page arrives.
            if (isFresh) {
                list.clear();
            }

            //加载上的所有的数据,则进行一些标记操作
            if (entity.getData().size() < pageCount) {
                qaList.setContinuePullLoad(false);//不需要上拉加载更多
                qaList.setFooterHoverText(getString(R.string.has_load_all));
            }

            list.addAll(entity.getData());
            adapter.notifyDataSetChanged();
            // Both indicators are stopped because this one callback serves refresh and load-more
            // alike.
            qaList.stopLoadMore();
            qaList.stopRefresh();
        } else {
            // A null or empty reply only ends the refresh spinner; the list is left unchanged.
            qaList.stopRefresh();
        }
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String message) {

    }

    @Override
    public void collectionOn(boolean isSuccess) {
        // onClick has already set isFav to true, so success only updates the icon and text.
        if (isSuccess) {
            //将收藏放置为已收藏的状态
            ivCollectStatus.setBackgroundResource(R.mipmap.has_collection);
            tvCollectStatus.setText(getString(R.string.has_collection));
            Toast.makeText(context, getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
        } else {
            // Rolls back the optimistic flip from onClick so the next tap tries collecting again.
            isFav = false;
            Toast.makeText(context, getString(R.string.collection_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void collectionOff(boolean isSuccess) {
        if (isSuccess) {//设置成为未收藏状态
            ivCollectStatus.setBackgroundResource(R.mipmap.no_collection);
            tvCollectStatus.setText(getString(R.string.no_collection));
            Toast.makeText(context, getString(R.string.cancel_collection_success), Toast.LENGTH_SHORT).show();
        } else {
            // Rolls back the optimistic flip to false, so the question counts as collected again.
            isFav = true;
            Toast.makeText(context, getString(R.string.cancel_collection_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // isFresh must be set before the request so the reply clears the old list.
        isFresh = true;
        pageIndex = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // The page number is bumped before the request, so the first load-more asks for page 1.
        pageIndex++;
        getData();
    }

    /**
     * Builds the intent that initData expects, with questId put as an int to match getIntExtra.
     */
    public static Intent getStartIntent(Context context, int questId, String questionTitle, String imgUrls) {
        Intent intent = new Intent(context, QuestionAnswerDetailActivity.class);
        intent.putExtra(QUESTION_ID, questId);
        intent.putExtra(QUESTION_TITLE, questionTitle);
        intent.putExtra(IMG_URLS, imgUrls);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.ask://邀请回答
                if (JRContext.getInstance().isLogin()) {
                    Intent intentq = new Intent(this, InviteListActivity.class);
                    intentq.putExtra(QUESTION_ID, questId);
                    startActivity(intentq);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            // The collect icon and the answer area share one handler, so both toggle the collect
            // state.
            case R.id.iv_collect_status:
            case R.id.answer://收藏和取消收藏
                if (JRContext.getInstance().isLogin()) {
                    long userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                    if (!isFav) {
                        if (entityHead != null) {
                            presenter.collectionOn(userId, questId);
                        }
                    } else {//取消收藏
                        if (entityHead != null) {
                            presenter.collectionOff(userId, questId);
                        }
                    }
                    //将收藏状态放置成可用或者取消状态
                    if (entityHead != null) {
                        // Flipped right away, before any reply; a failure callback flips it back.
                        isFav = !isFav;
                    }
                } else { //没有登录的话,那么不能进行收藏的操作
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            case R.id.iv_share://分享操作
                // The board is built once, so later taps show the title, image and link captured
                // on the first tap.
                if (shareBoard == null) {
                    shareBoard = new CustomShareBoard(this, shareTitle, shareTitle, shareImgUrl, shareLinkUrl);
                    shareBoard.showAtLocation(mainView);
                } else {
                    shareBoard.showAtLocation(mainView);
                }
                break;
            case R.id.tv_answer_question://回答问题
                if (JRContext.getInstance().isLogin()) {
                    Intent intent = new Intent(this, AnswerQuestionActivity.class);
                    intent.putExtra(QUESTION_ID, questId);
                    intent.putExtra(QUESTION_TITLE, questionTitle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the added header row, so a tap on it does nothing; an empty list also
        // returns.
        if (list.size() == 0 || position == 1) {
            return;
        }

        // Answers start at position 2, so position 2 maps to list index 0.
        QuestionDetailEntity.DataBean detailBean = list.get(position - 2);
        startActivity(AnswerDetailActivity.getStartIntent(context, detailBean.getId(), questionTitle, answerCount,
                detailBean.getInfo()));
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to SharedManager after the default handling.
        SharedManager.newInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and dismisses any open share board when the screen is destroyed.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (shareBoard != null) {
            shareBoard.dismiss();
        }
    }
}
