/*
 * Holds the token that TokenRequest reads from msg.token; it stays null when the response lacks
 * one.
 */
package com.torrorex.musicalbum.network;

import com.torrorex.photo.httplibrary.c.BaseResult;

/**
 * 用来存储token
 */
public class TokenResult extends BaseResult {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
