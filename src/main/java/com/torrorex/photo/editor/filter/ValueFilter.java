package com.torrorex.photo.editor.filter;

/**
 * A filter that carries a numeric type.
 */
public interface ValueFilter {
    int getType();
}
