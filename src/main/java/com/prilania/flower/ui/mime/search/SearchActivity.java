/*
 * Searches the flower database for a typed keyword and lists the matches. bindEvent uses the
 * adapter that initView creates, so initView has to run first. The keyboard's search action trims
 * the input, rejects empty text with a toast, calls the presenter and closes the keyboard. Results
 * come back through showList, which replaces the adapter's contents, and tapping a row opens that
 * item's detail screen.
 */
package com.prilania.flower.ui.mime.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.flower.databinding.ActivitySearchBinding;
import com.prilania.flower.ui.adapter.DetailAdapter;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;
import com.prilania.flower.utils.VTBStringUtils;

import con.hsqbcal.jyv.R;

import java.util.List;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchPresenter> implements SearchView {
    /**
     * Holds the last trimmed query; it is overwritten on every search attempt, including empty
     * ones.
     */
    private String key;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_search);
    }

    @Override
    public void bindEvent() {
        binding.tvCancle.setOnClickListener(this);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // data is the tapped row's object, forwarded without a cast, because the search
                // results mix items from three DAO queries.
                FlowerDetailsActivity.start(mContext, data);
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH and IME_FLAG_NO_ENTER_ACTION both fall through to the search
                // below; any other action id returns false at once without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                } else if (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {

                } else {
                    return false;
                }
                //完成监听
                search(true);

                //关闭软键盘
                VTBStringUtils.closeSoftKeyboard(mContext);
                return false;
            }
        });
    }

    private void search(boolean isShowFooter) {
        // Because the text is trimmed, input made only of spaces counts as empty and gets the
        // toast.
        key = binding.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort("请先输入内容");
            return;
        }
        // No dialog is shown here: the presenter shows it, and either showList or hideLoading
        // hides it.
        presenter.searchKeyword(key);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showList(List<Object> data) {
        // The dialog is hidden before data is checked, so even a null result clears the loading
        // state.
        hideLoading();
        if (data != null) {
            // The adapter's contents are replaced rather than appended to, so each search shows
            // only its own matches.
            adapter.addAllAndClear(data);
        }
    }

    @Override
    public void initView() {
        createPresenter(new SearchPresenterImpl(this, mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with null data; items arrive only through showList.
        adapter = new DetailAdapter(mContext, null, R.layout.item_detail);
        binding.ry.setAdapter(adapter);
        binding.ry.setLayoutManager(manager);
        binding.ry.addItemDecoration(new ItemDecorationPading(20));
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            // Cancel closes the screen without searching.
            case R.id.tv_cancle:
                finish();
                break;
        }
    }
}
