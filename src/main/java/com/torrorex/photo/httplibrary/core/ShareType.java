package com.torrorex.photo.httplibrary.core;

/**
 * How reports are sent: one at a time, or several as one group.
 */
public enum ShareType {
    single,
    group
}
