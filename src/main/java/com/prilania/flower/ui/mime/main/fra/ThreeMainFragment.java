/*
 * A category page: a two-column grid of class names and two vertical lists of flower entries, with
 * a link to the collection page. initView builds all three adapters, creates MainFragmentPresenter
 * and starts loadClasses and loadLists. Results come back through showClass and showList. Tapping
 * a class marks it selected in adapterC and calls loadClassItems with its name. Taps on either
 * flower list open the detail screen through BaseCoreManager.runAfterAd.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.basecore.PageKeys;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.FraMainThreeBinding;
import com.prilania.flower.ui.adapter.ClassInfoAdapter;
import com.prilania.flower.ui.adapter.MainOneAdapter;
import com.prilania.flower.ui.mime.collect.CollectionActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, ThreeMainPresenter> implements ThreeMainView {

    /**
     * adapterC holds the class names; adapterOne and adapterTwo are always filled together by
     * showList.
     */
    private  ClassInfoAdapter adapterC;
    private MainOneAdapter adapterOne;
    private MainOneAdapter adapterTwo;

    public static ThreeMainFragment newInstance() {
        ThreeMainFragment fragment = new ThreeMainFragment();
        return fragment;
    }

    @Override
    public void bindEvent() {
        binding.tvSc.setOnClickListener(this);

        // The selection is updated before the load is requested, so the highlight moves no matter
        // what loadClassItems later returns.
        adapterC.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<String>() {
            @Override
            public void onItemClick(View view, int position, String className) {
                adapterC.updateSelect(position);
                presenter.loadClassItems(className);
            }
        });

        adapterOne.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                BaseCoreManager.getInstance().runAfterAd(getActivity(), new BaseCoreManager.ActionCallback() {
                    @Override
                    public void onAction() {
                        FlowerDetailsActivity.start(mContext,o);
                    }
                });
            }
        });

        adapterTwo.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                BaseCoreManager.getInstance().runAfterAd(getActivity(), new BaseCoreManager.ActionCallback() {
                    @Override
                    public void onAction() {
                        FlowerDetailsActivity.start(mContext,o);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        // The listeners set in bindEvent use presenter and all three adapters, so this setup must
        // complete before they fire.
        createPresenter(new MainFragmentPresenter(this,mContext));
        adapterC = new ClassInfoAdapter(mContext, null, R.layout.item_classinfo);
        binding.ryClassification.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        // No adapter is attached yet, so swapAdapter with false acts here like setAdapter.
        binding.ryClassification.swapAdapter(adapterC, false);
        binding.ryClassification.addItemDecoration(new ItemDecorationPading(10));
        presenter.loadClasses();

        adapterOne = new MainOneAdapter(mContext, null, R.layout.item_main_one);
        binding.ryOne.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryOne.swapAdapter(adapterOne, false);
        binding.ryOne.addItemDecoration(new ItemDecorationPading(20));

        adapterTwo = new MainOneAdapter(mContext, null, R.layout.item_main_one);
        binding.ryTwo.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryTwo.swapAdapter(adapterTwo, false);
        binding.ryTwo.addItemDecoration(new ItemDecorationPading(20));
        // This one call feeds both flower lists, through a single showList with two arguments.
        presenter.loadLists();


        BaseCoreManager.getInstance().showNative(getActivity(), binding.container);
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
        return R.layout.fra_main_three;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCoreManager.getInstance().onPageResume(getActivity(), PageKeys.MAIN_THREE);
    }

    @Override
    public void showClass(List<String> list) {
        // A null list keeps the current class names, and the loading dialog is hidden either way.
        if (list!=null) {
            adapterC.addAllAndClear(list);
        }
        hideLoading();
    }

    @Override
    public void showList(List<Object> m1, List<Object> m2) {
        hideLoading();
        // Both lists must be non-null. If either is null, neither adapter changes, although the
        // dialog has already been hidden.
        if (m1!=null&&m2!=null) {
            adapterOne.addAllAndClear(m1);
            adapterTwo.addAllAndClear(m2);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
