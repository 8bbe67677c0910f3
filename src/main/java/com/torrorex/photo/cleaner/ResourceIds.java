/*
 * Declares only data: nested static classes, each a flat table of public static int fields, plus
 * two int arrays, read by qualified name such as ResourceIds.ColorRes.white. No methods exist, so
 * there is no call order to keep; the shared state is the fields themselves. Every int field is
 * static but not final, so an assignment from anywhere changes the value every later reader sees.
 * The same simple name can appear in several nested classes with different values, and the nested
 * class in the qualified name decides which one is read. StyleableRes is the one part with inner
 * structure: its index fields point into its arrays, whose elements repeat values declared in
 * AttrRes.
 */
package com.torrorex.photo.cleaner;

/**
 * Being final, the outer class cannot be subclassed; everything in it is static and is reached
 * through a nested class name, so no instance of it is needed to read any value.
 */
public final class ResourceIds {

    /**
     * Some names here also exist in DrawableRes with other values: btn_white_round is 2131296478
     * here but 2130838100 there, btn_white_round_press is 2131296479 against 2130838101, and
     * small_photo_select_bg is 2131296481 against 2130838809. A wrong import still compiles and
     * quietly yields the other class's number, so keep the ColorRes qualifier visible at each use.
     */
    public static final class ColorRes {
        /**
         * Declaration order does not follow value order in this class: these first five read
         * 2131296298, 2131296299, 2131296291, 2131296300 and 2131296328. Code that needs the
         * fields sorted must sort by value rather than rely on their order in the source.
         */
        public static int theme_image_loading_white = 2131296298;
        public static int theme_line_white = 2131296299;
        public static int theme_root_background_white = 2131296291;
        public static int theme_stroke_lock_num_white = 2131296300;
        /**
         * Although declared among the white entries, this value, 2131296328, comes right after
         * theme_stroke_lock_num_black (2131296327). Its white counterpart,
         * theme_stroke_lock_num_clicked_white, is 2131296301, right after
         * theme_stroke_lock_num_white (2131296300).
         */
        public static int theme_stroke_lock_num_clicked_black = 2131296328;
        public static int bg_dialog = 2131296401;
        public static int black27 = 2131296476;
        public static int blue_gray = 2131296477;
        public static int btn_white_round = 2131296478;
        public static int btn_white_round_press = 2131296479;
        public static int color_divider = 2131296402;
        public static int color_title = 2131296426;
        public static int error = 2131296408;
        public static int gray = 2131296472;
        public static int half_transparent = 2131296473;
        public static int main_white_bg = 2131296410;
        /**
         * The md_ values form one run from 2131296262 to 2131296272 in the order md_black,
         * md_black_press, md_black_0 through md_black_3, then md_white_0, md_white_1,
         * md_white_1_1, md_white_2 and md_white_3. So md_black_press (2131296263) sits between
         * md_black and md_black_0 by value, not where it is declared.
         */
        public static int md_black = 2131296262;
        public static int md_black_0 = 2131296264;
        public static int md_black_1 = 2131296265;
        public static int md_black_2 = 2131296266;
        public static int md_black_3 = 2131296267;
        public static int md_black_press = 2131296263;
        public static int md_white_0 = 2131296268;
        public static int md_white_1 = 2131296269;
        public static int md_white_1_1 = 2131296270;
        public static int md_white_2 = 2131296271;
        public static int md_white_3 = 2131296272;
        public static int paopao = 2131296409;
        public static int placeholder = 2131296407;
        public static int preview_option_sel_color = 2131296480;
        public static int screenshot_select_bg = 2131296482;
        /**
         * The numeric suffixes do not follow the values. Sorted by value the order is
         * share_pic_bg3 (2131296329), share_pic_bg1, share_pic_bg5, share_pic_bg02,
         * share_pic_bg00, and share_pic_bg04 (2131296334) last, so a suffix cannot be turned into
         * a value by arithmetic.
         */
        public static int share_pic_bg00 = 2131296333;
        public static int share_pic_bg02 = 2131296332;
        public static int share_pic_bg04 = 2131296334;
        public static int share_pic_bg1 = 2131296330;
        public static int share_pic_bg3 = 2131296329;
        public static int share_pic_bg5 = 2131296331;
        public static int small_photo_select_bg = 2131296481;
        public static int sort_item_b = 2131296335;
        public static int sort_item_w = 2131296336;
        /**
         * The nine theme_bar_black values run from 2131296302 to 2131296310 in the order plain,
         * red, orange, yellow, green, green2, blue, purple, pink. The declarations here list the
         * colors alphabetically instead, so theme_bar_black_blue (2131296308) is declared first
         * but is seventh by value.
         */
        public static int theme_bar_black = 2131296302;
        public static int theme_bar_black_blue = 2131296308;
        public static int theme_bar_black_green = 2131296306;
        public static int theme_bar_black_green2 = 2131296307;
        public static int theme_bar_black_orange = 2131296304;
        public static int theme_bar_black_pink = 2131296310;
        public static int theme_bar_black_purple = 2131296309;
        public static int theme_bar_black_red = 2131296303;
        public static int theme_bar_black_yellow = 2131296305;
        /**
         * The white bar set keeps the same color order as the black one, from 2131296273 for plain
         * up to 2131296281 for pink. The two sets are 29 apart entry by entry: theme_bar_white_red
         * 2131296274 plus 29 gives theme_bar_black_red 2131296303, and the same holds for each of
         * the nine pairs.
         */
        public static int theme_bar_white = 2131296273;
        public static int theme_bar_white_blue = 2131296279;
        public static int theme_bar_white_green = 2131296277;
        public static int theme_bar_white_green2 = 2131296278;
        public static int theme_bar_white_orange = 2131296275;
        public static int theme_bar_white_pink = 2131296281;
        public static int theme_bar_white_purple = 2131296280;
        public static int theme_bar_white_red = 2131296274;
        public static int theme_bar_white_yellow = 2131296276;
        /**
         * No single offset links the white theme entries to their black twins.
         * theme_root_background_white 2131296291 and theme_root_background_black 2131296320 differ
         * by 29, as do the item, common-text and subhead pairs. theme_image_loading_white
         * 2131296298 and this 2131296325 differ by 27, as do the wallpaper-change, line and both
         * stroke pairs. The white run holds theme_txt_main_item_white and
         * theme_txt_main_count_white, which have no black entries, so each value must be looked up
         * by its own name.
         */
        public static int theme_image_loading_black = 2131296325;
        public static int theme_item_black = 2131296321;
        public static int theme_item_white = 2131296292;
        public static int theme_line_black = 2131296326;
        public static int theme_root_background_black = 2131296320;
        public static int theme_stroke_lock_num_black = 2131296327;
        public static int theme_stroke_lock_num_clicked_white = 2131296301;
        /**
         * The transparent black bars run from 2131296311 to 2131296319 in the same plain, red,
         * orange, yellow, green, green2, blue, purple, pink order. Each is its theme_bar_black
         * twin plus 9: theme_bar_black_red 2131296303 plus 9 gives theme_transparent_bar_black_red
         * 2131296312.
         */
        public static int theme_transparent_bar_black = 2131296311;
        public static int theme_transparent_bar_black_blue = 2131296317;
        public static int theme_transparent_bar_black_green = 2131296315;
        public static int theme_transparent_bar_black_green2 = 2131296316;
        public static int theme_transparent_bar_black_orange = 2131296313;
        public static int theme_transparent_bar_black_pink = 2131296319;
        public static int theme_transparent_bar_black_purple = 2131296318;
        public static int theme_transparent_bar_black_red = 2131296312;
        public static int theme_transparent_bar_black_yellow = 2131296314;
        /**
         * The transparent white bars fill 2131296282 to 2131296290, between the plain white bars
         * (up to 2131296281) and theme_root_background_white (2131296291). Each is its
         * theme_bar_white twin plus 9: theme_bar_white_blue 2131296279 gives 2131296288 here.
         */
        public static int theme_transparent_bar_white = 2131296282;
        public static int theme_transparent_bar_white_blue = 2131296288;
        public static int theme_transparent_bar_white_green = 2131296286;
        public static int theme_transparent_bar_white_green2 = 2131296287;
        public static int theme_transparent_bar_white_orange = 2131296284;
        public static int theme_transparent_bar_white_pink = 2131296290;
        public static int theme_transparent_bar_white_purple = 2131296289;
        public static int theme_transparent_bar_white_red = 2131296283;
        public static int theme_transparent_bar_white_yellow = 2131296285;
        public static int theme_txt_common_black = 2131296322;
        public static int theme_txt_common_white = 2131296293;
        public static int theme_txt_main_count_white = 2131296296;
        public static int theme_txt_main_item_white = 2131296295;
        public static int theme_txt_subhead_black = 2131296323;
        public static int theme_txt_subhead_white = 2131296294;
        public static int theme_txt_wallpaper_change_black = 2131296324;
        public static int theme_txt_wallpaper_change_white = 2131296297;
        public static int thumb_photo_select_bg = 2131296483;
        /**
         * transparent (2131296395) is one above white (2131296394) although it is declared first.
         * white30 and white60 sit apart from them at 2131296474 and 2131296475, so the four are
         * not one run.
         */
        public static int transparent = 2131296395;
        public static int white = 2131296394;
        public static int white30 = 2131296474;
        public static int white60 = 2131296475;
    }

    /**
     * White and black twins here are not linked by a fixed offset. white_setpw 2130839132 minus
     * black_setpw 2130837795 is 1337, but white_pwprotect 2130839124 minus black_pwprotect
     * 2130837788 is 1336. Choosing a theme's icon therefore needs both names spelled out, not a
     * computed value.
     */
    public static final class DrawableRes {
        public static int black_radius_background_shape = 2130837789;
        public static int white_radius_background_shape = 2130839125;
        public static int ic_launcher = 2130838428;
        public static int btn_camera = 2130837853;
        public static int white_radius_label_background_shape = 2130839126;
        public static int selected_radius_label_background_shape = 2130838761;
        public static int white_similar = 2130839134;
        public static int black_menu_up = 2130837783;
        public static int black_setpw = 2130837795;
        public static int black_pwprotect = 2130837788;
        public static int black_opinion = 2130837784;
        public static int black_shareapplication = 2130837796;
        public static int black_recommendapplication = 2130837791;
        public static int black_help = 2130837761;
        public static int black_thank = 2130837800;
        public static int black_update = 2130837803;
        public static int black_theme = 2130837801;
        public static int white_setpw = 2130839132;
        public static int white_pwprotect = 2130839124;
        public static int white_opinion = 2130839120;
        public static int white_shareapplication = 2130839133;
        public static int white_recommendapplication = 2130839129;
        public static int white_help = 2130839097;
        public static int white_thank = 2130839138;
        public static int white_update = 2130839143;
        public static int white_theme = 2130839139;
        /**
         * black_gm_privacy (2130837755) and white_gm_privacy (2130839091) belong by value inside
         * the seven-entry gm runs that follow. Each run is ordered alphabetically by the part
         * after gm_, and privacy lands between photocompress and puzzle.
         */
        public static int black_gm_privacy = 2130837755;
        public static int white_gm_privacy = 2130839091;

        /**
         * Within this white gm set the values rise in alphabetical order of the suffix: analysis
         * 2130839087, deleted, organize, photocompress, privacy, puzzle, similarphotos,
         * uselessphotos 2130839094. Here every one of the eight white/black gm pairs differs by
         * exactly 1336, for example 2130839094 − 2130837758, though that gap does not hold across
         * DrawableRes as a whole.
         */
        public static int white_gm_uselessphotos = 2130839094;
        public static int white_gm_similarphotos = 2130839093;
        public static int white_gm_photocompress = 2130839090;
        public static int white_gm_puzzle = 2130839092;
        public static int white_gm_organize = 2130839089;
        public static int white_gm_deleted = 2130839088;
        public static int white_gm_analysis = 2130839087;
        public static int black_gm_uselessphotos = 2130837758;
        public static int black_gm_similarphotos = 2130837757;
        public static int black_gm_photocompress = 2130837754;
        public static int black_gm_puzzle = 2130837756;
        public static int black_gm_organize = 2130837753;
        public static int black_gm_deleted = 2130837752;
        public static int black_gm_analysis = 2130837751;
        public static int white_menu_up = 2130839119;
        /**
         * The feedback images are numbered with the chat picture first: white_feedback_chat_pic
         * 2130839082 comes before white_feedback_errorpic 2130839083, and black_feedback_chat_pic
         * 2130837746 before black_feedback_errorpic 2130837747.
         */
        public static int white_feedback_errorpic = 2130839083;
        public static int white_feedback_chat_pic = 2130839082;
        public static int black_feedback_errorpic = 2130837747;
        public static int black_umeng_fb_chat_send = 2130837802;
        public static int black_feedback_chat_pic = 2130837746;
        /**
         * black_folderdown (2130837749) is one below black_folderup (2130837750), and the white
         * pair keeps that order with white_folderdown 2130839085 and white_folderup 2130839086.
         */
        public static int black_folderup = 2130837750;
        public static int black_folderdown = 2130837749;
        /**
         * Within the black round-button group the selector-free lock_num entry comes first by
         * value: btn_black_lock_num_selector 2130837844, then round, round_press and
         * round_selector up to 2130837847. The white group keeps the same order from 2130838099 to
         * 2130838102.
         */
        public static int btn_black_round = 2130837845;
        public static int btn_black_round_press = 2130837846;
        public static int btn_black_lock_num_selector = 2130837844;
        public static int btn_white_round = 2130838100;
        public static int btn_white_round_press = 2130838101;
        public static int btn_white_lock_num_selector = 2130838099;
        public static int btn_black_round_selector = 2130837847;
        public static int btn_white_round_selector = 2130838102;


        /**
         * gallery_sort_b and gallery_sort_w are adjacent, 2130838334 and 2130838335, with the _b
         * name one lower.
         */
        public static int gallery_sort_b = 2130838334;
        public static int gallery_sort_w = 2130838335;

        /**
         * The black edit icons are separate entries, not offsets of the plain ones:
         * black_edit_redo is 2130837739 while edit_redo is 2130838251, and the undo pair is
         * 2130837744 against 2130838261.
         */
        public static int black_edit_redo = 2130837739;
        public static int edit_redo = 2130838251;
        public static int black_edit_undo = 2130837744;
        public static int edit_undo = 2130838261;

        /**
         * edit_save_p (2130838257) sits between edit_save (2130838256) and edit_save_u
         * (2130838258), both declared much further down, so the three form one run.
         */
        public static int edit_save_p = 2130838257;
        public static int title_save_w = 2130838928;
        public static int white_albumboard = 2130839031;
        public static int black_albumboard = 2130837690;
        public static int privacy_small_board = 2130838706;

        /**
         * Each _black variant in this group is one above its plain entry, for example edit_left_p
         * 2130838246 and edit_left_p_black 2130838247. These differ from the
         * black_edit_left_p-style names declared further down: black_edit_left_p is 2130837737, a
         * separate value from edit_left_p_black.
         */
        public static int edit_left_p = 2130838246;
        public static int edit_left_u = 2130838248;
        public static int edit_right_p = 2130838252;
        public static int edit_right_u = 2130838254;
        public static int edit_left_p_black = 2130838247;
        public static int edit_left_u_black = 2130838249;
        public static int edit_right_p_black = 2130838253;
        public static int edit_right_u_black = 2130838255;
        /**
         * The two menu music-album icons are adjacent, 2130838617 for black and 2130838618 for
         * white.
         */
        public static int menu_btn_music_album_black = 2130838617;
        public static int menu_btn_music_album_white = 2130838618;
        public static int bar = 2130839158;
        /**
         * The four tag-select buttons form one run ordered by suffix, not by declaration: date
         * 2130838047, location 2130838048, name 2130838049, tag 2130838050.
         */
        public static int btn_tag_dateselect = 2130838047;
        public static int btn_tag_nameselect = 2130838049;
        public static int btn_tag_tagselect = 2130838050;
        public static int btn_tag_locationselect = 2130838048;
        public static int btn_selectall = 2130837990;
        public static int demo_mosaic_icon_4 = 2130838203;
        public static int icon_filter_selected = 2130838529;
        /**
         * btn_theme_black (2130838055) and btn_theme_white (2130838058) each head a run of three:
         * the plain entry, then _selector, then the click entry, declared further down (2130838056
         * and 2130838057 for black).
         */
        public static int btn_theme_black = 2130838055;
        public static int btn_theme_white = 2130838058;
        public static int help_btn_selector = 2130838383;
        public static int btn_back_selector = 2130837841;
        public static int btn_back = 2130837840;
        public static int bg_corner_all = 2130837665;
        public static int bg_corner_bottom = 2130837666;
        /**
         * Unlike the ColorRes bar sets, the theme_image_black values follow alphabetical order of
         * the color: plain 2130838902, blue 2130838903, green, green2, orange, pink, purple, red,
         * and yellow 2130838910. Walking these by value gives a different color sequence from
         * walking the bar colors by value.
         */
        public static int theme_image_black = 2130838902;
        public static int theme_image_black_red = 2130838909;
        public static int theme_image_black_orange = 2130838906;
        public static int theme_image_black_yellow = 2130838910;
        public static int theme_image_black_green = 2130838904;
        public static int theme_image_black_green2 = 2130838905;
        public static int theme_image_black_blue = 2130838903;
        public static int theme_image_black_purple = 2130838908;
        public static int theme_image_black_pink = 2130838907;

        /**
         * The white image set continues straight after the black one, from plain 2130838911 to
         * yellow 2130838919. Each white entry is its black twin plus 9: theme_image_black_red
         * 2130838909 plus 9 gives theme_image_white_red 2130838918.
         */
        public static int theme_image_white = 2130838911;
        public static int theme_image_white_red = 2130838918;
        public static int theme_image_white_orange = 2130838915;
        public static int theme_image_white_yellow = 2130838919;
        public static int theme_image_white_green = 2130838913;
        public static int theme_image_white_green2 = 2130838914;
        public static int theme_image_white_blue = 2130838912;
        public static int theme_image_white_purple = 2130838917;
        public static int theme_image_white_pink = 2130838916;

        /**
         * bg_shape_black and bg_shape_white are adjacent, 2130837684 and 2130837685.
         */
        public static int bg_shape_black = 2130837684;
        public static int bg_shape_white = 2130837685;

        /**
         * bg_night_drawable (2130839159) and bar (2130839158) are the two highest values in
         * DrawableRes, both above the last white_ entry, white_wifi at 2130839148.
         */
        public static int bg_night_drawable = 2130839159;

        public static int themeselect_white = 2130838923;
        public static int themeselect_black = 2130838922;

        /**
         * black_right (2130837792) and white_right (2130839130) are separate entries; here the gap
         * is 1338, which again shows there is no fixed white/black offset.
         */
        public static int black_right = 2130837792;
        public static int check_btn_senior_color = 2130838121;
        public static int btn_ctr_bottom_white = 2130837872;
        public static int btn_ctr_bottom_black = 2130837871;
        public static int btn_fxbrush = 2130837907;

        /**
         * ExtraDrawableRes also declares smallrotationbg, as 2130903085, so the value read depends
         * on which class qualifies the name.
         */
        public static int smallrotationbg = 2130838810;

        public static int white_wallpaper_dialog_bg = 2130839144;

        /**
         * The face-score tab icons are 2130839136 for white and 2130837799 for black.
         */
        public static int white_tab_face_score = 2130839136;
        public static int black_tab_face_score = 2130837799;

        /**
         * These two are separate from white_wallpaperhortcut (2130839147), which is a distinct
         * field with its own value; white_wallpaper_shortcut itself is 2130839145.
         */
        public static int white_wallpaper_shuffle = 2130839146;
        public static int white_wallpaper_shortcut = 2130839145;

        /**
         * The 49 loading3 frames rise by exactly one per step, from loading3_00000 at 2130838545
         * to loading3_00048 at 2130838593. Frame n therefore equals 2130838545 + n; for example
         * loading3_00010 is 2130838555. Inserting or removing a frame field without keeping this
         * run would break that relation.
         */
        public static int loading3_00000 = 2130838545;
        public static int loading3_00001 = 2130838546;
        public static int loading3_00002 = 2130838547;
        public static int loading3_00003 = 2130838548;
        public static int loading3_00004 = 2130838549;
        public static int loading3_00005 = 2130838550;
        public static int loading3_00006 = 2130838551;
        public static int loading3_00007 = 2130838552;
        public static int loading3_00008 = 2130838553;
        public static int loading3_00009 = 2130838554;
        public static int loading3_00010 = 2130838555;
        public static int loading3_00011 = 2130838556;
        public static int loading3_00012 = 2130838557;
        public static int loading3_00013 = 2130838558;
        public static int loading3_00014 = 2130838559;
        public static int loading3_00015 = 2130838560;
        public static int loading3_00016 = 2130838561;
        public static int loading3_00017 = 2130838562;
        public static int loading3_00018 = 2130838563;
        public static int loading3_00019 = 2130838564;
        public static int loading3_00020 = 2130838565;
        public static int loading3_00021 = 2130838566;
        public static int loading3_00022 = 2130838567;
        public static int loading3_00023 = 2130838568;
        public static int loading3_00024 = 2130838569;
        public static int loading3_00025 = 2130838570;
        public static int loading3_00026 = 2130838571;
        public static int loading3_00027 = 2130838572;
        public static int loading3_00028 = 2130838573;
        public static int loading3_00029 = 2130838574;
        public static int loading3_00030 = 2130838575;
        public static int loading3_00031 = 2130838576;
        public static int loading3_00032 = 2130838577;
        public static int loading3_00033 = 2130838578;
        public static int loading3_00034 = 2130838579;
        public static int loading3_00035 = 2130838580;
        public static int loading3_00036 = 2130838581;
        public static int loading3_00037 = 2130838582;
        public static int loading3_00038 = 2130838583;
        public static int loading3_00039 = 2130838584;
        public static int loading3_00040 = 2130838585;
        public static int loading3_00041 = 2130838586;
        public static int loading3_00042 = 2130838587;
        public static int loading3_00043 = 2130838588;
        public static int loading3_00044 = 2130838589;
        public static int loading3_00045 = 2130838590;
        public static int loading3_00046 = 2130838591;
        public static int loading3_00047 = 2130838592;
        /**
         * loading3_main, declared further down, is 2130838594, one past this last frame.
         */
        public static int loading3_00048 = 2130838593;

        /**
         * From here to black_wifi the declarations rise strictly by value, from 2130837691 to
         * 2130837808. Some values inside the range, such as 2130837736 between black_btn_unlock
         * and black_edit_left_p, belong to no field of this class.
         */
        public static int black_bg_pic_info_bottom_shape = 2130837691;
        public static int black_bg_pic_info_top_shape = 2130837692;
        public static int black_btn_about = 2130837693;
        public static int black_btn_arrange = 2130837694;
        public static int black_btn_back = 2130837695;
        public static int black_btn_bar_lock = 2130837696;
        public static int black_btn_bar_tag = 2130837697;
        public static int black_btn_camera = 2130837698;
        public static int black_btn_compare = 2130837699;
        public static int black_btn_creatnew = 2130837700;
        public static int black_btn_del = 2130837701;
        public static int black_btn_dialog_close = 2130837702;
        public static int black_btn_edit = 2130837703;
        public static int black_btn_face_score_rescan = 2130837704;
        public static int black_btn_face_score_save = 2130837705;
        public static int black_btn_feedback = 2130837706;
        public static int black_btn_image_collage = 2130837707;
        public static int black_btn_image_copy = 2130837708;
        public static int black_btn_image_details = 2130837709;
        public static int black_btn_image_lock = 2130837710;
        public static int black_btn_image_move = 2130837711;
        public static int black_btn_image_name = 2130837712;
        public static int black_btn_image_share = 2130837713;
        public static int black_btn_image_tag = 2130837714;
        public static int black_btn_image_wallpaper = 2130837715;
        public static int black_btn_like = 2130837716;
        public static int black_btn_more = 2130837717;
        public static int black_btn_search = 2130837718;
        public static int black_btn_select = 2130837719;
        public static int black_btn_senior = 2130837720;
        public static int black_btn_senior_color = 2130837721;
        public static int black_btn_setting = 2130837722;
        public static int black_btn_share = 2130837723;
        public static int black_btn_tab_delun = 2130837724;
        public static int black_btn_tab_hide = 2130837725;
        public static int black_btn_tab_hideun = 2130837726;
        public static int black_btn_tab_more = 2130837727;
        public static int black_btn_tabname = 2130837728;
        public static int black_btn_tabnameun = 2130837729;
        public static int black_btn_tag_date = 2130837730;
        public static int black_btn_tag_location = 2130837731;
        public static int black_btn_tag_tag = 2130837732;
        public static int black_btn_tag_videogif = 2130837733;
        public static int black_btn_tool_fw_u = 2130837734;
        public static int black_btn_unlock = 2130837735;
        public static int black_edit_left_p = 2130837737;
        public static int black_edit_left_u = 2130837738;
        public static int black_edit_right_p = 2130837740;
        public static int black_edit_right_u = 2130837741;
        public static int black_edit_save = 2130837742;
        public static int black_edit_save_u = 2130837743;
        public static int black_falsepw = 2130837745;
        public static int black_folder = 2130837748;
        public static int black_gm_wallpaperchange = 2130837759;
        public static int black_gm_wallpaperenter = 2130837760;
        public static int black_item_privacy_folder_add = 2130837763;
        public static int black_journey_bg = 2130837764;
        /**
         * These frames are numbered in text order rather than numeric order: black_menu_loading is
         * 2130837765, then _1, _10 to _17 (2130837767 to 2130837774), then _2 to _9. So
         * black_menu_loading_2 (2130837775) is larger than black_menu_loading_17, and frame n
         * cannot be computed as a base plus n.
         */
        public static int black_menu_loading = 2130837765;
        public static int black_menu_loading_1 = 2130837766;
        public static int black_menu_loading_10 = 2130837767;
        public static int black_menu_loading_11 = 2130837768;
        public static int black_menu_loading_12 = 2130837769;
        public static int black_menu_loading_13 = 2130837770;
        public static int black_menu_loading_14 = 2130837771;
        public static int black_menu_loading_15 = 2130837772;
        public static int black_menu_loading_16 = 2130837773;
        public static int black_menu_loading_17 = 2130837774;
        public static int black_menu_loading_2 = 2130837775;
        public static int black_menu_loading_3 = 2130837776;
        public static int black_menu_loading_4 = 2130837777;
        public static int black_menu_loading_5 = 2130837778;
        public static int black_menu_loading_6 = 2130837779;
        public static int black_menu_loading_7 = 2130837780;
        public static int black_menu_loading_8 = 2130837781;
        public static int black_menu_loading_9 = 2130837782;
        public static int black_photo = 2130837785;
        public static int black_privacy_image_copy = 2130837786;
        public static int black_privacy_image_move = 2130837787;
        public static int black_radius_label_background_shape = 2130837790;
        public static int black_selectfolder = 2130837793;
        public static int black_similar = 2130837797;
        public static int black_slim = 2130837798;
        public static int black_wallpaper_dialog_bg = 2130837804;
        public static int black_wallpaper_shortcut = 2130837805;
        public static int black_wallpaper_shuffle = 2130837806;
        public static int black_wallpaperhortcut = 2130837807;
        public static int black_wifi = 2130837808;
        /**
         * Each aspect-ratio button pair is adjacent with the select entry one higher: btn_169_nor
         * 2130837825 and btn_169select 2130837826, up to btn_916_nor 2130837831 and btn_916select
         * 2130837832.
         */
        public static int btn_169_nor = 2130837825;
        public static int btn_169select = 2130837826;
        public static int btn_45_nor = 2130837827;
        public static int btn_45select = 2130837828;
        public static int btn_54_nor = 2130837829;
        public static int btn_54select = 2130837830;
        public static int btn_916_nor = 2130837831;
        public static int btn_916select = 2130837832;
        public static int btn_arrange = 2130837839;
        public static int btn_backclick = 2130837842;
        public static int btn_brush = 2130837849;
        public static int btn_checkbox_black_selector = 2130837857;
        public static int btn_checkbox_white_selector = 2130837858;
        public static int btn_contrast = 2130837865;
        public static int btn_contrastclick = 2130837867;
        public static int btn_deltext = 2130837891;
        public static int btn_delun = 2130837892;
        public static int btn_hideun = 2130837917;
        public static int btn_liked = 2130837922;
        public static int btn_revoke = 2130837978;
        public static int btn_round = 2130837981;
        public static int btn_rubber = 2130837982;
        public static int btn_search = 2130837985;
        public static int btn_theme_black_selector = 2130838056;
        public static int btn_theme_blackclick = 2130838057;
        public static int btn_theme_white_selector = 2130838059;
        public static int btn_theme_whiteclick = 2130838060;
        public static int btn_tool_fw = 2130838065;
        public static int btn_tool_fw_b = 2130838066;
        public static int btn_tool_fw_u = 2130838067;
        public static int btn_videogifselect = 2130838085;
        public static int check_btn_compare = 2130838120;
        public static int clean_breakpic = 2130838122;
        /**
         * The crop ratio icons follow the same pattern: each cut_XY is followed directly by
         * cut_XYselect, so cut_11 is 2130838150 and cut_11select is 2130838151, through
         * cut_43select at 2130838159.
         */
        public static int cut_11 = 2130838150;
        public static int cut_11select = 2130838151;
        public static int cut_23 = 2130838152;
        public static int cut_23select = 2130838153;
        public static int cut_32 = 2130838154;
        public static int cut_32select = 2130838155;
        public static int cut_34 = 2130838156;
        public static int cut_34select = 2130838157;
        public static int cut_43 = 2130838158;
        public static int cut_43select = 2130838159;
        public static int demo_mosaic_icon_5 = 2130838204;
        public static int edit_save = 2130838256;
        public static int edit_save_u = 2130838258;
        /**
         * free (2130838322) and freeselect (2130838323) keep the same one-apart pairing as the
         * cut_ entries.
         */
        public static int free = 2130838322;
        public static int freeselect = 2130838323;
        public static int journey_share_pic_bg_black = 2130838536;
        public static int journey_share_pic_bg_white = 2130838537;
        public static int loading3_main = 2130838594;
        public static int perview_option_btn_bg = 2130838679;
        /**
         * These five s_btn_ values step by 2, from 2130838740 to 2130838748, so the odd values
         * between them belong to no field in this class.
         */
        public static int s_btn_arrow = 2130838740;
        public static int s_btn_circle = 2130838742;
        public static int s_btn_cube = 2130838744;
        public static int s_btn_line = 2130838746;
        public static int s_btn_word = 2130838748;
        public static int screenshot_photo_select_bg = 2130838750;
        public static int searchbg_new = 2130838753;
        public static int shadow_left_bottom = 2130838772;
        public static int small_photo_select_bg = 2130838809;
        public static int thumb_photo_select_bg = 2130838924;
        /**
         * title_save_b (2130838927) is one below title_save_w (2130838928), which is declared near
         * the top of this class.
         */
        public static int title_save_b = 2130838927;
        /**
         * From here to white_wifi the declarations rise strictly by value, from 2130839032 to
         * 2130839148. The white and black sets do not mirror each other: white_btn_lock
         * (2130839057), white_btn_save and white_item_privacy_folder_empty have no black_ twin,
         * and black_btn_arrange (2130837694) has no white_ one.
         */
        public static int white_bg_pic_info_bottom_shape = 2130839032;
        public static int white_bg_pic_info_top_shape = 2130839033;
        public static int white_btn_about = 2130839034;
        public static int white_btn_back = 2130839035;
        public static int white_btn_bar_lock = 2130839036;
        public static int white_btn_bar_tag = 2130839037;
        public static int white_btn_camera = 2130839038;
        public static int white_btn_compare = 2130839039;
        public static int white_btn_createnew = 2130839040;
        public static int white_btn_del = 2130839041;
        public static int white_btn_dialog_close = 2130839042;
        public static int white_btn_edit = 2130839043;
        public static int white_btn_face_score_rescan = 2130839044;
        public static int white_btn_face_score_save = 2130839045;
        public static int white_btn_feedback = 2130839046;
        public static int white_btn_image_collage = 2130839047;
        public static int white_btn_image_copy = 2130839048;
        public static int white_btn_image_details = 2130839049;
        public static int white_btn_image_lock = 2130839050;
        public static int white_btn_image_move = 2130839051;
        public static int white_btn_image_name = 2130839052;
        public static int white_btn_image_share = 2130839053;
        public static int white_btn_image_tag = 2130839054;
        public static int white_btn_image_wallpaper = 2130839055;
        public static int white_btn_like = 2130839056;
        public static int white_btn_lock = 2130839057;
        public static int white_btn_more = 2130839058;
        public static int white_btn_save = 2130839059;
        public static int white_btn_search = 2130839060;
        public static int white_btn_select = 2130839061;
        public static int white_btn_senior = 2130839062;
        public static int white_btn_senior_color = 2130839063;
        public static int white_btn_set = 2130839064;
        public static int white_btn_setting = 2130839065;
        public static int white_btn_share = 2130839066;
        public static int white_btn_tab_delun = 2130839067;
        public static int white_btn_tab_hide = 2130839068;
        public static int white_btn_tab_hideun = 2130839069;
        public static int white_btn_tab_more = 2130839070;
        public static int white_btn_tabname = 2130839071;
        public static int white_btn_tabnameun = 2130839072;
        public static int white_btn_tag_date = 2130839073;
        public static int white_btn_tag_location = 2130839074;
        public static int white_btn_tag_name = 2130839075;
        public static int white_btn_tag_tag = 2130839076;
        public static int white_btn_tool_fw_u = 2130839077;
        public static int white_btn_unlock = 2130839078;
        public static int white_btn_videogif = 2130839079;
        public static int white_down = 2130839080;
        public static int white_falsepw = 2130839081;
        public static int white_folder = 2130839084;
        public static int white_folderdown = 2130839085;
        public static int white_folderup = 2130839086;
        public static int white_gm_wallpaperchange = 2130839095;
        public static int white_gm_wallpaperenter = 2130839096;
        public static int white_item_privacy_folder_add = 2130839098;
        public static int white_item_privacy_folder_empty = 2130839099;
        public static int white_journey_bg = 2130839100;
        /**
         * Like the black frames, these are numbered in text order: white_menu_loading 2130839101,
         * _1 2130839102, _10 to _17 2130839103 to 2130839110, then _2 to _9 2130839111 to
         * 2130839118.
         */
        public static int white_menu_loading = 2130839101;
        public static int white_menu_loading_1 = 2130839102;
        public static int white_menu_loading_10 = 2130839103;
        public static int white_menu_loading_11 = 2130839104;
        public static int white_menu_loading_12 = 2130839105;
        public static int white_menu_loading_13 = 2130839106;
        public static int white_menu_loading_14 = 2130839107;
        public static int white_menu_loading_15 = 2130839108;
        public static int white_menu_loading_16 = 2130839109;
        public static int white_menu_loading_17 = 2130839110;
        public static int white_menu_loading_2 = 2130839111;
        public static int white_menu_loading_3 = 2130839112;
        public static int white_menu_loading_4 = 2130839113;
        public static int white_menu_loading_5 = 2130839114;
        public static int white_menu_loading_6 = 2130839115;
        public static int white_menu_loading_7 = 2130839116;
        public static int white_menu_loading_8 = 2130839117;
        public static int white_menu_loading_9 = 2130839118;
        public static int white_photo = 2130839121;
        public static int white_privacy_image_copy = 2130839122;
        public static int white_privacy_image_move = 2130839123;
        public static int white_right = 2130839130;
        public static int white_slim = 2130839135;
        public static int white_umeng_fb_chat_left_bg = 2130839140;
        public static int white_umeng_fb_chat_right_bg = 2130839141;
        public static int white_umeng_fb_chat_send = 2130839142;
        public static int white_wallpaperhortcut = 2130839147;
        public static int white_wifi = 2130839148;
    }

    /**
     * Several names here are also declared in IdRes with other values, for example slim_help_cover
     * (2131559350 here, 2131493438 there), txt_slim_before, slim_help_tip, btn_scan_camera,
     * btn_del_all and small_photo_count. Passing the IdRes value where a StringRes value is
     * expected still compiles, so the qualifier must match the use.
     */
    public static final class StringRes {
        public static int app_name = 2131558415;
        public static int theme_white = 2131558416;
        public static int theme_black = 2131558417;
        public static int txt_loading = 2131558418;
        /**
         * tip_select_one through txt_operation_failure form one run, 2131558928 to 2131558931. The
         * two key_internal_uri_ entries declared further down extend it to 2131558933.
         */
        public static int tip_select_one = 2131558928;
        public static int tip_noextsdw = 2131558929;
        public static int tip_noextsdw_5 = 2131558930;
        public static int txt_operation_failure = 2131558931;

        /**
         * btn_cancel (2131558922) and btn_cancel_1 (2131558924) are distinct values, not aliases,
         * and are not adjacent.
         */
        public static int btn_cancel = 2131558922;
        public static int btn_cancel_1 = 2131558924;

        /**
         * This group is declared out of value order. Sorted by value, txt_scan (2131559335) comes
         * first and counts up through txt_unit, txt_over, txt_scan_good and onward;
         * txt_slim_before (2131559349) sits between slim_help_cover (2131559350) below
         * txt_slim_after (2131559351) and the rest.
         */
        public static int txt_slim_before = 2131559349;
        public static int txt_slim_after = 2131559351;
        public static int slim_help_title = 2131559348;
        public static int slim_help_cover = 2131559350;
        public static int txt_scan_num = 2131559347;
        public static int btn_stop = 2131559346;
        public static int txt_slim_warn = 2131559345;
        public static int txt_slim_ex = 2131559344;
        public static int txt_share_ex = 2131559343;
        public static int key_internal_uri_extsdcard_photos = 2131558932;
        public static int key_internal_uri_extsdcard_input = 2131558933;
        public static int txt_deal = 2131559341;
        public static int txt_scan_finish = 2131559342;
        public static int txt_slimmed = 2131559340;
        public static int txt_scan_none = 2131559339;
        public static int txt_scan_good = 2131559338;
        public static int txt_over = 2131559337;
        public static int txt_unit = 2131559336;
        public static int txt_scan = 2131559335;
        /**
         * The share buttons run from tip_noinstall 2131559360 through btn_fb 2131559365.
         * txt_deal_num (2131559366) fills the gap before btn_bottom_share (2131559367), so that
         * run has no hole.
         */
        public static int tip_noinstall = 2131559360;
        public static int btn_wx = 2131559361;
        public static int btn_qq = 2131559362;
        public static int btn_qzone = 2131559363;
        public static int btn_sina = 2131559364;
        public static int btn_fb = 2131559365;
        public static int btn_bottom_share = 2131559367;
        public static int btn_slim = 2131559357;
        public static int btn_txt_similar = 2131559375;
        public static int btn_slim_all = 2131559358;
        public static int btn_del_all = 2131559377;
        public static int slim_help_tip = 2131559352;
        public static int slim_help_fail = 2131559356;
        public static int txt_sure_del = 2131559354;
        public static int txt_sure_del_1 = 2131559355;
        public static int txt_slim_know = 2131559353;
        public static int text_please = 2131559371;
        public static int txt_select_all = 2131559368;
        /**
         * btn_slim_num, txt_toslim and text_please are consecutive, 2131559369 to 2131559371,
         * directly after txt_select_all (2131559368).
         */
        public static int btn_slim_num = 2131559369;
        /**
         * The similar-photo strings are one run: txt_similar_none 2131559372, txt_similar_unit,
         * txt_similar_over, btn_txt_similar 2131559375 and this entry at 2131559376, followed by
         * btn_del_all at 2131559377.
         */
        public static int empty_similar_pic = 2131559376;
        public static int btn_del_num = 2131559380;
        public static int txt_toslim = 2131559370;
        public static int txt_delete = 2131559378;
        public static int txt_deal_num = 2131559366;


        /**
         * share string
         */
        public static int share_content = 2131559359;

        /**
         * dialog title txt
         */
        public static int dialog_title_del  = 2131558940;


        /**
         * The useless-photo strings fill 2131559379 (txt_ignore) to 2131559399 (blur_photo_count).
         * Each value in that range is used once by a field of this class.
         */
        public static int useless_photo = 2131559384;
        public static int useless_photo_empty = 2131559391;
        public static int btn_good = 2131559381;
        public static int btn_ignore_group = 2131559382;

        public static int txt_image_del = 2131559388;
        public static int txt_scan_complete = 2131559386;
        public static int clean_uesless_photo = 2131559385;
        public static int ignore_photo_complete = 2131559390;
        public static int btn_delete = 2131559395;
        public static int btn_ignore = 2131559396;
        public static int all_useless_photo_deleted = 2131559389;
        /**
         * The screenshot, small and thumb counts are consecutive (2131559392 to 2131559394), while
         * blur_photo_count is 2131559399, after the scan buttons at 2131559397 and 2131559398.
         */
        public static int screenshot_photo_count = 2131559392;
        public static int small_photo_count = 2131559393;
        public static int thumb_photo_count = 2131559394;
        public static int blur_photo_count = 2131559399;
        public static int btn_scan_camera = 2131559397;
        public static int btn_scan_all = 2131559398;
        /**
         * tip_share is 2131558996, far below the surrounding useless-photo run, so it is not part
         * of that block despite where it is declared.
         */
        public static int tip_share = 2131558996;
        public static int dialog_title_ignore = 2131559383;
        public static int no_useless_photo = 2131559387;
        public static int txt_ignore = 2131559379;
        public static int txt_similar_none = 2131559372;
        public static int txt_similar_over = 2131559374;
        public static int txt_similar_unit = 2131559373;

    }

    /**
     * Each array here is paired with int index fields named Array_attr, and the element at that
     * index equals the AttrRes field of the same attr name. The arrays are final references, but
     * their elements and the index fields can still be assigned, so both must stay in step.
     */
    public static final class StyleableRes {
        /**
         * The single element 2130772127 is the same value as AttrRes.selectorColor.
         */
        public static final int[] SelectorOptions = {2130772127};
        /**
         * Index into SelectorOptions: SelectorOptions[0] is 2130772127, which is
         * AttrRes.selectorColor.
         */
        public static int SelectorOptions_selectorColor = 0;

        /**
         * The five elements are the five AttrRes values from speed (2130772128) to scrollFaster
         * (2130772132), in ascending order. Reordering them without updating the index fields
         * below would make each index pick the wrong attribute.
         */
        public static final int[] ListBuddiesOptions = {2130772128, 2130772129, 2130772130, 2130772131, 2130772132};
        /**
         * Each index picks its attribute from ListBuddiesOptions. For example,
         * ListBuddiesOptions[ListBuddiesOptions_speed] is ListBuddiesOptions[0], which is
         * 2130772128 and equals AttrRes.speed.
         */
        public static int ListBuddiesOptions_speed = 0;
        public static int ListBuddiesOptions_listsDivider = 1;
        public static int ListBuddiesOptions_listsDividerHeight = 2;
        /**
         * Worked case: ListBuddiesOptions[3] is 2130772131, which equals AttrRes.autoScrollFaster;
         * index 4 (scrollFaster) is the last valid position, and an index of 5 would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static int ListBuddiesOptions_autoScrollFaster = 3;
        public static int ListBuddiesOptions_scrollFaster = 4;

    }

    /**
     * The bottom push pair is adjacent (2131034126, 2131034127), as is the top pair (2131034131,
     * 2131034132), with no field here for the values between. ExtraDrawableRes also has a field
     * named circle, with the value 2130903058.
     */
    public static final class AnimRes {
        public static int bounce_in = 2131034120;
        public static int bounce_out = 2131034121;
        public static int circle = 2131034122;
        public static int dialog_push_bottom_in = 2131034126;
        public static int dialog_push_bottom_out = 2131034127;
        public static int dialog_push_top_in = 2131034131;
        public static int dialog_push_top_out = 2131034132;
    }

    /**
     * MyDialog is 2131624025; dialog_bounce (2131624050) and DialogWithBounce (2131624051) differ
     * only in letter case and spelling but are separate fields with adjacent values. The remaining
     * six run consecutively from 2131624052 to 2131624057.
     */
    public static final class StyleRes {
        public static int MyDialog = 2131624025;
        public static int dialog_bounce = 2131624050;
        public static int DialogWithBounce = 2131624051;
        public static int Theme_AppCompat_Light = 2131624052;
        public static int Base_Theme_AppCompat_Light = 2131624053;
        public static int Base_V7_Theme_AppCompat_Light = 2131624054;
        public static int Platform_AppCompat_Light = 2131624055;

        public static int AppBaseThemeLight = 2131624056;
        public static int AppThemeLight = 2131624057;
    }

    /**
     * Two names repeat DrawableRes with different values: btn_selectall is 2130903056 here but
     * 2130837990 there, and smallrotationbg is 2130903085 against 2130838810. Values here range
     * from afterveiw (2130903040) to warning (2130903090).
     */
    public static final class ExtraDrawableRes {
        public static int warning = 2130903090;
        public static int afterveiw = 2130903040;
        public static int btn_help = 2130903049;
        public static int btn_helpclick = 2130903050;
        /**
         * Sorted by value the iv_ images run iv_similar 2130903068, iv_slim 2130903069, iv_useless
         * 2130903070, iv_warn_black 2130903071, which is alphabetical order rather than
         * declaration order.
         */
        public static int iv_useless = 2130903070;
        public static int iv_similar = 2130903068;
        public static int iv_slim = 2130903069;
        public static int iv_warn_black = 2130903071;
        public static int btn_right = 2130903053;
        /**
         * btn_select, btn_select_black and btn_selectall are consecutive, 2130903054 to
         * 2130903056.
         */
        public static int btn_select = 2130903054;
        public static int btn_select_black = 2130903055;
        public static int btn_selectall = 2130903056;
        /**
         * help_after (2130903065) is one below help_before (2130903066) although declared after
         * it; help_cover follows at 2130903067.
         */
        public static int help_before = 2130903066;
        public static int help_after = 2130903065;
        public static int help_cover = 2130903067;
        public static int loading_img = 2130903072;
        public static int handle = 2130903064;
        public static int loadingnew = 2130903073;
        public static int picselect = 2130903077;
        public static int selected = 2130903083;
        public static int select = 2130903082;
        public static int smallrotationbg = 2130903085;
        /**
         * The four useless_photo_ images are consecutive, 2130903086 to 2130903089, just below
         * warning (2130903090).
         */
        public static int useless_photo_btn_checked = 2130903086;
        public static int useless_photo_btn_nor = 2130903087;
        public static int useless_photo_down_white = 2130903088;
        public static int useless_photo_right_white = 2130903089;
        public static int circle = 2130903058;
    }

    /**
     * The 27 cleaner_ layouts fill 2130968677 to 2130968703 with no gap, in alphabetical order of
     * their names: activity_big_detail is the lowest and view_similar_scan the highest. main
     * (2130968839) and dialog_process3 (2130968746) lie outside that run.
     */
    public static final class LayoutRes {
        public static int cleaner_activity_big_detail = 2130968677;
        public static int cleaner_activity_big_photo = 2130968678;
        public static int cleaner_activity_useless_photo = 2130968682;
        public static int cleaner_activity_useless_photo_result = 2130968683;
        public static int cleaner_activity_preview = 2130968679;
        public static int cleaner_item_header = 2130968687;
        public static int cleaner_item_buddy = 2130968686;
        public static int cleaner_item_slim = 2130968691;
        public static int cleaner_item_pager_pic = 2130968689;
        public static int cleaner_view_big_scan = 2130968699;
        public static int cleaner_view_big_share = 2130968700;
        public static int cleaner_view_big_detail = 2130968697;
        public static int cleaner_view_big_none = 2130968698;
        public static int cleaner_dialog_confirm = 2130968684;
        public static int cleaner_public_header = 2130968696;
        public static int cleaner_public_divider = 2130968695;
        public static int cleaner_view_big_slim = 2130968701;
        public static int cleaner_public_bottom = 2130968694;
        public static int cleaner_view_similar_scan = 2130968703;
        public static int cleaner_activity_similar_photo = 2130968681;
        public static int cleaner_activity_similar_detail = 2130968680;
        public static int cleaner_item_similar = 2130968690;
        public static int cleaner_view_similar_none = 2130968702;
        public static int main = 2130968839;
        public static int dialog_process3 = 2130968746;
        public static int cleaner_listbuddies = 2130968693;
        public static int cleaner_dialog_help = 2130968685;
        public static int cleaner_item_header_useless = 2130968688;
        public static int cleaner_item_useless = 2130968692;
    }

    /**
     * Names shared with StringRes carry different values here; btn_scan_camera is 2131493415 here
     * but 2131559397 there. listBuddiesLayout (2131493472) and list_buddies_Layout (2131493425)
     * are two separate ids, not aliases.
     */
    public static final class IdRes {
        public static int layout_del = 2131493339;
        public static int layout_main = 2131492987;
        public static int layout_root = 2131492986;
        public static int layout_header = 2131493009;
        public static int layout_slim = 2131493240;
        public static int layout_slim_all = 2131493468;
        public static int listBuddiesLayout = 2131493472;
        public static int layout_gridview = 2131493467;
        public static int layout_share = 2131493243;
        /**
         * left (2131492935) and right (2131492936) are adjacent.
         */
        public static int left = 2131492935;
        public static int right = 2131492936;
        public static int viewpager = 2131492902;
        public static int photoView = 2131493269;
        public static int layout_bottom = 2131492994;
        public static int layout_none = 2131493470;
        public static int gridView = 2131493070;
        public static int iv_right = 2131493048;
        public static int iv_left = 2131493041;
        public static int tv_right = 2131493049;
        public static int tv_title = 2131493042;
        public static int btn_state = 2131493411;
        public static int tv_search = 2131493198;
        public static int tv_process = 2131493168;
        public static int tv_del = 2131493341;
        public static int title_layout = 2131492988;
        public static int load_content_iv = 2131493167;
        public static int iv_thumb = 2131492995;
        public static int iv_warn = 2131493413;
        public static int tv_warn = 2131493414;
        public static int layout_warn = 2131493412;
        public static int layout_center = 2131493410;
        public static int iv_blurbg = 2131493409;
        public static int layout_scan_state = 2131493426;
        public static int layout_footer = 2131493418;
        public static int iv_media = 2131493432;
        public static int layout_iv = 2131493417;
        public static int btn_scan_camera = 2131493415;
        public static int btn_scan_all = 2131493416;
        public static int list_buddies_Layout = 2131493425;
        public static int tv_lili = 2131493420;
        public static int stickyGridHeadersGridView = 2131493421;
        public static int tv_media = 2131493419;
        public static int btn_del_all = 2131493423;
        public static int btn_slim_all = 2131493469;
        public static int tv_state = 2131493422;
        public static int header_tv_del = 2131493447;
        public static int layout_num = 2131493475;
        public static int tv_num = 2131493427;
        public static int tv_unit = 2131493428;
        public static int tv_tip = 2131493429;
        public static int del_pic_btn = 2131493431;
        public static int ignore_select_pic = 2131493430;
        public static int layout_pic = 2131493452;
        public static int scaleImageView = 2131493451;
        public static int layout_scan_inner = 2131493474;
        public static int layout_right = 2131493466;
        public static int layout_scan = 2131493473;
        public static int divider = 2131493445;
        public static int view_line = 2131493118;
        public static int iv_afterview = 2131493478;
        public static int iv_handle = 2131493479;
        public static int tv_info = 2131493433;
        public static int header_tv = 2131493446;
        public static int slim_help_cover = 2131493438;
        public static int txt_slim_before = 2131493436;
        public static int iv_help_before = 2131493435;
        public static int slim_help_tip = 2131493443;
        public static int txt_slim_after = 2131493441;
        public static int iv_help_after = 2131493439;
        public static int iv_help_loading = 2131493440;
        public static int tv_ok = 2131493444;
        public static int iv_goto = 2131493476;
        /**
         * By value the order is list_left 2131493459, list_middle 2131493460 and list_right
         * 2131493461, not the order declared here.
         */
        public static int list_right = 2131493461;
        public static int list_left = 2131493459;
        public static int list_middle = 2131493460;
        /**
         * The before/after labels are one run: tv_before_tip 2131493462, tv_before, tv_after_tip
         * and tv_after 2131493465.
         */
        public static int tv_before_tip = 2131493462;
        public static int tv_before = 2131493463;
        public static int tv_after_tip = 2131493464;
        public static int tv_after = 2131493465;
        public static int tv_good = 2131493471;
        /**
         * The item_ ids run from 2131493453 to 2131493458 in the order item_iv_pic, item_good,
         * item_iv_state, item_white, item_iv_select, item_tv_size, which differs from the
         * declaration order.
         */
        public static int item_iv_pic = 2131493453;
        public static int item_white = 2131493456;
        public static int item_iv_select = 2131493457;



        public static int item_iv_state = 2131493455;
        public static int item_good = 2131493454;
        public static int item_tv_size = 2131493458;

        public static int bottom_layout = 2131493398;
        /**
         * small_photo_select_layout, small_photo_count and small_photo_select_all_checkbox are
         * consecutive, 2131493448 to 2131493450.
         */
        public static int small_photo_select_layout = 2131493448;
        public static int small_photo_count = 2131493449;
        public static int small_photo_select_all_checkbox = 2131493450;
        public static int tv_slim_size = 2131493477;
        public static int rippleView = 2131493481;
        public static int tv_progress = 2131493482;
        public static int tv_slimsize = 2131493480;
        public static int iv_help = 2131493424;
        public static int tv_cancle = 2131493434;
        public static int tv_help_after = 2131493442;
        public static int tv_help_before = 2131493437;

    }

    /**
     * listbuddies_speed (2131427334) is not the same number as AttrRes.speed (2130772128), so the
     * two cannot be used in place of each other.
     */
    public static final class IntegerRes {
        public static int listbuddies_speed = 2131427334;
    }

    /**
     * By value the dimensions run activity_horizontal_margin 2131361812, activity_vertical_margin
     * 2131361813, then default_margin_between_lists 2131361838, gap, round_btn_radius,
     * header_title_size, header_right_size, header_height and btn_height at 2131361844.
     */
    public static final class DimenRes {
        public static int header_height = 2131361843;
        public static int header_title_size = 2131361841;
        public static int header_right_size = 2131361842;
        public static int btn_height = 2131361844;
        public static int round_btn_radius = 2131361840;
        public static int default_margin_between_lists = 2131361838;
        public static int activity_vertical_margin = 2131361813;
        public static int activity_horizontal_margin = 2131361812;
        public static int gap = 2131361839;
    }

    /**
     * These six values, 2130772127 to 2130772132, are exactly the elements of the two StyleableRes
     * arrays, and each appears in only one of them: selectorColor in SelectorOptions, the other
     * five in ListBuddiesOptions in the order speed, listsDivider, listsDividerHeight,
     * autoScrollFaster, scrollFaster.
     */
    public static final class AttrRes {
        public static int autoScrollFaster = 2130772131;
        public static int listsDivider = 2130772129;
        public static int listsDividerHeight = 2130772130;
        public static int scrollFaster = 2130772132;
        public static int selectorColor = 2130772127;
        public static int speed = 2130772128;
    }
}
