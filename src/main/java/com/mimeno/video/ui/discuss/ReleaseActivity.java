/*
 * Composes and posts a discussion entry made of text, an optional topic title and either up to six
 * images or one video. Media picked through PictureSelector returns in onActivityResult and goes
 * to the selector presenter; its listener callbacks refill the image grid or show the video panel,
 * then start an upload to Aliyun OSS whose callbacks collect public URLs into pathList or
 * videoList. setRelease posts through DiscussPresenter only after those URLs have arrived, and
 * getReleaseList then closes the screen. A global layout listener, attached between onResume and
 * onPause, detects the soft keyboard from the visible window frame and keeps a tool strip popup
 * above it.
 */
package com.mimeno.video.ui.discuss;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.mimeno.video.R;
import com.mimeno.video.adapter.ReleaseImageAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.dialog.ActionSheetDialog;
import com.mimeno.video.utils.AliyunUtils;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.widget.GridDividerItemDecoration;
import com.ksyun.media.player.misc.KSYProbeMediaInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseActivity implements TextWatcher, ReleaseImageAdapter.addClickListener,
        View.OnClickListener, DiscussListener, PictureSelectorListener {

    /**
     * pathType takes one of these two values once a pick returns, and setRelease uses it to choose
     * which URL list to post.
     */
    private static String IMAGE_PATH_TYPE = "image";
    private static String VIDEO_PATH_TYPE = "video";
    private View mContainer;
    private EditText mEditText;
    private RecyclerView recycler;
    private ImageView keyboardAlbum, keyboardFollow, keyboardTopic, keyboardRelease;
    private PopupWindow mSoftKeyboardTopPopupWindow;
    private TextView tvRelease, tvMsg;//提交
    private ImageView ivBack, ivDelete, ivVideo;
    private RelativeLayout relaVideo;
    private ReleaseImageAdapter imageAdapter;
    private String strTopic;
    /**
     * Null until the first pick returns; onActivityResult sets it before calling the presenter
     * because takeSuccess and takeVideoSuccess compare against it.
     */
    private String pathType;
    private Bitmap videoThumbnail;//视频第一帧

    /**
     * Set back to true only by closePopupWindow; updateKeyboardTopViewTips only ever sets it to
     * false.
     */
    private boolean mInputViewIsNull = true;
    private boolean mIsSoftKeyBoardShowing = false;
    /**
     * Local paths of the picked images, followed by the literal "add" entry while fewer than six
     * are held; the adapter displays this list, and the upload and posting code filter or count
     * that entry out.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Public URL of the uploaded video; cleared when a new video is picked or the video is
     * deleted.
     */
    private List<String> videoList = new ArrayList<>();
    private DiscussPresenter discussPresenter;
    /**
     * Shared by both release buttons, so the two-second throttle in onClick applies across them.
     */
    private long lastClickTime = 0;
    /**
     * Assigned only when a topic comes back from TopicActivity; setRelease checks whether it is
     * empty to choose how the title is derived.
     */
    private SpannableString spanString;
    private PictureSelectorPresenter pictureSelectorPresenter;
    /**
     * A single instance so that onPause removes exactly the listener onResume added.
     */
    private KeyboardOnGlobalChangeListener keyboardListener = new KeyboardOnGlobalChangeListener();

    /**
     * Uploaded image URLs of the current pick, appended by the upload callback in the order the
     * images were picked.
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initviews();
    }

    private void initviews() {
        pictureSelectorPresenter = new PictureSelectorPresenter(ReleaseActivity.this, this);
        mContainer = findViewById(R.id.container);
        mEditText = findViewById(R.id.edit_view);
        recycler = findViewById(R.id.recycler);
        tvRelease = findViewById(R.id.tv_release);
        ivBack = findViewById(R.id.iv_back);
        relaVideo = findViewById(R.id.rela_video);
        ivVideo = findViewById(R.id.iv_video);
        ivDelete = findViewById(R.id.iv_delete);
        tvMsg = findViewById(R.id.tv_msg);

        mEditText.addTextChangedListener(this);
        initBottom();
        // Title passed in by the launching screen; when present it is written into the box as
        // "#topic#", coloured over its whole length, with the cursor placed at the end.
        strTopic = getIntent().getStringExtra("strTopic");
        // The value "com.mimeno.video" is treated the same as having no topic.
        if (strTopic != null && !strTopic.equals("com.mimeno.video")) {
            String str = "#" + strTopic + "#";
            SpannableString spanString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color5091));
            spanString.setSpan(span, str.indexOf("#"), str.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mEditText.setText(spanString);
            mEditText.setSelection(mEditText.getText().length());
        }
        // Three-column grid; the list starts with just the "add" entry so the add tile shows
        // before anything is picked.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler.addItemDecoration(new GridDividerItemDecoration(this, 10, false));
        recycler.setLayoutManager(layoutManager);
        imageAdapter = new ReleaseImageAdapter(this);
        imageList.add("add");
        imageAdapter.setData(imageList);
        recycler.setAdapter(imageAdapter);
        discussPresenter = new DiscussPresenter(this, this);
        setListener();
        // The gallery opens at once for one to six images under CHOOSE_REQUEST, so the result
        // arrives in onActivityResult like a pick made later from the action sheet.
        PictureSelector.create(ReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onResume() {
        // Registered in onResume so keyboard detection runs on every layout pass of the decor
        // view. It is removed again in onPause.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume so no layout callbacks reach a paused activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onPause();
    }


    private void setListener() {
        imageAdapter.ItemListener(this);
        tvRelease.setOnClickListener(this);
    }

    /**
     * Binds the tool icons in the activity layout; showKeyboardTopPopupWindow later points the
     * same fields at the popup's copies, while these views keep their click listeners.
     */
    private void initBottom() {
        keyboardAlbum = findViewById(R.id.keyboard_album);
        keyboardFollow = findViewById(R.id.keyboard_follow);
        keyboardTopic = findViewById(R.id.keyboard_topic);
        keyboardRelease = findViewById(R.id.keyboard_release);
        keyboardAlbum.setOnClickListener(this);
        keyboardFollow.setOnClickListener(this);
        keyboardTopic.setOnClickListener(this);
        keyboardRelease.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes whether the box is now empty, on every edit.
        updateKeyboardTopViewTips(TextUtils.isEmpty(s.toString()));
    }

    /**
     * 显示键盘顶部的PopupWindow
     */
    private void showKeyboardTopPopupWindow(int width, int height) {
        // While the popup is already up only its position is moved, so repeated layout passes do
        // not inflate new popups.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(width, height);
            return;
        }
        final View contentView = getLayoutInflater().inflate(R.layout.soft_keyboard_top_tool_view, null);
        keyboardAlbum = contentView.findViewById(R.id.keyboard_album);
        keyboardFollow = contentView.findViewById(R.id.keyboard_follow);
        keyboardTopic = contentView.findViewById(R.id.keyboard_topic);
        keyboardRelease = contentView.findViewById(R.id.keyboard_release);
        keyboardAlbum.setOnClickListener(this);
        keyboardFollow.setOnClickListener(this);
        keyboardTopic.setOnClickListener(this);
        keyboardRelease.setOnClickListener(this);
        // Non-focusable with INPUT_METHOD_NEEDED so the EditText keeps input focus and the popup
        // can sit alongside the keyboard; Gravity.BOTTOM makes the y offset count up from the
        // bottom of the window.
        mSoftKeyboardTopPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mSoftKeyboardTopPopupWindow.showAtLocation(mContainer, Gravity.BOTTOM, width, height);
        updateKeyboardTopViewTips(TextUtils.isEmpty(mEditText.getText()));
    }

    /**
     * 更新PopupWindow的网宽高位置
     *
     * @param width
     * @param height
     */
    private void updateKeyboardTopPopupWindow(int width, int height) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            // Moves the popup to the new offset while keeping its current width and height.
            mSoftKeyboardTopPopupWindow.update(width, height, mSoftKeyboardTopPopupWindow.getWidth(),
                    mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    /**
     * 关闭PopupWindow
     */
    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            // Dropping the reference makes the next keyboard appearance inflate a fresh popup.
            mSoftKeyboardTopPopupWindow = null;
            mInputViewIsNull = true;
        }
    }

    /**
     * 输入框是否为空的状态改变时清除空标记
     * @param isInputViewEmpty
     */
    private void updateKeyboardTopViewTips(boolean isInputViewEmpty) {
        // Returns when the flag already matches; otherwise the flag becomes false whichever way
        // the text changed, e.g. flag true and text non-empty gives false, and flag false stays
        // false.
        if (mInputViewIsNull == isInputViewEmpty) {
            return;
        }
        mInputViewIsNull = false;
    }

    // 根据可视区域的大小判断键盘是否弹起
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Both sizes come from the default display, so they are the full screen rather than the
         * window's visible area.
         */
        private int getScreenHeight() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        private int getScreenWidth() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            final View decorView = getWindow().getDecorView(); // 获得最顶层的一个视图
            decorView.getWindowVisibleDisplayFrame(r);

            final int height = getScreenHeight();
            // Screen height minus the bottom of the visible frame is the space the keyboard
            // covers; for example a 1920 px screen with a visible bottom of 1100 gives 820.
            final int diff = height - r.bottom;
            // 记录上次的状态
            boolean keyboardWasShowing = mIsSoftKeyBoardShowing;
            // With 1920 px the threshold is 384, so the 820 above counts as showing and the popup
            // goes to x = half the screen width, 820 px up from the bottom.
            if (Math.abs(diff) > height / 5) {
                mIsSoftKeyBoardShowing = true; // 超过屏幕五分之一则表示弹出了输入法
                showKeyboardTopPopupWindow(getScreenWidth() / 2, diff);
            } else {
                // The popup is closed only on the change from showing to hidden, not on every
                // layout pass without a keyboard.
                if (keyboardWasShowing) {
                    closePopupWindow();
                }
                mIsSoftKeyBoardShowing = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.keyboard_album:
                rootApply();
                break;
            case R.id.keyboard_topic:
                Intent intent = new Intent(this, TopicActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.keyboard_release:
                // A press more than 2000 ms after the last accepted one posts; a rejected press
                // leaves lastClickTime alone, so clicks at 0 ms, 1500 ms and 2100 ms give post,
                // toast, post.
                if (currentTimeMillis - lastClickTime > 2000) {
                    lastClickTime = currentTimeMillis;
                    setRelease();
                } else {
                    Toast.makeText(this, "您手速太快啦~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_release:
                if (currentTimeMillis - lastClickTime > 2000) {
                    lastClickTime = currentTimeMillis;
                    setRelease();
                } else {
                    Toast.makeText(this, "您手速太快啦~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Drops the uploaded URL and the picker's cache files and switches the panel back
                // to the image grid; pathType is left as it was.
                videoList.clear();
                PictureFileUtils.deleteCacheDirFile(this);
                relaVideo.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 发布评论-返回结果
     *
     * @param releaseDataBeanModel
     */
    @Override
    public void getReleaseList(ReleaseDataBeanModel releaseDataBeanModel) {
        // Called by DiscussPresenter with the post result; the screen just closes.
        finish();
    }

    @Override
    public void setDiscussList(List<GalleryListBean> list) {

    }

    /**
     * 选择图片
     *
     * @param selectList
     */
    @Override
    public void takeSuccess(List<LocalMedia> selectList) {
        // Only acts while the last pick was images.
        if (pathType.equals(IMAGE_PATH_TYPE)) {
            imageList.clear();
            // 新的列表：上一次选择还没传完的图片不会再加进来
            pathList = new ArrayList<>();
            for (LocalMedia bean : selectList) {
                imageList.add(bean.getPath());
            }
            // Six picks leave no room, so the "add" entry is omitted and the grid shows six
            // images.
            if (imageList.size() < 6) {
                imageList.add("add");
            }
            imageAdapter.setData(imageList);
            recycler.setAdapter(imageAdapter);
            // Message 100 makes the handler upload imageList without the "add" entry.
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * 选择视频
     *
     * @param path
     */
    @Override
    public void takeVideoSuccess(String path) {
        if (pathType.equals(VIDEO_PATH_TYPE)) {
            videoList.clear();
            KSYProbeMediaInfo ksyProbeMediaInfo = new KSYProbeMediaInfo();
            // Thumbnail of the first frame at time 0, shown in ivVideo by onActivityResult.
            videoThumbnail = ksyProbeMediaInfo.getVideoThumbnailAtTime(path, 0, 0, 0);
            // Upload starts immediately; setRelease waits for its success callback.
            AliOssVideoRequest(path, "app/video");
        }
    }

    /**
     * 删除图片
     *
     * @param images
     * @param position
     */
    @Override
    public void deleteListener(List<String> images, int position) {
        // images and pathList are both indexed by grid position, so removing the same index keeps
        // them aligned when URLs arrived in pick order; for example, with two URLs and position 3,
        // only the image entry is removed.
        images.remove(position);
        Log.i("111", "-size------" + pathList.size() + "-----postion--------" + position);
        if (pathList.size() > position) {
            pathList.remove(position);
        }
        imageList = images;
        // When the list is emptied, or it had six images and so no "add" placeholder, the
        // placeholder is restored so more images can be picked.
        if (images.size() == 0) {
            imageList.clear();
            pathList.clear();
            images.add("add");
        } else if (!images.contains("add")) {
            images.add("add");
        }
        imageAdapter.notifyDataSetChanged();
        // Clears the picker's cache directory after every deletion.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    /**
     * 发布评论
     */
    private void setRelease() {
        String content = mEditText.getText().toString().trim();
        String title = "";
        // When the text carries a topic, the title is the text between the first and last '#'. For
        // example, "#cats# hi" gives "cats". Without a '#' pair the title stays empty.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(spanString)) {
            // This branch needs spanString empty while the enclosing test needs it non-empty, so
            // with a picked topic the title always comes from the '#' pair.
            if (strTopic != null && !strTopic.equals("com.mimeno.video") && TextUtils.isEmpty(spanString)) {
                title = strTopic;
            } else if (content.indexOf("#") < content.lastIndexOf("#")) {
                title = content.substring(content.indexOf("#") + 1, content.lastIndexOf("#"));
            }
        } else {
            if (strTopic != null && !strTopic.equals("com.mimeno.video")) {
                title = strTopic;
            }
        }
        String resourceName;
        // Empty text shows the prompt toast even when media is attached; a null pathType (nothing
        // picked yet) shows it too.
        if (content.length() > 0 && pathType != null) {
            if (IMAGE_PATH_TYPE.equals(pathType)) {
                resourceName = IMAGE_PATH_TYPE;
                // Posts once every picked image has its URL.
                if (pathList.size() > 0 && pathList.size() == imageList.size() - (imageList.contains("add") ? 1 : 0)) {
                    discussPresenter.addTopicDiscussData(resourceName, content, title, pathList);
                } else {
                    Toast.makeText(this, "等待图片上传完成", Toast.LENGTH_SHORT).show();
                }
            } else if (VIDEO_PATH_TYPE.equals(pathType)) {
                resourceName = "media";
                // Compares the label text that the video upload's success callback sets, as well
                // as requiring a URL in videoList.
                if (videoList.size() > 0 && tvMsg.getText().toString().equals("上传完成")) {
                    discussPresenter.addTopicDiscussData(resourceName, content, title, videoList);
                } else {
                    Toast.makeText(this, "等待视频上传完成", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(this, "请输入想要发布的內容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取权限
     */
    private void rootApply() {
        // Both camera and storage permission are requested together; the action sheet only opens
        // from onGranted.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        showHeadportraitDialog();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(ReleaseActivity.this, "没有使用相机和相册的权限，请在权限管理中开启!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The image choices return under CHOOSE_REQUEST and the video choices under request code 2,
     * which is how onActivityResult tells them apart.
     */
    private void showHeadportraitDialog() {
        new ActionSheetDialog(ReleaseActivity.this)
                .builder()
                .onClickSheetItem(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onPicturesClick() {
                        PictureSelector.create(ReleaseActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onAlbumClick() {
                        PictureSelector.create(ReleaseActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(6)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onCameraVideoClick() {
                        PictureSelector.create(ReleaseActivity.this)
                                .openCamera(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .videoMaxSecond(60)
                                .previewVideo(true)//开启录像预览
                                .videoQuality(1)//清晰度
                                .compress(true)//是否压缩
                                .recordVideoSecond(30)//录制的时间
                                .forResult(2);
                    }

                    @Override
                    public void onVideoClick() {
                        PictureSelector.create(ReleaseActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .videoMaxSecond(60)
                                .recordVideoSecond(60)
                                .forResult(2);
                    }
                }).dialogshow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A topic pick is recognised by request code alone, whatever the result code; a null
        // intent (TopicActivity closed by tv_clean) leaves the text unchanged.
        if (requestCode == 1001) {
            if (data != null) {
                String extras = data.getStringExtra("title");
                // The returned title is coloured over its whole length and appended at the end of
                // the existing text, not at the cursor.
                spanString = new SpannableString(extras);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color5091));
                spanString.setSpan(span, 0, extras.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mEditText.append(spanString);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    pathType = IMAGE_PATH_TYPE;
                    recycler.setVisibility(View.VISIBLE);
                    relaVideo.setVisibility(View.GONE);
                    pictureSelectorPresenter.setPhotoSelector(selectList);
                    break;
                case 2:
                    // Video requests allow one selection, so only the first item is read.
                    LocalMedia localMedia = selectList.get(0);
                    pathType = VIDEO_PATH_TYPE;
                    pictureSelectorPresenter.setVideoSelector(localMedia.getPath());
                    recycler.setVisibility(View.GONE);
                    relaVideo.setVisibility(View.VISIBLE);
                    // Shows whatever videoThumbnail holds at this point; takeVideoSuccess is where
                    // it is assigned.
                    ivVideo.setImageBitmap(videoThumbnail);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void addListener(int position) {
        // The add tile in the grid opens the same permission check and action sheet as the album
        // icon.
        rootApply();
    }

    /**
     * The callback runs once per uploaded file, in file order. Each success adds its URL to the
     * pathList of this pick, unless the image was deleted meanwhile, and clears the picker cache.
     */
    public void AliOssRequest(final List<String> paths, String method) {
        // Captured when the upload starts, so results land in the list of the pick that started
        // them even if takeSuccess later replaces pathList.
        final List<String> urls = pathList;
        // Index into paths, advanced once per callback on success or failure so it tracks the file
        // in flight; with paths [a, b, c] and b deleted mid-upload, a's and c's URLs are kept and
        // b's is dropped.
        final int[] next = {0};
        AliyunUtils.getInstance(AppManager.getInstance(this).getContext())
                .setPushPathName(method)//设置上传文件的相关信息
                .upFile(paths)//设置上传多张文件
                .AliyunUploadCal(new AliyunUtils.AliyunUploadCallback() {
                    @Override
                    public void onSuccess(String picUrl) {
                        Log.i("111", "-----images-------" + AliyunUtils.getPublicUrl(ReleaseActivity.this) + picUrl);
                        // 上传途中被删掉的图片不要
                        if (imageList.contains(paths.get(next[0]++))) {
                            urls.add(AliyunUtils.getPublicUrl(ReleaseActivity.this) + picUrl);
                        }
                        PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this);

                    }

                    @Override
                    public void onFailure() {
                        // A failed file still advances the index, so the next success is matched
                        // to its own path.
                        next[0]++;
                        Toast.makeText(ReleaseActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void AliOssVideoRequest(String paths, String method) {
        AliyunUtils.getInstance(AppManager.getInstance(this).getContext())
                .setPushPathName(method)//设置上传文件的相关信息
                .upFile(paths)//设置上传的视频文件
                .AliyunUploadCal(new AliyunUtils.AliyunUploadCallback() {
                    @Override
                    public void onSuccess(String picUrl) {
                        Log.i("111", "-----images-------" + AliyunUtils.getPublicUrl(ReleaseActivity.this) + picUrl);
                        videoList.add(AliyunUtils.getPublicUrl(ReleaseActivity.this) + picUrl);
                        // This text is what setRelease checks before posting the video.
                        tvMsg.setText("上传完成");
                        PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(ReleaseActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity,
     * the main thread; message 100 is handled after takeSuccess returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // A copy with the "add" entry removed, so that entry is never uploaded and
                    // later edits to imageList do not change the upload's list.
                    List<String> paths = new ArrayList<>(imageList);
                    paths.remove("add");
                    AliOssRequest(paths, "app/gallery");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_UNKNOWN is intercepted; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
