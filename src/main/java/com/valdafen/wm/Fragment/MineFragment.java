/*
 * Drives the account page: it shows login state and routes each menu row to its screen, with cache
 * clearing and logout behind confirm dialogs. onResume reads JRContext every time the page becomes
 * visible, so the name, avatar and logout row reflect any login or logout done on another screen.
 * Publish, focus, news and history open LoginActivity instead of their own screen when no user is
 * logged in, while collection and about open without that check, and tapping the avatar only acts
 * when logged out. Intents, Picasso and dialogs use the context field set in initView.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.constant.BaseConstant;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AboutMeActivity;
import com.valdafen.wm.activity.LoginActivity;
import com.valdafen.wm.activity.MyFavouriteActivity;
import com.valdafen.wm.activity.MyFocusActivity;
import com.valdafen.wm.activity.MyHistoryActivity;
import com.valdafen.wm.activity.MyNewsActivity;
import com.valdafen.wm.activity.MyPublishActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.tools.CacheManager;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.RoundImageView;
import com.squareup.picasso.Picasso;

public class MineFragment extends JRFragment implements View.OnClickListener {
	//我的收藏
	private LinearLayout myCollection;
	//我的发布
	private LinearLayout myPublish;
	//我的关注
	private LinearLayout myFocus;
	//我的消息
	private LinearLayout myNews;
	//浏览记录
	private LinearLayout myHistory;
	//清除缓存
	private LinearLayout clearCache;
	//关于我们
	private LinearLayout aboutMine;
	/**
	 * The clickable logout row; its click handler starts the logout dialog.
	 */
	private LinearLayout loginOut;
	/**
	 * Container for the logout row, only shown or hidden in onResume and given no click listener.
	 */
	private LinearLayout login_out;

	private RoundImageView userLogo;

	private TextView userName;
	/**
	 * Set from getActivity() in initView and used for intents, image loading and dialogs.
	 */
	private Context context;


	@Override
	protected View getContentView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_mine, null);
		return view;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		context = getActivity();
		userLogo = (RoundImageView) view.findViewById(R.id.user_logo);
		userLogo.setOnClickListener(this);
		myCollection = (LinearLayout) view.findViewById(R.id.my_collection);
		myCollection.setOnClickListener(this);
		myPublish = (LinearLayout) view.findViewById(R.id.my_publish);
		myPublish.setOnClickListener(this);
		myFocus = (LinearLayout) view.findViewById(R.id.my_focus);
		myFocus.setOnClickListener(this);
		myNews = (LinearLayout) view.findViewById(R.id.my_news);
		myNews.setOnClickListener(this);
		myHistory = (LinearLayout) view.findViewById(R.id.my_history);
		myHistory.setOnClickListener(this);
		clearCache = (LinearLayout) view.findViewById(R.id.clear_cache);
		clearCache.setOnClickListener(this);
		aboutMine = (LinearLayout) view.findViewById(R.id.about_mine);
		aboutMine.setOnClickListener(this);
		userName = (TextView) view.findViewById(R.id.user_name);
		loginOut = (LinearLayout) view.findViewById(R.id.login_out);
		loginOut.setOnClickListener(this);
		login_out = (LinearLayout) view.findViewById(R.id.ll_login_out);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		// There are three states: logged in with user info shows the name and avatar; logged in
		// without info shows the default logo and leaves the name as it was; logged out shows the
		// login prompt and the default logo.
		if (JRContext.getInstance().isLogin()) {
			UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
			if (userInfo != null) {
				userName.setText(userInfo.getName());
				// The placeholder image is shown while loading and also if the avatar fails to
				// load.
				Picasso.with(context).load(userInfo.getUser_avatar()).placeholder(R.drawable.hold_place)
						.error(R.drawable.hold_place).into(userLogo);

			} else {
				userLogo.setImageResource(R.mipmap.login_out);
			}
			// The logout row is visible only while JRContext reports a login.
			login_out.setVisibility(View.VISIBLE);
		} else {
			login_out.setVisibility(View.GONE);
			userName.setText("请登录");
			userLogo.setImageResource(R.mipmap.login_out);
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_logo:
				// Taps on the avatar do nothing when a user is already logged in.
				if (!JRContext.getInstance().isLogin()) {
					Intent intent = LoginActivity.getStartIntent(getActivity());
					getActivity().startActivity(intent);
				}
				break;
			case R.id.my_collection:
				// Opens favourites directly, with no login check.
				Intent FavouriteIntent = new Intent(context, MyFavouriteActivity.class);
				startActivity(FavouriteIntent);
				break;
			case R.id.my_publish:
				Intent publishIntent;
				// Same login fallback as focus, news and history, but built with plain Intent
				// constructors and this fragment's startActivity.
				if (JRContext.getInstance().isLogin()) {
					publishIntent = new Intent(context, MyPublishActivity.class);
				} else {
					publishIntent = new Intent(context, LoginActivity.class);
				}
				startActivity(publishIntent);
				break;
			case R.id.my_focus:
				Intent myFocusIntent;
				if (JRContext.getInstance().isLogin()) {
					myFocusIntent = MyFocusActivity.getStartIntent(getActivity());
				} else {
					myFocusIntent = LoginActivity.getStartIntent(getActivity());
				}
				getActivity().startActivity(myFocusIntent);

				break;
			case R.id.my_news:
				Intent myNewsIntent;
				if (JRContext.getInstance().isLogin()) {
					myNewsIntent = MyNewsActivity.getStartIntent(getActivity());
				} else {
					myNewsIntent = LoginActivity.getStartIntent(getActivity());
				}
				getActivity().startActivity(myNewsIntent);

				break;
			case R.id.my_history:
				Intent myHistoryIntent;
				if (JRContext.getInstance().isLogin()) {
					myHistoryIntent = MyHistoryActivity.getStartIntent(getActivity());
				} else {
					myHistoryIntent = LoginActivity.getStartIntent(getActivity());
				}
				getActivity().startActivity(myHistoryIntent);

				break;
			case R.id.clear_cache:
				clearCache();
				break;
			case R.id.about_mine:
				Intent intent = new Intent(context, AboutMeActivity.class);
				startActivity(intent);
				break;
			case R.id.login_out:
				loginOut();
				break;
			default:
				break;
		}
	}

	/**
	 * On confirm, deletes the OkHttp disk cache files through CacheManager and clears JRContext's
	 * memory cache; cancel does nothing.
	 */
	private void clearCache() {
		JRAlertDialog.newInstance(context, R.string.clear_cache, 0, R.string.button_cancel, R.string.button_ok)
				.setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
					@Override
					public void onDialogPositiveClick(JRAlertDialog dialog) {
						CacheManager.cleanExternalFile(context, BaseConstant.CacheConstant.OKHTTP_DISK_CACHE);
						JRContext.cache.clearMemoryCache();
					}

					@Override
					public void onDialogNegativeClick(JRAlertDialog dialog) {

					}
				}
		).show();
	}

	private void loginOut() {
		JRAlertDialog.newInstance(context, R.string.mine_logout, 0, R.string.button_cancel, R.string.button_ok)
				.setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
					@Override
					public void onDialogPositiveClick(JRAlertDialog dialog) {
						// JRContext's cached state is cleared before LoginActivity opens; no
						// finish is called, so this page stays underneath and onResume runs again
						// on return.
						JRContext.getInstance().clearCache();
						Intent intent = LoginActivity.getStartIntent(getActivity());
						getActivity().startActivity(intent);
					}

					@Override
					public void onDialogNegativeClick(JRAlertDialog dialog) {

					}
				}
		).show();
	}
}
