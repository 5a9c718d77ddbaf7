/*
 * Builds a two-pane media directory: a category column on the left and, on the right, one flat
 * list of media from all categories, each category starting with a title row. One presenter call
 * in initData fetches the categories, and getMediaListData copies them into classData. It also
 * concatenates every category's media into contentData, tagging each item with its category name.
 * Tapping a category marks it selected and scrolls the right list to that category's first item.
 * Tapping a media opens MediaDetailActivity with the item's data as extras. Tapping its follow
 * label flips the stored follow flag at once and sends the matching request.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MediasData;
import com.valdafen.wm.presenter.MediaListPagePresenter;
import com.valdafen.wm.view.MediaDoubleListView;
import com.jruilibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MediaListActivity extends JRActivity implements View.OnClickListener, MediaDoubleListView, CancelAdapt{
    private Context context;

    /**
     * classData backs ClassAdapter and contentData backs MediaAdapter. Both adapters hold these
     * same list objects, so filling them here and notifying the adapter is enough to update the
     * screens.
     */
    private List<MediasData.DataBean> classData = new ArrayList<>();
    private List<MediasData.DataBean.CatListBean> contentData = new ArrayList<>();

    private ClassAdapter classAdapter;
    private MediaAdapter mediaAdapter;

    private ImageButton back;
    private ListView classList;
    private ListView contentList;

    private MediaListPagePresenter presenter;
    /**
     * Stays 0 when no user is logged in; initData and setFocus fill it from JRContext.
     */
    private long userId = 0;

    /**
     * Selection is stored on the data items rather than in the adapter, so exactly the tapped
     * index is flagged and all others are cleared before the redraw.
     */
    private void changeTab(int position) {
        for (int i = 0; i < classData.size(); i++) {
            if (i == position) {
                classData.get(i).setSelect(true);
            } else {
                classData.get(i).setSelect(false);
            }
        }

        classAdapter.notifyDataSetChanged();


        // Categories and content items are joined by id: getCat_id on a content item must equal
        // getId on its category.
        int classId = classData.get(position).getId();

        // 内容列表滚动到所选分类的第一项
        for (int i = 0; i < contentData.size(); i++) {
            if (classId == contentData.get(i).getCat_id()) {
                contentList.setSelection(i);
                return;
            }
        }


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void initView() {
        this.context = this;

        back = (ImageButton) findViewById(R.id.media_list_back);
        back.setOnClickListener(this);

        classList = (ListView) findViewById(R.id.media_class);

        classAdapter = new ClassAdapter(context, classData);
        // A ListView has no header here, so the click position indexes classData directly.
        classList.setOnItemClickListener((adapterView, view, position, id) -> changeTab(position));
        classList.setAdapter(classAdapter);

        contentList = (ListView) findViewById(R.id.media_content);
        // The extras use MediaDetailActivity's MEDIA_* keys, which that screen reads back in its
        // initView.
        contentList.setOnItemClickListener((adapterView, view, i, l) -> {
            long id = contentData.get(i).getId();
            String logo_url = contentData.get(i).getLogo_url();
            String media_desc = contentData.get(i).getMedia_desc();
            String name = contentData.get(i).getName();
            int st_follows = contentData.get(i).getSt_follows();
            boolean faved = contentData.get(i).isFaved();

            Intent intent = new Intent(context, MediaDetailActivity.class);
            intent.putExtra(MediaDetailActivity.MEDIA_ID, id);
            intent.putExtra(MediaDetailActivity.MEDIA_LOGO, logo_url);
            intent.putExtra(MediaDetailActivity.MEDIA_NAME, name);
            intent.putExtra(MediaDetailActivity.MEDIA_DESC, media_desc);
            intent.putExtra(MediaDetailActivity.MEDIA_FOLLOWS, st_follows);
            intent.putExtra(MediaDetailActivity.MEDIA_FAVED, faved);
            startActivity(intent);
        });
        mediaAdapter = new MediaAdapter(context, contentData);
        contentList.setAdapter(mediaAdapter);

        presenter = new MediaListPagePresenter(this);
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
        // Logged-out users still get the list, requested with userId 0.
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }

        presenter.getMediaListData(userId);
    }

    /**
     * Returns a plain Intent for this screen, which needs no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MediaListActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_list_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 关注和取消关注按钮,操作
     * @param position 列表位置
     */
    private void setFocus(int position) {
        // Called only from the follow listener after a login check, so getCurrentUserInfo is
        // expected to be present here.
        userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        String mediaId = String.valueOf(contentData.get(position).getId());
        // The flag is flipped before the request is sent, and the label redraws from it straight
        // away. The favorite and focusOff callbacks only show a toast and do not change it back.
        if (contentData.get(position).isFaved()) {
            // 取消关注
            contentData.get(position).setFaved(false);
            presenter.focusMediaOff(userId, mediaId);
        } else {
            // 关注
            contentData.get(position).setFaved(true);
            presenter.favoriteMedia(userId, mediaId);
        }
        mediaAdapter.notifyDataSetChanged();
    }


    @Override
    public void submitSuccess(Object data) {
        //未使用
    }

    @Override
    public void submitfailed(String message) {
        //未使用
    }

    @Override
    public void getMediaListData(MediasData data) {
        // Categories are appended, not replaced, so each reply adds to what is already shown.
        if (data != null && data.getData() != null) {
            classData.addAll(data.getData());

            if (classData.size() > 0) {
                classAdapter.notifyDataSetChanged();
            }
        }

        // Flattens the categories in order: with A holding 2 media and B holding 3, contentData
        // becomes A1, A2, B1, B2, B3.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for (int i = 0, size = data.getData().size(); i < size; i++) {
                String cat_name = data.getData().get(i).getName();
                List<MediasData.DataBean.CatListBean> catList = data.getData().get(i).getCatList();
                if (catList != null && catList.size() > 0) {
                    for (int j = 0, count = catList.size(); j < count; j++) {
                        // MediaAdapter reads the category name stamped here to label the first
                        // item of each group.
                        catList.get(j).setCat_name(cat_name);
                    }
                }
                // A category whose media list is null adds no items and gets no title row.
                if (catList != null) {
                    contentData.addAll(catList);
                }
            }

            if (contentData.size() > 0) {
                mediaAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void favorite(boolean success) {
        // A toast is shown only on success; the follow flag was already changed in setFocus.
        if (success) {
            Toast.makeText(context,"关注成功",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void focusOff(boolean success) {
        if (success) {
            Toast.makeText(context,"取消关注成功",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the category column from classData, using the isSelect flag set by changeTab to style
     * the selected row.
     */
    class ClassAdapter extends BaseAdapter {
        private final Context context;
        private final List<MediasData.DataBean> dataBeans;

        public ClassAdapter(Context context, List<MediasData.DataBean> dataBeans) {
            super(context);
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public int getCount() {
            return dataBeans.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View convertView = view;
            ClassHolder holder;
            if (convertView == null) {
                holder = new ClassHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_class_list_media, viewGroup, false);

                holder.main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.tab = (ImageButton) convertView.findViewById(R.id.tab);
                holder.className = (TextView) convertView.findViewById(R.id.tv_class);

                convertView.setTag(holder);
            } else {
                holder = (ClassHolder) convertView.getTag();
            }

            // Every branch sets the background, the marker and the text colour, so a recycled row
            // never keeps the styling of its previous item.
            if (dataBeans.get(i).isSelect()) {
                holder.main.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                holder.tab.setVisibility(View.VISIBLE);
                holder.className.setTextColor(context.getResources().getColor(R.color.color_2b73fa));
            } else {
                holder.main.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
                holder.tab.setVisibility(View.GONE);
                holder.className.setTextColor(context.getResources().getColor(R.color.color_101010));
            }

            holder.className.setText(dataBeans.get(i).getName());

            return convertView;
        }
    }

    /**
     * Draws the flat media list. It shows a category title above an item whenever that item starts
     * a new category.
     */
    class MediaAdapter extends BaseAdapter {
        private final Context context;
        private final List<MediasData.DataBean.CatListBean> data;

        public MediaAdapter(Context context, List<MediasData.DataBean.CatListBean> data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View convertView = view;
            MediaHolder holder;
            if (convertView == null) {
                holder = new MediaHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_content_list_media, viewGroup, false);

                holder.mediaHead = (CircleImageView) convertView.findViewById(R.id.media_head);
                holder.mediaName = (TextView) convertView.findViewById(R.id.media_name);
                holder.mediaContent = (TextView) convertView.findViewById(R.id.media_content);
                holder.focus = (TextView) convertView.findViewById(R.id.focus);
                holder.classType = (LinearLayout) convertView.findViewById(R.id.class_type);
                holder.className = (TextView) convertView.findViewById(R.id.class_name);

                convertView.setTag(holder);
            } else {
                holder = (MediaHolder) convertView.getTag();
            }

            // 分类的第一项显示分类标题
            if (position == 0) {
                holder.classType.setVisibility(View.VISIBLE);
                holder.className.setText(data.get(position).getCat_name());
            } else {
                if (data.get(position).getCat_id() == data.get(position-1).getCat_id()) {
                    holder.classType.setVisibility(View.GONE);
                } else {
                    holder.classType.setVisibility(View.VISIBLE);
                    holder.className.setText(data.get(position).getCat_name());
                }
            }


            String logo_url = data.get(position).getLogo_url();
            JRSetImage.setNetWorkImage(context, logo_url, holder.mediaHead, R.drawable.hold_place);

            holder.mediaName.setText(data.get(position).getName());
            holder.mediaContent.setText(data.get(position).getMedia_desc());
            
            // The position is stored on the view because rows are recycled; the listener reads it
            // when clicked rather than capturing a position that may be out of date.
            holder.focus.setTag(position);

            // Logged-out users are sent to NewLoginActivity, and the follow flag is left
            // unchanged.
            holder.focus.setOnClickListener(view1 -> {
                if (JRContext.getInstance().isLogin()) {
                    //判断是否登录
                    int po = (int)view1.getTag();

                    setFocus(po);

                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            });

            // The label comes from the item's faved flag on each redraw, which is how setFocus's
            // flip becomes visible.
            if (data.get(position).isFaved()) {
                holder.focus.setText("已关注");
            } else {
                holder.focus.setText("关注");
            }
           
            return convertView;
        }

    }

    /**
     * Holds a row's child views, stored as the row's tag so that recycled rows skip findViewById.
     */
    static class MediaHolder{
        CircleImageView mediaHead;
        TextView mediaName;
        TextView mediaContent;
        TextView focus;
        LinearLayout classType;
        TextView className;
    }

    static class ClassHolder{
        LinearLayout main;
        ImageButton tab;
        TextView className;
    }
}
