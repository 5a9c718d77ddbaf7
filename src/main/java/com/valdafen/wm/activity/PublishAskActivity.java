/*
 * Collects an ask made of a category and brand, factory year and area picked from pop-up boards,
 * plus a free-text type, a name and a phone number, and posts it through the presenter. initData
 * requests the category and area lists, which the callbacks add to dataBeans and areaBeans. The
 * class and area boards are built from these lists on first tap and do not open while their list
 * is empty. Each board reports the choice through a callback that sets the label and stores the
 * ids used in the post. A successful post result closes the screen.
 */
package com.valdafen.wm.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;
import com.valdafen.wm.presenter.HandPublishAskPresenter;
import com.valdafen.wm.view.HandPublishAskClassView;
import com.valdafen.wm.widget.CustomHandAreaBoard;
import com.valdafen.wm.widget.CustomHandClassBoard;
import com.valdafen.wm.widget.CustomHandFactoryYearBoard;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class PublishAskActivity extends JRActivity implements View.OnClickListener, HandPublishAskClassView, CustomHandClassBoard.ClassCallBack, CustomHandFactoryYearBoard.YearCallBack, CustomHandAreaBoard.AreaCallBack, CancelAdapt {
    private Activity context;
    private ImageButton back;
    private LinearLayout main;
    private LinearLayout askPublish;
    private TextView intentionClass;
    private TextView intentionTime;
    private TextView intentionArea;
    private EditText intentionType;
    private EditText userName;
    private EditText phoneNum;
    private CustomHandClassBoard classBord;
    private CustomHandFactoryYearBoard yearBoard;
    private CustomHandAreaBoard areaBoard;
    /**
     * Category list for the class board, filled by getPublishAskClassData and handed to the board
     * when it is first built.
     */
    private List<CBrand.DataBean> dataBeans = new ArrayList<>();
    /**
     * Area list for the area board, filled by getPublishAskAreaData.
     */
    private List<AreaSelect.DataBean> areaBeans = new ArrayList<>();
    private HandPublishAskPresenter presenter;

    //发布参数
    private long provinceId = 0;
    /**
     * These ids start at 0 and stay 0 in the post for any board the user never used.
     */
    private long cityId = 0;
    private long brandId = 0;
    private long catId = 0;
    private long factoryYear = 0;
    private String goodsName = "";

    @Override
    protected void initView() {
        context = this;
        main = (LinearLayout) findViewById(R.id.main);
        back = (ImageButton) findViewById(R.id.publish_ask_back);
        back.setOnClickListener(this);
        intentionClass = (TextView) findViewById(R.id.class_choose);
        intentionClass.setOnClickListener(this);
        intentionType = (EditText) findViewById(R.id.intention_type);
        intentionTime = (TextView) findViewById(R.id.time_choose);
        intentionTime.setOnClickListener(this);
        intentionArea = (TextView) findViewById(R.id.area_choose);
        intentionArea.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.intention_user_name);
        phoneNum = (EditText) findViewById(R.id.phone_num);
        askPublish = (LinearLayout) findViewById(R.id.publish_ask);
        askPublish.setOnClickListener(this);
        presenter = new HandPublishAskPresenter(this);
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
        presenter.getHandClassBordData();
        presenter.getHandAreaBordData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_ask_back:
                finish();
                break;
            case R.id.class_choose:
                // Nothing opens until the category list has arrived; the board is built once on
                // first tap and reused after that.
                if (dataBeans.size() == 0) {
                    return;
                }
                if (classBord == null) {
                    classBord = new CustomHandClassBoard(context, dataBeans);
                    classBord.setClassCallBack(this);
                }
                classBord.showBoard(main, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.time_choose:
                // The year board needs no loaded data, so it opens on any tap.
                if (yearBoard == null) {
                    yearBoard = new CustomHandFactoryYearBoard(context);
                    yearBoard.setYearCallBack(this);
                }
                yearBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.area_choose:
                if (areaBeans.size() == 0) {
                    return;
                }
                if (areaBoard == null) {
                    areaBoard = new CustomHandAreaBoard(context, areaBeans);
                    areaBoard.setAreaCallBack(this);
                }
                areaBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.publish_ask:
                // The ask is posted with user id 0 when nobody is logged in.
                long userId = 0;
                if (JRContext.getInstance().isLogin()) {
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                }
                goodsName = intentionType.getText().toString();
                // The class label only gets text from getClassType, so an empty label means no
                // category was chosen; the free-text type read above may stay empty.
                if (TextUtils.isEmpty((String) intentionClass.getText())) {
                    Toast.makeText(context, "请选择您的意向类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = userName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = phoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Besides the chosen ids and the entered texts, the other arguments are the same
                // constants in every post.
                presenter.postHandMachineAsk(userId, catId, brandId, goodsName, 0, provinceId, cityId, 2, "es", factoryYear, 0, "", name, phone, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void getPublishAskClassData(CBrand classBean) {
        if (classBean != null && classBean.getData() != null) {
            dataBeans.addAll(classBean.getData());
        }
    }

    /**
     * A failed area load only shows a message; areaBeans stays empty, so the area board will not
     * open.
     */
    @Override
    public void getAreaDataFailed(String msg) {
        Toast.makeText(context, "地区数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPublishAskAreaData(AreaSelect areaSelect) {
        if (areaSelect != null && areaSelect.getData() != null) {
            areaBeans.addAll(areaSelect.getData());
        }
    }

    /**
     * Only a successful result shows the success message and closes the screen; a null or
     * unsuccessful result leaves the form as it is.
     */
    @Override
    public void postHandMachineAsk(PublishResultEntity resultEntity) {
        if (resultEntity != null && resultEntity.isSuccess()) {
            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String message) {

    }

    /**
     * Stores both ids from the chosen category; the label text set here is what the publish check
     * tests.
     */
    @Override
    public void getClassType(String brandName, long brandId, long catId) {
        intentionClass.setText(brandName);
        this.brandId = brandId;
        this.catId = catId;
    }

    /**
     * The label shows the year with a year suffix, while the numeric factoryYear is the value that
     * is posted.
     */
    @Override
    public void getFactoryYear(String year, long factoryYear) {
        intentionTime.setText(year + "年");
        this.factoryYear = factoryYear;
    }

    /**
     * The int ids from the board are widened into the long fields used by the post.
     */
    @Override
    public void getAreaSelect(String areaName, int provinceId, int cityId) {
        intentionArea.setText(areaName);
        this.provinceId = provinceId;
        this.cityId = cityId;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_ask;
    }
}
