// Stand-in for PermissionsDispatcher's PermissionRequest: what a rationale prompt answers with.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
