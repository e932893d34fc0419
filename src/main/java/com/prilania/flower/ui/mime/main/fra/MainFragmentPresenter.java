/*
 * Feeds a ThreeMainView with category strings and flower lists read through FlowerContentDao.
 * Every method shows the loading dialog, runs one DAO query on an RxJava io thread behind a
 * single-value trigger, and delivers the result on the main thread. loadClasses sends its strings
 * to showClass. loadLists and loadClassItems fetch a flat list and split it into two halves for
 * the view's two-argument showList. Failures are logged and only hide the loading indicator.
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

public class MainFragmentPresenter  extends BaseCommonPresenter<ThreeMainView> implements ThreeMainPresenter {
    /**
     * Resolved once in the constructor and shared by all three queries.
     */
    private FlowerContentDao flowerDao;

    public MainFragmentPresenter(ThreeMainView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }

    @Override
    public void loadClasses() {
        if (view != null) {
            view.showLoadingDialog();
        }
        Observable.just(1).map(new Function<Integer, List<String>>() {
            @Override
            public List<String> apply(Integer integer) throws Exception {
                // The List<String> from the DAO is passed unchanged to showClass.
                return flowerDao.getScdKinds();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<String> classes) {
                if (view != null) {
                    view.showClass(classes);
                }

            }

            @Override
            public void onError(Throwable e) {
                // getLocalizedMessage() can return null, and Log.e rejects a null message, hence String.valueOf.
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
    public void loadLists() {
        if (view != null) {
            view.showLoadingDialog();
        }
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @Override
            public List<Object> apply(Integer integer) throws Exception {
                List<Object> list = new ArrayList<>();
                // Wrapping the result in a List<Object> lets this method and loadClassItems use
                // the same showList signature and the same halving logic.
                list.addAll(flowerDao.getRandomDaQuan());
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Object> result) {
                if (view != null) {
                    // The split point is length / 2 with integer division, so an odd extra item
                    // lands in the second half: 7 items give indices 0–2 and 3–6, and an empty
                    // result gives two empty lists.
                    int length = result.size();
                    // subList returns views backed by result, not copies, so both halves share the
                    // single ArrayList built in map.
                    view.showList(result.subList(0, length / 2),result.subList(length / 2, length));
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("-----error", String.valueOf(e.getLocalizedMessage()));
                // As in the other methods, a failure only hides the loading indicator; the view
                // keeps whatever it showed before.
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
    public void loadClassItems(String kind) {
        if (view != null) {
            view.showLoadingDialog();
        }
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @Override
            public List<Object> apply(Integer integer) throws Exception {
                List<Object> list = new ArrayList<>();
                // kind is forwarded unchanged to the DAO query.
                list.addAll(flowerDao.getDaQuanByScdKind(kind));
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Object> result) {
                if (view != null) {
                    // Same halving as loadLists; for example, 10 items give 5 in each half.
                    int length = result.size();
                    view.showList(result.subList(0, length / 2),result.subList(length / 2, length));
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
