/*
 * Shows the product's comments one page at a time under a header with three score bars, the
 * average score and a comment count, plus buttons for a price request and for publishing a
 * comment. initData calls loadData, which asks the presenter for the page at pageIndex; the
 * MachineDetailWord callback then either replaces the list (page 0) or appends to it and refreshes
 * the header. Scrolling to the end bumps pageIndex and loads again until the list holds as many
 * items as the server's total. EventBus registration in initView is paired with unregistration in
 * onDestroyView, and a publishWordEvent triggers another load.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.activity.PublishWordActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.MachineDetailWord;
import com.valdafen.wm.entity.RequestMessage;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.MachineDetailWordPresenter;
import com.valdafen.wm.view.MachineDetailWordView;
import com.valdafen.wm.view.RequestPriceView;
import com.valdafen.wm.widget.CustomRequestPriceBoard;
import com.valdafen.wm.widget.RatingBar;
import com.valdafen.wm.widget.RoundImageView;
import com.valdafen.wm.widget.XListView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MachineDetailWordFragment extends JRFragment implements MachineDetailWordView, XListView.IXListViewListener, View.OnClickListener, RequestPriceView {

    private XListView recommendList;
    private MyRecommendAdapter adapter;
    private MachineDetailWordPresenter presenter;
    private TextView totalWord, requestValue;
    private TextView average;
    private RatingBar priceBar, qualityBar, propertyBar;
    //请求价格弹出框
    private CustomRequestPriceBoard board;
    //留言
    private ImageButton publishBtn;
    private long productId;
    private String productName, imagePath;
    /**
     * Shared by reference with the adapter, so changing this list and calling notifyDataSetChanged
     * is what updates the rows.
     */
    private List<MachineDetailWord.DataBean.GoodsCommentListBean> comments = new ArrayList<>();
    /**
     * Zero-based page number; 0 means the next response replaces the list instead of being
     * appended.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every request; it does not change between pages.
     */
    private int pageSize = 20;
    private View mainView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_machine_detail_word, null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productId = ((MachineProductDetailActivity) context).getProductId();
        productName = ((MachineProductDetailActivity) context).getProductName();
        // As in the other detail tab, the casts assume the host is MachineProductDetailActivity;
        // mainView is only used as the anchor for the price board.
        mainView = ((MachineProductDetailActivity) context).getMainView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recommendList = (XListView) view.findViewById(R.id.detail_recommend_list);
        requestValue = (TextView) view.findViewById(R.id.word_request_value);
        requestValue.setOnClickListener(this);
        //留言
        publishBtn = (ImageButton) view.findViewById(R.id.publish_word);
        publishBtn.setOnClickListener(this);
        //头部
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_word_detail, null);
        totalWord = (TextView) head.findViewById(R.id.total_word);
        priceBar = (RatingBar) head.findViewById(R.id.price_bar);
        qualityBar = (RatingBar) head.findViewById(R.id.quality_bar);
        propertyBar = (RatingBar) head.findViewById(R.id.property_bar);
        average = (TextView) head.findViewById(R.id.average);
        // Only load-more is enabled, which is why onRefresh can stay empty.
        recommendList.setPullRefreshEnable(false);
        recommendList.setPullLoadEnable(true);
        recommendList.setXListViewListener(this);
        // The header is added before setAdapter, which older ListView versions require; it is not
        // one of the adapter's items, so adapter.getCount counts comments only.
        recommendList.addHeaderView(head);
        adapter = new MyRecommendAdapter(getActivity(), comments);
        recommendList.setAdapter(adapter);
        presenter = new MachineDetailWordPresenter(this);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * Uses the current pageIndex without resetting it; callers decide which page is requested.
     */
    private void loadData() {
        presenter.getWordMessage(productId, pageIndex, pageSize);
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String message) {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * With greenrobot EventBus, a method named onEventMainThread receives matching posted events
     * on the main thread; this one requests the page at the current pageIndex.
     */
    public void onEventMainThread(Event.publishWordEvent event) {
        loadData();
    }

    @Override
    public void getWordMessage(MachineDetailWord message) {
        if (message != null) {
            // A null message, data or comment list leaves the list, header and footer unchanged.
            if (message.getData() != null && message.getData().getGoodsCommentList() != null) {
                // The first page replaces the list; later pages are appended to it.
                if (pageIndex == 0) {
                    comments.clear();
                }
                comments.addAll(message.getData().getGoodsCommentList());
                int total = message.getData().getComentCount();
                // Scores are scaled to five stars; for example a score of 80 gives 80 / 100f =
                // 0.8, times 5 = 4.0. The float divisor keeps the fraction, where integer division
                // would drop it.
                float price = (Integer.valueOf(message.getData().getPriceScore()) / 100f) * 5;
                float quality = (Integer.valueOf(message.getData().getQualityScore()) / 100f) * 5;
                float property = (Integer.valueOf(message.getData().getPerformScore()) / 100f) * 5;
                priceBar.setStar(price);
                qualityBar.setStar(quality);
                propertyBar.setStar(property);
                average.setText(message.getData().getAverageScore());
                totalWord.setText(String.format(getString(R.string.machine_detail_word_count), total));
                // Load-more stops once the loaded count equals the server's total; with a total of
                // 45 and pages of 20, the count runs 20, 40, 45, and the third page turns it off
                // and sets the footer text.
                if (adapter.getCount() == total) {
                    recommendList.setContinuePullLoad(false);
                    recommendList.setFooterHoverText("已加载全部");
                } else {
                    recommendList.setContinuePullLoad(true);
                }
                // Called only after the list has been changed, so the rows match the merged list.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is increased before the request, so the callback sees pageIndex above 0
        // and appends the results.
        pageIndex++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.word_request_value:
                // imagePath is read only while the fragment is added, and the board built on the
                // first tap keeps that value for later shows.
                if (isAdded()) {
                    imagePath = ((MachineProductDetailActivity) context).getProductImage();
                }
                if (board == null) {
                    board = new CustomRequestPriceBoard(getActivity(), imagePath, productName, productId);
                    board.setView(this);
                }
                board.showRequestValueBoard(mainView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.publish_word:
                // Passes the product's name and id to PublishWordActivity through its own
                // start-intent helper.
                Intent intent = PublishWordActivity.getStartIntent(getActivity(), productName, productId);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * A toast appears only for a non-null, successful message; the board is dismissed whether or
     * not the request succeeded.
     */
    @Override
    public void requestMessage(RequestMessage message) {
        if (message != null) {
            if (message.isSuccess()) {
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            }
        }
        if (board != null) {
            board.dismiss();
        }
    }

    static class ViewHolder {
        RoundImageView headImage;
        TextView nickName, replyTime, replyContent;
    }

    /**
     * Binds each comment's avatar through Picasso, with a placeholder used while loading and on
     * error, then sets its name, time and text, reusing rows through the ViewHolder tag.
     */
    class MyRecommendAdapter extends BaseAdapter {
        Context cx;
        List<MachineDetailWord.DataBean.GoodsCommentListBean> data;

        public MyRecommendAdapter(Context context, List<MachineDetailWord.DataBean.GoodsCommentListBean> data) {
            super(context);
            this.cx = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(cx).inflate(R.layout.item_list_recommend_detail, null);
                viewHolder.headImage = (RoundImageView) convertView.findViewById(R.id.detail_headImage);
                viewHolder.nickName = (TextView) convertView.findViewById(R.id.detail_nick_name);
                viewHolder.replyTime = (TextView) convertView.findViewById(R.id.detail_reply_time);
                viewHolder.replyContent = (TextView) convertView.findViewById(R.id.detail_reply_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(cx).load(data.get(position).getImg()).placeholder(R.drawable.hold_place)
                    .error(R.drawable.hold_place).into(viewHolder.headImage);
            viewHolder.nickName.setText(data.get(position).getCommentName());
            viewHolder.replyTime.setText(data.get(position).getCommentTime());
            viewHolder.replyContent.setText(data.get(position).getCommentInfo());
            return convertView;
        }
    }
}
