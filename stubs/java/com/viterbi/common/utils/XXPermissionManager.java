// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.utils;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean success);
    }

    public static void requestPersmissionsOnConfirmPopupPrompt(Fragment fragment, boolean showConfirm, boolean showDenied, String title,
                                                               String message, boolean showPrompt, String prompt,
                                                               PermissionListener listener, String... permissions) {
        requestPersmissionsOnConfirmPopupPrompt(fragment.requireActivity(), showConfirm, showDenied, title, message, showPrompt, prompt, listener, permissions);
    }

    /** Granted permissions answer true at once; otherwise the message is shown, then the system is asked. */
    public static void requestPersmissionsOnConfirmPopupPrompt(FragmentActivity activity, boolean showConfirm, boolean showDenied, String title,
                                                               String message, boolean showPrompt, String prompt,
                                                               PermissionListener listener, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.requestResult(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> listener.requestResult(false))
                .setPositiveButton("确定", (dialog, which) -> activity.getActivityResultRegistry()
                        .register("permissions" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                                (Map<String, Boolean> result) -> {
                                    boolean all = !result.isEmpty() && !result.containsValue(false);
                                    if (!all && showPrompt && !TextUtils.isEmpty(prompt)) {
                                        ToastUtils.showShort(prompt);
                                    }
                                    listener.requestResult(all);
                                })
                        .launch(permissions))
                .show();
    }
}
