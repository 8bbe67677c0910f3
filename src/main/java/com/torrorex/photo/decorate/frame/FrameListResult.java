package com.torrorex.photo.decorate.frame;

import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.List;

/**
 * The server's frame list of one pack (FrameInfoRequest).
 */
public class FrameListResult extends BaseResult {
    public List<FrameLayer> frames;
    public String check;
}
