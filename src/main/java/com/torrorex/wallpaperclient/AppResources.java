/*
 * Holds the numeric Android resource ids this client refers to, sorted by resource type into
 * nested classes of static fields, along with the attribute-id arrays that custom views use to
 * read their XML attributes. There are no methods: a caller reads a field and passes the value to
 * an Android lookup such as a Resources getter, findViewById, setContentView or
 * obtainStyledAttributes. In each nested class other than Styleable, every value has the same
 * upper 16 bits, 0x7F followed by that class's type byte, so each class fills its own numeric
 * band. Each Styleable array forms a pair with its index fields, and an index is a position in
 * that array, so the two must change together. Fields are listed alphabetically, which is often
 * not numeric order.
 */
package com.torrorex.wallpaperclient;

/**
 * Has no instance state and no methods and serves as a namespace, so a value is reached as
 * AppResources.DrawableRes.ic_launcher or AppResources.Styleable.CropImageView. The same name can
 * appear in different nested classes without a clash. IdRes.CropImageView is a single int,
 * 2131493034, used as a view id, while Styleable.CropImageView is an int array of attribute ids.
 * The qualifying nested class decides which one a reference means, so always write it.
 */
public final class AppResources {

    /**
     * Attribute arrays for the custom views, and the offset of each attribute
     * within its array.
     */
    public static final class Styleable {
        /**
         * Attribute ids for one custom view, in ascending numeric order, which is the order
         * Android's obtainStyledAttributes expects for its attrs argument. The TypedArray it
         * returns has one slot per element, with slot i standing for element i, so these nine
         * elements give valid indexes 0 to 8. The first two values are in package 0x01 (16842948
         * is 0x010100C4, 16842964 is 0x010100D4), which Android reserves for its own attributes.
         * The other seven carry this app's 0x7F01 prefix and equal fields of AttrRes.
         */
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772102, 2130772104, 2130772106,
                2130772107, 2130772108, 2130772109, 2130772110};
        /**
         * Slot 1 holds 16842964. That same attribute id appears in four arrays at different
         * positions: slot 1 here, 0 in LinePageIndicator, 2 in TitlePageIndicator and 0 in
         * UnderlinePageIndicator. An index field is therefore only meaningful with the TypedArray
         * obtained from the array whose name it starts with. Reading slot 1 of a LinePageIndicator
         * TypedArray would return that view's centered value instead.
         */
        public static int CirclePageIndicator_android_background = 1;
        /**
         * Slot 0 holds 16842948, the smaller of the two framework ids, so it comes first in the
         * array even though this field is listed second by name. Inserting an attribute with a
         * lower id would shift this slot and every later one, and all nine index fields would then
         * need new values.
         */
        public static int CirclePageIndicator_android_orientation = 0;
        /**
         * Worked check: element 2 of the array is 2130772102, which equals AttrRes.centered, so a
         * TypedArray getter called with 2 reads the centered attribute. LinePageIndicator holds
         * the same id at slot 1, because that array has only one framework id ahead of it.
         */
        public static int CirclePageIndicator_centered = 2;
        /**
         * Slot 4 holds 2130772106, equal to AttrRes.fillColor. The custom ids in slots 2 to 8 rise
         * by uneven steps (2130772102, 104, 106, 107, 108, 109, 110 in the last digits), so a slot
         * cannot be computed from an id by subtraction here; only the array position counts.
         */
        public static int CirclePageIndicator_fillColor = 4;
        /**
         * Slot 5 holds 2130772107, equal to AttrRes.pageColor, one above fillColor in both id and
         * position.
         */
        public static int CirclePageIndicator_pageColor = 5;
        /**
         * Slot 6 holds 2130772108 (AttrRes.radius), and slot 7 holds snap at 2130772109, so these
         * three are the only adjacent run in the array's custom part.
         */
        public static int CirclePageIndicator_radius = 6;
        public static int CirclePageIndicator_snap = 7;
        /**
         * Slot 8 is the last one, holding 2130772110 (AttrRes.strokeColor). The array has nine
         * elements, so no index field for this view may exceed 8, or the getter would address a
         * slot the TypedArray does not have.
         */
        public static int CirclePageIndicator_strokeColor = 8;
        /**
         * Listed last because the fields go by name, yet its slot is 3. Its id, 2130772104
         * (AttrRes.strokeWidth), falls between centered at 2130772102 and fillColor at 2130772106
         * in ascending order. LinePageIndicator_strokeWidth is also 3, because that array has the
         * same count of lower ids ahead of this one.
         */
        public static int CirclePageIndicator_strokeWidth = 3;
        /**
         * All five ids are this app's own attributes and run without gaps from 2130772066 to
         * 2130772070. Here a slot therefore equals the id minus 2130772066; for example,
         * aspectRatioY gives 2130772069 - 2130772066 = 3. No framework attribute comes before
         * them, so slot 0 holds a custom attribute.
         */
        public static final int[] CropImageView = {2130772066, 2130772067, 2130772068, 2130772069, 2130772070};
        /**
         * Slot 2 holds 2130772068, equal to AttrRes.aspectRatioX. With aspectRatioY at slot 3, the
         * two parts of the ratio sit in adjacent slots.
         */
        public static int CropImageView_aspectRatioX = 2;
        public static int CropImageView_aspectRatioY = 3;
        /**
         * Slot 1 holds 2130772067 (AttrRes.fixAspectRatio), between guidelines and aspectRatioX by
         * id.
         */
        public static int CropImageView_fixAspectRatio = 1;
        /**
         * Slot 0 holds 2130772066, the lowest attribute id in AttrRes, which is why guidelines
         * opens the array.
         */
        public static int CropImageView_guidelines = 0;
        /**
         * Slot 4 is the last one, holding 2130772070 (AttrRes.imageResource), the highest id among
         * the five.
         */
        public static int CropImageView_imageResource = 4;
        /**
         * Two consecutive custom ids, 2130772075 and 2130772076, matching AttrRes.gifSource and
         * AttrRes.isOpaque. The valid indexes are therefore 0 and 1 only.
         */
        public static final int[] GifTextureView = {2130772075, 2130772076};
        public static int GifTextureView_gifSource = 0;
        public static int GifTextureView_isOpaque = 1;
        /**
         * A single-element array, so its TypedArray has one slot and 0 is the only valid index.
         * The element, 2130772077, equals AttrRes.freezesAnimation.
         */
        public static final int[] GifView = {2130772077};
        public static int GifView_freezesAnimation = 0;
        /**
         * Seven ids: one framework attribute in slot 0, followed by six of the app's own. Three of
         * those (2130772102, 2130772103 and 2130772104) also appear in other arrays, so this view
         * shares attribute names with the circle, title and underline indicators while reading
         * them at its own positions.
         */
        public static final int[] LinePageIndicator = {16842964, 2130772102, 2130772103, 2130772104, 2130772105,
                2130772111, 2130772112};
        /**
         * Slot 0 holds 16842964, the same id that CirclePageIndicator keeps in slot 1. The circle
         * array has 16842948 ahead of it; this one does not.
         */
        public static int LinePageIndicator_android_background = 0;
        public static int LinePageIndicator_centered = 1;
        /**
         * The last slot, 6, holds 2130772112 (AttrRes.gapWidth), the highest id in the array.
         */
        public static int LinePageIndicator_gapWidth = 6;
        /**
         * Slot 5 holds 2130772111 (AttrRes.lineWidth). Although lineWidth sorts alphabetically
         * between gapWidth and selectedColor, its id places it after unselectedColor in slot 4.
         */
        public static int LinePageIndicator_lineWidth = 5;
        /**
         * Slot 2 holds 2130772103 (AttrRes.selectedColor). The same id is slot 3 in
         * TitlePageIndicator and slot 1 in UnderlinePageIndicator, so each of the three index
         * fields must stay with its own array.
         */
        public static int LinePageIndicator_selectedColor = 2;
        public static int LinePageIndicator_strokeWidth = 3;
        /**
         * Slot 4 holds 2130772105 (AttrRes.unselectedColor), an id that no other array in this
         * class contains.
         */
        public static int LinePageIndicator_unselectedColor = 4;
        /**
         * One element, 2130772074, equal to AttrRes.aspect, so LockPatternView_aspect can only be
         * 0.
         */
        public static final int[] LockPatternView = {2130772074};
        public static int LockPatternView_aspect = 0;
        /**
         * Fifteen ids, the longest array here: three framework attributes in slots 0 to 2, then
         * twelve of the app's own. From slot 4 on, the ids run without gaps from 2130772113 to
         * 2130772123, so within that stretch the slot equals the id minus 2130772109;
         * footerPadding, for example, is 2130772119 - 2130772109 = 10. Slot 3 breaks the pattern:
         * it holds 2130772103, which lies below the run.
         */
        public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130772103, 2130772113,
                2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121,
                2130772122, 2130772123};
        /**
         * Slot 2 holds 16842964, the framework id that three other arrays here also use. In this
         * array two lower framework ids come before it.
         */
        public static int TitlePageIndicator_android_background = 2;
        /**
         * Slot 1 holds framework id 16842904, which lies between the textSize id in slot 0 and the
         * background id in slot 2 in ascending order.
         */
        public static int TitlePageIndicator_android_textColor = 1;
        /**
         * Slot 0 holds 16842901, the lowest id in any array of this class, so text size takes the
         * first slot of this view's TypedArray.
         */
        public static int TitlePageIndicator_android_textSize = 0;
        /**
         * Slot 4 holds 2130772113, the first of the gap-free run. By the rule above, clipPadding
         * is 2130772113 - 2130772109 = 4.
         */
        public static int TitlePageIndicator_clipPadding = 4;
        /**
         * Slot 5 holds 2130772114 (AttrRes.footerColor); 2130772114 - 2130772109 = 5.
         */
        public static int TitlePageIndicator_footerColor = 5;
        /**
         * Slot 8 holds 2130772117 (AttrRes.footerIndicatorHeight), one above footerIndicatorStyle
         * in slot 7.
         */
        public static int TitlePageIndicator_footerIndicatorHeight = 8;
        /**
         * Slot 7 holds 2130772116 (AttrRes.footerIndicatorStyle). Its name sorts after
         * footerIndicatorHeight, but its id is lower, so it comes first in the array.
         */
        public static int TitlePageIndicator_footerIndicatorStyle = 7;
        /**
         * Slot 9 holds 2130772118 (AttrRes.footerIndicatorUnderlinePadding); 2130772118 -
         * 2130772109 = 9.
         */
        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        /**
         * Slot 6 holds 2130772115 (AttrRes.footerLineHeight); 2130772115 - 2130772109 = 6.
         */
        public static int TitlePageIndicator_footerLineHeight = 6;
        public static int TitlePageIndicator_footerPadding = 10;
        /**
         * Slot 11 holds 2130772120 (AttrRes.linePosition), and selectedBold follows it in slot 12
         * at 2130772121.
         */
        public static int TitlePageIndicator_linePosition = 11;
        public static int TitlePageIndicator_selectedBold = 12;
        /**
         * Slot 3 holds 2130772103, the shared selectedColor id. It lies below the 2130772113 run,
         * so it sits right after the three framework ids.
         */
        public static int TitlePageIndicator_selectedColor = 3;
        public static int TitlePageIndicator_titlePadding = 13;
        /**
         * Slot 14 is the last one: 2130772123 - 2130772109 = 14, which matches the array's length
         * of fifteen.
         */
        public static int TitlePageIndicator_topPadding = 14;
        /**
         * Five ids: the shared framework background id in slot 0, the shared selectedColor id
         * 2130772103 in slot 1, then the consecutive ids 2130772124 to 2130772126 in slots 2 to 4.
         */
        public static final int[] UnderlinePageIndicator = {16842964, 2130772103, 2130772124, 2130772125, 2130772126};
        public static int UnderlinePageIndicator_android_background = 0;
        /**
         * Slot 3 holds 2130772125 (AttrRes.fadeDelay). It is listed first of the three fade fields
         * by name, but it sits in the middle by id.
         */
        public static int UnderlinePageIndicator_fadeDelay = 3;
        /**
         * Slot 4 holds 2130772126 (AttrRes.fadeLength), the highest id in the array.
         */
        public static int UnderlinePageIndicator_fadeLength = 4;
        /**
         * Slot 2 holds 2130772124 (AttrRes.fades), the lowest of the three fade ids.
         */
        public static int UnderlinePageIndicator_fades = 2;
        /**
         * Slot 1 holds 2130772103. In TitlePageIndicator the same id is slot 3, so the two
         * selectedColor index fields differ even though they name one attribute.
         */
        public static int UnderlinePageIndicator_selectedColor = 1;
        /**
         * Six consecutive ids, 2130772096 to 2130772101, with no framework attribute, so the slot
         * equals the id minus 2130772096. The six values equal the six AttrRes.vpi*Style fields.
         */
        public static final int[] ViewPagerIndicator = {2130772096, 2130772097, 2130772098, 2130772099, 2130772100,
                2130772101};
        /**
         * Slot 0 holds 2130772096 (AttrRes.vpiCirclePageIndicatorStyle); 2130772096 - 2130772096 =
         * 0.
         */
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
         * Slot 4, not 3: the tab style id, 2130772100, is one above the title style id, 2130772099
         * (slot 3). The two are therefore swapped relative to their alphabetical listing.
         */
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**
         * Slot 5 holds 2130772101 (AttrRes.vpiUnderlinePageIndicatorStyle), the last and highest
         * id of the six.
         */
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * Three consecutive ids, 2130772071 to 2130772073, matching AttrRes.popupWidth, yOffset
         * and popupStyle in that order, so the slot equals the id minus 2130772071. Unlike the
         * other arrays, this name starts in lower case and contains an underscore, and its index
         * fields begin with that exact name.
         */
        public static final int[] edit_SeekBarHint = {2130772071, 2130772072, 2130772073};
        /**
         * Slot 2, since 2130772073 - 2130772071 = 2, even though popupStyle is listed first by
         * name.
         */
        public static int edit_SeekBarHint_popupStyle = 2;
        public static int edit_SeekBarHint_popupWidth = 0;
        /**
         * Slot 1 holds 2130772072 (AttrRes.yOffset), between popupWidth and popupStyle by id.
         */
        public static int edit_SeekBarHint_yOffset = 1;
    }

    /**
     * Animation resources.
     */
    public static final class AnimRes {
        /**
         * Anim ids carry the 0x7F05 prefix; 2131034124 is 0x7F05000C, entry 12. The nine
         * dialog_push ids run without gaps from 2131034124 to 2131034132, and the two edit_popup
         * ids follow at 2131034133 and 2131034134. An id handed to an Android loader such as
         * AnimationUtils.loadAnimation must exist among the app's anim resources, or the lookup
         * throws Resources.NotFoundException.
         */
        public static int dialog_push_alpha_in = 2131034124;
        /**
         * One above dialog_push_alpha_in. The in/out pairs here are adjacent, but left_in at
         * 2131034128 has no left_out next to it. Code that found an exit animation by adding 1 to
         * an entry id would land on dialog_push_right_in.
         */
        public static int dialog_push_alpha_out = 2131034125;
        public static int dialog_push_bottom_in = 2131034126;
        public static int dialog_push_bottom_out = 2131034127;
        public static int dialog_push_left_in = 2131034128;
        /**
         * Sits at 2131034129 and starts the right_in/right_out pair, directly after
         * dialog_push_left_in at 2131034128.
         */
        public static int dialog_push_right_in = 2131034129;
        public static int dialog_push_right_out = 2131034130;
        public static int dialog_push_top_in = 2131034131;
        public static int dialog_push_top_out = 2131034132;
        /**
         * edit_popup_hide and edit_popup_show are neighbours, at 2131034133 and 2131034134, and
         * close the gap-free run that started at 2131034124.
         */
        public static int edit_popup_hide = 2131034133;
        public static int edit_popup_show = 2131034134;
        /**
         * 2131034150 is entry 38 (0x7F050026), sixteen above edit_popup_show. No field here holds
         * a value between them, so the values in this class do not form one contiguous run.
         */
        public static int rotate = 2131034150;
    }

    /**
     * Attribute resources.
     */
    public static final class AttrRes {
        /**
         * Attribute ids carry the 0x7F01 prefix; 2130772074 is 0x7F01006A, entry 106. The
         * Styleable arrays store these same numbers; aspect is the only element of
         * Styleable.LockPatternView. The arrays hold plain numbers, not references to these
         * fields, so a value here and its copies in the arrays must be kept equal by hand.
         */
        public static int aspect = 2130772074;
        /**
         * 2130772068 is slot 2 of Styleable.CropImageView; aspectRatioY, at 2130772069, is slot 3.
         */
        public static int aspectRatioX = 2130772068;
        public static int aspectRatioY = 2130772069;
        /**
         * 2130772102 appears in two arrays: slot 2 of CirclePageIndicator and slot 1 of
         * LinePageIndicator. Both views therefore accept an attribute of this name, and a change
         * to this number would have to be repeated in both arrays.
         */
        public static int centered = 2130772102;
        /**
         * 2130772113 begins the gap-free stretch that fills TitlePageIndicator slots 4 to 14.
         */
        public static int clipPadding = 2130772113;
        public static int fadeDelay = 2130772125;
        public static int fadeLength = 2130772126;
        /**
         * fades (2130772124), fadeDelay (2130772125) and fadeLength (2130772126) are consecutive
         * and fill UnderlinePageIndicator slots 2 to 4, ordered by id rather than by name.
         */
        public static int fades = 2130772124;
        public static int fillColor = 2130772106;
        /**
         * 2130772067 is slot 1 of Styleable.CropImageView, one above guidelines.
         */
        public static int fixAspectRatio = 2130772067;
        public static int footerColor = 2130772114;
        public static int footerIndicatorHeight = 2130772117;
        public static int footerIndicatorStyle = 2130772116;
        public static int footerIndicatorUnderlinePadding = 2130772118;
        public static int footerLineHeight = 2130772115;
        public static int footerPadding = 2130772119;
        /**
         * 2130772077 is the only element of Styleable.GifView.
         */
        public static int freezesAnimation = 2130772077;
        public static int gapWidth = 2130772112;
        /**
         * gifSource (2130772075) and isOpaque (2130772076) are the two elements of
         * Styleable.GifTextureView, in slots 0 and 1.
         */
        public static int gifSource = 2130772075;
        /**
         * 2130772066 is the lowest attribute id listed here, entry 98 (0x7F010062), and slot 0 of
         * Styleable.CropImageView.
         */
        public static int guidelines = 2130772066;
        public static int imageResource = 2130772070;
        public static int isOpaque = 2130772076;
        public static int linePosition = 2130772120;
        public static int lineWidth = 2130772111;
        public static int pageColor = 2130772107;
        /**
         * popupStyle (2130772073), popupWidth (2130772071) and yOffset (2130772072) make up
         * Styleable.edit_SeekBarHint, in the id order width, offset, style.
         */
        public static int popupStyle = 2130772073;
        public static int popupWidth = 2130772071;
        public static int radius = 2130772108;
        public static int selectedBold = 2130772121;
        /**
         * 2130772103 is read by three views: slot 2 of LinePageIndicator, slot 3 of
         * TitlePageIndicator and slot 1 of UnderlinePageIndicator.
         */
        public static int selectedColor = 2130772103;
        public static int snap = 2130772109;
        public static int strokeColor = 2130772110;
        /**
         * 2130772104 is slot 3 in both CirclePageIndicator and LinePageIndicator. The two index
         * fields share the value 3 only because each array has three lower ids ahead of this one.
         */
        public static int strokeWidth = 2130772104;
        public static int titlePadding = 2130772122;
        public static int topPadding = 2130772123;
        public static int unselectedColor = 2130772105;
        /**
         * The six vpi*Style ids, 2130772096 to 2130772101, make up all of
         * Styleable.ViewPagerIndicator. By id, title (2130772099) comes before tab (2130772100).
         */
        public static int vpiCirclePageIndicatorStyle = 2130772096;
        public static int vpiIconPageIndicatorStyle = 2130772097;
        public static int vpiLinePageIndicatorStyle = 2130772098;
        public static int vpiTabPageIndicatorStyle = 2130772100;
        public static int vpiTitlePageIndicatorStyle = 2130772099;
        public static int vpiUnderlinePageIndicatorStyle = 2130772101;
        /**
         * 2130772072, slot 1 of Styleable.edit_SeekBarHint, between popupWidth and popupStyle.
         */
        public static int yOffset = 2130772072;
    }

    /**
     * Boolean resources.
     */
    public static final class BoolRes {
        /**
         * Bool ids carry the 0x7F08 prefix; the five here run without gaps from 2131230726 (entry
         * 6) to 2131230730 (entry 10). Resources.getBoolean turns an id into the true or false
         * stored in the app's resources. The field itself is only an int and is always nonzero, so
         * it must never be tested as if it were the flag.
         */
        public static int default_circle_indicator_centered = 2131230726;
        public static int default_circle_indicator_snap = 2131230727;
        public static int default_line_indicator_centered = 2131230728;
        public static int default_title_indicator_selected_bold = 2131230729;
        public static int default_underline_indicator_fades = 2131230730;
    }

    /**
     * Color resources
     */
    public static final class ColorRes {
        /**
         * Color ids carry the 0x7F09 prefix; 2131296469 is 0x7F0900D5, entry 213. A field holds
         * the id, not the color: Resources.getColor or Context.getColor turns it into an ARGB int.
         * Passing the id straight to a setter that expects a color int would read the id's bits as
         * the color, giving alpha 0x7F, a half-transparent shade unrelated to the resource.
         */
        public static int actionbar_pop_bg = 2131296469;
        public static int ad_transparent = 2131296374;
        public static int album_list_bg = 2131296429;
        public static int album_webview_bg = 2131296424;
        public static int app_background = 2131296421;
        public static int app_dialog_confirm_btn_press = 2131296423;
        public static int app_title_font_color = 2131296422;
        public static int bg_content = 2131296404;
        public static int bg_crop = 2131296338;
        public static int bg_dialog = 2131296401;
        public static int bg_privacy_edit_label = 2131296420;
        public static int bg_setting_item_selected = 2131296400;
        public static int black = 2131296406;
        public static int black_tran_100 = 2131296456;
        public static int black_tran_30 = 2131296454;
        public static int black_tran_60 = 2131296455;
        /**
         * The black_tran ids do not rise with the number in their names. black_tran_75 is
         * 2131296403, below black_tran_30 at 2131296454, black_tran_60 at 2131296455 and
         * black_tran_100 at 2131296456, so sorting by id does not sort them by that number.
         */
        public static int black_tran_75 = 2131296403;
        public static int black_translucent = 2131296337;
        public static int btn_clicked = 2131296470;
        public static int btn_pressed = 2131296462;
        /**
         * The collage_ colors form a run from collage_color_title at 2131296381 to
         * collage_download_bg_press at 2131296392. DrawableRes holds three fields with the same
         * download_bg names at 2130838130 to 2130838132. The class written in front of the name
         * decides whether a color or a drawable id is used.
         */
        public static int collage_black = 2131296382;
        public static int collage_color_title = 2131296381;
        public static int collage_download_bg_done = 2131296390;
        public static int collage_download_bg_nor = 2131296391;
        public static int collage_download_bg_press = 2131296392;
        public static int collage_hoz_text_color_nor = 2131296389;
        public static int collage_main_white_bg = 2131296388;
        public static int collage_select_popup_window_bg = 2131296385;
        public static int collage_tab_select_color = 2131296384;
        public static int collage_transparent = 2131296386;
        public static int collage_white = 2131296383;
        public static int collage_white_transparent_1 = 2131296387;
        public static int color_divider = 2131296402;
        public static int color_line = 2131296427;
        public static int color_pwd_gesture_right = 2131296397;
        public static int color_pwd_gesture_right_tran_20 = 2131296398;
        public static int color_title = 2131296426;
        public static int color_wallpaper_label = 2131296471;
        /**
         * Nine consecutive ids, 2131296442 to 2131296450, hold the default_*_indicator colors,
         * from the circle fill color to the underline selected color.
         */
        public static int default_circle_indicator_fill_color = 2131296442;
        public static int default_circle_indicator_page_color = 2131296443;
        public static int default_circle_indicator_stroke_color = 2131296444;
        public static int default_line_indicator_selected_color = 2131296445;
        public static int default_line_indicator_unselected_color = 2131296446;
        public static int default_title_indicator_footer_color = 2131296447;
        public static int default_title_indicator_selected_color = 2131296448;
        public static int default_title_indicator_text_color = 2131296449;
        public static int default_underline_indicator_selected_color = 2131296450;
        public static int dialog_line_bg = 2131296418;
        public static int edit_bg_content = 2131296352;
        public static int edit_bg_dialog = 2131296347;
        public static int edit_bg_draw = 2131296361;
        public static int edit_bg_edit = 2131296351;
        public static int edit_bg_setting_item_selected = 2131296346;
        public static int edit_black = 2131296349;
        public static int edit_black_bg = 2131296354;
        public static int edit_btn_cancle_text = 2131296358;
        public static int edit_btn_clicked = 2131296350;
        public static int edit_color_divider = 2131296348;
        public static int edit_color_pwd_gesture_error = 2131296359;
        public static int edit_color_pwd_gesture_right = 2131296343;
        public static int edit_color_pwd_gesture_right_tran_20 = 2131296344;
        public static int edit_color_title = 2131296357;
        /**
         * The twelve edit_graffiti colors fill 2131296362 to 2131296373 without gaps. In id order
         * they run white, gray, blue, green, deep_blue, purple, black, red, yellow, yellowish,
         * pink, brown, not in the alphabetical order listed. A palette built by stepping up from
         * edit_graffiti_white follows that id order; edit_graffiti_black is step six, 2131296368 -
         * 2131296362.
         */
        public static int edit_graffiti_black = 2131296368;
        public static int edit_graffiti_blue = 2131296364;
        public static int edit_graffiti_brown = 2131296373;
        public static int edit_graffiti_deep_blue = 2131296366;
        public static int edit_graffiti_gray = 2131296363;
        public static int edit_graffiti_green = 2131296365;
        public static int edit_graffiti_pink = 2131296372;
        public static int edit_graffiti_purple = 2131296367;
        public static int edit_graffiti_red = 2131296369;
        public static int edit_graffiti_white = 2131296362;
        public static int edit_graffiti_yellow = 2131296370;
        public static int edit_graffiti_yellowish = 2131296371;
        public static int edit_mosaicblue = 2131296355;
        public static int edit_mosaicdark = 2131296356;
        public static int edit_paopao = 2131296360;
        public static int edit_transparent = 2131296342;
        public static int edit_transparent_half = 2131296345;
        public static int edit_txt_normal = 2131296339;
        public static int edit_white = 2131296340;
        public static int edit_white_40 = 2131296341;
        public static int edit_white_transparent_1 = 2131296353;
        public static int error = 2131296408;
        public static int filter_layout_bg_color = 2131296375;
        public static int hint_tv_color = 2131296461;
        public static int indicator_dark = 2131296459;
        public static int indicator_light = 2131296458;
        public static int loading = 2131296425;
        public static int main_page_bg = 2131296414;
        public static int main_white_bg = 2131296410;
        /**
         * The md_ family is the lowest run of color ids. md_black is 2131296262 (entry 6),
         * md_black_press 2131296263, md_black_0 to md_black_3 are 264 to 267 in the last digits,
         * and md_white_0, md_white_1, md_white_1_1, md_white_2 and md_white_3 are 268 to 272.
         * md_white_1_1 sits between md_white_1 and md_white_2 by both name and id.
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
        public static int music_hoz_text_color_nor = 2131296431;
        public static int pano_progress_indication_fast = 2131296465;
        public static int paopao = 2131296409;
        public static int placeholder = 2131296407;
        public static int privacy_add_color = 2131296416;
        public static int privacy_guide_bg_color = 2131296415;
        public static int privacy_media_page_bg_color = 2131296405;
        public static int search_theme_white = 2131296413;
        /**
         * seek_btn_select is 2131296377, one above seek_btn_unselect at 2131296376, even though
         * select is listed first by name.
         */
        public static int seek_btn_select = 2131296377;
        public static int seek_btn_unselect = 2131296376;
        public static int select_item = 2131296430;
        public static int selected_pic_rv_bg = 2131296417;
        /**
         * The share_pic_bg ids are contiguous, 2131296329 to 2131296334, but the digits in the
         * names do not follow id order. bg3 is lowest, then bg1, bg5, bg02, bg00 and bg04, so
         * sorting these fields by name gives neither id order nor numeric-suffix order.
         */
        public static int share_pic_bg00 = 2131296333;
        public static int share_pic_bg02 = 2131296332;
        public static int share_pic_bg04 = 2131296334;
        public static int share_pic_bg1 = 2131296330;
        public static int share_pic_bg3 = 2131296329;
        public static int share_pic_bg5 = 2131296331;
        /**
         * sort_item_b (2131296335) and sort_item_w (2131296336) are adjacent, b first, directly
         * above the share_pic_bg run.
         */
        public static int sort_item_b = 2131296335;
        public static int sort_item_w = 2131296336;
        public static int stroke_lock_num_clicked = 2131296419;
        public static int sub_title_bg = 2131296466;
        public static int sub_title_color_nor = 2131296457;
        public static int tab_normal = 2131296428;
        public static int tab_selected = 2131296411;
        /**
         * The nine theme_bar_black colors run from 2131296302 to 2131296310 in the order base,
         * red, orange, yellow, green, green2, blue, purple, pink. This is the same step pattern as
         * theme_bar_white: red is base + 1 and pink is base + 8 in both. For example,
         * theme_bar_black_blue is 2131296302 + 6 = 2131296308.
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
         * theme_bar_white is 2131296273, and its eight variants follow at +1 (red) through +8
         * (pink). The theme_transparent_bar_white group starts nine later, at 2131296282, with the
         * same steps. DrawableRes.theme_image_white uses alphabetical steps instead, where blue is
         * +1 rather than +6, so a color choice cannot be carried between the two classes by an
         * offset.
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
         * The white theme_* roles fill 2131296291 to 2131296301 and the black ones 2131296320 to
         * 2131296328, but the black set has no main_item or main_count entry. Offsets from the
         * root background therefore differ: theme_line_white is 2131296299 - 2131296291 = 8 above
         * its root, while theme_line_black is only 2131296326 - 2131296320 = 6 above its root.
         * Pick the black or white id by name, not by adding a fixed distance.
         */
        public static int theme_image_loading_black = 2131296325;
        public static int theme_image_loading_white = 2131296298;
        public static int theme_item_black = 2131296321;
        public static int theme_item_white = 2131296292;
        public static int theme_line_black = 2131296326;
        public static int theme_line_white = 2131296299;
        public static int theme_root_background_black = 2131296320;
        public static int theme_root_background_white = 2131296291;
        public static int theme_stroke_lock_num_black = 2131296327;
        public static int theme_stroke_lock_num_clicked_black = 2131296328;
        public static int theme_stroke_lock_num_clicked_white = 2131296301;
        public static int theme_stroke_lock_num_white = 2131296300;
        /**
         * The transparent black bars start at 2131296311, directly after theme_bar_black_pink at
         * 2131296310, and repeat the base, red, orange, yellow, green, green2, blue, purple, pink
         * order. theme_transparent_bar_black_pink is therefore 2131296311 + 8 = 2131296319.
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
         * theme_transparent_bar_white is 2131296282, nine above theme_bar_white and just below
         * theme_transparent_bar_white_red at 2131296283.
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
        public static int transparent = 2131296395;
        public static int transparent_half = 2131296399;
        public static int transparent_half_a = 2131296412;
        public static int transparent_wall_bottom = 2131296463;
        public static int transparent_wall_top = 2131296464;
        public static int txt_normal = 2131296393;
        public static int txt_subhead_white = 2131296378;
        /**
         * ve_text_color_green (2131296608) and ve_text_color_white (2131296609), along with
         * vpi__dark_theme and vpi__light_theme at 2131296610 and 2131296611, are the four color
         * ids above 2131296471. All other values in this class lie between 2131296262 and
         * 2131296471.
         */
        public static int ve_text_color_green = 2131296608;
        public static int ve_text_color_white = 2131296609;
        public static int visual_color_green = 2131296379;
        public static int visual_layout_bg_color = 2131296380;
        /**
         * The vpi__ holo colors fill 2131296434 to 2131296441 in dark/light pairs, each light id
         * one above its dark partner; for example, vpi__bright_foreground_holo_dark is 2131296436
         * and the light one 2131296437.
         */
        public static int vpi__background_holo_dark = 2131296434;
        public static int vpi__background_holo_light = 2131296435;
        public static int vpi__bright_foreground_disabled_holo_dark = 2131296438;
        public static int vpi__bright_foreground_disabled_holo_light = 2131296439;
        public static int vpi__bright_foreground_holo_dark = 2131296436;
        public static int vpi__bright_foreground_holo_light = 2131296437;
        public static int vpi__bright_foreground_inverse_holo_dark = 2131296440;
        public static int vpi__bright_foreground_inverse_holo_light = 2131296441;
        public static int vpi__dark_theme = 2131296610;
        public static int vpi__light_theme = 2131296611;
        public static int wallpaper_activity_bg = 2131296452;
        public static int wallpaper_color_title = 2131296451;
        public static int wallpaper_dialog_bg = 2131296468;
        public static int wallpaper_white = 2131296460;
        public static int white = 2131296394;
        public static int white_tran_30 = 2131296467;
        public static int white_tran_60 = 2131296453;
        public static int white_transparent = 2131296396;
    }

    /**
     * Dimension resources
     */
    public static final class DimenRes {
        /**
         * Dimension ids carry the 0x7F0A prefix; 2131361812 is 0x7F0A0014, entry 20.
         * Resources.getDimension returns the value in pixels as a float for the current screen,
         * getDimensionPixelSize rounds it to a whole pixel size, and getDimensionPixelOffset
         * truncates it. The field itself is an id, never a size.
         */
        public static int activity_horizontal_margin = 2131361812;
        public static int activity_vertical_margin = 2131361813;
        public static int album_app_title_font_size = 2131361817;
        public static int album_app_title_height = 2131361816;
        public static int album_list_height = 2131361820;
        public static int album_list_size = 2131361818;
        public static int album_list_width = 2131361819;
        public static int album_toolbar = 2131361821;
        public static int album_toolbar_item_height = 2131361822;
        public static int album_toolbar_item_width = 2131361823;
        /**
         * The indicator defaults fill 2131361825 to 2131361837: five circle and line values
         * (circle radius and stroke width, then line width, gap width and line stroke width),
         * followed by eight title values. By id, line width (2131361827) comes before gap width
         * (2131361828), the reverse of how they are listed.
         */
        public static int default_circle_indicator_radius = 2131361825;
        public static int default_circle_indicator_stroke_width = 2131361826;
        public static int default_line_indicator_gap_width = 2131361828;
        public static int default_line_indicator_line_width = 2131361827;
        public static int default_line_indicator_stroke_width = 2131361829;
        public static int default_title_indicator_clip_padding = 2131361830;
        public static int default_title_indicator_footer_indicator_height = 2131361832;
        public static int default_title_indicator_footer_indicator_underline_padding = 2131361833;
        public static int default_title_indicator_footer_line_height = 2131361831;
        public static int default_title_indicator_footer_padding = 2131361834;
        public static int default_title_indicator_text_size = 2131361835;
        public static int default_title_indicator_title_padding = 2131361836;
        public static int default_title_indicator_top_padding = 2131361837;
        /**
         * The edit_ dimensions are the lowest ids here, 2131361807 to 2131361811, in the order
         * edit_txt_size_normal, edit_circle_diameter, edit_title_size, edit_bottom_item_size,
         * edit_bottom_bar_size.
         */
        public static int edit_bottom_bar_size = 2131361811;
        public static int edit_bottom_item_size = 2131361810;
        public static int edit_circle_diameter = 2131361808;
        public static int edit_title_size = 2131361809;
        public static int edit_txt_size_normal = 2131361807;
        public static int header_height_size = 2131361815;
        public static int txt_size_normal = 2131361814;
    }

    /**
     * Drawable resources
     */
    public static final class DrawableRes {
        /**
         * Drawable ids carry the 0x7F02 prefix; 2130837620 is 0x7F020074, entry 116, the lowest
         * listed here. Resources.getDrawable and ImageView.setImageResource take these ids, and an
         * id absent from the app's drawables makes the lookup throw Resources.NotFoundException.
         * Nothing in a value tells which kind of drawable it names.
         */
        public static int album_add_btn = 2130837620;
        public static int album_bg_k = 2130837621;
        public static int album_btn_back = 2130837622;
        public static int album_btn_changemusic = 2130837623;
        public static int album_btn_changepic = 2130837624;
        public static int album_btn_changepic2 = 2130837625;
        public static int album_btn_changepicclick = 2130837626;
        public static int album_btn_delete = 2130837627;
        public static int album_btn_musicpause = 2130837628;
        public static int album_btn_musicpauseclick = 2130837629;
        public static int album_btn_musicplay = 2130837630;
        public static int album_btn_musicplayclick = 2130837631;
        public static int album_btn_ok = 2130837632;
        public static int album_delerrorpic = 2130837633;
        public static int album_downloaded = 2130837634;
        public static int album_gr_download = 2130837635;
        public static int album_icon_delete = 2130837636;
        public static int album_music = 2130837637;
        public static int album_music_btn = 2130837638;
        public static int album_music_close = 2130837639;
        public static int album_music_dra = 2130837640;
        public static int album_photo_checked = 2130837641;
        public static int album_shadow = 2130837642;
        public static int album_whiteselect = 2130837643;
        public static int amaro_map = 2130837645;
        /**
         * The twelve arrow_color ids are contiguous, 2130837649 to 2130837660, but ordered as
         * text: 1, 10, 11, 12, 2, 3 and so on up to 9. arrow_color2 is therefore 2130837653, not
         * arrow_color1 + 1 = 2130837650, which is arrow_color10. A loop over colors 1 to 12 needs
         * the named fields or an explicit lookup array.
         */
        public static int arrow_color1 = 2130837649;
        public static int arrow_color10 = 2130837650;
        public static int arrow_color11 = 2130837651;
        public static int arrow_color12 = 2130837652;
        public static int arrow_color2 = 2130837653;
        public static int arrow_color3 = 2130837654;
        public static int arrow_color4 = 2130837655;
        public static int arrow_color5 = 2130837656;
        public static int arrow_color6 = 2130837657;
        public static int arrow_color7 = 2130837658;
        public static int arrow_color8 = 2130837659;
        public static int arrow_color9 = 2130837660;
        /**
         * bar, at 2130839158, is one of fifteen drawable ids from 2130839151 to 2130839165 that
         * lie above xpro_map (2130839150). These fifteen are spread through the alphabetical
         * listing (bar, bg_night_drawable, collage_image_loading, four edit_ entries, loading and
         * others), so for them the numeric order does not follow the listing.
         */
        public static int bar = 2130839158;
        public static int base_tabpager_indicator_selected = 2130837663;
        public static int beautiful = 2130837664;
        public static int bg_filter_art = 2130837668;
        public static int bg_filter_beautiful = 2130837669;
        public static int bg_filter_decolor = 2130837670;
        public static int bg_filter_film = 2130837671;
        public static int bg_filter_light = 2130837672;
        public static int bg_filter_lomo = 2130837673;
        public static int bg_filter_people = 2130837674;
        public static int bg_filter_scenery = 2130837675;
        public static int bg_filter_selected_radiu_shape = 2130837676;
        public static int bg_filter_strong = 2130837677;
        /**
         * 2130839159, the next id after bar in that upper group. Its edit_ namesake,
         * edit_bg_night_drawable, sits at 2130839152.
         */
        public static int bg_night_drawable = 2130839159;
        public static int bg_privacy_folder_select = 2130837682;
        public static int bg_setting_item_selector = 2130837683;
        public static int bg_shape_black = 2130837684;
        public static int bg_shape_white = 2130837685;
        public static int bg_white_radiu = 2130837688;
        public static int bg_white_shape = 2130837689;
        public static int black_albumboard = 2130837690;
        public static int black_bg_pic_info_bottom_shape = 2130837691;
        public static int black_bg_pic_info_top_shape = 2130837692;
        /**
         * The black and white icon sets are not parallel. black_btn_about (2130837693) and
         * white_btn_about (2130839034) differ by 1341, but black_btn_back (2130837695) and
         * white_btn_back (2130839035) differ by 1340, because black_btn_arrange has no white_
         * field. Switch themes by choosing the named field, not by adding a distance.
         */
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
        public static int black_delete_empty = 2130837736;
        public static int black_edit_left_p = 2130837737;
        public static int black_edit_left_u = 2130837738;
        public static int black_edit_redo = 2130837739;
        public static int black_edit_right_p = 2130837740;
        public static int black_edit_right_u = 2130837741;
        public static int black_edit_save = 2130837742;
        public static int black_edit_save_u = 2130837743;
        public static int black_edit_undo = 2130837744;
        public static int black_falsepw = 2130837745;
        public static int black_feedback_chat_pic = 2130837746;
        public static int black_feedback_errorpic = 2130837747;
        public static int black_folder = 2130837748;
        public static int black_folderdown = 2130837749;
        public static int black_folderup = 2130837750;
        /**
         * The ten black_gm ids run from 2130837751 to 2130837760, and the white_gm ids keep the
         * same order at 2130839087 to 2130839096. Each white one is 1336 above its black partner;
         * for example, white_gm_wallpaperenter is 2130837760 + 1336 = 2130839096. That 1336 holds
         * for this family but not for black_btn_about, as noted above.
         */
        public static int black_gm_analysis = 2130837751;
        public static int black_gm_deleted = 2130837752;
        public static int black_gm_organize = 2130837753;
        public static int black_gm_photocompress = 2130837754;
        public static int black_gm_privacy = 2130837755;
        public static int black_gm_puzzle = 2130837756;
        public static int black_gm_similarphotos = 2130837757;
        public static int black_gm_uselessphotos = 2130837758;
        public static int black_gm_wallpaperchange = 2130837759;
        public static int black_gm_wallpaperenter = 2130837760;
        public static int black_help = 2130837761;
        public static int black_hide_empty = 2130837762;
        public static int black_item_privacy_folder_add = 2130837763;
        public static int black_journey_bg = 2130837764;
        /**
         * black_menu_loading (2130837765) is followed by its seventeen numbered frames, but the
         * ids follow text order: _1 at 2130837766, _10 to _17 at 2130837767 to 2130837774, then _2
         * to _9 at 2130837775 to 2130837782. Frame n is therefore not 2130837765 + n; frame 2 is
         * 2130837775. An animation built by adding the frame number to the base would play the
         * frames out of order.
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
        public static int black_menu_up = 2130837783;
        public static int black_opinion = 2130837784;
        public static int black_photo = 2130837785;
        public static int black_privacy_image_copy = 2130837786;
        public static int black_privacy_image_move = 2130837787;
        public static int black_pwprotect = 2130837788;
        public static int black_radius_background_shape = 2130837789;
        public static int black_radius_label_background_shape = 2130837790;
        public static int black_recommendapplication = 2130837791;
        public static int black_right = 2130837792;
        public static int black_selectfolder = 2130837793;
        public static int black_selector_tabtext = 2130837794;
        public static int black_setpw = 2130837795;
        public static int black_shareapplication = 2130837796;
        public static int black_similar = 2130837797;
        public static int black_slim = 2130837798;
        public static int black_tab_face_score = 2130837799;
        public static int black_thank = 2130837800;
        public static int black_theme = 2130837801;
        public static int black_umeng_fb_chat_send = 2130837802;
        public static int black_update = 2130837803;
        public static int black_wallpaper_dialog_bg = 2130837804;
        public static int black_wallpaper_shortcut = 2130837805;
        public static int black_wallpaper_shuffle = 2130837806;
        public static int black_wallpaperhortcut = 2130837807;
        public static int black_wifi = 2130837808;
        public static int blackboard = 2130837809;
        public static int brannan_blowout = 2130837814;
        public static int brannan_contrast = 2130837815;
        public static int brannan_luma = 2130837816;
        public static int brannan_process = 2130837817;
        public static int brannan_screen = 2130837818;
        public static int breakpic = 2130837819;
        /**
         * btn_169_nor and btn_169select, like the 45, 54 and 916 pairs, sit on adjacent ids with
         * the select id one above the nor id: 2130837825 and 2130837826 for 169.
         */
        public static int btn_169_nor = 2130837825;
        public static int btn_169select = 2130837826;
        public static int btn_45_nor = 2130837827;
        public static int btn_45select = 2130837828;
        public static int btn_54_nor = 2130837829;
        public static int btn_54select = 2130837830;
        public static int btn_916_nor = 2130837831;
        public static int btn_916select = 2130837832;
        public static int btn_add_hide_white = 2130837833;
        public static int btn_add_hide_whiteclick = 2130837834;
        public static int btn_anticlockwise = 2130837838;
        public static int btn_arrange = 2130837839;
        public static int btn_back = 2130837840;
        public static int btn_back_selector = 2130837841;
        public static int btn_backclick = 2130837842;
        public static int btn_black_lock_num_selector = 2130837844;
        public static int btn_brightness = 2130837848;
        public static int btn_brush = 2130837849;
        public static int btn_brush_round = 2130837850;
        public static int btn_brush_selector = 2130837851;
        public static int btn_brushdelect = 2130837852;
        public static int btn_camera = 2130837853;
        public static int btn_cancel = 2130837856;
        public static int btn_checkbox_black_selector = 2130837857;
        public static int btn_checkbox_white_selector = 2130837858;
        public static int btn_clockwise = 2130837860;
        public static int btn_color_balance = 2130837864;
        public static int btn_contrast = 2130837865;
        public static int btn_contrast_selector = 2130837866;
        public static int btn_contrastclick = 2130837867;
        public static int btn_crop = 2130837870;
        public static int btn_ctr_bottom_black = 2130837871;
        public static int btn_ctr_bottom_white = 2130837872;
        /**
         * The btn_cut ids rise with the name, but not evenly: 2130837873, 874, 876, 878, 879, 882,
         * 883, 885 and 886 in the last digits. No field here holds 875, 877, 880, 881 or 884, so
         * stepping by one from btn_cut_11 does not visit only cut buttons.
         */
        public static int btn_cut_11 = 2130837873;
        public static int btn_cut_169 = 2130837874;
        public static int btn_cut_23 = 2130837876;
        public static int btn_cut_32 = 2130837878;
        public static int btn_cut_34 = 2130837879;
        public static int btn_cut_43 = 2130837882;
        public static int btn_cut_45 = 2130837883;
        public static int btn_cut_54 = 2130837885;
        public static int btn_cut_916 = 2130837886;
        public static int btn_deltext = 2130837891;
        public static int btn_delun = 2130837892;
        public static int btn_dermabrasion = 2130837893;
        public static int btn_discoloration = 2130837894;
        public static int btn_download = 2130837895;
        public static int btn_filter = 2130837901;
        public static int btn_filter_reminiscence = 2130837902;
        public static int btn_filtering = 2130837903;
        public static int btn_fisheye = 2130837904;
        public static int btn_flim = 2130837905;
        public static int btn_frame = 2130837906;
        public static int btn_fxbrush = 2130837907;
        public static int btn_fxbrush_selector = 2130837908;
        public static int btn_fxbrushselect = 2130837909;
        public static int btn_green = 2130837912;
        public static int btn_greenclick = 2130837913;
        public static int btn_hdr = 2130837915;
        public static int btn_hideun = 2130837917;
        public static int btn_horizontal = 2130837918;
        public static int btn_liked = 2130837922;
        public static int btn_lock_del_num_selector = 2130837923;
        public static int btn_lock_forget_cn_num_selector = 2130837924;
        public static int btn_lock_forget_en_num_selector = 2130837925;
        public static int btn_lockscreen = 2130837926;
        public static int btn_mosaic = 2130837937;
        public static int btn_movie_cancel = 2130837938;
        public static int btn_movie_cancel_selector = 2130837939;
        public static int btn_movie_cancelclick = 2130837940;
        public static int btn_movie_ok_selector = 2130837941;
        public static int btn_movie_save = 2130837942;
        public static int btn_movie_saveclick = 2130837943;
        public static int btn_music_play = 2130837944;
        public static int btn_ok = 2130837949;
        public static int btn_ok_selector = 2130837950;
        public static int btn_ok_set_selector = 2130837951;
        public static int btn_okclick = 2130837952;
        public static int btn_pic_in_pic = 2130837959;
        public static int btn_privacy_add = 2130837962;
        public static int btn_privacy_add_selector = 2130837963;
        public static int btn_privacy_addclick = 2130837964;
        public static int btn_privacy_setting = 2130837967;
        public static int btn_recut = 2130837971;
        public static int btn_recut_selector = 2130837972;
        public static int btn_recutclick = 2130837973;
        public static int btn_revoke = 2130837978;
        public static int btn_ribbon = 2130837979;
        public static int btn_rotation = 2130837980;
        public static int btn_rubber = 2130837982;
        public static int btn_rubber_selector = 2130837983;
        public static int btn_rubberselect = 2130837984;
        public static int btn_search = 2130837985;
        public static int btn_select = 2130837987;
        public static int btn_select_photo = 2130837989;
        public static int btn_selectall = 2130837990;
        /**
         * The nineteen btn_senior_ ids are consecutive in listing order, from btn_senior_abstract
         * at 2130837993 to btn_senior_white_balance at 2130838011. Position k in the listing is
         * therefore 2130837993 + k.
         */
        public static int btn_senior_abstract = 2130837993;
        public static int btn_senior_bar_filter = 2130837994;
        public static int btn_senior_caricature = 2130837995;
        public static int btn_senior_color_lead = 2130837996;
        public static int btn_senior_color_pan = 2130837997;
        public static int btn_senior_fire = 2130837998;
        public static int btn_senior_gama = 2130837999;
        public static int btn_senior_glass = 2130838000;
        public static int btn_senior_grease_paint = 2130838001;
        public static int btn_senior_gta5 = 2130838002;
        public static int btn_senior_lenflares = 2130838003;
        public static int btn_senior_life = 2130838004;
        public static int btn_senior_line = 2130838005;
        public static int btn_senior_oil_paint = 2130838006;
        public static int btn_senior_pencil = 2130838007;
        public static int btn_senior_smog = 2130838008;
        public static int btn_senior_snow = 2130838009;
        public static int btn_senior_weave = 2130838010;
        public static int btn_senior_white_balance = 2130838011;
        public static int btn_shape = 2130838017;
        public static int btn_shape_selector = 2130838018;
        public static int btn_shapes = 2130838019;
        public static int btn_shapeselect = 2130838020;
        public static int btn_sharpen = 2130838022;
        public static int btn_spray = 2130838036;
        public static int btn_sticker = 2130838040;
        /**
         * btn_tag_dateselect, locationselect, nameselect and tagselect are consecutive, 2130838047
         * to 2130838050, in that order.
         */
        public static int btn_tag_dateselect = 2130838047;
        public static int btn_tag_locationselect = 2130838048;
        public static int btn_tag_nameselect = 2130838049;
        public static int btn_tag_tagselect = 2130838050;
        /**
         * btn_theme_black, its selector and its click state fill 2130838055 to 2130838057, and the
         * white triple follows at 2130838058 to 2130838060, so each white id is its black partner
         * plus 3.
         */
        public static int btn_theme_black = 2130838055;
        public static int btn_theme_black_selector = 2130838056;
        public static int btn_theme_blackclick = 2130838057;
        public static int btn_theme_white = 2130838058;
        public static int btn_theme_white_selector = 2130838059;
        public static int btn_theme_whiteclick = 2130838060;
        public static int btn_toning = 2130838062;
        public static int btn_tool_edit = 2130838064;
        public static int btn_tool_fw = 2130838065;
        public static int btn_tool_fw_b = 2130838066;
        public static int btn_tool_fw_u = 2130838067;
        public static int btn_vertical = 2130838078;
        public static int btn_vibrance = 2130838079;
        public static int btn_videogifselect = 2130838085;
        public static int btn_wallpaper = 2130838087;
        public static int btn_wallpaper_cancel = 2130838088;
        public static int btn_wallpaper_more = 2130838090;
        public static int btn_wallpaper_ok = 2130838091;
        public static int btn_wallpaper_save = 2130838093;
        public static int btn_wallpaper_set = 2130838094;
        public static int btn_wallpaper_share = 2130838095;
        public static int btn_white = 2130838098;
        public static int btn_white_lock_num_selector = 2130838099;
        public static int btn_white_selector = 2130838103;
        public static int btn_white_transparent_selector = 2130838104;
        public static int btn_whiteclick = 2130838105;
        public static int btn_whitening = 2130838106;
        public static int button_open_edit_menu = 2130838108;
        public static int check_btn_compare = 2130838120;
        public static int check_btn_senior_color = 2130838121;
        public static int collage_btn_add_hide_selector = 2130838123;
        public static int collage_btn_cancel = 2130838124;
        public static int collage_btn_ok = 2130838125;
        public static int collage_btn_ok_selector = 2130838126;
        public static int collage_btn_okclick = 2130838127;
        public static int collage_btn_white = 2130838128;
        public static int collage_btn_whiteclick = 2130838129;
        public static int collage_download_bg_done = 2130838130;
        public static int collage_download_bg_nor = 2130838131;
        public static int collage_download_bg_press = 2130838132;
        public static int collage_download_btn_bg = 2130838133;
        /**
         * collage_image_loading (2130839155) and collage_operation_bg_nor and _sel (2130839156 and
         * 2130839157) belong to the upper group above xpro_map. collage_operation_bg itself is
         * 2130838136, in the main run.
         */
        public static int collage_image_loading = 2130839155;
        public static int collage_loading = 2130838134;
        public static int collage_loadingnew = 2130838135;
        public static int collage_operation_bg = 2130838136;
        public static int collage_operation_bg_nor = 2130839156;
        public static int collage_operation_bg_sel = 2130839157;
        public static int collage_popup_window_bg = 2130838137;
        public static int collage_smallrotationbg = 2130838138;
        public static int colour_graffiti = 2130838142;
        public static int colourborad = 2130838143;
        public static int column_classified = 2130838144;
        public static int crayon = 2130838148;
        public static int crop_anchor_point = 2130838149;
        /**
         * cut_11 to cut_43 come as five adjacent pairs from 2130838150 to 2130838159, each select
         * id one above its plain id; for example, cut_34 is 2130838156 and cut_34select
         * 2130838157.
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
        public static int delete_empty = 2130838177;
        /**
         * The demo_mosaic ids form three runs: plain 0 to 3 at 2130838189 to 2130838192, check_0
         * to check_5 at 2130838193 to 2130838198, and icon_0 to icon_5 at 2130838199 to
         * 2130838204. Within each run, the id is the first id plus n, so demo_mosaic_icon_4 is
         * 2130838199 + 4 = 2130838203. The plain run has four entries and the other two have six.
         */
        public static int demo_mosaic_0 = 2130838189;
        public static int demo_mosaic_1 = 2130838190;
        public static int demo_mosaic_2 = 2130838191;
        public static int demo_mosaic_3 = 2130838192;
        public static int demo_mosaic_check_0 = 2130838193;
        public static int demo_mosaic_check_1 = 2130838194;
        public static int demo_mosaic_check_2 = 2130838195;
        public static int demo_mosaic_check_3 = 2130838196;
        public static int demo_mosaic_check_4 = 2130838197;
        public static int demo_mosaic_check_5 = 2130838198;
        public static int demo_mosaic_icon_0 = 2130838199;
        public static int demo_mosaic_icon_1 = 2130838200;
        public static int demo_mosaic_icon_2 = 2130838201;
        public static int demo_mosaic_icon_3 = 2130838202;
        public static int demo_mosaic_icon_4 = 2130838203;
        public static int demo_mosaic_icon_5 = 2130838204;
        public static int earlybird_blowout = 2130838215;
        public static int earlybird_curves = 2130838216;
        public static int earlybird_map = 2130838217;
        public static int earlybird_overlay_map = 2130838218;
        public static int edge_burn = 2130838219;
        /**
         * edit_bar, at 2130839151, is the lowest of the fifteen upper-group ids, one above
         * xpro_map.
         */
        public static int edit_bar = 2130839151;
        public static int edit_bg_night_drawable = 2130839152;
        public static int edit_black = 2130839154;
        public static int edit_bottom_blood = 2130838220;
        public static int edit_bottom_bright = 2130838221;
        public static int edit_bottom_color_auto = 2130838222;
        public static int edit_bottom_color_blur = 2130838223;
        public static int edit_bottom_color_hsl_auto = 2130838224;
        public static int edit_bottom_color_hsl_auto_u = 2130838225;
        public static int edit_bottom_color_hsl_seek_bar = 2130838226;
        public static int edit_bottom_color_hsl_seek_bar_u = 2130838227;
        public static int edit_bottom_color_level = 2130838228;
        public static int edit_bottom_color_pellet = 2130838229;
        public static int edit_bottom_exposure = 2130838230;
        public static int edit_bottom_inverse = 2130838231;
        public static int edit_bottom_kaleidoscope = 2130838232;
        public static int edit_bottom_posterize = 2130838233;
        public static int edit_bottom_skin = 2130838234;
        public static int edit_bottom_soft_glow = 2130838235;
        public static int edit_bottom_threshold = 2130838236;
        public static int edit_bottom_vibrance = 2130838237;
        /**
         * The edit_crop ids fill 2130838238 to 2130838245 in the order anchor, anchor_check,
         * anchor_u, check, irregular, irregular_u, square, square_u. The _u id is one above its
         * base for irregular and square, but two above it for anchor.
         */
        public static int edit_crop_anchor = 2130838238;
        public static int edit_crop_anchor_check = 2130838239;
        public static int edit_crop_anchor_u = 2130838240;
        public static int edit_crop_check = 2130838241;
        public static int edit_crop_irregular = 2130838242;
        public static int edit_crop_irregular_u = 2130838243;
        public static int edit_crop_square = 2130838244;
        public static int edit_crop_square_u = 2130838245;
        /**
         * edit_left_p, edit_left_p_black, edit_left_u and edit_left_u_black are consecutive,
         * 2130838246 to 2130838249. The right set has the same layout at 2130838252 to 2130838255,
         * so each right id is its left partner plus 6.
         */
        public static int edit_left_p = 2130838246;
        public static int edit_left_p_black = 2130838247;
        public static int edit_left_u = 2130838248;
        public static int edit_left_u_black = 2130838249;
        public static int edit_loading = 2130839153;
        public static int edit_password_shape = 2130838250;
        public static int edit_redo = 2130838251;
        public static int edit_right_p = 2130838252;
        public static int edit_right_p_black = 2130838253;
        public static int edit_right_u = 2130838254;
        public static int edit_right_u_black = 2130838255;
        public static int edit_save = 2130838256;
        public static int edit_save_p = 2130838257;
        public static int edit_save_u = 2130838258;
        public static int edit_shape_point = 2130838259;
        public static int edit_shape_point_c = 2130838260;
        public static int edit_undo = 2130838261;
        public static int eraser = 2130838262;
        public static int eraser1 = 2130838263;
        public static int eraser2 = 2130838264;
        /**
         * error_video (2130839162) is in the upper group, between placeholder_video (2130839161)
         * and privacy_image_loading (2130839163).
         */
        public static int error_video = 2130839162;
        public static int face_scan = 2130838266;
        /**
         * The seventeen filter_ thumbnails run without gaps from 2130838283 to 2130838299 in
         * alphabetical order, so filter_normal, the tenth, is 2130838292. StringRes.filter_type_*
         * also has seventeen ids, but with different names and with filter_type_default first, so
         * positions in the two runs do not line up by name.
         */
        public static int filter_amaro = 2130838283;
        public static int filter_brannan = 2130838284;
        public static int filter_early_bird = 2130838285;
        public static int filter_hefe = 2130838286;
        public static int filter_hudson = 2130838287;
        public static int filter_in1977 = 2130838288;
        public static int filter_inkwell = 2130838289;
        public static int filter_lomofi = 2130838290;
        public static int filter_lord_kelvin = 2130838291;
        public static int filter_normal = 2130838292;
        public static int filter_rise = 2130838293;
        public static int filter_sierra = 2130838294;
        public static int filter_sutro = 2130838295;
        public static int filter_toaster = 2130838296;
        public static int filter_valencia = 2130838297;
        public static int filter_walden = 2130838298;
        public static int filter_xproii = 2130838299;
        public static int find_back_bg = 2130838300;
        public static int find_back_bg_nor = 2130838301;
        public static int find_back_sel = 2130838302;
        public static int frame_overlay_gallery_folder = 2130838315;
        public static int free = 2130838322;
        public static int freeselect = 2130838323;
        public static int gallery_folder = 2130838329;
        public static int gallery_folder_down = 2130838330;
        public static int gallery_folder_up = 2130838331;
        public static int gallery_sort_b = 2130838334;
        public static int gallery_sort_w = 2130838335;
        public static int graffic_color = 2130838370;
        public static int hefe_gradient_map = 2130838376;
        public static int hefe_map = 2130838377;
        public static int hefe_metal = 2130838378;
        public static int hefe_soft_light = 2130838379;
        public static int hide_empty = 2130838386;
        public static int hudson_background = 2130838388;
        public static int hudson_map = 2130838389;
        public static int ic_gallery_play = 2130838411;
        public static int ic_launcher = 2130838428;
        public static int ic_off = 2130838446;
        public static int ic_on = 2130838447;
        public static int icon_filter_selected = 2130838529;
        public static int inkwell_map = 2130838532;
        public static int iv_show_histogram = 2130838535;
        public static int journey_share_pic_bg_black = 2130838536;
        public static int journey_share_pic_bg_white = 2130838537;
        public static int kelvin_map = 2130838538;
        /**
         * loading (2130839160) is in the upper group, not next to loading3_00000 (2130838545) or
         * loading_img (2130838595).
         */
        public static int loading = 2130839160;
        /**
         * The forty-nine loading3 frames run from 2130838545 to 2130838593 without gaps. Their
         * zero-padded five-digit names keep text order equal to number order, so frame n is
         * 2130838545 + n for n from 0 to 48; loading3_00048, for example, is 2130838593.
         * loading3_main follows at 2130838594.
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
        public static int loading3_00048 = 2130838593;
        public static int loading3_main = 2130838594;
        public static int loading_img = 2130838595;
        public static int loadingnew = 2130838596;
        public static int lock_cannotsee = 2130838598;
        public static int lock_cansee = 2130838599;
        public static int lock_delset = 2130838600;
        public static int lock_okset = 2130838601;
        public static int lomo_map = 2130838608;
        public static int look_del = 2130838609;
        public static int lookup_amatorka = 2130838610;
        public static int marker = 2130838612;
        public static int menu_btn_music_album_black = 2130838617;
        public static int menu_btn_music_album_white = 2130838618;
        public static int more_frame_1 = 2130838638;
        public static int more_frame_2 = 2130838639;
        public static int more_frame_3 = 2130838640;
        public static int more_frame_4 = 2130838641;
        public static int more_template_en = 2130838647;
        public static int more_template_zh = 2130838648;
        public static int nashville_map = 2130838651;
        public static int nblowout = 2130838653;
        public static int nmap = 2130838657;
        public static int nopeople = 2130838658;
        public static int num_length = 2130838661;
        public static int onekeychange = 2130838668;
        public static int overlay_map = 2130838671;
        public static int paint = 2130838674;
        public static int paintcopy = 2130838675;
        public static int picselect = 2130838685;
        public static int placeholder_video = 2130839161;
        public static int pop_bg = 2130838698;
        public static int privacy_image_loading = 2130839163;
        public static int privacy_image_transparent = 2130839164;
        public static int privacy_small_board = 2130838706;
        public static int privacycover = 2130838708;
        public static int remaind_select_pic_guide = 2130838721;
        public static int remaind_select_pic_guide_en = 2130838722;
        public static int rise_map = 2130838739;
        /**
         * s_btn_arrow through s_btn_word come as five adjacent pairs from 2130838740 to
         * 2130838749, each select id one above its plain id; s_btn_cube is 2130838744 and
         * s_btn_cubeselect 2130838745.
         */
        public static int s_btn_arrow = 2130838740;
        public static int s_btn_arrowselect = 2130838741;
        public static int s_btn_circle = 2130838742;
        public static int s_btn_circleselect = 2130838743;
        public static int s_btn_cube = 2130838744;
        public static int s_btn_cubeselect = 2130838745;
        public static int s_btn_line = 2130838746;
        public static int s_btn_lineselect = 2130838747;
        public static int s_btn_word = 2130838748;
        public static int s_btn_wordselect = 2130838749;
        public static int searchbg_new = 2130838753;
        public static int seekbar_tip = 2130838754;
        public static int selected_pic_num_bg = 2130838760;
        public static int selected_radius_label_background_shape = 2130838761;
        public static int shadow_left_bottom = 2130838772;
        public static int shape_arrow = 2130838773;
        public static int shape_bg_select = 2130838774;
        public static int shape_bg_selector = 2130838775;
        public static int shape_black = 2130838776;
        public static int shape_boolbar_bg = 2130838777;
        public static int shape_cycle = 2130838778;
        public static int shape_item_music = 2130838779;
        public static int shape_item_select = 2130838780;
        public static int shape_line = 2130838781;
        public static int shape_progressbar_bg = 2130838782;
        public static int shape_progressbar_mini = 2130838783;
        public static int shape_rect = 2130838784;
        public static int shape_res_arrow = 2130838785;
        public static int shape_res_cycle = 2130838786;
        public static int shape_res_line = 2130838787;
        public static int shape_res_rect = 2130838788;
        public static int shape_res_text = 2130838789;
        public static int shape_rextex = 2130838790;
        public static int shape_text = 2130838791;
        public static int share_friend = 2130838792;
        public static int share_more_b = 2130838793;
        public static int share_more_h = 2130838794;
        public static int share_wx = 2130838795;
        public static int sierra_map = 2130838798;
        public static int sierra_vignette = 2130838799;
        public static int slide_bg = 2130838803;
        public static int slide_seek_bar = 2130838804;
        public static int smallrotationbg = 2130838810;
        public static int soft_light = 2130838811;
        /**
         * stamp0bubble and stamp0dots (2130838815 and 2130838816) come before stamp10 in text
         * order. The stamp groups differ in size: stamp1 to stamp3 have seven ids each (four
         * frames, thumb, bubble, dots), while stamp4 to stamp10 have five (four frames and thumb).
         * So stamp2_1 - stamp1_1 is 7 (2130838829 - 2130838822), while stamp5_1 - stamp4_1 is 5
         * (2130838848 - 2130838843).
         */
        public static int stamp0bubble = 2130838815;
        public static int stamp0dots = 2130838816;
        /**
         * stamp10 sits below stamp1 in value, at 2130838817 to 2130838821, because its name sorts
         * before stamp1_1; it has the highest group number but the lowest ids.
         */
        public static int stamp10_1 = 2130838817;
        public static int stamp10_2 = 2130838818;
        public static int stamp10_3 = 2130838819;
        public static int stamp10_4 = 2130838820;
        public static int stamp10_thumb = 2130838821;
        public static int stamp1_1 = 2130838822;
        public static int stamp1_2 = 2130838823;
        public static int stamp1_3 = 2130838824;
        public static int stamp1_4 = 2130838825;
        public static int stamp1_thumb = 2130838826;
        public static int stamp1bubble = 2130838827;
        public static int stamp1dots = 2130838828;
        public static int stamp2_1 = 2130838829;
        public static int stamp2_2 = 2130838830;
        public static int stamp2_3 = 2130838831;
        public static int stamp2_4 = 2130838832;
        public static int stamp2_thumb = 2130838833;
        public static int stamp2bubble = 2130838834;
        public static int stamp2dots = 2130838835;
        public static int stamp3_1 = 2130838836;
        public static int stamp3_2 = 2130838837;
        public static int stamp3_3 = 2130838838;
        public static int stamp3_4 = 2130838839;
        public static int stamp3_thumb = 2130838840;
        public static int stamp3bubble = 2130838841;
        public static int stamp3dots = 2130838842;
        public static int stamp4_1 = 2130838843;
        public static int stamp4_2 = 2130838844;
        public static int stamp4_3 = 2130838845;
        public static int stamp4_4 = 2130838846;
        public static int stamp4_thumb = 2130838847;
        public static int stamp5_1 = 2130838848;
        public static int stamp5_2 = 2130838849;
        public static int stamp5_3 = 2130838850;
        public static int stamp5_4 = 2130838851;
        public static int stamp5_thumb = 2130838852;
        public static int stamp6_1 = 2130838853;
        public static int stamp6_2 = 2130838854;
        public static int stamp6_3 = 2130838855;
        public static int stamp6_4 = 2130838856;
        public static int stamp6_thumb = 2130838857;
        public static int stamp7_1 = 2130838858;
        public static int stamp7_2 = 2130838859;
        public static int stamp7_3 = 2130838860;
        public static int stamp7_4 = 2130838861;
        public static int stamp7_thumb = 2130838862;
        public static int stamp8_1 = 2130838863;
        public static int stamp8_2 = 2130838864;
        public static int stamp8_3 = 2130838865;
        public static int stamp8_4 = 2130838866;
        public static int stamp8_thumb = 2130838867;
        public static int stamp9_1 = 2130838868;
        public static int stamp9_2 = 2130838869;
        public static int stamp9_3 = 2130838870;
        public static int stamp9_4 = 2130838871;
        public static int stamp9_thumb = 2130838872;
        /**
         * stampselect (2130838873) follows stamp9_thumb (2130838872) directly and closes the stamp
         * block.
         */
        public static int stampselect = 2130838873;
        public static int sutro_curves = 2130838880;
        public static int sutro_edge_burn = 2130838881;
        public static int sutro_metal = 2130838882;
        public static int tab_indicator = 2130838891;
        public static int template_downloaded = 2130838899;
        /**
         * theme_image_black and its eight color variants run from 2130838902 to 2130838910 in
         * alphabetical order (blue, green, green2, orange, pink, purple, red, yellow), and the
         * white set follows at 2130838911 to 2130838919 in the same order. The black-to-white
         * distance is 9 for each color; for example, theme_image_white_red - theme_image_black_red
         * = 2130838918 - 2130838909 = 9.
         */
        public static int theme_image_black = 2130838902;
        public static int theme_image_black_blue = 2130838903;
        public static int theme_image_black_green = 2130838904;
        public static int theme_image_black_green2 = 2130838905;
        public static int theme_image_black_orange = 2130838906;
        public static int theme_image_black_pink = 2130838907;
        public static int theme_image_black_purple = 2130838908;
        public static int theme_image_black_red = 2130838909;
        public static int theme_image_black_yellow = 2130838910;
        public static int theme_image_white = 2130838911;
        public static int theme_image_white_blue = 2130838912;
        public static int theme_image_white_green = 2130838913;
        public static int theme_image_white_green2 = 2130838914;
        public static int theme_image_white_orange = 2130838915;
        public static int theme_image_white_pink = 2130838916;
        public static int theme_image_white_purple = 2130838917;
        public static int theme_image_white_red = 2130838918;
        public static int theme_image_white_yellow = 2130838919;
        /**
         * themeselect_black (2130838922) and themeselect_white (2130838923) are adjacent, black
         * first.
         */
        public static int themeselect_black = 2130838922;
        public static int themeselect_white = 2130838923;
        public static int thumb_selected_shape = 2130838925;
        public static int title_save_b = 2130838927;
        public static int title_save_w = 2130838928;
        public static int toaster_color_shift = 2130838930;
        public static int toaster_curves = 2130838931;
        public static int toaster_metal = 2130838932;
        public static int toaster_overlay_map_warm = 2130838933;
        public static int toaster_soft_light = 2130838934;
        /**
         * The five toolbar_ ids are consecutive, 2130838935 to 2130838939, in the order filter,
         * rotation, update, zoomin, zoomout.
         */
        public static int toolbar_filter = 2130838935;
        public static int toolbar_rotation = 2130838936;
        public static int toolbar_update = 2130838937;
        public static int toolbar_zoomin = 2130838938;
        public static int toolbar_zoomout = 2130838939;
        public static int upgrade_dialog_shape = 2130838966;
        public static int valencia_gradient_map = 2130838967;
        public static int valencia_map = 2130838968;
        /**
         * The ve_ controls come in triples, the base, _d and _u names on three consecutive ids;
         * for example, ve_balance_keep is 2130838969, _d 2130838970 and _u 2130838971.
         * ve_btn_compare, at 2130838981, is a single id between the balance and mask triples.
         */
        public static int ve_balance_keep = 2130838969;
        public static int ve_balance_keep_d = 2130838970;
        public static int ve_balance_keep_u = 2130838971;
        public static int ve_balance_light = 2130838972;
        public static int ve_balance_light_d = 2130838973;
        public static int ve_balance_light_u = 2130838974;
        public static int ve_balance_middle = 2130838975;
        public static int ve_balance_middle_d = 2130838976;
        public static int ve_balance_middle_u = 2130838977;
        public static int ve_balance_shadow = 2130838978;
        public static int ve_balance_shadow_d = 2130838979;
        public static int ve_balance_shadow_u = 2130838980;
        public static int ve_btn_compare = 2130838981;
        public static int ve_mask_clean = 2130838982;
        public static int ve_mask_clean_d = 2130838983;
        public static int ve_mask_clean_u = 2130838984;
        /**
         * ve_mask_eraser is 2130838985, and the next two ids belong to fields spelled
         * ve_mask_ereser_d and ve_mask_ereser_u. A text search for ve_mask_eraser, or a name built
         * from it plus a suffix, finds neither of those.
         */
        public static int ve_mask_eraser = 2130838985;
        public static int ve_mask_ereser_d = 2130838986;
        public static int ve_mask_ereser_u = 2130838987;
        public static int ve_mask_fill = 2130838988;
        public static int ve_mask_fill_d = 2130838989;
        public static int ve_mask_fill_u = 2130838990;
        public static int ve_mask_paint = 2130838991;
        public static int ve_mask_paint_d = 2130838992;
        public static int ve_mask_paint_u = 2130838993;
        public static int ve_paint_config = 2130838994;
        public static int ve_paint_config_d = 2130838995;
        public static int ve_paint_config_u = 2130838996;
        public static int vignette_map = 2130838997;
        public static int visual_bar_drawable = 2130838998;
        /**
         * The seven vpi__tab ids are consecutive, 2130838999 to 2130839005: the indicator, three
         * selected states, then three unselected states.
         */
        public static int vpi__tab_indicator = 2130838999;
        public static int vpi__tab_selected_focused_holo = 2130839000;
        public static int vpi__tab_selected_holo = 2130839001;
        public static int vpi__tab_selected_pressed_holo = 2130839002;
        public static int vpi__tab_unselected_focused_holo = 2130839003;
        public static int vpi__tab_unselected_holo = 2130839004;
        public static int vpi__tab_unselected_pressed_holo = 2130839005;
        public static int walden_map = 2130839006;
        public static int wallpaper_author_shape = 2130839007;
        public static int wallpaper_btn_setting = 2130839008;
        /**
         * The left dialog button drawables (bg, nor, sel) are 2130839009 to 2130839011, and the
         * right ones follow at 2130839012 to 2130839014, so each right id is its left partner plus
         * 3.
         */
        public static int wallpaper_dialog_l_btn_bg = 2130839009;
        public static int wallpaper_dialog_l_btn_nor = 2130839010;
        public static int wallpaper_dialog_l_btn_sel = 2130839011;
        public static int wallpaper_dialog_r_btn_bg = 2130839012;
        public static int wallpaper_dialog_r_btn_nor = 2130839013;
        public static int wallpaper_dialog_r_btn_sel = 2130839014;
        public static int wallpaper_dialog_set_as_selector = 2130839015;
        public static int wallpaper_down = 2130839016;
        /**
         * wallpaper_image_loading is the highest drawable id listed, 2130839165, entry 1661
         * (0x7F02067D).
         */
        public static int wallpaper_image_loading = 2130839165;
        public static int wallpaper_loadingpic = 2130839017;
        public static int wallpaper_shortcut = 2130839018;
        public static int wallpaper_shuffle = 2130839019;
        public static int wallpaper_smallrotationbg = 2130839020;
        public static int wallpaper_touch_view_shape = 2130839021;
        public static int wallpapernew = 2130839022;
        public static int watermark_cn = 2130839025;
        public static int watermark_en = 2130839026;
        public static int white_albumboard = 2130839031;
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
        public static int white_feedback_chat_pic = 2130839082;
        public static int white_feedback_errorpic = 2130839083;
        public static int white_folder = 2130839084;
        public static int white_folderdown = 2130839085;
        public static int white_folderup = 2130839086;
        public static int white_gm_analysis = 2130839087;
        public static int white_gm_deleted = 2130839088;
        public static int white_gm_organize = 2130839089;
        public static int white_gm_photocompress = 2130839090;
        public static int white_gm_privacy = 2130839091;
        public static int white_gm_puzzle = 2130839092;
        public static int white_gm_similarphotos = 2130839093;
        public static int white_gm_uselessphotos = 2130839094;
        public static int white_gm_wallpaperchange = 2130839095;
        public static int white_gm_wallpaperenter = 2130839096;
        public static int white_help = 2130839097;
        public static int white_item_privacy_folder_add = 2130839098;
        public static int white_item_privacy_folder_empty = 2130839099;
        public static int white_journey_bg = 2130839100;
        /**
         * The white_menu_loading frames use the same text-order layout as the black set: base
         * 2130839101, _1 at 2130839102, _10 to _17 at 2130839103 to 2130839110, and _2 to _9 at
         * 2130839111 to 2130839118. Each white frame is 2130839101 - 2130837765 = 1336 above its
         * black partner; _9, for example, is 2130837782 + 1336 = 2130839118.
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
        public static int white_menu_up = 2130839119;
        public static int white_opinion = 2130839120;
        public static int white_photo = 2130839121;
        public static int white_privacy_image_copy = 2130839122;
        public static int white_privacy_image_move = 2130839123;
        public static int white_pwprotect = 2130839124;
        public static int white_radius_background_shape = 2130839125;
        public static int white_radius_label_background_shape = 2130839126;
        public static int white_radius_label_image_background_shape = 2130839127;
        public static int white_radius_label_image_selected_background_shape = 2130839128;
        public static int white_recommendapplication = 2130839129;
        public static int white_right = 2130839130;
        public static int white_selector_tabtext = 2130839131;
        public static int white_setpw = 2130839132;
        public static int white_shareapplication = 2130839133;
        public static int white_similar = 2130839134;
        public static int white_slim = 2130839135;
        public static int white_tab_face_score = 2130839136;
        public static int white_thank = 2130839138;
        public static int white_theme = 2130839139;
        public static int white_umeng_fb_chat_left_bg = 2130839140;
        public static int white_umeng_fb_chat_right_bg = 2130839141;
        public static int white_umeng_fb_chat_send = 2130839142;
        public static int white_update = 2130839143;
        public static int white_wallpaper_dialog_bg = 2130839144;
        public static int white_wallpaper_shortcut = 2130839145;
        public static int white_wallpaper_shuffle = 2130839146;
        public static int white_wallpaperhortcut = 2130839147;
        public static int white_wifi = 2130839148;
        public static int wifi = 2130839149;
        /**
         * xpro_map, 2130839150, is entry 1646 and the highest id outside the fifteen-member upper
         * group, which fills 2130839151 to 2130839165.
         */
        public static int xpro_map = 2130839150;
    }

    /**
     * Integer resources.
     */
    public static final class IntegerRes {
        public static int default_circle_indicator_orientation = 2131427329;
        public static int default_title_indicator_footer_indicator_style = 2131427330;
        public static int default_title_indicator_line_position = 2131427331;
        public static int default_underline_indicator_fade_delay = 2131427332;
        public static int default_underline_indicator_fade_length = 2131427333;
    }

    /**
     * ID resources.
     */
    public static final class IdRes {
        /**
         * View ids carry the 0x7F0C prefix; 2131493034 is 0x7F0C00AA, entry 170. findViewById
         * returns null when no view in the searched hierarchy has the id, so a value here does not
         * by itself mean a given layout contains such a view.
         */
        public static int CropImageView = 2131493034;
        public static int CropOverlayView = 2131493515;
        public static int ImageView_image = 2131493514;
        /**
         * The three activity_set_question ids, 2131493230, 2131493232 and 2131493234, are two
         * apart, with tv_question, tv_answer and tv_cue between them at 229, 231 and 233 in the
         * last digits. The spinner field's name is spelled quesiton, so a search for the correct
         * spelling misses it.
         */
        public static int activity_set_question_answer_edittext = 2131493232;
        public static int activity_set_question_quesiton_spinner = 2131493230;
        public static int activity_set_question_submit_button = 2131493234;
        public static int addBtn = 2131492979;
        public static int album_grid = 2131493129;
        public static int album_list_lv = 2131493201;
        public static int anchorView = 2131493652;
        public static int anchor_crop = 2131493612;
        public static int anchor_view = 2131493753;
        public static int back_btn = 2131492973;
        /**
         * The hsl controls come in label, value, bar triples three ids apart: tv_HueI 2131493969,
         * tv_huei_value 2131493970, bar_HueI 2131493971, then the SatI triple at 972 to 974 and
         * the BrI triple at 975 to 977 in the last digits. The letter case differs within each
         * triple, so every name must be written exactly as listed.
         */
        public static int bar_Bri = 2131493977;
        public static int bar_HueI = 2131493971;
        public static int bar_SatI = 2131493974;
        /**
         * The color balance controls follow the same label, value, bar pattern for R, G and B:
         * tv_color_balance_R 2131493942, its value 2131493943 and bar 2131493944, then G at 945 to
         * 947 and B at 948 to 950. bar_color_balance_B is therefore bar_color_balance_R + 6.
         */
        public static int bar_color_balance_B = 2131493950;
        public static int bar_color_balance_G = 2131493947;
        public static int bar_color_balance_R = 2131493944;
        public static int bar_common = 2131493936;
        public static int bar_contrast = 2131493631;
        public static int bar_filtering_intensity = 2131493962;
        public static int bar_filtering_radius = 2131493958;
        public static int bar_light = 2131493630;
        public static int bar_rotate = 2131493645;
        public static int base_item_view = 2131493525;
        public static int black_iv = 2131493202;
        public static int bottom = 2131492933;
        public static int bottom_detail = 2131493660;
        public static int bottom_layout = 2131493398;
        public static int bottom_senior = 2131493659;
        public static int btn__anchor_reset = 2131493609;
        public static int btn_add_pic = 2131493349;
        public static int btn_add_privacy = 2131493119;
        public static int btn_alpha = 2131493733;
        public static int btn_anchor = 2131493656;
        public static int btn_back = 2131493633;
        public static int btn_blue = 2131493728;
        public static int btn_blur = 2131493736;
        public static int btn_cancel = 2131493019;
        public static int btn_change_wallpaper = 2131493318;
        public static int btn_clean = 2131493747;
        public static int btn_config = 2131493749;
        public static int btn_empty = 2131493671;
        public static int btn_eraser = 2131493655;
        public static int btn_feedback = 2131493064;
        public static int btn_fill = 2131493744;
        public static int btn_filter = 2131493348;
        public static int btn_green = 2131493726;
        public static int btn_horizontal = 2131493647;
        public static int btn_irregular_reset = 2131493032;
        public static int btn_keep = 2131493723;
        public static int btn_left = 2131493171;
        public static int btn_light = 2131493722;
        public static int btn_middle = 2131493721;
        /**
         * btn_num0 to btn_num9 are not consecutive. Digits 1 to 9 sit two apart, btn_num1 at
         * 2131493074 up to btn_num9 at 2131493090, with a view_line id between each pair, and
         * btn_num0 comes after them at 2131493094. So 2131493074 + 2 * (d - 1) works for d from 1
         * to 9, but applying it to 0 gives 2131493072, which is layout_root_lock; key lookups need
         * an explicit table.
         */
        public static int btn_num0 = 2131493094;
        public static int btn_num1 = 2131493074;
        public static int btn_num2 = 2131493076;
        public static int btn_num3 = 2131493078;
        public static int btn_num4 = 2131493080;
        public static int btn_num5 = 2131493082;
        public static int btn_num6 = 2131493084;
        public static int btn_num7 = 2131493086;
        public static int btn_num8 = 2131493088;
        public static int btn_num9 = 2131493090;
        public static int btn_ok = 2131493022;
        public static int btn_paint = 2131493741;
        public static int btn_play = 2131493203;
        public static int btn_red = 2131493724;
        public static int btn_retrieve = 2131493154;
        public static int btn_right = 2131493646;
        public static int btn_rotation = 2131493350;
        public static int btn_scratch = 2131493654;
        public static int btn_shadow = 2131493720;
        public static int btn_size = 2131493730;
        public static int btn_sure = 2131493158;
        public static int btn_vertical = 2131493648;
        public static int btn_wallpaper_cancel = 2131493328;
        public static int btn_wallpaper_ok = 2131493331;
        public static int btn_zoom_in = 2131493351;
        public static int btn_zoom_out = 2131493352;
        public static int camera_view = 2131493101;
        public static int canvas_layout = 2131493299;
        public static int cate_base_view = 2131494115;
        public static int cate_detail_vp = 2131493018;
        public static int cate_name_tv = 2131494118;
        public static int cate_thumb_iv = 2131494116;
        public static int change_pwd_imageview = 2131493211;
        public static int change_pwd_relativelayout = 2131493210;
        public static int check_iv = 2131493788;
        public static int check_ll = 2131493787;
        public static int child_view_pager = 2131493818;
        public static int click_remove = 2131492876;
        public static int close_button = 2131493483;
        public static int collageView = 2131493487;
        public static int collage_ask_title_tv = 2131493491;
        public static int collage_base_item_view = 2131493497;
        public static int collage_delete_base_view = 2131493489;
        public static int collage_foreground_iv = 2131493499;
        public static int collage_left_operation_tv = 2131493493;
        public static int collage_operations_layout = 2131493492;
        public static int collage_photo_frame_thumb_iv = 2131493501;
        public static int collage_right_operation_tv = 2131493494;
        /**
         * collage_tag_listener and collage_tag_long_click_listener (2131492871 and 2131492872) lie
         * in the same low band as the tag_ ids, just above tag_listener_id at 2131492870.
         */
        public static int collage_tag_listener = 2131492871;
        public static int collage_tag_long_click_listener = 2131492872;
        public static int collage_template_thumbnail_iv = 2131493498;
        public static int content_layout = 2131493490;
        public static int crop_size_recyclerView = 2131493606;
        public static int crop_size_thumb_iv = 2131493517;
        public static int crop_size_thumb_layout = 2131493516;
        public static int crop_size_thumb_tv = 2131493518;
        public static int delete_iv = 2131493131;
        public static int delete_ll = 2131493130;
        public static int detail_bottom = 2131493932;
        public static int detail_color_balance_bottom = 2131493937;
        public static int detail_filtering_bottom = 2131493951;
        public static int detail_hsl_bottom = 2131493963;
        public static int dialog_left_operation_tv = 2131494122;
        public static int dialog_operations_layout = 2131494121;
        public static int dialog_right_operation_tv = 2131494123;
        public static int dialog_title_tv = 2131494120;
        public static int download_frame_tv = 2131493506;
        public static int download_iv = 2131493783;
        public static int download_template_tv = 2131493502;
        public static int drag_handle = 2131492875;
        public static int edit_tv = 2131493128;
        public static int empty_hint_tv = 2131493281;
        public static int et_movie = 2131493552;
        public static int et_new_folder = 2131493564;
        public static int et_password = 2131493098;
        public static int et_password_confirm = 2131493100;
        public static int failed_hint_tv = 2131493303;
        public static int fake_pwd_imageview = 2131493219;
        public static int fake_pwd_relativelayout = 2131493218;
        public static int filters_rv = 2131493615;
        public static int fixed = 2131492920;
        public static int follow = 2131492921;
        public static int fragment_chuangyi = 2131493484;
        public static int fragment_jijian = 2131493485;
        public static int frameLayout = 2131492976;
        public static int gifImageView = 2131493814;
        public static int gpuimage = 2131493614;
        public static int gridView = 2131493070;
        public static int grid_iv_play = 2131493810;
        public static int gridview_set_as = 2131493601;
        public static int gv_folder = 2131493151;
        public static int gv_privacy = 2131493150;
        public static int has_selected_pic_tip = 2131493120;
        public static int image = 2131493495;
        public static int imageContent = 2131493638;
        public static int imageView = 2131492977;
        public static int image_iv = 2131493276;
        public static int img_select = 2131493785;
        public static int invade_gridview = 2131493069;
        public static int invade_imageview = 2131493224;
        public static int invade_relativelayout = 2131493223;
        public static int irregular_crop = 2131493035;
        /**
         * item_1, txt1, item_2, txt2 and item_3 alternate on 2131493979 to 2131493983, but txt3 is
         * 2131493985 because share_more takes 2131493984. item_n is 2131493977 + 2n for n from 1
         * to 3, while that pattern fails for txt3.
         */
        public static int item_1 = 2131493979;
        public static int item_2 = 2131493981;
        public static int item_3 = 2131493983;
        public static int item_base_layout = 2131493396;
        public static int item_base_view = 2131493672;
        public static int item_failed_hint_tv = 2131493395;
        public static int item_iv_pic = 2131493453;
        public static int item_iv_privacy_pic = 2131493821;
        public static int item_iv_privacy_play = 2131493822;
        public static int item_iv_select = 2131493457;
        public static int item_thumb_iv = 2131493397;
        public static int item_tv_privacy_catalog = 2131493825;
        public static int item_tv_privacy_folder_add = 2131493827;
        public static int item_tv_privacy_num = 2131493826;
        public static int item_tv_size = 2131493458;
        public static int iv_anchor = 2131493605;
        public static int iv_anchor_hint = 2131493610;
        public static int iv_back = 2131493104;
        public static int iv_brush = 2131493619;
        public static int iv_cancel = 2131493092;
        public static int iv_clean = 2131493623;
        public static int iv_click = 2131493124;
        public static int iv_close_menu = 2131493109;
        public static int iv_color = 2131493618;
        public static int iv_colorborad = 2131493669;
        public static int iv_compare = 2131493657;
        public static int iv_config = 2131493750;
        public static int iv_copy = 2131493898;
        public static int iv_crop = 2131493754;
        public static int iv_del = 2131493340;
        public static int iv_edit = 2131493103;
        public static int iv_empty = 2131493067;
        public static int iv_eraser = 2131493739;
        public static int iv_fill = 2131493745;
        public static int iv_folder_del = 2131494002;
        public static int iv_folder_rename = 2131493999;
        public static int iv_fxbrush = 2131493620;
        public static int iv_gif = 2131493806;
        public static int iv_hide = 2131493134;
        public static int iv_histogram = 2131493114;
        public static int iv_icon = 2131493237;
        public static int iv_image = 2131493008;
        public static int iv_irregular = 2131493604;
        public static int iv_irregular_hint = 2131493607;
        public static int iv_item = 2131493791;
        public static int iv_label = 2131493133;
        public static int iv_left = 2131493041;
        public static int iv_lock_can_see = 2131493099;
        public static int iv_mask = 2131493755;
        public static int iv_media = 2131493432;
        public static int iv_menu = 2131493113;
        public static int iv_move = 2131493895;
        public static int iv_ok = 2131493096;
        public static int iv_paint = 2131493742;
        public static int iv_play = 2131493200;
        public static int iv_pre = 2131493653;
        public static int iv_preview = 2131493626;
        public static int iv_privacy_folder_image = 2131493830;
        public static int iv_redo = 2131493106;
        public static int iv_reduction = 2131494007;
        public static int iv_reset = 2131493650;
        public static int iv_right = 2131493048;
        public static int iv_rubber = 2131493622;
        public static int iv_save = 2131493044;
        public static int iv_sdcard = 2131493805;
        public static int iv_select = 2131493801;
        public static int iv_senior = 2131493658;
        public static int iv_shape = 2131493621;
        public static int iv_short_cut = 2131493315;
        public static int iv_show_histogram = 2131493116;
        public static int iv_shuffle_icon = 2131493310;
        public static int iv_square = 2131493603;
        public static int iv_sure = 2131493637;
        public static int iv_switch_left = 2131493965;
        public static int iv_switch_right = 2131493966;
        public static int iv_title = 2131493496;
        public static int iv_touch = 2131493756;
        public static int iv_undo = 2131493105;
        public static int iv_useness = 2131493816;
        public static int iv_wallpaper_new = 2131494117;
        public static int latest_indicator = 2131493014;
        public static int latest_layout = 2131493012;
        public static int latest_tv = 2131493013;
        public static int lauyout_right = 2131493123;
        public static int layout_abstract = 2131494016;
        public static int layout_add_privacy = 2131493117;
        public static int layout_anchor = 2131493608;
        public static int layout_bar_filter = 2131493927;
        public static int layout_bg = 2131493790;
        /**
         * layout_black (2131493593) and layout_white (2131493592) are next to each other, away
         * from the other layout_<color> ids near 2131493676. view_black and view_white in that
         * later block have no layout_ partner beside them.
         */
        public static int layout_black = 2131493593;
        public static int layout_blue = 2131493678;
        public static int layout_bottom = 2131492994;
        public static int layout_bottom_color_balance = 2131493938;
        public static int layout_bottom_filtering = 2131493952;
        public static int layout_bottom_switch = 2131493964;
        public static int layout_bottoom = 2131493629;
        public static int layout_brown = 2131493695;
        public static int layout_brush = 2131493914;
        public static int layout_brush_select = 2131493674;
        public static int layout_canvas = 2131493664;
        public static int layout_caricature = 2131494019;
        public static int layout_cash = 2131493716;
        public static int layout_catalog = 2131493121;
        public static int layout_circle = 2131493702;
        public static int layout_color = 2131493922;
        public static int layout_color_balance = 2131493930;
        public static int layout_color_level = 2131493925;
        public static int layout_color_pan = 2131494011;
        public static int layout_content = 2131493110;
        public static int layout_copy = 2131493897;
        public static int layout_crop = 2131493915;
        public static int layout_deep_blue = 2131493682;
        public static int layout_del = 2131493339;
        public static int layout_discoloration = 2131493929;
        public static int layout_drawview = 2131493624;
        public static int layout_edit = 2131493876;
        public static int layout_empty = 2131493066;
        public static int layout_filter = 2131493917;
        public static int layout_filtering = 2131493931;
        public static int layout_filtering_intensity = 2131493959;
        public static int layout_fire = 2131494009;
        public static int layout_flim = 2131493919;
        public static int layout_folder_del = 2131494001;
        public static int layout_folder_down = 2131493824;
        public static int layout_folder_image_bg = 2131493829;
        public static int layout_folder_rename = 2131493998;
        public static int layout_folder_up = 2131493820;
        public static int layout_frame = 2131493912;
        public static int layout_function = 2131493023;
        public static int layout_fxbrush_select = 2131493697;
        public static int layout_gamma_correct = 2131493926;
        public static int layout_glass = 2131494018;
        /**
         * layout_gray (2131493676) is followed by view_gray (2131493677). The same pattern, with
         * the view id one above the layout id, holds for blue, green, deep_blue, purple, red,
         * yellow, yellowish, pink and brown. It also holds for the shape and sticker pairs that
         * continue from layout_star at 2131493698 to view_cash at 2131493717.
         */
        public static int layout_gray = 2131493676;
        public static int layout_grease_paint = 2131494012;
        public static int layout_green = 2131493680;
        public static int layout_header = 2131493009;
        public static int layout_header_wallpaper = 2131493322;
        public static int layout_heart = 2131493700;
        public static int layout_hsl = 2131493921;
        public static int layout_image = 2131493641;
        public static int layout_image_more_tooler_root = 2131493978;
        public static int layout_irregular = 2131493031;
        public static int layout_item_main = 2131493828;
        public static int layout_item_root = 2131493789;
        public static int layout_keyboard = 2131493073;
        public static int layout_lenflares = 2131494020;
        public static int layout_line = 2131494015;
        public static int layout_lip = 2131493708;
        public static int layout_lnk = 2131493714;
        public static int layout_main = 2131492987;
        public static int layout_menu_content = 2131493107;
        public static int layout_menu_title = 2131493108;
        public static int layout_money = 2131493710;
        public static int layout_more_top = 2131493893;
        public static int layout_mosaic = 2131493913;
        public static int layout_move = 2131493894;
        public static int layout_oil_paint = 2131494014;
        public static int layout_operater = 2131493910;
        public static int layout_operation_basic = 2131493662;
        public static int layout_operation_plus = 2131493663;
        public static int layout_page_images = 2131493819;
        public static int layout_paint_config = 2131493719;
        public static int layout_paw = 2131493704;
        public static int layout_pencil = 2131494013;
        public static int layout_pic = 2131493452;
        public static int layout_pink = 2131493693;
        public static int layout_points = 2131493111;
        public static int layout_posterize = 2131493923;
        public static int layout_preview = 2131493625;
        public static int layout_privacy_folder_tooler = 2131493997;
        public static int layout_purple = 2131493684;
        public static int layout_red = 2131493687;
        public static int layout_reduction = 2131494006;
        public static int layout_retrieve_finish = 2131493169;
        public static int layout_retrieving = 2131493152;
        public static int layout_right = 2131493466;
        public static int layout_root = 2131492986;
        public static int layout_root_cate_detail = 2131493010;
        public static int layout_root_collage_more = 2131493488;
        public static int layout_root_crop = 2131493602;
        public static int layout_root_del = 2131493547;
        public static int layout_root_edit = 2131493102;
        public static int layout_root_filter = 2131493613;
        public static int layout_root_invade = 2131493065;
        public static int layout_root_item_folder = 2131493800;
        public static int layout_root_lock = 2131493072;
        public static int layout_root_mediapaper = 2131493046;
        public static int layout_root_new_folder = 2131493567;
        public static int layout_root_privacy = 2131493149;
        public static int layout_root_pwd_reset = 2131493156;
        public static int layout_root_recycle = 2131493163;
        public static int layout_root_retrieve = 2131493166;
        public static int layout_root_set_pwd = 2131493209;
        public static int layout_root_set_question = 2131493228;
        public static int layout_root_wallpaper = 2131493600;
        public static int layout_root_wallpaper_cate = 2131493301;
        public static int layout_root_wallpaper_manager = 2131493304;
        public static int layout_root_wallpaper_page = 2131493319;
        public static int layout_rotate_bottoom = 2131493644;
        public static int layout_rotation = 2131493916;
        public static int layout_rv = 2131493125;
        public static int layout_search = 2131493173;
        public static int layout_seek = 2131493665;
        public static int layout_seek_bar = 2131493934;
        public static int layout_seek_bar_hsl = 2131493968;
        public static int layout_select = 2131493627;
        public static int layout_senior = 2131494028;
        public static int layout_shape = 2131493628;
        public static int layout_shape_select = 2131493718;
        public static int layout_shit = 2131493712;
        public static int layout_short_cut = 2131493314;
        public static int layout_shuffle = 2131493309;
        public static int layout_size = 2131493616;
        public static int layout_skin = 2131493918;
        public static int layout_smog = 2131494010;
        public static int layout_snow = 2131493706;
        public static int layout_star = 2131493698;
        public static int layout_sticiker = 2131493911;
        public static int layout_super_plus = 2131493668;
        public static int layout_tabs = 2131493528;
        public static int layout_text = 2131493642;
        public static int layout_threshold = 2131493928;
        public static int layout_tooler = 2131493155;
        public static int layout_top = 2131492991;
        public static int layout_useness = 2131493815;
        public static int layout_vibrance = 2131493924;
        public static int layout_wallpaper_save = 2131493883;
        public static int layout_wallpaper_set_as = 2131493886;
        public static int layout_wallpaper_share = 2131493884;
        public static int layout_weave = 2131494017;
        public static int layout_white = 2131493592;
        public static int layout_white_balance = 2131493920;
        public static int layout_wifi_setting = 2131493332;
        public static int layout_yellow = 2131493689;
        public static int layout_yellowish = 2131493691;
        public static int linearlayout_bottom = 2131493640;
        public static int linearlayout_top = 2131493639;
        public static int load_content_iv = 2131493167;
        public static int load_content_tv = 2131493599;
        public static int load_dialog = 2131492889;
        public static int lockHeight = 2131492922;
        public static int lockWidth = 2131492923;
        public static int lv_fold = 2131493122;
        public static int musicListBtn = 2131492978;
        public static int musicView = 2131492985;
        public static int my_tv = 2131493280;
        public static int name_tv = 2131493784;
        public static int none = 2131492930;
        /**
         * off, on, onTouch, fixed, follow, lockHeight, lockWidth and square form one run from
         * 2131492917 to 2131492924 in that id order. As values in IdRes they are plain ids and
         * carry no on or off meaning of their own.
         */
        public static int off = 2131492917;
        public static int on = 2131492918;
        public static int onTouch = 2131492919;
        public static int parent_view_pager = 2131493307;
        public static int pb_progress = 2131493666;
        public static int photoView = 2131493269;
        public static int photo_frame_thumb_iv = 2131493505;
        public static int photo_iv = 2131493782;
        public static int picker_time = 2131493594;
        public static int preview_btn = 2131492975;
        public static int privacy_guide_base_view = 2131493889;
        public static int privacy_guide_menu_iv = 2131493890;
        public static int privacy_photoView = 2131493813;
        public static int processBar = 2131493207;
        public static int pwd_question_imageview = 2131493215;
        public static int pwd_question_relativelayout = 2131493214;
        public static int recycle_gridview = 2131493165;
        public static int recyclerView = 2131492980;
        public static int recyclerView_edit = 2131493933;
        public static int recyclerView_hsl = 2131493967;
        public static int redo = 2131493635;
        public static int right_btn = 2131492982;
        public static int right_btn2 = 2131493278;
        public static int right_btn_edit = 2131492983;
        public static int root = 2131492981;
        public static int root_edit = 2131493279;
        public static int root_layout = 2131493056;
        public static int rotation = 2131493504;
        public static int rv_check = 2131493661;
        public static int save = 2131493636;
        public static int save_button = 2131493486;
        public static int saved_tip = 2131493263;
        public static int sb_touch = 2131493667;
        public static int scaleImageView = 2131493451;
        public static int scratchView = 2131493651;
        public static int seekBar_senior = 2131494022;
        public static int seekbar = 2131493617;
        public static int select_pic = 2131493503;
        public static int selected_collage_pic_rv = 2131493126;
        public static int selected_pic_thumbnail_iv = 2131493888;
        public static int set_network_dialog_base_view = 2131494119;
        public static int share_collage_pic_layout = 2131493264;
        public static int share_crop_pic_btn = 2131493265;
        public static int share_more = 2131493984;
        public static int square = 2131492924;
        public static int sub_title_layout = 2131493011;
        /**
         * The tag_ ids, 2131492870 to 2131492888, carry the app's 0x7F package byte.
         * View.setTag(int, Object) rejects, with IllegalArgumentException, any key whose package
         * byte marks the framework or no package, so ids from this class are accepted there while
         * a literal such as 1 is not.
         */
        public static int tag_first = 2131492873;
        public static int tag_full = 2131492888;
        public static int tag_id = 2131492886;
        public static int tag_listener = 2131492874;
        public static int tag_listener_id = 2131492870;
        public static int tag_name = 2131492887;
        public static int tag_url = 2131492885;
        public static int tag_view_click_listener = 2131492879;
        /**
         * tag_view_holder (2131492881) is a different key from tag_view_holder_one and _two
         * (2131492877 and 2131492878), so the three address separate tag slots on a view.
         */
        public static int tag_view_holder = 2131492881;
        public static int tag_view_holder_one = 2131492877;
        public static int tag_view_holder_two = 2131492878;
        public static int tag_view_long_click_listener = 2131492880;
        public static int template_item_base_layout = 2131493500;
        public static int templet_grid = 2131493282;
        public static int text = 2131493752;
        public static int theme_indicator = 2131493017;
        public static int theme_intro_tv = 2131493402;
        public static int theme_layout = 2131493015;
        public static int theme_name_tv = 2131493399;
        public static int theme_pic_count_tv = 2131493400;
        public static int theme_tv = 2131493016;
        public static int thumb_share_iv = 2131493266;
        /**
         * time_1 (2131493205) and time_2 (2131493206) are adjacent, directly after txt_play at
         * 2131493204.
         */
        public static int time_1 = 2131493205;
        public static int time_2 = 2131493206;
        public static int title_layout = 2131492988;
        public static int title_line = 2131493568;
        public static int title_top = 2131493199;
        public static int title_tv = 2131492974;
        public static int title_view = 2131493344;
        public static int toolbar = 2131493760;
        public static int top = 2131492934;
        public static int topPanel = 2131493127;
        public static int top_layout = 2131493401;
        public static int touch_view = 2131493757;
        public static int triangle = 2131492931;
        public static int tv_BrI = 2131493975;
        public static int tv_HueI = 2131493969;
        public static int tv_alpha_name = 2131493735;
        public static int tv_alpha_num = 2131493734;
        public static int tv_anchor_hint = 2131493611;
        public static int tv_answer = 2131493231;
        public static int tv_bar_left = 2131493649;
        public static int tv_bar_right = 2131493935;
        public static int tv_better = 2131494026;
        public static int tv_blue = 2131493729;
        public static int tv_blur_name = 2131493738;
        public static int tv_blur_num = 2131493737;
        public static int tv_bottom = 2131493793;
        public static int tv_bri_value = 2131493976;
        public static int tv_cancel = 2131493345;
        public static int tv_cancle = 2131493434;
        public static int tv_clean = 2131493748;
        public static int tv_color_balance_B = 2131493948;
        public static int tv_color_balance_B_value = 2131493949;
        public static int tv_color_balance_G = 2131493945;
        public static int tv_color_balance_G_value = 2131493946;
        public static int tv_color_balance_R = 2131493942;
        public static int tv_color_balance_R_value = 2131493943;
        public static int tv_compare = 2131493632;
        public static int tv_config = 2131493751;
        public static int tv_content = 2131493164;
        public static int tv_copy = 2131493899;
        public static int tv_cue = 2131493233;
        public static int tv_declare_content = 2131493262;
        public static int tv_declare_title = 2131493261;
        public static int tv_del = 2131493341;
        public static int tv_edit = 2131493877;
        public static int tv_empty = 2131493068;
        public static int tv_eraser = 2131493740;
        public static int tv_fake_cue = 2131493222;
        public static int tv_fill = 2131493746;
        public static int tv_filter = 2131493673;
        public static int tv_filtering_intensity = 2131493960;
        public static int tv_filtering_intensity_value = 2131493961;
        public static int tv_filtering_radius = 2131493956;
        public static int tv_filtering_radius_value = 2131493957;
        public static int tv_finish = 2131493170;
        public static int tv_folder_del = 2131494003;
        public static int tv_folder_rename = 2131494000;
        public static int tv_green = 2131493727;
        public static int tv_histogram = 2131493115;
        public static int tv_huei_value = 2131493970;
        public static int tv_info = 2131493433;
        public static int tv_invade_cue = 2131493227;
        public static int tv_irregular_hint = 2131493033;
        public static int tv_item = 2131493792;
        public static int tv_legth = 2131493670;
        public static int tv_middle = 2131494025;
        public static int tv_move = 2131493896;
        public static int tv_name = 2131492906;
        public static int tv_none = 2131494023;
        public static int tv_num = 2131493427;
        public static int tv_num_title = 2131493097;
        public static int tv_paint = 2131493743;
        public static int tv_photo_declare = 2131493321;
        public static int tv_photo_describe = 2131493320;
        public static int tv_privacy_folder_name = 2131493831;
        public static int tv_privacy_list_title = 2131493587;
        public static int tv_process = 2131493168;
        public static int tv_question = 2131493229;
        public static int tv_red = 2131493725;
        public static int tv_reduction = 2131494008;
        public static int tv_reset_lable = 2131493157;
        public static int tv_retrieve = 2131493153;
        public static int tv_right = 2131493049;
        public static int tv_satI = 2131493972;
        public static int tv_sati_value = 2131493973;
        public static int tv_save = 2131493347;
        public static int tv_seek_title = 2131494021;
        public static int tv_senior = 2131494029;
        public static int tv_set = 2131493887;
        public static int tv_set_pwd_change_pwd = 2131493212;
        public static int tv_set_pwd_fake_pwd = 2131493220;
        public static int tv_set_pwd_invade = 2131493225;
        public static int tv_set_pwd_question = 2131493216;
        public static int tv_share = 2131493885;
        public static int tv_short_cut = 2131493316;
        public static int tv_shuffle = 2131493311;
        public static int tv_shuffle_time = 2131493312;
        public static int tv_size_name = 2131493732;
        public static int tv_size_num = 2131493731;
        /**
         * tv_switch_color_balance_I, _II and _III are consecutive at 2131493939 to 2131493941,
         * right before the R label at 2131493942.
         */
        public static int tv_switch_color_balance_I = 2131493939;
        public static int tv_switch_color_balance_II = 2131493940;
        public static int tv_switch_color_balance_III = 2131493941;
        /**
         * By id the filtering switches run HDR (2131493953), details (2131493954), denoise
         * (2131493955), while the listing shows HDR, denoise, details. StringRes keeps the same
         * HDR, details, denoise order for its labels at 2131558755 to 2131558757.
         */
        public static int tv_switch_filtering_HDR = 2131493953;
        public static int tv_switch_filtering_denoise = 2131493955;
        public static int tv_switch_filtering_details = 2131493954;
        public static int tv_text = 2131493643;
        public static int tv_tip = 2131493429;
        public static int tv_title = 2131493042;
        public static int tv_useness = 2131493817;
        public static int tv_wallpaper_common = 2131493329;
        public static int tv_wallpaper_manager_cue = 2131493306;
        public static int tv_wallpaper_roll = 2131493330;
        public static int tv_weak = 2131494024;
        public static int tv_wifi_title = 2131493333;
        public static int txt1 = 2131493980;
        public static int txt2 = 2131493982;
        public static int txt3 = 2131493985;
        public static int txt_play = 2131493204;
        public static int underline = 2131492932;
        public static int undo = 2131493634;
        /**
         * view_black (2131493686) has no layout_ id one below it, since 2131493685 is view_purple,
         * unlike ten of the colors in this block. The view_<color> ids follow the same color order
         * as ColorRes.edit_graffiti_*: white 675, gray 677, blue 679, green 681, deep_blue 683,
         * purple 685, black 686, red 688, and on to brown 696 in the last digits. Their spacing is
         * uneven, so no fixed stride links an edit_graffiti color id to its view id.
         */
        public static int view_black = 2131493686;
        public static int view_blue = 2131493679;
        public static int view_brown = 2131493696;
        public static int view_cash = 2131493717;
        public static int view_circle = 2131493703;
        public static int view_copy = 2131494005;
        public static int view_deep_blue = 2131493683;
        public static int view_gray = 2131493677;
        public static int view_green = 2131493681;
        public static int view_heart = 2131493701;
        public static int view_item_rv = 2131493394;
        public static int view_line = 2131493118;
        /**
         * The view_line numbering jumps from view_line4 to view_line6, and view_line6 (2131493083)
         * directly follows btn_num5 (2131493082). For n up to 4, view_line n is 2131493073 + 2n;
         * view_line4, for example, is 2131493081. From view_line6 on, that formula is off by 2.
         */
        public static int view_line1 = 2131493075;
        public static int view_line10 = 2131493091;
        public static int view_line11 = 2131493093;
        public static int view_line12 = 2131493095;
        public static int view_line2 = 2131493077;
        public static int view_line3 = 2131493079;
        public static int view_line4 = 2131493081;
        public static int view_line6 = 2131493083;
        public static int view_line7 = 2131493085;
        public static int view_line8 = 2131493087;
        public static int view_line9 = 2131493089;
        public static int view_lip = 2131493709;
        public static int view_lnk = 2131493715;
        public static int view_money = 2131493711;
        public static int view_move = 2131494004;
        public static int view_pager_Indicator = 2131493305;
        public static int view_paw = 2131493705;
        public static int view_pink = 2131493694;
        public static int view_purple = 2131493685;
        public static int view_red = 2131493688;
        public static int view_select = 2131493786;
        public static int view_selected = 2131493823;
        public static int view_set_pwd_change_pwd = 2131493213;
        public static int view_set_pwd_fake_pwd = 2131493221;
        public static int view_set_pwd_invade = 2131493226;
        public static int view_set_pwd_question = 2131493217;
        public static int view_shit = 2131493713;
        public static int view_snow = 2131493707;
        public static int view_star = 2131493699;
        public static int view_title = 2131493551;
        public static int view_vertical_line = 2131493346;
        /**
         * The three view_wallpaper_manager_line ids are 2131493308, 2131493313 and 2131493317,
         * separated by the shuffle and shortcut ids rather than consecutive.
         */
        public static int view_wallpaper_manager_line1 = 2131493308;
        public static int view_wallpaper_manager_line2 = 2131493313;
        public static int view_wallpaper_manager_line3 = 2131493317;
        public static int view_white = 2131493675;
        public static int view_yellow = 2131493690;
        public static int view_yellowish = 2131493692;
        public static int viewpager = 2131492902;
        public static int vp_edit = 2131493112;
        public static int wallpaper_cate_rv = 2131493302;
        /**
         * The wallpaper_client ids run from 2131493323 to 2131493327 in the order iv_left,
         * layout_right, iv_right, tv_right, tv_title, just above layout_header_wallpaper at
         * 2131493322.
         */
        public static int wallpaper_client_iv_left = 2131493323;
        public static int wallpaper_client_iv_right = 2131493325;
        public static int wallpaper_client_layout_right = 2131493324;
        public static int wallpaper_client_tv_right = 2131493326;
        public static int wallpaper_client_tv_title = 2131493327;
        public static int wallpaper_photoView = 2131493840;
        public static int webView = 2131492984;
    }

    /**
     * Layout resources.
     */
    public static final class LayoutRes {
        /**
         * Layout ids carry the 0x7F04 prefix; 2130968600 is 0x7F040018, entry 24. setContentView
         * and LayoutInflater.inflate take these ids. inflate returns the root of the inflated
         * hierarchy, or the supplied parent when attaching to it, and an id absent from the app's
         * layouts throws Resources.NotFoundException.
         */
        public static int activity_album_edit = 2130968600;
        public static int activity_album_play = 2130968601;
        public static int activity_cate_detail_layout = 2130968605;
        public static int activity_invade = 2130968613;
        public static int activity_lock = 2130968615;
        public static int activity_main_edit = 2130968616;
        public static int activity_media = 2130968617;
        public static int activity_media_collage_layout = 2130968618;
        public static int activity_media_select = 2130968619;
        public static int activity_mediapager = 2130968620;
        public static int activity_my_album = 2130968621;
        public static int activity_privacy = 2130968624;
        public static int activity_privacy_collage_layout = 2130968625;
        public static int activity_pwd_reset = 2130968626;
        public static int activity_recycle = 2130968629;
        public static int activity_retrieve = 2130968630;
        public static int activity_select_music = 2130968633;
        public static int activity_select_single = 2130968635;
        public static int activity_set_pwd = 2130968636;
        public static int activity_set_question = 2130968637;
        public static int activity_template_edit = 2130968643;
        public static int activity_templet_list = 2130968644;
        public static int activity_wallpaper_cate_layout = 2130968649;
        public static int activity_wallpaper_manager = 2130968650;
        public static int activity_wallpaper_page = 2130968651;
        public static int activity_wallpaper_provider = 2130968652;
        public static int activity_wallpaper_setting = 2130968653;
        public static int album_dialog_tip_save = 2130968656;
        public static int album_edit_toolbar = 2130968657;
        public static int cate_detail_view_item_layout = 2130968671;
        public static int cate_latest_item_layout = 2130968672;
        public static int cate_theme_item_layout = 2130968673;
        public static int collage_activity_layout = 2130968704;
        public static int collage_activity_more_template_layout = 2130968705;
        public static int collage_activity_pip = 2130968706;
        public static int collage_ask_delete_layout = 2130968707;
        public static int collage_edit = 2130968708;
        public static int collage_header_layout = 2130968709;
        public static int collage_local_template_item_layout = 2130968710;
        public static int collage_net_templete_item_layout = 2130968711;
        public static int collage_selct_pic_window_layout = 2130968712;
        public static int collage_template_item_layout = 2130968713;
        public static int collage_text_item_layout = 2130968714;
        public static int crop_image_view = 2130968717;
        public static int crop_size_item_layout = 2130968718;
        public static int dialog_del = 2130968733;
        public static int dialog_privacy_list = 2130968744;
        public static int dialog_privacy_new_folder = 2130968745;
        public static int dialog_process3 = 2130968746;
        public static int dialog_time_picker = 2130968749;
        public static int dialog_tip_one_key_change = 2130968750;
        public static int dialog_upgrade = 2130968754;
        public static int dialog_wallpage_choose = 2130968755;
        public static int edit_activity_crop = 2130968756;
        public static int edit_activity_filter = 2130968757;
        public static int edit_activity_graffiti = 2130968758;
        /**
         * edit_activity_graffiti, _1 and _2 are consecutive, 2130968758 to 2130968760, so each
         * variant is the base id plus its suffix number.
         */
        public static int edit_activity_graffiti_1 = 2130968759;
        public static int edit_activity_graffiti_2 = 2130968760;
        public static int edit_activity_light = 2130968761;
        public static int edit_activity_main = 2130968762;
        public static int edit_activity_mask = 2130968763;
        public static int edit_activity_mosaic = 2130968764;
        public static int edit_activity_movie = 2130968765;
        /**
         * edit_activity_rotate (2130968766) and edit_activity_rotate2 (2130968767) are adjacent,
         * and edit_activity_scratch follows at 2130968768.
         */
        public static int edit_activity_rotate = 2130968766;
        public static int edit_activity_rotate2 = 2130968767;
        public static int edit_activity_scratch = 2130968768;
        public static int edit_activity_senior = 2130968769;
        public static int edit_activity_share = 2130968770;
        public static int edit_activity_skin = 2130968771;
        public static int edit_activity_synthesizer = 2130968772;
        public static int edit_activity_visual = 2130968773;
        public static int edit_dialog_beautiful = 2130968774;
        public static int edit_dialog_color = 2130968775;
        public static int edit_dialog_edit_movie = 2130968776;
        public static int edit_dialog_save_cue = 2130968777;
        public static int edit_face_slime = 2130968778;
        public static int edit_item_image = 2130968779;
        public static int edit_item_synth_effect = 2130968780;
        public static int edit_item_visual_tool = 2130968781;
        public static int edit_layout_brush_select = 2130968782;
        public static int edit_layout_fxbrush_select = 2130968783;
        public static int edit_layout_shape_select = 2130968784;
        /**
         * The four edit_layout_visual ids are consecutive, 2130968785 to 2130968788, in the order
         * color_balance, color_seek, config, mask.
         */
        public static int edit_layout_visual_color_balance = 2130968785;
        public static int edit_layout_visual_color_seek = 2130968786;
        public static int edit_layout_visual_config = 2130968787;
        public static int edit_layout_visual_mask = 2130968788;
        public static int edit_popup = 2130968789;
        public static int edit_public_anchor_crop = 2130968790;
        public static int edit_public_header = 2130968791;
        public static int edit_public_irregular_crop = 2130968792;
        public static int edit_public_touch_crop = 2130968793;
        public static int fragment_edit = 2130968798;
        public static int item_album = 2130968809;
        public static int item_album_filter = 2130968810;
        public static int item_album_music = 2130968811;
        public static int item_album_my = 2130968812;
        public static int item_album_template = 2130968813;
        public static int item_edit_category_layout = 2130968814;
        public static int item_edit_pager_layout = 2130968815;
        public static int item_folder_select = 2130968818;
        public static int item_gridview_recycle = 2130968824;
        public static int item_pager_pic = 2130968827;
        public static int item_parent_page = 2130968828;
        public static int item_privacy_folder = 2130968829;
        public static int item_privacy_list_folder = 2130968830;
        public static int item_reset = 2130968832;
        public static int item_wallpaper_page = 2130968836;
        public static int item_wallpaper_set_as = 2130968837;
        public static int main = 2130968839;
        public static int popup_window_wallpaper_page_more = 2130968855;
        public static int privacy_item_gridview = 2130968856;
        public static int privacy_sel_collage_pic_layout = 2130968857;
        public static int privacy_select_pic_dialog_layout = 2130968858;
        public static int public_edit_bottom = 2130968861;
        /**
         * public_edit_bottom is 2130968861, and the four public_edit_detail variants follow at
         * 2130968862 to 2130968865 in the order plain, color_balance, filtering, hsl.
         */
        public static int public_edit_detail_bottom = 2130968862;
        public static int public_edit_detail_color_balance_bottom = 2130968863;
        public static int public_edit_detail_filtering_bottom = 2130968864;
        public static int public_edit_detail_hsl_bottom = 2130968865;
        public static int public_edit_share = 2130968866;
        public static int public_privacy_folder_tooler = 2130968872;
        public static int public_privacy_header = 2130968873;
        public static int public_privacy_tooler = 2130968874;
        public static int public_senior_bottom_list = 2130968875;
        public static int public_senior_seekbarhint = 2130968876;
        public static int public_tooler = 2130968878;
        public static int senior_item_image = 2130968882;
        public static int spinner_checked_text = 2130968886;
        public static int view_anchor = 2130968914;
        public static int view_crop_anchor = 2130968915;
        public static int view_crop_anchor_start = 2130968916;
        public static int view_wall_touch = 2130968917;
        public static int wallpaper_cate_item_layout = 2130968920;
        public static int wallpaper_header_layout = 2130968921;
        /**
         * wallpaper_set_network_dialog, at 2130968922, is the highest layout id here, entry 346.
         */
        public static int wallpaper_set_network_dialog = 2130968922;
    }

    /**
     * Mipmap resources.
     */
    public static final class MipmapRes {
        /**
         * Mipmap ids carry the 0x7F03 prefix and start at entry 1 with breakbig (2130903041).
         * Resources.getDrawable resolves a mipmap id just as it does a drawable id, so these
         * values can be passed wherever a drawable id is accepted.
         */
        public static int breakbig = 2130903041;
        public static int btn_creatselect = 2130903042;
        public static int btn_delnum = 2130903043;
        public static int btn_delnumclick = 2130903044;
        public static int btn_forget = 2130903045;
        public static int btn_forgetclick = 2130903046;
        public static int btn_forgetcn = 2130903047;
        public static int btn_forgetcnclick = 2130903048;
        /**
         * btn_num (2130903051) and btn_numclick (2130903052), like the delnum, forget and forgetcn
         * pairs, sit on adjacent ids with the click variant one above.
         */
        public static int btn_num = 2130903051;
        public static int btn_numclick = 2130903052;
        public static int btn_setting = 2130903057;
        public static int complet = 2130903059;
        public static int default_image = 2130903060;
        public static int down = 2130903061;
        public static int falsepw = 2130903062;
        public static int gif = 2130903063;
        public static int num = 2130903074;
        public static int numenter = 2130903075;
        public static int photo = 2130903076;
        /**
         * The same name can exist in two types with different values: picselect is 2130903077 here
         * but 2130838685 in DrawableRes, and smallrotationbg is 2130903085 here but 2130838810
         * there. The class named in front decides which image loads.
         */
        public static int picselect = 2130903077;
        public static int play = 2130903078;
        public static int privacy_empty = 2130903079;
        public static int pwprotect = 2130903080;
        public static int sdcard = 2130903081;
        public static int setpw = 2130903084;
        public static int smallrotationbg = 2130903085;
    }

    /**
     * Raw resources.
     */
    public static final class RawRes {
        /**
         * The only raw resource listed, and exactly the first entry of type 0x7F07 (2131165184 =
         * 0x7F070000). Resources.openRawResource returns an InputStream over its bytes, which the
         * caller must close.
         */
        public static int tone_cuver_sample = 2131165184;
    }

    /**
     * String resources
     */
    public static final class StringRes {
        /**
         * String ids carry the 0x7F0D prefix; 2131558920 is 0x7F0D0208, entry 520.
         * Resources.getString returns the text for the current locale. getString(id, args) formats
         * it by String.format rules, so a string with placeholders needs matching arguments, or
         * formatting throws an IllegalFormatException.
         */
        public static int Screenshots_name = 2131558920;
        public static int album_down_error = 2131559030;
        public static int album_edit_txt = 2131559027;
        public static int album_module_name = 2131559018;
        public static int album_preview_txt = 2131559028;
        public static int album_select_add = 2131559019;
        public static int album_select_next = 2131559024;
        public static int album_select_pic = 2131559022;
        public static int album_select_pic_count = 2131559023;
        public static int album_share_show = 2131559026;
        public static int album_un_network_tip = 2131559029;
        public static int album_up = 2131559021;
        public static int app_my = 2131559017;
        /**
         * app_name, at 2131558415, is entry 15, the lowest string id listed here. theme_white,
         * theme_black and txt_loading follow at 2131558416 to 2131558418, just below filter_1.
         */
        public static int app_name = 2131558415;
        public static int btn_bottom_del = 2131558985;
        public static int btn_cancel = 2131558922;
        public static int btn_cancel_1 = 2131558924;
        public static int btn_canclehide = 2131559016;
        public static int btn_collage = 2131558973;
        public static int btn_copy_new_folder = 2131558993;
        public static int btn_copy_new_folder_of = 2131558994;
        public static int btn_del = 2131558936;
        public static int btn_privacy = 2131558927;
        public static int btn_recycle = 2131558984;
        public static int btn_reduction = 2131558935;
        public static int btn_sure = 2131558925;
        public static int camera_name = 2131558919;
        public static int collage_app_name = 2131558851;
        public static int collage_btn = 2131558881;
        public static int collage_cancel = 2131558875;
        public static int collage_complete = 2131558864;
        public static int collage_creative = 2131558853;
        public static int collage_delete_asset_res_hint = 2131558878;
        public static int collage_delete_failed = 2131558877;
        public static int collage_delete_title = 2131558874;
        public static int collage_donot_find_sd_card = 2131558855;
        public static int collage_down_loading = 2131558872;
        public static int collage_edit = 2131558880;
        public static int collage_failed_load_template = 2131558854;
        public static int collage_long_pic = 2131558882;
        public static int collage_network_error = 2131558868;
        public static int collage_network_frame_downloaded = 2131558873;
        public static int collage_network_frame_resource_destroyed = 2131558869;
        public static int collage_network_template_download_failed = 2131558870;
        public static int collage_network_template_empty_hint = 2131558867;
        public static int collage_no_write_access_to_save = 2131558856;
        public static int collage_picture_saved = 2131558883;
        public static int collage_picture_saved_failed = 2131558858;
        public static int collage_post_rotate = 2131558860;
        public static int collage_reselect_pic = 2131558859;
        public static int collage_save_tip = 2131558857;
        public static int collage_saved = 2131558885;
        public static int collage_share_it = 2131558863;
        public static int collage_simple = 2131558852;
        public static int collage_sure = 2131558876;
        public static int collage_template_more = 2131558871;
        public static int collage_tip_no_share = 2131558884;
        public static int collage_tip_share = 2131558866;
        public static int collage_tip_share_failed = 2131558865;
        public static int collage_txt_loading = 2131558861;
        public static int collagewiz_collage_complete = 2131558879;
        public static int collagewiz_collage_saved = 2131558862;
        public static int dialog_btn_del = 2131558937;
        public static int dialog_btn_del_1 = 2131558923;
        public static int dialog_image_move_folder_num = 2131558921;
        public static int dialog_new_folder_file_exist = 2131559002;
        /**
         * The dialog_picker_time ids rise with duration, not with the listing: 0 at 2131559324,
         * then 1m, 15m, 30m, 1h, 2h, 12h and 24h at 325 to 331 in the last digits, and unlock at
         * 2131559332. A picker that maps position p to 2131559324 + p gets them in duration order,
         * which the alphabetical listing (0, 12h, 15m, 1h and so on) would not give.
         */
        public static int dialog_picker_time_0 = 2131559324;
        public static int dialog_picker_time_12h = 2131559330;
        public static int dialog_picker_time_15m = 2131559326;
        public static int dialog_picker_time_1h = 2131559328;
        public static int dialog_picker_time_1m = 2131559325;
        public static int dialog_picker_time_24h = 2131559331;
        public static int dialog_picker_time_2h = 2131559329;
        public static int dialog_picker_time_30m = 2131559327;
        public static int dialog_picker_time_unlock = 2131559332;
        public static int dialog_privacy_rename_hint = 2131559000;
        public static int dialog_short_cut_create_content = 2131559317;
        public static int dialog_short_cut_create_title = 2131559316;
        /**
         * dialog_title_del (2131558940) is numerically above its two variants,
         * dialog_title_del_img_video at 2131558938 and dialog_title_del_video at 2131558939.
         */
        public static int dialog_title_del = 2131558940;
        public static int dialog_title_del_album = 2131559013;
        public static int dialog_title_del_finish = 2131559010;
        public static int dialog_title_del_img_video = 2131558938;
        public static int dialog_title_del_video = 2131558939;
        public static int dialog_title_folder_exist = 2131559001;
        public static int dialog_title_folder_name_no = 2131559004;
        public static int dialog_txt_privacy_to = 2131559014;
        public static int edit_big = 2131558595;
        public static int edit_boost_blur = 2131558802;
        public static int edit_boost_blur_average = 2131558803;
        public static int edit_boost_blur_bilateral = 2131558806;
        public static int edit_boost_blur_gauss = 2131558805;
        public static int edit_boost_blur_median = 2131558804;
        public static int edit_btn_cancel = 2131558579;
        public static int edit_btn_contrast = 2131558573;
        public static int edit_btn_reset = 2131558556;
        public static int edit_btn_save = 2131558580;
        public static int edit_btn_save_cue = 2131558578;
        public static int edit_cate_base_dermabrasion = 2131558789;
        public static int edit_cate_base_filter = 2131558788;
        public static int edit_cate_boost_sharpen = 2131558790;
        public static int edit_cate_boost_sharpen_common = 2131558791;
        public static int edit_cate_boost_sharpen_high_sharpen = 2131558792;
        public static int edit_cate_effect_crystalize_1 = 2131558785;
        public static int edit_cate_effect_crystalize_2 = 2131558786;
        public static int edit_cate_effect_crystalize_3 = 2131558787;
        /**
         * edit_cate_effect_fisheye is 2131558778, and its three levels follow directly, so
         * fisheye_k is 2131558778 + k for k from 1 to 3. The crystalize levels have no base entry
         * and sit at 2131558785 to 2131558787.
         */
        public static int edit_cate_effect_fisheye = 2131558778;
        public static int edit_cate_effect_fisheye_1 = 2131558779;
        public static int edit_cate_effect_fisheye_2 = 2131558780;
        public static int edit_cate_effect_fisheye_3 = 2131558781;
        public static int edit_cate_effect_pellet = 2131558784;
        public static int edit_cate_effect_ribbon = 2131558783;
        public static int edit_cate_effect_spray = 2131558782;
        public static int edit_cate_filter_art = 2131558776;
        public static int edit_cate_filter_beautiful = 2131558772;
        public static int edit_cate_filter_decolor = 2131558775;
        public static int edit_cate_filter_film = 2131558773;
        public static int edit_cate_filter_light = 2131558777;
        public static int edit_cate_filter_lomo = 2131558774;
        public static int edit_cate_filter_people = 2131558771;
        public static int edit_cate_filter_reminiscence = 2131558794;
        public static int edit_cate_filter_scenery = 2131558770;
        public static int edit_cate_filter_strong = 2131558793;
        public static int edit_category_base = 2131558764;
        public static int edit_category_boost = 2131558765;
        public static int edit_category_effect = 2131558767;
        public static int edit_category_filter = 2131558766;
        public static int edit_category_other = 2131558768;
        public static int edit_color_txt_auto_level = 2131558720;
        /**
         * edit_color_txt_color_balance (2131558748) is followed by shadow, middle and high_light
         * at 2131558749 to 2131558751, an order the alphabetical listing reverses.
         */
        public static int edit_color_txt_color_balance = 2131558748;
        public static int edit_color_txt_color_balance_high_light = 2131558751;
        public static int edit_color_txt_color_balance_middle = 2131558750;
        public static int edit_color_txt_color_balance_shadow = 2131558749;
        public static int edit_color_txt_color_contrast = 2131558721;
        /**
         * edit_color_txt_color_discoloration is 2131558747, but its five variants sit apart at
         * 2131558758 to 2131558762 in the order classics, high, big, small, common.
         */
        public static int edit_color_txt_color_discoloration = 2131558747;
        public static int edit_color_txt_color_discoloration_big = 2131558760;
        public static int edit_color_txt_color_discoloration_classics = 2131558758;
        public static int edit_color_txt_color_discoloration_common = 2131558762;
        public static int edit_color_txt_color_discoloration_high = 2131558759;
        public static int edit_color_txt_color_discoloration_small = 2131558761;
        public static int edit_color_txt_color_level = 2131558725;
        public static int edit_color_txt_color_posterize = 2131558722;
        public static int edit_color_txt_color_threshold = 2131558724;
        public static int edit_color_txt_color_vibrance = 2131558723;
        public static int edit_color_txt_discoloration = 2131558718;
        /**
         * edit_color_txt_filtering (2131558752) is followed by radius, intensity, HDR, details and
         * denoise at 2131558753 to 2131558757.
         */
        public static int edit_color_txt_filtering = 2131558752;
        public static int edit_color_txt_filtering_HDR = 2131558755;
        public static int edit_color_txt_filtering_denoise = 2131558757;
        public static int edit_color_txt_filtering_details = 2131558756;
        public static int edit_color_txt_filtering_intensity = 2131558754;
        public static int edit_color_txt_filtering_radius = 2131558753;
        public static int edit_color_txt_histequalize = 2131558719;
        public static int edit_color_txt_histogram = 2131558850;
        public static int edit_color_txt_inverse = 2131558717;
        public static int edit_color_txt_kaleidoscope = 2131558849;
        public static int edit_color_txt_soft_glow = 2131558848;
        public static int edit_crop_saved = 2131558564;
        public static int edit_donot_find_sd_card = 2131558598;
        /**
         * The three hsl labels are consecutive in the order HueI (2131558726), SatI (2131558727),
         * Bri (2131558728), while the listing puts Bri first.
         */
        public static int edit_hsl_txt_Bri = 2131558728;
        public static int edit_hsl_txt_HueI = 2131558726;
        public static int edit_hsl_txt_SatI = 2131558727;
        public static int edit_model_auto = 2131558715;
        public static int edit_model_crop = 2131558609;
        public static int edit_model_doddle = 2131558608;
        public static int edit_model_film = 2131558613;
        public static int edit_model_filter = 2131558611;
        public static int edit_model_frame = 2131558606;
        public static int edit_model_hsl = 2131558716;
        /**
         * The eight edit_model_hsl_auto strings fill 2131558729 to 2131558736 without gaps, in an
         * order unrelated to the alphabetical listing: the first by id is jinbanzhaoxiang and the
         * last is huangsetisheng. A preset list indexed from 2131558729 follows id order.
         */
        public static int edit_model_hsl_auto_hongsetisheng = 2131558733;
        public static int edit_model_hsl_auto_huangsetisheng = 2131558736;
        public static int edit_model_hsl_auto_jinbanzhaoxiang = 2131558729;
        public static int edit_model_hsl_auto_jinyibu = 2131558731;
        public static int edit_model_hsl_auto_jiuyangshi = 2131558732;
        public static int edit_model_hsl_auto_qiangbaohe = 2131558735;
        public static int edit_model_hsl_auto_shenghe = 2131558734;
        public static int edit_model_hsl_auto_zengjiabaohedu = 2131558730;
        public static int edit_model_mosaic = 2131558607;
        public static int edit_model_pic_in_pic = 2131558769;
        public static int edit_model_rotate = 2131558610;
        public static int edit_model_shape = 2131558614;
        public static int edit_model_sticker = 2131558605;
        public static int edit_model_whitening = 2131558612;
        public static int edit_no_write_access_to_save_collage = 2131558599;
        /**
         * edit_other_blood is 2131558807, and its six Roman-numbered levels follow at +1 to +6.
         * edit_other_skin, at 2131558814, repeats that layout, so blood level k is 2131558807 + k
         * and skin level k is 2131558814 + k; edit_other_skin_IV, for example, is 2131558818.
         */
        public static int edit_other_blood = 2131558807;
        public static int edit_other_blood_I = 2131558808;
        public static int edit_other_blood_II = 2131558809;
        public static int edit_other_blood_III = 2131558810;
        public static int edit_other_blood_IV = 2131558811;
        public static int edit_other_blood_V = 2131558812;
        public static int edit_other_blood_VI = 2131558813;
        public static int edit_other_exposure = 2131558845;
        public static int edit_other_ruddy = 2131558846;
        public static int edit_other_skin = 2131558814;
        public static int edit_other_skin_I = 2131558815;
        public static int edit_other_skin_II = 2131558816;
        public static int edit_other_skin_III = 2131558817;
        public static int edit_other_skin_IV = 2131558818;
        public static int edit_other_skin_V = 2131558819;
        public static int edit_other_skin_VI = 2131558820;
        public static int edit_pencil_common = 2131558847;
        public static int edit_picture_saved = 2131558601;
        public static int edit_picture_saved_failed = 2131558602;
        public static int edit_save_tip = 2131558600;
        public static int edit_share_it = 2131558565;
        public static int edit_share_pic = 2131558566;
        public static int edit_small = 2131558594;
        public static int edit_tip_no_share = 2131558568;
        public static int edit_tip_noextsdw = 2131558575;
        public static int edit_tip_noextsdw_5 = 2131558576;
        public static int edit_tip_share = 2131558567;
        public static int edit_title = 2131558604;
        public static int edit_title_draw = 2131558596;
        public static int edit_title_shape = 2131558597;
        public static int edit_txt_anchor_hint = 2131558763;
        public static int edit_txt_angle = 2131558588;
        public static int edit_txt_bar_auto = 2131558737;
        public static int edit_txt_bar_filter = 2131558740;
        public static int edit_txt_beautiful = 2131558592;
        public static int edit_txt_bottom_beautiful = 2131558591;
        /**
         * edit_txt_caricature (2131558712) is followed directly by _1 and _2 at 2131558713 and
         * 2131558714, so level k is the base plus k.
         */
        public static int edit_txt_caricature = 2131558712;
        public static int edit_txt_caricature_1 = 2131558713;
        public static int edit_txt_caricature_2 = 2131558714;
        public static int edit_txt_colour = 2131558693;
        public static int edit_txt_contrast = 2131558572;
        public static int edit_txt_correct = 2131558739;
        public static int edit_txt_crop = 2131558560;
        public static int edit_txt_crop_free = 2131558561;
        public static int edit_txt_fire = 2131558738;
        public static int edit_txt_freckle = 2131558689;
        public static int edit_txt_illegal_char = 2131558587;
        public static int edit_txt_image_captions_hint = 2131558582;
        public static int edit_txt_irregular = 2131558559;
        public static int edit_txt_irregular_empty = 2131558563;
        public static int edit_txt_irregular_hint = 2131558562;
        public static int edit_txt_lable_edit = 2131558585;
        public static int edit_txt_light = 2131558570;
        public static int edit_txt_light_title = 2131558574;
        public static int edit_txt_loading = 2131558603;
        public static int edit_txt_mosaic = 2131558593;
        public static int edit_txt_movie_drag = 2131558581;
        public static int edit_txt_movie_edit = 2131558586;
        public static int edit_txt_movie_title = 2131558584;
        public static int edit_txt_operation_failure = 2131558577;
        public static int edit_txt_process = 2131558638;
        public static int edit_txt_sanguinity = 2131558694;
        public static int edit_txt_saturation = 2131558571;
        public static int edit_txt_save_fail = 2131558557;
        public static int edit_txt_saving = 2131558688;
        public static int edit_txt_senior = 2131558639;
        public static int edit_txt_senior_abstract = 2131558651;
        public static int edit_txt_senior_blossom = 2131558661;
        public static int edit_txt_senior_cement = 2131558678;
        public static int edit_txt_senior_chrome_paper = 2131558680;
        public static int edit_txt_senior_color_lead = 2131558647;
        public static int edit_txt_senior_color_pan = 2131558644;
        public static int edit_txt_senior_cool = 2131558667;
        public static int edit_txt_senior_cotton = 2131558674;
        public static int edit_txt_senior_defoliate = 2131558652;
        public static int edit_txt_senior_dim = 2131558664;
        public static int edit_txt_senior_fiction = 2131558658;
        public static int edit_txt_senior_flax = 2131558669;
        public static int edit_txt_senior_grease_paint = 2131558645;
        public static int edit_txt_senior_gta5 = 2131558649;
        public static int edit_txt_senior_hardboard = 2131558675;
        public static int edit_txt_senior_iron_plate = 2131558682;
        /**
         * The kelvin labels do not follow their suffixes by id: 85 at 2131558741, LBA 742, 81 743,
         * 80 744, LBB 745, 82 746 in the last digits. The listing order 80, 81, 82, 85, LBA, LBB
         * is alphabetical only.
         */
        public static int edit_txt_senior_kelvin_80 = 2131558744;
        public static int edit_txt_senior_kelvin_81 = 2131558743;
        public static int edit_txt_senior_kelvin_82 = 2131558746;
        public static int edit_txt_senior_kelvin_85 = 2131558741;
        public static int edit_txt_senior_kelvin_LBA = 2131558742;
        public static int edit_txt_senior_kelvin_LBB = 2131558745;
        public static int edit_txt_senior_kraft = 2131558677;
        public static int edit_txt_senior_lenflares = 2131558691;
        /**
         * The three lenflares positions are consecutive in the order left (2131558701), center
         * (2131558702), right (2131558703). The base edit_txt_senior_lenflares sits apart at
         * 2131558691.
         */
        public static int edit_txt_senior_lenflares_center = 2131558702;
        public static int edit_txt_senior_lenflares_left = 2131558701;
        public static int edit_txt_senior_lenflares_right = 2131558703;
        public static int edit_txt_senior_life = 2131558643;
        public static int edit_txt_senior_lime = 2131558681;
        public static int edit_txt_senior_line = 2131558650;
        /**
         * The lookthroughglass sizes run small, middle, wide at 2131558709 to 2131558711, so each
         * is one above the previous in size order.
         */
        public static int edit_txt_senior_lookthroughglass = 2131558692;
        public static int edit_txt_senior_lookthroughglass_middle = 2131558710;
        public static int edit_txt_senior_lookthroughglass_small = 2131558709;
        public static int edit_txt_senior_lookthroughglass_wide = 2131558711;
        public static int edit_txt_senior_marble = 2131558685;
        public static int edit_txt_senior_moonlight = 2131558662;
        public static int edit_txt_senior_nebula = 2131558660;
        public static int edit_txt_senior_newspaper = 2131558672;
        public static int edit_txt_senior_oil_paint = 2131558648;
        public static int edit_txt_senior_pencil = 2131558646;
        public static int edit_txt_senior_petard = 2131558655;
        public static int edit_txt_senior_plank = 2131558671;
        public static int edit_txt_senior_raindrop = 2131558657;
        public static int edit_txt_senior_rind = 2131558684;
        public static int edit_txt_senior_rock = 2131558668;
        public static int edit_txt_senior_sand = 2131558686;
        public static int edit_txt_senior_sawdust = 2131558673;
        public static int edit_txt_senior_scratch = 2131558670;
        public static int edit_txt_senior_silk = 2131558679;
        public static int edit_txt_senior_skin = 2131558640;
        public static int edit_txt_senior_smog = 2131558641;
        /**
         * edit_txt_senior_smog_adapter_I to _VI run from 2131558796 to 2131558801, one above
         * edit_txt_senior_smog_common at 2131558795, so level k is 2131558795 + k.
         * edit_txt_senior_smog itself is much lower, at 2131558641.
         */
        public static int edit_txt_senior_smog_adapter_I = 2131558796;
        public static int edit_txt_senior_smog_adapter_II = 2131558797;
        public static int edit_txt_senior_smog_adapter_III = 2131558798;
        public static int edit_txt_senior_smog_adapter_IV = 2131558799;
        public static int edit_txt_senior_smog_adapter_V = 2131558800;
        public static int edit_txt_senior_smog_adapter_VI = 2131558801;
        public static int edit_txt_senior_smog_common = 2131558795;
        public static int edit_txt_senior_smoke = 2131558654;
        public static int edit_txt_senior_snow = 2131558642;
        public static int edit_txt_senior_snowflake = 2131558656;
        public static int edit_txt_senior_stage = 2131558663;
        public static int edit_txt_senior_star = 2131558659;
        public static int edit_txt_senior_starry = 2131558666;
        public static int edit_txt_senior_sunglow = 2131558665;
        public static int edit_txt_senior_wall = 2131558687;
        public static int edit_txt_senior_water_paper = 2131558683;
        public static int edit_txt_senior_weave = 2131558690;
        /**
         * The five weave variants fill 2131558704 to 2131558708 in the order mao_small, small,
         * middle, minute_wide, wide; the base edit_txt_senior_weave sits apart at 2131558690.
         */
        public static int edit_txt_senior_weave_mao_small = 2131558704;
        public static int edit_txt_senior_weave_middle = 2131558706;
        public static int edit_txt_senior_weave_minute_wide = 2131558707;
        public static int edit_txt_senior_weave_small = 2131558705;
        public static int edit_txt_senior_weave_wide = 2131558708;
        public static int edit_txt_senior_window = 2131558653;
        public static int edit_txt_senior_xuan_paper = 2131558676;
        public static int edit_txt_sort_filter = 2131558569;
        public static int edit_txt_sort_rotate = 2131558589;
        public static int edit_txt_square = 2131558558;
        public static int edit_txt_subtitle_edit_no = 2131558583;
        /**
         * edit_txt_white_balance (2131558695) is followed by voluntarily, part, gray, reflex and
         * dynamic at 2131558696 to 2131558700.
         */
        public static int edit_txt_white_balance = 2131558695;
        public static int edit_txt_white_balance_dynamic = 2131558700;
        public static int edit_txt_white_balance_gray = 2131558698;
        public static int edit_txt_white_balance_part = 2131558697;
        public static int edit_txt_white_balance_reflex = 2131558699;
        public static int edit_txt_white_balance_voluntarily = 2131558696;
        public static int edit_txt_whitening = 2131558590;
        /**
         * The three empty_type strings are consecutive in the order no_network (2131559288),
         * request_failed (2131559289), no_resource (2131559290).
         */
        public static int empty_type_no_network = 2131559288;
        public static int empty_type_no_resource = 2131559290;
        public static int empty_type_request_failed = 2131559289;
        /**
         * The numbered filter_ strings do not form one run. filter_1 to filter_46 are 2131558419
         * to 2131558464, so there filter_n = 2131558418 + n. The numbering then jumps from 46 to
         * 49, and filter_49 to filter_139 are 2131558465 to 2131558555, so there filter_n =
         * 2131558416 + n. Using the first rule for filter_100 would give 2131558518, which is
         * filter_102.
         */
        public static int filter_1 = 2131558419;
        /**
         * filter_10 is listed right after filter_1 because the fields sort as text, but its id is
         * 2131558428, nine above filter_1, which fits filter_n = 2131558418 + n.
         */
        public static int filter_10 = 2131558428;
        public static int filter_100 = 2131558516;
        public static int filter_101 = 2131558517;
        public static int filter_102 = 2131558518;
        public static int filter_103 = 2131558519;
        public static int filter_104 = 2131558520;
        public static int filter_105 = 2131558521;
        public static int filter_106 = 2131558522;
        public static int filter_107 = 2131558523;
        public static int filter_108 = 2131558524;
        public static int filter_109 = 2131558525;
        public static int filter_11 = 2131558429;
        public static int filter_110 = 2131558526;
        public static int filter_111 = 2131558527;
        public static int filter_112 = 2131558528;
        public static int filter_113 = 2131558529;
        public static int filter_114 = 2131558530;
        public static int filter_115 = 2131558531;
        public static int filter_116 = 2131558532;
        public static int filter_117 = 2131558533;
        public static int filter_118 = 2131558534;
        public static int filter_119 = 2131558535;
        public static int filter_12 = 2131558430;
        public static int filter_120 = 2131558536;
        public static int filter_121 = 2131558537;
        public static int filter_122 = 2131558538;
        public static int filter_123 = 2131558539;
        public static int filter_124 = 2131558540;
        public static int filter_125 = 2131558541;
        public static int filter_126 = 2131558542;
        public static int filter_127 = 2131558543;
        public static int filter_128 = 2131558544;
        public static int filter_129 = 2131558545;
        public static int filter_13 = 2131558431;
        public static int filter_130 = 2131558546;
        public static int filter_131 = 2131558547;
        public static int filter_132 = 2131558548;
        public static int filter_133 = 2131558549;
        public static int filter_134 = 2131558550;
        public static int filter_135 = 2131558551;
        public static int filter_136 = 2131558552;
        public static int filter_137 = 2131558553;
        public static int filter_138 = 2131558554;
        public static int filter_139 = 2131558555;
        public static int filter_14 = 2131558432;
        public static int filter_15 = 2131558433;
        public static int filter_16 = 2131558434;
        public static int filter_17 = 2131558435;
        public static int filter_18 = 2131558436;
        public static int filter_19 = 2131558437;
        public static int filter_2 = 2131558420;
        public static int filter_20 = 2131558438;
        public static int filter_21 = 2131558439;
        public static int filter_22 = 2131558440;
        public static int filter_23 = 2131558441;
        public static int filter_24 = 2131558442;
        public static int filter_25 = 2131558443;
        public static int filter_26 = 2131558444;
        public static int filter_27 = 2131558445;
        public static int filter_28 = 2131558446;
        public static int filter_29 = 2131558447;
        public static int filter_3 = 2131558421;
        public static int filter_30 = 2131558448;
        public static int filter_31 = 2131558449;
        public static int filter_32 = 2131558450;
        public static int filter_33 = 2131558451;
        public static int filter_34 = 2131558452;
        public static int filter_35 = 2131558453;
        public static int filter_36 = 2131558454;
        public static int filter_37 = 2131558455;
        public static int filter_38 = 2131558456;
        public static int filter_39 = 2131558457;
        public static int filter_4 = 2131558422;
        public static int filter_40 = 2131558458;
        public static int filter_41 = 2131558459;
        public static int filter_42 = 2131558460;
        public static int filter_43 = 2131558461;
        public static int filter_44 = 2131558462;
        public static int filter_45 = 2131558463;
        public static int filter_46 = 2131558464;
        /**
         * filter_49 (2131558465) is the value directly after filter_46 (2131558464). No field is
         * numbered 47 or 48, which is why the rule for numbers from 49 up subtracts 2 more.
         */
        public static int filter_49 = 2131558465;
        public static int filter_5 = 2131558423;
        public static int filter_50 = 2131558466;
        public static int filter_51 = 2131558467;
        public static int filter_52 = 2131558468;
        public static int filter_53 = 2131558469;
        public static int filter_54 = 2131558470;
        public static int filter_55 = 2131558471;
        public static int filter_56 = 2131558472;
        public static int filter_57 = 2131558473;
        public static int filter_58 = 2131558474;
        public static int filter_59 = 2131558475;
        public static int filter_6 = 2131558424;
        public static int filter_60 = 2131558476;
        public static int filter_61 = 2131558477;
        public static int filter_62 = 2131558478;
        public static int filter_63 = 2131558479;
        public static int filter_64 = 2131558480;
        public static int filter_65 = 2131558481;
        public static int filter_66 = 2131558482;
        public static int filter_67 = 2131558483;
        public static int filter_68 = 2131558484;
        public static int filter_69 = 2131558485;
        public static int filter_7 = 2131558425;
        public static int filter_70 = 2131558486;
        public static int filter_71 = 2131558487;
        public static int filter_72 = 2131558488;
        public static int filter_73 = 2131558489;
        public static int filter_74 = 2131558490;
        public static int filter_75 = 2131558491;
        public static int filter_76 = 2131558492;
        public static int filter_77 = 2131558493;
        public static int filter_78 = 2131558494;
        public static int filter_79 = 2131558495;
        public static int filter_8 = 2131558426;
        public static int filter_80 = 2131558496;
        public static int filter_81 = 2131558497;
        public static int filter_82 = 2131558498;
        public static int filter_83 = 2131558499;
        public static int filter_84 = 2131558500;
        public static int filter_85 = 2131558501;
        public static int filter_86 = 2131558502;
        public static int filter_87 = 2131558503;
        public static int filter_88 = 2131558504;
        public static int filter_89 = 2131558505;
        public static int filter_9 = 2131558427;
        public static int filter_90 = 2131558506;
        public static int filter_91 = 2131558507;
        public static int filter_92 = 2131558508;
        public static int filter_93 = 2131558509;
        public static int filter_94 = 2131558510;
        public static int filter_95 = 2131558511;
        public static int filter_96 = 2131558512;
        public static int filter_97 = 2131558513;
        public static int filter_98 = 2131558514;
        public static int filter_99 = 2131558515;
        /**
         * The seventeen filter_type ids run without gaps from filter_type_default at 2131558621 to
         * filter_type_xproll at 2131558637. By id, default comes first and 1977 second, then the
         * rest alphabetically. The listing puts 1977 first and default between two others, so
         * position in this listing is not position in the id run.
         */
        public static int filter_type_1977 = 2131558622;
        public static int filter_type_amaro = 2131558623;
        public static int filter_type_brannan = 2131558624;
        /**
         * filter_type_default, 2131558621, is the lowest id of the run, so index 0 of an
         * id-ordered list of these strings is the default entry.
         */
        public static int filter_type_default = 2131558621;
        public static int filter_type_earlybird = 2131558625;
        public static int filter_type_hefe = 2131558626;
        public static int filter_type_hudson = 2131558627;
        public static int filter_type_inkwell = 2131558628;
        public static int filter_type_lomo = 2131558629;
        public static int filter_type_lordKelvin = 2131558630;
        public static int filter_type_nashville = 2131558631;
        public static int filter_type_sierra = 2131558632;
        public static int filter_type_sutro = 2131558633;
        public static int filter_type_toaster = 2131558634;
        public static int filter_type_valencia = 2131558635;
        public static int filter_type_walden = 2131558636;
        public static int filter_type_xproll = 2131558637;
        public static int find_back_now = 2131558914;
        public static int fire_title = 2131558889;
        public static int hide_pic_add_text = 2131558915;
        public static int hide_pic_list_choose_button_text = 2131558926;
        public static int hint_video_can_not_collage = 2131558992;
        public static int invade_empty = 2131558964;
        public static int invade_text = 2131558965;
        public static int key_internal_uri_extsdcard_input = 2131558933;
        public static int key_internal_uri_extsdcard_photos = 2131558932;
        public static int menu_change_wallpaper = 2131559318;
        public static int music_network_error = 2131559025;
        public static int my_album_title = 2131559020;
        public static int network_connacation_err = 2131559308;
        public static int network_time_out = 2131559293;
        public static int network_type_mobile = 2131559309;
        public static int new_folder_edit_hint = 2131558999;
        public static int password_confirm_text = 2131558903;
        public static int password_content_error_text = 2131558906;
        public static int password_content_input_text = 2131558910;
        public static int password_content_please_sure_text = 2131558908;
        public static int password_content_reset_text = 2131559011;
        public static int password_content_set_text = 2131558907;
        /**
         * password_num_0 is 2131558901, after password_num_9 at 2131558900. Digits 1 to 9 follow
         * password_num_d = 2131558891 + d, but applying that to 0 gives 2131558891, which is
         * txt_edit_pic. Map 0 separately, as the btn_num view ids also require.
         */
        public static int password_num_0 = 2131558901;
        public static int password_num_1 = 2131558892;
        public static int password_num_2 = 2131558893;
        public static int password_num_3 = 2131558894;
        public static int password_num_4 = 2131558895;
        public static int password_num_5 = 2131558896;
        public static int password_num_6 = 2131558897;
        public static int password_num_7 = 2131558898;
        public static int password_num_8 = 2131558899;
        public static int password_num_9 = 2131558900;
        public static int password_out_time_text = 2131558911;
        public static int password_same_fake_password_text = 2131558904;
        public static int password_same_password_text = 2131558905;
        public static int password_validate_error_text = 2131558909;
        public static int photo_index_str = 2131558972;
        public static int pip_share_title = 2131558887;
        public static int pip_share_txt = 2131558888;
        public static int pip_title = 2131558886;
        public static int process_text = 2131559333;
        public static int question_two_answer = 2131558913;
        public static int select_album_picture_tip = 2131559015;
        public static int select_collage_picture_tip = 2131558974;
        public static int set_dialog_title = 2131559303;
        public static int set_net_work_type = 2131559304;
        public static int set_pwd_change_pwd_text = 2131558943;
        public static int set_pwd_fake_pwd_remark = 2131558946;
        public static int set_pwd_fake_pwd_text = 2131558945;
        public static int set_pwd_invade_remark = 2131558948;
        public static int set_pwd_invade_text = 2131558947;
        /**
         * set_pwd_question0_text to set_pwd_question4_text run from 2131558954 to 2131558958, so
         * question k is 2131558954 + k for k from 0 to 4. set_pwd_question_text, without a digit,
         * is a separate id at 2131558944.
         */
        public static int set_pwd_question0_text = 2131558954;
        public static int set_pwd_question1_text = 2131558955;
        public static int set_pwd_question2_text = 2131558956;
        public static int set_pwd_question3_text = 2131558957;
        public static int set_pwd_question4_text = 2131558958;
        public static int set_pwd_question_text = 2131558944;
        public static int set_question_answer_text = 2131558951;
        public static int set_question_cue_text = 2131558952;
        public static int set_question_no_answer_text = 2131558961;
        public static int set_question_question_text = 2131558950;
        public static int set_question_title_text = 2131558953;
        public static int share_failed = 2131558995;
        /**
         * The slide ids rise with level: slide_no 2131558615, slide_low 616, slide_middle 617,
         * slide_high 618, slide_high_more 619 and slide_high_very 620 in the last digits. The
         * listing order (high, high_more, high_very, low, middle, no) is alphabetical, not the
         * level order.
         */
        public static int slide_high = 2131558618;
        public static int slide_high_more = 2131558619;
        public static int slide_high_very = 2131558620;
        public static int slide_low = 2131558616;
        public static int slide_middle = 2131558617;
        public static int slide_no = 2131558615;
        /**
         * sub_title_latest (2131559286) and sub_title_theme (2131559287) are adjacent, directly
         * above wallpaper_txt_loading at 2131559285.
         */
        public static int sub_title_latest = 2131559286;
        public static int sub_title_theme = 2131559287;
        public static int text_chosed_num = 2131558934;
        public static int theme_black = 2131558417;
        public static int theme_pic_count_str = 2131559291;
        public static int theme_white = 2131558416;
        public static int thumb_url_format_str = 2131559294;
        public static int tip_delpoto = 2131558981;
        public static int tip_gif_nowrite = 2131558990;
        public static int tip_no_exist = 2131558988;
        public static int tip_noextsdw = 2131558929;
        public static int tip_noextsdw_5 = 2131558930;
        public static int tip_select_one = 2131558928;
        public static int tip_select_only_one = 2131559009;
        public static int tip_share = 2131558996;
        public static int tip_touch_wallpaper = 2131559334;
        public static int tip_video_nowrite = 2131558989;
        public static int title_declare_content = 2131559302;
        public static int title_declare_title = 2131559301;
        public static int title_edit = 2131558916;
        public static int title_hide_empty = 2131558912;
        public static int title_invate_empty = 2131558963;
        public static int title_private_setting = 2131558949;
        /**
         * The title_retrieve strings are consecutive in the order ok, feedback, process, finish,
         * photo, from 2131558966 to 2131558970.
         */
        public static int title_retrieve_feedback = 2131558967;
        public static int title_retrieve_finish = 2131558969;
        public static int title_retrieve_ok = 2131558966;
        public static int title_retrieve_photo = 2131558970;
        public static int title_retrieve_process = 2131558968;
        public static int title_wallpaper_manager_tip = 2131559321;
        public static int title_wallpaper_setting = 2131559300;
        public static int title_wallpaper_short_cut = 2131559323;
        public static int title_wallpaper_shuffle = 2131559322;
        public static int toast_public_album_empty = 2131558976;
        /**
         * The wallpaper toast ids run set_wallpaper_success (2131559295), set_wallpaper_failed
         * (2131559296), set_download_success (2131559297), set_download_failed (2131559298), so
         * each failure id is one above its success id.
         */
        public static int toast_set_download_failed = 2131559298;
        public static int toast_set_download_success = 2131559297;
        public static int toast_set_wallpaper_failed = 2131559296;
        public static int toast_set_wallpaper_success = 2131559295;
        public static int txt_all_pictures = 2131558918;
        public static int txt_create_new_privacy_folder = 2131558998;
        public static int txt_diff_time_day = 2131558983;
        public static int txt_download = 2131559307;
        public static int txt_edit_pic = 2131558891;
        public static int txt_hide = 2131558890;
        public static int txt_hide_del_cue = 2131558941;
        public static int txt_illegal_char = 2131559003;
        /**
         * txt_loading, 2131558418, is exactly the base of the rule filter_n = 2131558418 + n; n =
         * 0 lands here, not on a filter string.
         */
        public static int txt_loading = 2131558418;
        public static int txt_new = 2131558917;
        public static int txt_none_del = 2131558982;
        public static int txt_operation_failure = 2131558931;
        public static int txt_password_forget = 2131558997;
        public static int txt_privacy_copy = 2131559006;
        public static int txt_privacy_move = 2131559005;
        public static int txt_privacy_rename = 2131559007;
        public static int txt_privacy_set = 2131559012;
        public static int txt_pwd_num_edit = 2131558902;
        public static int txt_pwd_reset = 2131558962;
        public static int txt_pwd_reset_lable = 2131558975;
        public static int txt_recycle = 2131558987;
        public static int txt_reset_num = 2131558980;
        public static int txt_reset_sure = 2131558977;
        public static int txt_reset_sure_error = 2131558979;
        public static int txt_reset_sure_error_num = 2131558978;
        public static int txt_retrieve_cue = 2131558971;
        public static int txt_set_wallpaper_common = 2131559310;
        public static int txt_set_wallpaper_roll = 2131559311;
        public static int txt_share = 2131559008;
        public static int txt_shortcut_exists = 2131559319;
        public static int txt_sort_set_wallpaper = 2131559306;
        public static int txt_upgrade = 2131558991;
        public static int txt_upgrade_compatible = 2131558986;
        public static int txt_useness = 2131558942;
        public static int txt_wifi_setting = 2131559299;
        public static int validate_question_answer_error_text = 2131558960;
        public static int validate_question_title_text = 2131558959;
        public static int visual_angle = 2131558840;
        public static int visual_balance_keep = 2131558837;
        public static int visual_config_alpha = 2131558825;
        public static int visual_config_blur = 2131558826;
        public static int visual_config_size = 2131558824;
        public static int visual_config_stop = 2131558827;
        public static int visual_mask_clean = 2131558831;
        public static int visual_mask_config = 2131558832;
        public static int visual_mask_eraser = 2131558829;
        public static int visual_mask_fill = 2131558830;
        public static int visual_mask_paint = 2131558828;
        /**
         * visual_rbg_r, _g and _b are consecutive at 2131558834 to 2131558836 in r, g, b order,
         * the reverse of the listing.
         */
        public static int visual_rbg_b = 2131558836;
        public static int visual_rbg_g = 2131558835;
        public static int visual_rbg_r = 2131558834;
        public static int visual_seek_exposure = 2131558843;
        public static int visual_seek_gamma = 2131558844;
        public static int visual_seek_none_tips = 2131558838;
        public static int visual_side = 2131558839;
        /**
         * visual_tab_effect, visual_tab_seek and visual_tab_mask are 2131558821 to 2131558823 in
         * that order, which the listing does not show. The config labels follow at 2131558824 to
         * 2131558827 and the mask labels at 2131558828 to 2131558832.
         */
        public static int visual_tab_effect = 2131558821;
        public static int visual_tab_mask = 2131558823;
        public static int visual_tab_seek = 2131558822;
        public static int visual_value = 2131558833;
        public static int visual_x = 2131558841;
        public static int visual_y = 2131558842;
        public static int wallpaper_cate = 2131559284;
        public static int wallpaper_dialog_sure = 2131559305;
        public static int wallpaper_download = 2131559320;
        public static int wallpaper_from = 2131559315;
        public static int wallpaper_loading = 2131559292;
        public static int wallpaper_txt_loading = 2131559285;
        public static int wallpaper_txt_save = 2131559312;
        public static int wallpaper_txt_set = 2131559314;
        public static int wallpaper_txt_share = 2131559313;
    }

    /**
     * Style resources.
     */
    public static final class StyleRes {
        /**
         * Style ids carry the 0x7F0E prefix; AppBaseTheme, at 2131624026, is entry 90.
         * Activity.setTheme and the Dialog(Context, int) constructor take these ids. setTheme only
         * affects views inflated after the call, so it has to run before setContentView.
         */
        public static int AppBaseTheme = 2131624026;
        public static int AppTheme = 2131624027;
        /**
         * CustomTabPageIndicator_Text (2131624047) has a lower id than CustomTabPageIndicator
         * (2131624048), although it is listed after it.
         */
        public static int CustomTabPageIndicator = 2131624048;
        public static int CustomTabPageIndicator_Text = 2131624047;
        public static int FaceScanDialog = 2131624030;
        /**
         * MyDialog, at 2131624025, is the lowest of these dialog styles, while MyDialogWithAnim is
         * 2131624032 and MyDialog_album 2131624041. A shared name prefix says nothing about how
         * close the ids are.
         */
        public static int MyDialog = 2131624025;
        public static int MyDialogWithAnim = 2131624032;
        public static int MyDialog_album = 2131624041;
        public static int MyPrivacyDialogWithAnim = 2131624040;
        public static int PrivacyNoFullScreenDialog = 2131624038;
        public static int StyleProgressBarMini = 2131624042;
        public static int StyledIndicators = 2131624049;
        public static int TextAppearance_TabPageIndicator = 2131624045;
        public static int Theme_PageIndicatorDefaults = 2131624043;
        /**
         * Widget, at 2131623936, is entry 0 of the style type, 89 below the next lowest style
         * here, MyDialog at 2131624025.
         */
        public static int Widget = 2131623936;
        public static int Widget_IconPageIndicator = 2131624046;
        public static int Widget_TabPageIndicator = 2131624044;
        public static int collageAppBaseThemeLight = 2131624035;
        public static int collageAppThemeLight = 2131624034;
        public static int dialog_bottom_animation = 2131624031;
        public static int dialog_privacy_bottom_animation = 2131624039;
        public static int edit_MyDialog = 2131624028;
        public static int edit_fade_animation = 2131624029;
        public static int privacy_style_dialog_menu = 2131624037;
        public static int spinner_style = 2131624036;
        public static int wallpaper_MyDialog = 2131624033;
    }
}
