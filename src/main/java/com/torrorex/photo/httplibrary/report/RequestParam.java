package com.torrorex.photo.httplibrary.report;

/**
 * One extra key and value of a report.
 */
public class RequestParam {
    public final String key;
    public final Object value;

    public RequestParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
