// Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which no Maven registry here serves:
// the callback of PermissionUtils.requestPermission, as RequestPermissionActivity implements it.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
