/*
 * Shows a full-screen pop-up with a single wheel of fixed years and, on confirm, reports the
 * chosen year both as text and as a number through YearCallBack before closing; cancel only closes
 * it. The wheel position indexes two parallel arrays, so nothing is parsed from the displayed
 * text. Unlike the two-wheel boards, it needs no data from the caller, and initView builds the
 * whole view in the constructor.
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
import java.util.Arrays;
import java.util.List;

public class CustomHandFactoryYearBoard extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private WheelView mainWheel;
    private TextView cancle, confirm;
    /**
     * Twenty-one entries shown in this order, so wheel position 0 is 2000 and position 20 is 2020.
     */
    private final String[] years = {"2000", "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020"};
    // Same order as years, so that one wheel position yields matching values
    private final long[] factoryYear = {2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 2011, 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2019, 2020};

    List<CBrand.DataBean.BrandListBean> brandListBeans = new ArrayList<>();
    private YearCallBack yearCallBack;

    public CustomHandFactoryYearBoard(Activity mContext) {
        context = mContext;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_hand_ask_factory_year, null);
        cancle = layout.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        confirm = layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        mainWheel = layout.findViewById(R.id.year_wheel_view);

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

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the years array, so the wheel shows the
     * array entries in place and no list is rebuilt.
     */
    private List<String> createMainData() {
        return Arrays.asList(years);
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
                // One position reads both arrays, e.g. position 5 gives "2005" and 2005; adding a
                // year to only one array would misalign them or make the other index go out of
                // bounds.
                String mainyear = years[mainWheel.getCurrentPosition()];
                long factory = factoryYear[mainWheel.getCurrentPosition()];
                if (yearCallBack != null) {
                    yearCallBack.getFactoryYear(mainyear, factory);
                }
                // Closes after confirm whether or not a callback is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the same year twice, as the shown text and as a number.
     */
    public interface YearCallBack {
        void getFactoryYear(String factroyYear, long year);
    }

    public YearCallBack getYearCallBack() {
        return yearCallBack;
    }

    public void setYearCallBack(YearCallBack yearCallBack) {
        this.yearCallBack = yearCallBack;
    }
}
