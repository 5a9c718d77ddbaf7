/*
 * Runs a six-segment prize wheel: tapping the go image asks the server for a draw result, turns
 * the returned number into a wheel position, spins there, and shows a win or no-win board when the
 * wheel stops. canBack works as a lock. A draw clears it, and it is set again when the spin ends,
 * the request fails, or the server returns a state that does not spin. While it is cleared, the
 * back button and back press are ignored and new taps are dropped. initData has to run before any
 * draw, since it sets canBack true and the userId sent with the request.
 */
package com.valdafen.wm.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.TurnTable;
import com.valdafen.wm.widget.LuckyDrawBoard;
import com.jruilibrary.widget.AutoSplitTextView;
import com.jruilibrary.widget.wheelsurf.listener.RotateListener;
import com.jruilibrary.widget.wheelsurf.view.WheelSurfView;

/**
 * 类描述：大转盘
 */
public class WheelSurfActivity extends JRActivity {
    private ImageView iBack;
    private LinearLayout mainView;
    private WheelSurfView wheelSurfView;
    private LuckyDrawBoard luckyDrawBoard;//中奖面板
    private LuckyDrawBoard unluckyDrawBoard;//谢谢参与面板
    /**
     * Also guards against a second draw starting while one is in flight, not only against leaving
     * the screen.
     */
    private boolean canBack;//是否可以后退
    private TextView tvRecord;
    private long userId = 0;
    /**
     * Target segment passed to startRotate; initData sets 3, and each successful draw overwrites
     * it before spinning.
     */
    private int position;
    private AutoSplitTextView tvRuler;//滚动文本

    @Override
    protected int getContentView() {
        return R.layout.activity_wheel_surf;
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main_view);
        iBack = findViewById(R.id.about_back);
        iBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBack)
                    finish();
            }
        });
        tvRuler = findViewById(R.id.tv_ruler);
        wheelSurfView = (WheelSurfView) findViewById(R.id.wheelSurfView);
        // The names array supplies the segment labels, one of which comes back as des in
        // rotateEnd.
        String[] desArry = getApplication().getResources().getStringArray(R.array.names);
        // Six segments, at least three full turns, with extra spin time per turn given in
        // milliseconds.
        WheelSurfView.Builder builder = (new WheelSurfView.Builder())
                .setType(-1)//转盘类型
                .setDeses(desArry)//描述的文字
                .setMainImgRes(R.mipmap.zhuanpan)//转盘图片
                .setMinTimes(3)//最少转多少圈
                .setTypeNum(6)//分几部分
                .setVarTime(75)//每次多转多久 ms
                .setGoImgRes(R.mipmap.node)//触发抽奖的图片
                .build();

        wheelSurfView
                .setConfig(builder);//配置

        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {
                // Taps during a draw are dropped here; the wheel itself only starts from the
                // request's success callback, not from this method.
                if (!canBack) return;
                canBack = false;
                //请求抽奖结果,成功后执行wheelSurfView.startRotate(position);
                getWheelType();
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, String des) {
                canBack = true;
                // Stops at positions 2 and 5 show the no-win board and every other stop shows the
                // prize board; each board is built once, then reused with setScore updating its
                // text.
                if (position == 2 || position == 5) {
                    if (unluckyDrawBoard == null)
                        unluckyDrawBoard = new LuckyDrawBoard(WheelSurfActivity.this, false, des + "");
                    unluckyDrawBoard.setScore(des);
                    unluckyDrawBoard.showAtLocation(mainView);
                } else {
                    if (luckyDrawBoard == null)
                        luckyDrawBoard = new LuckyDrawBoard(WheelSurfActivity.this, true, des + "");
                    luckyDrawBoard.setScore(des);
                    luckyDrawBoard.showAtLocation(mainView);
                }
            }
        });

        tvRecord = findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WheelSurfActivity.this,AboutCreditActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (canBack)
            super.onBackPressed();
    }

    @Override
    protected void initData() {
        canBack = true;
        position = 3;
        //是否登录
        if (JRContext.getInstance().isLogin()) {
            // userId stays 0 for a logged-out user and is still sent as user_id.
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }


    }

    private void getWheelType() {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//api/score/turntable.do");
        httpAsynTask.setHttpRequestCall(new RequestCall<TurnTable>() {
            @Override
            public void success(TurnTable store) {
                if (store != null && store.getData() != null) {
                    // States 0, 2 and 3 show the server message and release the lock without
                    // spinning; any other state falls to default and spins.
                    switch (store.getData().getState()) {
                        default:
                            // Example of the mapping: num 1 gives position 2 and num 2 gives 5,
                            // both landing on the no-win board; 6 gives 1, 3 gives 3, 4 gives 4, 5
                            // gives 6, and any other number gives 2.
                            switch (store.getData().getNum()) {
                                case 1:

                                    position = 2;
                                    break;
                                case 6:

                                    position = 1;
                                    break;
                                case 3:

                                    position = 3;
                                    break;
                                case 4:

                                    position = 4;
                                    break;
                                case 5:

                                    position = 6;
                                    break;
                                case 2:

                                    position = 5;
                                    break;
                                default:
                                    position = 2;
                                    break;
                            }

                            // The spin starts only after the position is chosen, and rotateEnd
                            // releases the lock when it finishes.
                            wheelSurfView.startRotate(position);
                            break;
                        case 0:
                        case 2:
                            Toast.makeText(getApplicationContext(), store.getData().getMsg(), Toast.LENGTH_SHORT).show();
                            canBack = true;
                            break;
                        case 3:

                            Toast.makeText(getApplicationContext(), store.getData().getMsg(), Toast.LENGTH_SHORT).show();
                            canBack = true;
                            break;
                    }
                } else {
                    // A null response or null data releases the lock so the user can tap again.
                    canBack = true;
                }
            }

            @Override
            public void failed(String msg, int errorCode) {
                // A failed request releases the lock without showing any message.
                canBack = true;
            }
        });
        // Fills the result with the response message and the body parsed by Gson into TurnTable,
        // which success then receives.
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(TurnTable.class));
            return result;
        });
        // user_id is the only parameter sent with the draw request.
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.execute();
    }

}
