package com.ralralia.photo.page;

/**
 * The counts the viewer's bars show: how many items are loaded and how many the set has. The bar
 * controller is told to update; refreshUi redraws the page.
 */
class PageModel {
    /** The bars that show the counts. */
    interface BarController {
        void update();

        void update(boolean animate);
    }

    private final PhotoPage page;
    BarController barController;

    PageModel(PhotoPage page) {
        this.page = page;
    }

    int getCount() {
        return page.model.size();
    }

    int getTotal() {
        return page.mediaSet == null ? 0 : page.mediaSet.getMediaItemCount();
    }

    void refreshUi() {
        page.updateUi();
    }
}
