/*
 * View contract told the collected status after a presenter update.
 */
package com.prilania.flower.ui.mime.content;

import com.viterbi.common.base.BaseView;

public interface FlowerDetailsView extends BaseView {
    void successSc(int is_sc);
}
