/*
 * Activity that shows one web page. initView sets the toolbar title from the "name" extra and
 * loads the "url" extra into the layout's WebView; the other callbacks do nothing.
 */
package com.prilania.flower.ui.mime.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.prilania.flower.databinding.ActivityWebBinding;

import con.hsqbcal.jyv.R;

/**
 * Shows the web page of the extra "url" under the title of the extra "name".
 */
public class WebActivity extends WrapperBaseActivity<ActivityWebBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_web);
    }

    @Override
    public void initView() {
        initToolBar(getIntent().getStringExtra("name"));
        // With a WebViewClient set, links load inside this WebView rather than being handed to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
