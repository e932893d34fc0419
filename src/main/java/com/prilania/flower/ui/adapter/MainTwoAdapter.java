/*
 * Binds DBYangHuaEntity items to rows with a title, a random count label and a rounded cover
 * image. Each bind resets the title, always writes a new count, and either loads the image or sets
 * the error drawable, so no view keeps a previous item's value.
 */
package com.prilania.flower.ui.adapter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.flower.entitys.DBYangHuaEntity;

import con.hsqbcal.jyv.R;

import java.util.List;
import java.util.Random;

public class MainTwoAdapter extends BaseRecylerAdapter<DBYangHuaEntity> {
    /**
     * Used as the context for image loads.
     */
    private Context context;
    public MainTwoAdapter(Context context, List<DBYangHuaEntity> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // Guards against an empty list before mDatas.get is called.
        if (!mDatas.isEmpty()) {
            DBYangHuaEntity d = mDatas.get(position);
            // Cleared first, so a recycled row shows no title of the item bound to it before.
            holder.setText(R.id.tv_main_two_title, "");
            if (!StringUtils.isEmpty(d.getTitle())) {
                holder.setText(R.id.tv_main_two_title, d.getTitle());
            }
            // Written whether or not a title exists, as a random 0 to 9 plus "万". For example
            // nextInt(10) returning 7 gives "7万". The value is redrawn on each bind.
            holder.setText(R.id.tv_show, new Random().nextInt(10) + "万");

            // An image loads only for URLs starting with "http". Otherwise iv_main_two shows the
            // error drawable, so a recycled row keeps no previous image.
            if (!StringUtils.isEmpty(d.getTitle_img()) && d.getTitle_img().startsWith("http")) {
                // The placeholder and error drawable match the fixed drawable set in the else
                // branch.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_base_error)
                        .error(R.drawable.ic_base_error)
                        .priority(Priority.HIGH);

                // Rounded corners of radius 20 replace the centre crop, and the disk cache keeps
                // both the source and the transformed image.
                RequestOptions roundedOptions = options.transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
                holder.setImageByUrlHasTag(context, R.id.iv_main_two, d.getTitle_img(), roundedOptions);
            } else {
                // Any address that is empty or does not start with "http" gets the error drawable
                // instead.
                holder.setImageResource(R.id.iv_main_two, R.drawable.ic_base_error);
            }
        }
    }
}
