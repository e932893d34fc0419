/*
 * Shows an article's ContentEntity pieces in order, each row being either an image or a text block
 * chosen by the piece's type. Every branch sets the visibility of both the text and image views,
 * so a reused row never shows the view meant for another kind.
 */
package com.prilania.flower.ui.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.flower.entitys.ContentEntity;

import con.hsqbcal.jyv.R;

import java.util.List;

public class DataKindAdapter extends BaseRecylerAdapter<ContentEntity> {

    /**
     * Passed to setImageByUrlHasTag for image loads.
     */
    private Context context;
    public DataKindAdapter(Context context, List<ContentEntity> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // type "1" 表示图片内容，其余为文字
        if (("1").equals(mDatas.get(position).getType())) {
            // An image row hides its text view, so only the picture shows.
            holder.getTextView(R.id.tv_con).setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_base_error)
                    .error(R.drawable.ic_base_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            if (!StringUtils.isEmpty(mDatas.get(position).getCt()) && mDatas.get(position).getCt().startsWith("http")) {
                holder.getImageView(R.id.iv_img).setVisibility(View.VISIBLE);
                holder.setImageByUrlHasTag(context, R.id.iv_img, mDatas.get(position).getCt(), options);
            } else {
                holder.getImageView(R.id.iv_img).setVisibility(View.GONE);
            }
        } else {
            holder.getImageView(R.id.iv_img).setVisibility(View.GONE);
            // An empty text is hidden only at positions 0 and 1. The same empty text at position 2
            // or later stays visible as an empty block.
            if ((position == 0 || position == 1) && StringUtils.isEmpty(mDatas.get(position).getCt())) {
                holder.getTextView(R.id.tv_con).setVisibility(View.GONE);
            } else {
                holder.getTextView(R.id.tv_con).setVisibility(View.VISIBLE);
            }
            // The text is set even when the view is hidden.
            holder.setText(R.id.tv_con, mDatas.get(position).getCt());
        }

    }
}
