/*
 * Opens the photo set of article 103 through PhotosDetailActivity.getStartIntent, and checks the
 * index and caption as pages change, and saving one photo. open waits until the pager has an
 * adapter, and only then does text read the labels.
 */
package com.valdafen.wm.news;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.PhotosDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A photo set, as a type-2 article opens it. */
public class PhotosTest extends NewsTest {
    private PhotosDetailActivity photos;
    private ViewPager pager;

    private void open() {
        photos = start(PhotosDetailActivity.class, PhotosDetailActivity.getStartIntent(app(), 103));
        pager = photos.findViewById(R.id.photos);
        waitFor(() -> pager.getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) photos.findViewById(id)).getText().toString();
    }

    @Test
    public void swipeThroughThePhotos() {
        open();
        // Pages are counted from 1 in the index label, and the caption starts with that same
        // index.
        assertEquals("1/3", text(R.id.pic_index));
        assertEquals("1/3 展馆入口处人头攒动", text(R.id.pic_title));
        // setCurrentItem is 0-based, so item 2 shows as "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", text(R.id.pic_index));
        assertEquals("3/3 观众体验遥控挖掘机操作", text(R.id.pic_title));
    }

    @Test
    public void saveAPhoto() {
        open();
        pager.setCurrentItem(1);
        photos.findViewById(R.id.save).performClick();
        assertEquals("保存成功", lastToast());
    }
}
