/*
 * Runs a keyword search through SearchResultBiz and passes the SearchEntity page to the view's
 * getSearchResult. The view is stored from the constructor argument.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.SearchResultBiz;
import com.valdafen.wm.entity.SearchEntity;
import com.valdafen.wm.view.SearchView;

public class SearchPresenter extends BaseFormPresenter {

    private final SearchView searchView;

    public SearchPresenter(SearchView formSubmitView) {
        super(formSubmitView);
        this.searchView = formSubmitView;
    }

    /**
     * key and searchType go to the Biz layer unchanged, with no trimming or empty-key check here,
     * and paging uses pageNum and pageSize.
     */
    public void getSearchData(String key,String searchType,int pageNum,int pageSize){
        SearchResultBiz.getInstance().getSearchData(key, searchType, pageNum, pageSize, new RequestCall<SearchEntity>() {
            @Override
            public void success(SearchEntity s) {
                // With a null view the result is dropped, and the failure callback passes nothing
                // on.
                if(searchView!=null){
                    searchView.getSearchResult(s);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
