/*
 * Shows what the local database holds for one plant name, taken from the Intent extra "name": a
 * header entry with an image and a tag, and a list of matching records. initView creates the
 * presenter, starts the header query, builds the RecyclerView and adapter, and then starts the
 * list query. Both queries run in the presenter and return through showDaQuanEntity and showList.
 * The header entity is kept in daquan so that taps on the header image or tag open its details
 * screen, and a tap on a list row opens that row's record.
 */
package com.prilania.flower.ui.mime.baikeData;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.ActivityDataBaikeBinding;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.ui.adapter.DetailAdapter;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class BaikeDataActivity extends WrapperBaseActivity<ActivityDataBaikeBinding, BaikeDataPresenter> implements BaikeDataView {
    /**
     * Created in initView with no data and filled by showList, and bindEvent attaches its click
     * listener to it.
     */
    private DetailAdapter adapter;
    /**
     * The header entry last delivered by showDaQuanEntity, which may be null.
     */
    private DBDaQuanEntity daquan;

    @Override
    public void bindEvent() {
        binding.ivTitle.setOnClickListener(this);
        binding.tvTag.setOnClickListener(this);
        // adapter is only assigned in initView, so this call needs initView to have run first.
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object entity) {
                // entity may be any of the three record types merged by loadDetailList, so
                // FlowerDetailsActivity receives it as a plain Object.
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
        createPresenter(new BaikeDataPresenterImpl(this,mContext));
        String name = getIntent().getStringExtra("name");
        initToolBar(name);
        // The result is delivered on the main thread through observeOn, so it is handled after
        // initView returns, not during it.
        presenter.loadDaQuan(name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        binding.recycler.addItemDecoration(  new ItemDecorationPading(10));
        // A null list starts the adapter empty until showList replaces its contents.
        adapter = new DetailAdapter(mContext, null, R.layout.item_detail);
        binding.recycler.setAdapter(adapter);
        // This query and loadDaQuan each show the loading dialog, and whichever finishes first
        // hides it while the other may still be running.
        presenter.loadDetailList(name);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.iv_title:
            case R.id.tv_tag:
                // daquan stays null until showDaQuanEntity runs, and also when no entry matched the
                // name, so taps before then do nothing.
                if (daquan != null){
                    FlowerDetailsActivity.start(mContext,daquan);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_data_baike);
    }

    @Override
    public void showList(List<Object> content) {
        hideLoading();
        // A null list leaves the rows and the warning unchanged, while an empty list shows tvWarn
        // and clears the rows.
        if (content != null){
            if (content.size() == 0){
                binding.tvWarn.setVisibility(View.VISIBLE);
            }else {
                binding.tvWarn.setVisibility(View.GONE);
            }
            // Replaces every row with the new list instead of appending to it.
            adapter.addAllAndClear(content);
        }
    }

    @Override
    public void showDaQuanEntity(DBDaQuanEntity entity) {
        hideLoading();
        // Stored before the null check, so a null entity also clears any earlier header for the
        // click handler.
        daquan = entity;
        if (entity != null) {
            String url = entity.getTitle_img();
            // Without a title image, use the first image link found in the content
            if (StringUtils.isEmpty(url)&&entity.getContent()!=null){
                for (int i = 0;i<entity.getContent().size();i++) {
                    // Only items whose type is "1" and whose ct begins with "http" qualify. For
                    // example, items typed "2", "1" with plain text, and "1" with an http link
                    // make the third item's link the url.
                    if ("1".equals(entity.getContent().get(i).getType())
                            &&!StringUtils.isEmpty(entity.getContent().get(i).getCt())
                            &&entity.getContent().get(i).getCt().startsWith("http")){
                        url = entity.getContent().get(i).getCt();
                        break;
                    }

                }
            }
            // If no url was found, ivTitle keeps whatever image it already shows.
            if (!StringUtils.isEmpty(url)) {
                // The radius of 20 is passed to Glide in pixels.
                RoundedCorners roundedCorners = new RoundedCorners(20);
                // options2 adds the rounded corners and the disk cache to options1's placeholder,
                // error drawable and priority; the corners replace the centre crop.
                RequestOptions options1 = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_base_error)
                        .error(R.drawable.ic_base_error)
                        .priority(Priority.HIGH);
                RequestOptions options2 = options1.transform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(url).apply(options2).into(binding.ivTitle);
            }
            binding.tvTag.setText(entity.getTag());
        }else {
            // Placeholder tag text for a name with no header entry.
            binding.tvTag.setText("暂无内容");
        }
    }
}
