/*
 * Abstract base of what parseResponse returns and ResponseListener receives.
 */
package com.torrorex.photo.httplibrary.c;

/**
 * 服务器返回结果
 */
public abstract class BaseResult {
    public int resultType ;
    public int resultCode ;
    public String resultMessage ;

}
