/*
 * Shows a full-screen popup form for a price request on one product. It displays the product's
 * image and title, prefills name and phone from the logged-in user, and on submit validates both
 * fields before passing them to a RequestPricePresenter. The presenter is created only at submit
 * time and only when a RequestPriceView has been set through setView, so without that view a valid
 * submit sends nothing. When validation fails, a toast is shown and the method returns.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.presenter.RequestPricePresenter;
import com.valdafen.wm.view.RequestPriceView;
import com.jruilibrary.form.check.RoutineVerification;

public class CustomRequestPriceBoard extends PopupWindow implements View.OnClickListener {
    private EditText nameEt;
    private EditText phoneEt;
    private ImageView productImg;
    private TextView productName;
    private TextView submit;
    private ImageButton dismissBtn;
    private final Context context;
    private final String imagePath;
    private final String productTitle;
    private final long productId;
    private RequestPricePresenter presenter;
    /**
     * Stays 0 unless a user is logged in at submit time, and that 0 is then what requestPrice
     * receives.
     */
    private long userId = 0;
    private RequestPriceView view;

    /**
     * initView must run before initData, because initData writes into the EditTexts that initView
     * looks up.
     */
    public CustomRequestPriceBoard(Activity context,String imagePath
            ,String productTitle,long productId) {
        this.context = context;
        this.imagePath = imagePath;
        this.productTitle = productTitle;
        this.productId = productId;
        initView(context);
        initData();
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_request_value, null);
        nameEt = (EditText) view.findViewById(R.id.name_et);
        phoneEt = (EditText) view.findViewById(R.id.phone_et);
        productImg = (ImageView) view.findViewById(R.id.product_img);
        productName = (TextView) view.findViewById(R.id.product_name);
        productName.setText(productTitle);
        submit = (TextView) view.findViewById(R.id.submit_request);
        submit.setOnClickListener(this);
        dismissBtn = (ImageButton) view.findViewById(R.id.dismiss_request);
        dismissBtn.setOnClickListener(this);
        nameEt.setOnClickListener(this);
        JRSetImage.setNetWorkImage(context, imagePath, productImg, R.drawable.hold_place);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditTexts can take keyboard input; ADJUST_RESIZE below lets the window
        // shrink when the soft keyboard opens.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initData() {
        // Prefills only for a logged-in user; otherwise the fields keep their inflated contents.
        if(JRContext.getInstance().isLogin()){
            nameEt.setText(JRContext.getInstance().getCurrentUserInfo().getName());
            phoneEt.setText(JRContext.getInstance().getCurrentUserInfo().getPhone());
        }
    }


    /**
     * Positions the board in anchor's window with the given gravity and x/y offsets.
     */
    public void showRequestValueBoard(View anchor, int gravity, int x, int y) {
        showAtLocation(anchor, gravity, x, y);
    }

    public void hideOrderBoard() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss_request:
                dismiss();
                break;
            case R.id.submit_request:
                submitRequest(nameEt.getText().toString(),phoneEt.getText().toString());
                break;
        }
    }

    public RequestPriceView getView() {
        return view;
    }

    public void setView(RequestPriceView view) {
        this.view = view;
    }

    private void submitRequest(String name, String phone){
        // The name must be non-empty, pass isChinese and be longer than one character; a single
        // character, for example, fails on the length check.
        if(TextUtils.isEmpty(name) || !RoutineVerification.isChinese(name) || name.length() == 1){
            Toast.makeText(context, "请输入2~8个汉字", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone must be exactly 11 characters long and pass isPhoneNum; a 10-digit entry fails
        // on length, and because of short-circuiting isPhoneNum never runs.
        if(TextUtils.isEmpty(phone) || phone.length() != 11 || !RoutineVerification.isPhoneNum(phone)){
            Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no view set, a form that passed validation is dropped without any message.
        if(view!=null){
            presenter = new RequestPricePresenter(view);
            if(JRContext.getInstance().isLogin()){
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            }
            // Sends productId, the user id (0 for a guest), the name and the phone; the remaining
            // arguments are fixed at 0 or the empty string.
            presenter.requestPrice(productId,0,userId,name,phone,"",0,0);
        }
    }

}
