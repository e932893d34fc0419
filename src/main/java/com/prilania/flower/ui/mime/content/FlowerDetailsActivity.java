/*
 * Shows one entry passed in through start, with its title, time and content rows, and lets the
 * user toggle the collected and liked states. initView reads the entity back from the intent,
 * copies out its fields and content rows by concrete type, and sets up the list. onClickCallback
 * asks the presenter to persist a collected change, and the presenter later calls successSc to
 * redraw the icon. The liked state lives only in is_dz and is never stored.
 */
package com.prilania.flower.ui.mime.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.ActivityFlowerDetailsBinding;
import com.prilania.flower.entitys.ContentEntity;
import com.prilania.flower.entitys.DBBaiHuaEntity;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBLunTanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;
import com.prilania.flower.ui.adapter.DataKindAdapter;

import con.hsqbcal.jyv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 花卉详情页
 */
public class FlowerDetailsActivity extends WrapperBaseActivity<ActivityFlowerDetailsBinding,
        FlowerDetailsPresenter> implements FlowerDetailsView {
    private DataKindAdapter adapterOne;
    private Object flowerData;//花的实体，需根据判断是哪个类型，再转换
    /**
     * Liked flag, 1 or 0. It starts at 0 each time the page opens and only changes the icon.
     */
    private int is_dz = 0;
    /**
     * Collected flag read from the entity. It flips on tap before the database update finishes, so
     * it holds the intended state while the icon still shows the old one.
     */
    private int is_sc;
    private ImageExhibitionDialog imageDialog;
    private ImageExhibitionDialog.Builder imageBuilder;
    /**
     * Content rows of the entity, also given to adapterOne; item clicks index into it by position.
     */
    private List<ContentEntity> listAda;

    /**
     * data must implement Serializable, or the cast throws ClassCastException. initView reads it
     * back under the same "flower" key.
     */
    public static void start(Context context, Object data) {
        Intent intent = new Intent(context, FlowerDetailsActivity.class);
        intent.putExtra("flower", (Serializable) data);
        context.startActivity(intent);
    }

    /**
     * Only 1 counts as collected; any other value draws the uncollected icon.
     */
    private void showCollection(int is_sc) {
        if (is_sc == 1) {
            binding.ivSc.setImageResource(R.mipmap.aa_sc1);
        } else {
            binding.ivSc.setImageResource(R.mipmap.aa_xq_sc);
        }
    }

    /**
     * Same rule as showCollection: 1 draws the liked icon, and anything else draws the other one.
     */
    private void showFabulous(int is_dz) {
        if (is_dz == 1) {
            binding.ivDz.setImageResource(R.mipmap.aa_xq_dz);
        } else {
            binding.ivDz.setImageResource(R.mipmap.aa_xh1);
        }
    }

    @Override
    public void bindEvent() {
        binding.ivSc.setOnClickListener(this);
        binding.ivDz.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        // Only rows whose type is the string 1 open the image dialog, using ct as the image URL; a
        // row with a null type would throw here. Needs adapterOne and listAda, both made in
        // initView.
        adapterOne.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                if (listAda.get(position).getType().equals("1")) {
                    imageBuilder.setImageUrl(listAda.get(position).getCt());
                    imageDialog.show();
                }

            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        createPresenter(new FlowerDetailsPresenterImpl(this, mContext));
        imageBuilder = new ImageExhibitionDialog.Builder(mContext);
        imageDialog = imageBuilder.create();
        flowerData = getIntent().getSerializableExtra("flower");
        listAda = new ArrayList<>();
        String name = "";
        String time = "";
        String title = "";
        // The four entity types expose the same getters, so each branch fills the same locals. If
        // the data matches none of them, name and title stay empty and is_sc stays 0.
        // showCollection is then never called, so the collect icon keeps whatever image it had.
        if (flowerData instanceof DBBaiHuaEntity) {
            DBBaiHuaEntity flowerEntity = (DBBaiHuaEntity) flowerData;
            if (flowerEntity.getContent() != null) {
                listAda.addAll(flowerEntity.getContent());
            }
            name = flowerEntity.getFst_kind();
            title = flowerEntity.getTitle();
            if (!StringUtils.isEmpty(flowerEntity.getPublish_time())) {
                time = flowerEntity.getPublish_time();
            }
            is_sc = flowerEntity.getIs_sc();
            showCollection(is_sc);
        } else if (flowerData instanceof DBDaQuanEntity) {
            DBDaQuanEntity flowerEntity = (DBDaQuanEntity) flowerData;
            if (flowerEntity.getContent() != null) {
                listAda.addAll(flowerEntity.getContent());
            }
            name = flowerEntity.getFst_kind();
            title = flowerEntity.getTitle();
            if (!StringUtils.isEmpty(flowerEntity.getPublish_time())) {
                time = flowerEntity.getPublish_time();
            }
            is_sc = flowerEntity.getIs_sc();
            showCollection(is_sc);
        } else if (flowerData instanceof DBLunTanEntity) {
            DBLunTanEntity flowerEntity = (DBLunTanEntity) flowerData;
            if (flowerEntity.getContent() != null) {
                listAda.addAll(flowerEntity.getContent());
            }
            name = flowerEntity.getFst_kind();
            title = flowerEntity.getTitle();
            if (!StringUtils.isEmpty(flowerEntity.getPublish_time())) {
                time = flowerEntity.getPublish_time();
            }
            is_sc = flowerEntity.getIs_sc();
            showCollection(is_sc);
        } else if (flowerData instanceof DBYangHuaEntity) {
            DBYangHuaEntity flowerEntity = (DBYangHuaEntity) flowerData;
            if (flowerEntity.getContent() != null) {
                listAda.addAll(flowerEntity.getContent());
            }
            name = flowerEntity.getFst_kind();
            title = flowerEntity.getTitle();
            if (!StringUtils.isEmpty(flowerEntity.getPublish_time())) {
                time = flowerEntity.getPublish_time();
            }
            is_sc = flowerEntity.getIs_sc();
            showCollection(is_sc);
        }
        initToolBar(name);
        binding.tvTitleName.setText(title);
        // An empty time, from a missing or blank publish time, hides the time view instead of
        // showing it empty.
        if (!StringUtils.isEmpty(time)) {
            binding.tvTime.setText(time);
        } else {
            binding.tvTime.setVisibility(View.GONE);
        }
        // tvName is hidden in every case; name only feeds the toolbar.
        binding.tvName.setVisibility(View.GONE);

        // With vertical scrolling turned off, this RecyclerView never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapterOne = new DataKindAdapter(mContext, listAda, R.layout.item_flower_details);
        binding.recycler.setAdapter(adapterOne);
        BaseCoreManager.getInstance().attach(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_back://跳回
                finish();
                break;
            case R.id.iv_sc://收藏
                // is_sc flips at once, but the icon waits for successSc, about two seconds later
                // because of the presenter's delay. For example, tapping while at 0 sets 1 and
                // sends status 1.
                if (is_sc == 0) {//未收藏
                    is_sc = 1;
                    presenter.updateCollection(flowerData, 1);
                } else {//已收藏
                    is_sc = 0;
                    presenter.updateCollection(flowerData, 0);
                }
                break;
            case R.id.iv_dz://点赞
                // Liked toggles locally and redraws immediately, with no presenter call.
                if (is_dz == 0) {
                    is_dz = 1;
                } else {
                    is_dz = 0;
                }
                showFabulous(is_dz);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_flower_details);
    }

    /**
     * Called on the main thread once the presenter's update step has run, with the status it was
     * asked to write.
     */
    @Override
    public void successSc(int is_sc) {
        showCollection(is_sc);
    }
}
