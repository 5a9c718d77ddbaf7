/*
 * Shows a full-screen pop-up with two linked wheels: the main wheel lists each top-level entry's
 * name and the sub wheel lists the names in that entry's brand list. Both wheels are filled in the
 * constructor, so the data must be set before initView runs, and it must not be empty, or the
 * first lookup by selection throws. The datas list is shared state: createMainData rebuilds it and
 * createSubData reads its size, so it must be filled first. Confirm reports a combined name and
 * both ids through ClassCallBack and closes the pop-up; cancel only closes it.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewWheelAdapter;
import com.valdafen.wm.entity.CBrand;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomHandClassBoard extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private WheelView mainWheel;
    private WheelView subWheel;
    private TextView cancle, confirm;
    /**
     * Top-level names at the same index as dataBeans, so one wheel position selects the matching
     * entry in both.
     */
    private List<String> datas = new ArrayList<>();  //主数据
    private List<CBrand.DataBean> dataBeans = new ArrayList<>();
    private long productId;

    List<CBrand.DataBean.BrandListBean> brandListBeans = new ArrayList<>();
    private ClassCallBack classCallBack;

    public CustomHandClassBoard(Activity mContext, List<CBrand.DataBean> data) {
        context = mContext;
        dataBeans = data;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_hand_ask_class, null);
        cancle = layout.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        confirm = layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        mainWheel = layout.findViewById(R.id.main_wheel_view);
        mainWheel.setWheelAdapter(new NewWheelAdapter(mContext));
        mainWheel.setSkin(WheelView.Skin.Holo);
        mainWheel.setWheelSize(5);
        mainWheel.setWheelData(createMainData());
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = mContext.getResources().getColor(R.color.color_ffffff);
        style.selectedTextSize = 24;
        style.selectedTextColor = Color.parseColor("#333333");
        style.holoBorderColor = Color.parseColor("#eeeeee");
        style.textColor = Color.parseColor("#999999");
        style.textSize = 18;
        mainWheel.setStyle(style);

        subWheel = layout.findViewById(R.id.sub_wheel_view);
        subWheel.setWheelAdapter(new NewWheelAdapter(mContext));
        subWheel.setSkin(WheelView.Skin.Holo);
        subWheel.setWheelSize(5);
        // The sub wheel starts with the brand names of the main wheel's selected entry;
        // createMainData runs again here only to map the selection index to that name, refilling
        // datas with the same contents.
        subWheel.setWheelData(createSubData().get(createMainData().get(mainWheel.getSelection())));
        WheelView.WheelViewStyle subStyle = new WheelView.WheelViewStyle();
        subStyle.backgroundColor = mContext.getResources().getColor(R.color.color_ffffff);
        subStyle.selectedTextSize = 24;
        subStyle.selectedTextColor = Color.parseColor("#333333");
        subStyle.holoBorderColor = Color.parseColor("#eeeeee");
        subStyle.textColor = Color.parseColor("#999999");
        subStyle.textSize = 18;
        subWheel.setStyle(subStyle);

        // Links the two wheels so that a new main selection swaps in the brand names stored under
        // the selected name in this map.
        mainWheel.join(subWheel);
        mainWheel.joinDatas(createSubData());

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Reuses the datas field instead of a new list, so each call clears it and returns that same
     * object.
     */
    private List<String> createMainData() {
        int size = dataBeans.size();
        datas.clear();
        for (int i = 0; i < size; i++) {
            datas.add(dataBeans.get(i).getName());
        }
        return datas;
    }

    /**
     * Maps each top-level name to its brand names, e.g. A with brands a1, a2 and B with b1 give
     * {A=[a1, a2], B=[b1]}. It counts with datas but indexes dataBeans, which holds because both
     * have equal length. Entries sharing a name keep only the later list.
     */
    private HashMap<String, List<String>> createSubData() {
        HashMap<String, List<String>> data = new HashMap<>();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            List<String> sub = new ArrayList<>();
            int size1 = dataBeans.get(i).getBrandList().size();
            for (int j = 0; j < size1; j++) {
                sub.add(dataBeans.get(i).getBrandList().get(j).getName());
            }
            data.put(dataBeans.get(i).getName(), sub);
        }
        return data;
    }

    public void showBoard(View anchor, int gravity, int x, int y) {
        showAtLocation(anchor, gravity, x, y);
    }

    public void hideOrderBoard() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dismiss();
                break;
            case R.id.confirm:
                // The wheel positions index straight into dataBeans and its brand list, so the sub
                // position must belong to the entry at the main position.
                String mainCategory = datas.get(mainWheel.getCurrentPosition());
                String category = dataBeans.get(mainWheel.getCurrentPosition()).getBrandList().get(subWheel.getCurrentPosition()).getName();
                if (classCallBack != null) {
                    // Puts the brand name first and the main name second, the reverse of the area
                    // board, e.g. main "A" and brand "a1" give "a1A".
                    String classsorder = category + mainCategory;
                    long classId = dataBeans.get(mainWheel.getCurrentPosition()).getId();
                    long brandId = dataBeans.get(mainWheel.getCurrentPosition()).getBrandList().get(subWheel.getCurrentPosition()).getId();
                    // The arguments go as brandId then classId, the reverse of the order they are
                    // computed in; a listener must read them by the interface's parameter order.
                    classCallBack.getClassType(classsorder, brandId, classId);
                }
                // Closes after confirm whether or not a callback is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ClassCallBack {
        void getClassType(String classOrder, long brandId, long classId);
    }

    public ClassCallBack getClassCallBack() {
        return classCallBack;
    }

    public void setClassCallBack(ClassCallBack classCallBack) {
        this.classCallBack = classCallBack;
    }
}
