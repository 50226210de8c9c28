/*
 * Base fragment that calls initView once the subclass's view exists and bundles shared helpers.
 * These are one reusable loading dialog that cannot be cancelled, a login check that opens the
 * login page for a result, and intents for picking, shooting and cropping images. Each result
 * comes back to this fragment's onActivityResult. Picking and shooting share request code 100,
 * while cropping uses the code the caller passes.
 */
package com.lorrevel.weijiaxing.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.io.File;

/**
 * Fragment基类。子类在 onCreateView 中生成并绑定 rootView；视图建好后调用 initView()。
 * 另有加载框、登录检查、选图/拍照/裁剪。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 选图、拍照的请求码；裁剪的请求码由调用方给出（头像用 101）。
     */
    protected static final int REQUEST_PICK_IMAGE = 100;
    /**
     * 登录页的请求码，登录成功（RESULT_OK）后在 onActivityResult 中保存登录状态。
     */
    private static final int REQUEST_LOGIN = Constants.RequestCode.LOGIN_REFRESH;

    /**
     * For subclasses to keep the view they inflate in onCreateView.
     */
    protected View rootView;
    /**
     * 选中或拍摄的图片；裁剪结果写入 fileCropUri。
     */
    protected Uri fileUri;
    protected Uri fileCropUri;
    /**
     * Created on the first showLoading call and reused afterwards, so each fragment has at most
     * one.
     */
    private AlertDialog loadingDialog;

    public abstract void initView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so subclasses can look up and fill views
        // here.
        initView();
    }

    /**
     * 显示不可取消的提示框（如“正在登录中...”），直到 hideLoading()。
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            // Built with getActivity(), so this needs the fragment to be attached.
            loadingDialog = new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false).create();
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so a dialog that is still showing does not outlast the fragment.
        hideLoading();
        super.onDestroy();
    }

    /**
     * 已登录返回 true；否则提示并打开登录页（结果回到本Fragment的 onActivityResult）。
     */
    public boolean isLogin(Context context) {
        if (PrefHelper.getLoginState(context)) {
            return true;
        }
        ToastUtils.show(context, "亲，木有登录！");
        // Started from the fragment, not the activity, so the result is delivered to this
        // fragment.
        startActivityForResult(new Intent(context, LoginActivity.class), REQUEST_LOGIN);
        return false;
    }

    /**
     * 从相册选图，结果（data.getData()）回到请求码 100。
     */
    public void photo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 拍照存到 fileUri，结果回到请求码 100（data 可能为 null）。
     */
    public void camera() {
        // The target Uri is kept in fileUri before launching, because the camera's result may
        // carry no data and the photo must then be read from there.
        fileUri = getOutputMediaFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 每次调用返回一个新的图片文件 Uri（file://）。
     */
    public Uri getOutputMediaFileUri() {
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is not available, so the cache
            // directory is used instead.
            dir = getActivity().getCacheDir();
        }
        // The result of mkdirs is ignored; a directory that already exists is fine.
        dir.mkdirs();
        // nanoTime gives each call a new name, such as "IMG_81234567890.jpg".
        return Uri.fromFile(new File(dir, "IMG_" + System.nanoTime() + ".jpg"));
    }

    /**
     * 把 uri 的图片裁剪为 outputX × outputY，写入 outputUri，结果回到 requestCode。
     */
    public void cropImageUri(Uri uri, Uri outputUri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so 300 × 300 crops a square and 640 × 320 a 2:1
        // strip.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // With return-data set to false, the crop is written to outputUri instead of being
        // returned as a Bitmap in the result.
        intent.putExtra("return-data", false);
        // Sends the enum name, "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }
}
