package com.torrorex.photo;

import com.torrorex.photo.c.FileRecord;

import java.util.Comparator;

public class ItemScoreComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareScore((FileRecord)lhs,(FileRecord)rhs);
	}


	public int compareScore(FileRecord a, FileRecord b) {
		// Descending by score: a higher score sorts first, and ties return 0.
		return (a.score < b.score) ? 1 : (a.score > b.score) ? -1 : 0;
	}

}
