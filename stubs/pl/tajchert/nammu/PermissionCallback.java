// Stand-in for Nammu's PermissionCallback (runtime permissions).
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
