/*
 * Shows two sections in one list: media the user follows and recommended media, each drawn as a
 * nested ListView inside one row of MediaAdapter. initData fetches both lists for the current user
 * id, which is 0 when logged out. Pull-to-refresh sets isFresh so that the next result replaces
 * both lists. Following a recommended item goes through MediaRecommendAdapter's focus callback to
 * focusMedia, which moves the item into followData locally before asking the presenter to follow
 * it. Tapping a row in either section opens MediaDetailActivity with that item's fields as extras.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MediaFollowedAdapter;
import com.valdafen.wm.adapter.MediaRecommendAdapter;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MediaFollowAndRecommend;
import com.valdafen.wm.presenter.MediaListPresenter;
import com.valdafen.wm.view.MediaListView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as the view callback, click handler and list listener; CancelAdapt leaves this screen out
 * of AutoSize screen adaptation.
 */
public class InformationActivity extends JRActivity implements MediaListView, View.OnClickListener, XListView.IXListViewListener, CancelAdapt {

    private ImageButton iBack;
    private TextView mediaListPage;
    private XListView mediaList;
    private MediaFollowedAdapter followAdapter;
    private MediaRecommendAdapter recommendAdapter;
    private MediaAdapter adapter;
    private MediaListPresenter presenter;
    /**
     * followData and recommendData are passed to MediaAdapter by reference, so changes made here
     * show up after notifyDataSetChanged.
     */
    private List<MediaFollowAndRecommend.DataBean.MediaBean> followData = new ArrayList<>();
    private List<MediaFollowAndRecommend.DataBean.MediaBean> recommendData = new ArrayList<>();
    /**
     * Scratch list used only by focusMedia to rebuild followData in its new order.
     */
    private List<MediaFollowAndRecommend.DataBean.MediaBean> focusList = new ArrayList<>();
    /**
     * Sent with every request; it stays 0 while logged out.
     */
    private long usrId = 0;
    /**
     * Set by onRefresh and cleared by the first result that follows, so later results append.
     */
    private boolean isFresh = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_infomation;
    }

    @Override
    protected void initView() {
        iBack = findViewById(R.id.machine_detail_back);
        iBack.setOnClickListener(this);
        mediaListPage = findViewById(R.id.media_list_find);
        mediaListPage.setOnClickListener(this);
        mediaList = findViewById(R.id.media_list);
        // Load-more is off because both sections arrive in one response; only pull-to-refresh
        // reloads them.
        mediaList.setPullLoadEnable(false);
        adapter = new MediaAdapter(this, followData, recommendData);
        mediaList.setDivider(null);
        mediaList.setXListViewListener(this);
        mediaList.setAdapter(adapter);
        presenter = new MediaListPresenter(this);
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            usrId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        // Fetches only when both lists are empty, so calling initData again with data present
        // sends no request.
        if (followData.size() == 0 && recommendData.size() == 0) {
            getMediaData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void getMediaData() {
        presenter.getMediaData(usrId);
    }

    @Override
    public void getMediaListData(MediaFollowAndRecommend media) {
        // Clears both lists once per refresh, before the new data is added.
        if (isFresh) {
            followData.clear();
            recommendData.clear();
            isFresh = false;
        }
        // Each list is appended only when the result and its data are non-null; a null result
        // still stops the refresh and load-more indicators and redraws.
        if (media != null && media.getData() != null)
            followData.addAll(media.getData().getFollowed());
        if (media != null && media.getData() != null)
            recommendData.addAll(media.getData().getRecommended());
        mediaList.stopRefresh();
        mediaList.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void favorite(boolean fanvor) {
        if (fanvor) {
            // Only success shows a message; a failed follow leaves the local move done by
            // focusMedia in place.
            Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.machine_detail_back:
                finish();
                break;
            case R.id.media_list_find:
                startActivity(MediaListActivity.getStartIntent(this));
                break;
        }
    }

    // Moves a recommended media to the top of the followed list and follows it
    private void focusMedia(int pos) {
        // Example: recommended [A, B], followed [C]; focus(0) removes A, builds [A, C], and
        // followData becomes [A, C] while recommendData is left as [B].
        focusList.clear();
        // pos indexes recommendData directly; removing it shifts the later items down by one.
        MediaFollowAndRecommend.DataBean.MediaBean media = recommendData.remove(pos);
        focusList.add(media);
        focusList.addAll(followData);
        followData.clear();
        followData.addAll(focusList);
        adapter.notifyDataSetChanged();
        // The user id is read again here because the login state may have changed since initData.
        if (JRContext.getInstance().isLogin()) {
            usrId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        String mediaId = String.valueOf(media.getId());
        presenter.favoriteMedia(usrId, mediaId);
    }

    @Override
    public void submitSuccess(Object result) {

    }

    @Override
    public void submitfailed(String errorMsg) {

    }

    @Override
    public void onRefresh() {
        isFresh = true;
        getMediaData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Two fixed rows: row 0 holds the followed section and row 1 the recommended section; each
     * row's view type matches its position, so a recycled view always carries the matching holder.
     */
    class MediaAdapter extends BaseAdapter implements MediaRecommendAdapter.FocusCallBack {
        final int TYPE_CLASS = 0;
        final int TYPE_TYPE = 1;
        final Context context;
        final List<MediaFollowAndRecommend.DataBean.MediaBean> followedBeans;
        final List<MediaFollowAndRecommend.DataBean.MediaBean> recommendedBeans;

        public MediaAdapter(Context context, List<MediaFollowAndRecommend.DataBean.MediaBean> followedBeans, List<MediaFollowAndRecommend.DataBean.MediaBean> recommendedBeans) {
            super(context);
            this.context = context;
            this.followedBeans = followedBeans;
            this.recommendedBeans = recommendedBeans;
        }

        @Override
        public int getCount() {
            // Always two rows, whatever the list sizes, so an empty section still gets its row.
            return 2;
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return TYPE_CLASS;
                case 1:
                    return TYPE_TYPE;
                default:
                    // Only positions 0 and 1 occur, since getCount returns 2.
                    return TYPE_TYPE;
            }
        }

        @Override
        public View getView(int i, View convertview, ViewGroup parent) {
            int type = getItemViewType(i);
            ClassHolder holder = null;
            TypeHolder holder1 = null;
            // A new row view is inflated with a holder stored as its tag; a recycled one has its
            // holder read back from the tag below.
            if (convertview == null) {
                switch (type) {
                    case 0:
                        holder = new ClassHolder();
                        convertview = LayoutInflater.from(context).inflate(R.layout.item_list_followed_media, parent, false);
                        holder.followed = convertview.findViewById(R.id.followed_list);
                        convertview.setTag(holder);
                        break;
                    case 1:
                        holder1 = new TypeHolder();
                        convertview = LayoutInflater.from(context).inflate(R.layout.item_list_recommend_media, parent, false);
                        holder1.recommended = convertview.findViewById(R.id.recommend_list);
                        convertview.setTag(holder1);
                        break;
                }
            } else {
                // Recycled views come back with the same view type, so the tag holds the holder
                // class that matches this type.
                switch (type) {
                    case 0:
                        holder = (ClassHolder) convertview.getTag();
                        break;
                    case 1:
                        holder1 = (TypeHolder) convertview.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_CLASS:
                    // A new inner adapter is built on every getView call over the shared
                    // followedBeans list, so each redraw shows what the list holds at that moment.
                    followAdapter = new MediaFollowedAdapter(context, followedBeans);
                    holder.followed.setDivider(null);
                    // i1 indexes followedBeans directly; media_faved is true because every item in
                    // this section is already followed.
                    holder.followed.setOnItemClickListener((adapterView, view, i1, l) -> {
                        long mediaId = followedBeans.get(i1).getId();
                        String logoUrl = followedBeans.get(i1).getLogo_url();
                        String name = followedBeans.get(i1).getName();
                        String mediaDesc = followedBeans.get(i1).getMedia_desc();
                        int stFollows = followedBeans.get(i1).getSt_follows();
                        Intent intent = new Intent(context, MediaDetailActivity.class);
                        intent.putExtra("media_id", mediaId);
                        intent.putExtra("media_logo", logoUrl);
                        intent.putExtra("media_name", name);
                        intent.putExtra("media_desc", mediaDesc);
                        intent.putExtra("media_follows", stFollows);
                        intent.putExtra("media_faved", true);
                        startActivity(intent);
                    });
                    holder.followed.setAdapter(followAdapter);
                    break;
                case TYPE_TYPE:
                    // Registers this adapter as the focus callback, so a follow tap in the
                    // recommended list reaches focusMedia.
                    recommendAdapter = new MediaRecommendAdapter(context, recommendedBeans);
                    recommendAdapter.setCallBack(this);
                    holder1.recommended.setDivider(null);
                    holder1.recommended.setOnItemClickListener((adapterView, view, pos, l) -> {
                        long mediaId = recommendedBeans.get(pos).getId();
                        String logoUrl = recommendedBeans.get(pos).getLogo_url();
                        String name = recommendedBeans.get(pos).getName();
                        String mediaDesc = recommendedBeans.get(pos).getMedia_desc();
                        int stFollows = recommendedBeans.get(pos).getSt_follows();
                        Intent intent = new Intent(context, MediaDetailActivity.class);
                        intent.putExtra("media_id", mediaId);
                        intent.putExtra("media_logo", logoUrl);
                        intent.putExtra("media_name", name);
                        intent.putExtra("media_desc", mediaDesc);
                        intent.putExtra("media_follows", stFollows);
                        // Recommended items are not yet followed, so media_faved is false.
                        intent.putExtra("media_faved", false);
                        startActivity(intent);
                    });
                    holder1.recommended.setAdapter(recommendAdapter);
                    break;
            }
            return convertview;
        }

        @Override
        public void focus(int position) {
            // position is the index in recommendedBeans, the same list object as recommendData.
            focusMedia(position);
        }
    }

    /**
     * Holds the nested followed list for row 0.
     */
    static class ClassHolder {
        ListView followed;
    }


    /**
     * Holds the nested recommended list for row 1.
     */
    static class TypeHolder {
        ListView recommended;
    }

}
