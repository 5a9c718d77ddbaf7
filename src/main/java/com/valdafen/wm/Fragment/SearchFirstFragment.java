/*
 * Shows up to six recent search keys from stored preferences and keeps them in step with new
 * searches and user edits. On creation it reads the stored SearchInfo and copies its first six
 * keys into searchKeys, the same list the SearchAdapter shows. An EventBus subscription puts each
 * new key at the front, skipping duplicates. Delete and clear-all act on the stored SearchInfo and
 * on the in-memory list, and tapping a key posts a searchItemEvent. The adapter has a second row
 * type that hosts a grid of hotKeys through MyHotAdapter.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.SearchInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SearchFirstFragment extends JRFragment {
    private Context context;
    private ListView searchList;
    private SearchAdapter searchAdapter;
    /**
     * Shared by reference with SearchAdapter.keys, so any change here shows up after
     * notifyDataSetChanged.
     */
    private List<String> searchKeys = new ArrayList<>();
    /**
     * Passed by reference to both adapters; the hot grid shows whatever this list holds when a
     * type-2 row is bound.
     */
    private List<String> hotKeys = new ArrayList<>();
    private MyHotAdapter hotAdapter;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_search_first,null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        searchList = (ListView) view.findViewById(R.id.search_first_list);
        searchAdapter = new SearchAdapter(context,searchKeys,hotKeys);
        searchList.setAdapter(searchAdapter);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String searchKey = "search_history";
        // Stored under the "search_history" key; null means nothing has been saved yet, and the
        // list stays empty.
        SearchInfo objetct = SharePreferenceUtils.getObjetct(context, searchKey, SearchInfo.class);
        if (objetct != null){
            List<String> keys = objetct.getKeys();
            // Caps the copy at six, e.g. nine stored keys copy indexes 0 to 5; the else branch
            // sets size to the value it already has.
            int size = keys.size();
            if (size>6){
                size = 6;
            }else {
                size = keys.size();
            }
            for (int i = 0; i < size; i++) {
                searchKeys.add(keys.get(i));
            }
        }

        // Called even when nothing was loaded, so the list always reflects searchKeys after load.
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscriber
    private void onEventMainThread(Event.searchEvent searchEvent){
        String key = searchEvent.getKey();
        // A key already in the list is ignored, so an existing entry keeps its place rather than
        // moving to the front.
        if (searchKeys.contains(key)){
            return;
        }
        // Builds the new order in a temp list (new key first, then the old keys) and copies it
        // back, so the adapter keeps the same list object.
        List<String> temp = new ArrayList<>();
        temp.add(key);
        temp.addAll(searchKeys);

        searchKeys.clear();
        searchKeys.addAll(temp);
        searchAdapter.notifyDataSetChanged();
    }

    class SearchAdapter extends BaseAdapter{
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final Context context;
        final List<String> keys;
        final List<String> hotKeys;
        public SearchAdapter(Context context,List<String> keys, List<String> hotKeys) {
            this.context = context;
            this.keys = keys;
            this.hotKeys = hotKeys;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Positions inside keys get TYPE_1 (history row); any position at or past keys.size() gets
         * TYPE_2 (hot grid row).
         */
        @Override
        public int getItemViewType(int position) {

            int oldKeysCount = keys.size();
            if (oldKeysCount > 0 && position < oldKeysCount){
                return TYPE_1;
            }else {
                return TYPE_2;
            }
        }

        @Override
        public int getCount() {
            // At most six rows, matching the six-key cap in initData; with more keys, e.g. after
            // events add some, only the first six show.
            return keys.size()>6?6:keys.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position; rows read keys directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int viewType = getItemViewType(position);

            View relView = null;
            OldKeyHolder oldKeyHolder = null;
            HotKeyHolder hotKeyHolder = null;
            // With no recycled view, a layout is inflated for the row type and its holder is
            // stored as the tag; a recycled view reuses its stored holder.
            if (view == null){
                switch (viewType){
                    case TYPE_1:
                        oldKeyHolder = new OldKeyHolder();
                        relView = LayoutInflater.from(context).inflate(R.layout.item_search_history_list,viewGroup,false);
                        oldKeyHolder.key = (TextView) relView.findViewById(R.id.search_key);
                        oldKeyHolder.item = (LinearLayout) relView.findViewById(R.id.key_item);
                        oldKeyHolder.keyDelete = (ImageButton) relView.findViewById(R.id.key_delete);
                        oldKeyHolder.clearAllKey = (LinearLayout) relView.findViewById(R.id.key_clear_all);
                        relView.setTag(oldKeyHolder);
                        break;
                    case TYPE_2:
                        hotKeyHolder = new HotKeyHolder();
                        relView = LayoutInflater.from(context).inflate(R.layout.item_search_hot_list,viewGroup,false);
                        hotKeyHolder.hotGd = (MyGridView) relView.findViewById(R.id.search_hot_gd);
                        relView.setTag(hotKeyHolder);
                        break;
                }
            }else {
                relView = view;
                switch (viewType){
                    case TYPE_1:
                        oldKeyHolder = (OldKeyHolder) relView.getTag();
                        break;
                    case TYPE_2:
                        hotKeyHolder = (HotKeyHolder) relView.getTag();
                        break;
                }
            }
            switch (viewType){
                case TYPE_1:
                    // Positions are rebound on every getView, so the tags below always hold the
                    // current index of the row.
                    oldKeyHolder.key.setText(keys.get(position));
                    oldKeyHolder.keyDelete.setTag(position);
                    oldKeyHolder.keyDelete.setOnClickListener(v -> {
                        String searchKey = "search_history";
                        SearchInfo objetct = SharePreferenceUtils.getObjetct(context, searchKey, SearchInfo.class);
                        if (objetct != null){
                            // Removes the key from the stored SearchInfo and saves it back; this
                            // only happens if something was stored.
                            objetct.deleteKey(searchKeys.get((Integer) v.getTag()));
                            SharePreferenceUtils.saveObject(context,searchKey,objetct);
                        }
                        // The in-memory list is updated whether or not a stored object exists, by
                        // looking the key up by its index and removing it by value.
                        searchKeys.remove(searchKeys.get(Integer.valueOf(v.getTag().toString())));
                        notifyDataSetChanged();
                    });

                    oldKeyHolder.item.setTag(position);
                    // Posts the tapped key so other parts of the screen can run that search.
                    oldKeyHolder.item.setOnClickListener(v -> {
                        EventBus.getDefault().post(new Event.searchItemEvent(searchKeys.get(Integer.valueOf(v.getTag().toString()))));
                    });

                    // Empties the in-memory list, then the stored key list, and saves it, so the
                    // history stays empty after restart.
                    oldKeyHolder.clearAllKey.setOnClickListener(v -> {
                        searchKeys.clear();
                        String searchKey = "search_history";
                        SearchInfo objetct = SharePreferenceUtils.getObjetct(context, searchKey, SearchInfo.class);
                        if (objetct != null){
                            objetct.getKeys().clear();
                            SharePreferenceUtils.saveObject(context,searchKey,objetct);
                        }
                        notifyDataSetChanged();
                    });
                    // Hidden by default and shown only on the last visible row, so the clear-all
                    // control shows once below the history, e.g. on position 5 when six rows show.
                    oldKeyHolder.clearAllKey.setVisibility(View.GONE);
                    if (position == getCount() -1){
                        oldKeyHolder.clearAllKey.setVisibility(View.VISIBLE);
                    }
                    break;
                case TYPE_2:
                    // A new MyHotAdapter is created each time a type-2 row is bound, and the
                    // hotAdapter field keeps the latest one.
                    hotAdapter = new MyHotAdapter(context,hotKeys);
                    hotKeyHolder.hotGd.setAdapter(hotAdapter);
                    break;
            }

            return relView;
        }
    }

    static class HotItemHolder {
        TextView hotKey;
    }

    static class OldKeyHolder {
        TextView key;
        LinearLayout item;
        ImageButton keyDelete;
        LinearLayout clearAllKey;
    }
    static class HotKeyHolder {
        MyGridView hotGd;
    }

    /**
     * Grid adapter with one TextView per hot key; each item is the key string at that position.
     */
    class MyHotAdapter extends BaseAdapter{
        final Context context;
        final List<String> hotKeys;
        public MyHotAdapter(Context context,List<String> hotKeys) {
            this.context = context;
            this.hotKeys = hotKeys;
        }

        @Override
        public int getCount() {
            return hotKeys.size();
        }

        @Override
        public Object getItem(int i) {
            return hotKeys.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View hotItemView = null;
            HotItemHolder hotHolder = null;
            // Standard holder reuse: inflate and tag on first use, otherwise read the stored
            // holder back from the recycled view.
            if (view == null){
                hotHolder = new HotItemHolder();
                hotItemView = LayoutInflater.from(context).inflate(R.layout.item_search_hot_gd,viewGroup,false);
                hotHolder.hotKey = (TextView) hotItemView.findViewById(R.id.hot_key);
                hotItemView.setTag(hotHolder);
            }else {
                hotItemView = view;
                hotHolder = (HotItemHolder) hotItemView.getTag();
            }
            hotHolder.hotKey.setText(hotKeys.get(position));
            return hotItemView;
        }
    }
}
