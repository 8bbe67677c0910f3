package com.ralralia.photo.model;

import com.torrorex.photo.httplibrary.c.BaseResult;

/**
 * The recommended apps list as the server sent it (a JSON array).
 */
public class RecommendAppResult extends BaseResult {
	public String json;
}
