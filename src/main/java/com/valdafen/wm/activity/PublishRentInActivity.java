/*
 * Collects a rent-in request and hands it to HandPublishAskPresenter: a machine class and an area
 * picked from bottom boards, a free-text type, a name and a phone number. initData asks the
 * presenter for the class and area lists, which arrive in getPublishAskClassData and
 * getPublishAskAreaData and fill dataBeans and areaBeans. The boards report each choice through
 * getClassType and getAreaSelect, which set the label text and the id fields that the publish call
 * sends. Only a successful publish result closes the screen.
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

/**
 * 描述：发布求租
 */

public class PublishRentInActivity extends JRActivity implements View.OnClickListener,
        HandPublishAskClassView, CustomHandClassBoard.ClassCallBack,
        CustomHandFactoryYearBoard.YearCallBack,
        CustomHandAreaBoard.AreaCallBack, CancelAdapt {
    private ImageButton back;
    //机器大类布局
    private TextView intentionClass, intentionArea, intentionTime;
    private EditText intentionType;
    private EditText userName;
    private EditText phoneNum;
    private LinearLayout askPublish;

    private HandPublishAskPresenter presenter;
    /**
     * Holds this activity, used as the context for the boards and the toasts.
     */
    private Activity context;
    /**
     * Filled by the presenter callback; it stays empty until the class data arrives, and until
     * then a tap on the class field does nothing.
     */
    private List<CBrand.DataBean> dataBeans = new ArrayList<>();
    private List<AreaSelect.DataBean> areaBeans = new ArrayList<>();

    private CustomHandClassBoard classBord;
    private CustomHandFactoryYearBoard yearBoard;
    private CustomHandAreaBoard areaBoard;

    private LinearLayout main;

    /**
     * The ids stay 0 until a board reports a choice; the publish check looks at the label text,
     * not at these ids.
     */
    private long provinceId = 0;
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
        intentionArea = (TextView) findViewById(R.id.area_choose);
        intentionArea.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.intention_user_name);
        phoneNum = (EditText) findViewById(R.id.phone_num);
        askPublish = (LinearLayout) findViewById(R.id.publish_ask);
        askPublish.setOnClickListener(this);

        // The presenter is created here and released in onDestroy.
        presenter = new HandPublishAskPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check and the reset to null keep destroy from running twice.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        // Both loads start together, so their results can arrive in either order.
        presenter.getHandClassBordData();
        presenter.getHandAreaBordData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_rent_in;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_ask_back:
                finish();
                break;
            case R.id.class_choose://选择机器大类
                if (dataBeans.size() > 0) {
                    // Each board is built on the first tap and reused after that, so its callback
                    // is set only once.
                    if (classBord == null) {
                        classBord = new CustomHandClassBoard(context, dataBeans);
                        classBord.setClassCallBack(this);
                    }
                    classBord.showBoard(main, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.area_choose://选择筛选地区
                if (areaBeans.size() > 0) {
                    if (areaBoard == null) {
                        areaBoard = new CustomHandAreaBoard(context, areaBeans);
                        areaBoard.setAreaCallBack(this);
                    }
                    areaBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.publish_ask:
                // Falls back to 0 when no user is logged in.
                long userId = JRContext.getInstance().isLogin() ? JRContext.getInstance().getCurrentUserInfo().getUserId() : 0;
                goodsName = intentionType.getText().toString();
                // The checks run in this order: class, area, name, phone. The first empty one
                // shows its toast and nothing is sent; the type text and the year are not
                // required.
                if (!TextUtils.isEmpty((String) intentionClass.getText())) {
                    if (!TextUtils.isEmpty((String) intentionArea.getText())) {
                        String name = userName.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            String phone = phoneNum.getText().toString();
                            if (!TextUtils.isEmpty(phone)) {
                                // The arguments are positional, and 2 and "zl" are fixed values
                                // set by this screen.
                                presenter.postHandMachineAsk(userId, catId, brandId, goodsName, 0,
                                       provinceId, cityId, 2, "zl", factoryYear, 0,
                                        "", name, phone, "");
                            } else {
                                Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请选择您的意向地区", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请选择您的意向类型", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void getPublishAskClassData(CBrand cBrand) {
        // A null result or null data adds nothing; addAll appends, so a second load would add the
        // same entries again.
        if (cBrand != null) {
            if (cBrand.getData() != null) {
                dataBeans.addAll(cBrand.getData());
            }
        }
    }

    @Override
    public void getAreaDataFailed(String msg) {
        Toast.makeText(context, "地区数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPublishAskAreaData(AreaSelect areaSelect) {
        if (areaSelect != null) {
            if (areaSelect.getData() != null) {
                areaBeans.addAll(areaSelect.getData());
            }
        }
    }

    @Override
    public void postHandMachineAsk(PublishResultEntity publishEntity) {
        // Only a successful result closes the screen; any other result leaves the form open and
        // shows no message.
        if (publishEntity != null) {
            if (publishEntity.isSuccess()) {
                Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void submitSuccess(Object t) {

    }

    @Override
    public void submitfailed(String error) {

    }

    /**
     * brandId and catId are passed straight into the publish call.
     */
    @Override
    public void getClassType(String name, long brandId, long catId) {
        intentionClass.setText(name);
        this.brandId = brandId;
        this.catId = catId;
    }

    @Override
    public void getFactoryYear(String yearStr, long year) {
        intentionTime.setText(yearStr + "年");
        this.factoryYear = year;
    }

    @Override
    public void getAreaSelect(String name, int provinceId, int cityId) {
        intentionArea.setText(name);
        this.provinceId = provinceId;
        this.cityId = cityId;
    }
}
