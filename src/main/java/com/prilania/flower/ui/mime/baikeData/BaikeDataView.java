/*
 * Callbacks that hand the mixed result list and the header entry back to the screen.
 */
package com.prilania.flower.ui.mime.baikeData;

import com.viterbi.common.base.BaseView;
import com.prilania.flower.entitys.DBDaQuanEntity;

import java.util.List;

public interface BaikeDataView extends BaseView {
    void showList( List<Object> content);
    void showDaQuanEntity(DBDaQuanEntity entity);
}
