package com.jrfunclibrary.base.presenter;

import com.jrfunclibrary.base.view.FormSubmitView;

/**
 * Stand-in for the maker's function library (not served by any registry): a presenter that holds the
 * view it reports to until destroy.
 */
public class BaseFormPresenter {
    protected FormSubmitView formSubmitView;

    public BaseFormPresenter(FormSubmitView formSubmitView) {
        this.formSubmitView = formSubmitView;
    }

    public void destroy() {
        formSubmitView = null;
    }
}
