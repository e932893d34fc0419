package com.prilania.flower.ui.adapter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.flower.entitys.DBBaiHuaEntity;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;

import con.hsqbcal.jyv.R;

import java.util.List;
import java.util.Random;

/**
 * Grid of detail items that can be DBYangHuaEntity, DBDaQuanEntity or DBBaiHuaEntity. Any other
 * type shows no text and loads an empty URL.
 */
public class DetailAdapter extends BaseRecylerAdapter<Object> {

    private Context context;
    public DetailAdapter(Context context, List<Object> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // The empty string is the default when no branch matches or the entity is null.
        String imgUrl = "";
        // Cleared first, so a recycled row shows no text of the item bound to it before.
        holder.setText(R.id.tv_flower_title, "");
        holder.setText(R.id.tv_show, "");
        if (mDatas.get(position) instanceof DBYangHuaEntity) {
            DBYangHuaEntity d = (DBYangHuaEntity) mDatas.get(position);
            if (d != null) {
                // Title and count are set only for a non-empty title.
                if (!StringUtils.isEmpty(d.getTitle())) {
                    holder.setText(R.id.tv_flower_title, d.getTitle());
                    // The view count is random, 0 to 9 followed by "万". It changes every time the
                    // row is rebound, including on scroll.
                    holder.setText(R.id.tv_show, new Random().nextInt(10) + "万");
                }
                imgUrl = d.getTitle_img();
            }
        } else if (mDatas.get(position) instanceof DBDaQuanEntity) {
            DBDaQuanEntity d = (DBDaQuanEntity) mDatas.get(position);
            if (d != null) {
                if (!StringUtils.isEmpty(d.getTitle())) {
                    holder.setText(R.id.tv_flower_title, d.getTitle());
                    holder.setText(R.id.tv_show, new Random().nextInt(10) + "万");
                }
                imgUrl = d.getTitle_img();
            }
        } else if (mDatas.get(position) instanceof DBBaiHuaEntity) {
            DBBaiHuaEntity d = (DBBaiHuaEntity) mDatas.get(position);
            if (d != null) {
                if (!StringUtils.isEmpty(d.getTitle())) {
                    holder.setText(R.id.tv_flower_title, d.getTitle());
                    holder.setText(R.id.tv_show, new Random().nextInt(10) + "万");
                }
                imgUrl = d.getTitle_img();
            }
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_base_error)
                .error(R.drawable.ic_base_error)
                .priority(Priority.HIGH);

        // Options passed to the image load: the ones above, with rounded corners in place of the
        // centre crop.
        RequestOptions roundedOptions = options.transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The load runs even when imgUrl is empty or null.
        holder.setImageByUrlHasTag(context, R.id.iv_flower_img, imgUrl, roundedOptions);
    }
}
