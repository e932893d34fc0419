/*
 * Binds ResultDTO items to list rows that show a name, a short description and a rounded image.
 * Each bind picks one of two paths depending on whether the item carries baike info with an image
 * address. Both paths set the description and the image, so a reused row never keeps the previous
 * item's values. The name is written on every path.
 */
package com.prilania.flower.ui.adapter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.flower.entitys.ResultDTO;

import con.hsqbcal.jyv.R;

import java.util.List;

public class BaikeAdapter extends BaseRecylerAdapter<ResultDTO> {

    /**
     * Kept so the Glide load in convert can be tied to this context.
     */
    private Context context;
    public BaikeAdapter(Context context, List<ResultDTO> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // A row counts as having info only when getBaike_info is non-null and its image address is
        // non-empty; a description alone does not qualify.
        if (mDatas.get(position).getBaike_info() != null
                && !StringUtils.isEmpty(mDatas.get(position).getBaike_info().getImage_url())) {

            // Placeholder and error both use ic_base_error, so a row shows that drawable while
            // loading and after a failed load.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_base_error)
                    .error(R.drawable.ic_base_error)
                    .priority(Priority.HIGH);

            // transform replaces the earlier centre crop with rounded corners of radius 20; ALL
            // caches both the original and the transformed image on disk.
            RequestOptions roundedOptions = options.transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(mDatas.get(position).getBaike_info().getImage_url())
                    .apply(roundedOptions)
                    .into(holder.getImageView(R.id.iv_title));

            holder.setText(R.id.tv_tag, mDatas.get(position).getBaike_info().getDescription());

        } else {
            // Without info the image slot gets the fixed error drawable and the description gets a
            // fallback text, so both views are overwritten.
            holder.setText(R.id.tv_tag, "暂无简介");
            holder.setImageResource(R.id.iv_title, R.drawable.ic_base_error);
        }
        // Written outside the branch, so the name shows whether or not baike info exists.
        holder.setText(R.id.tv_title, mDatas.get(position).getName());
    }
}
