/*
 * Serializes RequestParams into a JSON string, optionally nested under one key.
 */
package com.torrorex.photo.httplibrary.c;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrorex.photo.httplibrary.util.FileUtils;

public class JsonBuilder {
	/**
	 * 
	 * 功能: 封装一个Json格式的数据
	 * 
	 * @param requestParams  请求参数
	 * @param key  Json对象数据Key
	 */
	public static String toJson(RequestParams requestParams,String key) {
        try{
        	JSONObject wrapper = new JSONObject();
        	JSONObject jsonObject = new JSONObject();
        	if (null != requestParams) {
        		ArrayList<RequestParams.NameValue> pairs = requestParams.getPairs();
            	
            	// Values stay strings, and a repeated name keeps only its last value.
            	for(int i = 0;i < pairs.size();i++) {
            		String value = pairs.get(i).value;
					jsonObject.put(pairs.get(i).name, value);
            	}
			}
        	
        	// With key "base" and one pair a=1 the result is {"base":{"a":"1"}}; an empty key
        	// returns just the inner object.
        	if(FileUtils.isEmpty(key)) {
        		return jsonObject.toString();
        	}
        	
        	wrapper.put(key, jsonObject);

        	return wrapper.toString();
        	
        }catch(JSONException e){
             e.printStackTrace();
        }
		// A JSONException, such as one from a null name, yields an empty string.
		return "";
	}
	
}
