/*
 * Default settings for the picture selector: its theme, selection limits, grid width, crop ratio,
 * and switches given as paired true and false constants so call sites read by name.
 */
package com.valdafen.wm.common;

import com.valdafen.wm.R;


public class PicDefaultConst {
    public static final int THEME = R.style.picture_default_style;
    /**
     * Selection is bounded from one to three items.
     */
    public static final int MIN_SELECT_NUMBER = 1;
    public static final int MAX_SELECT_NUMBER = 3;
    /**
     * Selection mode codes: 1 picks a single item, 2 picks several.
     */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /**
     * The picker grid shows four columns per row.
     */
    public static final int IMAGE_SPAN_COUNT = 4;
    public static final boolean ENABLE_COMPRESS = true;
    public static final boolean DISABLE_COMPRESS = false;
    public static final boolean ENABLE_PREVIEW_IMAGE = true;
    public static final boolean DISABLE_PREVIEW_IMAGE = false;
    public static final boolean ENABLE_PREVIEW_VIDEO = true;
    public static final boolean DISABLE_PREVIEW_VIDEO = false;
    public static final boolean ENABLE_PREVIEW_AUDIO = true;
    public static final boolean DISABLE_PREVIEW_AUDIO = false;
    public static final boolean VISIBLE_GIF = true;
    public static final boolean DISABLE_GIF = false;
    public static final boolean VISIBLE_CAMERA_BUTTON = true;
    public static final boolean INVISIBLE_CAMERA_BUTTON = false;
    public static final boolean ENABLE_CROP = true;
    public static final boolean DISABLE_CROP = false;
    /**
     * Crop aspect is 4:3, so a crop 400 wide is 300 high.
     */
    public static final int ASPECT_RATIO_X = 4;
    public static final int ASPECT_RATIO_Y = 3;
    public static final boolean ENABLE_CIRCLE_DIMMED_LAYER = true;
    public static final boolean DISABLE_CIRCLE_DIMMED_LAYER = false;
}
