/*
 * Load requests that the detail screen sends, each keyed by category text.
 */
package com.prilania.flower.ui.mime.detail;

import com.viterbi.common.base.BasePresenter;

public interface DetailPresenter extends BasePresenter {
    void loadFlowers(String kind);

    void loadSucculents(String kind);
}
