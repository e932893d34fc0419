/*
 * Receives the merged search results, typed as Object because they mix entity types.
 */
package com.prilania.flower.ui.mime.search;

import com.viterbi.common.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {
    void showList(List<Object> data);
}
