/*
 * Contract for the two name-based queries that fill BaikeDataView.
 */
package com.prilania.flower.ui.mime.baikeData;

import com.viterbi.common.base.BasePresenter;

public interface BaikeDataPresenter extends BasePresenter {
    void loadDetailList(String name);
    void loadDaQuan(String name);
}
