/*
 * Identifies a plant from a photo taken with the live CameraView or picked from the gallery. At
 * start the presenter requests an access token, which is stored and passed with every identify
 * request, so it stays null until that request succeeds. A taken photo is decoded, re-encoded as
 * JPEG and saved to the gallery on a background HandlerThread, and the saved path is then sent to
 * the presenter on the main thread. A gallery pick sends its path directly. Results arrive in
 * requestBitmapSuccess, which fills a summary card and a BaikeDialog whose item taps open either a
 * web page or the local BaikeDataActivity.
 */
package com.prilania.flower.ui.mime.camera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraView;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.prilania.flower.databinding.ActivityCameraBinding;
import com.prilania.flower.entitys.ResultDTO;
import com.prilania.flower.ui.mime.baikeData.BaikeDataActivity;
import com.prilania.flower.ui.mime.web.WebActivity;
import com.prilania.flower.utils.ImagePicker;
import com.prilania.flower.utils.VTBStringUtils;
import com.prilania.flower.baike.BaikeDialog;
import com.zhihu.matisse.Matisse;

import con.hsqbcal.jyv.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CameraActivity extends BaseActivity<ActivityCameraBinding, CameraPresenter> implements CameraView2 {


    /**
     * Set by getTokenSuccess, and null if the token request has not finished or did not return a
     * token.
     */
    private String token;

    /**
     * Set when a capture starts and cleared in onPictureTaken. While it is true, onClickCallback
     * ignores every click, so no second capture or album pick can begin.
     */
    private boolean isTakePicture = false;
    /**
     * The builder is kept because bindEvent attaches the item listener to it and
     * requestBitmapSuccess feeds it data. The dialog is created once and shown again for each new
     * result.
     */
    private BaikeDialog.Builder builder;
    private BaikeDialog dialog;

    private CameraView.Callback mCallback
            = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // The busy flag and the dialog are reset as soon as the bytes arrive, and
            // identifyPlant shows the dialog again when the upload starts.
            hideLoading();
            isTakePicture = false;
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The decode, the JPEG round trip at quality 100 and the gallery save all run
                    // on the background looper. The bitmap that gets saved is the one decoded from
                    // the JPEG copy, not from the camera bytes.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    //创建字节输出流对象
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //压缩位图
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    //创建字节数组
                    byte[] datas = baos.toByteArray();
                    //位图重新得到
                    Bitmap mBitmapZip = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                    // The file is named with the current time in milliseconds, for example
                    // 1700000000000.jpg, and the returned path s is what gets sent for
                    // identification.
                    String s = VtbFileUtil.saveImageToGalleryJPG(mContext,mBitmapZip,"dearxy",System.currentTimeMillis()+".jpg",
                            false);
                    // Posting through a view moves the presenter call back onto the main thread,
                    // and identifyPlant then reads the file on its own io thread.
                    binding.ivTakePicture.post(new Runnable() {
                        @Override
                        public void run() {

                            presenter.identifyPlant(s,null,token);
                        }
                    });

                }
            });
        }

    };

    private Handler mBackgroundHandler;
    /**
     * The thread is created lazily on the first capture and reused for later ones, until onDestroy
     * quits its looper.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Override
    public void bindEvent() {
        binding.ivTakePicture.setOnClickListener(this);
        binding.ivAlbum.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.conDetails.setOnClickListener(this);
        // A tap on imageView2 hides the summary card. Any other tap treats entity as a ResultDTO
        // and opens WebActivity with url and name when it has a baike_url, or otherwise
        // BaikeDataActivity with only the name, which then looks that name up in the local
        // database.
        builder.setOnClickListener2(new BaseAdapterOnClick() {
            @Override
            public void baseOnClick(View view, int position, Object entity) {
                if (view.getId() == R.id.imageView2){
                    binding.conDetails.setVisibility(View.GONE);
                }else {
                    ResultDTO dto = (ResultDTO) entity;
                    if (dto.getBaike_info()!= null && !StringUtils.isEmpty(dto.getBaike_info().getBaike_url())){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dto.getBaike_info().getBaike_url());
                        bundle.putString("name",dto.getName());
                        skipAct(WebActivity.class,bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("name",dto.getName());
                        skipAct(BaikeDataActivity.class,bundle);
                    }

                }

            }
        });
    }

    @Override
    public void getTokenSuccess(String s) {
        this.token = s;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        // Registered before onResume starts the camera, so onPictureTaken is in place for the
        // first capture.
        binding.camera.addCallback(mCallback);
        // bindEvent uses builder, so it depends on initView having run first.
        builder = new BaikeDialog.Builder(mContext);
        dialog = builder.create();
        createPresenter(new CameraPresenterImpl(this));
        // The token is requested right after the presenter is created, and a capture made before
        // it returns is sent with a null token.
        presenter.loadAccessToken(mContext);
    }

     /**
      * Latest result list: cleared when a new capture starts and set after requestBitmapSuccess
      * has shown the dialog.
      */
     private List<ResultDTO> listR;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first chosen path is used.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE) {
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                // The bitmap argument is null, so the presenter reads the image from this path.
                presenter.identifyPlant(list.get(0),null,token);
            }
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (isTakePicture){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_takePicture:
                // Read and write storage permissions are requested behind a confirmation prompt.
                // Only when they are granted is the card hidden, listR cleared, the busy flag set
                // and the capture started.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this,
                        true, true,
                        "",
                        "当前功能需要使用存储权限,点击确定获取",
                        true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean granted) {
                                if (granted) {
                                    binding.conDetails.setVisibility(View.GONE);
                                    listR = null;
                                    isTakePicture = true;
                                    showLoadingDialog();
                                    binding.camera.takePicture();
                                }
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.iv_album:
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this,
                        true, true,
                        "",
                        "当前功能需要使用存储权限,点击确定获取",
                        true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean granted) {
                                if (granted) {
                                    // Asks for a single image, and the result comes back in
                                    // onActivityResult under ImagePicker.REQUEST_CODE.
                                    ImagePicker.getImagesPath(mContext, 1, false);
                                }
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            // quitSafely, available from API 18, still runs messages that are already due, such as
            // a pending save, while quit on older versions drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            // Cleared so that any later call to getBackgroundHandler would start a new thread.
            mBackgroundHandler = null;
        }
    }

    @Override
    protected void onPause() {
        // The camera runs only while the activity is resumed: it starts after super.onResume and
        // stops before super.onPause.
        binding.camera.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.camera.start();
    }

    @Override
    public void requestBitmapSuccess(List<ResultDTO> list) {
        // The card shows only the first result's name and image, and the full list goes to the
        // dialog.
        binding.conDetails.setVisibility(View.VISIBLE);
        binding.tvName.setText(list.get(0).getName());
        if (list.get(0).getBaike_info()!= null && !StringUtils.isEmpty(list.get(0).getBaike_info().getImage_url())){
            Glide.with(mContext).load(list.get(0).getBaike_info().getImage_url()).into(binding.ivDetails);

        }else {
            // Used when the first result has no baike_info or no image_url.
            binding.ivDetails.setImageResource(R.drawable.ic_base_error);
        }
        if (list.size() == 0){
            return;
        }
        // The data is set before show, so the dialog opens with this list.
        builder.setData(list);
        dialog.show();
        listR = list;
    }
}
