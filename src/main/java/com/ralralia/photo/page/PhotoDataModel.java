package com.ralralia.photo.page;

import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data.MediaSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the set the viewer pages through, and which one is shown. getMediaItem(offset)
 * gives the shown item (0) or its neighbours.
 */
class PhotoDataModel {
    /** Told when the shown item or the set's content changes. */
    interface PageListener {
        void onPageChanged(int index, MediaObjectRef objectRef);

        void onContentChanged(boolean delete);

        void onContentLoading();
    }

    private final MediaSet mediaSet;
    private final ArrayList<MediaItem2> items = new ArrayList<MediaItem2>();
    private int currentIndex;
    private PageListener listener;

    PhotoDataModel(MediaSet mediaSet) {
        this.mediaSet = mediaSet;
    }

    void setListener(PageListener value) {
        listener = value;
    }

    /** Reads the set's items (off the main thread). */
    List<MediaItem2> load() {
        mediaSet.reload();
        return mediaSet.getMediaItems(0, mediaSet.getMediaItemCount());
    }

    /** Takes in loaded items; a smaller set than before means items were deleted. */
    void setItems(List<MediaItem2> loaded) {
        boolean deleted = loaded.size() < items.size();
        items.clear();
        items.addAll(loaded);
        if (currentIndex >= items.size()) {
            currentIndex = Math.max(0, items.size() - 1);
        }
        if (listener != null) {
            listener.onContentChanged(deleted);
        }
    }

    MediaItem2 getMediaItem(int offset) {
        int index = currentIndex + offset;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    int size() {
        return items.size();
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    /** Shows the item at index (kept within the set). */
    void moveTo(int index) {
        if (items.isEmpty()) {
            return;
        }
        currentIndex = Math.max(0, Math.min(index, items.size() - 1));
        if (listener != null) {
            listener.onPageChanged(currentIndex, items.get(currentIndex).path);
        }
    }

    /** The index of the item whose content uri (or file uri) is this, or -1. */
    int indexOf(android.net.Uri uri) {
        for (int i = 0; i < items.size(); i++) {
            MediaItem2 item = items.get(i);
            if (uri != null && (uri.equals(item.getUri())
                    || "file".equals(uri.getScheme()) && String.valueOf(uri.getPath()).equals(item.getFilePath()))) {
                return i;
            }
        }
        return -1;
    }
}
