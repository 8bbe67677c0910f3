/*
 * Carries the status text parsed from the log reply, or null if it was absent.
 */
package com.ralralia.photo.feedback;

import com.torrorex.photo.httplibrary.c.BaseResult;

public class FeedbackLogResult extends BaseResult {
	public String status;

	public void setStatus(String status) {
		this.status = status;
	}
}
