/*
 * Fills and submits the four publish forms while signed in, then reads the last
 * /mall/goods/doPcPubGoods request to see what was posted. form() opens a screen once its category
 * and area lists are requested, and choose() accepts the default wheel picks. addPhoto() returns
 * an album result to the screen. publish() taps again while the screen reports an upload in
 * progress, so uploads finish before the post is checked. Each check test taps publish on a form
 * with fields missing and expects one toast per missing field, in the form's own order.
 */
package com.valdafen.wm.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.PublishAskActivity;
import com.valdafen.wm.activity.PublishRentInActivity;
import com.valdafen.wm.activity.PublishRentOutActivity;
import com.valdafen.wm.activity.SellHandActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a buy or rent-in request, selling a used machine, offering one for rent, signed in. */
public class PublishTest extends AppTest {

    /**
     * Waits for the category-brand list and the area list, which the choice boards use, before the
     * test taps anything.
     */
    private static <T extends Activity> T form(Class<T> type) {
        signIn();
        T form = start(type);
        waitForRequest("/mall/sys/catBrandList");
        waitForRequest("/mall/sys/areaSelect");
        settle();
        return form;
    }

    /** Opens the board of a choice row and confirms what its wheels show. */
    private static void choose(Activity form, int row) {
        Shop.openBoard(form.findViewById(row)).findViewById(R.id.confirm).performClick();
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** Adds a photo from the album, as the add cell's dialog offers it. */
    private static void addPhoto(Activity form) throws Exception {
        // CAMERA is granted before the add cell is tapped. The album choice must start an
        // ACTION_PICK intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Shop.find(form.findViewById(R.id.img_hand_submit), R.id.pic_add).performClick();
        Shop.tap(Shop.dialog(), "相册");
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The placeholder PNG is copied into a new temp file, and that file's Uri goes back to the
        // screen with RESULT_OK.
        File photo = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/data/placeholder.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
    }

    private static Map<String, String> posted() {
        return StandInServer.lastRequest("/mall/goods/doPcPubGoods");
    }

    /** Taps publish; while a photo is still uploading the screen says so, and the user taps again. */
    private static void publish(Activity form, int button) {
        // ShadowToast.reset() before each tap keeps an older toast from being read as this tap's
        // answer. The loop ends on the first tap whose toast is not the uploading message.
        waitFor(() -> {
            ShadowToast.reset();
            form.findViewById(button).performClick();
            return !"图片正在上传，请稍后...".equals(lastToast());
        });
        // After that, the post request, the success toast and a finishing form are all required.
        waitForRequest("/mall/goods/doPcPubGoods");
        settle();
        assertEquals("发布成功", lastToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void askToBuy() {
        PublishAskActivity form = form(PublishAskActivity.class);
        choose(form, R.id.class_choose);
        // The default class pick shows the brand and class names together.
        assertEquals("北辰机械挖掘机", ((TextView) form.findViewById(R.id.class_choose)).getText().toString());
        choose(form, R.id.time_choose);
        choose(form, R.id.area_choose);
        type(form, R.id.intention_type, "HS75C");
        type(form, R.id.intention_user_name, "张三");
        type(form, R.id.phone_num, "13800000009");
        publish(form, R.id.publish_ask);
        // A buy request posts goods_type 2 and cat_type es. cat_id 1, brand_id 5 and city_id 1101
        // come from the default picks, and user_id 1001 from signIn().
        assertEquals("2", posted().get("goods_type"));
        assertEquals("es", posted().get("cat_type"));
        assertEquals("1", posted().get("cat_id"));
        assertEquals("5", posted().get("brand_id"));
        assertEquals("1101", posted().get("city_id"));
        assertEquals("1001", posted().get("user_id"));
        assertEquals("HS75C", posted().get("goods_name"));
    }

    @Test
    public void askChecksTypeNameAndPhone() {
        PublishAskActivity form = form(PublishAskActivity.class);
        // Checks run type first, then name, then phone, and nothing is posted.
        form.findViewById(R.id.publish_ask).performClick();
        assertEquals("请选择您的意向类型", lastToast());
        choose(form, R.id.class_choose);
        form.findViewById(R.id.publish_ask).performClick();
        assertEquals("姓名不能为空", lastToast());
        type(form, R.id.intention_user_name, "张三");
        form.findViewById(R.id.publish_ask).performClick();
        assertEquals("手机号码不能为空", lastToast());
        settle();
        assertEquals(null, posted());
    }

    @Test
    public void areasThatFailToLoadAreReported() {
        StandInServer.answer("/mall/sys/areaSelect", 500, "");
        form(PublishRentInActivity.class);
        assertEquals("地区数据加载失败", lastToast());
    }

    @Test
    public void askToRent() {
        PublishRentInActivity form = form(PublishRentInActivity.class);
        choose(form, R.id.class_choose);
        type(form, R.id.intention_user_name, "张三");
        type(form, R.id.phone_num, "13800000009");
        // Rent-in also needs an area. With one chosen, the post goes out with goods_type 2,
        // cat_type zl and province_id 11.
        form.findViewById(R.id.publish_ask).performClick();
        assertEquals("请选择您的意向地区", lastToast());
        choose(form, R.id.area_choose);
        publish(form, R.id.publish_ask);
        assertEquals("2", posted().get("goods_type"));
        assertEquals("zl", posted().get("cat_type"));
        assertEquals("11", posted().get("province_id"));
    }

    /**
     * Fills every field these forms check except price and photos.
     */
    private static void fillMachine(Activity form) {
        choose(form, R.id.class_choose);
        type(form, R.id.intention_type, "HS75C");
        choose(form, R.id.time_choose);
        type(form, R.id.work_time, "3200");
        choose(form, R.id.area_choose);
        type(form, R.id.intention_user_name, "张三");
        type(form, R.id.phone_num, "13800000009");
        type(form, R.id.hand_detail, "原版原漆");
    }

    @Test
    public void sellMachine() throws Exception {
        SellHandActivity form = form(SellHandActivity.class);
        fillMachine(form);
        type(form, R.id.hand_price, "42");
        addPhoto(form);
        publish(form, R.id.publish_sell_hand);
        // Selling posts goods_type 1 and cat_type es with the typed price and work hours;
        // pic_lists holds the uploaded photo's address.
        assertEquals("1", posted().get("goods_type"));
        assertEquals("es", posted().get("cat_type"));
        assertEquals("42", posted().get("price"));
        assertEquals("3200", posted().get("work_time"));
        assertEquals("http://img.example/upload1.png", posted().get("pic_lists"));
    }

    @Test
    public void sellChecksFieldsAndUpload() throws Exception {
        SellHandActivity form = form(SellHandActivity.class);
        form.findViewById(R.id.publish_sell_hand).performClick();
        assertEquals("请选择您的设备类型", lastToast());
        fillMachine(form);
        type(form, R.id.hand_price, "42");
        form.findViewById(R.id.publish_sell_hand).performClick();
        assertEquals("请上传您的设备照片", lastToast());
        // With the upload endpoint answering 500, the photo does not count. After the failure
        // toast, publish still asks for a photo and nothing is posted.
        StandInServer.answer("/toutiaoUpload.ToutiaoUploadServlet", 500, "busy");
        addPhoto(form);
        waitForRequest("/toutiaoUpload.ToutiaoUploadServlet");
        waitFor(() -> "上传失败，请重试".equals(lastToast()));
        form.findViewById(R.id.publish_sell_hand).performClick();
        assertEquals("请上传您的设备照片", lastToast());
        settle();
        assertEquals(null, posted());
    }

    @Test
    public void rentMachineOut() throws Exception {
        PublishRentOutActivity form = form(PublishRentOutActivity.class);
        fillMachine(form);
        form.findViewById(R.id.publish_sell_hand).performClick();
        assertEquals("请上传您的设备图片", lastToast());
        addPhoto(form);
        publish(form, R.id.publish_sell_hand);
        // Renting out posts goods_type 1 with cat_type zl, and no price is typed for it.
        assertEquals("1", posted().get("goods_type"));
        assertEquals("zl", posted().get("cat_type"));
        assertEquals("http://img.example/upload1.png", posted().get("pic_lists"));
    }

    @Test
    public void rentOutNeedsWorkHoursAndSendsAllSixPhotos() throws Exception {
        PublishRentOutActivity form = form(PublishRentOutActivity.class);
        fillMachine(form);
        // An empty work_time brings the hours prompt. Six photos later, pic_lists holds six
        // comma-separated addresses.
        type(form, R.id.work_time, "");
        form.findViewById(R.id.publish_sell_hand).performClick();
        assertEquals("请输入您的设备工作小时数", lastToast());
        type(form, R.id.work_time, "3200");
        for (int i = 0; i < 6; i++) addPhoto(form);
        publish(form, R.id.publish_sell_hand);
        assertEquals(6, posted().get("pic_lists").split(",").length);
    }
}
