/*
 * Launcher view type that adds nothing to BaseView.
 */
package com.prilania.flower.ui.mime.launcher;

import com.viterbi.common.base.BaseView;

public interface LauncherView extends BaseView {
}
