/*
 * Main screen with four tabs. Four fragments sit in a ViewPager2 and four radio buttons switch
 * between them, with swiping turned off. initView builds both lists in the same order, so index i
 * in each refers to the same tab, then wires a two-way sync between them. It also asks the
 * presenter for the plant identification key, which queryBaiduKeySuccess stores in
 * SharedPreferences. The scan icon asks for camera permission and opens CameraActivity once it is
 * granted.
 */
package com.prilania.flower.ui.mime.main;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.viterbi.basecore.BaseCoreManager;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.MainPager2Adapter;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.prilania.flower.databinding.ActivityMainBinding;
import com.prilania.flower.entitys.BaiDuKeyEntity;
import com.prilania.flower.ui.mime.camera.CameraActivity;
import com.prilania.flower.ui.mime.main.fra.MyMainFragment;
import com.prilania.flower.ui.mime.main.fra.OneMainFragment;
import com.prilania.flower.ui.mime.main.fra.ThreeMainFragment;
import com.prilania.flower.ui.mime.main.fra.TwoMainFragment;
import com.prilania.flower.utils.VTBStringUtils;

import con.hsqbcal.jyv.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainPresenter> implements MainView {

    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private ThreeMainFragment threeFra;
    private MyMainFragment myFra;

    /**
     * Must stay in the same order as mFragmentList, because onPageSelected looks a button up by
     * page position.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Only the newly checked button acts. The button being unchecked also fires, with
            // false, and is ignored.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        binding.mainPage.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        binding.mainPage.setCurrentItem(3);
                        break;
                }
            }
        }
    };

    @Override
    public void bindEvent() {
        binding.ivScan.setOnClickListener(this);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);
        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMine);
        MainPager2Adapter adapter = new MainPager2Adapter(this, mFragmentList);
        // With four pages, a limit of 4 keeps every page held next to the current one instead of
        // recreated on each switch.
        binding.mainPage.setOffscreenPageLimit(4);
        binding.mainPage.setAdapter(adapter);
        // With swiping off, pages change only through setCurrentItem calls from the radio buttons.
        binding.mainPage.setUserInputEnabled(false);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RadioButton button = radiobuttons.get(position);
                // Detaching the listener while checking the button keeps this sync from firing
                // onCheckedChanged and calling setCurrentItem again.
                button.setOnCheckedChangeListener(null);
                button.setChecked(true);
                button.setOnCheckedChangeListener(onCheckedChangeListener);

            }
        });
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMine.setOnCheckedChangeListener(onCheckedChangeListener);
        createPresenter(new MainPresenterImpl(this));
        // queryBaiduKeySuccess matches this same type string, so the two must stay identical.
        presenter.loadBaiduKey("vtb_baidu_type_identify_image_plant");
        BaseCoreManager.getInstance().attach(this);

    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.iv_scan) {
            // CameraActivity opens only when the CAMERA permission result is success; a refusal
            // does nothing here.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用相机权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean success) {
                    if (success) {
                        skipAct(CameraActivity.class);
                    }
                }
            }, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void networkstateChange(boolean isConnected) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void queryBaiduKeySuccess(List<BaiDuKeyEntity> result) {
        // Every entry with a matching type is written, so if several match, the last one's key and
        // secret win. An empty list writes nothing and leaves any earlier values.
        for (int i = 0; i < result.size(); i++) {
            if ("vtb_baidu_type_identify_image_plant".equals(result.get(i).getType())) {
                // The key and the secret are stored under the type name plus a suffix, one
                // preference each.
                SharedPreferencesUtil.putString(mContext, "vtb_baidu_type_identify_image_plant_key", result.get(i).getKey());
                SharedPreferencesUtil.putString(mContext, "vtb_baidu_type_identify_image_plant_secret", result.get(i).getSecret());
            }
        }
    }

}
