/*
 * Lets the user write an answer to a question, attach pictures and publish it. initData reads the
 * question title and id from the launching intent. It also registers this activity as the
 * PhotoSelectUtils callback that compress implements. Each picture passed to compress joins
 * selectPicPath, the list the grid adapter draws from and its delete buttons shrink. Publishing
 * saves every picture to a file on a worker thread and hands the text, id and files to the
 * presenter, whose outcome arrives in doPublishAnswer or submitfailed. Both of those close the
 * progress dialog. The cancel button and the back key each ask for confirmation before finishing.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRBitmapUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.SelectEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.AnswerQuestionPresenter;
import com.valdafen.wm.utils.PhotoSelectUtils;
import com.valdafen.wm.view.AnswerQuestionView;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.MyGridView;
import com.jruilibrary.widget.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AnswerQuestionActivity extends JRActivity implements View.OnClickListener, PhotoSelectUtils.CompressCallBack, AnswerQuestionView, CancelAdapt {
    /**
     * The activity itself never reads this constant.
     */
    public static final int REQUEST_CODE = 0;

    private Context context;

    private AnswerQuestionPresenter presenter;

    private TextView tvPublishInfo;
    private TextView tvCancel;
    private TextView tvTitle;
    private EditText etInfo;
    private MyGridView gridView;

    private MyGridAdapter adapter;

    /**
     * Nothing in this activity reads or writes this list.
     */
    private List<String> mValues = new ArrayList<>();
    /**
     * Picked pictures in the order they were added; the grid adapter holds this same list, so any
     * change here must be followed by notifyDataSetChanged.
     */
    private List<SelectEntity> selectPicPath = new ArrayList<>();
    /**
     * Files written from selectPicPath during a publish. They are filled on the worker thread and
     * passed to the presenter as one batch.
     */
    private List<File> updateUrlList = new ArrayList<>();

    /**
     * Item count before the cap, rewritten by each getCount call and read by getItemViewType to
     * decide whether the add tile is shown.
     */
    private int size = 0;
    /**
     * Replaced in initData by the intent extra, which becomes 0 when the extra is absent.
     */
    private long questId = 1L;

    private static final String QUESTION_TITLE = "questionTitle";
    private static final String QUESTION_ID = "questId";
    @Override
    protected void initView() {
        context = this;
        presenter=new AnswerQuestionPresenter(this);
        etInfo = (EditText) findViewById(R.id.et_info);
        tvPublishInfo = (TextView) findViewById(R.id.publish_info);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        gridView = (MyGridView) findViewById(R.id.img_hand_submit);

        adapter = new MyGridAdapter(selectPicPath, context);
        gridView.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        tvPublishInfo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // compress can only receive bitmaps once this callback is registered.
        PhotoSelectUtils.getInstance().setCallBack(this);
        if (getIntent() != null) {
            tvTitle.setText(getIntent().getStringExtra(QUESTION_TITLE));
            // A missing extra yields 0, not the field's initial 1.
            questId=getIntent().getLongExtra(QUESTION_ID,0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_info:
                // Whitespace-only text counts as non-empty here and is allowed through.
                if (TextUtils.isEmpty(etInfo.getText().toString())){
                    Toast.makeText(this, "请回答问题后再发布！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Emptied first so that a second publish does not resend the files written by an
                // earlier attempt.
                updateUrlList.clear();
                MyProgressDialog.show(context,"发送中",true);
                if (JRContext.getInstance().isLogin()) {
                    UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
                    if (userInfo != null) {
                        // Bitmaps are written to files off the main thread. The presenter is
                        // called only after every picture is saved, and its reply arrives in
                        // doPublishAnswer; a failure arrives in submitfailed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = 0; i < selectPicPath.size(); i++) {
                                        // The file name comes from the timestamp taken when the
                                        // picture was added in compress.
                                        File m = JRBitmapUtils.saveFile(selectPicPath.get(i).getBitmap(), selectPicPath.get(i).getTime() + ".png");
                                        updateUrlList.add(m);
                                    }
                                    // This call is reached only after every picture has been
                                    // saved; any exception aborts the whole publish.
                                    presenter.doPublishInfo(userInfo.getUserId(),questId,etInfo.getText().toString(),updateUrlList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The failure is reported on the UI thread because
                                    // submitfailed touches the dialog and a toast.
                                    runOnUiThread(() -> submitfailed(e.getMessage()));
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.tv_cancel:
                JRAlertDialog.newInstance(context, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, whatever the request code, so PhotoSelectUtils can handle camera
        // and gallery replies.
        PhotoSelectUtils.getInstance().attachToActivityForResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void compress(Bitmap bitmap) throws IOException {
        long time = System.currentTimeMillis();
        // Stores the current time with the bitmap; that time later names the saved file.
        selectPicPath.add(new SelectEntity(bitmap, time));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void doPublishAnswer(PublishEntity result) {
        // The publish counts as successful only when the returned data is positive. Otherwise the
        // screen stays open so the user can try again.
        if (result.getData() > 0) {
            MyProgressDialog.dismiss();
            Toast.makeText(this, getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            MyProgressDialog.dismiss();
            Toast.makeText(this, getString(R.string.publish_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // Released in onDestroy so no reply reaches this activity after it is gone.
            presenter.destroy();
            presenter=null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JRAlertDialog.newInstance(context, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                @Override
                public void onDialogPositiveClick(JRAlertDialog dialog) {
                    finish();
                }

                @Override
                public void onDialogNegativeClick(JRAlertDialog dialog) {

                }
            }).show();
            // Returning without calling super skips its default back handling; the activity
            // finishes only through the dialog's positive button.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_question;
    }

    @Override
    public void submitSuccess(Object o) {
    }

    @Override
    public void submitfailed(String s) {
        MyProgressDialog.dismiss();
        Toast.makeText(this, getString(R.string.publish_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one tile per picture plus a trailing add tile, capped at six tiles in all.
     */
    class MyGridAdapter extends BaseAdapter {
        final List<SelectEntity> imgPath;
        public static final int VIEW_ADD = 0;
        public static final int VIEW_IMG = 1;
        final Context context;

        @Override
        public SelectEntity getItem(int position) {
            return imgPath.get(position);
        }

        @Override
        public int getCount() {
            // One extra slot is counted for the add tile. For example, two pictures give size 3
            // and a count of 3.
            size = imgPath.size() + 1;
            return size > 6 ? 6 : size;
        }

        @Override
        public int getItemViewType(int position) {
            // getCount runs first, so size is fresh when it is tested. With 5 pictures, size is 6
            // and position 5 is the add tile. With 6 pictures, size is 7, so all six tiles show
            // pictures and no add tile appears.
            if (position == getCount() - 1 && size < 7) {
                return VIEW_ADD;
            }
            return VIEW_IMG;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        public MyGridAdapter(List<SelectEntity> imgPath, Context context) {
            this.imgPath = imgPath;
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AddViewHolder add = null;
            PubViewHolder pub = null;
            int type = getItemViewType(position);
            View view = convertView;
            // A recycled view keeps the holder set when it was inflated. getViewTypeCount
            // returning 2 keeps each view type paired with its own holder class.
            if (convertView == null) {
                switch (type) {
                    case VIEW_ADD:
                        add = new AddViewHolder();
                        view = LayoutInflater.from(context).inflate(R.layout.item_gd_add_publish, null);
                        add.addImg = (ImageView) view.findViewById(R.id.pic_add);
                        view.setTag(add);
                        break;
                    case VIEW_IMG:
                        pub = new PubViewHolder();
                        view = LayoutInflater.from(context).inflate(R.layout.item_gd_img_publish, null);
                        pub.pubImg = (ImageView) view.findViewById(R.id.pic_pub);
                        pub.delete = (ImageButton) view.findViewById(R.id.pic_delete);
                        view.setTag(pub);
                        break;
                }
            } else {
                switch (type) {
                    case VIEW_ADD:
                        add = (AddViewHolder) convertView.getTag();
                        break;
                    case VIEW_IMG:
                        pub = (PubViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case VIEW_ADD:
                    add.addImg.setOnClickListener((View v) -> {
                        // The positive button opens the camera and the negative button opens the
                        // gallery.
                        JRAlertDialog.newInstance(context, R.string.picture_source, 0, R.string.button_photo, R.string.button_camera).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                            @Override
                            public void onDialogPositiveClick(JRAlertDialog dialog) {
                                PhotoSelectUtils.getInstance().selectFromCamera(AnswerQuestionActivity.this);
                            }

                            @Override
                            public void onDialogNegativeClick(JRAlertDialog dialog) {
                                PhotoSelectUtils.getInstance().selectPhoto(AnswerQuestionActivity.this);
                            }
                        }).show();

                    });
                    break;
                case VIEW_IMG:
                    pub.pubImg.setImageBitmap(imgPath.get(position).getBitmap());
                    // The position is stored in the tag because the listener is rebound each time
                    // the view is recycled; the tag tells it which picture to remove.
                    pub.delete.setTag(position);
                    pub.delete.setOnClickListener((View v) -> {
                        // The Integer is unboxed so that remove(int) drops by index rather than by
                        // object.
                        selectPicPath.remove(((Integer) v.getTag()).intValue());
                        adapter.notifyDataSetChanged();
                    });
                    break;
            }
            return view;
        }

    }
    static class PubViewHolder {
        ImageView pubImg;
        ImageButton delete;
    }

    static class AddViewHolder {
        ImageView addImg;
    }

}
