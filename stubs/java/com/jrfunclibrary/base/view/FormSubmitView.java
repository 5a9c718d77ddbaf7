package com.jrfunclibrary.base.view;

/**
 * Stand-in for the maker's function library (not served by any registry): the view a form presenter
 * reports to.
 */
public interface FormSubmitView {
    void submitSuccess(Object object);

    void submitfailed(String errorMsg);
}
