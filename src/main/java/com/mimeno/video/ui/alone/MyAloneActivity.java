/*
 * Shows a user's profile and lets the viewer choose a photo to upload as the profile background.
 * onCreate binds the views, reads the user id and asks AlonePresenter for the profile. The
 * presenter answers through getAloneData, which fills the header and builds three tab pages from
 * the same model. Tapping the background checks permissions and then shows an action sheet that
 * opens the camera or gallery with CHOOSE_REQUEST. onActivityResult passes the selection to
 * PictureSelectorPresenter, whose listener is this activity, and takeSuccess uploads the first
 * item and shows it in the background view.
 */
package com.mimeno.video.ui.alone;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.AloneDataBeanModel;
import com.mimeno.video.ui.dialog.ActionSheetDialog;
import com.mimeno.video.ui.discuss.PictureSelectorListener;
import com.mimeno.video.ui.discuss.PictureSelectorPresenter;
import com.mimeno.video.ui.mine.FollowActivity;
import com.mimeno.video.ui.mine.MySettActivity;
import com.mimeno.video.utils.AliyunUtils;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.NoDoubleClickUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for the user id in the "userId" extra. The header and the three tabs stay empty
 * until the presenter calls getAloneData with data.
 */
public class MyAloneActivity extends BaseActivity implements AloneListener,PictureSelectorListener, View.OnClickListener {

    private ImageView ivBack;
    private View alBack;
    private TextView tvName,tvUserId,tvUserFollow,tvUserFans,tvFollow;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CircleImageView circleImageView;
    private AlonePresenter alonePresenter;
    /**
     * Raw "userId" extra, passed unchanged to the presenter and to the follow and fans screens.
     */
    private String userId;
    /**
     * Created only in the grant path of rootApply, and replaced with a new instance on every
     * grant.
     */
    private PictureSelectorPresenter pictureSelectorPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alone);
        ivBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        alBack = findViewById(R.id.al_back);

        tvName = findViewById(R.id.tv_name);
        tvUserId = findViewById(R.id.tv_userId);
        tvUserFollow = findViewById(R.id.tv_user_follow);
        tvUserFans = findViewById(R.id.tv_alone_fance);
        tvFollow = findViewById(R.id.tv_follow);
        circleImageView = findViewById(R.id.iv_headset);
        userId = getIntent().getStringExtra("userId");
        alonePresenter = new AlonePresenter(this,this);
        alonePresenter.getPrivateGallery(userId);
        // Hidden here and not made visible again anywhere in this class.
        tvFollow.setVisibility(View.INVISIBLE);
        setListener();
    }
    /**
     * Only these four views use this activity as their click handler; the avatar gets its own
     * listener later in initTabLayout, once data exists.
     */
    private  void setListener(){
        ivBack.setOnClickListener(this);
        alBack.setOnClickListener(this);
        tvUserFollow.setOnClickListener(this);
        tvUserFans.setOnClickListener(this);
    }
    /**
     * Runs on each getAloneData call, and each call builds a new adapter and three new fragments
     * from the model.
     */
    private void initTabLayout(AloneDataBeanModel dataBeanModel){
        PicassoHelper.getInstance().setAvatar(this,dataBeanModel.getUser_info().getAvatar_uri(),circleImageView);
        tvUserId.setText("UUID:"+dataBeanModel.getUser_info().getUser_id());
        tvName.setText(dataBeanModel.getUser_info().getNickname());
        tvUserFollow.setText(dataBeanModel.getUser_info().getFollow_num()+"关注");
        tvUserFans.setText(dataBeanModel.getUser_info().getFans_num()+"粉丝");
        ArrayList<Fragment> list = new ArrayList<>();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The page order (gallery list, image list, bookmark list) must match the titles set by
        // tab index 0, 1 and 2 below.
        list.add(AloneGeneralListFragment.newInstance(dataBeanModel.getGallery_list()));
        list.add(PhotoListFragment.newInstance(dataBeanModel.getImage_list()));
        list.add(PublicCollectionFragment.newInstance(dataBeanModel.getBookmark_list()));
        adapter.setFragments(list);
        mViewPager.setCurrentItem(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Titles are applied by index after this last setupWithViewPager call, so they land on the
        // tabs bound to the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("动态");
        mTabLayout.getTabAt(1).setText("相薄");
        mTabLayout.getTabAt(2).setText("收藏");
        // Opens on the second page, the image list.
        mViewPager.setCurrentItem(1);
        // The avatar becomes clickable only here, so taps made before profile data arrives do
        // nothing.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Bundle bundle1 = new Bundle();
                    Intent intent = new Intent(MyAloneActivity.this, MySettActivity.class);
                    // The whole model goes to the settings screen as a Serializable extra under
                    // "dateBeanModel", and this activity then finishes, so going back from
                    // settings does not return here.
                    bundle1.putSerializable("dateBeanModel", dataBeanModel);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void getAloneData(AloneDataBeanModel dataBeanModel) {
        initTabLayout(dataBeanModel);
    }

    /**
     * Asks for camera and storage write access together. Only the grant path creates the picture
     * presenter and opens the sheet; denial just shows a toast and leaves any earlier presenter as
     * it was.
     */
    private void rootApply() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                pictureSelectorPresenter = new PictureSelectorPresenter(MyAloneActivity.this,MyAloneActivity.this);
                showHeadportraitDialog();

            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(MyAloneActivity.this, "没有使用相机和相册的权限，请在权限管理中开启!", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Both picture items use CHOOSE_REQUEST, so onActivityResult treats camera and gallery results
     * the same way; the two video items do nothing.
     */
    private void showHeadportraitDialog(){
        new ActionSheetDialog(this).setItemGone(true).builder().onClickSheetItem(new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onPicturesClick() {
                PictureSelector.create(MyAloneActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);

            }

            @Override
            public void onAlbumClick() {
                // A minimum and maximum of 1 allow exactly one image even in MULTIPLE mode, which
                // fits takeSuccess reading only index 0.
                PictureSelector.create(MyAloneActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(6)    // 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onCameraVideoClick() {

            }

            @Override
            public void onVideoClick() {

            }
        }).dialogshow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results are read, so a cancelled picker changes nothing.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                // Relies on pictureSelectorPresenter having been set in the grant path of
                // rootApply.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    pictureSelectorPresenter.setPhotoSelector(selectList);
                    break;
            }
        }
    }

    @Override
    public void takeSuccess(List<LocalMedia> selectList) {
        // Only the first item is uploaded, under the "app/gallery" path name; the list must hold
        // at least one item or get(0) throws.
        AliOssRequest(selectList.get(0).getPath(),"app/gallery");
    }

    @Override
    public void takeVideoSuccess(String path) {

    }

    /**
     * Sets the path name, file and callback in a chain on the AliyunUtils instance built from the
     * app context; onSuccess or onFailure then reports the upload's outcome.
     */
    public void AliOssRequest(String filePath, final String pathName) {
        AliyunUtils.getInstance(AppManager.getInstance(this).getContext()).setPushPathName(pathName)
                .upFile(filePath).AliyunUploadCal(new AliyunUtils.AliyunUploadCallback() {
            @Override
            public void onSuccess(String key) {
                // The public address is the setting's prefix plus the object key returned by the uploader.
                String fileUrl = AliyunUtils.getPublicUrl(MyAloneActivity.this) + key;
                Log.i("111","-----fileUrl-----"+fileUrl);
                // Draws the uploaded image into the background view from its public address.
                PicassoHelper.getInstance().setViewImage(MyAloneActivity.this,fileUrl,alBack);

            }
            @Override
            public void onFailure() {
                // Failure is only logged, and the background keeps its previous image.
                Log.i("111","-----Exception-----");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click, but only the fans and follow cases use it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            // 点击背景：选图并上传为背景图
            case R.id.al_back:
                rootApply();
                break;
            // The fans and follow screens both get the same userId this screen was opened with.
            case R.id.tv_alone_fance:
                intent.setClass(this, FansActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
            case R.id.tv_user_follow:
                intent.setClass(this, FollowActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
        }
    }
}
