/*
 * Shows a paged, pull-to-refresh list of articles and opens the matching detail screen when an
 * item is tapped. initView ties the XListView to a shared data list through
 * InformationColumnAdapter, and initData creates the presenter and requests page 0. onRefresh and
 * onLoadMore set pageIndex and the isFresh flag before each request. The response handler then
 * uses that flag to choose between replacing and appending the returned articles. A page shorter
 * than pageSize stops further loading.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.InformationColumnAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.presenter.ProductMeasurePresenter;
import com.valdafen.wm.view.ProductMeasureView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class ProductMeasureActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener, ProductMeasureView, AdapterView.OnItemClickListener, CancelAdapt {
	private Context context;
	private ImageButton back;
	private XListView measureList;
	/**
	 * Backing list shared with the adapter; it is changed in place, so notifyDataSetChanged makes
	 * the list show the new rows.
	 */
	private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<InfoNews.DataBean.ArticlesBean>();
	private final int pageSize = 20;
	/**
	 * Zero-based page number sent with each request, paired with pageSize.
	 */
	private int pageIndex = 0;
	private ProductMeasurePresenter presenter;
	/**
	 * True while the next response should replace the list; it starts true so the first response
	 * fills the empty list.
	 */
	private boolean isFresh=true;
	private InformationColumnAdapter adapter;

	@Override
	protected void initView() {
		context = this;
		back = (ImageButton) findViewById(R.id.measure_back);
		back.setOnClickListener(this);
		measureList = (XListView) findViewById(R.id.measure_List);
		measureList.setXListViewListener(this);
		measureList.setPullLoadEnable(true);
		measureList.setOnItemClickListener(this);
		adapter = new InformationColumnAdapter(context, data);
		measureList.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		presenter= new ProductMeasurePresenter(this);
		getMeasureListData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.measure_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Pull-down refresh starts again from page 0 and marks the next response as a replacement.
	 */
	@Override
	public void onRefresh() {
		pageIndex = 0;
		isFresh=true;
		getMeasureListData();
	}

	/**
	 * Pull-up loading asks for the next page and keeps the rows already shown.
	 */
	@Override
	public void onLoadMore() {
		isFresh=false;
		pageIndex++;
		getMeasureListData();
	}

	@Override
	public void submitSuccess(Object object) {

	}

	@Override
	public void submitfailed(String message) {

	}

	private void getMeasureListData() {
		presenter.getBusinessData("assess",pageSize,pageIndex);
	}

	@Override
	public void getMeasureListData(InfoNews infoNews) {
		// A response with missing data or articles keeps the list and only stops the load indicators.
		if (infoNews == null || infoNews.getData() == null || infoNews.getData().getArticles() == null) {
			measureList.stopLoadMore();
			measureList.stopRefresh();
			return;
		}
		// The list is cleared only once per refresh, and the flag is reset so that later pages
		// append.
		if (isFresh){
			data.clear();
			isFresh=false;
		}
		data.addAll(infoNews.getData().getArticles());
		adapter.notifyDataSetChanged();
		// With pageSize 20, a response of 13 articles marks the end: the footer shows an
		// all-loaded text and pull-up loading is turned off. A full 20 keeps it on.
		if (infoNews.getData().getArticles().size() < pageSize) {
			measureList.setFooterHoverText("已全部加载");
			measureList.setContinuePullLoad(false);
		} else {
			measureList.setContinuePullLoad(true);
		}
		// Both indicators are stopped whichever one started the request.
		measureList.stopLoadMore();
		measureList.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the list has no rows.
		if (data.size() == 0) {
			return;
		}
		// position is shifted by one for the list header
		int artId = data.get((position-1)).getId();
		int artType = data.get((position-1)).getArticle_type();
		String linkOther = data.get((position-1)).getLinkOther();
		Intent intent = null;
		// The article type picks the screen: 1 and 3 open ImageTextDetailActivity, with 3 also
		// passing the entry's list image; 2 opens PhotosDetailActivity; 4 opens the entry's link
		// in WebViewActivity. Any other type opens nothing.
		if (artType == 1) {
			intent = ImageTextDetailActivity.getStartIntent(context, artId, "");
		} else if (artType == 2) {
			intent = PhotosDetailActivity.getStartIntent(context, artId);
		} else if (artType == 3) {
			String img = data.get((position-1)).getList_imgs();
			intent = ImageTextDetailActivity.getStartIntent(context, artId, img);
		} else if (artType == 4) {
			intent = WebViewActivity.getStartIntent(context, linkOther);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_product_measure;
	}
}
