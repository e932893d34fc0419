/*
 * Lists every collected entry and opens the details page for a tapped one. initView builds the
 * presenter and the list, bindEvent wires the clicks, and each onResume asks the presenter to
 * reload; the result comes back through showList on the main thread.
 */
package com.prilania.flower.ui.mime.collect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.ActivityCollectionBinding;
import com.prilania.flower.ui.adapter.DetailAdapter;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class CollectionActivity extends BaseActivity<ActivityCollectionBinding, CollectionPresenter> implements CollectionView {
    private SingleSelectedPop selectedPop;
    private DetailAdapter adapter;

    /**
     * Relies on initView having already created adapter. Each row's data is the entity object
     * itself, handed straight to the details page, which stores it as a Serializable extra.
     */
    @Override
    public void bindEvent() {
        binding.ivBack.setOnClickListener(this);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<Object>() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                FlowerDetailsActivity.start(mContext, data);
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        createPresenter(new CollectionPresenterImpl(this, mContext));
        selectedPop = new SingleSelectedPop(mContext);
        adapter = new DetailAdapter(mContext, null, R.layout.item_detail);
        binding.ry.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ry.setAdapter(adapter);
        binding.ry.addItemDecoration(new ItemDecorationPading(16));
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_collection);
    }

    /**
     * Reloading on every resume, not just once, means that returning from a details page where an
     * entry's collected state changed shows the list as it is now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadCollections();
    }

    /**
     * A null list only clears the loading dialog and keeps the old rows. An empty list shows the
     * error views: 0 items shows them and 3 items hides them, and the adapter gets the list either
     * way.
     */
    @Override
    public void showList(List<Object> lists) {
        hideLoading();
        if (lists != null) {
            if (lists.size() > 0) {
                binding.tvError.setVisibility(View.GONE);
                binding.ivError.setVisibility(View.GONE);
            } else {
                binding.tvError.setVisibility(View.VISIBLE);
                binding.ivError.setVisibility(View.VISIBLE);
            }
            adapter.addAllAndClear(lists);
        }
    }
}
