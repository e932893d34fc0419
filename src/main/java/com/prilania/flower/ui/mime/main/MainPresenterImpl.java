/*
 * Fetches the key entries for a type from a remote list endpoint and passes them to MainView. The
 * raw response is converted through Gson into VtbBaseRespone, and code 10000 counts as success.
 * Its data is converted again into a list of BaiDuKeyEntity. Any other code, or data that converts
 * to null, shows a failure toast instead.
 */
package com.prilania.flower.ui.mime.main;

import com.google.gson.reflect.TypeToken;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.flower.entitys.BaiDuKeyEntity;
import com.prilania.flower.entitys.VtbBaseRespone;

import java.util.List;

public class MainPresenterImpl extends BaseCommonPresenter<MainView> implements MainPresenter {

    public MainPresenterImpl(MainView view) {
        super(view);
    }


    @Override
    public void loadBaiduKey(String type) {
        view.showLoadingDialog();
        // type is appended to the query string as it is, with no encoding.
        String url = "https://resource.example/app/list?types=" + type;
        newMyConsumer(mApiWrapper.commonRequest_get_object(url),
                new SimpleMyCallBack() {
                    @Override
                    public void onError(APIException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Serializing and then re-parsing turns the generic object returned by the
                        // request into a typed response.
                        VtbBaseRespone response = mGson.fromJson(mGson.toJson(o), VtbBaseRespone.class);
                        if (response.getCode() == 10000) {
                            // The TypeToken keeps the element type, so Gson builds BaiDuKeyEntity
                            // objects rather than generic maps.
                            List<BaiDuKeyEntity> result = mGson.fromJson(mGson.toJson(response.getData()), new TypeToken<List<BaiDuKeyEntity>>() {
                            }.getType());
                            if (result != null)
                                view.queryBaiduKeySuccess(result);
                            else ToastUtils.showShort("百度账号信息查询失败");
                        } else {
                            ToastUtils.showShort("百度账号信息查询失败");
                        }
                    }
                });
    }
}
