// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The first-start consent dialog: agree, disagree, and links to the user agreement and the privacy policy. */
public class PermissionsDialog extends Dialog {

    public interface Callback {
        void onNo();

        void onXieyi();

        void onYes();

        void onYinsi();
    }

    public PermissionsDialog(Activity activity, Callback callback) {
        super(activity);
        setCancelable(false);
        setTitle("用户协议和隐私政策");
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText("请您在使用前仔细阅读并同意《用户协议》和《隐私政策》。");
        TextView agreement = link(activity, "《用户协议》");
        agreement.setOnClickListener(v -> callback.onXieyi());
        TextView privacy = link(activity, "《隐私政策》");
        privacy.setOnClickListener(v -> callback.onYinsi());
        Button no = new Button(activity);
        no.setText("不同意");
        no.setOnClickListener(v -> {
            dismiss();
            callback.onNo();
        });
        Button yes = new Button(activity);
        yes.setText("同意");
        yes.setOnClickListener(v -> {
            dismiss();
            callback.onYes();
        });
        page.addView(message);
        page.addView(agreement);
        page.addView(privacy);
        page.addView(no);
        page.addView(yes);
        setContentView(page);
    }

    private static TextView link(Activity activity, String text) {
        TextView link = new TextView(activity);
        link.setText(text);
        link.setTextColor(Color.BLUE);
        return link;
    }
}
