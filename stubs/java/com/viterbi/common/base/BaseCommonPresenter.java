// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.base;

import com.google.gson.Gson;
import com.viterbi.common.api.ApiWrapper;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.entitys.APIException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BaseCommonPresenter<V extends BaseView> implements BasePresenter {
    protected V view;
    protected Gson mGson = new Gson();
    protected ApiWrapper mApiWrapper = new ApiWrapper();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseCommonPresenter(V view) {
        this.view = view;
    }

    /** Runs the request on io and answers on the main thread; the view's loading dialog closes after either answer. */
    public void newMyConsumer(Observable<Object> observable, SimpleMyCallBack callBack) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    callBack.onNext(o);
                    view.hideLoading();
                }, e -> {
                    callBack.onError(new APIException(e.getMessage(), e));
                    view.hideLoading();
                }));
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }
}
