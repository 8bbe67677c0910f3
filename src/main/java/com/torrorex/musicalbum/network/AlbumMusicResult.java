/*
 * Holds the MusicItem list that AlbumMusicRequest parses from "data".
 */
package com.torrorex.musicalbum.network;

import com.torrorex.musicalbum.model.MusicItem;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.List;

public class AlbumMusicResult extends BaseResult {

    public List<MusicItem> musics;

}
