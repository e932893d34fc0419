/*
 * The contract the home fragment calls to start loading its flower grid.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BasePresenter;

public interface OneMainPresenter extends BasePresenter {
     void loadFlowers();
}
