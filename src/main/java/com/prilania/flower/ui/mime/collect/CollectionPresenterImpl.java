/*
 * Loads the collected entries of three tables off the main thread and hands one merged list to the
 * view. The DAO is fetched once in the constructor. loadCollections runs the queries on an io
 * thread, then on the main thread either delivers the result or clears the loading dialog.
 */
package com.prilania.flower.ui.mime.collect;

import android.content.Context;
import android.util.Log;

import com.viterbi.common.base.BaseCommonPresenter;
import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionPresenterImpl extends BaseCommonPresenter<CollectionView> implements CollectionPresenter {
    private FlowerContentDao flowerDao;

    public CollectionPresenterImpl(CollectionView view, Context context) {
        super(view);
        flowerDao = DatabaseManager.getInstance(context).flowerDao();
    }


    @Override
    public void loadCollections() {
        if (view != null) {
            view.showLoadingDialog();
        }
        // The single dummy value 1 only makes map run once, and its contents are ignored. Entries
        // are appended in a fixed order: BaiHua, then YangHua, then DaQuan. So 2, 0 and 3
        // collected rows give a list of 5 with the two BaiHua first. A DAO returning null makes
        // addAll throw, which ends up in onError.
        Observable.just(1).map(new Function<Integer, List<Object>>() {
            @androidx.annotation.NonNull
            @Override
            public List<Object> apply(@NonNull Integer integer) throws Exception {
                List<Object> allLists = new ArrayList<>();
                allLists.addAll(flowerDao.getCollectedBaiHua());
                allLists.addAll(flowerDao.getCollectedYangHua());
                allLists.addAll(flowerDao.getCollectedDaQuan());
                return allLists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<Object> collectionEntities) {
                // showList also dismisses the loading dialog shown at the start.
                if (view != null) {
                    view.showList(collectionEntities);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // getLocalizedMessage can be null, and Log.e throws on a null message, hence String.valueOf.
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
