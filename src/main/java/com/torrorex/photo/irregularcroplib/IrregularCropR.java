/*
 * Maps resource names to integer resource identifiers for a photo-cropping library. The
 * identifiers are grouped into nested classes by resource kind: attributes, colors, a styleable
 * attribute array with its indices, dimensions, drawables, view ids, layouts, strings and themes.
 * Nothing here computes anything; callers read a field and hand the number to an Android lookup
 * such as findViewById, setContentView, getString or obtainStyledAttributes. A number only works
 * if it equals the identifier in the resource table packaged with the running app; otherwise the
 * lookup returns a different resource, returns null, or throws Resources.NotFoundException. The
 * only values that appear in two groups are the five attribute ids, which are repeated in the
 * styleable array.
 */
package com.torrorex.photo.irregularcroplib;

/**
 * The outer class declares no fields or methods of its own. Every lookup goes through one of the
 * nested static classes, so a caller writes IrregularCropR.IdRes.btn_ok and the group name shows
 * which kind of resource the number refers to. Adding a resource of a new kind means adding a new
 * nested class rather than mixing kinds in one group, because the resource lookup for each kind is
 * different.
 */
public final class IrregularCropR {
    /**
     * Attribute identifiers for the crop view's custom XML attributes. Like every field in this
     * class except the styleable array, these are plain static int, not final, so the compiler
     * does not inline them: each caller reads the value at run time, and none of them can be used
     * as a case label in a switch statement. Each of the five values reappears in
     * CropImageViewStyleable.CropImageView, so the two lists must change together or the index
     * constants will read the wrong attribute.
     */
    public static final class AttrRes {
        /**
         * Read through styleable index 2. In the sorted array this id comes after fixAspectRatio
         * and before aspectRatioY. The declaration order here is alphabetical, which is why it is
         * listed first.
         */
        public static int aspectRatioX = 0x7f010064;
        /**
         * Paired with aspectRatioX and read through styleable index 3. Its value is exactly one
         * above aspectRatioX, which is what keeps the two adjacent in the ascending styleable
         * array.
         */
        public static int aspectRatioY = 0x7f010065;
        /**
         * Read through styleable index 1. Its value, 0x7f010063, is the second smallest of the
         * five, so it takes the second slot of the sorted array even though it is declared third
         * here.
         */
        public static int fixAspectRatio = 0x7f010063;
        /**
         * The lowest of the five attribute ids, so it takes the first slot of the ascending
         * styleable array and is read through index 0.
         */
        public static int guidelines = 0x7f010062;
        /**
         * The highest of the five attribute ids, so it sits in the last slot of the styleable
         * array and is read through index 4. A sixth attribute with a larger id would be appended
         * after it at index 5.
         */
        public static int imageResource = 0x7f010066;
    }
    /**
     * Color resource identifiers. A field here is an identifier, not an ARGB color: it has to be
     * resolved through Resources.getColor or ContextCompat.getColor before it reaches a Paint or a
     * setBackgroundColor call. Passing the raw number would paint with the identifier's bits as if
     * they were a color. Entries are listed by name, so neighbouring fields do not have
     * neighbouring values.
     */
    public static final class ColorRes {
        /**
         * An example of the name-versus-value order: bg_content is 0x7f090094, yet the next field,
         * bg_crop, is 0x7f090052. Nothing should rely on the declaration order of these fields to
         * infer or step through their values.
         */
        public static int bg_content = 0x7f090094;
        public static int bg_crop = 0x7f090052;
        public static int bg_dialog = 0x7f090091;
        public static int bg_setting_item_selected = 0x7f090090;
        /**
         * black and white are separate entries from the md_black and md_white families below. They
         * carry different ids, so replacing one with another changes which color resource gets
         * resolved.
         */
        public static int black = 0x7f090096;
        public static int black_translucent = 0x7f090051;
        public static int btn_clicked = 0x7f0900d6;
        public static int color_divider = 0x7f090092;
        /**
         * color_pwd_gesture_right and color_pwd_gesture_right_tran_20 are two independent ids with
         * adjacent values, 0x7f09008d and 0x7f09008e. The second is its own resource and is not
         * derived from the first at run time.
         */
        public static int color_pwd_gesture_right = 0x7f09008d;
        public static int color_pwd_gesture_right_tran_20 = 0x7f09008e;
        /**
         * The md_black family holds six ids with values from 0x7f090006 to 0x7f09000b.
         * md_black_press takes 0x7f090007, between md_black and md_black_0, although it is listed
         * last of the group.
         */
        public static int md_black = 0x7f090006;
        public static int md_black_0 = 0x7f090008;
        public static int md_black_1 = 0x7f090009;
        public static int md_black_2 = 0x7f09000a;
        public static int md_black_3 = 0x7f09000b;
        public static int md_black_press = 0x7f090007;
        /**
         * The five md_white ids run consecutively from 0x7f09000c to 0x7f090010 in the listed
         * order. md_white_1_1 takes 0x7f09000e, between md_white_1 and md_white_2.
         */
        public static int md_white_0 = 0x7f09000c;
        public static int md_white_1 = 0x7f09000d;
        public static int md_white_1_1 = 0x7f09000e;
        public static int md_white_2 = 0x7f09000f;
        public static int md_white_3 = 0x7f090010;
        /**
         * Six share_pic_bg ids, with suffixes 00, 02, 04, 1, 3 and 5 as they stand. Their values
         * span 0x7f090049 to 0x7f09004e but not in suffix order: share_pic_bg3 is the lowest and
         * share_pic_bg04 the highest.
         */
        public static int share_pic_bg00 = 0x7f09004d;
        public static int share_pic_bg02 = 0x7f09004c;
        public static int share_pic_bg04 = 0x7f09004e;
        public static int share_pic_bg1 = 0x7f09004a;
        public static int share_pic_bg3 = 0x7f090049;
        public static int share_pic_bg5 = 0x7f09004b;
        /**
         * sort_item_b and sort_item_w are a pair with adjacent values. They differ only in the
         * final letter of the name.
         */
        public static int sort_item_b = 0x7f09004f;
        public static int sort_item_w = 0x7f090050;
        /**
         * The theme_bar_black set has nine entries: the plain one plus blue, green, green2,
         * orange, pink, purple, red and yellow. The plain entry, 0x7f09002e, is the lowest value
         * of the nine.
         */
        public static int theme_bar_black = 0x7f09002e;
        public static int theme_bar_black_blue = 0x7f090034;
        public static int theme_bar_black_green = 0x7f090032;
        public static int theme_bar_black_green2 = 0x7f090033;
        public static int theme_bar_black_orange = 0x7f090030;
        public static int theme_bar_black_pink = 0x7f090036;
        public static int theme_bar_black_purple = 0x7f090035;
        public static int theme_bar_black_red = 0x7f09002f;
        public static int theme_bar_black_yellow = 0x7f090031;
        /**
         * The theme_bar_white set repeats the same nine suffixes as theme_bar_black one for one. A
         * caller switching between the two sets can therefore find a partner for every name.
         */
        public static int theme_bar_white = 0x7f090011;
        public static int theme_bar_white_blue = 0x7f090017;
        public static int theme_bar_white_green = 0x7f090015;
        public static int theme_bar_white_green2 = 0x7f090016;
        public static int theme_bar_white_orange = 0x7f090013;
        public static int theme_bar_white_pink = 0x7f090019;
        public static int theme_bar_white_purple = 0x7f090018;
        public static int theme_bar_white_red = 0x7f090012;
        public static int theme_bar_white_yellow = 0x7f090014;
        /**
         * theme_image_loading comes as a black and white pair, like the item, line and root
         * background entries that follow.
         */
        public static int theme_image_loading_black = 0x7f090045;
        public static int theme_image_loading_white = 0x7f09002a;
        /**
         * theme_item, theme_line and theme_root_background each have a black and a white entry. In
         * each pair, the black and white ids are separate resources with unrelated values.
         */
        public static int theme_item_black = 0x7f090041;
        public static int theme_item_white = 0x7f090024;
        public static int theme_line_black = 0x7f090046;
        public static int theme_line_white = 0x7f09002b;
        public static int theme_root_background_black = 0x7f090040;
        public static int theme_root_background_white = 0x7f090023;
        /**
         * Four stroke lock number ids: a plain and a clicked entry for each of the black and white
         * themes. The white pair takes 0x7f09002c and 0x7f09002d, and the black pair takes
         * 0x7f090047 and 0x7f090048.
         */
        public static int theme_stroke_lock_num_black = 0x7f090047;
        public static int theme_stroke_lock_num_clicked_black = 0x7f090048;
        public static int theme_stroke_lock_num_clicked_white = 0x7f09002d;
        public static int theme_stroke_lock_num_white = 0x7f09002c;
        /**
         * The transparent bar black set carries the same nine suffixes as theme_bar_black. Its
         * values run from 0x7f090037 to 0x7f09003f.
         */
        public static int theme_transparent_bar_black = 0x7f090037;
        public static int theme_transparent_bar_black_blue = 0x7f09003d;
        public static int theme_transparent_bar_black_green = 0x7f09003b;
        public static int theme_transparent_bar_black_green2 = 0x7f09003c;
        public static int theme_transparent_bar_black_orange = 0x7f090039;
        public static int theme_transparent_bar_black_pink = 0x7f09003f;
        public static int theme_transparent_bar_black_purple = 0x7f09003e;
        public static int theme_transparent_bar_black_red = 0x7f090038;
        public static int theme_transparent_bar_black_yellow = 0x7f09003a;
        /**
         * The transparent bar white set matches the black set suffix for suffix. Its values run
         * from 0x7f09001a to 0x7f090022.
         */
        public static int theme_transparent_bar_white = 0x7f09001a;
        public static int theme_transparent_bar_white_blue = 0x7f090020;
        public static int theme_transparent_bar_white_green = 0x7f09001e;
        public static int theme_transparent_bar_white_green2 = 0x7f09001f;
        public static int theme_transparent_bar_white_orange = 0x7f09001c;
        public static int theme_transparent_bar_white_pink = 0x7f090022;
        public static int theme_transparent_bar_white_purple = 0x7f090021;
        public static int theme_transparent_bar_white_red = 0x7f09001b;
        public static int theme_transparent_bar_white_yellow = 0x7f09001d;
        /**
         * The text color ids common, subhead and wallpaper_change each have a black and a white
         * entry. main_count and main_item appear here only with a white entry.
         */
        public static int theme_txt_common_black = 0x7f090042;
        public static int theme_txt_common_white = 0x7f090025;
        public static int theme_txt_main_count_white = 0x7f090028;
        public static int theme_txt_main_item_white = 0x7f090027;
        public static int theme_txt_subhead_black = 0x7f090043;
        public static int theme_txt_subhead_white = 0x7f090026;
        public static int theme_txt_wallpaper_change_black = 0x7f090044;
        public static int theme_txt_wallpaper_change_white = 0x7f090029;
        /**
         * transparent and transparent_half are distinct ids, 0x7f09008b and 0x7f09008f. Each has
         * to be resolved separately; neither is computed from the other.
         */
        public static int transparent = 0x7f09008b;
        public static int transparent_half = 0x7f09008f;
        public static int txt_normal = 0x7f090089;
        public static int white = 0x7f09008a;
        /**
         * white_transparent_1, at 0x7f0900fc, holds the largest value among the color ids.
         */
        public static int white_transparent_1 = 0x7f0900fc;
    }
    /**
     * Holds the attribute array and its index constants, used together with
     * obtainStyledAttributes. The call returns a TypedArray whose slot i corresponds to
     * CropImageView[i], so every index constant below is a position in that array, not a resource
     * id. Theme.obtainStyledAttributes expects the attribute ids sorted in ascending order, which
     * is why the array is ordered by value rather than by name. The returned TypedArray is
     * released with recycle once the values are read.
     */
    public static final class CropImageViewStyleable {
        /**
         * The array's order defines every index below: the ids appear ascending, 0x7f010062
         * through 0x7f010066, and equal the AttrRes values for guidelines, fixAspectRatio,
         * aspectRatioX, aspectRatioY and imageResource in that order. Inserting or reordering an
         * entry shifts the positions, so the index constants must be updated at the same time.
         */
        public static final int[] CropImageView = { 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066 };
        /**
         * Position 2 holds 0x7f010064, the same value as AttrRes.aspectRatioX. For example,
         * typedArray.getInt(CropImageView_aspectRatioX, 1) reads that attribute, and it returns
         * the fallback 1 when the XML leaves the attribute out.
         */
        public static int CropImageView_aspectRatioX = 2;
        /**
         * Position 3 holds 0x7f010065, which equals AttrRes.aspectRatioY. The X and Y ratio values
         * therefore sit in adjacent TypedArray slots, 2 and 3.
         */
        public static int CropImageView_aspectRatioY = 3;
        /**
         * Position 1 holds 0x7f010063, which equals AttrRes.fixAspectRatio. For example,
         * typedArray.getBoolean(1, false) returns false when the attribute is absent from the XML.
         */
        public static int CropImageView_fixAspectRatio = 1;
        /**
         * Position 0 holds 0x7f010062, the smallest id, which equals AttrRes.guidelines.
         */
        public static int CropImageView_guidelines = 0;
        /**
         * Position 4 holds 0x7f010066, which equals AttrRes.imageResource. It is the last valid
         * index: the returned TypedArray has length 5, so valid indices are 0 through 4. For a
         * reference attribute like this one, getResourceId(4, 0) yields 0 when no value is set.
         */
        public static int CropImageView_imageResource = 4;
    }
    /**
     * Dimension resource ids. getDimension returns a float and getDimensionPixelSize returns an
     * int, both already converted to pixels for the current display density, so callers do not
     * scale the result again.
     */
    public static final class DimenRes {
        /**
         * A height read through getDimensionPixelSize comes back as whole pixels. It can be used
         * directly as a layout parameter.
         */
        public static int header_height_size = 0x7f0a0017;
        /**
         * A text size read with getDimension is already in pixels. A caller passing it to
         * TextView.setTextSize has to use the overload that takes TypedValue.COMPLEX_UNIT_PX;
         * otherwise the single-argument form treats the number as scaled pixels and scales it a
         * second time.
         */
        public static int txt_size_normal = 0x7f0a0016;
    }
    /**
     * Drawable resource ids, resolved with Resources.getDrawable or ContextCompat.getDrawable. The
     * group holds black_ and white_ themed variants, plain button and selector entries, and
     * numbered animation frames. As elsewhere in this class, fields are ordered by name, so values
     * do not follow declaration order.
     */
    public static final class DrawableRes {
        /**
         * bar, bg_night_drawable and loading take 0x7f020676 through 0x7f020678. These are above
         * every white_ entry, whose highest value is white_wifi at 0x7f02066c, even though these
         * names sort near the top.
         */
        public static int bar                                        = 0x7f020676;
        public static int bg_night_drawable                          = 0x7f020677;
        public static int bg_shape_black                             = 0x7f0200b4;
        public static int bg_shape_white                             = 0x7f0200b5;
        /**
         * The black_ entries from here to black_wifi form the dark set of icons and shapes. Values
         * rise with the name order from 0x7f0200ba to 0x7f020130, with a few gaps.
         */
        public static int black_albumboard                           = 0x7f0200ba;
        public static int black_bg_pic_info_bottom_shape             = 0x7f0200bb;
        public static int black_bg_pic_info_top_shape                = 0x7f0200bc;
        public static int black_btn_about                            = 0x7f0200bd;
        public static int black_btn_arrange                          = 0x7f0200be;
        public static int black_btn_back                             = 0x7f0200bf;
        public static int black_btn_bar_lock                         = 0x7f0200c0;
        public static int black_btn_bar_tag                          = 0x7f0200c1;
        public static int black_btn_camera                           = 0x7f0200c2;
        public static int black_btn_compare                          = 0x7f0200c3;
        public static int black_btn_creatnew                         = 0x7f0200c4;
        public static int black_btn_del                              = 0x7f0200c5;
        public static int black_btn_dialog_close                     = 0x7f0200c6;
        public static int black_btn_edit                             = 0x7f0200c7;
        public static int black_btn_face_score_rescan                = 0x7f0200c8;
        public static int black_btn_face_score_save                  = 0x7f0200c9;
        public static int black_btn_feedback                         = 0x7f0200ca;
        public static int black_btn_image_collage                    = 0x7f0200cb;
        public static int black_btn_image_copy                       = 0x7f0200cc;
        public static int black_btn_image_details                    = 0x7f0200cd;
        public static int black_btn_image_lock                       = 0x7f0200ce;
        public static int black_btn_image_move                       = 0x7f0200cf;
        public static int black_btn_image_name                       = 0x7f0200d0;
        public static int black_btn_image_share                      = 0x7f0200d1;
        public static int black_btn_image_tag                        = 0x7f0200d2;
        public static int black_btn_image_wallpaper                  = 0x7f0200d3;
        public static int black_btn_like                             = 0x7f0200d4;
        public static int black_btn_more                             = 0x7f0200d5;
        public static int black_btn_search                           = 0x7f0200d6;
        public static int black_btn_select                           = 0x7f0200d7;
        public static int black_btn_senior                           = 0x7f0200d8;
        public static int black_btn_senior_color                     = 0x7f0200d9;
        public static int black_btn_setting                          = 0x7f0200da;
        public static int black_btn_share                            = 0x7f0200db;
        public static int black_btn_tab_delun                        = 0x7f0200dc;
        public static int black_btn_tab_hide                         = 0x7f0200dd;
        public static int black_btn_tab_hideun                       = 0x7f0200de;
        public static int black_btn_tab_more                         = 0x7f0200df;
        public static int black_btn_tabname                          = 0x7f0200e0;
        public static int black_btn_tabnameun                        = 0x7f0200e1;
        public static int black_btn_tag_date                         = 0x7f0200e2;
        public static int black_btn_tag_location                     = 0x7f0200e3;
        public static int black_btn_tag_tag                          = 0x7f0200e4;
        public static int black_btn_tag_videogif                     = 0x7f0200e5;
        public static int black_btn_tool_fw_u                        = 0x7f0200e6;
        public static int black_btn_unlock                           = 0x7f0200e7;
        /**
         * The left and right entries come in _p and _u forms, next to redo, save, save_u and undo.
         * Each form is its own id; nothing here derives one state's id from the other.
         */
        public static int black_edit_left_p                          = 0x7f0200e9;
        public static int black_edit_left_u                          = 0x7f0200ea;
        public static int black_edit_redo                            = 0x7f0200eb;
        public static int black_edit_right_p                         = 0x7f0200ec;
        public static int black_edit_right_u                         = 0x7f0200ed;
        public static int black_edit_save                            = 0x7f0200ee;
        public static int black_edit_save_u                          = 0x7f0200ef;
        public static int black_edit_undo                            = 0x7f0200f0;
        public static int black_falsepw                              = 0x7f0200f1;
        public static int black_feedback_chat_pic                    = 0x7f0200f2;
        public static int black_feedback_errorpic                    = 0x7f0200f3;
        public static int black_folder                               = 0x7f0200f4;
        public static int black_folderdown                           = 0x7f0200f5;
        public static int black_folderup                             = 0x7f0200f6;
        public static int black_gm_analysis                          = 0x7f0200f7;
        public static int black_gm_deleted                           = 0x7f0200f8;
        public static int black_gm_organize                          = 0x7f0200f9;
        public static int black_gm_photocompress                     = 0x7f0200fa;
        public static int black_gm_privacy                           = 0x7f0200fb;
        public static int black_gm_puzzle                            = 0x7f0200fc;
        public static int black_gm_similarphotos                     = 0x7f0200fd;
        public static int black_gm_uselessphotos                     = 0x7f0200fe;
        public static int black_gm_wallpaperchange                   = 0x7f0200ff;
        public static int black_gm_wallpaperenter                    = 0x7f020100;
        public static int black_help                                 = 0x7f020101;
        public static int black_item_privacy_folder_add              = 0x7f020103;
        public static int black_journey_bg                           = 0x7f020104;
        /**
         * The base entry is followed by seventeen numbered ones whose values follow string order,
         * not numeric order. black_menu_loading_1 is 0x7f020106, _10 through _17 take 0x7f020107
         * to 0x7f02010e, and only then does _2 take 0x7f02010f. Adding an offset to _1 therefore
         * does not reach frame 2.
         */
        public static int black_menu_loading                         = 0x7f020105;
        public static int black_menu_loading_1                       = 0x7f020106;
        public static int black_menu_loading_10                      = 0x7f020107;
        public static int black_menu_loading_11                      = 0x7f020108;
        public static int black_menu_loading_12                      = 0x7f020109;
        public static int black_menu_loading_13                      = 0x7f02010a;
        public static int black_menu_loading_14                      = 0x7f02010b;
        public static int black_menu_loading_15                      = 0x7f02010c;
        public static int black_menu_loading_16                      = 0x7f02010d;
        public static int black_menu_loading_17                      = 0x7f02010e;
        /**
         * _2 through _9 run 0x7f02010f to 0x7f020116. Together with the block above, frames by
         * number are 1, 2, 3 at 0x106, 0x10f, 0x110, not consecutive values.
         */
        public static int black_menu_loading_2                       = 0x7f02010f;
        public static int black_menu_loading_3                       = 0x7f020110;
        public static int black_menu_loading_4                       = 0x7f020111;
        public static int black_menu_loading_5                       = 0x7f020112;
        public static int black_menu_loading_6                       = 0x7f020113;
        public static int black_menu_loading_7                       = 0x7f020114;
        public static int black_menu_loading_8                       = 0x7f020115;
        public static int black_menu_loading_9                       = 0x7f020116;
        public static int black_menu_up                              = 0x7f020117;
        public static int black_opinion                              = 0x7f020118;
        public static int black_photo                                = 0x7f020119;
        public static int black_privacy_image_copy                   = 0x7f02011a;
        public static int black_privacy_image_move                   = 0x7f02011b;
        public static int black_pwprotect                            = 0x7f02011c;
        public static int black_radius_background_shape              = 0x7f02011d;
        public static int black_radius_label_background_shape        = 0x7f02011e;
        public static int black_recommendapplication                 = 0x7f02011f;
        public static int black_right                                = 0x7f020120;
        public static int black_selectfolder                         = 0x7f020121;
        public static int black_setpw                                = 0x7f020123;
        public static int black_shareapplication                     = 0x7f020124;
        public static int black_similar                              = 0x7f020125;
        public static int black_slim                                 = 0x7f020126;
        public static int black_tab_face_score                       = 0x7f020127;
        public static int black_thank                                = 0x7f020128;
        public static int black_theme                                = 0x7f020129;
        public static int black_umeng_fb_chat_send                   = 0x7f02012a;
        public static int black_update                               = 0x7f02012b;
        public static int black_wallpaper_dialog_bg                  = 0x7f02012c;
        public static int black_wallpaper_shortcut                   = 0x7f02012d;
        public static int black_wallpaper_shuffle                    = 0x7f02012e;
        public static int black_wallpaperhortcut                     = 0x7f02012f;
        public static int black_wifi                                 = 0x7f020130;
        /**
         * Four pairs, each with a _nor entry and a select entry: 169, 45, 54 and 916 as named. In
         * each pair the select id is exactly one above the _nor id.
         */
        public static int btn_169_nor                                = 0x7f020141;
        public static int btn_169select                              = 0x7f020142;
        public static int btn_45_nor                                 = 0x7f020143;
        public static int btn_45select                               = 0x7f020144;
        public static int btn_54_nor                                 = 0x7f020145;
        public static int btn_54select                               = 0x7f020146;
        public static int btn_916_nor                                = 0x7f020147;
        public static int btn_916select                              = 0x7f020148;
        public static int btn_arrange                                = 0x7f02014f;
        /**
         * Several buttons come as a base drawable, a _selector and a click entry: back, ok, recut,
         * theme_black, theme_white and white. The three ids are separate, and the selector is the
         * one a view would use to switch between states.
         */
        public static int btn_back                                   = 0x7f020150;
        public static int btn_back_selector                          = 0x7f020151;
        public static int btn_backclick                              = 0x7f020152;
        public static int btn_black_lock_num_selector                = 0x7f020154;
        public static int btn_brush                                  = 0x7f020159;
        public static int btn_camera                                 = 0x7f02015d;
        public static int btn_cancel                                 = 0x7f020160;
        /**
         * Checkbox selectors come as a black and a white variant with adjacent values. Picking one
         * follows the active theme rather than any computed id.
         */
        public static int btn_checkbox_black_selector                = 0x7f020161;
        public static int btn_checkbox_white_selector                = 0x7f020162;
        public static int btn_contrast                               = 0x7f020169;
        public static int btn_contrastclick                          = 0x7f02016b;
        public static int btn_ctr_bottom_black                       = 0x7f02016f;
        public static int btn_ctr_bottom_white                       = 0x7f020170;
        /**
         * Six btn_cut selectors: 1_1, 2_3, 3_2, 3_4, 4_3 and free as named. Their values are not
         * evenly spaced, running from 0x7f020173 to 0x7f02017f.
         */
        public static int btn_cut_1_1_selector                       = 0x7f020173;
        public static int btn_cut_2_3_selector                       = 0x7f020175;
        public static int btn_cut_3_2_selector                       = 0x7f020178;
        public static int btn_cut_3_4_selector                       = 0x7f020179;
        public static int btn_cut_4_3_selector                       = 0x7f02017c;
        public static int btn_cut_free_selector                      = 0x7f02017f;
        public static int btn_deltext                                = 0x7f020183;
        public static int btn_delun                                  = 0x7f020184;
        public static int btn_fxbrush                                = 0x7f020193;
        public static int btn_hideun                                 = 0x7f02019d;
        public static int btn_liked                                  = 0x7f0201a2;
        public static int btn_ok                                     = 0x7f0201bd;
        public static int btn_ok_selector                            = 0x7f0201be;
        public static int btn_okclick                                = 0x7f0201c0;
        public static int btn_recut                                  = 0x7f0201d3;
        public static int btn_recut_selector                         = 0x7f0201d4;
        public static int btn_recutclick                             = 0x7f0201d5;
        public static int btn_revoke                                 = 0x7f0201da;
        public static int btn_rubber                                 = 0x7f0201de;
        public static int btn_search                                 = 0x7f0201e1;
        public static int btn_selectall                              = 0x7f0201e6;
        public static int btn_tag_dateselect                         = 0x7f02021f;
        public static int btn_tag_locationselect                     = 0x7f020220;
        public static int btn_tag_nameselect                         = 0x7f020221;
        public static int btn_tag_tagselect                          = 0x7f020222;
        public static int btn_theme_black                            = 0x7f020227;
        public static int btn_theme_black_selector                   = 0x7f020228;
        public static int btn_theme_blackclick                       = 0x7f020229;
        public static int btn_theme_white                            = 0x7f02022a;
        public static int btn_theme_white_selector                   = 0x7f02022b;
        public static int btn_theme_whiteclick                       = 0x7f02022c;
        public static int btn_tool_fw                                = 0x7f020231;
        public static int btn_tool_fw_b                              = 0x7f020232;
        public static int btn_tool_fw_u                              = 0x7f020233;
        public static int btn_videogifselect                         = 0x7f020245;
        public static int btn_white                                  = 0x7f020252;
        public static int btn_white_lock_num_selector                = 0x7f020253;
        public static int btn_white_selector                         = 0x7f020257;
        public static int btn_whiteclick                             = 0x7f020259;
        public static int check_btn_compare                          = 0x7f020268;
        public static int check_btn_senior_color                     = 0x7f020269;
        /**
         * Five cut pairs, 11, 23, 32, 34 and 43, each with a plain and a select entry; in each
         * pair the select id is exactly one above the plain one. The matching free and freeselect
         * pair appears further down under its own name.
         */
        public static int cut_11                                     = 0x7f020286;
        public static int cut_11select                               = 0x7f020287;
        public static int cut_23                                     = 0x7f020288;
        public static int cut_23select                               = 0x7f020289;
        public static int cut_32                                     = 0x7f02028a;
        public static int cut_32select                               = 0x7f02028b;
        public static int cut_34                                     = 0x7f02028c;
        public static int cut_34select                               = 0x7f02028d;
        public static int cut_43                                     = 0x7f02028e;
        public static int cut_43select                               = 0x7f02028f;
        /**
         * Two demo_mosaic_icon ids, 4 and 5, with adjacent values. They are the only entries of
         * that name here.
         */
        public static int demo_mosaic_icon_4                         = 0x7f0202bb;
        public static int demo_mosaic_icon_5                         = 0x7f0202bc;
        /**
         * The edit_ entries without a theme prefix have _black variants for the left and right
         * forms. save has _p and _u variants instead.
         */
        public static int edit_left_p                                = 0x7f0202e6;
        public static int edit_left_p_black                          = 0x7f0202e7;
        public static int edit_left_u                                = 0x7f0202e8;
        public static int edit_left_u_black                          = 0x7f0202e9;
        public static int edit_redo                                  = 0x7f0202eb;
        public static int edit_right_p                               = 0x7f0202ec;
        public static int edit_right_p_black                         = 0x7f0202ed;
        public static int edit_right_u                               = 0x7f0202ee;
        public static int edit_right_u_black                         = 0x7f0202ef;
        public static int edit_save                                  = 0x7f0202f0;
        public static int edit_save_p                                = 0x7f0202f1;
        public static int edit_save_u                                = 0x7f0202f2;
        public static int edit_undo                                  = 0x7f0202f5;
        /**
         * free and freeselect are a pair with adjacent values, like the cut pairs above.
         */
        public static int free                                       = 0x7f020332;
        public static int freeselect                                 = 0x7f020333;
        /**
         * The gallery_folder entry has _down and _up variants, and gallery_sort comes as _b and
         * _w. Each variant is an independent id.
         */
        public static int gallery_folder                             = 0x7f020339;
        public static int gallery_folder_down                        = 0x7f02033a;
        public static int gallery_folder_up                          = 0x7f02033b;
        public static int gallery_sort_b                             = 0x7f02033e;
        public static int gallery_sort_w                             = 0x7f02033f;
        public static int guide                                      = 0x7f020366;
        public static int ic_launcher                                = 0x7f02039c;
        public static int icon_filter_selected                       = 0x7f020401;
        public static int journey_share_pic_bg_black                 = 0x7f020408;
        public static int journey_share_pic_bg_white                 = 0x7f020409;
        /**
         * loading, at 0x7f020678, is unrelated by value to the loading3 frames that follow. It is
         * one of the three high-valued entries.
         */
        public static int loading                                    = 0x7f020678;
        /**
         * Forty-nine frames, loading3_00000 to loading3_00048, whose ids run consecutively from
         * 0x7f020411 to 0x7f020441. For example, 0x7f020411 + 5 equals loading3_00005. Such
         * arithmetic holds only while the resource table keeps this ordering; the named fields are
         * the dependable route.
         */
        public static int loading3_00000                             = 0x7f020411;
        public static int loading3_00001                             = 0x7f020412;
        public static int loading3_00002                             = 0x7f020413;
        public static int loading3_00003                             = 0x7f020414;
        public static int loading3_00004                             = 0x7f020415;
        public static int loading3_00005                             = 0x7f020416;
        public static int loading3_00006                             = 0x7f020417;
        public static int loading3_00007                             = 0x7f020418;
        public static int loading3_00008                             = 0x7f020419;
        public static int loading3_00009                             = 0x7f02041a;
        public static int loading3_00010                             = 0x7f02041b;
        public static int loading3_00011                             = 0x7f02041c;
        public static int loading3_00012                             = 0x7f02041d;
        public static int loading3_00013                             = 0x7f02041e;
        public static int loading3_00014                             = 0x7f02041f;
        public static int loading3_00015                             = 0x7f020420;
        public static int loading3_00016                             = 0x7f020421;
        public static int loading3_00017                             = 0x7f020422;
        public static int loading3_00018                             = 0x7f020423;
        public static int loading3_00019                             = 0x7f020424;
        public static int loading3_00020                             = 0x7f020425;
        public static int loading3_00021                             = 0x7f020426;
        public static int loading3_00022                             = 0x7f020427;
        public static int loading3_00023                             = 0x7f020428;
        public static int loading3_00024                             = 0x7f020429;
        public static int loading3_00025                             = 0x7f02042a;
        public static int loading3_00026                             = 0x7f02042b;
        public static int loading3_00027                             = 0x7f02042c;
        public static int loading3_00028                             = 0x7f02042d;
        public static int loading3_00029                             = 0x7f02042e;
        public static int loading3_00030                             = 0x7f02042f;
        public static int loading3_00031                             = 0x7f020430;
        public static int loading3_00032                             = 0x7f020431;
        public static int loading3_00033                             = 0x7f020432;
        public static int loading3_00034                             = 0x7f020433;
        public static int loading3_00035                             = 0x7f020434;
        public static int loading3_00036                             = 0x7f020435;
        public static int loading3_00037                             = 0x7f020436;
        public static int loading3_00038                             = 0x7f020437;
        public static int loading3_00039                             = 0x7f020438;
        public static int loading3_00040                             = 0x7f020439;
        public static int loading3_00041                             = 0x7f02043a;
        public static int loading3_00042                             = 0x7f02043b;
        public static int loading3_00043                             = 0x7f02043c;
        public static int loading3_00044                             = 0x7f02043d;
        public static int loading3_00045                             = 0x7f02043e;
        public static int loading3_00046                             = 0x7f02043f;
        public static int loading3_00047                             = 0x7f020440;
        public static int loading3_00048                             = 0x7f020441;
        /**
         * loading3_main, at 0x7f020442, sits directly after the last numbered frame. A loop that
         * steps past frame 48 by adding one would land on this entry.
         */
        public static int loading3_main                              = 0x7f020442;
        /**
         * menu_btn_music_album comes as a black and white pair with adjacent ids.
         */
        public static int menu_btn_music_album_black                 = 0x7f020459;
        public static int menu_btn_music_album_white                 = 0x7f02045a;
        public static int privacy_small_board                        = 0x7f0204b2;
        /**
         * Five s_btn entries, arrow, circle, cube, line and word, whose values rise in steps of
         * two from 0x7f0204d4 to 0x7f0204dc.
         */
        public static int s_btn_arrow                                = 0x7f0204d4;
        public static int s_btn_circle                               = 0x7f0204d6;
        public static int s_btn_cube                                 = 0x7f0204d8;
        public static int s_btn_line                                 = 0x7f0204da;
        public static int s_btn_word                                 = 0x7f0204dc;
        public static int searchbg_new                               = 0x7f0204e1;
        public static int selected_radius_label_background_shape     = 0x7f0204e9;
        public static int shadow_left_bottom                         = 0x7f0204f4;
        public static int smallrotationbg                            = 0x7f02051a;
        /**
         * Nine theme_image_black entries with the same suffixes as the theme bar colors: plain,
         * blue, green, green2, orange, pink, purple, red and yellow. Their values run from
         * 0x7f020576 to 0x7f02057e.
         */
        public static int theme_image_black                          = 0x7f020576;
        public static int theme_image_black_blue                     = 0x7f020577;
        public static int theme_image_black_green                    = 0x7f020578;
        public static int theme_image_black_green2                   = 0x7f020579;
        public static int theme_image_black_orange                   = 0x7f02057a;
        public static int theme_image_black_pink                     = 0x7f02057b;
        public static int theme_image_black_purple                   = 0x7f02057c;
        public static int theme_image_black_red                      = 0x7f02057d;
        public static int theme_image_black_yellow                   = 0x7f02057e;
        /**
         * The nine theme_image_white entries match the black set suffix for suffix. Their values
         * run from 0x7f02057f to 0x7f020587.
         */
        public static int theme_image_white                          = 0x7f02057f;
        public static int theme_image_white_blue                     = 0x7f020580;
        public static int theme_image_white_green                    = 0x7f020581;
        public static int theme_image_white_green2                   = 0x7f020582;
        public static int theme_image_white_orange                   = 0x7f020583;
        public static int theme_image_white_pink                     = 0x7f020584;
        public static int theme_image_white_purple                   = 0x7f020585;
        public static int theme_image_white_red                      = 0x7f020586;
        public static int theme_image_white_yellow                   = 0x7f020587;
        /**
         * themeselect and title_save each come as a black and white pair. The pairs use the
         * _black/_white and _b/_w suffixes respectively.
         */
        public static int themeselect_black                          = 0x7f02058a;
        public static int themeselect_white                          = 0x7f02058b;
        public static int title_save_b                               = 0x7f02058f;
        public static int title_save_w                               = 0x7f020590;
        /**
         * The white_ entries largely repeat the black_ names with the other prefix, but not one
         * for one. white_btn_save, white_btn_lock and white_down have no black_ entry here, and
         * black_btn_arrange has no white_ entry, so a caller switching between the two sets must
         * check each name.
         */
        public static int white_albumboard                           = 0x7f0205f7;
        public static int white_bg_pic_info_bottom_shape             = 0x7f0205f8;
        public static int white_bg_pic_info_top_shape                = 0x7f0205f9;
        public static int white_btn_about                            = 0x7f0205fa;
        public static int white_btn_back                             = 0x7f0205fb;
        public static int white_btn_bar_lock                         = 0x7f0205fc;
        public static int white_btn_bar_tag                          = 0x7f0205fd;
        public static int white_btn_camera                           = 0x7f0205fe;
        public static int white_btn_compare                          = 0x7f0205ff;
        public static int white_btn_createnew                        = 0x7f020600;
        public static int white_btn_del                              = 0x7f020601;
        public static int white_btn_dialog_close                     = 0x7f020602;
        public static int white_btn_edit                             = 0x7f020603;
        public static int white_btn_face_score_rescan                = 0x7f020604;
        public static int white_btn_face_score_save                  = 0x7f020605;
        public static int white_btn_feedback                         = 0x7f020606;
        public static int white_btn_image_collage                    = 0x7f020607;
        public static int white_btn_image_copy                       = 0x7f020608;
        public static int white_btn_image_details                    = 0x7f020609;
        public static int white_btn_image_lock                       = 0x7f02060a;
        public static int white_btn_image_move                       = 0x7f02060b;
        public static int white_btn_image_name                       = 0x7f02060c;
        public static int white_btn_image_share                      = 0x7f02060d;
        public static int white_btn_image_tag                        = 0x7f02060e;
        public static int white_btn_image_wallpaper                  = 0x7f02060f;
        public static int white_btn_like                             = 0x7f020610;
        public static int white_btn_lock                             = 0x7f020611;
        public static int white_btn_more                             = 0x7f020612;
        public static int white_btn_save                             = 0x7f020613;
        public static int white_btn_search                           = 0x7f020614;
        public static int white_btn_select                           = 0x7f020615;
        public static int white_btn_senior                           = 0x7f020616;
        public static int white_btn_senior_color                     = 0x7f020617;
        public static int white_btn_set                              = 0x7f020618;
        public static int white_btn_setting                          = 0x7f020619;
        public static int white_btn_share                            = 0x7f02061a;
        public static int white_btn_tab_delun                        = 0x7f02061b;
        public static int white_btn_tab_hide                         = 0x7f02061c;
        public static int white_btn_tab_hideun                       = 0x7f02061d;
        public static int white_btn_tab_more                         = 0x7f02061e;
        public static int white_btn_tabname                          = 0x7f02061f;
        public static int white_btn_tabnameun                        = 0x7f020620;
        public static int white_btn_tag_date                         = 0x7f020621;
        public static int white_btn_tag_location                     = 0x7f020622;
        public static int white_btn_tag_name                         = 0x7f020623;
        public static int white_btn_tag_tag                          = 0x7f020624;
        public static int white_btn_tool_fw_u                        = 0x7f020625;
        public static int white_btn_unlock                           = 0x7f020626;
        public static int white_btn_videogif                         = 0x7f020627;
        public static int white_down                                 = 0x7f020628;
        public static int white_falsepw                              = 0x7f020629;
        public static int white_feedback_chat_pic                    = 0x7f02062a;
        public static int white_feedback_errorpic                    = 0x7f02062b;
        public static int white_folder                               = 0x7f02062c;
        public static int white_folderdown                           = 0x7f02062d;
        public static int white_folderup                             = 0x7f02062e;
        public static int white_gm_analysis                          = 0x7f02062f;
        public static int white_gm_deleted                           = 0x7f020630;
        public static int white_gm_organize                          = 0x7f020631;
        public static int white_gm_photocompress                     = 0x7f020632;
        public static int white_gm_privacy                           = 0x7f020633;
        public static int white_gm_puzzle                            = 0x7f020634;
        public static int white_gm_similarphotos                     = 0x7f020635;
        public static int white_gm_uselessphotos                     = 0x7f020636;
        public static int white_gm_wallpaperchange                   = 0x7f020637;
        public static int white_gm_wallpaperenter                    = 0x7f020638;
        public static int white_help                                 = 0x7f020639;
        public static int white_item_privacy_folder_add              = 0x7f02063a;
        public static int white_item_privacy_folder_empty            = 0x7f02063b;
        public static int white_journey_bg                           = 0x7f02063c;
        /**
         * Same layout as the black menu loading frames. white_menu_loading_1 is 0x7f02063e, _10
         * through _17 take 0x7f02063f to 0x7f020646, and _2 takes 0x7f020647, so frame numbers do
         * not map to consecutive ids.
         */
        public static int white_menu_loading                         = 0x7f02063d;
        public static int white_menu_loading_1                       = 0x7f02063e;
        public static int white_menu_loading_10                      = 0x7f02063f;
        public static int white_menu_loading_11                      = 0x7f020640;
        public static int white_menu_loading_12                      = 0x7f020641;
        public static int white_menu_loading_13                      = 0x7f020642;
        public static int white_menu_loading_14                      = 0x7f020643;
        public static int white_menu_loading_15                      = 0x7f020644;
        public static int white_menu_loading_16                      = 0x7f020645;
        public static int white_menu_loading_17                      = 0x7f020646;
        public static int white_menu_loading_2                       = 0x7f020647;
        public static int white_menu_loading_3                       = 0x7f020648;
        public static int white_menu_loading_4                       = 0x7f020649;
        public static int white_menu_loading_5                       = 0x7f02064a;
        public static int white_menu_loading_6                       = 0x7f02064b;
        public static int white_menu_loading_7                       = 0x7f02064c;
        public static int white_menu_loading_8                       = 0x7f02064d;
        public static int white_menu_loading_9                       = 0x7f02064e;
        public static int white_menu_up                              = 0x7f02064f;
        public static int white_opinion                              = 0x7f020650;
        public static int white_photo                                = 0x7f020651;
        public static int white_privacy_image_copy                   = 0x7f020652;
        public static int white_privacy_image_move                   = 0x7f020653;
        public static int white_pwprotect                            = 0x7f020654;
        public static int white_radius_background_shape              = 0x7f020655;
        public static int white_radius_label_background_shape        = 0x7f020656;
        public static int white_recommendapplication                 = 0x7f020659;
        public static int white_right                                = 0x7f02065a;
        public static int white_setpw                                = 0x7f02065c;
        public static int white_shareapplication                     = 0x7f02065d;
        public static int white_similar                              = 0x7f02065e;
        public static int white_slim                                 = 0x7f02065f;
        public static int white_tab_face_score                       = 0x7f020660;
        public static int white_thank                                = 0x7f020662;
        public static int white_theme                                = 0x7f020663;
        public static int white_umeng_fb_chat_left_bg                = 0x7f020664;
        public static int white_umeng_fb_chat_right_bg               = 0x7f020665;
        public static int white_umeng_fb_chat_send                   = 0x7f020666;
        public static int white_update                               = 0x7f020667;
        public static int white_wallpaper_dialog_bg                  = 0x7f020668;
        public static int white_wallpaper_shortcut                   = 0x7f020669;
        public static int white_wallpaper_shuffle                    = 0x7f02066a;
        public static int white_wallpaperhortcut                     = 0x7f02066b;
        public static int white_wifi                                 = 0x7f02066c;

    }
    /**
     * View identifiers for findViewById on an inflated hierarchy. findViewById returns null when
     * no view in that hierarchy carries the id, so an id that does not appear in the inflated
     * layout shows up as a null view rather than an exception at lookup time.
     */
    public static final class IdRes {
        /**
         * Shares its name with the styleable array but has a different value, 0x7f0c00aa. View
         * lookups need this id, and attribute reads need the styleable array.
         */
        public static int CropImageView                              = 0x7f0c00aa;
        /**
         * CropOverlayView and ImageView_image have adjacent values, 0x7f0c028b and 0x7f0c028a.
         * They are separate ids and each finds only the view declared with it.
         */
        public static int CropOverlayView                            = 0x7f0c028b;
        public static int ImageView_image                            = 0x7f0c028a;
        public static int btn_cancel                                 = 0x7f0c009b;
        /**
         * Six btn_cut ids: btn_cut_free takes the lowest value, 0x7f0c00a1, and 1_1 through 4_3
         * follow consecutively from 0x7f0c00a2 to 0x7f0c00a6.
         */
        public static int btn_cut_1_1                                = 0x7f0c00a2;
        public static int btn_cut_2_3                                = 0x7f0c00a3;
        public static int btn_cut_3_2                                = 0x7f0c00a4;
        public static int btn_cut_3_4                                = 0x7f0c00a5;
        public static int btn_cut_4_3                                = 0x7f0c00a6;
        public static int btn_cut_free                               = 0x7f0c00a1;
        /**
         * btn_irregular_reset, layout_irregular and tv_irregular_hint have values in the same
         * 0x7f0c00a7 to 0x7f0c00a9 run. irregular_crop follows at 0x7f0c00ab.
         */
        public static int btn_irregular_reset                        = 0x7f0c00a8;
        public static int btn_ok                                     = 0x7f0c009e;
        public static int irregular_crop                             = 0x7f0c00ab;
        public static int iv_click                                   = 0x7f0c0104;
        public static int iv_crop                                    = 0x7f0c037a;
        public static int iv_hide                                    = 0x7f0c010e;
        public static int iv_label                                   = 0x7f0c010d;
        public static int iv_left                                    = 0x7f0c00b1;
        public static int iv_mask                                    = 0x7f0c037b;
        public static int iv_preview                                 = 0x7f0c02fa;
        public static int iv_right                                   = 0x7f0c00b8;
        public static int iv_title                                   = 0x7f0c0278;
        public static int lauyout_right                              = 0x7f0c0103;
        /**
         * The layout_ ids each name a container. Each one resolves only within a hierarchy
         * inflated from a layout that declares it.
         */
        public static int layout_bottom                              = 0x7f0c0082;
        public static int layout_function                            = 0x7f0c009f;
        public static int layout_header                              = 0x7f0c0091;
        public static int layout_irregular                           = 0x7f0c00a7;
        public static int layout_root                                = 0x7f0c007a;
        public static int layout_square                              = 0x7f0c00a0;
        public static int load_content_iv                            = 0x7f0c012f;
        public static int off                                        = 0x7f0c0035;
        public static int on                                         = 0x7f0c0036;
        public static int onTouch                                    = 0x7f0c0037;
        /**
         * saved_tip, share_collage_pic_layout, share_crop_pic_btn and thumb_share_iv run
         * consecutively from 0x7f0c018f to 0x7f0c0192.
         */
        public static int saved_tip                                  = 0x7f0c018f;
        public static int share_collage_pic_layout                   = 0x7f0c0190;
        public static int share_crop_pic_btn                         = 0x7f0c0191;
        public static int thumb_share_iv                             = 0x7f0c0192;
        /**
         * tv_irregular, tv_square and tv_irregular_hint are text view ids. tv_process, tv_right
         * and tv_title belong to other value runs.
         */
        public static int tv_irregular                               = 0x7f0c009d;
        public static int tv_irregular_hint                          = 0x7f0c00a9;
        public static int tv_process                                 = 0x7f0c0130;
        public static int tv_right                                   = 0x7f0c00b9;
        public static int tv_square                                  = 0x7f0c009c;
        public static int tv_title                                   = 0x7f0c00b2;
    }
    /**
     * Layout resource ids, passed to Activity.setContentView or LayoutInflater.inflate. After
     * inflation, the IdRes values locate child views inside the result. Inflating with an id
     * missing from the app's resources throws Resources.NotFoundException.
     */
    public static final class LayoutRes {
        public static int activity_crop                              = 0x7f04001e;
        public static int activity_share                             = 0x7f04003f;
        /**
         * crop_image_view, at 0x7f04008d, is a layout id. It is distinct from both the
         * IdRes.CropImageView view id and the styleable array.
         */
        public static int crop_image_view                            = 0x7f04008d;
        public static int dialog_process3                            = 0x7f0400aa;
        public static int main                                       = 0x7f040107;
        public static int public_header                              = 0x7f040123;
        /**
         * public_irregular_crop has the highest value in this group, 0x7f040126. public_header
         * sits just below it at 0x7f040123.
         */
        public static int public_irregular_crop                      = 0x7f040126;
    }
    /**
     * String resource ids, resolved with Context.getString. That resolution picks the text for the
     * current locale, so the same id can yield different text on different devices.
     */
    public static final class StringRes {
        /**
         * app_name, theme_white, theme_black and txt_loading take low adjacent values, 0x7f0d000f
         * to 0x7f0d0012. They are separate from the later block of crop-related strings.
         */
        public static int app_name                                   = 0x7f0d000f;
        public static int btn_reset                                  = 0x7f0d040f;
        public static int crop_saved                                 = 0x7f0d0415;
        public static int share_it                                   = 0x7f0d0416;
        public static int share_pic                                  = 0x7f0d0417;
        public static int theme_black                                = 0x7f0d0011;
        public static int theme_white                                = 0x7f0d0010;
        public static int tip_no_share                               = 0x7f0d0418;
        /**
         * tip_share, at 0x7f0d0254, lies apart from the neighbouring share strings, which run
         * 0x7f0d0416 to 0x7f0d0418.
         */
        public static int tip_share                                  = 0x7f0d0254;
        public static int txt_irregular                              = 0x7f0d0412;
        /**
         * The three txt_irregular strings take 0x7f0d0412 to 0x7f0d0414 in the order plain, hint,
         * empty, while their names are listed alphabetically.
         */
        public static int txt_irregular_empty                        = 0x7f0d0414;
        public static int txt_irregular_hint                         = 0x7f0d0413;
        public static int txt_loading                                = 0x7f0d0012;
        public static int txt_save_fail                              = 0x7f0d0410;
        public static int txt_square                                 = 0x7f0d0411;
    }
    /**
     * Style ids usable as themes. Activity.setTheme affects views inflated afterwards, so it is
     * called before setContentView.
     */
    public static final class ThemeStyles {
        /**
         * AppBaseTheme and AppTheme take adjacent values, 0x7f0e005a and 0x7f0e005b. Each is its
         * own style resource.
         */
        public static int AppBaseTheme                               = 0x7f0e005a;
        public static int AppTheme                                   = 0x7f0e005b;
        /**
         * A style id like this one can be handed to the Dialog constructor that takes a context
         * and a theme resource id. The dialog then inflates its content with that style.
         */
        public static int MyDialog                                   = 0x7f0e0059;
    }
}
