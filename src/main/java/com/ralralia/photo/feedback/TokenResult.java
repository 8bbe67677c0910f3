/*
 * Holds the token parsed by the token request, or null when the reply had none.
 */
package com.ralralia.photo.feedback;

import com.torrorex.photo.httplibrary.c.BaseResult;

public class TokenResult extends BaseResult {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
