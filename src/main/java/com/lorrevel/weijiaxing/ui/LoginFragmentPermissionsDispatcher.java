/*
 * Checks and requests the storage write permission for LoginFragment and reports the outcome by
 * calling one of its four annotated methods. doACacheNeedsPermissionWithCheck has three paths: it
 * runs the granted method at once, shows the fragment's rationale dialog with a request object, or
 * asks the system directly. onRequestPermissionsResult decodes the answer for request code 2. The
 * nested request object lets the rationale dialog either continue or abandon the request.
 */
package com.lorrevel.weijiaxing.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginFragmentPermissionsDispatcher
{
	/**
	 * onRequestPermissionsResult matches on this request code and ignores results that carry any
	 * other code.
	 */
	private static final int REQUEST_DOACACHENEEDSPERMISSION = 2;

	private static final String[] PERMISSION_DOACACHENEEDSPERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private LoginFragmentPermissionsDispatcher()
	{
	}

	static void doACacheNeedsPermissionWithCheck(LoginFragment target)
	{
		if (PermissionUtils.hasSelfPermissions(target.getActivity(),
			PERMISSION_DOACACHENEEDSPERMISSION))
		{
			target.doACacheNeedsPermission();
		}
		else
		{
			// A rationale is due only after the user has refused once without choosing never to be
			// asked again.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target
					.getActivity(),
				PERMISSION_DOACACHENEEDSPERMISSION))
			{
				target.ACacheShowRationale(new DoACacheNeedsPermissionPermissionRequest
					(target));
			}
			else
			{
				target.requestPermissions(
					PERMISSION_DOACACHENEEDSPERMISSION,
					REQUEST_DOACACHENEEDSPERMISSION
				);
			}
		}
	}

	static void onRequestPermissionsResult(LoginFragment target, int requestCode, int[]
		grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_DOACACHENEEDSPERMISSION:
				// For apps targeting below API 23 the grant array is not consulted. The current
				// permission state decides, and if the permission is missing the request counts as
				// denied.
				if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils
					.hasSelfPermissions(target.getActivity(),
					PERMISSION_DOACACHENEEDSPERMISSION))
				{
					target.ACacheOnPermissionDenied();
				}
				else if (PermissionUtils.verifyPermissions(grantResults))
				{
					target.doACacheNeedsPermission();
				}
				else
				{
					// After a refusal, no rationale being due means the user chose not to be asked
					// again, so the never-ask handler runs instead of the plain denial.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target
							.getActivity(),
						PERMISSION_DOACACHENEEDSPERMISSION))
					{
						target.ACacheOnNeverAskAgain();
					}
					else
					{
						target.ACacheOnPermissionDenied();
					}
				}
				break;
			default:
				break;
		}
	}

	private static final class DoACacheNeedsPermissionPermissionRequest implements
		PermissionRequest
	{
		/**
		 * Held weakly so that a pending dialog does not keep a destroyed fragment alive; both
		 * methods do nothing once the fragment is gone.
		 */
		private final WeakReference<LoginFragment> weakTarget;

		private DoACacheNeedsPermissionPermissionRequest(LoginFragment target)
		{
			this.weakTarget = new WeakReference<LoginFragment>(target);
		}

		@Override
		public void proceed()
		{
			LoginFragment target = weakTarget.get();
			if (target == null)
				return;
			target.requestPermissions(
				PERMISSION_DOACACHENEEDSPERMISSION,
				REQUEST_DOACACHENEEDSPERMISSION
			);
		}

		@Override
		public void cancel()
		{
			LoginFragment target = weakTarget.get();
			if (target == null)
				return;
			target.ACacheOnPermissionDenied();
		}
	}
}
