/*
 * Shows a score card for a photo whose local path arrives as the "path" intent extra. initData
 * puts that image in the avatar view, builds a YanZhiPresenter on this activity and asks it for
 * score info for the current user id. The presenter answers through the getScoreInfo and takeScore
 * callbacks, which fill the card or show a lucky-draw board. onClick routes the back, share, score
 * and detail taps; share snapshots the capture layout for the share board, and detail opens the
 * product page for the goods id last received.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.BaumaEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.entity.YanZhiEntity;
import com.valdafen.wm.presenter.YanZhiPresenter;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.view.YanZhiScoreView;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.LuckyDrawBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Implements the presenter's view interface so the presenter built in initData can hand results
 * back here; the share callbacks are left empty.
 */
public class YanZhiScoreActivity extends JRActivity implements SharedManager.ShareCallBack, View.OnClickListener, YanZhiScoreView {

    private FrameLayout mainView;
    private ImageButton btnBack;
    private LinearLayout layoutCapture;
    private TextView tvScore;
    private TextView tvMachine;
    private TextView btnShare;
    private TextView btnScore;
    private ImageView ivMachine;
    private ImageView ivAvatar;
    private TextView tvDetail;

    private YanZhiPresenter presenter;
    private long userId;
    /**
     * Cached share board; null means the next share takes a fresh snapshot, and getScoreInfo
     * resets it to null.
     */
    private CustomShareBoard shareBoard;
    /**
     * Snapshot of layoutCapture given to the share board and recycled in onDestroy.
     */
    private Bitmap bitmap;

    private LuckyDrawBoard luckyDrawBoard;

    /**
     * Goods id from the last score info; it stays 0 until data arrives, so tapping detail earlier
     * sends id 0.
     */
    private int goodsId = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_yan_zhi_score;
    }

    @Override
    protected void initView() {
        mainView = (FrameLayout) findViewById(R.id.main_view);
        btnBack = (ImageButton) findViewById(R.id.about_back);
        layoutCapture = (LinearLayout) findViewById(R.id.layout_capture);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvMachine = (TextView) findViewById(R.id.tv_machine);
        btnShare = (TextView) findViewById(R.id.btn_share);
        btnScore = (TextView) findViewById(R.id.btn_score);
        ivMachine = (ImageView) findViewById(R.id.iv_machine);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvDetail = (TextView) findViewById(R.id.tv_detail);

        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnScore.setOnClickListener(this);

        tvDetail.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        JRSetImage.setLocalBitmap(getApplicationContext(), path, ivAvatar);

        presenter = new YanZhiPresenter(this);

        // Reset to 0 first so a logged-out user, or a login with no user info, still queries with
        // id 0.
        userId = 0L;
        if (JRContext.getInstance().isLogin()) {
            UserInfo info = JRContext.getInstance().getCurrentUserInfo();
            if (info != null) {
                userId = info.getUserId();
            }
        }

        presenter.getScoreInfo(userId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_score:
                presenter.takeScore(userId);
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(this, MachineProductDetailActivity.class);
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;
        }
    }


    private void share() {
        // The snapshot and the board are made on the first share and reused until getScoreInfo
        // updates the card, so the bitmap shows the card as laid out at that moment.
        if (shareBoard == null) {
            // Bitmap.createBitmap rejects a zero width or height, so this needs the card to have
            // been laid out before share is tapped.
            bitmap = loadBitmapFromView(layoutCapture);
            shareBoard = new CustomShareBoard(this, bitmap);
        }

        shareBoard.showAtLocation(mainView);

    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap of width × height ×
     * 4 bytes, e.g. 1080×1200 takes about 5.2 MB.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bmp;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is null if share was never tapped; the recycled check avoids recycling it
        // twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void getScoreInfo(YanZhiEntity info) {
        // The next share takes a new snapshot of the card as updated here.
        shareBoard = null;
        // Both the entity and its data must be present, and getGoods() is expected to be non-null
        // whenever data is; otherwise dashes are shown and goodsId keeps its old value.
        if (info != null && info.getData() != null) {
            tvScore.setText(info.getData().getScore() + "万");
            // Brand and category names are joined with no separator.
            tvMachine.setText(info.getData().getGoods().getBrandName() + (info.getData().getGoods().getCatName()));
            JRSetImage.setNetWorkImage(getApplicationContext(), info.getData().getGoods().getImg(), ivMachine, R.drawable.hold_place);
            goodsId = info.getData().getGoods().getGoodsId();
        } else {
            tvScore.setText("-万");
            tvMachine.setText("-");
        }
    }

    @Override
    public void takeScore(BaumaEntity info) {
        if (info != null) {
            // A "nouser" state stops with a toast; otherwise the board counts as a win only for
            // exactly "success", so any other state shows as a loss.
            if (info.getData().getState().equals("nouser")) {
                Toast.makeText(getApplicationContext(), "没有找到相应的用户", Toast.LENGTH_SHORT).show();
                return;
            }
            //flag表示true为中的，false表示没有中
            // A new board for every draw, so it shows this draw's win flag.
            luckyDrawBoard = new LuckyDrawBoard(this, info.getData().getState().equals("success"), info.getData().getScore() + "分");
            luckyDrawBoard.setScore(info.getData().getScore() + "分");

            luckyDrawBoard.showAtLocation(mainView);
        }
    }
}
