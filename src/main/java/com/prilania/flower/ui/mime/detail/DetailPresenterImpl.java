/*
 * Runs the category queries for the detail screen off the main thread. Each load method shows the
 * loading dialog and wraps one DAO query in a one-item Observable on the IO scheduler. The rows
 * are copied into a List<Object> and delivered to the view's showList on the main thread. A
 * failure is logged and only hides the dialog. The two methods differ only in which DAO query they
 * call.
 */
package com.prilania.flower.ui.mime.detail;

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

public class DetailPresenterImpl extends BaseCommonPresenter<DetailView> implements DetailPresenter {

    /**
     * Fetched once in the constructor from DatabaseManager and shared by both load methods.
     */
    private FlowerContentDao flowerDao;

    public DetailPresenterImpl(DetailView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void loadFlowers(final String kind) {
        // Every view access in this class is null-checked, so a null view is skipped instead of
        // being called.
        if (view != null) {
            view.showLoadingDialog();
        }
        // The emitted 1 is only a trigger and map ignores it; the query inside map runs on the IO
        // thread chosen by subscribeOn.
        Observable.just(1)
                .map(new Function<Integer, List<Object>>() {
                    @Override
                    public List<Object> apply(Integer integer) throws Exception {
                        // Copying into a List<Object> matches the showList signature, whatever
                        // element type the DAO query returns.
                        List<Object> result = new ArrayList<>();
                        result.addAll(flowerDao.getYangHuaByFstKind(kind));
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Object> result) {
                        // showList hides the loading dialog itself, so the success path needs no
                        // separate hide call.
                        if (view != null)
                            view.showList(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null", so the log
                        // call always gets a string.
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
    public void loadSucculents(final String kind) {
        if (view != null) {
            view.showLoadingDialog();
        }
        // The pipeline is the same as in loadFlowers; only the DAO query below differs.
        Observable.just(1)
                .map(new Function<Integer, List<Object>>() {
                    @Override
                    public List<Object> apply(Integer integer) throws Exception {
                        List<Object> result = new ArrayList<>();
                        result.addAll(flowerDao.getDaQuanByFstKind(kind));
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Object> result) {
                        if (view != null)
                            view.showList(result);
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
