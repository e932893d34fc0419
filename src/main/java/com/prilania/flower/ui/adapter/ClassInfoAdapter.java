/*
 * Shows a list of class-name strings and highlights one of them as selected. The single selection
 * is kept in selectPosition, and updateSelect redraws the whole list so the old and new rows both
 * change style.
 */
package com.prilania.flower.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;

import con.hsqbcal.jyv.R;

import java.util.List;

public class ClassInfoAdapter extends BaseRecylerAdapter<String> {
    /**
     * -1 matches no row, so nothing is highlighted until updateSelect is called.
     */
    private int selectPosition = -1;
    public ClassInfoAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // An empty string skips styling and text, leaving the reused row's views untouched.
        if (!StringUtils.isEmpty(mDatas.get(position))) {
            // Selected row: pink background with white text; every other row gets a white
            // background with dark grey text.
            if (selectPosition == position) {
                holder.itemView.findViewById(R.id.cl).setBackgroundResource(R.drawable.shape_pink_select_4dp);
                ((TextView)holder.itemView.findViewById(R.id.tv_classinfo)).setTextColor(Color.WHITE);
            } else {
                holder.itemView.findViewById(R.id.cl).setBackgroundResource(R.drawable.shape_white_4dp);
                ((TextView)holder.itemView.findViewById(R.id.tv_classinfo)).setTextColor(Color.DKGRAY);
            }
            holder.setText(R.id.tv_classinfo, mDatas.get(position));
        }
    }

    /**
     * Any int is accepted; a value outside the list's range, such as -1, clears the highlight.
     */
    public void updateSelect(int position) {
        selectPosition = position;
        // A full refresh is needed because the previously selected row must also lose its
        // highlight.
        notifyDataSetChanged();
    }
}
