/*
 * Shows the list of entries for one category, which arrives as the "kind" intent extra. initView
 * sets up the RecyclerView and the presenter, then asks the presenter for either the succulent
 * list or the flower list, chosen by the category text. The presenter answers through showList on
 * the main thread. Tapping a row opens FlowerDetailsActivity with that row's entity.
 */
package com.prilania.flower.ui.mime.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.ActivityDetailBinding;
import com.prilania.flower.ui.adapter.DetailAdapter;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class DetailActivity extends BaseActivity<ActivityDetailBinding, DetailPresenter> implements DetailView {

    /**
     * Created in initView with no data, so rows appear only after showList fills it.
     */
    private DetailAdapter adapter;

    private String kind;

    @Override
    public void bindEvent() {
        binding.ivBack.setOnClickListener(this);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<Object>() {
            @Override
            public void onItemClick(View view, int position, Object entity) {
//                跳转到详情
                FlowerDetailsActivity.start(mContext,entity);
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        // The presenter has to exist before the load call further down in this method, so it is
        // created first.
        createPresenter(new DetailPresenterImpl(this, mContext));
        kind = getIntent().getStringExtra("kind");
        adapter = new DetailAdapter(mContext, null, R.layout.item_detail);
        binding.ryDetail.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryDetail.setAdapter(adapter);
        binding.ryDetail.addItemDecoration(new ItemDecorationPading(16));
        binding.tvTitle.setText(kind);
        // Only this exact category string picks the succulent query; every other kind, including
        // an empty one, goes to the flower query.
        if (kind.equals("多肉植物")) {
            presenter.loadSucculents(kind);
        } else {
            presenter.loadFlowers(kind);
        }

        BaseCoreManager.getInstance().showInContainer(this, binding.container);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon is the only click this screen routes here, and it simply closes
                // the screen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_detail);
    }

    @Override
    public void showList(List<Object> result) {
        // The loading dialog closes on every delivered result. A null list keeps the rows already
        // shown, and any other list, even an empty one, goes to addAllAndClear.
        hideLoading();
        if(null != result)
        adapter.addAllAndClear(result);
    }
}
