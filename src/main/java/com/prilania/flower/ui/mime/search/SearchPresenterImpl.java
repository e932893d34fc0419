/*
 * Runs a keyword search across three DAO queries and sends one merged list to a SearchView. The
 * loading dialog is shown first, the three searches run together on an RxJava io thread, and the
 * combined result reaches showList on the main thread. Errors are logged and hide the loading
 * indicator.
 */
package com.prilania.flower.ui.mime.search;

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

public class SearchPresenterImpl extends BaseCommonPresenter<SearchView> implements SearchPresenter {
    private FlowerContentDao flowerDao;

    public SearchPresenterImpl(SearchView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }


    @Override
    public void searchKeyword(String key) {
        if (view != null) {
            view.showLoadingDialog();
        }
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @Override
            public List<Object> apply(Integer integer) throws Exception {
                // Results are concatenated in a fixed order (BaiHua, then YangHua, then DaQuan)
                // with no de-duplication. For example, 2, 0 and 3 hits give a 5-item list whose
                // indices 0–1 come from searchBaiHua.
                List<Object> list = new ArrayList<>();
                list.addAll(flowerDao.searchBaiHua(key));
                list.addAll(flowerDao.searchYangHua(key));
                list.addAll(flowerDao.searchDaQuan(key));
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
                // If any of the three queries throws, the whole map step fails and only onError
                // runs, so partial matches are never shown.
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
