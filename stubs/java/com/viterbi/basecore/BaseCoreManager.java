// Stand-in for the maker's ad manager com.viterbi.basecore: shows no ads and lets the code run.
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class BaseCoreManager {
    private static final BaseCoreManager INSTANCE = new BaseCoreManager();
    private static final String PREFERENCES = "base_core";
    private static final String PERSONALIZED = "personalized";

    public interface InitCallback {
        void onInitialized();
    }

    public interface SplashCallback {
        void onFinish();
    }

    public interface ActionCallback {
        void onAction();
    }

    public static BaseCoreManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String channel, InitCallback callback) {
        callback.onInitialized();
    }

    public void showSplash(Activity activity, ViewGroup container, SplashCallback callback) {
        callback.onFinish();
    }

    public boolean isShowing() {
        return false;
    }

    public void runAfterAd(Activity activity, ActionCallback callback) {
        callback.onAction();
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }

    public void showNative(Activity activity, ViewGroup container) {
    }

    public void showInContainer(Activity activity, ViewGroup container) {
    }

    public void attach(Activity activity) {
    }

    public void onPageResume(Activity activity, String pageKey) {
    }

    public boolean getPersonalizedState(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PERSONALIZED, true);
    }

    public void setPersonalizedState(Context context, boolean state) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED, state).apply();
    }
}
