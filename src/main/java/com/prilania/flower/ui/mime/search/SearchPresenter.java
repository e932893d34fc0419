/*
 * The single operation the search screen calls: an asynchronous keyword lookup.
 */
package com.prilania.flower.ui.mime.search;

import com.viterbi.common.base.BasePresenter;

public interface SearchPresenter extends BasePresenter {

    void searchKeyword(String key);
}
