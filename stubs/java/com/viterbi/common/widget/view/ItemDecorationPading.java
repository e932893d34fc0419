// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Half the spacing around every item, so neighbours are a whole spacing apart. */
public class ItemDecorationPading extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemDecorationPading(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
