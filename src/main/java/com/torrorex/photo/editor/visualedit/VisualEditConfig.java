/*
 * Builds, once and up front, the layout for a visual-edit screen: which tabs each numeric effect
 * type shows and the range and starting value of every slider. The constructor fills two maps:
 * slider settings keyed by string constants, then pages keyed by type id. Pages are assembled from
 * those settings, so they must exist first. Pages share objects. One mask tab is the last tab of
 * every page. The effect tab is reused by three pages. The same SeekConfig objects sit in both a
 * tab and the settings map. getPage and getSeekConfig only read the maps.
 */
package com.torrorex.photo.editor.visualedit;

import android.content.Context;

import com.torrorex.photo.editor.AppResources;

import java.util.HashMap;

public class VisualEditConfig {

    /**
     * Keys for slider settings that initSeekConfigs registers but no tab in this class holds; they
     * can be reached only through getSeekConfig.
     */
    public static final String SEEK_VISUAL_MAIN = "SEEK_VISUAL_MAIN";
    public static final String CONFIG_SIZE = "CONFIG_SIZE";
    public static final String CONFIG_ALPHA = "CONFIG_ALPHA";
    public static final String CONFIG_BLUR = "CONFIG_BLUR";

    /**
     * Each SEEK_ string is both the map key and the key field of its SeekConfig; a string that was
     * never registered makes getSeekConfig return null.
     */
    public static final String SEEK_VIBRANCE = "SEEK_VIBRANCE";
    public static final String SEEK_POSTERIZE = "SEEK_POSTERIZE";
    public static final String SEEK_THRESHOLD = "SEEK_THRESHOLD";
    public static final String SEEK_COLOR_BALANCE_2_2 = "SEEK_COLOR_BALANCE_2_2";
    public static final String SEEK_COLOR_BALANCE_2_3 = "SEEK_COLOR_BALANCE_2_3";
    public static final String SEEK_COLOR_BALANCE_3_1 = "SEEK_COLOR_BALANCE_3_1";
    public static final String SEEK_COLOR_BALANCE_3_2 = "SEEK_COLOR_BALANCE_3_2";
    public static final String SEEK_COLOR_BALANCE_3_3 = "SEEK_COLOR_BALANCE_3_3";
    public static final String SEEK_BOOST_HSL_R = "SEEK_BOOST_HSL_R";
    public static final String SEEK_BOOST_HSL_G = "SEEK_BOOST_HSL_G";
    public static final String SEEK_BOOST_HSL_B = "SEEK_BOOST_HSL_B";
    public static final String SEEK_COLOR_BALANCE_1_1 = "SEEK_COLOR_BALANCE_1_1";
    public static final String SEEK_COLOR_BALANCE_1_2 = "SEEK_COLOR_BALANCE_1_2";
    public static final String SEEK_COLOR_BALANCE_1_3 = "SEEK_COLOR_BALANCE_1_3";
    public static final String SEEK_COLOR_BALANCE_2_1 = "SEEK_COLOR_BALANCE_2_1";
    public static final String SEEK_FILTERING_1 = "SEEK_FILTERING_1";
    public static final String SEEK_FILTERING_2 = "SEEK_FILTERING_2";
    public static final String SEEK_EXPOSURE_1 = "SEEK_EXPOSURE_1";
    public static final String SEEK_EXPOSURE_2 = "SEEK_EXPOSURE_2";
    public static final String SEEK_BLOOD_1 = "SEEK_BLOOD_1";
    public static final String SEEK_BLOOD_2 = "SEEK_BLOOD_2";
    public static final String SEEK_OTHER_RUDDY = "SEEK_OTHER_RUDDY";
    public static final String SEEK_BOOST_LIGHT_1 = "SEEK_BOOST_LIGHT_1";
    public static final String SEEK_BOOST_LIGHT_2 = "SEEK_BOOST_LIGHT_2";
    public static final String SEEK_AUTO_NUM1 = "SEEK_AUTO_NUM1";
    public static final String SEEK_AUTO_NUM2 = "SEEK_AUTO_NUM2";
    public static final String SEEK_AUTO_NUM3 = "SEEK_AUTO_NUM3";
    public static final String SEEK_AUTO_NUM4 = "SEEK_AUTO_NUM4";
    public static final String SEEK_SOFT_GLOW1 = "SEEK_SOFT_GLOW1";
    public static final String SEEK_SOFT_GLOW2 = "SEEK_SOFT_GLOW2";
    public static final String SEEK_SOFT_GLOW3 = "SEEK_SOFT_GLOW3";
    public static final String SEEK_KALEIDOSCOPE1 = "SEEK_KALEIDOSCOPE1";
    public static final String SEEK_KALEIDOSCOPE2 = "SEEK_KALEIDOSCOPE2";
    public static final String SEEK_KALEIDOSCOPE3 = "SEEK_KALEIDOSCOPE3";
    public static final String SEEK_KALEIDOSCOPE4 = "SEEK_KALEIDOSCOPE4";

    /**
     * Tab keys; VISUAL_TAB_SEEK is given to the slider tab of many pages, so a tab key names a
     * kind of tab rather than a single page.
     */
    public static final String VISUAL_TAB_ICON = "visual_tab_icon";
    public static final String VISUAL_TAB_SEEK = "visual_tab_seek";
    public static final String VISUAL_TAB_MASK = "visual_tab_mask";
    public static final String VISUAL_TAB_COLOR_BALANCE = "VISUAL_TAB_COLOR_BALANCE";
    /**
     * Used as both key and label of the five mask-tab items built in buildMaskTab.
     */
    public static final String PAINT_MASK = "PAINT_MASK";
    public static final String PAINT_SRC = "PAINT_SRC";
    public static final String FILL_MASK = "FILL_MASK";
    public static final String FILL_SRC = "FILL_SRC";
    public static final String CONFIG = "CONFIG";

    public static final String C_BALANCE_KEEP = "c_balance_keep";
    public static final String C_BALANCE_SHADOW = "c_balance_shadow";
    public static final String C_BALANCE_MIDDLE = "c_balance_middle";
    public static final String C_BALANCE_LIGHT = "c_balance_light";

    /**
     * Effect type id to page; many ids point to the same VisualPage instance, so a change made
     * through one id shows for all of them.
     */
    private HashMap<Integer, VisualPage> pagesByType;
    /**
     * Holds the same SeekConfig objects that initPages puts into tabs, so a value written through
     * a tab item is what getSeekConfig returns later, and the reverse.
     */
    private HashMap<String, VisualPage.SeekConfig> seekConfigs;
    /**
     * Read only during construction for getString, so every label stays in the language active
     * when this object was built.
     */
    private Context context;

    /**
     * Everything is built eagerly here, so getPage and getSeekConfig work as soon as construction
     * returns.
     */
    public VisualEditConfig(final Context context) {
        this.context = context;
        initPages();
    }

    /**
     * Returns the shared page object itself, not a copy, or null for a type id that was never put,
     * such as 100.
     */
    public VisualPage getPage(final Integer type) {
        return pagesByType.get(type);
    }

    public VisualPage.SeekConfig getSeekConfig(final String key) {
        return seekConfigs.get(key);
    }

    /**
     * initSeekConfigs must run before any getSeekConfig call below, or the tabs would receive null
     * items. The mask tab is built once and appended as the last tab of every page.
     */
    private void initPages() {
        pagesByType = new HashMap<>();
        seekConfigs = new HashMap<>();
        initSeekConfigs();
        final VisualPage.VisualTab maskTab = buildMaskTab();

        // Effect tab plus mask tab; its first tab, the effect tab, is also added as the first tab
        // of the HSL, filtering and auto-parameter pages.
        final VisualPage iconPage = new VisualPage("", "");
        final VisualPage.VisualTab cast = new VisualPage.VisualTab(VISUAL_TAB_ICON, context.getString(AppResources.StringResources.visual_tab_effect));
        iconPage.tabs.add(cast);
        iconPage.tabs.add(maskTab);

        // 色彩
        final VisualPage colorpage = new VisualPage("", "");
        final VisualPage.VisualTab color = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        // Items keep the order they are added, so the order of these calls is the order of the
        // sliders in the tab's list.
        color.items.add(this.getSeekConfig(SEEK_VIBRANCE));
        colorpage.tabs.add(color);
        colorpage.tabs.add(maskTab);

        // 色调
        final VisualPage tonepage = new VisualPage("", "");
        final VisualPage.VisualTab tone = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        tone.items.add(this.getSeekConfig(SEEK_POSTERIZE));
        tonepage.tabs.add(tone);
        tonepage.tabs.add(maskTab);

        // 单色
        final VisualPage singlepage = new VisualPage("", "");
        final VisualPage.VisualTab single = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        single.items.add(this.getSeekConfig(SEEK_THRESHOLD));
        singlepage.tabs.add(single);
        singlepage.tabs.add(maskTab);

        // HSL
        final VisualPage hslpage = new VisualPage("", "");
        final VisualPage.VisualTab hue = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        hue.items.add(this.getSeekConfig(SEEK_BOOST_HSL_R));
        hue.items.add(this.getSeekConfig(SEEK_BOOST_HSL_G));
        hue.items.add(this.getSeekConfig(SEEK_BOOST_HSL_B));
        // Adds the same VisualTab instance as iconPage's effect tab, not a copy, so this page has
        // three tabs: effect, sliders, mask.
        hslpage.tabs.add(iconPage.tabs.get(0));
        hslpage.tabs.add(hue);
        hslpage.tabs.add(maskTab);
        // 滤波
        final VisualPage rgbpage = new VisualPage("", "");
        final VisualPage.VisualTab rgb = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        rgb.items.add(this.getSeekConfig(SEEK_FILTERING_1));
        rgb.items.add(this.getSeekConfig(SEEK_FILTERING_2));
        rgbpage.tabs.add(iconPage.tabs.get(0));
        rgbpage.tabs.add(rgb);
        rgbpage.tabs.add(maskTab);
        // 色彩平衡
        final VisualPage balancepage = new VisualPage("", "");
        // This tab gets its own key and is left with no items; the nine SEEK_COLOR_BALANCE_
        // settings are registered in seekConfigs but are not added to any tab here.
        final VisualPage.VisualTab balance = new VisualPage.VisualTab(VISUAL_TAB_COLOR_BALANCE, context.getString(AppResources.StringResources.visual_tab_seek));
        balancepage.tabs.add(balance);
        balancepage.tabs.add(maskTab);
        // 曝光
        final VisualPage lightpage = new VisualPage("", "");
        final VisualPage.VisualTab light = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        light.items.add(this.getSeekConfig(SEEK_EXPOSURE_1));
        light.items.add(this.getSeekConfig(SEEK_EXPOSURE_2));
        lightpage.tabs.add(light);
        lightpage.tabs.add(maskTab);
        // 血色
        final VisualPage bloodpage = new VisualPage("", "");
        final VisualPage.VisualTab blood = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        // BLOOD_2 is added before BLOOD_1, so the item list runs 2 then 1, the reverse of the key
        // numbering.
        blood.items.add(this.getSeekConfig(SEEK_BLOOD_2));
        blood.items.add(this.getSeekConfig(SEEK_BLOOD_1));
        bloodpage.tabs.add(blood);
        bloodpage.tabs.add(maskTab);
        // 红润
        final VisualPage rudpage = new VisualPage("", "");
        final VisualPage.VisualTab rud = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        rud.items.add(this.getSeekConfig(SEEK_OTHER_RUDDY));
        rudpage.tabs.add(rud);
        rudpage.tabs.add(maskTab);
        // 提亮
        final VisualPage bstlightpage = new VisualPage("", "");
        final VisualPage.VisualTab bstlight = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        bstlight.items.add(this.getSeekConfig(SEEK_BOOST_LIGHT_1));
        bstlight.items.add(this.getSeekConfig(SEEK_BOOST_LIGHT_2));
        bstlightpage.tabs.add(bstlight);
        bstlightpage.tabs.add(maskTab);
        // 自动参数
        final VisualPage autopage = new VisualPage("", "");
        final VisualPage.VisualTab autonum = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        autonum.items.add(this.getSeekConfig(SEEK_AUTO_NUM1));
        autonum.items.add(this.getSeekConfig(SEEK_AUTO_NUM2));
        autonum.items.add(this.getSeekConfig(SEEK_AUTO_NUM3));
        autonum.items.add(this.getSeekConfig(SEEK_AUTO_NUM4));
        autopage.tabs.add(iconPage.tabs.get(0));
        autopage.tabs.add(autonum);
        autopage.tabs.add(maskTab);
        // 柔光
        final VisualPage softpage = new VisualPage("", "");
        final VisualPage.VisualTab soft = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        soft.items.add(this.getSeekConfig(SEEK_SOFT_GLOW1));
        soft.items.add(this.getSeekConfig(SEEK_SOFT_GLOW2));
        soft.items.add(this.getSeekConfig(SEEK_SOFT_GLOW3));
        softpage.tabs.add(soft);
        softpage.tabs.add(maskTab);
        // 万花筒
        final VisualPage kaleidpage = new VisualPage("", "");
        final VisualPage.VisualTab kaleid = new VisualPage.VisualTab(VISUAL_TAB_SEEK, context.getString(AppResources.StringResources.visual_tab_seek));
        kaleid.items.add(this.getSeekConfig(SEEK_KALEIDOSCOPE1));
        kaleid.items.add(this.getSeekConfig(SEEK_KALEIDOSCOPE2));
        kaleid.items.add(this.getSeekConfig(SEEK_KALEIDOSCOPE3));
        kaleid.items.add(this.getSeekConfig(SEEK_KALEIDOSCOPE4));
        kaleidpage.tabs.add(kaleid);
        kaleidpage.tabs.add(maskTab);

        // HashMap.put replaces an existing entry, so a repeated id would keep only the last page;
        // the thirteen ids here each get a page of their own.
        pagesByType.put(207, colorpage);
        pagesByType.put(208, tonepage);
        pagesByType.put(211, singlepage);
        pagesByType.put(203, hslpage);
        pagesByType.put(204, balancepage);
        pagesByType.put(206, rgbpage);
        pagesByType.put(502, lightpage);
        pagesByType.put(500, bloodpage);
        pagesByType.put(503, rudpage);
        pagesByType.put(200, bstlightpage);
        pagesByType.put(209, autopage);
        pagesByType.put(505, softpage);
        pagesByType.put(506, kaleidpage);

        // Types without their own seek bars share the effect + mask page
        pagesByType.put(300, iconPage);
        // Together with the put just above, 35 ids all map to the one iconPage object, so every
        // one of them gets the same effect tab and mask tab.
        pagesByType.put(301, iconPage);
        pagesByType.put(302, iconPage);
        pagesByType.put(303, iconPage);
        pagesByType.put(304, iconPage);
        pagesByType.put(306, iconPage);
        pagesByType.put(307, iconPage);
        pagesByType.put(309, iconPage);
        pagesByType.put(310, iconPage);
        pagesByType.put(305, iconPage);
        pagesByType.put(504, iconPage);
        pagesByType.put(400, iconPage);
        pagesByType.put(401, iconPage);
        pagesByType.put(402, iconPage);
        pagesByType.put(403, iconPage);
        pagesByType.put(404, iconPage);
        pagesByType.put(405, iconPage);
        pagesByType.put(406, iconPage);
        pagesByType.put(407, iconPage);
        pagesByType.put(408, iconPage);
        pagesByType.put(201, iconPage);
        pagesByType.put(205, iconPage);
        pagesByType.put(210, iconPage);
        pagesByType.put(110, iconPage);
        pagesByType.put(111, iconPage);
        pagesByType.put(212, iconPage);
        pagesByType.put(409, iconPage);
        pagesByType.put(410, iconPage);
        pagesByType.put(411, iconPage);
        pagesByType.put(412, iconPage);
        pagesByType.put(413, iconPage);
        pagesByType.put(414, iconPage);
        pagesByType.put(415, iconPage);
        pagesByType.put(416, iconPage);
        pagesByType.put(213, iconPage);
    }

    /**
     * Called once per instance; the returned tab is shared by every page. Its five items keep this
     * order: two checkable paint items, each with an icon and a checked icon, then three plain
     * icon items.
     */
    private VisualPage.VisualTab buildMaskTab() {
        final VisualPage.VisualTab maskTab = new VisualPage.VisualTab(VISUAL_TAB_MASK, context.getString(AppResources.StringResources.visual_tab_mask));

        maskTab.items.add(new VisualPage.CheckableItem(PAINT_SRC, PAINT_SRC, AppResources.DrawableResources.demo_mosaic_icon_5, AppResources.DrawableResources.demo_mosaic_check_5));
        maskTab.items.add(new VisualPage.CheckableItem(PAINT_MASK, PAINT_MASK, AppResources.DrawableResources.demo_mosaic_icon_0, AppResources.DrawableResources.demo_mosaic_check_0));
        maskTab.items.add(new VisualPage.IconItem(FILL_MASK, FILL_MASK, AppResources.DrawableResources.demo_mosaic_icon_1));
        maskTab.items.add(new VisualPage.IconItem(FILL_SRC, FILL_SRC, AppResources.DrawableResources.demo_mosaic_icon_2));
        // Kept in a local before adding; the tab holds the same object.
        final VisualPage.IconItem config = new VisualPage.IconItem(CONFIG, CONFIG, AppResources.DrawableResources.demo_mosaic_icon_3);
        maskTab.items.add(config);

        return maskTab;
    }

    /**
     * Every entry is keyed by the same string as its key field and uses the five-argument
     * constructor, so iconRes and checkRes are -1 and value starts at the default. Arguments run
     * min, max, default; each entry here keeps min ≤ default ≤ max, and the constructor does not
     * check this.
     */
    private void initSeekConfigs() {
        // Starts at its maximum: 1..100 with default 100. CONFIG_SIZE and CONFIG_BLUR start at the
        // midpoint, 50.
        seekConfigs.put(SEEK_VISUAL_MAIN, new VisualPage.SeekConfig(SEEK_VISUAL_MAIN, "", 1, 100, 100));

        seekConfigs.put(CONFIG_SIZE, new VisualPage.SeekConfig(CONFIG_SIZE, "", 1, 100, 50));
        seekConfigs.put(CONFIG_ALPHA, new VisualPage.SeekConfig(CONFIG_ALPHA, "", 1, 100, 100));
        seekConfigs.put(CONFIG_BLUR, new VisualPage.SeekConfig(CONFIG_BLUR, "", 1, 100, 50));

        seekConfigs.put(SEEK_VIBRANCE, new VisualPage.SeekConfig(SEEK_VIBRANCE, context.getString(AppResources.StringResources.visual_value), -100, 100, 0));
        // Posterize runs 2..255 starting at 4. Threshold runs 1..255 starting at 127, near the
        // middle of the range.
        seekConfigs.put(SEEK_POSTERIZE, new VisualPage.SeekConfig(SEEK_POSTERIZE, context.getString(AppResources.StringResources.visual_value), 2, 255, 4));
        seekConfigs.put(SEEK_THRESHOLD, new VisualPage.SeekConfig(SEEK_THRESHOLD, context.getString(AppResources.StringResources.visual_value), 1, 255, 127));

        // Hue spans -180..180 while saturation and brightness span -100..100; all start at 0, the
        // center.
        seekConfigs.put(SEEK_BOOST_HSL_R, new VisualPage.SeekConfig(SEEK_BOOST_HSL_R, context.getString(AppResources.StringResources.edit_hsl_txt_HueI), -180, 180, 0));
        seekConfigs.put(SEEK_BOOST_HSL_G, new VisualPage.SeekConfig(SEEK_BOOST_HSL_G, context.getString(AppResources.StringResources.edit_hsl_txt_SatI), -100, 100, 0));
        seekConfigs.put(SEEK_BOOST_HSL_B, new VisualPage.SeekConfig(SEEK_BOOST_HSL_B, context.getString(AppResources.StringResources.edit_hsl_txt_Bri), -100, 100, 0));

        // Three groups of three, each labeled R, G, B with the same strings, all -180..180 from 0;
        // only the key tells the groups apart.
        seekConfigs.put(SEEK_COLOR_BALANCE_1_1, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_1_1, context.getString(AppResources.StringResources.visual_rbg_r), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_1_2, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_1_2, context.getString(AppResources.StringResources.visual_rbg_g), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_1_3, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_1_3, context.getString(AppResources.StringResources.visual_rbg_b), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_2_1, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_2_1, context.getString(AppResources.StringResources.visual_rbg_r), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_2_2, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_2_2, context.getString(AppResources.StringResources.visual_rbg_g), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_2_3, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_2_3, context.getString(AppResources.StringResources.visual_rbg_b), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_3_1, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_3_1, context.getString(AppResources.StringResources.visual_rbg_r), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_3_2, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_3_2, context.getString(AppResources.StringResources.visual_rbg_g), -180, 180, 0));
        seekConfigs.put(SEEK_COLOR_BALANCE_3_3, new VisualPage.SeekConfig(SEEK_COLOR_BALANCE_3_3, context.getString(AppResources.StringResources.visual_rbg_b), -180, 180, 0));

        // Radius 1..100 from 10; intensity has the widest range here, 0..1000, starting at 300.
        seekConfigs.put(SEEK_FILTERING_1, new VisualPage.SeekConfig(SEEK_FILTERING_1, context.getString(AppResources.StringResources.edit_color_txt_filtering_radius), 1, 100, 10));
        seekConfigs.put(SEEK_FILTERING_2, new VisualPage.SeekConfig(SEEK_FILTERING_2, context.getString(AppResources.StringResources.edit_color_txt_filtering_intensity), 0, 1000, 300));

        seekConfigs.put(SEEK_EXPOSURE_1, new VisualPage.SeekConfig(SEEK_EXPOSURE_1, context.getString(AppResources.StringResources.visual_seek_exposure), -100, 100, 0));
        seekConfigs.put(SEEK_EXPOSURE_2, new VisualPage.SeekConfig(SEEK_EXPOSURE_2, context.getString(AppResources.StringResources.visual_seek_gamma), -100, 100, 0));

        seekConfigs.put(SEEK_BLOOD_1, new VisualPage.SeekConfig(SEEK_BLOOD_1, context.getString(AppResources.StringResources.edit_txt_sanguinity), -100, 100, 0));
        seekConfigs.put(SEEK_BLOOD_2, new VisualPage.SeekConfig(SEEK_BLOOD_2, context.getString(AppResources.StringResources.edit_txt_colour), -100, 100, 0));

        seekConfigs.put(SEEK_OTHER_RUDDY, new VisualPage.SeekConfig(SEEK_OTHER_RUDDY, context.getString(AppResources.StringResources.visual_value), -100, 100, 0));

        seekConfigs.put(SEEK_BOOST_LIGHT_1, new VisualPage.SeekConfig(SEEK_BOOST_LIGHT_1, context.getString(AppResources.StringResources.edit_txt_light), -100, 100, 0));
        seekConfigs.put(SEEK_BOOST_LIGHT_2, new VisualPage.SeekConfig(SEEK_BOOST_LIGHT_2, context.getString(AppResources.StringResources.edit_txt_contrast), -100, 100, 0));

        // AUTO_NUM1 has only two positions, 0 and 1, and starts at 1; the other three run 1..9.
        seekConfigs.put(SEEK_AUTO_NUM1, new VisualPage.SeekConfig(SEEK_AUTO_NUM1, context.getString(AppResources.StringResources.visual_value), 0, 1, 1));
        seekConfigs.put(SEEK_AUTO_NUM2, new VisualPage.SeekConfig(SEEK_AUTO_NUM2, context.getString(AppResources.StringResources.visual_value), 1, 9, 1));
        seekConfigs.put(SEEK_AUTO_NUM3, new VisualPage.SeekConfig(SEEK_AUTO_NUM3, context.getString(AppResources.StringResources.visual_value), 1, 9, 2));
        seekConfigs.put(SEEK_AUTO_NUM4, new VisualPage.SeekConfig(SEEK_AUTO_NUM4, context.getString(AppResources.StringResources.visual_value), 1, 9, 2));

        // Soft-glow contrast and light reuse the contrast and light labels but span -32..32, not
        // the -100..100 used for those labels elsewhere.
        seekConfigs.put(SEEK_SOFT_GLOW1, new VisualPage.SeekConfig(SEEK_SOFT_GLOW1, context.getString(AppResources.StringResources.edit_color_txt_filtering_radius), 2, 50, 7));
        seekConfigs.put(SEEK_SOFT_GLOW2, new VisualPage.SeekConfig(SEEK_SOFT_GLOW2, context.getString(AppResources.StringResources.edit_txt_contrast), -32, 32, 0));
        seekConfigs.put(SEEK_SOFT_GLOW3, new VisualPage.SeekConfig(SEEK_SOFT_GLOW3, context.getString(AppResources.StringResources.edit_txt_light), -32, 32, 0));

        // Sides run 2..16 and start at the minimum, 2. The angle runs 0..360 from 250. X and y run
        // 0..100 from 50, the midpoint.
        seekConfigs.put(SEEK_KALEIDOSCOPE1, new VisualPage.SeekConfig(SEEK_KALEIDOSCOPE1, context.getString(AppResources.StringResources.visual_side), 2, 16, 2));
        seekConfigs.put(SEEK_KALEIDOSCOPE2, new VisualPage.SeekConfig(SEEK_KALEIDOSCOPE2, context.getString(AppResources.StringResources.visual_angle), 0, 360, 250));
        seekConfigs.put(SEEK_KALEIDOSCOPE3, new VisualPage.SeekConfig(SEEK_KALEIDOSCOPE3, context.getString(AppResources.StringResources.visual_x), 0, 100, 50));
        seekConfigs.put(SEEK_KALEIDOSCOPE4, new VisualPage.SeekConfig(SEEK_KALEIDOSCOPE4, context.getString(AppResources.StringResources.visual_y), 0, 100, 50));
    }


}
