/*
 * Runs the CAMERA permission flow for CaptureActivity. doACacheNeedsPermissionWithCheck runs the
 * protected action at once when the permission is granted, asks the activity to show a rationale
 * when the system suggests one, and otherwise requests the permission. The activity must forward
 * its result to onRequestPermissionsResult, which finishes the flow by calling the action, the
 * denied handler or the never-ask-again handler.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CaptureActivityPermissionsDispatcher {
    private static final String[] PERMISSION_DOACACHENEEDSPERMISSION = new String[]{"android.permission.CAMERA"};
    /**
     * This request code ties the system's result back to this permission in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_DOACACHENEEDSPERMISSION = 0;

    private CaptureActivityPermissionsDispatcher() {
    }

    static void doACacheNeedsPermissionWithCheck(CaptureActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_DOACACHENEEDSPERMISSION)) {
            target.doACacheNeedsPermission();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOACACHENEEDSPERMISSION)) {
            target.ACacheShowRationale(new CaptureActivityPermissionsDispatcher.DoACacheNeedsPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOACACHENEEDSPERMISSION, REQUEST_DOACACHENEEDSPERMISSION);
        }

    }

    static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_DOACACHENEEDSPERMISSION:
                // Below target SDK 23 the grant array is not relied on; the current permission
                // state decides, and a missing permission counts as denied.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DOACACHENEEDSPERMISSION)) {
                    target.ACacheOnPermissionDenied();
                    return;
                } else {
                    if(PermissionUtils.verifyPermissions(grantResults)) {
                        target.doACacheNeedsPermission();
                        return;
                    }

                    // A denial with no rationale left to show is treated as never ask again.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOACACHENEEDSPERMISSION)) {
                        target.ACacheOnNeverAskAgain();
                        return;
                    }

                    target.ACacheOnPermissionDenied();
                    return;
                }
            default:
        }
    }

    /**
     * Hands the rationale UI a proceed/cancel pair; the weak reference lets the activity be
     * collected while the rationale is pending, and both actions do nothing once it is gone.
     */
    private static final class DoACacheNeedsPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<CaptureActivity> weakTarget;

        private DoACacheNeedsPermissionPermissionRequest(CaptureActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            CaptureActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, CaptureActivityPermissionsDispatcher.PERMISSION_DOACACHENEEDSPERMISSION, REQUEST_DOACACHENEEDSPERMISSION);
            }

        }

        public void cancel() {
            CaptureActivity target = this.weakTarget.get();
            if(target != null) {
                target.ACacheOnPermissionDenied();
            }

        }
    }
}
