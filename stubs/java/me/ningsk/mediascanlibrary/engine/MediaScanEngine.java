package me.ningsk.mediascanlibrary.engine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the media-scan library (not served by any registry; scanning the device's media is
 * not rebuilt). The library opens its own gallery, whose camera button opens the camera screen
 * given to forResult. The stand-in has no gallery: forResult opens that camera screen directly,
 * for a result that comes back to the activity or fragment given to from, with the request code.
 */
public final class MediaScanEngine {

    private final Activity mActivity;
    private final Fragment mFragment;

    private MediaScanEngine(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static MediaScanEngine from(Activity activity) {
        return new MediaScanEngine(activity, null);
    }

    public static MediaScanEngine from(Fragment fragment) {
        return new MediaScanEngine(fragment.getActivity(), fragment);
    }

    /**
     * Starts a gallery request for this kind of media.
     */
    public SelectionBuilder openGallery(int mimeType) {
        return new SelectionBuilder();
    }

    /**
     * The options of one gallery request. They set the library's gallery screen (theme, grid,
     * selection limits, zoom), which the stand-in does not have, and are accepted without effect.
     */
    public final class SelectionBuilder {

        SelectionBuilder() {
        }

        public SelectionBuilder theme(int themeId) {
            return this;
        }

        public SelectionBuilder imageSpanCount(int imageSpanCount) {
            return this;
        }

        public SelectionBuilder maxSelectNum(int maxSelectNum) {
            return this;
        }

        public SelectionBuilder minSelectNum(int minSelectNum) {
            return this;
        }

        public SelectionBuilder selectionMode(int selectionMode) {
            return this;
        }

        public SelectionBuilder isZoomAnim(boolean zoomAnim) {
            return this;
        }

        /**
         * Opens the camera screen cameraClass for a result with this request code.
         */
        public void forResult(int requestCode, Class<?> cameraClass) {
            Intent intent = new Intent(mActivity, cameraClass);
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
