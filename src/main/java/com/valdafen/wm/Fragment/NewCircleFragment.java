/*
 * Hosts the circle section: a ViewPager with two tabs, the followed feed first and the discover
 * feed second, plus buttons for topics and for publishing. For logged-in users, publishing opens a
 * media picker for 1 to 8 items with request code 188. onActivityResult then passes the picked
 * list on to CirclePublishActivity. A homeToQzEvent keyed with the first tab name switches to that
 * tab. It also forwards the message id, group id and optional post to the followed feed as a
 * resetCircleFocus event.
 */
package com.valdafen.wm.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.TopicActivity;
import com.valdafen.wm.adapter.GridImageAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.event.Event;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.ningsk.cameralibrary.activity.CameraActivity;
import me.ningsk.mediascanlibrary.engine.MediaScanEngine;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 圈子
 */

public class NewCircleFragment extends JRFragment {

    /**
     * The tab titles double as event keys: the event handler compares against the first one.
     */
    private final String[] channelNames = {"关注", "发现"};
    private TabLayout tabs;
    private ViewPager vpCircles;
    private ImageView ivTopic;
    private ImageView ivQz;
    private NewsFragmentAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_circle, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        vpCircles = view.findViewById(R.id.vp_circles);
        tabs = view.findViewById(R.id.tabs);
        ivTopic = view.findViewById(R.id.iv_topic);
        ivTopic.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), TopicActivity.class));
        });
        ivQz = view.findViewById(R.id.iv_qz);
        ivQz.setOnClickListener(v -> {
            if (JRContext.getInstance().isLogin()) {
                onAddPicClickListener.onAddPicClick();
            } else {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViewPager();
    }


    private void initViewPager() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new NewsFragmentAdapter(getChildFragmentManager());
        // Order matters: index 0 must be the followed feed, because the event handler selects item
        // 0 for it.
        adapter.addFragment(new NewCircleFocusFragment(), channelNames[0]);
        adapter.addFragment(new NewCircleFindFragment(), channelNames[1]);
        vpCircles.setAdapter(adapter);
        tabs.setupWithViewPager(vpCircles);
        // A height of 0 hides the selected-tab indicator.
        tabs.setSelectedTabIndicatorHeight(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the gallery with type 0 and 4 columns, allowing 1 to 8 selections. The result comes
     * back through onActivityResult with code 188.
     */
    final private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        MediaScanEngine.from(this)
                .openGallery(0)
                .theme(R.style.photo_ins_style)
                .imageSpanCount(4)
                .maxSelectNum(8) // 最大图片选择数量 maxSelectNum
                .minSelectNum(1) // 最小选择数量 minSelectNum
                .selectionMode(1)
                .isZoomAnim(false)
                .forResult(188, CameraActivity.class);
    };


    @Subscriber
    private void onEventMainThread(Event.homeToQzEvent event) {
        // Only the first tab's key is handled; any other key is ignored.
        if (event.getKey().equals(channelNames[0])) { // 跳转关注圈子
            vpCircles.setCurrentItem(0);
            // With a post in the event it is forwarded to be pinned; without one, the followed
            // feed just refreshes with the new ids.
            if (event.getData() != null) {
                EventBus.getDefault().post(new Event.resetCircleFocus(event.getKeyValue(), event.getGroupId(), event.getData()));
            } else {
                EventBus.getDefault().post(new Event.resetCircleFocus(event.getKeyValue(), event.getGroupId()));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 188 used by the picker, and the data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = new ArrayList<>();
            // The picked media arrive under selectImage and are forwarded under the same key.
            selectList = data.getParcelableArrayListExtra("selectImage");
            startActivity(new Intent(getContext(), CirclePublishActivity.class).putParcelableArrayListExtra("selectImage", (ArrayList<? extends Parcelable>) selectList));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Pager adapter with a fixed page order. addFragment keeps pages and titles in step, since
     * both lists are indexed by the same position.
     */
    class NewsFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<Fragment>();
        private List<String> titles = new ArrayList<String>();

        public NewsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * FragmentPagerAdapter calls getItem only when a page has no fragment yet; these instances
         * are created once in initViewPager.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
