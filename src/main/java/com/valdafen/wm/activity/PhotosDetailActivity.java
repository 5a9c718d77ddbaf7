/*
 * Shows the pictures of one article as swipeable pages and lets the user save the page on screen
 * to the device gallery. initView reads the article id from the launching intent, which
 * getStartIntent builds, and creates the presenter. initData asks that presenter for the photos,
 * using the logged-in user's id or 0. When getPhotos receives the result, it installs a
 * PhotoAdapter and a MyPageChangeListener on the pager and fills the title and index for the first
 * picture. The adapter records the shown page's view for the save button, and the listener
 * rewrites the title and index on every page change.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.Photos;
import com.valdafen.wm.presenter.PhotosDetailPresenter;
import com.valdafen.wm.view.PhotosDetailView;
import com.jruilibrary.widget.touchphoto.TouchPhotoView;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class PhotosDetailActivity extends JRActivity implements PhotosDetailView, View.OnClickListener, CancelAdapt {

	/**
	 * Latest result given to getPhotos; the page listener reads its article list to build the text
	 * for each selected page.
	 */
	private Photos mPhotos;
	private static final String ARTICLE_ID = "articleId";
	private ViewPager photosPager;
	private TextView picTitle;
	private Button back;
	private Button save;
	private TextView index;
	private String articleId = "";
	/**
	 * Sent with the photo request; stays 0 when no user is logged in.
	 */
	private long userId = 0;
	private PhotoAdapter photoAdapter;
	/**
	 * Zero-based index of the selected page, set by the page listener; starts at 0 for the first
	 * page.
	 */
	private int curPos= 0;
	/**
	 * The container from the adapter's latest instantiateItem call.
	 */
	private ViewGroup viewGroup;
	/**
	 * The view of the page now shown, as the pager last reported it to the adapter.
	 */
	private ImageView shownView;
	private PhotosDetailPresenter photosDetailPresenter;

	@Override
	protected void initView() {
		this.photosPager = (ViewPager) findViewById(R.id.photos);
		this.picTitle = (TextView) findViewById(R.id.pic_title);
		this.back = (Button) findViewById(R.id.goback);
		this.save = (Button) findViewById(R.id.save);
		this.index = (TextView) findViewById(R.id.pic_index);
		back.setOnClickListener(this);
		save.setOnClickListener(this);

		if (getIntent() != null) {
			// getIntExtra falls back to 0 when the extra is absent, so the id then becomes "0".
			this.articleId = String.valueOf(getIntent().getIntExtra(ARTICLE_ID, 0));
		}
		// initData calls getPhotos on this presenter, so it must exist before that runs.
		photosDetailPresenter=new PhotosDetailPresenter(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a presenter already released, and clearing the field drops this
		// activity's reference to it.
		if (photosDetailPresenter!=null){
			photosDetailPresenter.destroy();
			photosDetailPresenter=null;
		}
	}

	@Override
	protected void initData() {
		if (JRContext.getInstance().isLogin()){
			userId=JRContext.getInstance().getCurrentUserInfo().getUserId();
		}
		photosDetailPresenter.getPhotos(userId,articleId);
	}

	/**
	 * Builds the pager from the result's article list. The first page's text is set here directly,
	 * reading entry 0, so the list needs at least one picture; with 5 pictures the index is
	 * formatted with 1 and 5.
	 */
	@Override
	public void getPhotos(Photos mPhotos) {
		this.mPhotos = mPhotos;
		photoAdapter = new PhotoAdapter(this.mPhotos.getData().getArticle(), this);
		photosPager.setAdapter(photoAdapter);
		// Selecting the first page at setup does not go through onPageSelected, which is why the
		// text for page 1 is set just below.
		photosPager.setOnPageChangeListener(new MyPageChangeListener(this));

		picTitle.setText(String.format(getString(R.string.recommend_pic_title_detail), 1, this.mPhotos.getData().getArticle().size(),
				this.mPhotos.getData().getArticle().get(0).getPicInfo()));
		index.setText(String.format(getString(R.string.recommend_pic_index_detail), 1,
				this.mPhotos.getData().getArticle().size()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				finish();
				break;
			case R.id.save:
				// Takes the pager's view for the page now shown and saves that view's bitmap. The cast
				// needs the drawable to be a BitmapDrawable.
				ImageView iv = shownView;
				BitmapDrawable d2 = (BitmapDrawable) iv.getDrawable();
				Bitmap bm2 = d2.getBitmap();
				// The current time in milliseconds serves as the image title, so saves made at
				// different moments get different names.
				saveMyBitmap(System.currentTimeMillis() + "", bm2);
				break;
			default:
				break;
		}

	}

	/**
	 * insertImage adds the bitmap to the MediaStore images and returns the new item's URI as a
	 * string, or null when the insert fails; on null a failure message is shown and nothing else
	 * happens. On success a media-scanner broadcast is sent for that URI before the success
	 * message.
	 */
	private void saveMyBitmap(String bitName,Bitmap bitmap){
		String url = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, bitName,
				"description");
		if (url == null) {
			showMessage("保存失败");
			return;
		}
		Intent se = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse(url));
		sendBroadcast(se);
		showMessage("保存成功");
	}

	@Override
	public void submitSuccess(Object object) {

	}

	@Override
	public void submitfailed(String message) {

	}

	/**
	 * One page per article entry; each page is a new TouchPhotoView whose image is loaded from the
	 * entry's pic address, with a placeholder drawable shown until it arrives.
	 */
	class PhotoAdapter extends PagerAdapter {
		private List<Photos.DataBean.ArticleBean> photosUrl;
		private final Context context;

		public PhotoAdapter(List<Photos.DataBean.ArticleBean> photosUrl, Context context) {
			this.photosUrl = photosUrl;
			this.context = context;
		}

		@Override
		public int getCount() {
			return photosUrl.size();
		}

		/**
		 * The page view itself is returned as the page key, which is why isViewFromObject compares
		 * the two by identity.
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			viewGroup=container;
			TouchPhotoView iv = new TouchPhotoView(context);
			JRSetImage.setNetWorkImage(context, photosUrl.get(position).getPic(), iv, R.drawable.hold_place);
			container.addView(iv);
			return iv;
		}

		/**
		 * ViewPager passes the key of the current page here; since keys are the page views, the
		 * cast yields the image view on screen.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			shownView = (ImageView) object;
		}

		/**
		 * Removes the view that instantiateItem added for this position, so the container only
		 * holds live pages.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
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

		/**
		 * arg0 is zero-based, so the text shows arg0 + 1: selecting the third of 5 pages (arg0 =
		 * 2) formats 3 and 5, plus the picture info of entry 2.
		 */
		@Override
		public void onPageSelected(int arg0) {
			curPos=arg0;
			picTitle.setText(String.format(context.getString(R.string.recommend_pic_title_detail), arg0 + 1,
					mPhotos.getData().getArticle().size(), mPhotos.getData().getArticle().get(arg0).getPicInfo()));
			index.setText(String.format(context.getString(R.string.recommend_pic_index_detail), arg0 + 1,
					mPhotos.getData().getArticle().size()));
		}

	}

	/**
	 * The id goes in as an int extra under ARTICLE_ID, which initView reads back with getIntExtra.
	 */
	public static Intent getStartIntent(Context context, int articleId) {
		Intent intent = new Intent(context, PhotosDetailActivity.class);
		intent.putExtra(ARTICLE_ID, articleId);
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_image_more_detail;
	}
}
