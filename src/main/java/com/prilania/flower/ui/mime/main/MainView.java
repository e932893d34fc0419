/*
 * Callback the main presenter uses to hand the fetched key entries to the screen.
 */
package com.prilania.flower.ui.mime.main;

import com.viterbi.common.base.BaseView;
import com.prilania.flower.entitys.BaiDuKeyEntity;

import java.util.List;

public interface MainView extends BaseView {
    void queryBaiduKeySuccess(List<BaiDuKeyEntity> result);
}
