/*
 * Handles the remote image-recognition calls for the camera screen. loadAccessToken builds a
 * client-credentials token request from two values kept in SharedPreferences and passes any
 * non-empty token to the view. identifyPlant Base64-encodes an image, posts it with that token on
 * RxJava's io scheduler, and parses the JSON reply into result entries on the main thread. Every
 * reply returns to the screen through CameraView2.
 */
package com.prilania.flower.ui.mime.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbLogUtil;
import com.prilania.flower.entitys.BaiDuTokenResponeEntity;
import com.prilania.flower.entitys.BaiduRespone;
import com.prilania.flower.utils.Base64Util;
import com.prilania.flower.utils.FileUtil;
import com.prilania.flower.utils.HttpUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class CameraPresenterImpl extends BaseCommonPresenter<CameraView2> implements CameraPresenter{
    public CameraPresenterImpl(CameraView2 view) {
        super(view);
    }

    @Override
    public void loadAccessToken(Context context) {
        view.showLoadingDialog();
        // The client id and secret are read from SharedPreferences on each call, not cached here.
        String host = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials"
                +"&client_id="+
                SharedPreferencesUtil.getString(context,"vtb_baidu_type_identify_image_plant_key","")
                +"&client_secret="+
                SharedPreferencesUtil.getString(context,"vtb_baidu_type_identify_image_plant_secret","");
        newMyConsumer(mApiWrapper.commonRequest_get_object(host), new SimpleMyCallBack() {
            @Override
            public void onError(APIException ex) {
                // Defers to SimpleMyCallBack, and the view's token is not touched, so it keeps its
                // previous value.
                super.onError(ex);
            }

            @Override
            public void onNext(Object obj) {
                // The body arrives as a generic Object, so it is turned back into JSON and parsed
                // as the token entity. A null or empty access_token is ignored.
                BaiDuTokenResponeEntity entity = mGson.fromJson(mGson.toJson(obj),BaiDuTokenResponeEntity.class);
                if (!StringUtils.isEmpty(entity.getAccess_token())){
                    view.getTokenSuccess(entity.getAccess_token());
                }
            }
        });
    }

    @Override
    public void identifyPlant(String imagePath,Bitmap bitmap,String token) {
        view.showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    byte[] imgData = null;
                    // A non-empty path takes priority, and the bitmap is used only when imagePath
                    // is null or empty, so a caller passes one source or the other.
                    if (!StringUtils.isEmpty(imagePath)){
                        imgData = FileUtil.readFileByBytes( imagePath);
                    }else {
                        //创建字节输出流对象
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //压缩位图
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        imgData = baos.toByteArray();
                    }
                    String imgStr = Base64Util.encode(imgData);
                    // The Base64 text is URL-encoded because it is sent as a form field, alongside
                    // baike_num=20.
                    String params = "image=" + URLEncoder.encode(imgStr, "UTF-8")+"&baike_num=20";

                    emitter.onNext(HttpUtil.post("https://aip.baidubce.com/rest/2.0/image-classify/v1/plant", token, params));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failures emit an empty string instead of an error. Gson parses "" to null,
                    // so the subscriber hides the dialog and shows nothing.
                    emitter.onNext("");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        VtbLogUtil.e("---------------",s);
                        // The dialog is hidden before parsing, so it closes even when the reply
                        // yields no results.
                        view.hideLoading();
                        BaiduRespone respone = mGson.fromJson(s,BaiduRespone.class);
                        // A null reply or an empty result list shows nothing. A single result
                        // named with the toast text only shows that toast. Any other list,
                        // including a two-item list that contains that name, goes to the view.
                        if (respone != null&&respone.getResult()!=null  && respone.getResult().size()>0){
                            if (respone.getResult().size() == 1 && respone.getResult().get(0).getName().equals("非植物")){
                                ToastUtils.showShort("非植物");
                            }else {
                                view.requestBitmapSuccess(respone.getResult());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Reached for errors thrown in the subscriber, such as a JSON parse
                        // failure, and it only hides the dialog.
                        view.hideLoading();
                    }
                });
    }

}
