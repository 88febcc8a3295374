/*
 * Callback that receives a permission request's code, names and grant results and returns a
 * boolean.
 */
package unnamed;

public interface PermissionResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
