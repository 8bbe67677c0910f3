/*
 * Pairs a path with a time string. Two records are equal when their paths match, whatever their
 * times.
 */
package com.torrorex.photo.privacylib.model;

import java.io.Serializable;

/**
 * @Title: PathRecord
 * @Description: path 和时间 纪录
 */
public class PathRecord implements Serializable {

    public String path;
    public String time;

    public PathRecord(String path, String time) {
        this.path = path;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if ((o instanceof PathRecord)) {
                PathRecord other = (PathRecord) o;
                // A record with a null path equals no record, not even another one whose path is
                // null.
                if (this.path != null && this.path.equals(other.path)) {
                    return true;
                }
                return false;
            } else {
                return super.equals(o);
            }
        }
        return false;
    }


    @Override
    public String toString() {
        return "path:" + this.path + " time:" + this.time;
    }

}
