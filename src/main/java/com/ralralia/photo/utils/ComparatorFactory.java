/*
 * Builds a comparator for one sort field and order. It compares on the chosen field, breaks ties
 * on the item id, then flips the sign for any order other than ascending.
 */
package com.ralralia.photo.utils;

import com.ralralia.photo.data.DataManager;
import com.ralralia.photo.data.MediaItem;

import java.util.Comparator;

/** Item comparators for the sort fields and orders of SortConfig. */
public final class ComparatorFactory {
    private ComparatorFactory() {
    }

    public static Comparator<MediaItem> create(DataManager dataManager, final int field, final int order) {
        return new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                int result;
                switch (field) {
                    case SortConfig.FIELD_NAME:
                        // String.valueOf turns a null name into the text "null", so such items
                        // sort as that word and don't throw.
                        result = String.valueOf(a.displayName).compareToIgnoreCase(String.valueOf(b.displayName));
                        break;
                    case SortConfig.FIELD_SIZE:
                        result = Long.compare(a.size, b.size);
                        break;
                    case SortConfig.FIELD_MODIFIED:
                        result = Long.compare(a.dateModified, b.dateModified);
                        break;
                    default:
                        // Date taken serves both FIELD_DATE and any unknown field value.
                        result = Long.compare(a.dateTaken, b.dateTaken);
                        break;
                }
                if (result == 0) {
                    result = Integer.compare(a.id, b.id);
                }
                // Negating reverses the order: sizes 10 and 20 compare to -1, which becomes 1
                // under descending, so 20 comes first.
                return order == SortConfig.ORDER_ASC ? result : -result;
            }
        };
    }
}
