/*
 * Appends a JSON description of a path to the given array and recurses into directories. A
 * directory becomes {dirName: [children]}, a file becomes {"name": fileName}, and missing or
 * unreadable paths add nothing.
 */
package com.ralralia.photo.util;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileTreeJson {
	public static void addFileTree(JSONArray arr,String filePath){
		File file = new File(filePath);
		if(!file.exists() || !file.canRead()){
			return;
		}
		JSONObject json = new JSONObject();
		if(file.isDirectory()){
			JSONArray subfiles = new JSONArray();
			File[] sub = file.listFiles();
			// A null or empty listing leaves the directory with an empty child array.
			if(sub!=null && sub.length>0){
				for(File f : sub){
					addFileTree(subfiles,f.getAbsolutePath());
				}
			}
			try {
				json.put(file.getName(), subfiles);
			} catch (Exception e) {
				e.printStackTrace();
			}
			arr.put(json);
		}else{
			try {
				json.put("name", file.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			arr.put(json);
		}
	}
}
