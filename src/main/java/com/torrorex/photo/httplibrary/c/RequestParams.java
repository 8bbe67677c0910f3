/*
 * Ordered string name-value pairs, duplicates kept, which JsonBuilder turns into JSON and
 * ApiClient into a form body.
 */
package com.torrorex.photo.httplibrary.c;

import java.util.ArrayList;

/**
 * 功能：请求参数类
 */
public class RequestParams {

    private ArrayList<NameValue> pairs;

    public RequestParams() {
    	  pairs = new ArrayList<NameValue>();
    }
    
    public void put(String name, int data) {
        // Numbers and booleans are stored as text, for example put("count", 5) stores "5".
        pairs.add(new NameValue(name, "" + data));  
    }

    public void put(String name, long data) {
        pairs.add(new NameValue(name, "" + data));
    }

    public void put(String name, String data) {
        pairs.add(new NameValue(name, data));
    }

    public void putCdata(String name, String data) {
        // Unlike the other put methods, a null name or value is dropped silently here.
        if (name == null || data == null) return;
        //加上CDATA标签
        String temp = "<![CDATA[" + data + "]]>";
        pairs.add(new NameValue(name, temp));
    }

    public void put(String name, boolean flag) {
        pairs.add(new NameValue(name, flag ? "true" : "false"));
    }

    /**
     * Returns the live list, so changes made by callers change what is sent.
     */
    public ArrayList<NameValue> getPairs() {
        return pairs;
    }

    public class NameValue {

        public String name;
        public String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }


}
