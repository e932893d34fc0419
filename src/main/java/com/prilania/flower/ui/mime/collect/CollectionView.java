/*
 * View contract that receives the merged list of collected entries.
 */
package com.prilania.flower.ui.mime.collect;

import com.viterbi.common.base.BaseView;

import java.util.List;

public interface CollectionView extends BaseView {
    void showList(List<Object> lists);

}
