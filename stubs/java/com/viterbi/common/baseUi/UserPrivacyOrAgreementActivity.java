// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the user agreement or the privacy policy named by the extra "type". */
public class UserPrivacyOrAgreementActivity extends Activity {

    public enum PRIVACY {privacy, agreement}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        String url = getIntent().getStringExtra(privacy ? "app_privacy" : "app_terms");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(privacy ? "隐私政策" : "用户协议");
        TextView body = new TextView(this);
        body.setText("《" + getIntent().getStringExtra("replayAppName") + "》" + title.getText()
                + "\n" + getIntent().getStringExtra("replayCompanyName") + "\n" + url);
        page.addView(title);
        page.addView(body);
        setContentView(page);
    }
}
