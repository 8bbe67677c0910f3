/*
 * Turns one stored integer into resource ids for the themed screens. load and setTheme pass the id
 * to remember, which keeps three statics in step. color and pick read those statics: color indexes
 * COLORS, BARS and TOOLBARS by kind, accent and light or dark column, and pick chooses between two
 * ids it is given. Most public methods are thin forwards to background, paint, text, color, pick
 * or drawable, many differing only in name. Until the first load or setTheme, the defaults make
 * the theme dark with the plain accent.
 */
package com.torrorex.photo.flags.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.prefs.ThemePrefs;

/**
 * The app's theme: the stored theme id (prefs.ThemePrefs) picks the light or dark look. Ids come in
 * pairs per tens digit, 0/1, 10/11 ... 80/81: an even id is light, an odd one dark, and the tens
 * digit picks the accent colour of the bars. apply* colour the given views for the current theme;
 * get* return the resource id (drawable or colour) of the light or dark variant. Every call that
 * takes a Context reads the stored id again; the others use the last id read.
 */
public final class ThemeUtils {

    /** 0 while the current theme is light, 1 while it is dark. */
    public static int themeType = 1;

    /** The id of the current theme, so that a list of themes can mark the one in use. */
    public static int checkedThemeId = 1;

    // The kinds of colour, each a {light, dark} pair in COLORS.
    private static final int ROOT = 0, ITEM = 1, TEXT = 2, SUBTEXT = 3, LINE = 4, LOADING = 5;
    /**
     * Negative sentinels for the accent tables, kept outside 0..5 so they never collide with a
     * COLORS row index.
     */
    private static final int BAR = -1, TOOLBAR = -2;

    /**
     * Rows by kind, columns by themeType: column 0 light, column 1 dark. Each entry is a colour
     * resource id, not a colour value.
     */
    private static final int[][] COLORS = {
            {R.color.theme_root_background_white, R.color.theme_root_background_black},
            {R.color.theme_item_white, R.color.theme_item_black},
            {R.color.theme_txt_common_white, R.color.theme_txt_common_black},
            {R.color.theme_txt_subhead_white, R.color.theme_txt_subhead_black},
            {R.color.theme_line_white, R.color.theme_line_black},
            {R.color.theme_image_loading_white, R.color.theme_image_loading_black},
    };

    // One entry per tens digit of the theme id: plain, red, orange, yellow, green, green2, blue,
    // purple, pink.
    private static final int[][] BARS = {
            {R.color.theme_bar_white, R.color.theme_bar_black},
            {R.color.theme_bar_white_red, R.color.theme_bar_black_red},
            {R.color.theme_bar_white_orange, R.color.theme_bar_black_orange},
            {R.color.theme_bar_white_yellow, R.color.theme_bar_black_yellow},
            {R.color.theme_bar_white_green, R.color.theme_bar_black_green},
            {R.color.theme_bar_white_green2, R.color.theme_bar_black_green2},
            {R.color.theme_bar_white_blue, R.color.theme_bar_black_blue},
            {R.color.theme_bar_white_purple, R.color.theme_bar_black_purple},
            {R.color.theme_bar_white_pink, R.color.theme_bar_black_pink},
    };

    /**
     * Rows match BARS by accent; tool bars and panels take their colour from here, title bars from
     * BARS.
     */
    private static final int[][] TOOLBARS = {
            {R.color.theme_transparent_bar_white, R.color.theme_transparent_bar_black},
            {R.color.theme_transparent_bar_white_red, R.color.theme_transparent_bar_black_red},
            {R.color.theme_transparent_bar_white_orange, R.color.theme_transparent_bar_black_orange},
            {R.color.theme_transparent_bar_white_yellow, R.color.theme_transparent_bar_black_yellow},
            {R.color.theme_transparent_bar_white_green, R.color.theme_transparent_bar_black_green},
            {R.color.theme_transparent_bar_white_green2, R.color.theme_transparent_bar_black_green2},
            {R.color.theme_transparent_bar_white_blue, R.color.theme_transparent_bar_black_blue},
            {R.color.theme_transparent_bar_white_purple, R.color.theme_transparent_bar_black_purple},
            {R.color.theme_transparent_bar_white_pink, R.color.theme_transparent_bar_black_pink},
    };

    /**
     * Theme preview images, with rows by accent as in BARS; read only by getThemeRes, which picks
     * the column from the id it is given rather than from the current theme.
     */
    private static final int[][] THUMBS = {
            {R.drawable.theme_image_white, R.drawable.theme_image_black},
            {R.drawable.theme_image_white_red, R.drawable.theme_image_black_red},
            {R.drawable.theme_image_white_orange, R.drawable.theme_image_black_orange},
            {R.drawable.theme_image_white_yellow, R.drawable.theme_image_black_yellow},
            {R.drawable.theme_image_white_green, R.drawable.theme_image_black_green},
            {R.drawable.theme_image_white_green2, R.drawable.theme_image_black_green2},
            {R.drawable.theme_image_white_blue, R.drawable.theme_image_black_blue},
            {R.drawable.theme_image_white_purple, R.drawable.theme_image_black_purple},
            {R.drawable.theme_image_white_pink, R.drawable.theme_image_black_pink},
    };

    /**
     * The id last read or set; 1 until then, which is dark with the plain accent.
     */
    private static int themeId = 1;

    /**
     * No instances; all state is static and shared by the whole process.
     */
    private ThemeUtils() {
    }

    // ---- the stored theme

    /** Reads the stored theme id and returns it. */
    private static int load(Context context) {
        // Each Context method except setTheme reads the pref through here, so a theme stored from
        // another screen shows on the next call; remember then updates all three statics together.
        remember(ThemePrefs.getThemeType(context));
        return themeId;
    }

    private static void remember(int id) {
        themeId = id;
        // Parity decides light or dark: 61 gives 1, dark, and 60 gives 0, light. In Java a
        // negative odd id such as -3 leaves -1, which reads as light.
        themeType = id % 2 == 1 ? 1 : 0;
        checkedThemeId = id;
    }

    public static void setTheme(Context context, int id) {
        // Stored first, then remembered without reading the pref back, so later calls without a
        // Context see the new id at once.
        ThemePrefs.setThemeType(context, id);
        remember(id);
    }

    public static int getTheme(Context context) {
        // getTheme, getThemeId, getThemeIndex and getThemeMode all return the full id, such as 61,
        // not just the light or dark flag.
        return load(context);
    }

    public static int getThemeId(Context context) {
        return load(context);
    }

    public static int getThemeIndex(Context context) {
        return load(context);
    }

    public static int getThemeMode(Context context) {
        return load(context);
    }

    public static void init(Context context) {
        // init, initTheme, loadTheme, apply, applyTheme(Context) and applyBaseTheme only reload
        // the id; nothing is drawn until a view method or a getter is called.
        load(context);
    }

    public static void initTheme(Context context) {
        load(context);
    }

    public static void loadTheme(Context context) {
        load(context);
    }

    public static void apply(Context context) {
        load(context);
    }

    public static void applyTheme(Context context) {
        load(context);
    }

    public static void applyBaseTheme(Context context) {
        load(context);
    }

    /** Gives an activity's window the theme's background. */
    public static void applyWindowStyle(Context context) {
        load(context);
        // Other contexts only reload the id; a window gets the ROOT colour of the current light or
        // dark column.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setBackgroundDrawableResource(color(ROOT));
        }
    }

    public static boolean isDarkTheme() {
        // Reads themeType without a reload, so before any load or setTheme the default of 1 makes
        // this true.
        return themeType == 1;
    }

    /** The thumbnail that shows the theme with the given id. */
    public static int getThemeRes(int id) {
        // Id 71 gives row 7 (purple) and column 1, the dark purple image; id 95 is clamped to row
        // 8 and gives the dark pink one.
        return THUMBS[accent(id)][id % 2 == 1 ? 1 : 0];
    }

    // ---- the shared helpers

    /** darkRes on the dark theme, lightRes on the light one. */
    private static int pick(int darkRes, int lightRes) {
        // Reads themeType as left by the last load or setTheme and never reads the pref itself.
        // Only color for BAR and TOOLBAR, and getThemeRes, use the accent, so every icon chosen
        // here depends on light or dark alone.
        return themeType == 1 ? darkRes : lightRes;
    }

    private static int accent(int id) {
        // The tens digit, clamped to the table: 42 gives 4 (green), 95 gives 8 (pink), and any
        // negative id gives 0 (plain), since Java's division rounds toward zero and the max lifts
        // the rest.
        return Math.min(Math.max(id / 10, 0), BARS.length - 1);
    }

    private static int color(int kind) {
        // Theme 41 gives accent 4 and column 1, so the bar is theme_bar_black_green.
        if (kind == BAR) {
            return BARS[accent(themeId)][themeType];
        }
        if (kind == TOOLBAR) {
            // Theme 40 gives theme_transparent_bar_white_green.
            return TOOLBARS[accent(themeId)][themeType];
        }
        // kind must be one of the six row constants, ROOT to LOADING, here.
        return COLORS[kind][themeType];
    }

    private static void background(Context context, int kind, View... views) {
        // Reloads before painting, so each call reflects the stored theme even if another screen
        // changed it.
        load(context);
        paint(kind, views);
    }

    private static void paint(int kind, View... views) {
        // The resource id is chosen once and shared by every view; null entries in the list are
        // skipped.
        int res = color(kind);
        for (View view : views) {
            if (view != null) {
                // Each view resolves the resource against its own context.
                view.setBackgroundResource(res);
            }
        }
    }

    private static void text(Context context, int kind, TextView... views) {
        load(context);
        // Text needs a colour value rather than an id, so the id is looked up once in the
        // context's resources.
        int value = context.getResources().getColor(color(kind));
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(value);
            }
        }
    }

    // ---- choosing between two resources: the first for the dark theme, the second for the light

    public static int chooseThemeRes(int darkRes, int lightRes) {
        // chooseThemeRes, getThemedResource, selectThemeResource, pickColor and pickDrawable all
        // pass straight to pick and do not reload the id.
        return pick(darkRes, lightRes);
    }

    public static int getThemedResource(int darkRes, int lightRes) {
        return pick(darkRes, lightRes);
    }

    public static int selectThemeResource(int darkRes, int lightRes) {
        return pick(darkRes, lightRes);
    }

    public static int pickColor(int darkRes, int lightRes) {
        return pick(darkRes, lightRes);
    }

    public static int pickDrawable(int darkRes, int lightRes) {
        return pick(darkRes, lightRes);
    }

    // ---- backgrounds: the screen

    public static void applyBackground(Context context, View... views) {
        // Every ROOT method from here to setContentBackground paints the same screen background
        // colour, which has no accent.
        background(context, ROOT, views);
    }

    public static void applyBackgrounds(Context context, View... views) {
        background(context, ROOT, views);
    }

    public static void applyRootBackground(Context context, View... views) {
        background(context, ROOT, views);
    }

    public static void setRootBackground(Context context, View... views) {
        background(context, ROOT, views);
    }

    public static void applyRootTheme(Context context, View... views) {
        background(context, ROOT, views);
    }

    public static void applyContentBackground(Context context, View... views) {
        // applyContentBackground and setContentBackground give ROOT, not the ITEM colour that
        // getContentBackgroundRes returns.
        background(context, ROOT, views);
    }

    public static void setContentBackground(Context context, View... views) {
        background(context, ROOT, views);
    }

    // ---- backgrounds: title bars and headers

    public static void applyHeader(Context context, View... views) {
        // All BAR methods down to applyTheme(Context, View...) set the accented bar colour: theme
        // 31 gives the dark yellow bar, theme_bar_black_yellow.
        background(context, BAR, views);
    }

    public static void applyHeaderBackground(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyHeaderStyle(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyHeaderTheme(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyTitleBar(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyTitleBackground(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void setTitleBackground(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void setTitleBarBackground(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyTopBar(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyTint(Context context, View... views) {
        // applyTint, applyThemeColor, applyThemeToView and applyStyle set the bar colour as a
        // background, not as a tint or a text colour.
        background(context, BAR, views);
    }

    public static void applyThemeColor(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyThemeToView(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyBarBackground(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyStyle(Context context, View... views) {
        background(context, BAR, views);
    }

    public static void applyTheme(Context context, View... views) {
        // applyTheme with Views and applyTheme with TextViews are overloads, and Java picks one by
        // the declared types of the arguments: references typed as TextView get the text colour,
        // while the same views passed as View get a bar background.
        background(context, BAR, views);
    }

    // ---- backgrounds: tool bars, panels and bottom bars

    public static void applyBarBackgrounds(Context context, View... views) {
        // TOOLBAR methods set the transparent bar colour of the same accent: theme 60 gives
        // theme_transparent_bar_white_blue.
        background(context, TOOLBAR, views);
    }

    public static void applyBarTheme(Context context, View... views) {
        background(context, TOOLBAR, views);
    }

    public static void applyToolbars(Context context, View... views) {
        background(context, TOOLBAR, views);
    }

    public static void applyToolbarBackgrounds(Context context, View... views) {
        background(context, TOOLBAR, views);
    }

    public static void applyPanelBackgrounds(Context context, View... views) {
        background(context, TOOLBAR, views);
    }

    public static void applyLayoutTheme(Context context, View... views) {
        // applyLayoutTheme gives the TOOLBAR colour, while applyViewTheme, applyViewsTheme and
        // applyThemeToViews below give ITEM.
        background(context, TOOLBAR, views);
    }

    public static void applyBottomBar(Context context, View... views) {
        background(context, TOOLBAR, views);
    }

    // ---- backgrounds: list rows, dialogs and inputs

    public static void applyItemBackgrounds(Context context, View... views) {
        // ITEM methods down to applyThemeToViews give rows, dialogs and inputs the item colour,
        // which has no accent.
        background(context, ITEM, views);
    }

    public static void applyDialogBackground(Context context, View... views) {
        background(context, ITEM, views);
    }

    public static void setDialogBackground(Context context, View... views) {
        background(context, ITEM, views);
    }

    public static void applyInputTheme(Context context, View... views) {
        background(context, ITEM, views);
    }

    public static void applyViewTheme(Context context, View... views) {
        background(context, ITEM, views);
    }

    public static void applyViewsTheme(Context context, View... views) {
        background(context, ITEM, views);
    }

    public static void applyThemeToViews(Context context, View... views) {
        background(context, ITEM, views);
    }

    /** The indicator under the selected tab, in the text colour so that it shows on the bar. */
    public static void applyTabColor(Context context, View... views) {
        // The only background method that uses the TEXT row.
        background(context, TEXT, views);
    }

    // ---- lines and keys (the theme last read)

    public static void applyLineTheme(View... views) {
        // Before any load these give the dark line colour, since themeType starts at 1.
        paint(LINE, views);
    }

    public static void applyLineColor(View... views) {
        paint(LINE, views);
    }

    public static void applyDividerColors(View... views) {
        paint(LINE, views);
    }

    /** The PIN pad: round keys, and their digits in the text colour. */
    public static void applyKeyTheme(View... keys) {
        // The key background reads themeType without a reload, while the digit colour is looked up
        // in each key's own resources; keys that are not TextViews keep their text colour.
        int res = pick(R.drawable.btn_black_lock_num_selector, R.drawable.btn_white_lock_num_selector);
        for (View key : keys) {
            if (key != null) {
                key.setBackgroundResource(res);
                if (key instanceof TextView) {
                    ((TextView) key).setTextColor(key.getResources().getColor(color(TEXT)));
                }
            }
        }
    }

    // ---- text: the main colour

    public static void applyTextColor(Context context, TextView... views) {
        // Every TEXT method down to applyFont reloads the id and sets the main text colour;
        // applyFont changes no typeface.
        text(context, TEXT, views);
    }

    public static void applyTextColors(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void setTextColors(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTitleTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTitleTextColors(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTitleColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void setTitleTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTextTheme(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTextTint(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTextStyle(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTextViewsTheme(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyThemeToTextViews(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyTheme(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyPrimaryTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyPrimaryTextTheme(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void setPrimaryTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyButtonTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyButtonStyle(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyButtonTheme(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void setEnabledTextColor(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyFont(Context context, TextView... views) {
        text(context, TEXT, views);
    }

    public static void applyBoldFonts(Context context, TextView... views) {
        // Colour first, then the bold typeface, on the same list; null entries are skipped in both
        // passes.
        text(context, TEXT, views);
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    // ---- text: the second colour (sub lines, hints, disabled)

    public static void applySubTextColor(Context context, TextView... views) {
        // SUBTEXT methods down to setDisabledTextColor set the second colour; setDisabledTextColor
        // changes only the colour, not the enabled state.
        text(context, SUBTEXT, views);
    }

    public static void applySecondaryTextColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void applySecondaryTextTheme(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void setSecondaryTextColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void applyContentTextColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void applyContentTextColors(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void setContentTextColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void applyHintColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    public static void setDisabledTextColor(Context context, TextView... views) {
        text(context, SUBTEXT, views);
    }

    // ---- colour resources

    public static int getTextColor() {
        // The colour getters in this section return resource ids from the last theme read, and
        // callers resolve the colour themselves.
        return color(TEXT);
    }

    public static int getTextColorRes() {
        return color(TEXT);
    }

    public static int getTextColorPrimary() {
        return color(TEXT);
    }

    public static int getTitleTextColor() {
        return color(TEXT);
    }

    public static int getMenuColor() {
        // getMenuColor and getLabelTextColor also give the TEXT id, so menus and labels follow the
        // main text colour.
        return color(TEXT);
    }

    public static int getLabelTextColor() {
        return color(TEXT);
    }

    public static int getTextColorSecondary() {
        // getTextColorSecondary, getHintColor, getNormalColor, getNormalTextColorResId and
        // getThemeColorRes all give the SUBTEXT id, so getThemeColorRes carries no accent.
        return color(SUBTEXT);
    }

    public static int getHintColor() {
        return color(SUBTEXT);
    }

    public static int getNormalColor() {
        return color(SUBTEXT);
    }

    public static int getNormalTextColorResId() {
        return color(SUBTEXT);
    }

    public static int getThemeColorRes() {
        return color(SUBTEXT);
    }

    public static int getTabTextColorRes(boolean selected) {
        // Selected tabs get the TEXT id and the others the SUBTEXT id, while getUnselectedTabColor
        // below gives the LINE id.
        return color(selected ? TEXT : SUBTEXT);
    }

    public static int getUnselectedTabColor() {
        // getUnselectedTabColor, getDividerRes and getDividerBackground share the LINE row.
        return color(LINE);
    }

    public static int getDividerRes() {
        return color(LINE);
    }

    public static int getDividerBackground() {
        return color(LINE);
    }

    public static int getBackgroundColorRes() {
        // The screen background id, the same one applyWindowStyle sets on a window.
        return color(ROOT);
    }

    public static int getBottomColorRes() {
        // getBottomColorRes and getTabBackgroundRes give the opaque BAR colour, not the TOOLBAR
        // one that applyBottomBar sets.
        return color(BAR);
    }

    public static int getTabBackgroundRes() {
        return color(BAR);
    }

    public static int getContentBackgroundRes() {
        // The content, item, input and add-image backgrounds all give the ITEM id.
        return color(ITEM);
    }

    public static int getItemBackgroundRes() {
        return color(ITEM);
    }

    public static int getInputBackground() {
        return color(ITEM);
    }

    public static int getAddImageBackground() {
        return color(ITEM);
    }

    /** The image shown while a picture loads (or fails to). */
    public static int getPlaceholderImage() {
        // All four LOADING getters return a colour resource id, not a drawable.
        return color(LOADING);
    }

    public static int getPlaceholderRes() {
        return color(LOADING);
    }

    public static int loadingImage() {
        return color(LOADING);
    }

    public static int getDisplayFlag() {
        // getDisplayFlag also returns the LOADING colour id, not a flag value.
        return color(LOADING);
    }

    // ---- backgrounds that are drawables

    public static int getDialogBackground() {
        return pick(R.drawable.black_bg_pic_info_top_shape, R.drawable.white_bg_pic_info_top_shape);
    }

    public static int getPanelBackground() {
        return pick(R.drawable.black_bg_pic_info_bottom_shape, R.drawable.white_bg_pic_info_bottom_shape);
    }

    public static int getLabelBackground() {
        return pick(R.drawable.black_radius_label_background_shape, R.drawable.white_radius_label_background_shape);
    }

    public static int getSelectedLabelBackground() {
        // The same drawable in both themes.
        return R.drawable.selected_radius_label_background_shape;
    }

    public static int getButtonBackgroundRes() {
        return pick(R.drawable.btn_ctr_bottom_black, R.drawable.btn_ctr_bottom_white);
    }

    public static int getFolderBackgroundRes() {
        return pick(R.drawable.black_albumboard, R.drawable.white_albumboard);
    }

    public static int getChangePwdBackground() {
        return pick(R.drawable.black_setpw, R.drawable.white_setpw);
    }

    public static int getQuestionBackground() {
        return pick(R.drawable.black_pwprotect, R.drawable.white_pwprotect);
    }

    public static int getFakePwdBackground() {
        return pick(R.drawable.black_falsepw, R.drawable.white_falsepw);
    }

    public static int getInvadeBackground() {
        return pick(R.drawable.theme_invade_dark, R.drawable.theme_invade_light);
    }

    // ---- icons: back and title arrows

    public static int getBackIcon() {
        // getBackIconRes, getBackIconResId, getIconRes, getLeftIconRes and getThemeIcon all return
        // this back button.
        return pick(R.drawable.black_btn_back, R.drawable.white_btn_back);
    }

    public static int getBackIconRes() {
        return getBackIcon();
    }

    public static int getBackIconResId() {
        return getBackIcon();
    }

    public static int getIconRes() {
        return getBackIcon();
    }

    public static int getLeftIconRes() {
        return getBackIcon();
    }

    public static int getThemeIcon() {
        return getBackIcon();
    }

    /** Beside the picture picker's title, which opens its album list: the album-list arrow, not the back button. */
    public static Drawable getBackDrawable(Context context) {
        return getArrowDrawable(context);
    }

    public static Drawable getArrowDrawable(Context context) {
        // Unlike the int getters, this reloads first and returns a resolved drawable;
        // getBackDrawable, getTitleArrowDrawable and getTitleArrow all forward here.
        return drawable(context, R.drawable.black_folderdown, R.drawable.white_folderdown);
    }

    public static Drawable getTitleArrowDrawable(Context context) {
        return getArrowDrawable(context);
    }

    public static Drawable getTitleArrow(Context context) {
        return getArrowDrawable(context);
    }

    private static Drawable drawable(Context context, int darkRes, int lightRes) {
        load(context);
        // The id is picked after load, so the drawable matches the stored theme even if no earlier
        // call read it.
        return context.getResources().getDrawable(pick(darkRes, lightRes));
    }

    public static int getArrowIconRes() {
        return pick(R.drawable.black_right, R.drawable.white_right);
    }

    // ---- icons: title bar and action bar

    public static int getHomeIconRes() {
        return pick(R.drawable.black_menu_up, R.drawable.white_menu_up);
    }

    /** An animation (AnimationDrawable) that runs while the gallery loads. */
    public static int getLoadingIconRes() {
        return pick(R.drawable.black_menu_loading, R.drawable.white_menu_loading);
    }

    public static int getMoreIcon() {
        // getMenuIconRes, getRightIcon and getRightIconRes forward here, while getMoreIconRes
        // picks a separate pair.
        return pick(R.drawable.black_btn_more, R.drawable.white_btn_more);
    }

    public static int getMenuIconRes() {
        return getMoreIcon();
    }

    public static int getRightIcon() {
        return getMoreIcon();
    }

    public static int getRightIconRes() {
        return getMoreIcon();
    }

    public static int getMoreIconRes() {
        return pick(R.drawable.black_btn_tab_more, R.drawable.white_btn_tab_more);
    }

    public static int getCloseIcon() {
        return pick(R.drawable.black_btn_dialog_close, R.drawable.white_btn_dialog_close);
    }

    public static int getSettingIcon() {
        return pick(R.drawable.black_btn_setting, R.drawable.white_btn_setting);
    }

    public static int getSearchIcon() {
        return pick(R.drawable.black_btn_search, R.drawable.white_btn_search);
    }

    public static int getCameraIconRes() {
        return pick(R.drawable.black_btn_camera, R.drawable.white_btn_camera);
    }

    public static int getLabelIconRes() {
        return pick(R.drawable.black_btn_bar_tag, R.drawable.white_btn_bar_tag);
    }

    public static int getFaceIconRes() {
        return pick(R.drawable.black_tab_face_score, R.drawable.white_tab_face_score);
    }

    public static int getConfirmIconRes() {
        return pick(R.drawable.title_save_b, R.drawable.title_save_w);
    }

    public static int getLoveIconRes() {
        return pick(R.drawable.black_btn_like, R.drawable.white_btn_like);
    }

    public static int getLovedIconRes() {
        // The liked state uses one drawable in both themes, and getLoveIconRes gives the themed
        // unliked one.
        return R.drawable.theme_btn_liked;
    }

    // ---- icons: selection

    public static int getCheckIconRes() {
        return pick(R.drawable.themeselect_black, R.drawable.themeselect_white);
    }

    public static int getCheckedIcon() {
        // getCheckedIcon, getSelectAllCheckedIcon and getSelectAllIconRes return one drawable in
        // both themes.
        return R.drawable.btn_selectall;
    }

    public static int getSelectAllCheckedIcon() {
        return R.drawable.btn_selectall;
    }

    public static int getSelectAllIconRes() {
        return R.drawable.btn_selectall;
    }

    public static int getUncheckedIcon() {
        return pick(R.drawable.black_btn_select, R.drawable.white_btn_select);
    }

    public static int getSelectAllIcon() {
        // getSelectAllIcon and getSelectNoneIconRes both give the unchecked icon, so they differ
        // from getSelectAllIconRes above.
        return getUncheckedIcon();
    }

    public static int getSelectNoneIconRes() {
        return getUncheckedIcon();
    }

    // ---- icons: photo and album tool bars

    public static int getEditIcon() {
        return pick(R.drawable.black_btn_edit, R.drawable.white_btn_edit);
    }

    public static int getReductionIconRes() {
        // Returns the edit icon; getReductionIcon further down picks a separate pair.
        return getEditIcon();
    }

    public static int getDeleteIcon() {
        return pick(R.drawable.black_btn_del, R.drawable.white_btn_del);
    }

    public static int getDeleteIconRes() {
        return getDeleteIcon();
    }

    public static int getDeleteIconDisabled() {
        // Each disabled variant is its own pick and is not derived from the enabled icon.
        return pick(R.drawable.black_btn_tab_delun, R.drawable.white_btn_tab_delun);
    }

    public static int getRenameIcon() {
        return pick(R.drawable.black_btn_tabname, R.drawable.white_btn_tabname);
    }

    public static int getRenameIconDisabled() {
        return pick(R.drawable.black_btn_tabnameun, R.drawable.white_btn_tabnameun);
    }

    public static int getPrivacyIcon() {
        return pick(R.drawable.black_btn_tab_hide, R.drawable.white_btn_tab_hide);
    }

    public static int getPrivacyIconDisabled() {
        return pick(R.drawable.black_btn_tab_hideun, R.drawable.white_btn_tab_hideun);
    }

    public static int getForwardIcon() {
        return pick(R.drawable.black_btn_tool_fw_u, R.drawable.white_btn_tool_fw_u);
    }

    public static int getForwardIconDisabled() {
        return pick(R.drawable.theme_fw_disabled_dark, R.drawable.theme_fw_disabled_light);
    }

    public static int getHideIconRes() {
        // getHideIconRes picks the image-lock pair, separate from the pair getPrivacyIcon uses.
        return pick(R.drawable.black_btn_image_lock, R.drawable.white_btn_image_lock);
    }

    public static int getShareIcon() {
        // getShareIcon and getShareIconRes pick different drawable pairs.
        return pick(R.drawable.black_btn_image_share, R.drawable.white_btn_image_share);
    }

    public static int getShareIconRes() {
        return pick(R.drawable.black_btn_share, R.drawable.white_btn_share);
    }

    public static int getInfoIcon() {
        return pick(R.drawable.black_btn_image_details, R.drawable.white_btn_image_details);
    }

    public static int getMoveIcon() {
        return pick(R.drawable.black_btn_image_move, R.drawable.white_btn_image_move);
    }

    public static int getMoveIconRes() {
        return getMoveIcon();
    }

    public static int getCopyIcon() {
        return pick(R.drawable.black_btn_image_copy, R.drawable.white_btn_image_copy);
    }

    public static int getCopyIconRes() {
        return getCopyIcon();
    }

    public static int getWallpaperIcon() {
        return pick(R.drawable.black_btn_image_wallpaper, R.drawable.white_btn_image_wallpaper);
    }

    public static int getAddTagIconRes() {
        return pick(R.drawable.black_btn_image_tag, R.drawable.white_btn_image_tag);
    }

    public static int getCollageIconRes() {
        return pick(R.drawable.black_btn_image_collage, R.drawable.white_btn_image_collage);
    }

    public static int getSeniorIcon() {
        return pick(R.drawable.black_btn_senior, R.drawable.white_btn_senior);
    }

    public static int getSeniorIconRes() {
        return getSeniorIcon();
    }

    public static int getRestoreIcon() {
        // getRestoreIcon and getReductionIcon pick separate pairs.
        return pick(R.drawable.black_btn_unlock, R.drawable.white_btn_unlock);
    }

    public static int getReductionIcon() {
        return pick(R.drawable.theme_restore_dark, R.drawable.theme_restore_light);
    }

    public static int getRescanIcon() {
        return pick(R.drawable.black_btn_face_score_rescan, R.drawable.white_btn_face_score_rescan);
    }

    public static int getSaveIcon() {
        return pick(R.drawable.black_btn_face_score_save, R.drawable.white_btn_face_score_save);
    }

    /** The senior editor's colour switch: the colour effect is on. */
    public static int getColorIcon() {
        // The same in both themes; only the black-and-white state below follows the theme.
        return R.drawable.check_btn_senior_color;
    }

    /** The senior editor's colour switch: black and white. */
    public static int getBlackWhiteIcon() {
        return pick(R.drawable.black_btn_senior_color, R.drawable.white_btn_senior_color);
    }

    // ---- icons: search tabs

    public static int getTimeNormalIcon() {
        return pick(R.drawable.black_btn_tag_date, R.drawable.white_btn_tag_date);
    }

    public static int getTimeSelectedIcon() {
        // Each search tab pairs a themed normal icon with a selected icon that is the same in both
        // themes.
        return R.drawable.btn_tag_dateselect;
    }

    public static int getTagNormalIcon() {
        return pick(R.drawable.black_btn_tag_tag, R.drawable.white_btn_tag_tag);
    }

    public static int getTagSelectedIcon() {
        return R.drawable.btn_tag_tagselect;
    }

    public static int getLocationNormalIcon() {
        return pick(R.drawable.black_btn_tag_location, R.drawable.white_btn_tag_location);
    }

    public static int getLocationSelectedIcon() {
        return R.drawable.btn_tag_locationselect;
    }

    public static int getVideoNormalIcon() {
        return pick(R.drawable.black_btn_tag_videogif, R.drawable.white_btn_videogif);
    }

    public static int getVideoSelectedIcon() {
        return R.drawable.btn_videogifselect;
    }

    // ---- icons: the gallery's menu

    public static int getOrganizeIcon() {
        return pick(R.drawable.black_gm_organize, R.drawable.white_gm_organize);
    }

    public static int getCollageIcon() {
        // Not getCollageIconRes: the gallery menu and the photo tool bar use separate collage
        // pairs.
        return pick(R.drawable.black_gm_puzzle, R.drawable.white_gm_puzzle);
    }

    public static int getCleanIcon() {
        return pick(R.drawable.black_gm_photocompress, R.drawable.white_gm_photocompress);
    }

    public static int getSimilarIcon() {
        // getSimilarIconRes below likewise picks a separate settings-row pair.
        return pick(R.drawable.black_gm_similarphotos, R.drawable.white_gm_similarphotos);
    }

    public static int getUselessIcon() {
        return pick(R.drawable.black_gm_uselessphotos, R.drawable.white_gm_uselessphotos);
    }

    public static int getRecycleIcon() {
        return pick(R.drawable.black_gm_deleted, R.drawable.white_gm_deleted);
    }

    public static int getAnalysisIcon() {
        return pick(R.drawable.black_gm_analysis, R.drawable.white_gm_analysis);
    }

    // ---- icons: settings rows

    public static int getRecommendIconRes() {
        // Settings-row icons are picked afresh on each call, so a row rebuilt after setTheme gets
        // the new variant.
        return pick(R.drawable.black_recommendapplication, R.drawable.white_recommendapplication);
    }

    public static int getFeedbackIconRes() {
        return pick(R.drawable.black_opinion, R.drawable.white_opinion);
    }

    public static int getHelpIconRes() {
        return pick(R.drawable.black_help, R.drawable.white_help);
    }

    public static int getSimilarIconRes() {
        return pick(R.drawable.black_similar, R.drawable.white_similar);
    }

    public static int getSlimIconRes() {
        return pick(R.drawable.black_slim, R.drawable.white_slim);
    }

    public static int getThemeIconRes() {
        return pick(R.drawable.black_theme, R.drawable.white_theme);
    }

    public static int getUpdateIconRes() {
        return pick(R.drawable.black_update, R.drawable.white_update);
    }

    public static int getWallpaperIconRes() {
        // A separate pair from both getWallpaperIcon and getShortCutIcon.
        return pick(R.drawable.black_wallpaperhortcut, R.drawable.white_wallpaperhortcut);
    }

    public static int getThanksIconRes() {
        return pick(R.drawable.black_thank, R.drawable.white_thank);
    }

    // ---- icons: folders, feedback and wallpaper

    public static int getAddIconRes() {
        return pick(R.drawable.black_item_privacy_folder_add, R.drawable.white_item_privacy_folder_add);
    }

    public static int getDefaultIconRes() {
        return pick(R.drawable.black_folder, R.drawable.white_folder);
    }

    public static int getNewFolderIcon() {
        return pick(R.drawable.black_btn_creatnew, R.drawable.white_btn_createnew);
    }

    public static int getPicIcon() {
        return pick(R.drawable.black_feedback_chat_pic, R.drawable.white_feedback_chat_pic);
    }

    public static int getShuffleIcon() {
        return pick(R.drawable.black_wallpaper_shuffle, R.drawable.white_wallpaper_shuffle);
    }

    public static int getShortCutIcon() {
        // Like every int getter here, the result follows the last theme read, not the stored pref.
        return pick(R.drawable.black_wallpaper_shortcut, R.drawable.white_wallpaper_shortcut);
    }
}
