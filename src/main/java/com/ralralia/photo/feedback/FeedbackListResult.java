/*
 * Collects the status and parsed records of the list request; items is created lazily, so callers
 * see null rather than an empty list when no record was added.
 */
package com.ralralia.photo.feedback;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.ralralia.photo.model.FeedbackRecord;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListResult extends BaseResult {
	public String status;

	public List<FeedbackRecord> items;

	public void addItem(FeedbackRecord feedbackRecord) {
		if (items == null) {
			items = new ArrayList<FeedbackRecord>();
		}
		items.add(feedbackRecord);
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
