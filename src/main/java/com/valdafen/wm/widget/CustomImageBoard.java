/*
 * Shows a full-screen pop-up that pages through images loaded from a list of URLs, with a title, a
 * page label and a back button that closes it. PictureAdapter makes one zoomable photo view per
 * URL, and MyPageChangeListener rewrites the label whenever the pager lands on a new page. The
 * constructor must store the URLs and title before calling initView, since the adapter and title
 * text are set up there. showOrderBoard opens the pop-up at a chosen page.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.jruilibrary.widget.touchphoto.TouchPhotoView;

import java.util.List;

public class CustomImageBoard extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private List<String> picList;   //urlList
    private ViewPager imagesPager;
    private TextView pageIndex, productTitle;
    private ImageButton dismiss;

    class PictureAdapter extends PagerAdapter {
        final Context cx;
        final List<String> picList;

        public PictureAdapter(Context cx, List<String> picList) {
            this.cx = cx;
            this.picList = picList;
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the pop-up's context field rather than cx; both come from the same constructor
            // argument.
            TouchPhotoView photoView = new TouchPhotoView(context);
            JRSetImage.setNetWorkImage(context, picList.get(position), photoView, R.drawable.hold_place);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private PictureAdapter adapter;

    /**
     * Set from the constructor before initView reads it for the title text.
     */
    private String title = "";
    public CustomImageBoard(Context mContext, List<String> data, String name) {
        context = mContext;
        picList = data;
        title = name;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_map_detail, null);
        imagesPager = layout.findViewById(R.id.pictures);
        productTitle = layout.findViewById(R.id.detail_map_product_title);
        productTitle.setText(title);
        pageIndex = layout.findViewById(R.id.detail_map_pic_index);
        dismiss = layout.findViewById(R.id.detail_map_goback);
        dismiss.setOnClickListener(this);
        adapter = new PictureAdapter(mContext, picList);
        imagesPager.setAdapter(adapter);
        imagesPager.setOnPageChangeListener(new MyPageChangeListener(mContext));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    /**
     * Shows the pop-up, moves to the page at index and writes the label directly; the label counts
     * from one, e.g. index 2 of five pictures formats 3 and 5. The direct update covers the case
     * where the pager is already on that page and no selection callback fires.
     */
    public void showOrderBoard(View anchor, int gravity, int x, int y, int index) {
        showAtLocation(anchor, gravity, x, y);
        imagesPager.setCurrentItem(index);
        pageIndex.setText(String.format(context.getString(R.string.recommend_pic_index_detail),
                index + 1, picList.size()));
    }

    public void hideOrderBoard() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_map_goback:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private final Context context;

        public MyPageChangeListener(Context context) {
            this.context = context;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Same label format as showOrderBoard, with the newly selected page index shifted to
            // count from one.
            pageIndex.setText(String.format(context.getString(R.string.recommend_pic_index_detail),
                    arg0 + 1, picList.size()));
        }
    }
}
