/*
 * Hosts a search screen with two fragments declared in the layout, one shown before a search and
 * one for results, and changeTab switches between them. A search starts in one of two ways. The
 * button reads the typed keyword, adds it to the history saved under "search_history" and posts a
 * searchEvent. A searchItemEvent received over EventBus is reposted as a searchEvent with its key.
 * Both paths pass columnId, hide the keyboard and show the result fragment. changeTab needs fm,
 * which initData sets, and both fragment fields, which initView sets.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.SearchInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 搜索页面
 */
public class SearchActivity extends JRActivity implements View.OnClickListener,CancelAdapt {

    private List<Fragment> pages=new ArrayList<>();
    private FragmentManager fm;
    private Context context;
    private ImageButton back,emptyKey;
    private EditText key;
    private TextView searchBtn;

    private Fragment searchFirstFrg;
    private Fragment searchResultFrg;

    /**
     * Starts empty and is replaced in initData by the "column" intent extra; getStringExtra
     * returns null when that extra is absent, so this can become null.
     */
    private String columnId="";

    @Override
    protected void initView() {
        context=this;
        back= (ImageButton) findViewById(R.id.search_back);
        back.setOnClickListener(this);
        searchBtn= (TextView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        key= (EditText) findViewById(R.id.search_key);
        emptyKey= (ImageButton) findViewById(R.id.empty_key);
        emptyKey.setOnClickListener(this);
        // Both fragments are looked up by id from the inflated layout rather than created here,
        // and changeTab shows and hides these same instances.
        searchFirstFrg= getSupportFragmentManager().findFragmentById(R.id.search_first);
        searchResultFrg=getSupportFragmentManager().findFragmentById(R.id.search_result);

        // Registration lets onEventMainThread receive searchItemEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reposts the event's key as the same searchEvent the search button posts, scoped to columnId,
     * then shows the result fragment without saving the key to history.
     */
    @Subscriber
    private void onEventMainThread(Event.searchItemEvent event) {
        String key=event.getKey();
        EventBus.getDefault().post(new Event.searchEvent(key,columnId));

        changeTab(1);
        hideInputBord();
    }

    @Override
    protected void initData() {
        if (getIntent()!=null){
             columnId=getIntent().getStringExtra("column");
        }
        fm=getSupportFragmentManager();
        changeTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_back:
                finish();
                break;
            case R.id.empty_key:
                key.setText("");
                changeTab(0);
                break;
            case R.id.search_btn:
                String keyWord=key.getText().toString();
                // An empty keyword does nothing: nothing is saved or posted, and the tab stays as
                // it is.
                if (TextUtils.isEmpty(keyWord)){
                    return;
                }

                // When no history is stored yet, a new SearchInfo is created, so the first search
                // creates the entry; both branches write back under the same key.
                SearchInfo object=SharePreferenceUtils.getObjetct(context,"search_history",SearchInfo.class);
                if (object!=null){
                    object.addKey(keyWord);
                    SharePreferenceUtils.saveObject(context,"search_history",object);
                }else {
                    SearchInfo info=new SearchInfo();
                    info.addKey(keyWord);
                    SharePreferenceUtils.saveObject(context,"search_history",info);
                }

                EventBus.getDefault().post(new Event.searchEvent(keyWord,columnId));
                hideInputBord();
                changeTab(1);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    private void hideInputBord() {
        InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(key.getWindowToken(), 0);
    }

    /**
     * Position 0 shows the first fragment and hides results; any other value does the reverse.
     * commitAllowingStateLoss lets the switch run even after state has been saved.
     */
    private void changeTab(int position){
        if (position==0){
            fm.beginTransaction().show(searchFirstFrg).hide(searchResultFrg).commitAllowingStateLoss();
        }else {
            fm.beginTransaction().show(searchResultFrg).hide(searchFirstFrg).commitAllowingStateLoss();
        }
    }
}
