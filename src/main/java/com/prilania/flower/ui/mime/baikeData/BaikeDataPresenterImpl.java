/*
 * Runs the two database lookups that BaikeDataActivity needs for a plant name, each on RxJava's io
 * scheduler, and delivers the result on the Android main thread. Each lookup shows the view's
 * loading dialog first, and both the success path and the error path end with the dialog hidden
 * through the view. The view is checked for null before every call to it.
 */
package com.prilania.flower.ui.mime.baikeData;

import android.content.Context;
import android.util.Log;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;
import com.prilania.flower.entitys.DBDaQuanEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaikeDataPresenterImpl extends BaseCommonPresenter<BaikeDataView> implements BaikeDataPresenter {

    /**
     * Taken once from the DatabaseManager singleton and shared by both queries.
     */
    private FlowerContentDao dao;

    public BaikeDataPresenterImpl(BaikeDataView view, Context context) {
        super(view);
        dao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void loadDetailList(String name) {
        //开始查询百科
        if (view != null) {
            view.showLoadingDialog();
        }
        // just(1) only triggers the chain: the integer is ignored, and the map body does the
        // database work on the io thread chosen by subscribeOn.
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @Override
            public List<Object> apply(Integer integer) throws Exception {
                List<Object> objects = new ArrayList<>();
                // The results are joined in a fixed order, baihua matches, then yanghua, then
                // daquan, so the list mixes entity types. An exception in any one query drops the
                // whole list and goes to onError.
                objects.addAll(dao.searchBaiHua(name));
                objects.addAll(dao.searchYangHua(name));
                objects.addAll(dao.searchDaQuan(name));
                return objects;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Object> objects) {
                        if (view != null) {
                            // showList hides the loading dialog itself, so there is no separate
                            // hideLoading call here.
                            view.showList(objects);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf keeps an exception with a null message from reaching Log.e as null.
                        Log.e("-----error", String.valueOf(e.getLocalizedMessage()));
                        if (view != null) {
                            // On failure the dialog is hidden and the list stays as it was.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadDaQuan(String name) {
        if (view != null) {
            view.showLoadingDialog();
        }
        // Same trigger pattern as loadDetailList, but it looks up a single entry by its title.
        Observable.just(1).map(new Function<Integer, DBDaQuanEntity>() {
            @Override
            public DBDaQuanEntity apply(Integer integer) throws Exception {
                // If this returns null, RxJava 3 rejects the null value in map and the error goes
                // to onError rather than onNext, so the view only hides the loading dialog and
                // showDaQuanEntity never runs.
                return dao.getDaQuanByTitle(name);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DBDaQuanEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DBDaQuanEntity dbDaQuanEntity) {
                        if (view != null) {
                            // showDaQuanEntity hides the loading dialog and handles a null entity.
                            view.showDaQuanEntity(dbDaQuanEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("-----error", String.valueOf(e.getLocalizedMessage()));
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
