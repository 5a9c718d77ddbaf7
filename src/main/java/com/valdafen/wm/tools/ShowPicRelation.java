package com.valdafen.wm.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jrfunclibrary.activity.ImageViewPageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bridge for page script: the page first sends the sources of all its images, then a tapped image
 * opens the full-screen pager over all of them at the tapped one.
 */
public class ShowPicRelation {
    private final Context context;
    private List<String> images = new ArrayList<>();

    public ShowPicRelation(Context context) {
        this.context = context;
    }

    /**
     * @param imgList every image source followed by ";", e.g. "a.jpg;b.jpg;"
     */
    @JavascriptInterface
    public void getImgArray(String imgList) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(imgList)) {
            for (String src : imgList.split(";")) {
                if (!TextUtils.isEmpty(src)) {
                    list.add(src);
                }
            }
        }
        images = list;
    }

    /**
     * An image the page did not list is shown on its own.
     */
    @JavascriptInterface
    public void openImg(String src) {
        List<String> list = images;
        int index = list.indexOf(src);
        if (index < 0) {
            list = Arrays.asList(src);
            index = 0;
        }
        Intent intent = new Intent(context, ImageViewPageActivity.class);
        intent.putExtra(ImageViewPageActivity.IMAGE_LIST, list.toArray(new String[0]));
        intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, index);
        context.startActivity(intent);
    }
}
