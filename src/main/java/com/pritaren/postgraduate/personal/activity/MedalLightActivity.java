/*
 * Lets the user attach one certificate image to a medal and submit it to light that medal. Images
 * come from the picker through onActivityResult into selectedImages, and refreshImageGrid shows
 * them in the grid. Submitting uploads the images with ImageUploader. On success, the first
 * returned URL is sent with the medal id and type "1" in a state-change request, and a parsed
 * reply closes the screen. submitState blocks a second submission, and deleting images, while a
 * submit is running; every failure path sets it back to 0.
 */
package com.pritaren.postgraduate.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.NetworkProvider;
import com.pritaren.postgraduate.R;
import cdel.com.imcommonuilib.upload.Callback2;
import cdel.com.imcommonuilib.upload.ImageUploader;
import com.pritaren.postgraduate.faq.image.ImagePicker;
import com.pritaren.postgraduate.home.net.config.HomeRequest;
import com.pritaren.postgraduate.home.net.config.HomeUrlFactory;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.personal.adapter.PicturePickerAdapter;
import com.pritaren.postgraduate.personal.helper.UploadResultParser;
import com.obdera.framework.helper.AppSync;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勋章点亮
 */
public class MedalLightActivity extends BaseModelFragmentActivity {
    private GridView imageGrid;
    private PicturePickerAdapter imageAdapter;
    /**
     * Given to the picker in initParams, so at most one image is picked at a time.
     */
    private int maxSelectCount = 1;
    /**
     * Camera results are appended to this list, while gallery results replace it with the returned
     * list. refreshImageGrid then hands the current list to the adapter.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private ImagePicker imagePicker;

    private String medalId;
    /**
     * Set from the first URL parsed out of the upload reply, and sent as the certificateUrl
     * parameter.
     */
    private String certificateUrl = "";

    private ImageUploader uploader;
    /**
     * 提交状态 0=未提交或提交失败，1=正在提交
     */
    private int submitState = 0;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_info_medal_light_layout);
    }

    @Override
    protected void initParams() {
        // Medal id from the "medalID" extra that InfoMedalActivity sets. It is sent with the
        // state-change request.
        medalId = getIntent().getStringExtra("medalID");
        titleWidget.getTitleView().setText("点亮勋章");
        titleWidget.getRightButton().setText("提交");
        imagePicker = new ImagePicker(this, null);
        imagePicker.setMaxCount(maxSelectCount);
    }

    @Override
    protected void initViews() {
        imageGrid = (GridView) findViewById(R.id.gv_medal_img);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleWidget.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 0 starts a submission and marks it as running. Any other value only
                // shows a toast.
                if (submitState == 0) {
                    submitState = 1;
                    uploadImages();
                } else {
                    AppSync.showToast(MedalLightActivity.this, "正在提交", // 淡定淡定， 不能再点了
                            Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        refreshImageGrid();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 为拍照返回，27 为图库选择返回
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String path = imagePicker.getCameraPath();
                    // A camera shot is added to the current list instead of replacing it.
                    selectedImages.add(path);
                    refreshImageGrid();
                }
                break;

            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    // The list the gallery returns replaces selectedImages, and the adapter picks
                    // up the new list through setList.
                    selectedImages = data.getStringArrayListExtra(Define.INTENT_PATH);
                    refreshImageGrid();
                }
                break;
        }
    }

    private PicturePickerAdapter.PicturePickerListener imageListener = new PicturePickerAdapter.PicturePickerListener() {
        @Override
        public void onDeleteClick(int position) {
            if (submitState == 0) {
                // The bounds check ignores positions past the end of the list. Deleting is blocked
                // while a submit runs.
                if (selectedImages.size() > position) {
                    selectedImages.remove(position);
                }
                refreshImageGrid();
            } else {
                AppSync.showToast(MedalLightActivity.this, "正在提交", // 淡定淡定， 不能再点了
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onAddClick(View view) {
            // Passes the current selection to the picker; the picker's result comes back through
            // onActivityResult.
            imagePicker.setSelected(selectedImages);
        }
    };

    private void refreshImageGrid() {
        // The adapter is made once. Later calls pass it the current list object, which is needed
        // because a gallery result assigns a new list.
        if (imageAdapter == null) {
            imageAdapter = new PicturePickerAdapter(this, selectedImages, imageListener);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.setList(selectedImages);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // A null or empty list resets submitState at once, since no upload callback will run to do
        // it.
        if (selectedImages == null || selectedImages.size() == 0) {
            AppSync.showToast(MedalLightActivity.this, "请先选择图片！", Toast.LENGTH_SHORT);
            submitState = 0;
        } else {
            uploader = new ImageUploader(selectedImages, null, this);
            uploader.setCallback(uploadCallback);
            uploader.start();
        }
    }

    private Callback2<String> uploadCallback = new Callback2<String>() {
        @Override
        public void onSuccess(String suc) {
            LogUtil.info("MedalLightActivity", "勋章图片上传成功");
            // Only the first URL from the parsed reply is used. A null or empty URL counts as a
            // failed upload and resets submitState.
            certificateUrl = (String) UploadResultParser.parse(suc).get(0);

            if (certificateUrl != null && certificateUrl.length() != 0) {
                submitMedalState();
            } else {
                submitState = 0;
                AppSync.showToast(MedalLightActivity.this, "上传失败请稍后重试!", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFailure() {
            submitState = 0;
            LogUtil.info("MedalLightActivity", "勋章图片上传失败");
            AppSync.showToast(MedalLightActivity.this, "上传失败请稍后重试!", Toast.LENGTH_SHORT);
        }
    };

    private RequestType medalStateRequest;

    /**
     * 提交勋章点亮状态
     */
    private void submitMedalState() {
        // Parameters are added to the HomeRequest.MEDAL_STATE_CHANGE object, and HomeUrlFactory
        // then reads its URL and parameters from it.
        medalStateRequest = HomeRequest.MEDAL_STATE_CHANGE;
        medalStateRequest.addParam("certificateUrl", certificateUrl);
        medalStateRequest.addParam("medalID", medalId);
        medalStateRequest.addParam("medalType", "1");
        new NetworkProvider(0,
                HomeUrlFactory.getInstance().getUrl(medalStateRequest),
                HomeUrlFactory.getInstance().getParams(medalStateRequest)) {
            @Override
            public void parseResult(String response) {
                LogUtil.info("MedalLightActivity", "点亮勋章成功");

                String msg;
                try {
                    JSONObject object = new JSONObject(response);
                    object.optString("code");
                    msg = object.optString("msg");
                    // Any non-empty msg from the reply is shown, and the screen finishes whatever
                    // the reply's code. Only a reply that is not valid JSON keeps the screen open
                    // and resets submitState.
                    if (msg != null && msg.length() != 0) {
                        AppSync.showToast(MedalLightActivity.this, "" + msg, Toast.LENGTH_SHORT);
                    }

                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    submitState = 0;
                    AppSync.showToast(MedalLightActivity.this, "点亮勋章失败请稍后重试!", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void handleError(String error) {
                LogUtil.info("MedalLightActivity", "点亮勋章失败");
                // A network error resets submitState so the user can submit again.
                submitState = 0;
                refreshFooter();
                AppSync.showToast(MedalLightActivity.this, "点亮勋章失败请稍后重试!", Toast.LENGTH_SHORT);
            }
        }.load();
    }
}
