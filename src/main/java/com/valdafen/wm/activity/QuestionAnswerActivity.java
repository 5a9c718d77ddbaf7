/*
 * Runs the Q&A square: a header with the current user's avatar and name plus shortcut buttons,
 * above a paged list of questions loaded through QuestionAnswerPresenter. onResume resets paging
 * and reloads both the header and the first page whenever the screen comes back, so login changes
 * and new questions show up. Pull-to-refresh and load-more share pageIndex and isFresh with
 * getQaData(QuestionAnswerEntity), which either replaces or extends list, the list the adapter
 * shows. Taps open detail, answer list, hot, ask or login screens, with a login check for the
 * actions that need a user.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.QuestionAnswerAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.QuestionAnswerPresenter;
import com.valdafen.wm.view.QuestionAnswerView;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description: {问答广场}
 */
public class QuestionAnswerActivity extends JRActivity implements XListView.IXListViewListener, QuestionAnswerView, View.OnClickListener, AdapterView.OnItemClickListener, CancelAdapt {
    private XListView qaList;
    private View headerView;
    private QuestionAnswerAdapter adapter;
    private List<QuestionAnswerEntity.DataBean> list = new ArrayList<>();
    private CircleImageView userAvatar;
    private LinearLayout checkLogin;
    private TextView userName;
    private LinearLayout myAnswer;
    private LinearLayout answer;
    private LinearLayout hot;
    private LinearLayout ask;
    private ImageButton back;
    private ImageView more;
    private Context context;
    private QuestionAnswerPresenter presenter;
    /**
     * Page size sent to the presenter and also the threshold: a page with fewer rows than this
     * ends paging.
     */
    private final long pageCount = 20;
    private long pageIndex = 0;
    /**
     * true means the next result replaces list; false means it is appended.
     */
    private boolean isFresh = true;
    private FloatingActionButton fabAskQuestion;

    @Override
    protected void initView() {
        context = this;
        fabAskQuestion = (FloatingActionButton) findViewById(R.id.fab_answer);
        fabAskQuestion.setOnClickListener(this);
        back = (ImageButton) findViewById(R.id.about_back);
        back.setOnClickListener(this);
        more = (ImageView) findViewById(R.id.iv_more);
        more.setOnClickListener(this);
        qaList = (XListView) findViewById(R.id.question_answer_list);
        // Inflated without a parent, so the root's layout params from XML are not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.question_answer_list_head, null);
        qaList.addHeaderView(headerView);
        adapter = new QuestionAnswerAdapter(this, list);
        qaList.setXListViewListener(this);
        qaList.setPullLoadEnable(true);
        qaList.setPullRefreshEnable(true);
        qaList.setOnItemClickListener(this);
        qaList.setAdapter(adapter);
        userAvatar = (CircleImageView) headerView.findViewById(R.id.user_avatar);
        userName = (TextView) headerView.findViewById(R.id.user_name);
        checkLogin = (LinearLayout) headerView.findViewById(R.id.login_in);
        checkLogin.setOnClickListener(this);
        myAnswer = (LinearLayout) headerView.findViewById(R.id.my_answer);
        myAnswer.setOnClickListener(this);
        answer = (LinearLayout) headerView.findViewById(R.id.answer);
        answer.setOnClickListener(this);
        ask = (LinearLayout) headerView.findViewById(R.id.ask);
        ask.setOnClickListener(this);
        hot = (LinearLayout) headerView.findViewById(R.id.hot);
        hot.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // No data is requested here; loading is done in onResume.
        presenter = new QuestionAnswerPresenter(this);
    }

    @Override
    protected void onResume() {
        // Resets to page 0 in replace mode before loading, so each return to the screen shows the
        // first page again instead of adding to what was already loaded.
        isFresh = true;
        pageIndex = 0;
        getData();
        super.onResume();
    }

    /**
     * Logged in with user info shows the name and avatar, with hold_place passed as the default
     * image; logged in without user info only resets the avatar and leaves the name text as it
     * was; logged out shows the not-logged-in text and default avatar. The question page is
     * requested in every case.
     */
    private void getData() {
            if (JRContext.getInstance().isLogin()) {
                UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    userName.setText(userInfo.getName());
                    JRSetImage.setNetWorkImage(context, userInfo.getUser_avatar(), userAvatar, R.drawable.hold_place);
                } else {
                    userAvatar.setImageResource(R.mipmap.login_out);
                }
            } else {
                userName.setText(getString(R.string.has_not_login));
                userAvatar.setImageResource(R.mipmap.login_out);
            }
        getQaData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_question_answer;
    }

    private void getQaData() {
        // Asks for pageCount rows at pageIndex; the remaining arguments are a fixed 0 and three
        // empty strings.
        presenter.getQaData(pageCount, pageIndex, 0, "", "", "");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.answer:
                intent = new Intent(this, AnswerRecommendListActivity.class);
                intent.putExtra("order", "");
                startActivity(intent);
                break;
            case R.id.hot:
                intent = new Intent(this, QuestionHotActivity.class);
                startActivity(intent);
                break;
            case R.id.ask:
                // ask and the floating button take the same path: the ask screen when logged in,
                // the login screen otherwise.
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(this, AskQuestionActivity.class));
                } else {
                    startActivity(NewLoginActivity.getStartIntent(this));
                }
                break;
            case R.id.login_in:
                // Reacts only when logged out, so a logged-in user's tap on this header row does
                // nothing.
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(this));
                }
                break;
            case R.id.my_answer:
                // Unlike ask, my_answer shows a toast instead of opening the login screen when
                // logged out.
                if (JRContext.getInstance().isLogin()) {
                    intent = new Intent(this, MyAnswerActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_back:
                finish();
                break;
            case R.id.fab_answer:
                //问题咨询
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(this, AskQuestionActivity.class));
                } else {
                    startActivity(NewLoginActivity.getStartIntent(this));
                }
                break;
        }
    }

    @Override
    public void getQaData(QuestionAnswerEntity data) {
        if (data != null && data.getData() != null) {
            if (isFresh) {
                list.clear();
            }
            if (data.getData().size() < pageCount) {
                qaList.setContinuePullLoad(false);
                qaList.setFooterHoverText(getString(R.string.has_load_all));
            } else {
                qaList.setContinuePullLoad(true);
            }
            list.addAll(data.getData());
            adapter.notifyDataSetChanged();
            qaList.stopLoadMore();
            qaList.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as onResume, but the header's user details are not reloaded.
        isFresh = true;
        pageIndex = 0;
        getQaData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // 页码索引自增加
        pageIndex++;
        // 加载数据
        getQaData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions count the header rows ahead of the data: position 1 is the inflated header and
        // is ignored, and the first question sits at position 2, so position i maps to list index
        // i - 2 (position 5 opens list item 3). With an empty list every tap is ignored.
        if (list.size() == 0 || 1 == i) {
            return;
        }
        int questionId = list.get(i - 2).getId();
        String questionTitle = list.get(i - 2).getTitle();
        String questionPic = list.get(i - 2).getQuestPic();
        startActivity(QuestionAnswerDetailActivity.getStartIntent(context, questionId, questionTitle, questionPic));
    }

    @Override
    public void onDestroy() {
        // detachView is called after super.onDestroy, and the reference is then cleared.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
