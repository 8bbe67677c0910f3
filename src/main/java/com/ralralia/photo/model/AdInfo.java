package com.ralralia.photo.model;

import java.io.Serializable;

/**
 * One splash ad as the ad server lists it; imagePath is the local copy of its image once downloaded.
 */
public class AdInfo implements Serializable {
    public int id;
    public String imageUrl;
    public String thumbUrl;
    public int type;
    public String linkUrl;
    public int flag;
    public int delay;
    public String imagePath;
}
