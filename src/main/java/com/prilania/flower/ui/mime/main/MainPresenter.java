/*
 * Requests the key list for one type, answered through MainView.
 */
package com.prilania.flower.ui.mime.main;

import com.viterbi.common.base.BasePresenter;

public interface MainPresenter extends BasePresenter {
    void loadBaiduKey(String type);
}
