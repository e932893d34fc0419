/*
 * Callback the detail presenter uses to hand a loaded list to the screen.
 */
package com.prilania.flower.ui.mime.detail;

import com.viterbi.common.base.BaseView;

import java.util.List;

public interface DetailView extends BaseView {
    void showList(List<Object> result);
}
