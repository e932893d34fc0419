/*
 * Startup screen. A short countdown runs first, and then the screen checks whether the privacy
 * terms were accepted, showing a consent dialog if they were not. Both the stored-consent path and
 * the dialog's accept button lead to toMain. toMain initializes BaseCoreManager, whose callback
 * runs start. start shows the splash in the layout container and then opens MainActivity.
 */
package com.prilania.flower.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.prilania.flower.common.App;
import com.prilania.flower.databinding.ActivityLauncherBinding;
import com.prilania.flower.ui.mime.main.MainActivity;

import con.hsqbcal.jyv.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity implements LauncherView {
    /**
     * Assigned in onSubscribe and disposed in onDestroy.
     */
    private Disposable countdown;

    @Override
    public void bindEvent() {
        // Swallow touches on the masker while the core manager is showing
        ((ActivityLauncherBinding) binding).masker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so it does not reach the views below the
                // masker; false lets it pass through.
                if (BaseCoreManager.getInstance().isShowing()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        createPresenter(new LauncherPresenter(this));
        // Three one-second ticks, then the privacy check
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // interval emits 0 at once, then 1 and 2 a second apart. This map turns
                        // them into 2, 1 and 0, and take(3) ends the stream after the third value,
                        // about two seconds in. onNext ignores the values.
                        return 2 - aLong.intValue();
                    }

                }).take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdown = d;
                    }

                    @Override
                    public void onNext(Integer value) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn, so it is allowed to show
                        // the dialog.
                        permissionsCheck();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A screen left before the countdown ends shows no dialog and starts nothing.
        countdown.dispose();
        super.onDestroy();
    }

    private void permissionsCheck() {

        // onYes stores the consent, so later launches skip the dialog and go straight to toMain.
        if (!SharedPreferencesUtil.getArgeePrivacy(this)) {
            showPermissionsDialog();
        } else {
            toMain();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onNo() {
                // Declining exits the whole application through VTBApplication, not just this
                // screen.
                VTBApplication.getInstance().exit();
            }

            @Override
            public void onXieyi() {
                // Opens the agreement page, passing display names and the terms URL as extras.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName","示例工作室");
                intent.putExtra("replayAppName","花社区");
                intent.putExtra("app_terms", App.termsUrl);
                startActivity(intent);
            }

            @Override
            public void onYes() {
                // The third-party SDKs are started before toMain begins BaseCoreManager init.
                // Consent is written only after navigation has been started.
                VTBApplication.getInstance().initThirdSdk();
                toMain();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onYinsi() {
                // Works like onXieyi but opens the privacy page, and it also passes the channel
                // and the privacy URL.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName","示例工作室");
                intent.putExtra("replayAppName","花社区");
                intent.putExtra("channelType", App.channel);
                intent.putExtra("app_privacy", App.privacyUrl);
                startActivity(intent);
            }

        }).show();
    }

    public void toMain() {
        // start is called only from the init callback, so the splash never appears before
        // initialization with App.channel has finished.
        BaseCoreManager.getInstance().init(this, App.channel, new BaseCoreManager.InitCallback() {
            @Override
            public void onInitialized() {
                start();
            }
        });
    }

    private void start() {
        BaseCoreManager.getInstance().showSplash(this, ((ActivityLauncherBinding) binding).container, new BaseCoreManager.SplashCallback() {
            @Override
            public void onFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Finishing the launcher keeps back navigation from MainActivity from returning to
                // it.
                finish();
            }
        });
    }
}
