/*
 * Callbacks that receive the access token and the list of plant recognition results.
 */
package com.prilania.flower.ui.mime.camera;

import com.viterbi.common.base.BaseView;
import com.prilania.flower.entitys.ResultDTO;

import java.util.List;

public interface CameraView2 extends BaseView {
    void getTokenSuccess(String s);
    void requestBitmapSuccess(List<ResultDTO> list);
}
