// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.prilania.flower.databinding.BindingLookup;

public abstract class BaseActivity<B, P extends BasePresenter> extends FragmentActivity implements View.OnClickListener {
    protected B binding;
    protected P presenter;
    protected Context mContext;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Sets the layout as content, binds its views, then calls initView() and bindEvent(). */
    @SuppressWarnings("unchecked")
    public void setDataBindingLayout(int layoutId) {
        View root = getLayoutInflater().inflate(layoutId, null);
        setContentView(wrapContent(root));
        binding = (B) BindingLookup.bind(layoutId, root);
        initView();
        bindEvent();
    }

    protected View wrapContent(View content) {
        return content;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    public void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void skipAct(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void skipAct(Class<?> activity, Bundle bundle) {
        startActivity(new Intent(this, activity).putExtras(bundle));
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void networkstateChange(boolean isConnected) {
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
