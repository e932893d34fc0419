/*
 * Presenter contract for loading collected entries into a CollectionView.
 */
package com.prilania.flower.ui.mime.collect;

import com.viterbi.common.base.BasePresenter;

public interface CollectionPresenter extends BasePresenter {
    void loadCollections();
}
