/*
 * Lists the six kinds of event recorded for patches.
 */
package com.valdador.autoupdate.server.event;

public enum EventType {
    PATCH_DOWNLOAD,
    PATCH_UPLOAD,
    UPDATE_SUCCESS,
    UPDATE_ERROR,
    ROLLBACK_SUCCESS,
    ROLLBACK_ERROR
}
