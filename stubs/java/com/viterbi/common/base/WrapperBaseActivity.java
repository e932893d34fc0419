// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.base;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A BaseActivity whose content sits under a title bar with a back button. */
public abstract class WrapperBaseActivity<B, P extends BasePresenter> extends BaseActivity<B, P> {
    private TextView titleView;

    @Override
    protected View wrapContent(View content) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(this);
        back.setText("< 返回");
        back.setTextColor(Color.DKGRAY);
        back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        back.setOnClickListener(v -> finish());
        titleView = new TextView(this);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        bar.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bar.addView(titleView);
        page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    public void initToolBar(String title) {
        titleView.setText(title);
    }
}
