/*
 * Gates PostedFragment's cache work behind the external-storage read permission. The check method
 * runs doACacheNeedsPermission at once when the permission is held; otherwise it hands the
 * fragment a rationale request or asks the system directly. The fragment must forward its
 * permission result to onRequestPermissionsResult, which matches request code 3 and calls the
 * granted, denied or never-ask-again callback. The nested request object lets the rationale UI
 * proceed or cancel later without holding the fragment strongly.
 */
package com.lorrevel.weijiaxing.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostedFragmentPermissionsDispatcher {

    private static final int REQUEST_DOACACHENEEDSPERMISSION = 3;

    private static final String[] PERMISSION_DOACACHENEEDSPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private PostedFragmentPermissionsDispatcher() {
    }

    /**
     * A held permission runs the work directly. The rationale path is taken only when the platform
     * says the user should see one; otherwise the system dialog is requested with no explanation.
     */
    static void doACacheNeedsPermissionWithCheck(PostedFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
            target.doACacheNeedsPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
                target.ACacheShowRationale(new DoACacheNeedsPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_DOACACHENEEDSPERMISSION, REQUEST_DOACACHENEEDSPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(PostedFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOACACHENEEDSPERMISSION:
                // For apps targeting below API 23 the grant array is not consulted, and the
                // held-permission check alone decides. For example, target 22 with the permission
                // missing goes straight to the denied callback.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
                    target.ACacheOnPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doACacheNeedsPermission();
                } else {
                    // After a refusal, a false rationale flag means the user chose not to be asked
                    // again, so the never-ask-again callback runs instead of plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
                        target.ACacheOnNeverAskAgain();
                    } else {
                        target.ACacheOnPermissionDenied();
                    }
                }
                break;
            // Other request codes belong to other requests and are ignored here.
            default:
                break;
        }
    }

    private final static class DoACacheNeedsPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale from holding a destroyed fragment alive, and
         * both methods do nothing once the fragment has been collected.
         */
        private final WeakReference<PostedFragment> weakTarget;

        private DoACacheNeedsPermissionPermissionRequest(PostedFragment target) {
            this.weakTarget = new WeakReference<PostedFragment>(target);
        }

        @Override
        public void proceed() {
            PostedFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_DOACACHENEEDSPERMISSION, REQUEST_DOACACHENEEDSPERMISSION);
        }

        @Override
        public void cancel() {
            PostedFragment target = weakTarget.get();
            if (target == null) return;
            target.ACacheOnPermissionDenied();
        }
    }
}
