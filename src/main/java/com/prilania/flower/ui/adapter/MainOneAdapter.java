/*
 * Binds a mixed list of DBYangHuaEntity and DBDaQuanEntity objects to rows with a title, a count
 * label and a rounded image. Each bind first clears both texts, then fills them from whichever of
 * the two types the item is, and finally loads the image. The image is loaded on every bind, even
 * when no address was found. Items of any other type show empty texts and load the empty default
 * address.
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
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;

import con.hsqbcal.jyv.R;

import java.util.List;
import java.util.Random;

/**
 * 列表项为 DBYangHuaEntity 或 DBDaQuanEntity
 */
public class MainOneAdapter extends BaseRecylerAdapter<Object> {

    /**
     * Handed to setImageByUrlHasTag for each image load.
     */
    private Context context;
    public MainOneAdapter(Context context, List<Object> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // Stays empty when the item is neither entity type, and is passed to the loader in that
        // state.
        String imgUrl = "";
        // Cleared first, so a recycled row shows no text of the item bound to it before.
        holder.setText(R.id.tv_detail_title, "");
        holder.setText(R.id.tv_detail_show, "");
        // The type is chosen with instanceof, so a null item matches neither branch and also ends
        // with empty texts.
        if (mDatas.get(position) instanceof DBYangHuaEntity) {
            DBYangHuaEntity d = (DBYangHuaEntity) mDatas.get(position);
            if (d != null) {
                // With an empty title, neither title nor count is written.
                if (!StringUtils.isEmpty(d.getTitle())) {
                    holder.setText(R.id.tv_detail_title, d.getTitle());
                    // The count is random on every bind, from 0 to 9 plus "K". If nextInt returns
                    // 4 the label reads "4K", and scrolling the row back into view can show a
                    // different number.
                    holder.setText(R.id.tv_detail_show, new Random().nextInt(10) + "K");
                }
                // Set even when the title is empty, so an item can show an image with no text. A
                // null title_img is passed to the loader as null.
                imgUrl = d.getTitle_img();
            }
        } else if (mDatas.get(position) instanceof DBDaQuanEntity) {
            DBDaQuanEntity d = (DBDaQuanEntity) mDatas.get(position);
            if (d != null) {
                if (!StringUtils.isEmpty(d.getTitle())) {
                    holder.setText(R.id.tv_detail_title, d.getTitle());
                    holder.setText(R.id.tv_detail_show, new Random().nextInt(10) + "K");
                }
                imgUrl = d.getTitle_img();
            }
        }

        // Both placeholder and error use ic_base_error, so a missing or failed image shows that
        // drawable.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_base_error)
                .error(R.drawable.ic_base_error)
                .priority(Priority.HIGH);

        // These options, the ones above with rounded corners in place of the centre crop, are
        // applied to the image.
        RequestOptions roundedOptions = options.transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The load runs even when imgUrl is empty or null.
        holder.setImageByUrlHasTag(context, R.id.iv_detail, imgUrl, roundedOptions);
    }
}
