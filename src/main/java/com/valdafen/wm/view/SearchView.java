/*
 * Adds to FormSubmitView one callback that receives a SearchEntity result.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.SearchEntity;

public interface SearchView extends FormSubmitView{
    public void getSearchResult(SearchEntity entity);
}
