/*
 * The callback the home presenter uses to hand the loaded flower list to the screen.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BaseView;

import java.util.List;

public interface OneMainView extends BaseView {
    void showList(List<Object> list);
}
