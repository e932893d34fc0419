/*
 * Writes a new collected status for one entity and reports it back to the details view.
 * updateCollection shows the loading dialog, waits two seconds and runs the table update chosen by
 * entity type. Then, on the main thread, it calls successSc and hides the dialog, or on error only
 * hides it.
 */
package com.prilania.flower.ui.mime.content;

import android.content.Context;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;
import com.prilania.flower.entitys.DBBaiHuaEntity;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBLunTanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FlowerDetailsPresenterImpl extends BaseCommonPresenter<FlowerDetailsView> implements FlowerDetailsPresenter {
    private FlowerContentDao flowerDao;

    public FlowerDetailsPresenterImpl(FlowerDetailsView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void updateCollection(Object data, int status) {
        view.showLoadingDialog();
        // delay emits on RxJava's computation scheduler by default, so the DAO update in doOnNext
        // runs there rather than on the io scheduler named by subscribeOn. The value 1 is a dummy
        // that only drives one pass.
        Observable.just(1).delay(2, TimeUnit.SECONDS).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Picks the table update by entity type, one for each type the details page shows.
                if (data instanceof DBBaiHuaEntity) {
                    DBBaiHuaEntity entity = (DBBaiHuaEntity) data;
                    flowerDao.updateBaiHuaCollect(entity.getId(), status);
                } else if (data instanceof DBDaQuanEntity) {
                    DBDaQuanEntity entity = (DBDaQuanEntity) data;
                    flowerDao.updateDaQuanCollect(entity.getId(), status);
                } else if (data instanceof DBYangHuaEntity) {
                    DBYangHuaEntity entity = (DBYangHuaEntity) data;
                    flowerDao.updateYangHuaCollect(entity.getId(), status);
                } else if (data instanceof DBLunTanEntity) {
                    DBLunTanEntity entity = (DBLunTanEntity) data;
                    flowerDao.updateLunTanCollect(entity.getId(), status);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                // This runs even when the data matched no type and nothing was written, and
                // successSc still gets status. For example, status 1 redraws the collected icon.
                if (view != null) {
                    view.successSc(status);
                }
            }

            // On failure successSc is not called, so the icon keeps its old image and only the
            // dialog is closed.
            @Override
            public void onError(@NonNull Throwable e) {
                view.hideLoading();
            }

            // Runs after onNext for the single value, closing the dialog opened at the start.
            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
