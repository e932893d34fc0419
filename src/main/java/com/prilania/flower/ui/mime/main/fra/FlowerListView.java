/*
 * Callback contract for FlowerListPresenter, with one display method for each list its load
 * methods produce.
 */
package com.prilania.flower.ui.mime.main.fra;

import com.viterbi.common.base.BaseView;
import com.prilania.flower.entitys.DBYangHuaEntity;

import java.util.List;

public interface FlowerListView extends BaseView {
    void showList(List<Object> data);

    void showList2(List<DBYangHuaEntity> data);

    void showList3(List<DBYangHuaEntity> data);
}
