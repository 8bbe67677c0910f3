/*
 * Parameter names used by requests; interface fields are implicitly public static final, so
 * callers read them as ParamKeys fields or by implementing the interface.
 */
package com.torrorex.photo.httplibrary.c;

/**
 * 功能：封装的公共参数
 */
public interface ParamKeys {
	//基本信息
	public final String baseKey = "base";

	public final String aidKey = "aid";
	
	public final String imeiKey = "imei";
	
	public final String imsiKey = "imsi";
	
	public final String macKey = "mac";
	
	public final String callerKey = "caller";
	
	public final String osidKey = "osid";
	
	public final String uaKey = "ua";
	
	public final String versionKey = "version";
	
	public final String protocolNoKey = "protocolno";
	
	public final String protocolVerKey = "protocolver";
	
	public final String sidKey = "sid";

	public final String countKey  = "count";

	public final String apnKey   = "apn";

	public final String netTypeKey  = "nettype";

	public final String usedAppKey   = "usedapp";

	public final String downFromKey  = "downfrom";

	/**
	 * The name actually sent is the single letter t.
	 */
	public final String timeKey     = "t";

	
	//业务请求需要的字段信息
	public final String appIdKey  = "appid";

	/**
	 * Business names share one flat RequestParams list with the basic ones, and JsonBuilder keeps
	 * only the last value for a repeated name, so the two groups must not reuse a name.
	 */
	public final String bizIdKey  = "bizid";
	
	public final String channelIdKey = "channelid";
	
	public final String logKey = "log";

	public final String uidKey = "uid";
	
	public final String userIdKey = "userid";
	
	public final String puidKey = "puid";
	
	public final String pcnIdKey = "pcnid";


}
