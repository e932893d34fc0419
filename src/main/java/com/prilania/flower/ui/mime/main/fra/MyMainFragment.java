/*
 * A settings page that shows the current cache size and a personalization switch, and sends taps
 * on five rows to a cache-clear confirmation, feedback, about, privacy or terms screen. bindEvent
 * registers this fragment as the click listener for each row, and onClickCallback dispatches on
 * the view id. initView fills the cache label and sets up the switch, reading its starting value
 * from BaseCoreManager before attaching the listener that writes changes back. onResume reports
 * the page to the same manager under PageKeys.MAIN_MY.
 */
package com.prilania.flower.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.basecore.PageKeys;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.prilania.flower.common.App;
import com.prilania.flower.databinding.FraMainMyBinding;
import com.prilania.flower.utils.CacheUtils;

import con.hsqbcal.jyv.R;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    public static MyMainFragment newInstance() {
        MyMainFragment fragment = new MyMainFragment();
        return fragment;
    }

    @Override
    public void bindEvent() {
        // Each row uses the fragment itself as its listener, so every tap arrives in
        // onClickCallback. A new row needs both a line here and a matching case there.
        binding.llMineClear.setOnClickListener(this);
        binding.llMineMessage.setOnClickListener(this);
        binding.llMineAboutUs.setOnClickListener(this);
        binding.llMineYinsi.setOnClickListener(this);
        binding.llMineTiaokuan.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // Reading the cache size can throw. The exception is only printed, and tvCache keeps
        // whatever text it already had.
        try {
            binding.tvCache.setText(CacheUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The saved state is applied before the listener is attached, so restoring it does not
        // call setPersonalizedState again.
        binding.stGxh.setChecked(BaseCoreManager.getInstance().getPersonalizedState(getActivity()));

        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseCoreManager.getInstance().setPersonalizedState(getActivity(), isChecked);
            }
        });

    }

    @Override
    public void onClickCallback(View v) {
        // A view id that has no case here falls through the switch with no action.
        switch (v.getId()) {
            case R.id.ll_mine_clear:
                //清理缓存
                DialogUtil.showConfirmRreceiptDialog(mContext, "清理缓存",
                        "是否清除缓存", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void confirm() {
                                // After clearing, the label is set to the literal 0KB instead of
                                // being measured again with getTotalCacheSize.
                                CacheUtils.clearAllCache(mContext);
                                ToastUtils.showShort("已清除缓存");
                                binding.tvCache.setText("0KB");
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.ll_mine_message:
                //意见反馈
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_about_us:
                //关于我
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_yinsi:
                //隐私政策
                Intent intentYinSi = new Intent(mContext, UserPrivacyOrAgreementActivity.class);
                // The privacy and terms rows both open UserPrivacyOrAgreementActivity and differ
                // in the type extra, which is the enum constant's name. Only this branch passes
                // channelType and app_privacy; the terms branch passes app_terms instead.
                intentYinSi.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intentYinSi.putExtra("replayCompanyName", "示例企业");
                intentYinSi.putExtra("replayAppName", "花社区");
                intentYinSi.putExtra("channelType", App.channel);
                intentYinSi.putExtra("app_privacy", App.privacyUrl);
                startActivity(intentYinSi);

                break;
            case R.id.ll_mine_tiaokuan:
                //用户条款

                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例企业");
                intent.putExtra("replayAppName", "花社区");
                intent.putExtra("app_terms", App.termsUrl);
                startActivity(intent);


                break;
        }

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCoreManager.getInstance().onPageResume(getActivity(), PageKeys.MAIN_MY);
    }


}
