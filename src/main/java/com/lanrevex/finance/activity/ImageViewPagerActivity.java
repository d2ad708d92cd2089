/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching Intent, and
 * saves the current page's image to the device's media store. initPager builds one
 * BigPictureFragment per URL, serves them through ImagePagerAdapter, and keeps the "n/total"
 * indicator in step with the selected page. A save starts either from the save handler or from a
 * DownPicEvent sent after the download dialog that a sticky String event opened. Both paths go
 * through downloadPicWithPermission, which checks storage permission before it starts a
 * DownloadPicTask. Per-page flags block a second download of the same page while one runs, and the
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.job.DownPicEvent;
import com.lanrevex.finance.fragment.BigPictureFragment;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.FileUtils;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.PromptDialog;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.DownPicDialog;
import com.lanrevex.finance.view.PhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ImageViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener , EasyPermissions.PermissionCallbacks {
    private static final String TAG = ImageViewPagerActivity.class.getSimpleName();

    private final static int RC_READ_EXTERNAL_STORAGE_PERM = 123;
    PromptDialog permissionDialog;
    private final String[] storagePermissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE};

    @Bind(R.id.vp_pics)
    PhotoViewPager mVpPics;

    @Bind(R.id.tv_indicator)
    TextView tv_indicator;

    @Bind(R.id.tv_indicator1)
    TextView tv_indicator1;

    @Bind(R.id.iv_save)
    ImageView tv_save;

    private int currentPosition;

    /**
     * Replaced in initPager by the Intent's list, which must be present under the key
     * "mImageUrls". Indexes here line up with fragments and downloadingFlags.
     */
    private List<String> imageUrls = new ArrayList<>();

    private List<BigPictureFragment> fragments = new ArrayList<>();

    // page index -> whether a download of that page is running
    private Map<Integer, Boolean> downloadingFlags = new HashMap<>();

    /**
     * Created by onStringEvent when the dialog message arrives, and dismissed in onEvent before
     * the download starts.
     */
    DownPicDialog downPicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        // Views must be bound before initPager, because initPager uses mVpPics and the indicator
        // TextViews.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this); //注册

        initPager();
    }

    public void initPager() {
        String key = "mImageUrls";
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra(key);
        // If no position is passed, the gallery opens on the first image.
        currentPosition = intent.getIntExtra("position", 0);

        for (int i = 0; i < imageUrls.size(); ++i) {
            String imgUrl = imageUrls.get(i);
            BigPictureFragment fragment = new BigPictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", imgUrl);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            // Each page starts with a false flag, so the lookup in downloadCurrentPic finds a
            // value for every valid index.
            downloadingFlags.put(i, false);
        }

        mVpPics.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        mVpPics.addOnPageChangeListener(this);
        mVpPics.setCurrentItem(currentPosition);
        // Called directly because the page listener is only attached just above and may not fire
        // for the start page.
        updateIndicator(currentPosition);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
        updateIndicator(currentPosition);
    }

    private void updateIndicator(int newPosition) {
        // Shows the 1-based page number. For example, index 2 of 5 URLs shows "3" next to "/5".
        tv_indicator.setText(newPosition + 1 + "");
        tv_indicator1.setText("/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Takes a View so it can act as a click handler. The view itself is ignored.
     */
    public void savePic(View view) {
        downloadPicWithPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownPicEvent event) {
        LogUtil.debug("下载图片"+event.msg);
        // The dialog is closed before the permission check, which may show a prompt of its own.
        downPicDialog.dismiss();
        downloadPicWithPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStringEvent(String msg) {
        if("BIG_PICTURE_DOWNLOAD_DIALOG".equals(msg)){
            FragmentManager fm = this.getSupportFragmentManager();
            downPicDialog = new DownPicDialog();
            downPicDialog.show(fm, "share_dialog");
        }
    }

    private void downloadCurrentPic() {
        String imageUrl = imageUrls.get(currentPosition);

        // A page that already has a running task is skipped, so repeated taps start one download,
        // not several.
        if(!downloadingFlags.get(currentPosition)) {
            downloadingFlags.put(currentPosition, true);
            new DownloadPicTask(currentPosition).execute(imageUrl);
        }
    }

    /**
     * Downloads one image on a background thread and copies it into the app's picture directory.
     * pageIndex is fixed at creation, so the flag that gets cleared belongs to the page that
     * started the task, even if the user has swiped away since.
     */
    class DownloadPicTask extends AsyncTask<String, Integer, Void> {
        private int pageIndex;

        /**
         * Set on the background thread in downloadPic and read in onDownloadFinished, which
         * AsyncTask runs on the main thread after the background work.
         */
        private boolean failed;

        public DownloadPicTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            return downloadPic(arg0);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onProgress(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            onDownloadFinished(result);
        }

        protected Void downloadPic(String... arg0) {
            String sourceUrl = arg0[0];
            try {
                // Target.SIZE_ORIGINAL keeps the original image size
                File sourceFile  = Glide.with(ImageViewPagerActivity.this).load(sourceUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                String ext = FileUtils.getExtension(sourceFile.getAbsolutePath());
                // The name is the current time in milliseconds followed by whatever
                // FileUtils.getExtension returns for the cached file, so two saves in the same
                // millisecond would get the same name.
                String copyFileName = System.currentTimeMillis() + ext;

                File destFile = new File(FileUtils.getDirectory(""), copyFileName);
                FileUtils.copyFile(sourceFile, destFile);

                // Asks the media scanner to index the new file, so it appears in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(destFile)));
            } catch (Exception ex) {
                // Any exception from Glide, the copy or the broadcast ends up here, and the only
                // effect is that no success toast is shown.
                failed = true;
                return null;
            }

            return null;
        }

        protected void onProgress(Integer... values) {
        }

        protected void onDownloadFinished(Void result) {
            // The flag is cleared whether or not the save worked, so the page can be saved again.
            downloadingFlags.put(pageIndex, false);
            if (!failed) {
                new CenterToast(ImageViewPagerActivity.this, R.drawable.success, "已保存至相册").show();
            }
        }
    }



    @AfterPermissionGranted(RC_READ_EXTERNAL_STORAGE_PERM)
    private void downloadPicWithPermission() {
        if (hasStoragePermission()) {
            downloadCurrentPic();
        } else {
            LogUtil.errorWithTag("TAG", "hasCameraPermission false RC_CAMERA_PERM 没有权限 请求权限");
            if (SecurityPrefs.getInstance().isReadStorageGranted()) { //判断是否拒绝了 同意权限 之后去授权
                showPermissionDialog(this);
            } else {
                // The flag is set before the first system request, so a true value on later calls
                // means the request has already been made once.
                SecurityPrefs.getInstance().setReadStorageGranted(true);
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_external_storage), RC_READ_EXTERNAL_STORAGE_PERM,
                        storagePermissions);
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        LogUtil.debugWithTag(TAG, "onPermissionsGranted:" + i + ":" + list.size());
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        LogUtil.debugWithTag(TAG, "onPermissionsDenied:" + i + ":" + list.size());
        LogUtil.debugWithTag(TAG, "onPermissionsDenied:EasyPermissions.somePermissionPermanentlyDenied(this, perms) == " + EasyPermissions.somePermissionPermanentlyDenied(this, list));
        // Every denial, permanent or not, shows the dialog that leads to the app's settings.
        showPermissionDialog(this);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, storagePermissions);
    }

    public void showPermissionDialog(Context context) {
        // The dialog is built and wired once, and later calls just show it again.
        if (permissionDialog == null) {
            permissionDialog = new PromptDialog(context, R.style.transparentFrameWindowStyle, "去设置", "取  消", "授权示例应用访问您的照片", "示例应用");
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setListener(new PromptDialog.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm(View v) {
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" scheme with this app's package name opens this app's own
                    // details screen in system settings.
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(localIntent, 123);
                    permissionDialog.dismiss();
                }

                @Override
                public void onCancel(View v) {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.getWindow().setGravity(Gravity.CENTER);
            permissionDialog.show();
        } else {
            permissionDialog.show();
        }
    }


    /**
     * Serves the fragments that initPager built in advance, so the page count and order follow the
     * URL list.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
