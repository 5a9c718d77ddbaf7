package com.jrfunclibrary.base.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the maker's function library (not served by any registry): the base of the app's
 * fragments, a support-library Fragment.
 */
public class BaseFragment extends Fragment {
}
