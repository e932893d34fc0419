/*
 * Operations a list screen can trigger; each one starts a single asynchronous database load.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BasePresenter;

public interface FlowerPresenter  extends BasePresenter {

    void searchFlowers(String kind);
    void loadRecentFlowers();
    void loadTopFlowers();
}
