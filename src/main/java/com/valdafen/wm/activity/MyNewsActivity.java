/*
 * Shows inquiries other users made about goods the current user posted, one row per inquiry, and a
 * tap on a row offers to phone the inquirer. initData takes the user id when logged in, otherwise
 * keeps 0, and asks MyNewsPresenter for page 1. onRefresh and onLoadMore change pageIndex and ask
 * again, and getMyNewsData(MyNewsEntity) merges the response into data and refreshes the inner
 * MyNewsAdapter. Calling first shows a JRAlertDialog, then requests CALL_PHONE through
 * RxPermissions and dials only if permission is granted.
 */
package com.valdafen.wm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MyNewsEntity;
import com.valdafen.wm.presenter.MyNewsPresenter;
import com.valdafen.wm.view.MyNewsView;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyNewsActivity extends JRActivity implements View.OnClickListener, MyNewsView, XListView.IXListViewListener, CancelAdapt {

    private ImageButton back;
    private XListView newsList;
    private MyNewsAdapter adapter;
    /**
     * The adapter holds this same reference; rows are added and cleared in place.
     */
    private List<MyNewsEntity.DataBean.RowsBean> data = new ArrayList<>();
    private Context context;
    private MyNewsPresenter presenter;
    private long userId = 0;
    private final int pageSize = 20;
    /**
     * Starts false so the first load appends to the empty list; only onRefresh sets it, and the
     * response handler clears it once used.
     */
    private boolean isFresh = false;
    /**
     * One-based: the first request and every refresh ask for page 1.
     */
    private int pageIndex = 1;
    private RxPermissions rxPermissions;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_news;
    }

    @Override
    protected void initView() {
        context = this;
        // Created with the activity so callBuyer can request a permission later from a dialog
        // click.
        rxPermissions = new RxPermissions(this);
        back = (ImageButton) findViewById(R.id.news_back);
        back.setOnClickListener(this);
        newsList = (XListView) findViewById(R.id.my_news_list);
        newsList.setXListViewListener(this);
        adapter = new MyNewsAdapter(context, data);
        newsList.setAdapter(adapter);
        presenter = new MyNewsPresenter(this);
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

        // Without a login, userId stays 0 and the request is still sent with that value.
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        getMyNewsData();
    }

    private void getMyNewsData() {
        presenter.getMyNewsData(userId, pageSize, pageIndex);
    }

    @Override
    public void submitSuccess(Object entity) {

    }

    @Override
    public void submitfailed(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_back:
                finish();
                break;
        }
    }

    @Override
    public void getMyNewsData(MyNewsEntity entity) {
        if (isFresh) {
            data.clear();
            isFresh = false;
        }
        if (entity != null && entity.getData() != null) {
            data.addAll(entity.getData().getRows());
        }
        // Both indicators are stopped because either gesture could have started this load.
        newsList.stopLoadMore();
        newsList.stopRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isFresh = true;
        getMyNewsData();

    }

    @Override
    public void onLoadMore() {

        // isFresh is left unchanged, so the next page's rows are appended.
        pageIndex++;
        getMyNewsData();

    }

    /**
     * Reads the activity's data list directly; each row's text is built from the inquiry's
     * contact, name and goods fields.
     */
    class MyNewsAdapter extends BaseAdapter {
        final Context context;
        final List<MyNewsEntity.DataBean.RowsBean> data;

        public MyNewsAdapter(Context context, List<MyNewsEntity.DataBean.RowsBean> list) {
            this.context = context;
            this.data = list;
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
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in a ViewHolder kept as the
            // view's tag, then reused when the row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_list_my_news, parent, false);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImage);
                holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
                holder.requestTime = (TextView) convertView.findViewById(R.id.request_time);
                holder.requestContent = (TextView) convertView.findViewById(R.id.request_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyNewsEntity.DataBean.RowsBean bean = data.get(position);
            holder.requestTime.setText(bean.getCreateTime());
            // The sentence is a 4-character prefix, then the contact, then the contact name and
            // the goods name.
            String content = "手机号为" + bean.getContact() + "的" + bean.getContactName() + "询价了您发布的" + bean.getGoodsName();
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // highlight the phone number that follows the 4-character prefix
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2b73fa")), 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same range as the color span, indices 4 to 14, which is eleven characters and
            // matches a contact of exactly that length; clicking it only shows a toast.
            style.setSpan(new TestSpanClick(context), 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.requestContent.setText(style);
            // The position is stored on the view so the listener reads the row for the view's
            // current position after recycling.
            holder.requestContent.setTag(position);
            holder.requestContent.setOnClickListener(v -> {
                // Tapping anywhere on the text opens the call dialog for that row's contact.
                callBuyer(data.get((int) v.getTag()).getContact());
            });
            return convertView;
        }
    }


    /**
     * Builds a dialog from the number and the cancel and call labels; only the positive button
     * acts.
     */
    private void callBuyer(String phoneNumber) {
        JRAlertDialog.newInstance(context, phoneNumber, "", context.getResources()
                .getString(R.string.button_cancel), context.getResources().getString(R.string.phone_call))
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        // Permission is requested at click time; if it is denied nothing happens
                        // and no message is shown.
                        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                            if (granted) {
                                // ACTION_CALL dials right away without the dialer step, which is
                                // why the CALL_PHONE grant is checked first.
                                context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber)));
                            }
                        });

                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {

                    }
                }).show();
    }

    /**
     * Holds the four looked-up views of one recycled row.
     */
    static class ViewHolder {
        CircleImageView headImage;
        TextView nickName;
        TextView requestTime;
        TextView requestContent;
    }

    /**
     * Clickable text span whose click shows a short fixed toast using the Context it was given.
     */
    private static class TestSpanClick extends ClickableSpan {

        private final Context mContext;
        public TestSpanClick(Context context) {
            this.mContext = context;
        }

        @Override
        public void onClick(View widget) {
            Toast.makeText(mContext, "实现部分文字点击事件", Toast.LENGTH_SHORT).show();
        }
    }


    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyNewsActivity.class);
    }

}
