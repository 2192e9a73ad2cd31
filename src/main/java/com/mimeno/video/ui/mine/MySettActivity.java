/*
 * Account settings screen that shows the user's id, phone, nickname and avatar and lets the user
 * change the avatar. Tapping the avatar asks for camera and storage permission and offers camera
 * or gallery. The chosen image comes back through onActivityResult to PictureSelectorPresenter,
 * which calls takeSuccess. takeSuccess uploads the file to Aliyun, the handler sends the resulting
 * public URL through MineHeaderPresenter, and getChangeHeaderData shows the new avatar and stores
 * it in DyouVideoCache.
 */
package com.mimeno.video.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.AloneDataBeanModel;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.ui.dialog.ActionSheetDialog;
import com.mimeno.video.ui.discuss.PictureSelectorListener;
import com.mimeno.video.ui.discuss.PictureSelectorPresenter;
import com.mimeno.video.utils.AliyunUtils;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.PicassoHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

public class MySettActivity extends BaseActivity  implements View.OnClickListener,PictureSelectorListener,MineHeaderListener{
    private TextView tvPhone;
    private ImageView ivBack;
    private ImageView ivHeadset;
    private TextView tvAccount;
    private TextView tvNickname;
    private PictureSelectorPresenter pictureSelectorPresenter;
    private AloneDataBeanModel dataBeanModel;
    private DyouVideoCache dyouVideoCache;
    private String imagePath;
    private MineHeaderPresenter mineHeaderPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysett);
        tvNickname=findViewById(R.id.tv_nickname);
        ivHeadset=findViewById(R.id.iv_headset);
        tvAccount=findViewById(R.id.tv_account);
        tvPhone=findViewById(R.id.tv_phone);
        ivBack=findViewById(R.id.iv_back);
        pictureSelectorPresenter=new PictureSelectorPresenter(this,this);
        // The extra key is spelled dateBeanModel, and callers must use that exact key; without it,
        // the account and phone labels keep their layout text.
        dataBeanModel=(AloneDataBeanModel)getIntent().getSerializableExtra("dateBeanModel");
        dyouVideoCache=new DyouVideoCache(AppManager.getInstance(this).getContext());
        mineHeaderPresenter=new MineHeaderPresenter(this,this);
        initData();
        setListener();
    }

    private void initData() {
        if(dataBeanModel!=null){
            tvAccount.setText(dataBeanModel.getUser_info().getUser_id()+"");
            // A missing or empty mobile shows the not-bound label: null and "" both display 暂未绑定,
            // and any other value is shown as is.
            tvPhone.setText(dataBeanModel.getUser_info().getMobile()==null||dataBeanModel.getUser_info().getMobile().equals("")?"暂未绑定":dataBeanModel.getUser_info().getMobile());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeData();

    }

    /**
     * Reading from the cache rather than dataBeanModel is what makes a nickname saved by
     * SetNameActivity, or an avatar saved by getChangeHeaderData, show up when this screen
     * resumes.
     */
    private void resumeData() {
        if(dyouVideoCache!=null) {
            tvNickname.setText(dyouVideoCache.getNickName());
            PicassoHelper.getInstance().setAvatar(this, dyouVideoCache.getNickAvatar(), ivHeadset);
        }
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        ivHeadset.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvNickname.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_headset:
                rootApply();
                break;
            case R.id.tv_nickname:
                // SetNameActivity saves the new nickname to the cache and finishes; the label here
                // updates in onResume, not at this point.
                intent.setClass(this,SetNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                // Reads the cache, not dataBeanModel, so the bind screen opens only when the
                // cached mobile is empty, whatever the label says.
                if(dyouVideoCache.getMobile()==null||dyouVideoCache.getMobile().equals("")){
                    intent.setClass(this,BundleActivity.class);
                    intent.putExtra("str","me");
                    startActivity(intent);
                }

                break;
        }
    }
    private void rootApply(){
        // Both permissions must be granted before the dialog opens. onDenied only shows a toast,
        // so the user has to tap the avatar again after enabling them.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                showHeadportraitDialog();
            }
            @Override
            public void onDenied(String permission) {
                Toast.makeText(MySettActivity.this,"没有使用相机和相册的权限，请在权限管理中开启!",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showHeadportraitDialog() {
        new ActionSheetDialog(this).builder()
                .onClickSheetItem(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onPicturesClick() {
                        // camera and gallery share request code 188
                        PictureSelector.create(MySettActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                    @Override
                    public void onVideoClick() {

                    }

                    @Override
                    public void onCameraVideoClick() {

                    }

                    @Override
                    public void onAlbumClick() {
                        // The gallery is limited to exactly one image. MULTIPLE mode with a
                        // minimum and maximum of 1 still returns a list, which takeSuccess reads
                        // at index 0.
                        PictureSelector.create(MySettActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);


                    }
                }).dialogshow();
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK with data and the CHOOSE_REQUEST code reaches the presenter; cancelled
        // picks change nothing.
        if(resultCode== RESULT_OK) {
            if (intent != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(intent);
                if(requestCode==PictureConfig.CHOOSE_REQUEST){
                    pictureSelectorPresenter.setPhotoSelector(localMedias);
                }

            }
        }

    }
    @Override
    public void takeSuccess(List<LocalMedia> localMedias) {
        // Uploads the first selected file under the app/avatar path. This relies on the list
        // holding at least one item, which a camera capture and the gallery minimum of one
        // provide; an empty list would throw IndexOutOfBoundsException.
        AliyunUtils.getInstance(AppManager.getInstance(this).getContext()).setPushPathName("app/avatar").upFile(localMedias.get(0).getPath()).AliyunUploadCal(new AliyunUtils.AliyunUploadCallback() {
            @Override
            public void onSuccess(String objectKey) {
                // The URL is the public base URL joined with the object key. The server update
                // goes through the handler, which was created on the main thread, so it runs on
                // the main looper whatever thread this callback uses.
                imagePath=AliyunUtils.getPublicUrl(MySettActivity.this)+objectKey;
                handler.sendEmptyMessage(0x3e8);
                // The selector's cache files are cleared only after a successful upload. On
                // failure, imagePath keeps its earlier value and the avatar stays unchanged.
                PictureFileUtils.deleteCacheDirFile(MySettActivity.this);
            }
            @Override
            public void onFailure() {
                Log.i("111","-----Exception-----");
            }
        });
    }
    @Override
    public void takeVideoSuccess(String filevideo) {

    }
    // sends the uploaded avatar URL to the server
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code is not checked, so any message sent to this handler starts the
            // update whenever imagePath is set.
            if(imagePath!=null){
            mineHeaderPresenter.putHeaderImage(imagePath);
            }
        }
    };

    @Override
    public void getChangeHeaderData(UserDataBean dataBean) {
        Log.i("111","-----dataBean----------"+dataBean.getAvatar_uri());
        // Shows and caches the URI the server returned, not the local path, so MeFragment and this
        // screen load the same avatar on their next resume.
        PicassoHelper.getInstance().setAvatar(this, dataBean.getAvatar_uri(),ivHeadset);
        dyouVideoCache.saveNickAvatar(dataBean.getAvatar_uri());
    }
}
