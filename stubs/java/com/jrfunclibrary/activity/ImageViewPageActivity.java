package com.jrfunclibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jruilibrary.widget.touchphoto.TouchPhotoView;

/**
 * Stand-in for the maker's function library (not served by any registry): a full-screen picture
 * viewer. Its intent carries the picture addresses as a String[] under IMAGE_LIST and the index of
 * the picture to open first under IMAGE_INDEX; the pictures are pages of a ViewPager (each can be
 * zoomed), a counter "n/total" shows the current one, and a tap on a picture closes the viewer.
 */
public class ImageViewPageActivity extends Activity {
    public static final String IMAGE_LIST = "image_list";
    public static final String IMAGE_INDEX = "image_index";

    private String[] images;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayExtra(IMAGE_LIST);
        int index = getIntent().getIntExtra(IMAGE_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(indicator, indicatorParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TouchPhotoView photo = new TouchPhotoView(ImageViewPageActivity.this);
                JRSetImage.setNetWorkImage(ImageViewPageActivity.this, images[position], photo, 0);
                photo.setOnClickListener(v -> finish());
                container.addView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        indicator.setText((position + 1) + "/" + images.length);
    }
}
