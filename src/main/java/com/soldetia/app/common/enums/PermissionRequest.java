package com.soldetia.app.common.enums;

/**
 * Request codes of the runtime permission requests; each must be distinct.
 */
public enum PermissionRequest {
    album(1), camera(2), record(3);

    public int code;

    PermissionRequest(int code) {
        this.code = code;
    }
}
