/*
 * A browse page with three flower lists, two horizontal rows (rySelected, ryLovely) and one
 * vertical list (ryAmusing), plus a link to the collection page. initView creates
 * FlowerListPresenter, builds one adapter per list and starts three loads. Each result arrives
 * through its own callback: showList3 fills adapter1, showList2 fills adapter2 and showList fills
 * adapter3. Only taps in ryLovely pass through BaseCoreManager.runAfterAd; the other two lists
 * open the detail screen directly.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.basecore.PageKeys;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.FraMainTwoBinding;
import com.prilania.flower.entitys.DBYangHuaEntity;
import com.prilania.flower.ui.adapter.DetailAdapter;
import com.prilania.flower.ui.adapter.MainTwoAdapter;
import com.prilania.flower.ui.mime.collect.CollectionActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, FlowerPresenter> implements FlowerListView {

    /**
     * adapter1 and adapter2 are both MainTwoAdapter with different item layouts, while adapter3 is
     * a DetailAdapter.
     */
    private MainTwoAdapter adapter1, adapter2;
    private DetailAdapter adapter3;

    public static TwoMainFragment newInstance() {
        TwoMainFragment fragment = new TwoMainFragment();
        return fragment;
    }

    @Override
    public void bindEvent() {
        binding.tvSc.setOnClickListener(this);
        // Unlike adapter2, this list opens the details immediately, with no runAfterAd step.
        adapter1.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                FlowerDetailsActivity.start(mContext, o);

            }
        });

        adapter2.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                BaseCoreManager.getInstance().runAfterAd(getActivity(), new BaseCoreManager.ActionCallback() {
                    @Override
                    public void onAction() {
                        FlowerDetailsActivity.start(mContext, o);
                    }
                });


            }
        });

        adapter3.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                FlowerDetailsActivity.start(mContext, o);

            }
        });
    }

    @Override
    public void initView() {
        // The presenter must exist before the three load calls at the end of this method.
        createPresenter(new FlowerListPresenter(this, mContext));

        adapter1 = new MainTwoAdapter(mContext, null, R.layout.item_main_two);
        adapter2 = new MainTwoAdapter(mContext, null, R.layout.item_main_two2);
        adapter3 = new DetailAdapter(mContext, null, R.layout.item_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rySelected.setLayoutManager(layoutManager);
        binding.rySelected.setAdapter(adapter1);
        binding.rySelected.addItemDecoration(new ItemDecorationPading(30));

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.ryLovely.setLayoutManager(layoutManager2);
        binding.ryLovely.setAdapter(adapter2);
        binding.ryLovely.addItemDecoration(new ItemDecorationPading(16));

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        binding.ryAmusing.setLayoutManager(layoutManager3);
        binding.ryAmusing.setAdapter(adapter3);
        binding.ryAmusing.addItemDecoration(new ItemDecorationPading(16));

        // Three separate loads are started. Each callback calls hideLoading, so the dialog closes
        // when the first result is delivered.
        presenter.searchFlowers("养花知识");
        presenter.loadRecentFlowers();
        presenter.loadTopFlowers();

        BaseCoreManager.getInstance().showBanner(getActivity(), binding.container5);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_sc:
                //收藏列表
                skipAct(CollectionActivity.class);
                break;

        }


    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }


    @Override
    public void onResume() {
        super.onResume();
        BaseCoreManager.getInstance().onPageResume(getActivity(), PageKeys.MAIN_TWO);
    }

    @Override
    public void showList(List<Object> list) {
        // hideLoading runs before the null check, so a null result still closes the dialog but
        // leaves adapter3 unchanged.
        hideLoading();
        if (list != null) {
            adapter3.addAllAndClear(list);
        }
    }

    @Override
    public void showList2(List<DBYangHuaEntity> list) {
        // Fills adapter2, which is shown in ryLovely.
        hideLoading();
        if (list != null) {
            adapter2.addAllAndClear(list);
        }
    }

    @Override
    public void showList3(List<DBYangHuaEntity> list) {
        // Fills adapter1, shown in rySelected, so the callback numbers do not match the adapter
        // numbers.
        hideLoading();
        if (list != null) {
            adapter1.addAllAndClear(list);
        }
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
