/*
 * Q&A screen with a header panel above a paged question list; the panel shows the current user and
 * shortcut buttons. BaseFragment gets its presenter from createPresenter. Both loadData and
 * onResume go through getData, which updates the header from JRContext login state and then
 * requests a page. The presenter sends results back through getQaData(entity), which replaces or
 * appends rows depending on isFresh. Header and FAB taps go through onClick, and several of them
 * check login first. A tap on a question row opens its detail screen.
 */
package com.valdafen.wm.Fragment;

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
import com.valdafen.wm.activity.AnswerRecommendListActivity;
import com.valdafen.wm.activity.AskQuestionActivity;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.MyAnswerActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;
import com.valdafen.wm.activity.QuestionHotActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.QuestionAnswerAdapter;
import com.valdafen.wm.base.BaseFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.QuestionAnswerPresenter;
import com.valdafen.wm.view.QuestionAnswerView;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerFragment extends BaseFragment<QuestionAnswerPresenter> implements XListView.IXListViewListener,
        QuestionAnswerView, View.OnClickListener, AdapterView.OnItemClickListener {
    private XListView qaList;
    private FloatingActionButton fabAskQuestion;
    private List<QuestionAnswerEntity.DataBean> list = new ArrayList<>();
    private QuestionAnswerAdapter adapter;

    private View headerView;
    private ImageButton back;
    private ImageView more;
    private CircleImageView userAvatar;
    private TextView userName;
    private LinearLayout checkLogin, myAnswer, answer, ask, hot;

    /**
     * Page size, typed long to match the presenter call. A response with fewer than 20 rows ends
     * paging.
     */
    private final long pageCount = 20;
    private long pageIndex = 0;
    /**
     * True means responses replace the list. Only onLoadMore sets it false, and both onRefresh and
     * onResume set it back to true.
     */
    private boolean isFresh = true;
    private Context context;
    /**
     * Zero means no user id is known. Only getData assigns it: the user's id when a user is
     * present, and 0 when logged out.
     */
    private long userId = 0;

    /**
     * Built on the first FAB tap made while logged out, then reused for every later tap.
     */
    private MaterialDialog materialDialog;
    private BaseAnimatorSet bas_in;           //对话框特效
    private BaseAnimatorSet bas_out;           //对话框特效

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_question_answer;
    }

    @Override
    protected QuestionAnswerPresenter createPresenter() {
        return new QuestionAnswerPresenter(this);
    }

    @Override
    public void initView(View view) {
        context = getContext();
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
        fabAskQuestion = (FloatingActionButton) view.findViewById(R.id.fab_answer);
        fabAskQuestion.setOnClickListener(this);
        back = (ImageButton) view.findViewById(R.id.about_back);
        back.setOnClickListener(this);
        more = (ImageView) view.findViewById(R.id.iv_more);
        more.setOnClickListener(this);
        qaList = (XListView) view.findViewById(R.id.question_answer_list);
        // The header panel is added as a list header, which shifts the data rows; onItemClick
        // allows for this offset.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.question_answer_list_head, null);
        qaList.addHeaderView(headerView);
        adapter = new QuestionAnswerAdapter(getContext(), list);
        qaList.setXListViewListener(this);
        qaList.setPullLoadEnable(true);
        qaList.setPullRefreshEnable(true);
        qaList.setOnItemClickListener(this);
        qaList.setAdapter(adapter);
        userAvatar = (CircleImageView) headerView.findViewById(R.id.user_avatar);
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no known user a toast is shown. Otherwise the user center opens with the id
                // in the "user_id" extra.
                if (userId == 0) {
                    Toast.makeText(context, getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), UserCenterActivity.class).putExtra("user_id", userId);
                    startActivity(intent);
                }
            }
        });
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
    protected void loadData() {
        getData();
    }

    /**
     * Runs on first load and on every resume, so the header follows logins made on other screens.
     * The list request uses the current pageIndex and isFresh; onResume first resets them to page
     * 0 in replace mode, so the reloaded list replaces the old one.
     */
    private void getData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo user = JRContext.getInstance().getCurrentUserInfo();
            if (user != null) {
                userName.setText(user.getName());
                userId = user.getUserId();
                JRSetImage.setNetWorkImage
                        (context, user.getUser_avatar(), userAvatar, R.drawable.hold_place);
            } else {
                // A login flag with no user info only resets the avatar; the name and userId keep
                // their previous values.
                userAvatar.setImageResource(R.mipmap.login_out);
            }
        } else {
            // Clearing the id on logout makes avatar taps show the toast instead of opening the
            // user center.
            userId = 0;
            userName.setText(getString(R.string.has_not_login));
            userAvatar.setImageResource(R.mipmap.login_out);
        }
        // The list request always follows the header update, so a resume or first load also
        // reloads the questions.
        getQaData();
    }

    /**
     * 获取互动问答数据
     */
    private void getQaData() {
        // Sends the page size and current page index; the other arguments are fixed.
        mPresenter.getQaData(pageCount, pageIndex, 0, "", "", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer:
                Intent intent = new Intent(getActivity(), AnswerRecommendListActivity.class);
                intent.putExtra("order", "");
                startActivity(intent);
                break;
            case R.id.ask:
                // Asking needs a login: a logged-out user is sent to the login screen.
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), AskQuestionActivity.class));
                } else {
                    startActivity(NewLoginActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.fab_answer:
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), CirclePublishActivity.class));
                } else {
                    // The dialog and its button handlers are set up only once. Later taps go
                    // straight to show.
                    if (materialDialog == null) {
                        materialDialog = new MaterialDialog(context);
                        materialDialog.isTitleShow(false).btnNum(3)
                                .content("该功能登录后才能使用，确认登录吗？")
                                .btnText("确定", "取消", "知道了")
                                .showAnim(bas_in)
                                .dismissAnim(bas_out).show();
                        materialDialog.setOnBtnClickL(
                                btnText1 -> {
                                    materialDialog.dismiss();
                                    startActivity(NewLoginActivity.getStartIntent(getActivity()));
                                },
                                btnText2 -> materialDialog.dismiss(),
                                btnText3 -> materialDialog.dismiss()
                        );
                    }
                    materialDialog.show();
                }
                break;
            case R.id.hot:
                startActivity(new Intent(getActivity(), QuestionHotActivity.class));
                break;
            case R.id.login_in:
                // When the user is already logged in, tapping this row does nothing.
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.my_answer:
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyAnswerActivity.class));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset to page 0 in replace mode happens before getData, so the reloaded page
        // replaces the old rows and does not pile up after them.
        isFresh = true;
        pageIndex = 0;
        getData();
    }

    @Override
    public void getQaData(QuestionAnswerEntity questionAnswerEntity) {
        // A null payload keeps the list as it is; it only stops the loading indicators.
        if (questionAnswerEntity == null || questionAnswerEntity.getData() == null) {
            qaList.stopLoadMore();
            qaList.stopRefresh();
            return;
        }
        // The list is cleared only in replace mode, and the flag is left set here. Any further
        // response before onLoadMore also replaces the list.
        if (isFresh) {
            list.clear();
        }
        // The size check runs before the append. For example, 20 rows keep load-more on, while 7
        // rows show has_load_all and stop further pulls.
        if (questionAnswerEntity.getData().size() < pageCount) {
            qaList.setContinuePullLoad(false);
            qaList.setFooterHoverText(getString(R.string.has_load_all));
        } else {
            qaList.setContinuePullLoad(true);
        }
        // New rows are appended in place to the list given to the adapter, and the adapter is then
        // notified.
        list.addAll(questionAnswerEntity.getData());
        adapter.notifyDataSetChanged();
        qaList.stopLoadMore();
        qaList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        pageIndex = 0;
        getQaData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // The page number goes up before the request, so the next call asks for the following
        // page.
        pageIndex++;
        getQaData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the header panel and is skipped.
        if (list.size() == 0 || 1 == position) {
            return;
        }
        // Data rows start at position 2, so position 5 maps to list index 3.
        int questionId = list.get(position - 2).getId();
        String Title = list.get(position - 2).getTitle();
        String de = list.get(position - 2).getQuestPic();
        startActivity(QuestionAnswerDetailActivity.getStartIntent(context, questionId, Title, de));
    }
}
