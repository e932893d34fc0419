/*
 * The home page: a two-column grid of flower entries loaded through OneMainPresenter, plus a
 * search row, a camera button and three category rows. initView creates the presenter and the
 * adapter and then asks for flowers. The presenter answers through showList, which replaces the
 * grid's items and dismisses the loading dialog. bindEvent dereferences the adapter built in
 * initView, so initView must run first. Every navigation except search is handed to
 * BaseCoreManager.runAfterAd as a callback and happens only when onAction is invoked.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.basecore.PageKeys;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.FraMainOneBinding;
import com.prilania.flower.ui.adapter.MainOneAdapter;
import com.prilania.flower.ui.mime.camera.CameraActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;
import com.prilania.flower.ui.mime.detail.DetailActivity;
import com.prilania.flower.ui.mime.search.SearchActivity;
import com.prilania.flower.utils.VTBStringUtils;

import con.hsqbcal.jyv.R;

import java.util.List;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, OneMainPresenter> implements OneMainView {
    /**
     * Created in initView with null data. Its items change only through showList.
     */
    private MainOneAdapter adapter;

    public static OneMainFragment newInstance() {
        OneMainFragment fragment = new OneMainFragment();
        return fragment;
    }

    /**
     * Registration happens at field initialization, which meets the AndroidX rule that result
     * launchers are registered before the fragment is created.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                result.getData();
            }
        }
    });

    @Override
    public void bindEvent() {
        binding.ivSm.setOnClickListener(this);
        binding.llDr.setOnClickListener(this);
        binding.llHh.setOnClickListener(this);
        binding.llYh.setOnClickListener(this);
        binding.rlSearch.setOnClickListener(this);

        // The clicked item object o is passed unchanged to FlowerDetailsActivity.start, and only
        // once the manager calls onAction.
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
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
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    @Override
    public void initView() {
        createPresenter(new OneMainPresenterImpl(this, mContext));
        // The span count of 2 gives two columns. The adapter starts empty until showList fills it.
        adapter = new MainOneAdapter(mContext, null, R.layout.item_main_one);
        binding.ry.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        binding.ry.setAdapter(adapter);
        binding.ry.addItemDecoration(new ItemDecorationPading(20));

        // The load is asynchronous: the presenter shows the loading dialog, and the result arrives
        // later through showList on success or hideLoading on error.
        presenter.loadFlowers();

        BaseCoreManager.getInstance().showBanner(getActivity(), binding.container5);

    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_sm:
                // CAMERA permission is requested behind a confirmation prompt. CameraActivity
                // opens only when isGranted is true and runAfterAd then calls onAction; a denial
                // leaves the screen as it is.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true
                        , "", "当前功能需要使用相机权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean isGranted) {
                                if (isGranted) {
                                    BaseCoreManager.getInstance().runAfterAd(getActivity(), new BaseCoreManager.ActionCallback() {
                                        @Override
                                        public void onAction() {
                                            skipAct(CameraActivity.class);
                                        }
                                    });
                                }

                            }
                        }, Manifest.permission.CAMERA);
                break;
            case R.id.rl_search:
                skipAct(SearchActivity.class);
                break;
            case R.id.ll_dr:
                skipDetail("多肉植物");
                break;
            case R.id.ll_hh:
                skipDetail("养花知识");
                break;
            case R.id.ll_yh:
                skipDetail("花卉诊疗");
                break;

        }


    }

    /**
     * Sends the category label as the kind extra to DetailActivity; for example, ll_hh sends 养花知识.
     * The bundle is built inside the callback, so it is created only when navigation actually
     * happens.
     */
    private void skipDetail(String kind) {
        BaseCoreManager.getInstance().runAfterAd(getActivity(), new BaseCoreManager.ActionCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("kind", kind);
                skipAct(DetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void showList(List<Object> list) {
        // A null list keeps the current items, but the loading dialog is dismissed in both cases.
        if (list != null) {
            adapter.addAllAndClear(list);
        }
        hideLoading();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCoreManager.getInstance().onPageResume(getActivity(), PageKeys.MAIN_ONE);

    }

}
