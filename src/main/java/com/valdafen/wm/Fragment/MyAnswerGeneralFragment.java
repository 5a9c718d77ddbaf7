/*
 * Shows a paged list of question entries fetched for the logged-in user and a type number passed
 * in the fragment arguments, and opens the question detail screen on tap. onCreate reads the type,
 * initView builds the list, its adapter over data and a MyAnswerPresenter, and initData requests
 * the first page. Refresh and load-more set pageIndex and isFresh before asking again.
 * getUserQaQuestionList(QuestionAnswerEntity) then clears or extends data and stops both
 * indicators.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;
import com.valdafen.wm.adapter.MyAnswerGeneralAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.entity.UserQaInfo;
import com.valdafen.wm.presenter.MyAnswerPresenter;
import com.valdafen.wm.view.MyAnswerView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我回答的
 */
public class MyAnswerGeneralFragment extends JRFragment implements XListView.IXListViewListener, MyAnswerView, AdapterView.OnItemClickListener {

    private Context context;

    private XListView generalList;
    private MyAnswerGeneralAdapter adapter;
    private MyAnswerPresenter presenter;
    /**
     * Argument key under which the creator of this fragment passes the type.
     */
    private static final String CHANNEL_TYPE = "type";
    /**
     * Replaced in onCreate; Bundle.getInt gives 0 when the key is absent, so this 1 does not
     * survive as a fallback.
     */
    private int type = 1;

    private final int pageSize = 20;
    private int pageIndex = 0;
    private boolean isFresh = true;

    private List<QuestionAnswerEntity.DataBean> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; with none, getArguments() returns null and this
        // line throws.
        type = getArguments().getInt(CHANNEL_TYPE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_answer_general, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        generalList = view.findViewById(R.id.general_list);
        adapter = new MyAnswerGeneralAdapter(context, data);
        generalList.setXListViewListener(this);
        generalList.setOnItemClickListener(this);
        generalList.setPullLoadEnable(true);
        generalList.setAdapter(adapter);
        presenter = new MyAnswerPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getUserQaQuestionList();
    }

    private void getUserQaQuestionList() {
        // With no logged-in user, or no stored user info, no request is sent.
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                // The type goes out as text, e.g. 2 becomes "2".
                presenter.getUserQaQuestionList(userInfo.getUserId(), pageSize, pageIndex, String.valueOf(type));
            }
        }
    }


    @Override
    public void submitSuccess(Object result) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row at position - 1, so position 1 maps to data[0]; its id, title and picture
        // go to the detail screen.
        int questionId = data.get(position - 1).getId();
        String quesTitle = data.get(position - 1).getTitle();
        String image = data.get(position - 1).getQuestPic();
        Intent intent = QuestionAnswerDetailActivity.getStartIntent(context, questionId, quesTitle, image);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isFresh = true;
        // Refresh restarts at page 0 and marks the reply to replace the rows.
        getUserQaQuestionList();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Advances to the next page, e.g. 0 to 1, and marks the reply to be appended.
        pageIndex++;
        getUserQaQuestionList();
    }

    @Override
    public void getUserQaQuestionList(QuestionAnswerEntity questionAnswerEntity) {
        if (questionAnswerEntity != null && questionAnswerEntity.getData() != null) {
            // Only onLoadMore turns isFresh off, so every reply that follows a refresh replaces
            // the rows.
            if (isFresh) {
                data.clear();
            }
            // A page shorter than 20 is taken as the last one: pull loading stops and the footer
            // text is set.
            if (questionAnswerEntity.getData().size() < pageSize) {
                generalList.setContinuePullLoad(false);
                generalList.setFooterHoverText("已加载全部");
            } else {
                generalList.setContinuePullLoad(true);
            }
            data.addAll(questionAnswerEntity.getData());
            adapter.notifyDataSetChanged();
        }
        // Both indicators stop even when the reply or its data is null.
        generalList.stopLoadMore();
        generalList.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Required by MyAnswerView; this list does not use it.
     */
    @Override
    public void getUserQaInfo(UserQaInfo userQaInfo) {

    }
}
