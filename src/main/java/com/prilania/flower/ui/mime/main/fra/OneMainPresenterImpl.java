/*
 * Loads flower entries from the local database for the home grid without blocking the main thread.
 * The DAO is obtained once in the constructor. loadFlowers shows the loading dialog, runs
 * getRandomYangHua(30) on the io scheduler and delivers the list on the main thread to
 * view.showList; on error it logs and calls view.hideLoading instead.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.content.Context;
import android.util.Log;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OneMainPresenterImpl extends BaseCommonPresenter<OneMainView> implements OneMainPresenter {

    private FlowerContentDao flowerDao;

    public OneMainPresenterImpl(OneMainView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void loadFlowers() {
        // view is checked for null before every call, both here and in each callback that reaches
        // it.
        if (view != null) {
            view.showLoadingDialog();
        }
        // just(1) only supplies a trigger value. map ignores it and runs the query, so because of
        // subscribeOn the database read happens on an io thread, not the main thread.
        Observable.just(1)
                .map(new Function<Integer, List<Object>>() {
                    @Override
                    public List<Object> apply(Integer integer) throws Exception {
                        //数据库数据
                        List<Object> list = new ArrayList<>();
                        // The DAO result is copied into a List<Object> so that it matches the type
                        // that showList accepts.
                        list.addAll(flowerDao.getRandomYangHua(30));
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Object> dbYangHuaEntities) {
                        if (view != null) {
                            view.showList(dbYangHuaEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text null before it is
                        // logged.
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
