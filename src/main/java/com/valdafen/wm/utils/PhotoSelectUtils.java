/*
 * Provides one shared instance that opens the gallery picker or the camera, then turns the chosen
 * image into a compressed bitmap for a registered callback. The caller must set the callback,
 * start a pick, and forward onActivityResult to attachToActivityForResult, which matches the
 * request code. That method decodes the file, compresses it with
 * JRBitmapUtils.compressByBitmapSize, and passes the result on. Camera shots go to one path fixed
 * when the instance is created.
 */
package com.valdafen.wm.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.jereibaselibrary.image.JRBitmapUtils;
import com.valdafen.wm.tools.LoginManager;

import java.io.File;
import java.io.IOException;

public class PhotoSelectUtils {

    /**
     * The timestamp in the name is set once per instance, and there is only one instance, so every
     * camera capture writes to the same file.
     */
    private final String photoPath;
    /**
     * The field is volatile so the double-checked locking in getInstance never sees a half-built
     * instance.
     */
    private static volatile PhotoSelectUtils INSTANCE = null;
    /**
     * 拍照请求码
     */
    private static final int REQ_TAKE_PHOTO = 10001;
    /**
     * 从相册选择请求码
     */
    private static final int REQ_SELECT_PHOTO = 10002;
    /**
     * While this is null, decoded images are dropped.
     */
    private CompressCallBack callBack;

    private PhotoSelectUtils() {
        photoPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    public static PhotoSelectUtils getInstance() {
        if (INSTANCE == null) {
            // The lock is the LoginManager class object, not this class.
            synchronized (LoginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PhotoSelectUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 功能:从图库选择图片
     */
    public void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /**
     * 启动相机拍照进行图片选择
     *
     * @param activity
     */
    public void selectFromCamera(Activity activity) {
        File picPath = new File(photoPath);
        // Creates the parent folders so the camera can write the file.
        if (!picPath.getParentFile().exists()) {
            picPath.getParentFile().mkdirs();
        }
        //7.0及以上通过ContentResolver获取Uri
        Uri uri;
        // Below API 24 a file Uri is used. From 24 on, a MediaStore row pointing at the path is
        // inserted and its content Uri is used instead.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(picPath);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, picPath.getAbsolutePath());
            uri = activity.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to the Uri, so the camera branch
        // reads the file at photoPath and ignores the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /**
     * 把此方法放在
     * {@link Activity#onActivityResult(int, int, Intent)} 方法中使用
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void attachToActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap uploadBitmap = null;
            switch (requestCode) {
                case REQ_TAKE_PHOTO:
                    File picPath = new File(photoPath);
                    if (picPath.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(picPath.getAbsolutePath());
                        uploadBitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
                    }
                    // The callback runs only when decoding and compression returned a bitmap. An
                    // IOException it throws is printed.
                    if (callBack != null && uploadBitmap != null) {
                        try {
                            callBack.compress(uploadBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case REQ_SELECT_PHOTO:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The query maps the content Uri to its file path through the DATA column.
                    Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
                    String actualimagepath = null;
                    if (actualimagecursor != null) {
                        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                        // A missing column gives index -1 and an empty cursor fails moveToFirst.
                        // Either way the path stays null and the method returns.
                        if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
                            actualimagepath = actualimagecursor.getString(actual_image_column_index);
                        }
                    } else {
                        // With no cursor, the Uri's own path is used as the file path.
                        actualimagepath = uri.getPath();
                    }
                    if (actualimagepath == null) {
                        return;
                    }
                    // Reuses the picPath variable declared in the camera case, since all cases
                    // share the switch scope.
                    picPath = new File(actualimagepath);
                    if (picPath.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(picPath.getAbsolutePath());
                        uploadBitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
                    }
                    if (callBack != null && uploadBitmap != null) {
                        try {
                            callBack.compress(uploadBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    public CompressCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CompressCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the compressed bitmap. An IOException it throws is caught and printed by
     * attachToActivityForResult.
     */
    public interface CompressCallBack {
        void compress(Bitmap bitmap) throws IOException;
    }


}
