/*
 * Builds a dialog that lists identification results in a vertical RecyclerView. create inflates
 * dialog_baike, binds it and installs a BaikeAdapter, whose row taps reach the builder's listener
 * with the row's position and data. The close image dismisses the dialog first and then reports
 * position -1 with null data. create must run before setData, because the adapter exists only
 * after create.
 */
package com.prilania.flower.baike;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.prilania.flower.databinding.DialogBaikeBinding;
import com.prilania.flower.entitys.ResultDTO;
import com.prilania.flower.ui.adapter.BaikeAdapter;

import con.hsqbcal.jyv.R;

import java.util.List;

/**
 * The identification results: one row a result; the close view and each row reach the listener.
 */
public class BaikeDialog extends Dialog {

    public BaikeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private BaikeAdapter adapter;
        private BaseAdapterOnClick onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The lambdas read this field when a tap happens, so the listener may be set before or
         * after create.
         */
        public Builder setOnClickListener2(BaseAdapterOnClick onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setData(List<ResultDTO> list) {
            adapter.addAllAndClear(list);
            return this;
        }

        public BaikeDialog create() {
            BaikeDialog dialog = new BaikeDialog(context);
            View root = View.inflate(context, R.layout.dialog_baike, null);
            DialogBaikeBinding binding = DialogBaikeBinding.bind(root);
            // Each create makes a new adapter, and setData fills the one from the latest create.
            adapter = new BaikeAdapter(context, null, R.layout.item_baike);
            binding.recycler.setLayoutManager(new LinearLayoutManager(context));
            binding.recycler.setAdapter(adapter);
            adapter.setOnItemClickLitener((view, position, data) -> {
                if (onClickListener != null) {
                    onClickListener.baseOnClick(view, position, data);
                }
            });
            binding.imageView2.setOnClickListener(view -> {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.baseOnClick(view, -1, null);
                }
            });
            dialog.setContentView(root);
            return dialog;
        }
    }
}
