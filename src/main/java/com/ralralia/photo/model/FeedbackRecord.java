package com.ralralia.photo.model;

/**
 * One message of the feedback conversation: what the user sent or the reply, as text or as an
 * image address. Records sort by id.
 */
public class FeedbackRecord implements Comparable<FeedbackRecord> {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_RECORD = TYPE_IMAGE;
    public static final int KIND_TEXT = TYPE_TEXT;
    public static final int KIND_IMAGE = TYPE_IMAGE;
    public static final int SENDER_PERSON = 0;
    public static final int SENDER_REPLY = 1;

    public long id;
    public String content;
    public String contact;
    public String path;
    /** Who wrote it: SENDER_PERSON or SENDER_REPLY. */
    public int role;
    /** TYPE_TEXT or TYPE_IMAGE. */
    public int type;

    public FeedbackRecord() {
    }

    public FeedbackRecord(String content) {
        this.content = content;
    }

    public FeedbackRecord(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }

    public FeedbackRecord(long id, String content, int role, int type) {
        this.id = id;
        this.content = content;
        this.role = role;
        this.type = type;
        if (type == TYPE_IMAGE) {
            path = content;
        }
    }

    @Override
    public int compareTo(FeedbackRecord other) {
        return Long.compare(id, other.id);
    }
}
