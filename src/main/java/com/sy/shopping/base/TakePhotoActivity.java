/*
 * Base activity for screens that pick an image from the camera or gallery and upload it through
 * TakePhotoPresenter. selectFromGalleryAndCapture shows a two-option popup. takePhotoWithAlbum
 * then creates a TakePictureManager and starts the chosen source, and its success callback passes
 * the file to preUpload, which compresses files over 1,000,000 bytes with Luban before uploadPic.
 * uploadPic keeps a Base64 copy in pick_pic and posts the file as multipart field "pic". The
 * presenter answers through uploadFile, which hands the returned URL to the subclass's
 * uploadSuccess.
 */
package com.sy.shopping.base;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.presenter.TakePhotoPresenter;
import com.sy.shopping.ui.view.TakePhotoView;
import com.sy.shopping.utils.TakePictureManager;
import com.sy.shopping.utils.ToastUtils;
import com.sy.shopping.widget.OptionsPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class TakePhotoActivity<P extends TakePhotoPresenter> extends BaseActivity<P> implements TakePhotoView {

    /**
     * Replaced on each takePhotoWithAlbum call; activity and permission results are forwarded to
     * whichever instance was created last.
     */
    private TakePictureManager takePictureManager;
    /**
     * Values chosen by the popup and switched on in takePhotoWithAlbum to select the camera or the
     * album.
     */
    public  final static int REQUEST_CODE_TAKE_CAMERA = 112;//拍照
    private final static int REQUEST_CODE_OPEN_ALBUM = 113;//打开相册
    /**
     * Grows by one Base64 string each time uploadPic reads its file successfully; nothing in this
     * class clears it.
     */
    public List<String> pick_pic = new ArrayList<String>();

    /**
     * Presenter callback: loading is hidden either way, and null data counts as failure and shows
     * a toast instead of calling uploadSuccess.
     */
    @Override
    public void uploadFile(BaseData<String> field) {
        hideLoading();
        if (field.getData() != null) {
            uploadSuccess(field.getData());
        } else showToast("图片上传失败");

    }

    protected abstract void uploadSuccess(String imgUrl);

    @Override
    protected P createPresenter() {
        return (P) super.createPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with codes 101 and 102 reach the manager; all other results stop at super.
        if (requestCode == 101
                || requestCode == 102) {//相机和相册的请求码
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        takePictureManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    public void selectFromGalleryAndCapture(View view) {
        String[] items = new String[]{"拍照", "图库选择"};
        // Item index 0 opens the camera; any other index opens the album.
        final OptionsPopup popup = new OptionsPopup(this, TakePhotoActivity.this,
                items, new OptionsPopup.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int i) {
                if (i == 0) {
                    takePhotoWithAlbum(REQUEST_CODE_TAKE_CAMERA);
                } else {
                    takePhotoWithAlbum(REQUEST_CODE_OPEN_ALBUM);
                }
            }
        });
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 照相功能
     *
     * @param requestCode 请求码 ：
     *                    {@link #REQUEST_CODE_TAKE_CAMERA} 拍照
     *                    {@link #REQUEST_CODE_OPEN_ALBUM} 打开相册
     */
    public void takePhotoWithAlbum(int requestCode) {
        //初始化获取照片管理
        takePictureManager = new TakePictureManager(this);
        // A code other than the two constants leaves the new manager unstarted and with no
        // callback.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_CAMERA: //通过相机拍照获取
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(final boolean isTailor, final File outFile, Uri filePath) {
                        // Both sources pass the file and the URI's path to preUpload; a failure
                        // shows only a permission toast, whatever the errorCode.
                        preUpload(outFile, filePath.getPath());
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        ToastUtils.ShowMsg(context, "请先到设置里找到本应用并同意获取相机权限", Toast.LENGTH_SHORT);
                    }
                });
                break;
            case REQUEST_CODE_OPEN_ALBUM://通过相册获取
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(final boolean isTailor, final File outFile, Uri filePath) {
                        preUpload(outFile, filePath.getPath());
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        ToastUtils.ShowMsg(context, "请先到设置里找到本应用并同意获取存储权限", Toast.LENGTH_SHORT);
                    }
                });
                break;
        }
    }

    public void preUpload(File mFile, String path) {
        // Threshold in bytes: e.g. a 2,500,000-byte photo is compressed first, while a
        // 900,000-byte one is uploaded as is; the original path travels along either way.
        if (mFile.length() > 1000000) {
            Luban.with(context)
                    .load(mFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File compressedFile) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            uploadPic(compressedFile, path);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            hideLoading();
                            // Compression failure ends the flow here, and no upload is attempted.
                            showToast("压缩失败");
                        }
                    }).launch();    //启动压缩
        } else uploadPic(mFile, path);
    }

    /**
     * path is read for the Base64 copy, while mFile is what gets uploaded, so after compression
     * pick_pic holds the original image and the server receives the smaller file.
     */
    public void uploadPic(File mFile, String path) {
        InputStream input = null;
        try {
            //获取图片的base64
            input = new FileInputStream(path);
            // The whole file is read into memory in one call, with the buffer sized by
            // available().
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            String encode = android.util.Base64.encodeToString(buffer,
                    android.util.Base64.DEFAULT);
            pick_pic.add(encode);
            Log.e("pic result", "" + pick_pic.size());
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure returns before showLoading, so no upload is sent.
            showToast("图片上传失败");
            return;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //显示加载中
        showLoading();
        //创建 RequestBody，用于封装参数
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), mFile);
        //MultipartBody.Part  和后端约定好Key，这里的partName是用pic
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("pic", mFile.getName(), requestFile);
        // The loading shown above is hidden when the result arrives in uploadFile; every file is
        // sent with the image/png media type.
        presenter.uploadFile(body);
    }
}
