/*
 * Plain data holders for the editor layout: a page holds an ordered list of tabs, and a tab holds
 * an ordered list of items. Items form an inheritance chain: an icon item, a checkable item that
 * adds a checked icon, and a slider setting with a range and a current value.
 */
package com.torrorex.photo.editor.visualedit;

import java.util.ArrayList;

public class VisualPage {
    public String title;
    public String subtitle;

    /**
     * Starts empty and is filled by the code that builds the page.
     */
    public ArrayList<VisualTab> tabs;

    public VisualPage(String title, String subtitle) {
        tabs = new ArrayList<>();
        this.title = title;
        this.subtitle = subtitle;
    }

    public static class VisualTab {
        public String key;
        public String label;
        public ArrayList<IconItem> items;

        public VisualTab(String key, String label) {
            items = new ArrayList<>();
            this.key = key;
            this.label = label;
        }
    }

    public static class IconItem {
        public String key;
        public int iconRes;
        public String label;
        /**
         * No constructor assigns this, so it stays null until set from outside.
         */
        public ArrayList<IconItem> children;

        public IconItem(String key, String label, int iconRes) {
            this.key = key;
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    public static class CheckableItem extends IconItem {

        public int checkRes;

        public CheckableItem(String key, String label, int iconRes, int checkRes) {
            super(key, label, iconRes);
            this.checkRes = checkRes;
        }
    }

    public static class SeekConfig extends CheckableItem {

        public int min;
        public int max;

        public int defaultValue;
        /**
         * Mutable current position, set to defaultValue by both constructors.
         */
        public int value;

        public SeekConfig(String key, String label, int iconRes, int checkRes, int min, int max, int defaultValue) {
            super(key, label, iconRes, checkRes);
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.value = this.defaultValue;
        }

        /**
         * For sliders without icons: iconRes and checkRes are both set to -1.
         */
        public SeekConfig(String key, String label, int min, int max, int defaultValue) {
            super(key, label, -1, -1);
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.value = this.defaultValue;
        }
    }

}
