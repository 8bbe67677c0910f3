/*
 * Builds the menu data for the synthesizer screen once, at construction. It holds two tabs keyed
 * by string constants, with labels read from the given Context's string resources, and an ordered
 * list of blend modes that pair an ImageMath blend id with a display name. The constructor runs
 * init, which fills tabsByKey before tabs, so the list holds the same Tab objects the map returns.
 * The getters return the live collections themselves, so a caller that modifies one modifies the
 * catalog.
 */
package com.torrorex.photo.editor.visualedit.ui;

import android.content.Context;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.face.ImageMath;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectCatalog {
    /**
     * These keys identify tabs in tabsByKey, and TabPanel passes them to its listener when a tab
     * is clicked.
     */
    public static final String TAB_EFFECT = "SYNTHESIZER_TAB_EFFECT";
    public static final String TAB_MASK = "SYNTHESIZER_TAB_MASK";

    private Context context;
    private ArrayList<Tab> tabs;
    private ArrayList<BlendMode> blendModes;
    /**
     * getTab returns null for any key other than the two constants.
     */
    private HashMap<String, Tab> tabsByKey;

    public EffectCatalog(Context context) {
        this.context = context;
        init();
    }

    public ArrayList<Tab> getTabs() {
        return this.tabs;
    }

    public Tab getTab(String key) {
        return this.tabsByKey.get(key);
    }

    public ArrayList<BlendMode> getBlendModes() {
        return this.blendModes;
    }

    private void init() {
        buildTabs();
        buildBlendModes();
    }

    private void buildTabs() {
        tabsByKey = new HashMap<>();
        // Labels come from resources, so context must already be usable for getString when the
        // constructor runs.
        tabsByKey.put(TAB_EFFECT, new Tab(TAB_EFFECT, context.getString(AppResources.StringResources.visual_tab_effect)));
        tabsByKey.put(TAB_MASK, new Tab(TAB_MASK, context.getString(AppResources.StringResources.visual_tab_mask)));

        // List order sets the left-to-right order of the tabs that TabPanel builds, and the first
        // entry is the one it selects initially.
        tabs = new ArrayList<Tab>();
        tabs.add(tabsByKey.get(TAB_EFFECT));
        tabs.add(tabsByKey.get(TAB_MASK));
    }

    private void buildBlendModes() {
        // Order here is display order. Each mode is the int id ImageMath defines as blendBase plus
        // an offset: Normal is 0 + 1 = 1 and Phoenix is 0 + 25 = 25. Labels are literals, not
        // resources.
        blendModes = new ArrayList<>();
        blendModes.add(new BlendMode(ImageMath.blendNormal, "Normal"));
        blendModes.add(new BlendMode(ImageMath.blendLighten, "Lighten"));
        blendModes.add(new BlendMode(ImageMath.blendDarken, "Darken"));
        blendModes.add(new BlendMode(ImageMath.blendMultiply, "Multiply"));
        blendModes.add(new BlendMode(ImageMath.blendAverage, "Average"));
        blendModes.add(new BlendMode(ImageMath.blendAdd, "Add"));
        blendModes.add(new BlendMode(ImageMath.blendSubtract, "Subtract"));
        blendModes.add(new BlendMode(ImageMath.blendDifference, "Difference"));
        blendModes.add(new BlendMode(ImageMath.blendNegation, "Negation"));
        blendModes.add(new BlendMode(ImageMath.blendScreen, "Screen"));
        blendModes.add(new BlendMode(ImageMath.blendExclusion, "Exclusion"));
        blendModes.add(new BlendMode(ImageMath.blendOverlay, "Overlay"));
        blendModes.add(new BlendMode(ImageMath.blendSoftLight, "SoftLight"));
        blendModes.add(new BlendMode(ImageMath.blendHardLight, "HardLight"));
        blendModes.add(new BlendMode(ImageMath.blendColorDodge, "ColorDodge"));
        blendModes.add(new BlendMode(ImageMath.blendColorBurn, "ColorBurn"));
        blendModes.add(new BlendMode(ImageMath.blendLinearDodge, "LinearDodge"));
        blendModes.add(new BlendMode(ImageMath.blendLinearBurn, "LinearBurn"));
        blendModes.add(new BlendMode(ImageMath.blendLinearLight, "LinearLight"));
        blendModes.add(new BlendMode(ImageMath.blendVividLight, "VividLight"));
        blendModes.add(new BlendMode(ImageMath.blendPinLight, "PinLight"));
        blendModes.add(new BlendMode(ImageMath.blendHardMix, "HardMix"));
        blendModes.add(new BlendMode(ImageMath.blendReflect, "Reflect"));
        blendModes.add(new BlendMode(ImageMath.blendGlow, "Glow"));
        blendModes.add(new BlendMode(ImageMath.blendPhoenix, "Phoenix"));
    }

    /**
     * TabPanel reads these fields directly, comparing key to find the selected tab and showing
     * label as the tab text.
     */
    class Tab {
        String key;
        String label;

        public Tab(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }

    /**
     * mode is the ImageMath blend id that the native blender receives as its selector, and label
     * is the name shown for it.
     */
    class BlendMode {
        int mode;
        String label;

        public BlendMode(int mode, String label) {
            this.mode = mode;
            this.label = label;
        }
    }

}
