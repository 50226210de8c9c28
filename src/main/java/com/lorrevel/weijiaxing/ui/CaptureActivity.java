/*
 * Scans QR codes from the back camera preview and hands the first decoded text to
 * AddContactActivity as the "name" extra. onCreate registers the surface callback and asks for
 * camera permission through PermissionsDispatcher; once granted, doACacheNeedsPermission opens the
 * camera. The preview starts only when both the camera and the surface exist, tracked by camera
 * and surfaceReady. Every preview frame is decoded as it arrives, and the first success releases
 * the camera and closes the screen.
 */
package com.lorrevel.weijiaxing.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫一扫：识别相机画面中的二维码。本应用的二维码名片是会员昵称，识别后按昵称查找并添加好友
 */
@RuntimePermissions
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview checks it so the display is
     * attached only to a live surface.
     */
    private boolean surfaceReady;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        holder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
        holder.addCallback(this);
        // Calls doACacheNeedsPermission at once when permission is already held, otherwise
        // requests it, with the rationale dialog and denial handlers below covering the other
        // outcomes.
        CaptureActivityPermissionsDispatcher.doACacheNeedsPermissionWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void doACacheNeedsPermission() {
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview; the frames passed to onPreviewFrame are not
            // rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            startPreview();
        } catch (Exception e) {
            releaseCamera();
            ToastUtils.show(this, "相机打开失败");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void ACacheShowRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("获取相机权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).create().show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void ACacheOnPermissionDenied() {
        ToastUtils.show(this, "未开启权限不可使用该功能");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void ACacheOnNeverAskAgain() {
        ToastUtils.show(this, "相机未授权");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call the permitted method or one of the denial
        // handlers.
        CaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The preview needs both the camera and a created surface, whichever comes last starts it.
     */
    private void startPreview() throws IOException {
        if (camera != null && surfaceReady) {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        try {
            startPreview();
        } catch (IOException e) {
            ToastUtils.show(this, "相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; when the surface returns, surfaceCreated runs startPreview
        // again.
        surfaceReady = false;
    }

    /**
     * 相机的每一帧（NV21，亮度在前 width*height 字节）
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The scan area is the whole frame, with no horizontal flip.
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            onResult(text);
        }
    }

    /**
     * 二维码的文字，没有识别出时为 null
     */
    private String decode(LuminanceSource source) {
        try {
            // Any failure, including the usual not-found result for frames without a code, becomes
            // null, so onPreviewFrame just waits for the next frame.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void onResult(String text) {
        // Releasing first clears the preview callback, so no further frames reach onResult.
        releaseCamera();
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.putExtra("name", text);
        startActivity(intent);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            // camera is nulled so later calls, such as onDestroy after onResult, do nothing.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
