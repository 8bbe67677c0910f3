/*
 * Adds the parsed template list and a check code to BaseResult, for the template list request.
 */
package com.torrorex.photo.collagewiz.request;

import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.List;

/**
 * The server's template list (PuzzleRequest).
 */
public class TemplateListResponse extends BaseResult {
    public List<CollageProject> templates;
    public String checkCode;
}
