/*
 * Presenter contract for writing an entry's collected status to the database.
 */
package com.prilania.flower.ui.mime.content;

import com.viterbi.common.base.BasePresenter;

public interface FlowerDetailsPresenter extends BasePresenter {
    void updateCollection(Object data, int status);
}
