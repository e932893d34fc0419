/*
 * Loads flower lists from the local database for a list screen and hands them to a FlowerListView.
 * Each public method follows the same path: it shows the loading dialog, runs one FlowerContentDao
 * query on an RxJava io thread behind a single-value trigger, and delivers the result on the
 * Android main thread to its own view callback (showList, showList2 or showList3). On failure the
 * error is logged and only the view's loading indicator is hidden. The view reference is checked
 * for null before every call to it.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.content.Context;
import android.util.Log;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;
import com.prilania.flower.entitys.DBYangHuaEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FlowerListPresenter extends BaseCommonPresenter<FlowerListView> implements FlowerPresenter {
    /**
     * Obtained once in the constructor from the DatabaseManager instance for the given Context,
     * and reused by all three queries.
     */
    private FlowerContentDao flowerDao;

    public FlowerListPresenter(FlowerListView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void searchFlowers(String kind) {
        // The dialog is shown before the query starts, but this presenter hides it only in
        // onError; on success it is left to the view's display callback.
        if (view != null) {
            view.showLoadingDialog();
        }
        // just(1) emits one dummy value so that map runs exactly once; the value is ignored and
        // serves only to carry the DAO call onto the scheduler chosen by subscribeOn.
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @Override
            public List<Object> apply(Integer integer) throws Exception {
                List<Object> list = new ArrayList<>();
                // The typed DAO result is copied into a List<Object> so it matches showList's
                // parameter; kind is passed through unchanged, with 30 as the second argument.
                list.addAll(flowerDao.getRandomYangHuaByFstKind(kind, 30));
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Object> result) {
                if (view != null) {
                    view.showList(result);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("-----error", String.valueOf(e.getLocalizedMessage()));
                // An error only hides the loading indicator; whatever the view already shows is
                // left unchanged.
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadRecentFlowers() {
        if (view != null) {
            view.showLoadingDialog();
        }
        // Same pattern as searchFlowers, but the DAO list is returned directly with no copy,
        // because showList2 takes List<DBYangHuaEntity>.
        Observable.just(1).map(new Function<Integer, List<DBYangHuaEntity>>() {
            @Override
            public List<DBYangHuaEntity> apply(Integer integer) throws Exception {


                // 20 is passed here and 10 in loadTopFlowers; otherwise the two methods differ
                // only in which view callback receives the result.
                return flowerDao.getRandomYangHua(20);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DBYangHuaEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DBYangHuaEntity> dbYangHuaEntities) {
                if (view != null) {
                    view.showList2(dbYangHuaEntities);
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

    @Override
    public void loadTopFlowers() {
        if (view != null) {
            view.showLoadingDialog();
        }
        Observable.just(1).map(new Function<Integer, List<DBYangHuaEntity>>() {
            @Override
            public List<DBYangHuaEntity> apply(Integer integer) throws Exception {
                return flowerDao.getRandomYangHua(10);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DBYangHuaEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DBYangHuaEntity> dbYangHuaEntities) {
                if (view != null) {
                    // Routed to showList3 so the view can place this result apart from the other
                    // two lists.
                    view.showList3(dbYangHuaEntities);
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
