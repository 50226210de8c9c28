// Stand-in for the PermissionsDispatcher 2.x runtime.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
