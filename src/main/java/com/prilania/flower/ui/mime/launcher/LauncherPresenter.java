/*
 * Launcher presenter that only binds the view; it starts no work, so unsubscribe has nothing to
 * release.
 */
package com.prilania.flower.ui.mime.launcher;

import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.base.BasePresenter;

public class LauncherPresenter extends BaseCommonPresenter<LauncherView> implements BasePresenter {
    public LauncherPresenter(LauncherView view) {
        super(view);
    }

    @Override
    public void unsubscribe() {

    }
}
