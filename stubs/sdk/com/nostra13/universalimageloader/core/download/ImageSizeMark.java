package com.nostra13.universalimageloader.core.download;

/**
 * Stand-in for the size marker of the image loader build that the app shipped with (stock
 * Universal Image Loader 1.9.5 has none). It is passed as a display option's extra for the
 * downloader, which reads it to choose the raw file (nor) or a scaled decode (middle, small).
 */
public enum ImageSizeMark {
    nor, middle, small
}
