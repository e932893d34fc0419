/*
 * Contract for fetching the recognition access token and for identifying a plant from either a
 * file path or an in-memory bitmap.
 */
package com.prilania.flower.ui.mime.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.viterbi.common.base.BasePresenter;

public interface CameraPresenter extends BasePresenter {
    void loadAccessToken(Context context);
    void identifyPlant(String imageUrl,Bitmap bitmap,String token);
}
