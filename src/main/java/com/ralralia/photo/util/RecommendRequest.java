/*
 * An ApiRequest to a fixed address that sends no parameters; its result carries the response body
 * as raw text in RecommendAppResult.json for the caller to parse.
 */
package com.ralralia.photo.util;

import com.squareup.okhttp.Response;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.ralralia.photo.model.RecommendAppResult;

/**
 * Fetches the recommended apps list (a JSON array) from the given address.
 */
public class RecommendRequest extends ApiRequest {

	public RecommendRequest(String url) {
		this.url = url;
		interfaceName = "recommend";
		id = 1029;
	}

	@Override
	public RequestParams getParams() {
		return null;
	}

	@Override
	protected BaseResult parseResponse(Response response) throws Exception {
		RecommendAppResult result = new RecommendAppResult();
		// The whole body is read into one string here.
		result.json = response.body().string();
		return result;
	}
}
