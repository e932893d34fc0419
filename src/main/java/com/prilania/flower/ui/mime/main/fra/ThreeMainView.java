/*
 * The callbacks through which the category page receives its class names and its two flower lists.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BaseView;

import java.util.List;

public interface ThreeMainView extends BaseView {
    void showClass(List<String> list);

    void showList(List<Object> m1, List<Object> m2);
}
