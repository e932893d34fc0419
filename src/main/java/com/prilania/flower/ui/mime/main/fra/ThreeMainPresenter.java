/*
 * The operations the category page asks for: class names, its two flower lists, and the items of
 * one class.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BasePresenter;

public interface ThreeMainPresenter extends BasePresenter {
    void loadClasses();

    void loadLists();

    void loadClassItems(String className);
}
