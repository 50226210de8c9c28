/*
 * Routes the READ_EXTERNAL_STORAGE check of GoodsCommentFragment to the fragment's granted,
 * rationale, denied and never-ask-again handlers. doACacheNeedsPermissionWithCheck runs the
 * granted handler at once if the permission is held. Otherwise it shows the rationale or requests
 * the permission, and the system's answer comes back through onRequestPermissionsResult, which the
 * fragment forwards. The rationale dialog keeps only a weak reference to the fragment, so a closed
 * fragment gets no further callbacks.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GoodsCommentFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_DOACACHENEEDSPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * This code ties a request to its result, and results with other codes are ignored.
   */
  private static final int REQUEST_DOACACHENEEDSPERMISSION = 1;

  private GoodsCommentFragmentPermissionsDispatcher() {
  }

  static void doACacheNeedsPermissionWithCheck(GoodsCommentFragment target) {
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

  static void onRequestPermissionsResult(GoodsCommentFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOACACHENEEDSPERMISSION:
      // Below target SDK M, grantResults cannot be relied on, so the permission actually held
      // decides whether the request counts as denied.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
        target.ACacheOnPermissionDenied();
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.doACacheNeedsPermission();
        } else {
          // A refusal after which the system would not show a rationale means the user chose never
          // to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOACACHENEEDSPERMISSION)) {
            target.ACacheOnNeverAskAgain();
          } else {
            target.ACacheOnPermissionDenied();
          }
        }
      }
      break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly so an open dialog does not keep it alive. Once it has been
   * collected, both proceed and cancel do nothing.
   */
  private static final class DoACacheNeedsPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<GoodsCommentFragment> weakTarget;

    private DoACacheNeedsPermissionPermissionRequest(GoodsCommentFragment target) {
      this.weakTarget = new WeakReference<GoodsCommentFragment>(target);
    }

    @Override
    public void proceed() {
      GoodsCommentFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_DOACACHENEEDSPERMISSION, REQUEST_DOACACHENEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      GoodsCommentFragment target = weakTarget.get();
      if (target == null) return;
      target.ACacheOnPermissionDenied();
    }
  }
}
