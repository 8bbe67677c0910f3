/*
 * Copies resource ids from the package's generated R class into public static int fields, grouped
 * into nested classes by resource kind, so other code reads them as Resources.Group.name. Each
 * nested class copies all its values from R the first time any one of its fields is read; there
 * are no methods and no other shared state. The fields are not final, so they are not compile-time
 * constants and cannot serve as switch case labels. Inside this package the simple name Resources
 * means this class unless a file imports android.content.res.Resources by name, in which case that
 * import wins and this class must be written in full.
 */
package com.torrorex.musicalbum;

/**
 * 存放媒体相干的资源
 */
public final class Resources {
	
	/**
	 * Style resource ids from R.style, eighteen in all, for APIs that take a theme or style id,
	 * such as Activity.setTheme, Window.setWindowAnimations or the Dialog constructor with a theme
	 * argument. Each value is only an id: the attributes it stands for live in the style XML, and
	 * what a style inherits is set there, not by anything in this class.
	 */
	public static final class Style{
		/**
		 * AppBaseTheme and AppTheme are two distinct ids; code that applies one does not get the
		 * other's attributes unless the style XML makes one the parent of the other. The same
		 * holds for collageAppBaseThemeLight and collageAppThemeLight further down.
		 */
		public static int AppBaseTheme = R.style.AppBaseTheme;
		public static int AppTheme = R.style.AppTheme;
		/**
		 * MyDialog has several same-stem relatives here (edit_MyDialog, MyDialogWithAnim,
		 * wallpaper_MyDialog, MyDialog_album, MyPrivacyDialogWithAnim); each is its own resource,
		 * so changing one in XML leaves the others as they were, and none of them falls back to
		 * another.
		 */
		public static int MyDialog = R.style.MyDialog;
		public static int edit_MyDialog = R.style.edit_MyDialog;
		/**
		 * edit_fade_animation comes from R.style, as do dialog_bottom_animation and
		 * dialog_privacy_bottom_animation below, so it is a style id and belongs where one is
		 * expected, such as Window.setWindowAnimations; it is not an R.anim id like those in Anim
		 * and does not belong where AnimationUtils.loadAnimation expects one.
		 */
		public static int edit_fade_animation = R.style.edit_fade_animation;
		public static int FaceScanDialog = R.style.FaceScanDialog;
		public static int dialog_bottom_animation = R.style.dialog_bottom_animation;
		public static int MyDialogWithAnim = R.style.MyDialogWithAnim;
		public static int wallpaper_MyDialog = R.style.wallpaper_MyDialog;
		public static int collageAppThemeLight = R.style.collageAppThemeLight;
		public static int collageAppBaseThemeLight = R.style.collageAppBaseThemeLight;
		/**
		 * spinner_style is a style id; Layout2.spinner_checked_text is a similarly named layout id
		 * of a different resource type, so the two are never interchangeable even though both are
		 * plain ints.
		 */
		public static int spinner_style = R.style.spinner_style;
		public static int privacy_style_dialog_menu = R.style.privacy_style_dialog_menu;
		public static int PrivacyNoFullScreenDialog = R.style.PrivacyNoFullScreenDialog;
		/**
		 * dialog_privacy_bottom_animation and MyPrivacyDialogWithAnim mirror
		 * dialog_bottom_animation and MyDialogWithAnim by name only; the Java side keeps them as
		 * four separate ids, and nothing here ties a dialog style to its animation style.
		 */
		public static int dialog_privacy_bottom_animation = R.style.dialog_privacy_bottom_animation;
		public static int MyPrivacyDialogWithAnim = R.style.MyPrivacyDialogWithAnim;
		public static int MyDialog_album = R.style.MyDialog_album;
		/**
		 * StyleProgressBarMini is the last Style entry; adding a style means adding the R.style
		 * resource first, because a field that names an R member which does not exist does not
		 * compile.
		 */
		public static int StyleProgressBarMini = R.style.StyleProgressBarMini;
	}
	
	/**
	 * Attribute tables for custom views. Each final int[] lists R.attr ids in a fixed order, and
	 * each int field named Table_attr gives that attr's position in its table. Passing a table to
	 * obtainStyledAttributes returns a TypedArray with one slot per entry in the same order, so
	 * the companion field is the index to read. Only the array reference is final: its elements
	 * and the index fields can be reassigned, so they stay aligned only as long as no code writes
	 * to them.
	 */
	public static final class Styleable{
		
		/**
		 * One-entry table: obtainStyledAttributes(set, LockPatternView) yields a TypedArray of
		 * length 1 whose slot 0 holds aspect. As with every table here, the TypedArray should be
		 * recycled once its values are read.
		 */
		public static final int[] LockPatternView = {
			R.attr.aspect
        };
		/**
		 * An index, not an attr id: 0 addresses the first slot of the TypedArray built from
		 * LockPatternView. The attr id for the same attribute is Attr2.aspect, a large resource id
		 * that would not address slot 0 if passed here.
		 */
		public static int LockPatternView_aspect = 0;
        
        /**
         * Five attrs whose positions are fixed by this order: guidelines 0, fixAspectRatio 1,
         * aspectRatioX 2, aspectRatioY 3, imageResource 4. Inserting or reordering an entry
         * without renumbering the five fields below makes each read return a neighbouring
         * attribute's value. Id.CropImageView shares this name but is an int view id, while this
         * is an int[] table, so the compiler keeps the two apart.
         */
        public static final int[] CropImageView = {
            R.attr.guidelines, R.attr.fixAspectRatio, R.attr.aspectRatioX, R.attr.aspectRatioY, R.attr.imageResource
        };
        /**
         * guidelines is slot 0. This index and the four after it all address the one TypedArray
         * built from CropImageView, so every read must happen before that TypedArray is recycled.
         */
        public static int CropImageView_guidelines = 0;
        /**
         * fixAspectRatio is slot 1; a read such as getBoolean(CropImageView_fixAspectRatio, false)
         * returns the given default whenever the XML leaves the attribute unset.
         */
        public static int CropImageView_fixAspectRatio = 1;
        /**
         * Worked example: typed = obtainStyledAttributes(set, Styleable.CropImageView);
         * typed.getInt(CropImageView_aspectRatioX, 1) reads slot 2, the third array element,
         * R.attr.aspectRatioX, and returns 1 if the layout did not set it.
         */
        public static int CropImageView_aspectRatioX = 2;
        /**
         * aspectRatioY sits next to aspectRatioX at slot 3; they are separate slots read
         * separately, so XML that sets only one leaves the other at whatever default the reading
         * call passes.
         */
        public static int CropImageView_aspectRatioY = 3;
        /**
         * imageResource is the last slot, 4, the array length minus one. A new attr appended to
         * the table would take index 5 and leave these five indexes valid; an insertion anywhere
         * else would shift them.
         */
        public static int CropImageView_imageResource = 4;
        
        /**
         * Three attrs in slot order popupWidth 0, yOffset 1, popupStyle 2. The table keeps its
         * edit_ prefix, so its index fields are spelled edit_SeekBarHint_ plus the attr name.
         */
        public static final int[] edit_SeekBarHint = {
        	R.attr.popupWidth,R.attr.yOffset,R.attr.popupStyle
        };
        /**
         * popupWidth, slot 0; a TypedArray read uses this index, while the attr id
         * Attr2.popupWidth is for lookups that want the id itself.
         */
        public static int edit_SeekBarHint_popupWidth = 0;
        /**
         * Worked example: obtainStyledAttributes(set, Styleable.edit_SeekBarHint) gives a 3-slot
         * TypedArray, and a read with index edit_SeekBarHint_yOffset lands on slot 1, the second
         * array element, R.attr.yOffset.
         */
        public static int edit_SeekBarHint_yOffset = 1;
        /**
         * popupStyle, slot 2, the last; growing the table only at its end keeps slots 0 to 2
         * valid.
         */
        public static int edit_SeekBarHint_popupStyle = 2;
        
        /**
         * Two attrs: gifSource at slot 0 and isOpaque at slot 1. GifView below is a separate
         * table, so its index 0 (freezesAnimation) is not the same slot as
         * GifTextureView_gifSource even though both equal 0; an index only means something against
         * the TypedArray built from its own table.
         */
        public static final int[] GifTextureView = {
    		R.attr.gifSource,R.attr.isOpaque
        };
        public static int GifTextureView_gifSource = 0;
        /**
         * isOpaque, slot 1; a read with a default covers layouts that omit it.
         */
        public static int GifTextureView_isOpaque = 1;
        
        /**
         * One-entry table whose only attr is freezesAnimation; its TypedArray has length 1.
         */
        public static final int[] GifView = {
    		R.attr.freezesAnimation
        };
        /**
         * Index 0 into the TypedArray built from GifView; the attr id for the same attribute is
         * Attr2.freezesAnimation.
         */
        public static int GifView_freezesAnimation = 0;
	}
	
	/**
	 * Raw resource ids from R.raw. Resources.openRawResource(id) returns an InputStream over the
	 * file's bytes as packaged, with no parsing, and the caller is responsible for closing it.
	 */
	public static final class RawRes {
		/**
		 * tone_cuver_sample is the only raw id here and is spelled exactly so; a reference with
		 * any other spelling does not compile.
		 */
		public static int tone_cuver_sample = R.raw.tone_cuver_sample;
	}

	/**
	 * 布局文件
	 */
	public static final class Layout2 {
		
		
	    /**
	     * Layout ids from R.layout, for LayoutInflater.inflate or Activity.setContentView; the id
	     * picks which XML file is inflated, and views inside it are then found with the ids in Id.
	     * A layout id does not work where a view id is expected, nor the reverse.
	     */
	    public static int album_dialog_tip_save = R.layout.album_dialog_tip_save;
	    /**
	     * album_dialog_tip_save and album_edit_toolbar carry the album_ prefix, yet the other
	     * album layouts (activity_album_edit, activity_album_play, item_album and its variants)
	     * sit further down, so declaration order does not follow the prefix.
	     */
	    public static int album_edit_toolbar = R.layout.album_edit_toolbar;
		
		public static int main = R.layout.main;
		public static int fragment_edit = R.layout.fragment_edit;
		/**
		 * Eleven collage_ layouts in a row, from collage_activity_layout to collage_activity_pip.
		 * collage_selct_pic_window_layout and collage_net_templete_item_layout are spelled exactly
		 * so; any other spelling names a different R field and does not compile.
		 */
		public static int collage_activity_layout = R.layout.collage_activity_layout;
		public static int collage_activity_more_template_layout = R.layout.collage_activity_more_template_layout;
		public static int collage_selct_pic_window_layout = R.layout.collage_selct_pic_window_layout;
		public static int collage_ask_delete_layout = R.layout.collage_ask_delete_layout;
		public static int collage_edit = R.layout.collage_edit;
		public static int collage_template_item_layout = R.layout.collage_template_item_layout;
		public static int collage_text_item_layout = R.layout.collage_text_item_layout;
		public static int collage_header_layout = R.layout.collage_header_layout;
		/**
		 * collage_local_template_item_layout and collage_net_templete_item_layout are separate
		 * layouts whose stems are spelled differently (template and templete), so tracing uses
		 * means searching for both spellings.
		 */
		public static int collage_local_template_item_layout = R.layout.collage_local_template_item_layout;
		public static int collage_net_templete_item_layout = R.layout.collage_net_templete_item_layout;
		public static int collage_activity_pip = R.layout.collage_activity_pip;
		/**
		 * edit_popup is a layout; Anim.edit_popup_show and Anim.edit_popup_hide share its stem but
		 * are animation ids, a different resource type, so neither can stand in for it.
		 */
		public static int edit_popup = R.layout.edit_popup;
		public static int edit_activity_main = R.layout.edit_activity_main;
		public static int edit_activity_mosaic = R.layout.edit_activity_mosaic;
		/**
		 * edit_activity_graffiti, edit_activity_graffiti_1 and edit_activity_graffiti_2 are three
		 * separate layout files; a change made to one is not picked up by the others.
		 */
		public static int edit_activity_graffiti = R.layout.edit_activity_graffiti;
		public static int edit_activity_graffiti_1 = R.layout.edit_activity_graffiti_1;
		public static int edit_activity_graffiti_2 = R.layout.edit_activity_graffiti_2;
		public static int edit_activity_skin = R.layout.edit_activity_skin;
		public static int edit_activity_scratch = R.layout.edit_activity_scratch;
		public static int edit_activity_movie = R.layout.edit_activity_movie;
		public static int edit_activity_share = R.layout.edit_activity_share;
		/**
		 * edit_activity_visual and the edit_layout_visual_ entries after it are separate layouts;
		 * the visual_ colours in Color2 and visual_ strings in StringRes share the prefix but are
		 * other resource kinds.
		 */
		public static int edit_activity_visual = R.layout.edit_activity_visual;
		public static int edit_item_visual_tool = R.layout.edit_item_visual_tool;
		public static int edit_layout_visual_mask = R.layout.edit_layout_visual_mask;
		public static int edit_layout_visual_config = R.layout.edit_layout_visual_config;
		public static int edit_layout_visual_color_seek = R.layout.edit_layout_visual_color_seek;
		public static int edit_layout_visual_color_balance = R.layout.edit_layout_visual_color_balance;
		public static int edit_layout_fxbrush_select = R.layout.edit_layout_fxbrush_select;
		public static int edit_layout_brush_select = R.layout.edit_layout_brush_select;
		public static int edit_layout_shape_select = R.layout.edit_layout_shape_select;
		/**
		 * The four edit_public_ layouts here and the four public_edit_ layouts right after them
		 * use the same words in opposite order; they are eight distinct ids, so a reference must
		 * use the exact word order. Two more public_edit_ entries sit at the end of the class.
		 */
		public static int edit_public_anchor_crop = R.layout.edit_public_anchor_crop;
		public static int edit_public_header = R.layout.edit_public_header;
		public static int edit_public_irregular_crop = R.layout.edit_public_irregular_crop;
		public static int edit_public_touch_crop = R.layout.edit_public_touch_crop;
		public static int public_edit_share = R.layout.public_edit_share;
		public static int public_edit_bottom = R.layout.public_edit_bottom;
		public static int public_edit_detail_bottom = R.layout.public_edit_detail_bottom;
		public static int public_edit_detail_hsl_bottom = R.layout.public_edit_detail_hsl_bottom;
		/**
		 * Four edit_dialog_ layouts; the dialog style ids that might present them are in Style,
		 * and nothing here pairs a layout with a style.
		 */
		public static int edit_dialog_beautiful = R.layout.edit_dialog_beautiful;
		public static int edit_dialog_color = R.layout.edit_dialog_color;
		public static int edit_dialog_edit_movie = R.layout.edit_dialog_edit_movie;
		public static int edit_dialog_save_cue = R.layout.edit_dialog_save_cue;
		/**
		 * crop_image_view is a layout id; Id.CropImageView is a view id and
		 * Styleable.CropImageView an attribute table, so the same words name three unrelated
		 * values of three resource kinds.
		 */
		public static int crop_image_view = R.layout.crop_image_view;
		/**
		 * edit_activity_rotate and edit_activity_rotate2 are separate files; the trailing 2 is
		 * part of the name, and nothing here chooses between them.
		 */
		public static int edit_activity_rotate = R.layout.edit_activity_rotate;
		public static int edit_activity_rotate2 = R.layout.edit_activity_rotate2;
		public static int edit_activity_crop = R.layout.edit_activity_crop;
		public static int edit_activity_filter = R.layout.edit_activity_filter;
		public static int public_tooler = R.layout.public_tooler;
		/**
		 * activity_media, activity_mediapager, activity_media_collage_layout and
		 * activity_media_select share a stem but are four separate layouts.
		 */
		public static int activity_media = R.layout.activity_media;
		public static int activity_mediapager = R.layout.activity_mediapager;
		public static int activity_retrieve = R.layout.activity_retrieve;
		public static int activity_recycle = R.layout.activity_recycle;
		/**
		 * Privacy and password screens from activity_privacy to activity_set_pwd. The layout_root_
		 * ids in Id use related words, but which view ids a layout contains is set by its XML, not
		 * by this class.
		 */
		public static int activity_privacy = R.layout.activity_privacy;
		public static int activity_privacy_collage_layout = R.layout.activity_privacy_collage_layout;
		public static int activity_invade = R.layout.activity_invade;
		public static int activity_pwd_reset = R.layout.activity_pwd_reset;
		public static int activity_set_question = R.layout.activity_set_question;
		public static int activity_set_pwd = R.layout.activity_set_pwd;
		/**
		 * privacy_select_pic_dialog_layout and privacy_sel_collage_pic_layout shorten select
		 * differently; each must be referenced exactly as written.
		 */
		public static int privacy_select_pic_dialog_layout = R.layout.privacy_select_pic_dialog_layout;
		public static int privacy_sel_collage_pic_layout = R.layout.privacy_sel_collage_pic_layout;
		public static int privacy_item_gridview = R.layout.privacy_item_gridview;
		public static int senior_item_image = R.layout.senior_item_image;
		/**
		 * activity_templet_list and activity_template_edit spell the same stem two ways; each
		 * reference must use the spelling of the field it means.
		 */
		public static int activity_templet_list = R.layout.activity_templet_list;
		public static int activity_template_edit = R.layout.activity_template_edit;
		/**
		 * activity_album_edit, and activity_main_edit further down, differ from edit_activity_main
		 * only by word order; they are three separate ids.
		 */
		public static int activity_album_edit = R.layout.activity_album_edit;
		public static int activity_media_collage_layout = R.layout.activity_media_collage_layout;
		public static int item_edit_category_layout = R.layout.item_edit_category_layout;
		public static int item_edit_pager_layout = R.layout.item_edit_pager_layout;
		public static int public_senior_bottom_list = R.layout.public_senior_bottom_list;
		/**
		 * dialog_privacy_new_folder, item_privacy_folder, dialog_privacy_list and
		 * item_privacy_list_folder are four distinct files despite their shared words.
		 */
		public static int dialog_privacy_new_folder = R.layout.dialog_privacy_new_folder;
		public static int item_privacy_folder = R.layout.item_privacy_folder;
		public static int dialog_privacy_list = R.layout.dialog_privacy_list;
		public static int item_privacy_list_folder = R.layout.item_privacy_list_folder;
		public static int item_gridview_recycle = R.layout.item_gridview_recycle;
		/**
		 * public_senior_seekbarhint is a layout id; the edit_SeekBarHint table in Styleable is an
		 * attribute table, a different kind of value.
		 */
		public static int public_senior_seekbarhint = R.layout.public_senior_seekbarhint;
		public static int public_privacy_header = R.layout.public_privacy_header;
		public static int public_privacy_folder_tooler = R.layout.public_privacy_folder_tooler;
		public static int activity_lock = R.layout.activity_lock;
		/**
		 * The 3 in dialog_process3 is part of its name; this class lists no other dialog_process
		 * entry.
		 */
		public static int dialog_process3 = R.layout.dialog_process3;
		public static int dialog_upgrade = R.layout.dialog_upgrade;
		/**
		 * view_anchor, view_crop_anchor and view_crop_anchor_start are layouts; anchorView and
		 * anchor_view in Id are view ids with similar words and are not interchangeable with them
		 * or with each other.
		 */
		public static int view_anchor = R.layout.view_anchor;
		public static int view_crop_anchor = R.layout.view_crop_anchor;
		public static int view_crop_anchor_start = R.layout.view_crop_anchor_start;
		public static int dialog_del = R.layout.dialog_del;
		/**
		 * crop_size_item_layout is a layout, while crop_size_recyclerView, crop_size_thumb_iv,
		 * crop_size_thumb_layout and crop_size_thumb_tv in Id are view ids.
		 */
		public static int crop_size_item_layout = R.layout.crop_size_item_layout;
		/**
		 * Album layouts from activity_album_play to item_album_filter; item_album_my and
		 * activity_my_album put my on opposite sides of album, so each must be written as
		 * declared.
		 */
		public static int activity_album_play = R.layout.activity_album_play;
		public static int activity_select_single = R.layout.activity_select_single;
		public static int activity_my_album = R.layout.activity_my_album;
		public static int item_album_my = R.layout.item_album_my;
		public static int activity_select_music = R.layout.activity_select_music;
		public static int item_album = R.layout.item_album;
		public static int item_album_template = R.layout.item_album_template;
		public static int item_album_music = R.layout.item_album_music;
		public static int item_album_filter = R.layout.item_album_filter;
		/**
		 * activity_main_edit is a distinct id from edit_activity_main above, even though both use
		 * the same two words.
		 */
		public static int activity_main_edit = R.layout.activity_main_edit;
		public static int activity_media_select = R.layout.activity_media_select;
		/**
		 * edit_activity_light, edit_activity_mask and edit_activity_senior sit apart from the
		 * other edit_activity_ entries but are read the same way.
		 */
		public static int edit_activity_light = R.layout.edit_activity_light;
		public static int edit_activity_mask = R.layout.edit_activity_mask;
		public static int edit_activity_senior = R.layout.edit_activity_senior;
		public static int edit_face_slime = R.layout.edit_face_slime;
		public static int edit_item_image = R.layout.edit_item_image;
		public static int item_folder_select = R.layout.item_folder_select;
		public static int item_pager_pic = R.layout.item_pager_pic;
		public static int item_reset = R.layout.item_reset;
		/**
		 * public_edit_detail_color_balance_bottom and public_edit_detail_filtering_bottom complete
		 * the public_edit_ group. Id has detail_color_balance_bottom and detail_filtering_bottom
		 * with matching words, but which layout holds which view id is set in XML.
		 */
		public static int public_edit_detail_color_balance_bottom = R.layout.public_edit_detail_color_balance_bottom;
		public static int public_edit_detail_filtering_bottom = R.layout.public_edit_detail_filtering_bottom;
		public static int public_privacy_tooler = R.layout.public_privacy_tooler;
		/**
		 * spinner_checked_text is the last Layout2 entry; a new layout needs its R.layout resource
		 * to exist before a field here can name it.
		 */
		public static int spinner_checked_text = R.layout.spinner_checked_text;
	}

	/**
	 * 颜色值
	 */
	public static final class Color2 {
		/** 默认资源 **/
		public static int placeholder = R.color.placeholder;

		/** 白色 */
		public static int white = R.color.white;
		/** 透明 */
		public static int transparent = R.color.transparent;

        /**
         * Colour resource ids, not colour values: resolve one with Resources.getColor before
         * handing it to setTextColor, setBackgroundColor or Paint.setColor, which read their int
         * argument as ARGB and would paint the id's bits as a colour. transparent_half is its own
         * entry, separate from transparent above.
         */
        public static int transparent_half = R.color.transparent_half;
        /**
         * white_transparent is distinct from collage_white_transparent_1 and
         * edit_white_transparent_1 elsewhere in this class; their _1 is part of the name.
         */
        public static int white_transparent = R.color.white_transparent;
        /**
         * 编辑页的相关颜色
         */

        public static int edit_txt_normal = R.color.edit_txt_normal;
        /**
         * Many edit_ colours mirror an unprefixed name elsewhere in the class, such as edit_black
         * and black, edit_bg_content and bg_content, edit_color_title and color_title; each pair
         * is two resources, so editing one colour in XML leaves its twin unchanged.
         */
        public static int edit_btn_clicked = R.color.edit_btn_clicked;
        public static int edit_color_divider = R.color.edit_color_divider;
        public static int edit_black = R.color.edit_black;
        /**
         * edit_mosaicblue and edit_mosaicdark join their last word to mosaic with no underscore,
         * unlike most names here.
         */
        public static int edit_mosaicblue = R.color.edit_mosaicblue;
        public static int edit_mosaicdark = R.color.edit_mosaicdark;
        public static int edit_white_transparent_1 = R.color.edit_white_transparent_1;
        public static int edit_black_bg = R.color.edit_black_bg;
        public static int edit_bg_draw = R.color.edit_bg_draw;
        public static int edit_white = R.color.edit_white;
        public static int edit_white_40 = R.color.edit_white_40;
        /**
         * Twelve graffiti colours: white, gray, blue, deep_blue, green, purple, black, red,
         * yellow, yellowish, brown and pink. Id has a view_ and a layout_ field for each of the
         * same twelve words, but nothing in this class pairs them, so any mapping from a view to
         * its colour must be written out by the code that builds it.
         */
        public static int edit_graffiti_white = R.color.edit_graffiti_white;
        public static int edit_graffiti_gray = R.color.edit_graffiti_gray;
        public static int edit_graffiti_blue = R.color.edit_graffiti_blue;
        public static int edit_graffiti_deep_blue = R.color.edit_graffiti_deep_blue;
        public static int edit_graffiti_green = R.color.edit_graffiti_green;
        public static int edit_graffiti_purple = R.color.edit_graffiti_purple;
        public static int edit_graffiti_black = R.color.edit_graffiti_black;
        public static int edit_graffiti_red = R.color.edit_graffiti_red;
        public static int edit_graffiti_yellow = R.color.edit_graffiti_yellow;
        public static int edit_graffiti_yellowish = R.color.edit_graffiti_yellowish;
        public static int edit_graffiti_brown = R.color.edit_graffiti_brown;
        public static int edit_graffiti_pink = R.color.edit_graffiti_pink;
        /**
         * paopao and edit_paopao are two separate colour ids; each is used as its name stands.
         */
        public static int paopao = R.color.paopao;
        public static int edit_color_title = R.color.edit_color_title;
        public static int edit_bg_dialog = R.color.edit_bg_dialog;
        public static int edit_bg_content = R.color.edit_bg_content;
        public static int edit_paopao = R.color.edit_paopao;
        /**
         * edit_color_pwd_gesture_error has no unprefixed twin in this class, unlike
         * edit_color_pwd_gesture_right.
         */
        public static int edit_color_pwd_gesture_error = R.color.edit_color_pwd_gesture_error;
        /**
         * edit_btn_cancle_text is spelled exactly so, and references must match it.
         */
        public static int edit_btn_cancle_text = R.color.edit_btn_cancle_text;
        public static int edit_bg_setting_item_selected = R.color.edit_bg_setting_item_selected;
        public static int edit_bg_edit = R.color.edit_bg_edit;
        /**
         * edit_color_pwd_gesture_right and edit_color_pwd_gesture_right_tran_20 mirror
         * color_pwd_gesture_right and color_pwd_gesture_right_tran_20 near the end of the class;
         * that makes four separate ids.
         */
        public static int edit_color_pwd_gesture_right = R.color.edit_color_pwd_gesture_right;
        public static int edit_color_pwd_gesture_right_tran_20 = R.color.edit_color_pwd_gesture_right_tran_20;
        public static int edit_transparent = R.color.edit_transparent;
        public static int edit_transparent_half = R.color.edit_transparent_half;

        /**
         * filter_layout_bg_color and visual_layout_bg_color below are distinct colour ids with
         * parallel names.
         */
        public static int filter_layout_bg_color = R.color.filter_layout_bg_color;
        /**
         * seek_btn_unselect and seek_btn_select form a pair only by name; this class keeps no
         * state, so the caller decides which one applies.
         */
        public static int seek_btn_unselect = R.color.seek_btn_unselect;
        public static int seek_btn_select = R.color.seek_btn_select;
        public static int color_divider = R.color.color_divider;
        public static int main_white_bg = R.color.main_white_bg;
        public static int privacy_media_page_bg_color = R.color.privacy_media_page_bg_color;
        /**
         * theme_stroke_lock_num_white and theme_stroke_lock_num_black, with the _clicked_ pair
         * further down, are chosen by theme suffix; the unprefixed stroke_lock_num_clicked is a
         * fifth, separate id.
         */
        public static int theme_stroke_lock_num_white = R.color.theme_stroke_lock_num_white;
        public static int theme_stroke_lock_num_black = R.color.theme_stroke_lock_num_black;

        /**
         * Six share_pic_bg ids with suffixes 00, 1, 3, 5, 02 and 04, declared in that order. A
         * name built from a number must reproduce the exact suffix; for example the number 0 would
         * give share_pic_bg0, which this class does not have.
         */
        public static int share_pic_bg00 = R.color.share_pic_bg00;
        public static int share_pic_bg1 = R.color.share_pic_bg1;
        public static int share_pic_bg3 = R.color.share_pic_bg3;
        public static int share_pic_bg5 = R.color.share_pic_bg5;
        public static int share_pic_bg02 = R.color.share_pic_bg02;
        public static int share_pic_bg04 = R.color.share_pic_bg04;
        /**
         * sort_item_b and sort_item_w pair by suffix; Drawable2.gallery_sort_b and gallery_sort_w
         * use the same suffixes but are images, not colours.
         */
        public static int sort_item_b = R.color.sort_item_b;
        public static int sort_item_w = R.color.sort_item_w;

        /** 白色上的文字 */
        public static int txt_subhead_white = R.color.txt_subhead_white;
        /**
         * visual_color_green and visual_layout_bg_color are colours; the visual_ strings in
         * StringRes and the visual_bar_drawable image are other resource kinds.
         */
        public static int visual_color_green = R.color.visual_color_green;
        public static int visual_layout_bg_color = R.color.visual_layout_bg_color;

        /**
         * collage_white, collage_black and collage_color_title mirror white, black and
         * color_title; each pair is two resources with independent values.
         */
        public static int collage_white = R.color.collage_white;
        public static int collage_black = R.color.collage_black;
        public static int collage_color_title = R.color.collage_color_title;

        public static int collage_white_transparent_1 = R.color.collage_white_transparent_1;
        public static int collage_main_white_bg = R.color.collage_main_white_bg;
        public static int collage_hoz_text_color_nor = R.color.collage_hoz_text_color_nor;
        /**
         * collage_download_bg_done, _nor and _press exist here as colours and in Drawable2 as
         * images with identical names; the enclosing class named in the reference decides whether
         * the caller gets a colour id or a drawable id.
         */
        public static int collage_download_bg_done = R.color.collage_download_bg_done;
        public static int collage_download_bg_nor = R.color.collage_download_bg_nor;
        public static int collage_download_bg_press = R.color.collage_download_bg_press;
        public static int collage_select_popup_window_bg = R.color.collage_select_popup_window_bg;
        public static int collage_tab_select_color = R.color.collage_tab_select_color;
        public static int collage_transparent = R.color.collage_transparent;
        /**
         * music_hoz_text_color_nor follows the pattern of collage_hoz_text_color_nor under a
         * music_ prefix; the two are independent resources.
         */
        public static int music_hoz_text_color_nor = R.color.music_hoz_text_color_nor;

        /**
         * bg_dialog and edit_bg_dialog are separate; so are bg_content and edit_bg_content further
         * down.
         */
        public static int bg_dialog = R.color.bg_dialog;
        public static int main_page_bg = R.color.main_page_bg;
        public static int bg_privacy_edit_label = R.color.bg_privacy_edit_label;
        public static int selected_pic_rv_bg = R.color.selected_pic_rv_bg;
        public static int privacy_guide_bg_color = R.color.privacy_guide_bg_color;
        public static int privacy_add_color = R.color.privacy_add_color;
        /**
         * ad_transparent is one of four transparent-named colours, with transparent,
         * edit_transparent and collage_transparent; each is its own resource.
         */
        public static int ad_transparent = R.color.ad_transparent;

        /**
         * error and loading are colour ids; Drawable2.loading has the same simple name but is a
         * drawable, so the enclosing class in the reference decides which one is meant.
         */
        public static int error = R.color.error;
        public static int loading = R.color.loading;
        public static int album_webview_bg = R.color.album_webview_bg;
        public static int app_title_font_color = R.color.app_title_font_color;
        public static int search_theme_white = R.color.search_theme_white;
        /**
         * md_black comes with md_black_press and md_black_0 to md_black_3; the white set is
         * md_white_0 to md_white_3 plus md_white_1_1. There is no md_white or md_white_press, so
         * code mirroring the black set for white must leave those two out.
         */
        public static int md_black = R.color.md_black;
        public static int md_black_press = R.color.md_black_press;
        public static int md_black_0 = R.color.md_black_0;
        public static int md_black_1 = R.color.md_black_1;
        public static int md_black_2 = R.color.md_black_2;
        public static int md_black_3 = R.color.md_black_3;
        public static int md_white_0 = R.color.md_white_0;
        public static int md_white_1 = R.color.md_white_1;
        public static int md_white_1_1 = R.color.md_white_1_1;
        public static int md_white_2 = R.color.md_white_2;
        public static int md_white_3 = R.color.md_white_3;

        /**
         * Unprefixed general colours, several of which have edit_ or collage_ twins above that
         * hold separate values.
         */
        public static int album_list_bg = R.color.album_list_bg;
        public static int app_background = R.color.app_background;
        public static int app_dialog_confirm_btn_press = R.color.app_dialog_confirm_btn_press;
        public static int bg_content = R.color.bg_content;
        public static int bg_crop = R.color.bg_crop;
        public static int bg_setting_item_selected = R.color.bg_setting_item_selected;
        public static int black = R.color.black;
        public static int black_tran_75 = R.color.black_tran_75;
        public static int black_translucent = R.color.black_translucent;
        public static int color_line = R.color.color_line;
        /**
         * color_pwd_gesture_right and its _tran_20 variant are separate ids; the suffix is part of
         * the name.
         */
        public static int color_pwd_gesture_right = R.color.color_pwd_gesture_right;
        public static int color_pwd_gesture_right_tran_20 = R.color.color_pwd_gesture_right_tran_20;
        public static int color_title = R.color.color_title;
        public static int dialog_line_bg = R.color.dialog_line_bg;
        public static int select_item = R.color.select_item;
        /**
         * stroke_lock_num_clicked has no theme suffix and stands apart from the
         * theme_stroke_lock_num_clicked_ pair below.
         */
        public static int stroke_lock_num_clicked = R.color.stroke_lock_num_clicked;
        public static int tab_normal = R.color.tab_normal;
        public static int tab_selected = R.color.tab_selected;
        public static int transparent_half_a = R.color.transparent_half_a;
        public static int txt_normal = R.color.txt_normal;

        /**
         * theme_ colours come in _white and _black pairs; theme_root_background, theme_line,
         * theme_stroke_lock_num_clicked and theme_image_loading each have both, so selecting by
         * theme means picking the matching member of each pair.
         */
        public static int theme_root_background_white = R.color.theme_root_background_white;
        public static int theme_root_background_black = R.color.theme_root_background_black;
        public static int theme_line_white = R.color.theme_line_white;
        public static int theme_line_black = R.color.theme_line_black;
        public static int theme_stroke_lock_num_clicked_white = R.color.theme_stroke_lock_num_clicked_white;
        public static int theme_stroke_lock_num_clicked_black = R.color.theme_stroke_lock_num_clicked_black;
        public static int theme_image_loading_white = R.color.theme_image_loading_white;
        public static int theme_image_loading_black = R.color.theme_image_loading_black;

        /**
         * theme_item, theme_txt_subhead and theme_txt_common have both suffixes;
         * theme_txt_main_item_white and theme_txt_main_count_white have no _black twins here, and
         * theme_txt_wallpaper_change_black sits a line apart from its _white twin.
         */
        public static int theme_item_white = R.color.theme_item_white;
        public static int theme_item_black = R.color.theme_item_black;
        public static int theme_txt_subhead_white = R.color.theme_txt_subhead_white;
        public static int theme_txt_subhead_black = R.color.theme_txt_subhead_black;
        public static int theme_txt_common_white = R.color.theme_txt_common_white;
        public static int theme_txt_common_black = R.color.theme_txt_common_black;
        public static int theme_txt_wallpaper_change_white = R.color.theme_txt_wallpaper_change_white;
        public static int theme_txt_main_item_white = R.color.theme_txt_main_item_white;
        public static int theme_txt_main_count_white = R.color.theme_txt_main_count_white;

        public static int theme_txt_wallpaper_change_black = R.color.theme_txt_wallpaper_change_black;

        /**
         * theme_bar_white plus eight hue variants (red, orange, yellow, green, green2, blue,
         * purple, pink), nine ids. The same nine-name pattern repeats for theme_bar_black,
         * theme_transparent_bar_white and theme_transparent_bar_black, thirty-six in all, and
         * Drawable2 has theme_image_white and theme_image_black with the same eight hue suffixes.
         */
        public static int theme_bar_white = R.color.theme_bar_white;
        public static int theme_bar_white_red = R.color.theme_bar_white_red;
        public static int theme_bar_white_orange = R.color.theme_bar_white_orange;
        public static int theme_bar_white_yellow = R.color.theme_bar_white_yellow;
        public static int theme_bar_white_green = R.color.theme_bar_white_green;
        /**
         * green2 is a hue suffix of its own, not an index; every bar group has both green and
         * green2.
         */
        public static int theme_bar_white_green2 = R.color.theme_bar_white_green2;
        public static int theme_bar_white_blue = R.color.theme_bar_white_blue;
        public static int theme_bar_white_purple = R.color.theme_bar_white_purple;
        public static int theme_bar_white_pink = R.color.theme_bar_white_pink;

        /**
         * theme_bar_black with the same eight hue suffixes as theme_bar_white; choosing a bar
         * colour takes two inputs, the theme suffix and the hue.
         */
        public static int theme_bar_black = R.color.theme_bar_black;
        public static int theme_bar_black_red = R.color.theme_bar_black_red;
        public static int theme_bar_black_orange = R.color.theme_bar_black_orange;
        public static int theme_bar_black_yellow = R.color.theme_bar_black_yellow;
        public static int theme_bar_black_green = R.color.theme_bar_black_green;
        public static int theme_bar_black_green2 = R.color.theme_bar_black_green2;
        public static int theme_bar_black_blue = R.color.theme_bar_black_blue;
        public static int theme_bar_black_purple = R.color.theme_bar_black_purple;
        public static int theme_bar_black_pink = R.color.theme_bar_black_pink;

        /**
         * theme_transparent_bar_white group, again the plain entry plus eight hues.
         */
        public static int theme_transparent_bar_white = R.color.theme_transparent_bar_white;
        public static int theme_transparent_bar_white_red = R.color.theme_transparent_bar_white_red;
        public static int theme_transparent_bar_white_orange = R.color.theme_transparent_bar_white_orange;
        public static int theme_transparent_bar_white_yellow = R.color.theme_transparent_bar_white_yellow;
        public static int theme_transparent_bar_white_green = R.color.theme_transparent_bar_white_green;
        public static int theme_transparent_bar_white_green2 = R.color.theme_transparent_bar_white_green2;
        public static int theme_transparent_bar_white_blue = R.color.theme_transparent_bar_white_blue;
        public static int theme_transparent_bar_white_purple = R.color.theme_transparent_bar_white_purple;
        public static int theme_transparent_bar_white_pink = R.color.theme_transparent_bar_white_pink;


        /**
         * theme_transparent_bar_black group, the fourth set of nine; its members line up
         * one-to-one with the three groups above by hue suffix.
         */
        public static int theme_transparent_bar_black = R.color.theme_transparent_bar_black;
        public static int theme_transparent_bar_black_red = R.color.theme_transparent_bar_black_red;
        public static int theme_transparent_bar_black_orange = R.color.theme_transparent_bar_black_orange;
        public static int theme_transparent_bar_black_yellow = R.color.theme_transparent_bar_black_yellow;
        public static int theme_transparent_bar_black_green = R.color.theme_transparent_bar_black_green;
        public static int theme_transparent_bar_black_green2 = R.color.theme_transparent_bar_black_green2;
        public static int theme_transparent_bar_black_blue = R.color.theme_transparent_bar_black_blue;
        public static int theme_transparent_bar_black_purple = R.color.theme_transparent_bar_black_purple;
        public static int theme_transparent_bar_black_pink = R.color.theme_transparent_bar_black_pink;

	}
	
	/**
	 * 字符资源
	 */
	public static final class StringRes {
		//系统常用字符串
		public static int app_name = R.string.app_name;
		/**
		 * String resource ids. Resources.getString(id) returns the text for the current locale,
		 * and getString(id, args) fills format placeholders; the id does not say how many
		 * arguments a string takes, so check its XML before formatting. theme_white and
		 * theme_black pair by suffix like the theme_ colours.
		 */
		public static int theme_white = R.string.theme_white;
		public static int theme_black = R.string.theme_black;
        /**
         * txt_loading, edit_txt_loading and collage_txt_loading are three separate strings.
         */
        public static int txt_loading = R.string.txt_loading;
        /**
         * Numbered filter_ strings run filter_1 to filter_46 and then filter_49 to filter_139, 137
         * fields. Code that builds a name from a number must skip 47 and 48, since no field here
         * carries those numbers.
         */
        public static int filter_1 = R.string.filter_1;
        public static int filter_2 = R.string.filter_2;
        public static int filter_3 = R.string.filter_3;
        public static int filter_4 = R.string.filter_4;
        public static int filter_5 = R.string.filter_5;
        public static int filter_6 = R.string.filter_6;
        public static int filter_7 = R.string.filter_7;
        public static int filter_8 = R.string.filter_8;
        public static int filter_9 = R.string.filter_9;
        public static int filter_10 = R.string.filter_10;
        public static int filter_11 = R.string.filter_11;
        public static int filter_12 = R.string.filter_12;
        public static int filter_13 = R.string.filter_13;
        public static int filter_14 = R.string.filter_14;
        public static int filter_15 = R.string.filter_15;
        public static int filter_16 = R.string.filter_16;
        public static int filter_17 = R.string.filter_17;
        public static int filter_18 = R.string.filter_18;
        public static int filter_19 = R.string.filter_19;
        public static int filter_20 = R.string.filter_20;
        public static int filter_21 = R.string.filter_21;
        public static int filter_22 = R.string.filter_22;
        public static int filter_23 = R.string.filter_23;
        public static int filter_24 = R.string.filter_24;
        public static int filter_25 = R.string.filter_25;
        public static int filter_26 = R.string.filter_26;
        public static int filter_27 = R.string.filter_27;
        public static int filter_28 = R.string.filter_28;
        public static int filter_29 = R.string.filter_29;
        public static int filter_30 = R.string.filter_30;
        public static int filter_31 = R.string.filter_31;
        public static int filter_32 = R.string.filter_32;
        public static int filter_33 = R.string.filter_33;
        public static int filter_34 = R.string.filter_34;
        public static int filter_35 = R.string.filter_35;
        public static int filter_36 = R.string.filter_36;
        public static int filter_37 = R.string.filter_37;
        public static int filter_38 = R.string.filter_38;
        public static int filter_39 = R.string.filter_39;
        public static int filter_40 = R.string.filter_40;
        public static int filter_41 = R.string.filter_41;
        public static int filter_42 = R.string.filter_42;
        public static int filter_43 = R.string.filter_43;
        public static int filter_44 = R.string.filter_44;
        public static int filter_45 = R.string.filter_45;
        /**
         * filter_46 is the last field before the jump; the next one is filter_49.
         */
        public static int filter_46 = R.string.filter_46;
        /**
         * Worked example: an array built from this run in declaration order, starting with
         * filter_1 at index 0, holds filter_46 at index 45 and filter_49 at index 46, so from here
         * on index plus one no longer equals the number in the name.
         */
        public static int filter_49 = R.string.filter_49;
        public static int filter_50 = R.string.filter_50;
        public static int filter_51 = R.string.filter_51;
        public static int filter_52 = R.string.filter_52;
        public static int filter_53 = R.string.filter_53;
        public static int filter_54 = R.string.filter_54;
        public static int filter_55 = R.string.filter_55;
        public static int filter_56 = R.string.filter_56;
        public static int filter_57= R.string.filter_57;
        public static int filter_58 = R.string.filter_58;
        public static int filter_59 = R.string.filter_59;
        public static int filter_60 = R.string.filter_60;
        public static int filter_61 = R.string.filter_61;
        public static int filter_62 = R.string.filter_62;
        public static int filter_63 = R.string.filter_63;
        public static int filter_64 = R.string.filter_64;
        public static int filter_65 = R.string.filter_65;
        public static int filter_66 = R.string.filter_66;
        public static int filter_67 = R.string.filter_67;
        public static int filter_68 = R.string.filter_68;
        public static int filter_69 = R.string.filter_69;
        public static int filter_70 = R.string.filter_70;
        public static int filter_71 = R.string.filter_71;
        public static int filter_72 = R.string.filter_72;
        public static int filter_73 = R.string.filter_73;
        public static int filter_74 = R.string.filter_74;
        public static int filter_75 = R.string.filter_75;
        public static int filter_76 = R.string.filter_76;
        public static int filter_77 = R.string.filter_77;
        public static int filter_78 = R.string.filter_78;
        public static int filter_79 = R.string.filter_79;
        public static int filter_80 = R.string.filter_80;
        public static int filter_81 = R.string.filter_81;
        public static int filter_82 = R.string.filter_82;
        public static int filter_83 = R.string.filter_83;
        public static int filter_84 = R.string.filter_84;
        public static int filter_85 = R.string.filter_85;
        public static int filter_86 = R.string.filter_86;
        public static int filter_87 = R.string.filter_87;
        public static int filter_88 = R.string.filter_88;
        public static int filter_89 = R.string.filter_89;
        public static int filter_90 = R.string.filter_90;
        public static int filter_91 = R.string.filter_91;
        public static int filter_92 = R.string.filter_92;
        public static int filter_93 = R.string.filter_93;
        public static int filter_94 = R.string.filter_94;
        public static int filter_95 = R.string.filter_95;
        public static int filter_96 = R.string.filter_96;
        public static int filter_97 = R.string.filter_97;
        public static int filter_98 = R.string.filter_98;
        public static int filter_99 = R.string.filter_99;
        /**
         * Three-digit numbers begin here. As text, filter_100 sorts before filter_11, so any
         * ordering that matters must use the parsed number, not the name.
         */
        public static int filter_100 = R.string.filter_100;
        public static int filter_101 = R.string.filter_101;
        public static int filter_102 = R.string.filter_102;
        public static int filter_103 = R.string.filter_103;
        public static int filter_104 = R.string.filter_104;
        public static int filter_105 = R.string.filter_105;
        public static int filter_106 = R.string.filter_106;
        public static int filter_107 = R.string.filter_107;
        public static int filter_108 = R.string.filter_108;
        public static int filter_109 = R.string.filter_109;
        public static int filter_110 = R.string.filter_110;
        public static int filter_111 = R.string.filter_111;
        public static int filter_112 = R.string.filter_112;
        public static int filter_113 = R.string.filter_113;
        public static int filter_114 = R.string.filter_114;
        public static int filter_115 = R.string.filter_115;
        public static int filter_116 = R.string.filter_116;
        public static int filter_117 = R.string.filter_117;
        public static int filter_118 = R.string.filter_118;
        public static int filter_119 = R.string.filter_119;
        public static int filter_120 = R.string.filter_120;
        public static int filter_121 = R.string.filter_121;
        public static int filter_122 = R.string.filter_122;
        public static int filter_123 = R.string.filter_123;
        public static int filter_124 = R.string.filter_124;
        public static int filter_125 = R.string.filter_125;
        public static int filter_126 = R.string.filter_126;
        public static int filter_127 = R.string.filter_127;
        public static int filter_128 = R.string.filter_128;
        public static int filter_129 = R.string.filter_129;
        public static int filter_130 = R.string.filter_130;
        public static int filter_131 = R.string.filter_131;
        public static int filter_132 = R.string.filter_132;
        public static int filter_133 = R.string.filter_133;
        public static int filter_134 = R.string.filter_134;
        public static int filter_135 = R.string.filter_135;
        public static int filter_136 = R.string.filter_136;
        public static int filter_137 = R.string.filter_137;
        public static int filter_138 = R.string.filter_138;
        /**
         * filter_139 is the highest number in the run.
         */
        public static int filter_139 = R.string.filter_139;

		/**
		 * btn_cancel, btn_cancel_1, edit_btn_cancel and collage_cancel are four separate strings;
		 * Drawable2.btn_cancel and Id.btn_cancel share the first name but are an image and a view
		 * id.
		 */
		public static int btn_cancel = R.string.btn_cancel;
		public static int btn_sure = R.string.btn_sure;
		/**
		 * dialog_btn_del_1 and dialog_btn_del, a few lines down, are two distinct strings.
		 */
		public static int dialog_btn_del_1 = R.string.dialog_btn_del_1;
		public static int btn_cancel_1 = R.string.btn_cancel_1;
        public static int tip_select_one = R.string.tip_select_one;
        /**
         * tip_noextsdw and tip_noextsdw_5, with edit_tip_noextsdw and edit_tip_noextsdw_5 later,
         * are four strings; _5 is part of the name.
         */
        public static int tip_noextsdw = R.string.tip_noextsdw;
        public static int tip_noextsdw_5 = R.string.tip_noextsdw_5;
        public static int txt_operation_failure = R.string.txt_operation_failure;
        /**
         * text_chosed_num is spelled exactly so; references must match it.
         */
        public static int text_chosed_num = R.string.text_chosed_num;
        /**
         * key_internal_uri_extsdcard_photos and key_internal_uri_extsdcard_input are ordinary
         * string ids like the rest; getString returns whatever text the XML holds for them.
         */
        public static int key_internal_uri_extsdcard_photos = R.string.key_internal_uri_extsdcard_photos;
        public static int key_internal_uri_extsdcard_input = R.string.key_internal_uri_extsdcard_input;
		//隐私空间相关
		public static int btn_del = R.string.btn_del;
        /**
         * btn_reduction here, and tv_reduction, layout_reduction and iv_reduction in Id, share a
         * word but are different resource kinds.
         */
        public static int btn_reduction = R.string.btn_reduction;
		public static int dialog_btn_del = R.string.dialog_btn_del;
		public static int txt_useness = R.string.txt_useness;
		/**
		 * set_pwd_ strings end in _text or _remark; only set_pwd_fake_pwd and set_pwd_invade have
		 * both endings.
		 */
		public static int set_pwd_change_pwd_text = R.string.set_pwd_change_pwd_text;
		public static int set_pwd_question_text = R.string.set_pwd_question_text;
		public static int set_pwd_fake_pwd_text = R.string.set_pwd_fake_pwd_text;
		public static int set_pwd_fake_pwd_remark = R.string.set_pwd_fake_pwd_remark;
		public static int set_pwd_invade_text = R.string.set_pwd_invade_text;
		public static int set_pwd_invade_remark = R.string.set_pwd_invade_remark;
		public static int title_private_setting = R.string.title_private_setting;
		/**
		 * set_question_ strings are separate from the numbered set_pwd_question strings below,
		 * though the words overlap.
		 */
		public static int set_question_question_text = R.string.set_question_question_text;
		public static int set_question_answer_text = R.string.set_question_answer_text;
		public static int set_question_cue_text = R.string.set_question_cue_text;
		public static int set_question_title_text = R.string.set_question_title_text;
		public static int set_question_no_answer_text = R.string.set_question_no_answer_text;
		/**
		 * Five question strings, set_pwd_question0_text to set_pwd_question4_text, numbered from
		 * 0; an array of them in declaration order puts each at the index in its name, so index 2
		 * holds set_pwd_question2_text.
		 */
		public static int set_pwd_question0_text = R.string.set_pwd_question0_text;
		public static int set_pwd_question1_text = R.string.set_pwd_question1_text;
		public static int set_pwd_question2_text = R.string.set_pwd_question2_text;
		public static int set_pwd_question3_text = R.string.set_pwd_question3_text;
		public static int set_pwd_question4_text = R.string.set_pwd_question4_text;
		/**
		 * validate_question_ strings are distinct from the set_question_ ones above.
		 */
		public static int validate_question_title_text = R.string.validate_question_title_text;
		public static int validate_question_answer_error_text = R.string.validate_question_answer_error_text;
		/**
		 * txt_pwd_reset and txt_pwd_reset_lable, further on, are two strings; lable is spelled so.
		 */
		public static int txt_pwd_reset = R.string.txt_pwd_reset;
		/**
		 * title_invate_empty and invade_empty spell the same stem two ways; each must be written
		 * as declared.
		 */
		public static int title_invate_empty = R.string.title_invate_empty;
		public static int invade_empty = R.string.invade_empty;
		public static int invade_text = R.string.invade_text;
		/**
		 * Five title_retrieve_ strings plus txt_retrieve_cue; Id has btn_retrieve, tv_retrieve and
		 * the layout_retrieve ids with related words.
		 */
		public static int title_retrieve_ok = R.string.title_retrieve_ok;
		public static int title_retrieve_feedback = R.string.title_retrieve_feedback;
		public static int title_retrieve_process = R.string.title_retrieve_process;
		public static int title_retrieve_finish = R.string.title_retrieve_finish;
		public static int title_retrieve_photo = R.string.title_retrieve_photo;
		public static int txt_retrieve_cue = R.string.txt_retrieve_cue;
		public static int txt_pwd_reset_lable = R.string.txt_pwd_reset_lable;
		public static int txt_reset_sure = R.string.txt_reset_sure;
		/**
		 * txt_reset_sure, txt_reset_sure_error_num, txt_reset_sure_error and txt_reset_num are
		 * four separate strings.
		 */
		public static int txt_reset_sure_error_num = R.string.txt_reset_sure_error_num;	
		public static int txt_reset_sure_error = R.string.txt_reset_sure_error;	
		public static int txt_reset_num = R.string.txt_reset_num;	
		/**
		 * tip_delpoto is spelled exactly so.
		 */
		public static int tip_delpoto = R.string.tip_delpoto;	
		public static int txt_diff_time_day = R.string.txt_diff_time_day;	
		/**
		 * tip_video_nowrite and tip_gif_nowrite are parallel but separate strings.
		 */
		public static int tip_video_nowrite = R.string.tip_video_nowrite;	
		public static int tip_gif_nowrite = R.string.tip_gif_nowrite;	
		public static int tip_no_exist = R.string.tip_no_exist;	
		public static int txt_upgrade_compatible = R.string.txt_upgrade_compatible;	
		/**
		 * txt_none_del, btn_recycle, btn_bottom_del and txt_recycle are distinct strings despite
		 * shared words.
		 */
		public static int txt_none_del = R.string.txt_none_del;	
		public static int btn_recycle = R.string.btn_recycle;	
		public static int btn_bottom_del = R.string.btn_bottom_del;	
		public static int txt_recycle = R.string.txt_recycle;	
		public static int txt_upgrade = R.string.txt_upgrade;
		public static int photo_index_str = R.string.photo_index_str;
		public static int select_collage_picture_tip = R.string.select_collage_picture_tip;
		public static int txt_pwd_num_edit = R.string.txt_pwd_num_edit;	
		/**
		 * password_ strings: same_password, same_fake_password, confirm, and the password_content_
		 * group, each its own id.
		 */
		public static int password_same_password_text = R.string.password_same_password_text;
		public static int password_same_fake_password_text = R.string.password_same_fake_password_text;
		public static int password_confirm_text = R.string.password_confirm_text;
		public static int password_content_set_text = R.string.password_content_set_text;
		public static int password_content_reset_text = R.string.password_content_reset_text;
		public static int password_content_error_text = R.string.password_content_error_text;
		public static int password_content_please_sure_text = R.string.password_content_please_sure_text;
		public static int password_content_input_text = R.string.password_content_input_text;
		/**
		 * title_edit and edit_title, further down, differ only by word order and are separate
		 * strings.
		 */
		public static int title_edit = R.string.title_edit;	
		public static int password_out_time_text = R.string.password_out_time_text;	
		public static int question_two_answer = R.string.question_two_answer;	
		public static int title_hide_empty = R.string.title_hide_empty;	
		public static int btn_canclehide = R.string.btn_canclehide;
		public static int find_back_now = R.string.find_back_now;
		/**
		 * password_num_1 to password_num_9, then password_num_0, ten strings. Id has btn_num0 to
		 * btn_num9 with no underscore before the digit, so names built from a digit differ between
		 * the two classes: digit 7 gives password_num_7 here and btn_num7 in Id.
		 */
		public static int password_num_1 = R.string.password_num_1;	
		public static int password_num_2 = R.string.password_num_2;	
		public static int password_num_3 = R.string.password_num_3;	
		public static int password_num_4 = R.string.password_num_4;	
		public static int password_num_5 = R.string.password_num_5;	
		public static int password_num_6 = R.string.password_num_6;	
		public static int password_num_7 = R.string.password_num_7;	
		public static int password_num_8 = R.string.password_num_8;	
		public static int password_num_9 = R.string.password_num_9;	
		public static int password_num_0 = R.string.password_num_0;	
		public static int txt_edit_pic = R.string.txt_edit_pic;
		public static int txt_hide = R.string.txt_hide;
		/**
		 * pip_share_txt, pip_title and pip_share_title are strings; edit_model_pic_in_pic and
		 * Layout2.collage_activity_pip are separate resources.
		 */
		public static int pip_share_txt = R.string.pip_share_txt;
		public static int pip_title = R.string.pip_title;
		public static int pip_share_title = R.string.pip_share_title;
		public static int password_validate_error_text = R.string.password_validate_error_text;
		/**
		 * Screenshots_name starts with a capital S, and Java names are case-sensitive, so it must
		 * be written that way.
		 */
		public static int camera_name = R.string.camera_name;	
		public static int txt_new = R.string.txt_new;	
		public static int txt_all_pictures = R.string.txt_all_pictures;	
		public static int Screenshots_name = R.string.Screenshots_name;	
		public static int btn_privacy = R.string.btn_privacy;	
		/**
		 * Ten edit_model_ strings from sticker to shape; edit_model_auto, edit_model_hsl and
		 * edit_model_pic_in_pic come later, thirteen in all, not counting the eight
		 * edit_model_hsl_auto_ presets.
		 */
		public static int edit_model_sticker = R.string.edit_model_sticker;
		public static int edit_model_frame = R.string.edit_model_frame;
		public static int edit_model_mosaic = R.string.edit_model_mosaic;
		/**
		 * edit_model_doddle is spelled exactly so.
		 */
		public static int edit_model_doddle = R.string.edit_model_doddle;
		public static int edit_model_crop = R.string.edit_model_crop;
		public static int edit_model_rotate = R.string.edit_model_rotate;
		public static int edit_model_filter = R.string.edit_model_filter;
		public static int edit_model_whitening = R.string.edit_model_whitening;
		public static int edit_model_film = R.string.edit_model_film;
		public static int edit_model_shape = R.string.edit_model_shape;
		/**
		 * Six slide_ labels declared as no, low, middle, high, high_more, high_very; an array
		 * built in that order maps index 0 to slide_no and index 5 to slide_high_very, but nothing
		 * here fixes that order for callers.
		 */
		public static int slide_no = R.string.slide_no;
		public static int slide_low = R.string.slide_low;
		public static int slide_middle = R.string.slide_middle;
		public static int slide_high = R.string.slide_high;
		public static int slide_high_more = R.string.slide_high_more;
		public static int slide_high_very = R.string.slide_high_very;
		/**
		 * Eleven album_ strings from album_down_error to album_up; app_my follows them.
		 */
		public static int album_down_error = R.string.album_down_error;
		public static int album_edit_txt = R.string.album_edit_txt;
		public static int album_module_name = R.string.album_module_name;
		public static int album_preview_txt = R.string.album_preview_txt;
		public static int album_select_add = R.string.album_select_add;
		public static int album_select_next = R.string.album_select_next;
		public static int album_select_pic = R.string.album_select_pic;
		public static int album_select_pic_count = R.string.album_select_pic_count;
		public static int album_share_show = R.string.album_share_show;
		public static int album_un_network_tip = R.string.album_un_network_tip;
		public static int album_up = R.string.album_up;
		public static int app_my = R.string.app_my;
		/**
		 * btn_collage, btn_copy_new_folder and btn_copy_new_folder_of; the last is a separate
		 * string, not a variant of the one before it.
		 */
		public static int btn_collage = R.string.btn_collage;
		public static int btn_copy_new_folder = R.string.btn_copy_new_folder;
		public static int btn_copy_new_folder_of = R.string.btn_copy_new_folder_of;
		/**
		 * collage_ strings from collage_app_name to collage_txt_loading, followed by two
		 * collagewiz_ strings.
		 */
		public static int collage_app_name = R.string.collage_app_name;
		public static int collage_btn = R.string.collage_btn;
		public static int collage_cancel = R.string.collage_cancel;
		public static int collage_complete = R.string.collage_complete;
		public static int collage_creative = R.string.collage_creative;
		public static int collage_delete_asset_res_hint = R.string.collage_delete_asset_res_hint;
		public static int collage_delete_failed = R.string.collage_delete_failed;
		public static int collage_delete_title = R.string.collage_delete_title;
		/**
		 * collage_donot_find_sd_card and edit_donot_find_sd_card are separate strings with
		 * parallel names.
		 */
		public static int collage_donot_find_sd_card = R.string.collage_donot_find_sd_card;
		public static int collage_down_loading = R.string.collage_down_loading;
		public static int collage_edit = R.string.collage_edit;
		public static int collage_failed_load_template = R.string.collage_failed_load_template;
		public static int collage_long_pic = R.string.collage_long_pic;
		public static int collage_network_error = R.string.collage_network_error;
		public static int collage_network_frame_downloaded = R.string.collage_network_frame_downloaded;
		public static int collage_network_frame_resource_destroyed = R.string.collage_network_frame_resource_destroyed;
		public static int collage_network_template_download_failed = R.string.collage_network_template_download_failed;
		public static int collage_network_template_empty_hint = R.string.collage_network_template_empty_hint;
		/**
		 * collage_no_write_access_to_save and edit_no_write_access_to_save_collage put the words
		 * in different orders; both are separate ids.
		 */
		public static int collage_no_write_access_to_save = R.string.collage_no_write_access_to_save;
		/**
		 * collage_picture_saved and collage_picture_saved_failed parallel edit_picture_saved and
		 * edit_picture_saved_failed; collage_saved and collagewiz_collage_saved are yet more
		 * separate strings.
		 */
		public static int collage_picture_saved = R.string.collage_picture_saved;
		public static int collage_picture_saved_failed = R.string.collage_picture_saved_failed;
		public static int collage_post_rotate = R.string.collage_post_rotate;
		public static int collage_reselect_pic = R.string.collage_reselect_pic;
		public static int collage_save_tip = R.string.collage_save_tip;
		public static int collage_saved = R.string.collage_saved;
		public static int collage_share_it = R.string.collage_share_it;
		public static int collage_simple = R.string.collage_simple;
		public static int collage_sure = R.string.collage_sure;
		public static int collage_template_more = R.string.collage_template_more;
		public static int collage_tip_no_share = R.string.collage_tip_no_share;
		public static int collage_tip_share = R.string.collage_tip_share;
		public static int collage_tip_share_failed = R.string.collage_tip_share_failed;
		public static int collage_txt_loading = R.string.collage_txt_loading;
		/**
		 * collagewiz_collage_complete is separate from collage_complete above.
		 */
		public static int collagewiz_collage_complete = R.string.collagewiz_collage_complete;
		public static int collagewiz_collage_saved = R.string.collagewiz_collage_saved;
		/**
		 * dialog_title_del and its _album, _finish, _img_video and _video variants are five
		 * distinct strings.
		 */
		public static int dialog_image_move_folder_num = R.string.dialog_image_move_folder_num;
		public static int dialog_new_folder_file_exist = R.string.dialog_new_folder_file_exist;
		public static int dialog_privacy_rename_hint = R.string.dialog_privacy_rename_hint;
		public static int dialog_title_del = R.string.dialog_title_del;
		public static int dialog_title_del_album = R.string.dialog_title_del_album;
		public static int dialog_title_del_finish = R.string.dialog_title_del_finish;
		public static int dialog_title_del_img_video = R.string.dialog_title_del_img_video;
		public static int dialog_title_del_video = R.string.dialog_title_del_video;
		public static int dialog_title_folder_exist = R.string.dialog_title_folder_exist;
		public static int dialog_title_folder_name_no = R.string.dialog_title_folder_name_no;
		public static int dialog_txt_privacy_to = R.string.dialog_txt_privacy_to;
		/**
		 * edit_big and edit_small pair only by name.
		 */
		public static int edit_big = R.string.edit_big;
		/**
		 * edit_boost_blur with four kinds, average, bilateral, gauss and median.
		 */
		public static int edit_boost_blur = R.string.edit_boost_blur;
		public static int edit_boost_blur_average = R.string.edit_boost_blur_average;
		public static int edit_boost_blur_bilateral = R.string.edit_boost_blur_bilateral;
		public static int edit_boost_blur_gauss = R.string.edit_boost_blur_gauss;
		public static int edit_boost_blur_median = R.string.edit_boost_blur_median;
		/**
		 * edit_btn_ strings; edit_btn_save and edit_btn_save_cue are two ids.
		 */
		public static int edit_btn_cancel = R.string.edit_btn_cancel;
		public static int edit_btn_contrast = R.string.edit_btn_contrast;
		public static int edit_btn_reset = R.string.edit_btn_reset;
		public static int edit_btn_save = R.string.edit_btn_save;
		public static int edit_btn_save_cue = R.string.edit_btn_save_cue;
		/**
		 * edit_cate_ strings are grouped by the word after cate_: base, boost, effect and filter.
		 * edit_category_ has five entries, base, boost, effect, filter and other, and there is no
		 * edit_cate_other_, while the edit_other_ strings further down use that word.
		 */
		public static int edit_cate_base_dermabrasion = R.string.edit_cate_base_dermabrasion;
		public static int edit_cate_base_filter = R.string.edit_cate_base_filter;
		public static int edit_cate_boost_sharpen = R.string.edit_cate_boost_sharpen;
		public static int edit_cate_boost_sharpen_common = R.string.edit_cate_boost_sharpen_common;
		public static int edit_cate_boost_sharpen_high_sharpen = R.string.edit_cate_boost_sharpen_high_sharpen;
		/**
		 * edit_cate_effect_crystalize has _1 to _3 and no bare entry, while
		 * edit_cate_effect_fisheye has a bare entry plus _1 to _3.
		 */
		public static int edit_cate_effect_crystalize_1 = R.string.edit_cate_effect_crystalize_1;
		public static int edit_cate_effect_crystalize_2 = R.string.edit_cate_effect_crystalize_2;
		public static int edit_cate_effect_crystalize_3 = R.string.edit_cate_effect_crystalize_3;
		public static int edit_cate_effect_fisheye = R.string.edit_cate_effect_fisheye;
		public static int edit_cate_effect_fisheye_1 = R.string.edit_cate_effect_fisheye_1;
		public static int edit_cate_effect_fisheye_2 = R.string.edit_cate_effect_fisheye_2;
		public static int edit_cate_effect_fisheye_3 = R.string.edit_cate_effect_fisheye_3;
		public static int edit_cate_effect_pellet = R.string.edit_cate_effect_pellet;
		public static int edit_cate_effect_ribbon = R.string.edit_cate_effect_ribbon;
		public static int edit_cate_effect_spray = R.string.edit_cate_effect_spray;
		/**
		 * Ten edit_cate_filter_ strings. Drawable2 has bg_filter_ images for nine of the same
		 * words, all but reminiscence, and btn_filter_reminiscence for that one, so a name built
		 * as bg_filter_ plus the word fails for reminiscence.
		 */
		public static int edit_cate_filter_art = R.string.edit_cate_filter_art;
		public static int edit_cate_filter_beautiful = R.string.edit_cate_filter_beautiful;
		public static int edit_cate_filter_decolor = R.string.edit_cate_filter_decolor;
		public static int edit_cate_filter_film = R.string.edit_cate_filter_film;
		public static int edit_cate_filter_light = R.string.edit_cate_filter_light;
		public static int edit_cate_filter_lomo = R.string.edit_cate_filter_lomo;
		public static int edit_cate_filter_people = R.string.edit_cate_filter_people;
		public static int edit_cate_filter_reminiscence = R.string.edit_cate_filter_reminiscence;
		public static int edit_cate_filter_scenery = R.string.edit_cate_filter_scenery;
		public static int edit_cate_filter_strong = R.string.edit_cate_filter_strong;
		public static int edit_category_base = R.string.edit_category_base;
		public static int edit_category_boost = R.string.edit_category_boost;
		public static int edit_category_effect = R.string.edit_category_effect;
		public static int edit_category_filter = R.string.edit_category_filter;
		public static int edit_category_other = R.string.edit_category_other;
		/**
		 * edit_color_txt_ strings; the color_balance entry comes with high_light, middle and
		 * shadow variants.
		 */
		public static int edit_color_txt_auto_level = R.string.edit_color_txt_auto_level;
		public static int edit_color_txt_color_balance = R.string.edit_color_txt_color_balance;
		public static int edit_color_txt_color_balance_high_light = R.string.edit_color_txt_color_balance_high_light;
		public static int edit_color_txt_color_balance_middle = R.string.edit_color_txt_color_balance_middle;
		public static int edit_color_txt_color_balance_shadow = R.string.edit_color_txt_color_balance_shadow;
		public static int edit_color_txt_color_contrast = R.string.edit_color_txt_color_contrast;
		/**
		 * discoloration variants big, classics, common, high and small, plus the separate
		 * edit_color_txt_discoloration further down.
		 */
		public static int edit_color_txt_color_discoloration = R.string.edit_color_txt_color_discoloration;
		public static int edit_color_txt_color_discoloration_big = R.string.edit_color_txt_color_discoloration_big;
		public static int edit_color_txt_color_discoloration_classics = R.string.edit_color_txt_color_discoloration_classics;
		public static int edit_color_txt_color_discoloration_common = R.string.edit_color_txt_color_discoloration_common;
		public static int edit_color_txt_color_discoloration_high = R.string.edit_color_txt_color_discoloration_high;
		public static int edit_color_txt_color_discoloration_small = R.string.edit_color_txt_color_discoloration_small;
		public static int edit_color_txt_color_level = R.string.edit_color_txt_color_level;
		public static int edit_color_txt_color_posterize = R.string.edit_color_txt_color_posterize;
		public static int edit_color_txt_color_threshold = R.string.edit_color_txt_color_threshold;
		public static int edit_color_txt_color_vibrance = R.string.edit_color_txt_color_vibrance;
		public static int edit_color_txt_discoloration = R.string.edit_color_txt_discoloration;
		/**
		 * filtering with HDR, denoise, details, intensity and radius; Id has
		 * tv_switch_filtering_HDR, _denoise and _details, and bar_filtering_intensity and _radius,
		 * with the same words.
		 */
		public static int edit_color_txt_filtering = R.string.edit_color_txt_filtering;
		public static int edit_color_txt_filtering_HDR = R.string.edit_color_txt_filtering_HDR;
		public static int edit_color_txt_filtering_denoise = R.string.edit_color_txt_filtering_denoise;
		public static int edit_color_txt_filtering_details = R.string.edit_color_txt_filtering_details;
		public static int edit_color_txt_filtering_intensity = R.string.edit_color_txt_filtering_intensity;
		public static int edit_color_txt_filtering_radius = R.string.edit_color_txt_filtering_radius;
		public static int edit_color_txt_histequalize = R.string.edit_color_txt_histequalize;
		public static int edit_color_txt_inverse = R.string.edit_color_txt_inverse;
		public static int edit_color_txt_kaleidoscope = R.string.edit_color_txt_kaleidoscope;
		public static int edit_color_txt_soft_glow = R.string.edit_color_txt_soft_glow;
		public static int edit_crop_saved = R.string.edit_crop_saved;
		public static int edit_donot_find_sd_card = R.string.edit_donot_find_sd_card;
		public static int edit_hsl_txt_Bri = R.string.edit_hsl_txt_Bri;
		public static int edit_hsl_txt_HueI = R.string.edit_hsl_txt_HueI;
		public static int edit_hsl_txt_SatI = R.string.edit_hsl_txt_SatI;
		public static int edit_model_auto = R.string.edit_model_auto;
		public static int edit_model_hsl = R.string.edit_model_hsl;
		/**
		 * Eight edit_model_hsl_auto_ presets, used as their names stand.
		 */
		public static int edit_model_hsl_auto_hongsetisheng = R.string.edit_model_hsl_auto_hongsetisheng;
		public static int edit_model_hsl_auto_huangsetisheng = R.string.edit_model_hsl_auto_huangsetisheng;
		public static int edit_model_hsl_auto_jinbanzhaoxiang = R.string.edit_model_hsl_auto_jinbanzhaoxiang;
		public static int edit_model_hsl_auto_jinyibu = R.string.edit_model_hsl_auto_jinyibu;
		public static int edit_model_hsl_auto_jiuyangshi = R.string.edit_model_hsl_auto_jiuyangshi;
		public static int edit_model_hsl_auto_qiangbaohe = R.string.edit_model_hsl_auto_qiangbaohe;
		public static int edit_model_hsl_auto_shenghe = R.string.edit_model_hsl_auto_shenghe;
		public static int edit_model_hsl_auto_zengjiabaohedu = R.string.edit_model_hsl_auto_zengjiabaohedu;
		public static int edit_model_pic_in_pic = R.string.edit_model_pic_in_pic;
		public static int edit_no_write_access_to_save_collage = R.string.edit_no_write_access_to_save_collage;
		public static int edit_other_blood = R.string.edit_other_blood;
		public static int edit_other_blood_I = R.string.edit_other_blood_I;
		public static int edit_other_blood_II = R.string.edit_other_blood_II;
		public static int edit_other_blood_III = R.string.edit_other_blood_III;
		public static int edit_other_blood_IV = R.string.edit_other_blood_IV;
		public static int edit_other_blood_V = R.string.edit_other_blood_V;
		public static int edit_other_blood_VI = R.string.edit_other_blood_VI;
		/**
		 * edit_other_exposure and edit_other_ruddy have no numbered variants.
		 */
		public static int edit_other_exposure = R.string.edit_other_exposure;
		public static int edit_other_ruddy = R.string.edit_other_ruddy;
		public static int edit_other_skin = R.string.edit_other_skin;
		public static int edit_other_skin_I = R.string.edit_other_skin_I;
		public static int edit_other_skin_II = R.string.edit_other_skin_II;
		public static int edit_other_skin_III = R.string.edit_other_skin_III;
		public static int edit_other_skin_IV = R.string.edit_other_skin_IV;
		public static int edit_other_skin_V = R.string.edit_other_skin_V;
		public static int edit_other_skin_VI = R.string.edit_other_skin_VI;
		public static int edit_pencil_common = R.string.edit_pencil_common;
		public static int edit_picture_saved = R.string.edit_picture_saved;
		public static int edit_picture_saved_failed = R.string.edit_picture_saved_failed;
		/**
		 * edit_save_tip and the edit_share_ strings parallel collage_save_tip and collage_share_it
		 * but are separate.
		 */
		public static int edit_save_tip = R.string.edit_save_tip;
		public static int edit_share_it = R.string.edit_share_it;
		public static int edit_share_pic = R.string.edit_share_pic;
		public static int edit_small = R.string.edit_small;
		public static int edit_tip_no_share = R.string.edit_tip_no_share;
		public static int edit_tip_noextsdw = R.string.edit_tip_noextsdw;
		public static int edit_tip_noextsdw_5 = R.string.edit_tip_noextsdw_5;
		public static int edit_tip_share = R.string.edit_tip_share;
		/**
		 * edit_title, edit_title_draw and edit_title_shape are three strings.
		 */
		public static int edit_title = R.string.edit_title;
		public static int edit_title_draw = R.string.edit_title_draw;
		public static int edit_title_shape = R.string.edit_title_shape;
		/**
		 * edit_txt_ strings; edit_txt_illegal_char and the later txt_illegal_char are two separate
		 * strings.
		 */
		public static int edit_txt_anchor_hint = R.string.edit_txt_anchor_hint;
		public static int edit_txt_angle = R.string.edit_txt_angle;
		public static int edit_txt_bar_auto = R.string.edit_txt_bar_auto;
		public static int edit_txt_bar_filter = R.string.edit_txt_bar_filter;
		public static int edit_txt_beautiful = R.string.edit_txt_beautiful;
		public static int edit_txt_bottom_beautiful = R.string.edit_txt_bottom_beautiful;
		public static int edit_txt_caricature = R.string.edit_txt_caricature;
		/**
		 * edit_txt_caricature, _1 and _2 are three separate strings.
		 */
		public static int edit_txt_caricature_1 = R.string.edit_txt_caricature_1;
		public static int edit_txt_caricature_2 = R.string.edit_txt_caricature_2;
		public static int edit_txt_colour = R.string.edit_txt_colour;
		public static int edit_txt_contrast = R.string.edit_txt_contrast;
		public static int edit_txt_correct = R.string.edit_txt_correct;
		public static int edit_txt_crop = R.string.edit_txt_crop;
		/**
		 * edit_txt_crop and edit_txt_crop_free are separate.
		 */
		public static int edit_txt_crop_free = R.string.edit_txt_crop_free;
		public static int edit_txt_fire = R.string.edit_txt_fire;
		public static int edit_txt_freckle = R.string.edit_txt_freckle;
		public static int edit_txt_illegal_char = R.string.edit_txt_illegal_char;
		public static int edit_txt_image_captions_hint = R.string.edit_txt_image_captions_hint;
		/**
		 * edit_txt_irregular, _empty and _hint.
		 */
		public static int edit_txt_irregular = R.string.edit_txt_irregular;
		public static int edit_txt_irregular_empty = R.string.edit_txt_irregular_empty;
		public static int edit_txt_irregular_hint = R.string.edit_txt_irregular_hint;
		public static int edit_txt_lable_edit = R.string.edit_txt_lable_edit;
		public static int edit_txt_light = R.string.edit_txt_light;
		public static int edit_txt_light_title = R.string.edit_txt_light_title;
		public static int edit_txt_loading = R.string.edit_txt_loading;
		public static int edit_txt_mosaic = R.string.edit_txt_mosaic;
		/**
		 * edit_txt_movie_drag, _edit and _title.
		 */
		public static int edit_txt_movie_drag = R.string.edit_txt_movie_drag;
		public static int edit_txt_movie_edit = R.string.edit_txt_movie_edit;
		public static int edit_txt_movie_title = R.string.edit_txt_movie_title;
		public static int edit_txt_operation_failure = R.string.edit_txt_operation_failure;
		public static int edit_txt_process = R.string.edit_txt_process;
		public static int edit_txt_sanguinity = R.string.edit_txt_sanguinity;
		public static int edit_txt_saturation = R.string.edit_txt_saturation;
		public static int edit_txt_save_fail = R.string.edit_txt_save_fail;
		public static int edit_txt_saving = R.string.edit_txt_saving;
		/**
		 * edit_txt_senior_ strings; the subgroups that follow share a stem with a bare entry and
		 * suffixed variants.
		 */
		public static int edit_txt_senior = R.string.edit_txt_senior;
		public static int edit_txt_senior_abstract = R.string.edit_txt_senior_abstract;
		public static int edit_txt_senior_blossom = R.string.edit_txt_senior_blossom;
		public static int edit_txt_senior_cement = R.string.edit_txt_senior_cement;
		public static int edit_txt_senior_chrome_paper = R.string.edit_txt_senior_chrome_paper;
		public static int edit_txt_senior_color_lead = R.string.edit_txt_senior_color_lead;
		public static int edit_txt_senior_color_pan = R.string.edit_txt_senior_color_pan;
		public static int edit_txt_senior_cool = R.string.edit_txt_senior_cool;
		public static int edit_txt_senior_cotton = R.string.edit_txt_senior_cotton;
		public static int edit_txt_senior_defoliate = R.string.edit_txt_senior_defoliate;
		public static int edit_txt_senior_dim = R.string.edit_txt_senior_dim;
		public static int edit_txt_senior_fiction = R.string.edit_txt_senior_fiction;
		public static int edit_txt_senior_flax = R.string.edit_txt_senior_flax;
		public static int edit_txt_senior_grease_paint = R.string.edit_txt_senior_grease_paint;
		public static int edit_txt_senior_gta5 = R.string.edit_txt_senior_gta5;
		public static int edit_txt_senior_hardboard = R.string.edit_txt_senior_hardboard;
		public static int edit_txt_senior_iron_plate = R.string.edit_txt_senior_iron_plate;
		/**
		 * kelvin_ variants with suffixes 80, 81, 82, 85, LBA and LBB, used as they stand.
		 */
		public static int edit_txt_senior_kelvin_80 = R.string.edit_txt_senior_kelvin_80;
		public static int edit_txt_senior_kelvin_81 = R.string.edit_txt_senior_kelvin_81;
		public static int edit_txt_senior_kelvin_82 = R.string.edit_txt_senior_kelvin_82;
		public static int edit_txt_senior_kelvin_85 = R.string.edit_txt_senior_kelvin_85;
		public static int edit_txt_senior_kelvin_LBA = R.string.edit_txt_senior_kelvin_LBA;
		public static int edit_txt_senior_kelvin_LBB = R.string.edit_txt_senior_kelvin_LBB;
		public static int edit_txt_senior_kraft = R.string.edit_txt_senior_kraft;
		/**
		 * lenflares with center, left and right variants plus a bare entry.
		 */
		public static int edit_txt_senior_lenflares = R.string.edit_txt_senior_lenflares;
		public static int edit_txt_senior_lenflares_center = R.string.edit_txt_senior_lenflares_center;
		public static int edit_txt_senior_lenflares_left = R.string.edit_txt_senior_lenflares_left;
		public static int edit_txt_senior_lenflares_right = R.string.edit_txt_senior_lenflares_right;
		public static int edit_txt_senior_life = R.string.edit_txt_senior_life;
		public static int edit_txt_senior_lime = R.string.edit_txt_senior_lime;
		public static int edit_txt_senior_line = R.string.edit_txt_senior_line;
		/**
		 * lookthroughglass with middle, small and wide variants plus a bare entry.
		 */
		public static int edit_txt_senior_lookthroughglass = R.string.edit_txt_senior_lookthroughglass;
		public static int edit_txt_senior_lookthroughglass_middle = R.string.edit_txt_senior_lookthroughglass_middle;
		public static int edit_txt_senior_lookthroughglass_small = R.string.edit_txt_senior_lookthroughglass_small;
		public static int edit_txt_senior_lookthroughglass_wide = R.string.edit_txt_senior_lookthroughglass_wide;
		public static int edit_txt_senior_marble = R.string.edit_txt_senior_marble;
		public static int edit_txt_senior_moonlight = R.string.edit_txt_senior_moonlight;
		public static int edit_txt_senior_nebula = R.string.edit_txt_senior_nebula;
		public static int edit_txt_senior_newspaper = R.string.edit_txt_senior_newspaper;
		public static int edit_txt_senior_oil_paint = R.string.edit_txt_senior_oil_paint;
		public static int edit_txt_senior_pencil = R.string.edit_txt_senior_pencil;
		public static int edit_txt_senior_petard = R.string.edit_txt_senior_petard;
		public static int edit_txt_senior_plank = R.string.edit_txt_senior_plank;
		public static int edit_txt_senior_raindrop = R.string.edit_txt_senior_raindrop;
		public static int edit_txt_senior_rind = R.string.edit_txt_senior_rind;
		public static int edit_txt_senior_rock = R.string.edit_txt_senior_rock;
		public static int edit_txt_senior_sand = R.string.edit_txt_senior_sand;
		public static int edit_txt_senior_sawdust = R.string.edit_txt_senior_sawdust;
		public static int edit_txt_senior_scratch = R.string.edit_txt_senior_scratch;
		public static int edit_txt_senior_silk = R.string.edit_txt_senior_silk;
		public static int edit_txt_senior_skin = R.string.edit_txt_senior_skin;
		public static int edit_txt_senior_smog = R.string.edit_txt_senior_smog;
		/**
		 * smog_adapter_I to smog_adapter_VI, alongside edit_txt_senior_smog and
		 * edit_txt_senior_smog_common.
		 */
		public static int edit_txt_senior_smog_adapter_I = R.string.edit_txt_senior_smog_adapter_I;
		public static int edit_txt_senior_smog_adapter_II = R.string.edit_txt_senior_smog_adapter_II;
		public static int edit_txt_senior_smog_adapter_III = R.string.edit_txt_senior_smog_adapter_III;
		public static int edit_txt_senior_smog_adapter_IV = R.string.edit_txt_senior_smog_adapter_IV;
		public static int edit_txt_senior_smog_adapter_V = R.string.edit_txt_senior_smog_adapter_V;
		public static int edit_txt_senior_smog_adapter_VI = R.string.edit_txt_senior_smog_adapter_VI;
		public static int edit_txt_senior_smog_common = R.string.edit_txt_senior_smog_common;
		public static int edit_txt_senior_smoke = R.string.edit_txt_senior_smoke;
		public static int edit_txt_senior_snow = R.string.edit_txt_senior_snow;
		public static int edit_txt_senior_snowflake = R.string.edit_txt_senior_snowflake;
		public static int edit_txt_senior_stage = R.string.edit_txt_senior_stage;
		public static int edit_txt_senior_star = R.string.edit_txt_senior_star;
		public static int edit_txt_senior_starry = R.string.edit_txt_senior_starry;
		public static int edit_txt_senior_sunglow = R.string.edit_txt_senior_sunglow;
		public static int edit_txt_senior_wall = R.string.edit_txt_senior_wall;
		public static int edit_txt_senior_water_paper = R.string.edit_txt_senior_water_paper;
		/**
		 * weave with five variants, mao_small, middle, minute_wide, small and wide, plus a bare
		 * entry.
		 */
		public static int edit_txt_senior_weave = R.string.edit_txt_senior_weave;
		public static int edit_txt_senior_weave_mao_small = R.string.edit_txt_senior_weave_mao_small;
		public static int edit_txt_senior_weave_middle = R.string.edit_txt_senior_weave_middle;
		public static int edit_txt_senior_weave_minute_wide = R.string.edit_txt_senior_weave_minute_wide;
		public static int edit_txt_senior_weave_small = R.string.edit_txt_senior_weave_small;
		public static int edit_txt_senior_weave_wide = R.string.edit_txt_senior_weave_wide;
		public static int edit_txt_senior_window = R.string.edit_txt_senior_window;
		public static int edit_txt_senior_xuan_paper = R.string.edit_txt_senior_xuan_paper;
		/**
		 * edit_txt_sort_filter and edit_txt_sort_rotate.
		 */
		public static int edit_txt_sort_filter = R.string.edit_txt_sort_filter;
		public static int edit_txt_sort_rotate = R.string.edit_txt_sort_rotate;
		public static int edit_txt_square = R.string.edit_txt_square;
		public static int edit_txt_subtitle_edit_no = R.string.edit_txt_subtitle_edit_no;
		/**
		 * white_balance with dynamic, gray, part, reflex and voluntarily variants plus a bare
		 * entry.
		 */
		public static int edit_txt_white_balance = R.string.edit_txt_white_balance;
		public static int edit_txt_white_balance_dynamic = R.string.edit_txt_white_balance_dynamic;
		public static int edit_txt_white_balance_gray = R.string.edit_txt_white_balance_gray;
		public static int edit_txt_white_balance_part = R.string.edit_txt_white_balance_part;
		public static int edit_txt_white_balance_reflex = R.string.edit_txt_white_balance_reflex;
		public static int edit_txt_white_balance_voluntarily = R.string.edit_txt_white_balance_voluntarily;
		public static int edit_txt_whitening = R.string.edit_txt_whitening;
		/**
		 * Seventeen filter_type_ strings; Drawable2 has seventeen filter_ images, but the word
		 * sets differ: default and nashville have no image with the same word, normal and rise
		 * have no string, and shared words are written differently (1977 and in1977, earlybird and
		 * early_bird, lordKelvin and lord_kelvin, lomo and lomofi, xproll and xproii). Any pairing
		 * of a string with an image must be listed explicitly.
		 */
		public static int filter_type_1977 = R.string.filter_type_1977;
		public static int filter_type_amaro = R.string.filter_type_amaro;
		public static int filter_type_brannan = R.string.filter_type_brannan;
		public static int filter_type_default = R.string.filter_type_default;
		public static int filter_type_earlybird = R.string.filter_type_earlybird;
		public static int filter_type_hefe = R.string.filter_type_hefe;
		public static int filter_type_hudson = R.string.filter_type_hudson;
		public static int filter_type_inkwell = R.string.filter_type_inkwell;
		public static int filter_type_lomo = R.string.filter_type_lomo;
		public static int filter_type_lordKelvin = R.string.filter_type_lordKelvin;
		public static int filter_type_nashville = R.string.filter_type_nashville;
		public static int filter_type_sierra = R.string.filter_type_sierra;
		public static int filter_type_sutro = R.string.filter_type_sutro;
		public static int filter_type_toaster = R.string.filter_type_toaster;
		public static int filter_type_valencia = R.string.filter_type_valencia;
		public static int filter_type_walden = R.string.filter_type_walden;
		public static int filter_type_xproll = R.string.filter_type_xproll;
		/**
		 * fire_title is separate from edit_txt_fire and edit_txt_senior_fire-like entries
		 * elsewhere; only this one has the _title ending.
		 */
		public static int fire_title = R.string.fire_title;
		public static int hide_pic_add_text = R.string.hide_pic_add_text;
		public static int hide_pic_list_choose_button_text = R.string.hide_pic_list_choose_button_text;
		public static int hint_video_can_not_collage = R.string.hint_video_can_not_collage;
		public static int music_network_error = R.string.music_network_error;
		public static int my_album_title = R.string.my_album_title;
		public static int new_folder_edit_hint = R.string.new_folder_edit_hint;
		public static int select_album_picture_tip = R.string.select_album_picture_tip;
		public static int share_failed = R.string.share_failed;
		public static int tip_select_only_one = R.string.tip_select_only_one;
		public static int tip_share = R.string.tip_share;
		public static int toast_public_album_empty = R.string.toast_public_album_empty;
		/**
		 * txt_create_new_privacy_folder and the txt_privacy_ strings after it are distinct ids.
		 */
		public static int txt_create_new_privacy_folder = R.string.txt_create_new_privacy_folder;
		public static int txt_hide_del_cue = R.string.txt_hide_del_cue;
		public static int txt_illegal_char = R.string.txt_illegal_char;
		public static int txt_password_forget = R.string.txt_password_forget;
		public static int txt_privacy_copy = R.string.txt_privacy_copy;
		public static int txt_privacy_move = R.string.txt_privacy_move;
		public static int txt_privacy_rename = R.string.txt_privacy_rename;
		public static int txt_privacy_set = R.string.txt_privacy_set;
		public static int txt_share = R.string.txt_share;
		/**
		 * visual_ strings for the visual editor screens.
		 */
		public static int visual_angle = R.string.visual_angle;
		public static int visual_balance_keep = R.string.visual_balance_keep;
		public static int visual_config_alpha = R.string.visual_config_alpha;
		public static int visual_config_blur = R.string.visual_config_blur;
		public static int visual_config_size = R.string.visual_config_size;
		public static int visual_config_stop = R.string.visual_config_stop;
		public static int visual_mask_clean = R.string.visual_mask_clean;
		public static int visual_mask_config = R.string.visual_mask_config;
		public static int visual_mask_eraser = R.string.visual_mask_eraser;
		public static int visual_mask_fill = R.string.visual_mask_fill;
		public static int visual_mask_paint = R.string.visual_mask_paint;
		/**
		 * visual_rbg_b, visual_rbg_g and visual_rbg_r spell rbg and are declared in b, g, r order;
		 * Id has bar_color_balance_B, _G and _R with capital letters.
		 */
		public static int visual_rbg_b = R.string.visual_rbg_b;
		public static int visual_rbg_g = R.string.visual_rbg_g;
		public static int visual_rbg_r = R.string.visual_rbg_r;
		public static int visual_seek_exposure = R.string.visual_seek_exposure;
		public static int visual_seek_gamma = R.string.visual_seek_gamma;
		public static int visual_seek_none_tips = R.string.visual_seek_none_tips;
		public static int visual_side = R.string.visual_side;
		public static int visual_tab_effect = R.string.visual_tab_effect;
		public static int visual_tab_mask = R.string.visual_tab_mask;
		public static int visual_tab_seek = R.string.visual_tab_seek;
		public static int visual_value = R.string.visual_value;
		/**
		 * visual_x and visual_y are the last StringRes entries.
		 */
		public static int visual_x = R.string.visual_x;
		public static int visual_y = R.string.visual_y;
	}
	
	/**
	 * 尺寸资源
	 */
	public static final class Dimen {
	    /**
	     * Dimension ids from R.dimen. Resources.getDimensionPixelSize(id) returns whole pixels for
	     * the current density and getDimension the unrounded float; the id itself is not a size
	     * and must not be used as one.
	     */
	    public static int edit_txt_size_normal = R.dimen.edit_txt_size_normal;
	    public static int edit_circle_diameter = R.dimen.edit_circle_diameter;
	    public static int edit_title_size = R.dimen.edit_title_size;
	    public static int edit_bottom_item_size = R.dimen.edit_bottom_item_size;
	    public static int edit_bottom_bar_size = R.dimen.edit_bottom_bar_size;
		/**
		 * txt_size_normal and edit_txt_size_normal are separate dimensions with independent
		 * values.
		 */
		public static int txt_size_normal = R.dimen.txt_size_normal;
		public static int header_height_size = R.dimen.header_height_size;
		/**
		 * activity_horizontal_margin and activity_vertical_margin are two values; setting one in
		 * XML does not change the other.
		 */
		public static int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
		public static int activity_vertical_margin = R.dimen.activity_vertical_margin;
        /**
         * Eight album_ dimensions, from album_app_title_font_size to album_toolbar_item_width.
         */
        public static int album_app_title_font_size = R.dimen.album_app_title_font_size;
        public static int album_app_title_height = R.dimen.album_app_title_height;
        public static int album_list_size = R.dimen.album_list_size;
        /**
         * album_list_width, album_list_height and album_list_size are three independent values.
         */
        public static int album_list_width = R.dimen.album_list_width;
        public static int album_list_height = R.dimen.album_list_height;
        public static int album_toolbar = R.dimen.album_toolbar;
        /**
         * album_toolbar_item_height and album_toolbar_item_width pair by name; album_toolbar is a
         * third value.
         */
        public static int album_toolbar_item_height = R.dimen.album_toolbar_item_height;
        public static int album_toolbar_item_width = R.dimen.album_toolbar_item_width;
	}
	
	/**
	 * 属性
	 */
	public static final class Attr2 {
		
        /**
         * Raw attribute ids from R.attr, thirteen fields covering every entry of the five
         * Styleable tables. These are for APIs that take the attr id itself, such as
         * Theme.resolveAttribute; a TypedArray is read with the Styleable index fields instead.
         * Example: Attr2.aspectRatioX is R.attr.aspectRatioX, while
         * Styleable.CropImageView_aspectRatioX is 2.
         */
        public static int guidelines = R.attr.guidelines;
        public static int fixAspectRatio = R.attr.fixAspectRatio;
        public static int aspectRatioX = R.attr.aspectRatioX;
        public static int aspectRatioY = R.attr.aspectRatioY;
        public static int imageResource = R.attr.imageResource;
        
        /**
         * popupWidth, yOffset and popupStyle are the ids in slots 0, 1 and 2 of
         * Styleable.edit_SeekBarHint.
         */
        public static int popupWidth = R.attr.popupWidth;
        public static int yOffset = R.attr.yOffset;
        public static int popupStyle = R.attr.popupStyle;
        /**
         * aspect fills LockPatternView, gifSource and isOpaque fill GifTextureView, and
         * freezesAnimation fills GifView.
         */
        public static int aspect = R.attr.aspect; 
        public static int gifSource = R.attr.gifSource; 
        public static int isOpaque = R.attr.isOpaque; 
        public static int freezesAnimation = R.attr.freezesAnimation; 
	}
	
	/**
	 * Images taken from R.mipmap rather than R.drawable. smallrotationbg and picselect appear
	 * again in Drawable2 but come from R.drawable there; those are different resources with
	 * different ids, so one cannot replace the other.
	 */
	public static final class DrawableCommon {
		/**
		 * num here is a mipmap; Drawable2.num_length is a separate drawable.
		 */
		public static int num = R.mipmap.num;
		public static int smallrotationbg = R.mipmap.smallrotationbg;
		/**
		 * photo, pwprotect, falsepw and setpw here are mipmaps; Drawable2 has black_ and white_
		 * versions of all four, which are drawables.
		 */
		public static int photo = R.mipmap.photo;
		public static int privacy_empty = R.mipmap.privacy_empty;
		public static int sdcard = R.mipmap.sdcard;
		public static int pwprotect = R.mipmap.pwprotect;
		public static int falsepw = R.mipmap.falsepw;
		/**
		 * picselect, from R.mipmap; Drawable2.picselect is R.drawable.picselect.
		 */
		public static int picselect = R.mipmap.picselect;
		public static int gif = R.mipmap.gif;
		public static int play = R.mipmap.play;
		public static int default_image = R.mipmap.default_image;
		/**
		 * complet is spelled exactly so; down is a separate image from Drawable2.white_down.
		 */
		public static int complet = R.mipmap.complet;
		public static int down = R.mipmap.down;
		public static int numenter = R.mipmap.numenter;
		/**
		 * btn_setting here is a mipmap; black_btn_setting and white_btn_setting in Drawable2 are
		 * drawables.
		 */
		public static int btn_setting = R.mipmap.btn_setting;
		/**
		 * btn_forget, btn_forgetclick, btn_forgetcn and btn_forgetcnclick are four images; click
		 * marks the variant of each pair.
		 */
		public static int btn_forget = R.mipmap.btn_forget;
		public static int btn_forgetclick = R.mipmap.btn_forgetclick;
		public static int btn_forgetcnclick = R.mipmap.btn_forgetcnclick;
		public static int btn_forgetcn = R.mipmap.btn_forgetcn;
		/**
		 * btn_num and btn_numclick, then btn_delnum and btn_delnumclick, two plain/click pairs.
		 */
		public static int btn_numclick = R.mipmap.btn_numclick;
		public static int btn_num = R.mipmap.btn_num;
		public static int btn_delnumclick = R.mipmap.btn_delnumclick;
		public static int btn_delnum = R.mipmap.btn_delnum;
		/**
		 * breakbig here is a mipmap; Drawable2.breakpic is a separate drawable.
		 */
		public static int breakbig = R.mipmap.breakbig;
		/**
		 * btn_creatselect is spelled exactly so.
		 */
		public static int btn_creatselect = R.mipmap.btn_creatselect;
		public static int setpw = R.mipmap.setpw;
	}
	
	/**
	 * Drawable ids from R.drawable, usable with setImageResource or setBackgroundResource, which
	 * take the id directly, or Resources.getDrawable, which returns the Drawable object. Many come
	 * in pairs or sets by suffix (select, click, _nor, _u, _p, _d), and this class keeps no state
	 * about which member applies.
	 */
	public static final class Drawable2{
		
		/**
		 * album_ images.
		 */
		public static int album_add_btn = R.drawable.album_add_btn;
		public static int album_bg_k = R.drawable.album_bg_k;
		public static int album_btn_back = R.drawable.album_btn_back;
		public static int album_btn_changemusic = R.drawable.album_btn_changemusic;
		public static int album_btn_changepic = R.drawable.album_btn_changepic;
		/**
		 * album_btn_changepic, changepic2 and changepicclick are three images; musicpause and
		 * musicplay each have a click twin.
		 */
		public static int album_btn_changepic2 = R.drawable.album_btn_changepic2;
		public static int album_btn_changepicclick = R.drawable.album_btn_changepicclick;
		public static int album_btn_delete = R.drawable.album_btn_delete;
		public static int album_btn_musicpause = R.drawable.album_btn_musicpause;
		public static int album_btn_musicpauseclick = R.drawable.album_btn_musicpauseclick;
		public static int album_btn_musicplay = R.drawable.album_btn_musicplay;
		public static int album_btn_musicplayclick = R.drawable.album_btn_musicplayclick;
		public static int album_btn_ok = R.drawable.album_btn_ok;
		public static int album_delerrorpic = R.drawable.album_delerrorpic;
		public static int album_downloaded = R.drawable.album_downloaded;
		public static int album_gr_download = R.drawable.album_gr_download;
		public static int album_icon_delete = R.drawable.album_icon_delete;
		public static int album_music = R.drawable.album_music;
		public static int album_music_btn = R.drawable.album_music_btn;
		public static int album_music_close = R.drawable.album_music_close;
		public static int album_music_dra = R.drawable.album_music_dra;
		public static int album_photo_checked = R.drawable.album_photo_checked;
		public static int album_shadow = R.drawable.album_shadow;
		public static int album_whiteselect = R.drawable.album_whiteselect;
		/**
		 * loading is a drawable; Color2.loading is a colour id with the same name.
		 */
		public static int loading = R.drawable.loading;
		
		public static int ic_gallery_play = R.drawable.ic_gallery_play;
		/**
		 * s_btn_ images for five names, arrow, circle, cube, line and word, each with a select
		 * twin, ten fields.
		 */
		public static int s_btn_arrow = R.drawable.s_btn_arrow;
		public static int s_btn_arrowselect = R.drawable.s_btn_arrowselect;
		public static int s_btn_circle = R.drawable.s_btn_circle;
		public static int s_btn_circleselect = R.drawable.s_btn_circleselect;
		public static int s_btn_cube = R.drawable.s_btn_cube;
		public static int s_btn_cubeselect = R.drawable.s_btn_cubeselect;
		public static int s_btn_line = R.drawable.s_btn_line;
		public static int s_btn_lineselect = R.drawable.s_btn_lineselect;
		public static int s_btn_word = R.drawable.s_btn_word;
		public static int s_btn_wordselect = R.drawable.s_btn_wordselect;
		/**
		 * share_more_b and share_more_h pair by suffix, as do watermark_cn and watermark_en.
		 */
		public static int share_more_b = R.drawable.share_more_b;
		public static int share_more_h = R.drawable.share_more_h;
		public static int watermark_cn = R.drawable.watermark_cn;
		public static int watermark_en = R.drawable.watermark_en;
		/**
		 * amaro_map begins a run of images grouped by filter word: brannan_ (five), earlybird_
		 * (four), hefe_ (four), hudson_ (two), sierra_ (two), sutro_ (three), toaster_ (five),
		 * valencia_ (two), plus single _map images. They are ordinary drawables linked only by
		 * name.
		 */
		public static int amaro_map = R.drawable.amaro_map;
		/**
		 * arrow_color1 to arrow_color12, declared in text order 1, 10, 11, 12, 2 to 9. An array
		 * indexed by number needs the numeric order written out; copying the declaration order
		 * would put arrow_color10 in slot 1.
		 */
		public static int arrow_color1 = R.drawable.arrow_color1;
		public static int arrow_color10 = R.drawable.arrow_color10;
		public static int arrow_color11 = R.drawable.arrow_color11;
		public static int arrow_color12 = R.drawable.arrow_color12;
		public static int arrow_color2 = R.drawable.arrow_color2;
		public static int arrow_color3 = R.drawable.arrow_color3;
		public static int arrow_color4 = R.drawable.arrow_color4;
		public static int arrow_color5 = R.drawable.arrow_color5;
		public static int arrow_color6 = R.drawable.arrow_color6;
		public static int arrow_color7 = R.drawable.arrow_color7;
		public static int arrow_color8 = R.drawable.arrow_color8;
		public static int arrow_color9 = R.drawable.arrow_color9;
		public static int bar = R.drawable.bar;
		public static int beautiful = R.drawable.beautiful;
		/**
		 * bg_filter_ images for nine words; the selected shape at the end of the run is not one of
		 * them.
		 */
		public static int bg_filter_art = R.drawable.bg_filter_art;
		public static int bg_filter_beautiful = R.drawable.bg_filter_beautiful;
		public static int bg_filter_decolor = R.drawable.bg_filter_decolor;
		public static int bg_filter_film = R.drawable.bg_filter_film;
		public static int bg_filter_light = R.drawable.bg_filter_light;
		public static int bg_filter_lomo = R.drawable.bg_filter_lomo;
		public static int bg_filter_people = R.drawable.bg_filter_people;
		public static int bg_filter_scenery = R.drawable.bg_filter_scenery;
		/**
		 * bg_filter_selected_radiu_shape is spelled with radiu.
		 */
		public static int bg_filter_selected_radiu_shape = R.drawable.bg_filter_selected_radiu_shape;
		public static int bg_filter_strong = R.drawable.bg_filter_strong;
		/**
		 * bg_night_drawable and edit_bg_night_drawable are separate images.
		 */
		public static int bg_night_drawable = R.drawable.bg_night_drawable;
		public static int bg_privacy_folder_select = R.drawable.bg_privacy_folder_select;
		public static int bg_setting_item_selector = R.drawable.bg_setting_item_selector;
		/**
		 * bg_shape_black and bg_shape_white pair by theme suffix.
		 */
		public static int bg_shape_black = R.drawable.bg_shape_black;
		public static int bg_shape_white = R.drawable.bg_shape_white;
		public static int bg_white_radiu = R.drawable.bg_white_radiu;
		/**
		 * black_ images, theme twins of the white_ images later. Most names match after the
		 * prefix, but not all: black_btn_creatnew faces white_btn_createnew,
		 * black_btn_tag_videogif faces white_btn_videogif, and some names exist under one prefix
		 * only, such as black_btn_arrange and white_btn_save, so swapping the prefix does not
		 * always give a valid name.
		 */
		public static int black_albumboard = R.drawable.black_albumboard;
		public static int black_bg_pic_info_bottom_shape = R.drawable.black_bg_pic_info_bottom_shape;
		public static int black_bg_pic_info_top_shape = R.drawable.black_bg_pic_info_top_shape;
		public static int black_btn_about = R.drawable.black_btn_about;
		public static int black_btn_arrange = R.drawable.black_btn_arrange;
		public static int black_btn_back = R.drawable.black_btn_back;
		public static int black_btn_bar_lock = R.drawable.black_btn_bar_lock;
		public static int black_btn_bar_tag = R.drawable.black_btn_bar_tag;
		public static int black_btn_camera = R.drawable.black_btn_camera;
		public static int black_btn_compare = R.drawable.black_btn_compare;
		public static int black_btn_creatnew = R.drawable.black_btn_creatnew;
		public static int black_btn_del = R.drawable.black_btn_del;
		public static int black_btn_dialog_close = R.drawable.black_btn_dialog_close;
		public static int black_btn_edit = R.drawable.black_btn_edit;
		public static int black_btn_face_score_rescan = R.drawable.black_btn_face_score_rescan;
		public static int black_btn_face_score_save = R.drawable.black_btn_face_score_save;
		public static int black_btn_feedback = R.drawable.black_btn_feedback;
		public static int black_btn_image_collage = R.drawable.black_btn_image_collage;
		public static int black_btn_image_copy = R.drawable.black_btn_image_copy;
		public static int black_btn_image_details = R.drawable.black_btn_image_details;
		public static int black_btn_image_lock = R.drawable.black_btn_image_lock;
		public static int black_btn_image_move = R.drawable.black_btn_image_move;
		public static int black_btn_image_name = R.drawable.black_btn_image_name;
		public static int black_btn_image_share = R.drawable.black_btn_image_share;
		public static int black_btn_image_tag = R.drawable.black_btn_image_tag;
		public static int black_btn_image_wallpaper = R.drawable.black_btn_image_wallpaper;
		public static int black_btn_like = R.drawable.black_btn_like;
		public static int black_btn_more = R.drawable.black_btn_more;
		public static int black_btn_search = R.drawable.black_btn_search;
		public static int black_btn_select = R.drawable.black_btn_select;
		public static int black_btn_senior = R.drawable.black_btn_senior;
		public static int black_btn_senior_color = R.drawable.black_btn_senior_color;
		public static int black_btn_setting = R.drawable.black_btn_setting;
		public static int black_btn_share = R.drawable.black_btn_share;
		/**
		 * black_btn_tab_ images: delun, hide, hideun and more; black_btn_tabname and
		 * black_btn_tabnameun have no underscore after tab.
		 */
		public static int black_btn_tab_delun = R.drawable.black_btn_tab_delun;
		public static int black_btn_tab_hide = R.drawable.black_btn_tab_hide;
		public static int black_btn_tab_hideun = R.drawable.black_btn_tab_hideun;
		public static int black_btn_tab_more = R.drawable.black_btn_tab_more;
		public static int black_btn_tabname = R.drawable.black_btn_tabname;
		public static int black_btn_tabnameun = R.drawable.black_btn_tabnameun;
		public static int black_btn_tag_date = R.drawable.black_btn_tag_date;
		public static int black_btn_tag_location = R.drawable.black_btn_tag_location;
		public static int black_btn_tag_tag = R.drawable.black_btn_tag_tag;
		public static int black_btn_tag_videogif = R.drawable.black_btn_tag_videogif;
		/**
		 * black_btn_tool_fw_u has a white_ twin, and the unprefixed btn_tool_fw comes with _b and
		 * _u variants.
		 */
		public static int black_btn_tool_fw_u = R.drawable.black_btn_tool_fw_u;
		public static int black_btn_unlock = R.drawable.black_btn_unlock;
		public static int black_delete_empty = R.drawable.black_delete_empty;
		/**
		 * black_edit_left_p and edit_left_p_black, further down, are separate fields with the same
		 * words in different order; the same holds for the right and _u variants.
		 */
		public static int black_edit_left_p = R.drawable.black_edit_left_p;
		public static int black_edit_left_u = R.drawable.black_edit_left_u;
		public static int black_edit_redo = R.drawable.black_edit_redo;
		public static int black_edit_right_p = R.drawable.black_edit_right_p;
		public static int black_edit_right_u = R.drawable.black_edit_right_u;
		public static int black_edit_save = R.drawable.black_edit_save;
		public static int black_edit_save_u = R.drawable.black_edit_save_u;
		public static int black_edit_undo = R.drawable.black_edit_undo;
		public static int black_falsepw = R.drawable.black_falsepw;
		public static int black_feedback_chat_pic = R.drawable.black_feedback_chat_pic;
		public static int black_feedback_errorpic = R.drawable.black_feedback_errorpic;
		public static int black_folder = R.drawable.black_folder;
		public static int black_folderdown = R.drawable.black_folderdown;
		public static int black_folderup = R.drawable.black_folderup;
		/**
		 * Ten black_gm_ images; white_gm_ has the same ten words.
		 */
		public static int black_gm_analysis = R.drawable.black_gm_analysis;
		public static int black_gm_deleted = R.drawable.black_gm_deleted;
		public static int black_gm_organize = R.drawable.black_gm_organize;
		public static int black_gm_photocompress = R.drawable.black_gm_photocompress;
		public static int black_gm_privacy = R.drawable.black_gm_privacy;
		public static int black_gm_puzzle = R.drawable.black_gm_puzzle;
		public static int black_gm_similarphotos = R.drawable.black_gm_similarphotos;
		public static int black_gm_uselessphotos = R.drawable.black_gm_uselessphotos;
		public static int black_gm_wallpaperchange = R.drawable.black_gm_wallpaperchange;
		public static int black_gm_wallpaperenter = R.drawable.black_gm_wallpaperenter;
		public static int black_help = R.drawable.black_help;
		public static int black_hide_empty = R.drawable.black_hide_empty;
		public static int black_item_privacy_folder_add = R.drawable.black_item_privacy_folder_add;
		public static int black_journey_bg = R.drawable.black_journey_bg;
		/**
		 * black_menu_loading plus black_menu_loading_1 to _17, declared in text order (1, 10 to
		 * 17, 2 to 9). A frame list built from these must be ordered by the numeric suffix; the
		 * same holds for white_menu_loading.
		 */
		public static int black_menu_loading = R.drawable.black_menu_loading;
		public static int black_menu_loading_1 = R.drawable.black_menu_loading_1;
		public static int black_menu_loading_10 = R.drawable.black_menu_loading_10;
		public static int black_menu_loading_11 = R.drawable.black_menu_loading_11;
		public static int black_menu_loading_12 = R.drawable.black_menu_loading_12;
		public static int black_menu_loading_13 = R.drawable.black_menu_loading_13;
		public static int black_menu_loading_14 = R.drawable.black_menu_loading_14;
		public static int black_menu_loading_15 = R.drawable.black_menu_loading_15;
		public static int black_menu_loading_16 = R.drawable.black_menu_loading_16;
		public static int black_menu_loading_17 = R.drawable.black_menu_loading_17;
		public static int black_menu_loading_2 = R.drawable.black_menu_loading_2;
		public static int black_menu_loading_3 = R.drawable.black_menu_loading_3;
		public static int black_menu_loading_4 = R.drawable.black_menu_loading_4;
		public static int black_menu_loading_5 = R.drawable.black_menu_loading_5;
		public static int black_menu_loading_6 = R.drawable.black_menu_loading_6;
		public static int black_menu_loading_7 = R.drawable.black_menu_loading_7;
		public static int black_menu_loading_8 = R.drawable.black_menu_loading_8;
		public static int black_menu_loading_9 = R.drawable.black_menu_loading_9;
		public static int black_menu_up = R.drawable.black_menu_up;
		public static int black_opinion = R.drawable.black_opinion;
		public static int black_photo = R.drawable.black_photo;
		public static int black_privacy_image_copy = R.drawable.black_privacy_image_copy;
		public static int black_privacy_image_move = R.drawable.black_privacy_image_move;
		public static int black_pwprotect = R.drawable.black_pwprotect;
		public static int black_radius_background_shape = R.drawable.black_radius_background_shape;
		public static int black_radius_label_background_shape = R.drawable.black_radius_label_background_shape;
		public static int black_recommendapplication = R.drawable.black_recommendapplication;
		public static int black_right = R.drawable.black_right;
		public static int black_selectfolder = R.drawable.black_selectfolder;
		public static int black_setpw = R.drawable.black_setpw;
		public static int black_shareapplication = R.drawable.black_shareapplication;
		public static int black_similar = R.drawable.black_similar;
		public static int black_slim = R.drawable.black_slim;
		public static int black_tab_face_score = R.drawable.black_tab_face_score;
		public static int black_thank = R.drawable.black_thank;
		public static int black_theme = R.drawable.black_theme;
		public static int black_umeng_fb_chat_send = R.drawable.black_umeng_fb_chat_send;
		public static int black_update = R.drawable.black_update;
		public static int black_wallpaper_dialog_bg = R.drawable.black_wallpaper_dialog_bg;
		/**
		 * black_wallpaper_shortcut and black_wallpaperhortcut both exist and are distinct images;
		 * the white_ set has the same two.
		 */
		public static int black_wallpaper_shortcut = R.drawable.black_wallpaper_shortcut;
		public static int black_wallpaper_shuffle = R.drawable.black_wallpaper_shuffle;
		public static int black_wallpaperhortcut = R.drawable.black_wallpaperhortcut;
		public static int black_wifi = R.drawable.black_wifi;
		public static int blackboard = R.drawable.blackboard;
		public static int brannan_blowout = R.drawable.brannan_blowout;
		public static int brannan_contrast = R.drawable.brannan_contrast;
		public static int brannan_luma = R.drawable.brannan_luma;
		public static int brannan_process = R.drawable.brannan_process;
		public static int brannan_screen = R.drawable.brannan_screen;
		public static int breakpic = R.drawable.breakpic;
		/**
		 * btn_169, btn_45, btn_54 and btn_916 each have a _nor image and a select image with no
		 * underscore before select.
		 */
		public static int btn_169_nor = R.drawable.btn_169_nor;
		public static int btn_169select = R.drawable.btn_169select;
		public static int btn_45_nor = R.drawable.btn_45_nor;
		public static int btn_45select = R.drawable.btn_45select;
		public static int btn_54_nor = R.drawable.btn_54_nor;
		public static int btn_54select = R.drawable.btn_54select;
		public static int btn_916_nor = R.drawable.btn_916_nor;
		public static int btn_916select = R.drawable.btn_916select;
		/**
		 * btn_add_hide_white and btn_add_hide_whiteclick; collage_btn_add_hide_selector is a
		 * separate image.
		 */
		public static int btn_add_hide_white = R.drawable.btn_add_hide_white;
		public static int btn_add_hide_whiteclick = R.drawable.btn_add_hide_whiteclick;
		public static int btn_anticlockwise = R.drawable.btn_anticlockwise;
		public static int btn_arrange = R.drawable.btn_arrange;
		/**
		 * btn_back, btn_back_selector and btn_backclick, besides album_btn_back, black_btn_back
		 * and white_btn_back; Id.btn_back is a view id.
		 */
		public static int btn_back = R.drawable.btn_back;
		public static int btn_back_selector = R.drawable.btn_back_selector;
		public static int btn_backclick = R.drawable.btn_backclick;
		/**
		 * btn_black_lock_num_selector and btn_white_lock_num_selector put the theme word in the
		 * middle, unlike the black_ and white_ prefixed images.
		 */
		public static int btn_black_lock_num_selector = R.drawable.btn_black_lock_num_selector;
		public static int btn_brightness = R.drawable.btn_brightness;
		public static int btn_brush = R.drawable.btn_brush;
		public static int btn_brush_round = R.drawable.btn_brush_round;
		public static int btn_brush_selector = R.drawable.btn_brush_selector;
		public static int btn_brushdelect = R.drawable.btn_brushdelect;
		public static int btn_camera = R.drawable.btn_camera;
		/**
		 * btn_cancel here is an image; StringRes.btn_cancel is a string and Id.btn_cancel a view
		 * id.
		 */
		public static int btn_cancel = R.drawable.btn_cancel;
		/**
		 * btn_checkbox_black_selector and btn_checkbox_white_selector pair by theme word.
		 */
		public static int btn_checkbox_black_selector = R.drawable.btn_checkbox_black_selector;
		public static int btn_checkbox_white_selector = R.drawable.btn_checkbox_white_selector;
		public static int btn_clockwise = R.drawable.btn_clockwise;
		public static int btn_color_balance = R.drawable.btn_color_balance;
		public static int btn_contrast = R.drawable.btn_contrast;
		public static int btn_contrast_selector = R.drawable.btn_contrast_selector;
		public static int btn_contrastclick = R.drawable.btn_contrastclick;
		public static int btn_crop = R.drawable.btn_crop;
		public static int btn_ctr_bottom_black = R.drawable.btn_ctr_bottom_black;
		public static int btn_ctr_bottom_white = R.drawable.btn_ctr_bottom_white;
		/**
		 * Nine btn_cut_ images: 11, 169, 23, 32, 34, 43, 45, 54 and 916, in text order. The cut_
		 * images later cover only 11, 23, 32, 34 and 43, each with a select twin.
		 */
		public static int btn_cut_11 = R.drawable.btn_cut_11;
		public static int btn_cut_169 = R.drawable.btn_cut_169;
		public static int btn_cut_23 = R.drawable.btn_cut_23;
		public static int btn_cut_32 = R.drawable.btn_cut_32;
		public static int btn_cut_34 = R.drawable.btn_cut_34;
		public static int btn_cut_43 = R.drawable.btn_cut_43;
		public static int btn_cut_45 = R.drawable.btn_cut_45;
		public static int btn_cut_54 = R.drawable.btn_cut_54;
		public static int btn_cut_916 = R.drawable.btn_cut_916;
		public static int btn_deltext = R.drawable.btn_deltext;
		public static int btn_delun = R.drawable.btn_delun;
		public static int btn_dermabrasion = R.drawable.btn_dermabrasion;
		public static int btn_discoloration = R.drawable.btn_discoloration;
		public static int btn_filter = R.drawable.btn_filter;
		public static int btn_filter_reminiscence = R.drawable.btn_filter_reminiscence;
		public static int btn_filtering = R.drawable.btn_filtering;
		public static int btn_fisheye = R.drawable.btn_fisheye;
		public static int btn_flim = R.drawable.btn_flim;
		public static int btn_frame = R.drawable.btn_frame;
		public static int btn_fxbrush = R.drawable.btn_fxbrush;
		public static int btn_fxbrush_selector = R.drawable.btn_fxbrush_selector;
		public static int btn_fxbrushselect = R.drawable.btn_fxbrushselect;
		/**
		 * btn_green and btn_greenclick are images; Id.btn_green is a view id.
		 */
		public static int btn_green = R.drawable.btn_green;
		public static int btn_greenclick = R.drawable.btn_greenclick;
		public static int btn_hdr = R.drawable.btn_hdr;
		public static int btn_hideun = R.drawable.btn_hideun;
		public static int btn_horizontal = R.drawable.btn_horizontal;
		public static int btn_liked = R.drawable.btn_liked;
		/**
		 * btn_lock_del_num_selector, btn_lock_forget_cn_num_selector and
		 * btn_lock_forget_en_num_selector are three selectors.
		 */
		public static int btn_lock_del_num_selector = R.drawable.btn_lock_del_num_selector;
		public static int btn_lock_forget_cn_num_selector = R.drawable.btn_lock_forget_cn_num_selector;
		public static int btn_lock_forget_en_num_selector = R.drawable.btn_lock_forget_en_num_selector;
		public static int btn_mosaic = R.drawable.btn_mosaic;
		public static int btn_movie_cancel = R.drawable.btn_movie_cancel;
		public static int btn_movie_cancel_selector = R.drawable.btn_movie_cancel_selector;
		public static int btn_movie_cancelclick = R.drawable.btn_movie_cancelclick;
		public static int btn_movie_ok_selector = R.drawable.btn_movie_ok_selector;
		public static int btn_movie_save = R.drawable.btn_movie_save;
		public static int btn_movie_saveclick = R.drawable.btn_movie_saveclick;
		public static int btn_music_play = R.drawable.btn_music_play;
		/**
		 * btn_ok, btn_ok_selector, btn_ok_set_selector and btn_okclick are four images; Id.btn_ok
		 * is a view id.
		 */
		public static int btn_ok = R.drawable.btn_ok;
		public static int btn_ok_selector = R.drawable.btn_ok_selector;
		public static int btn_ok_set_selector = R.drawable.btn_ok_set_selector;
		public static int btn_okclick = R.drawable.btn_okclick;
		public static int btn_pic_in_pic = R.drawable.btn_pic_in_pic;
		/**
		 * btn_privacy_add with its selector and click variant; btn_recut and btn_rubber below
		 * follow the same three-part pattern, except that btn_rubber uses select instead of click.
		 */
		public static int btn_privacy_add = R.drawable.btn_privacy_add;
		public static int btn_privacy_add_selector = R.drawable.btn_privacy_add_selector;
		public static int btn_privacy_addclick = R.drawable.btn_privacy_addclick;
		public static int btn_privacy_setting = R.drawable.btn_privacy_setting;
		public static int btn_recut = R.drawable.btn_recut;
		public static int btn_recut_selector = R.drawable.btn_recut_selector;
		public static int btn_recutclick = R.drawable.btn_recutclick;
		public static int btn_revoke = R.drawable.btn_revoke;
		public static int btn_ribbon = R.drawable.btn_ribbon;
		public static int btn_rotation = R.drawable.btn_rotation;
		public static int btn_rubber = R.drawable.btn_rubber;
		public static int btn_rubber_selector = R.drawable.btn_rubber_selector;
		public static int btn_rubberselect = R.drawable.btn_rubberselect;
		public static int btn_search = R.drawable.btn_search;
		public static int btn_select = R.drawable.btn_select;
		public static int btn_select_photo = R.drawable.btn_select_photo;
		public static int btn_selectall = R.drawable.btn_selectall;
		/**
		 * Nineteen btn_senior_ images.
		 */
		public static int btn_senior_abstract = R.drawable.btn_senior_abstract;
		public static int btn_senior_bar_filter = R.drawable.btn_senior_bar_filter;
		public static int btn_senior_caricature = R.drawable.btn_senior_caricature;
		public static int btn_senior_color_lead = R.drawable.btn_senior_color_lead;
		public static int btn_senior_color_pan = R.drawable.btn_senior_color_pan;
		public static int btn_senior_fire = R.drawable.btn_senior_fire;
		public static int btn_senior_gama = R.drawable.btn_senior_gama;
		public static int btn_senior_glass = R.drawable.btn_senior_glass;
		public static int btn_senior_grease_paint = R.drawable.btn_senior_grease_paint;
		public static int btn_senior_gta5 = R.drawable.btn_senior_gta5;
		public static int btn_senior_lenflares = R.drawable.btn_senior_lenflares;
		public static int btn_senior_life = R.drawable.btn_senior_life;
		public static int btn_senior_line = R.drawable.btn_senior_line;
		public static int btn_senior_oil_paint = R.drawable.btn_senior_oil_paint;
		public static int btn_senior_pencil = R.drawable.btn_senior_pencil;
		public static int btn_senior_smog = R.drawable.btn_senior_smog;
		public static int btn_senior_snow = R.drawable.btn_senior_snow;
		public static int btn_senior_weave = R.drawable.btn_senior_weave;
		public static int btn_senior_white_balance = R.drawable.btn_senior_white_balance;
		/**
		 * btn_shape and btn_shapes differ by one letter and are two images; btn_shape_selector and
		 * btn_shapeselect are two more.
		 */
		public static int btn_shape = R.drawable.btn_shape;
		public static int btn_shape_selector = R.drawable.btn_shape_selector;
		public static int btn_shapes = R.drawable.btn_shapes;
		public static int btn_shapeselect = R.drawable.btn_shapeselect;
		public static int btn_sharpen = R.drawable.btn_sharpen;
		public static int btn_spray = R.drawable.btn_spray;
		public static int btn_sticker = R.drawable.btn_sticker;
		/**
		 * btn_tag_dateselect, locationselect, nameselect and tagselect.
		 */
		public static int btn_tag_dateselect = R.drawable.btn_tag_dateselect;
		public static int btn_tag_locationselect = R.drawable.btn_tag_locationselect;
		public static int btn_tag_nameselect = R.drawable.btn_tag_nameselect;
		public static int btn_tag_tagselect = R.drawable.btn_tag_tagselect;
		/**
		 * btn_theme_black and btn_theme_white, each with a _selector and a click variant.
		 */
		public static int btn_theme_black = R.drawable.btn_theme_black;
		public static int btn_theme_black_selector = R.drawable.btn_theme_black_selector;
		public static int btn_theme_blackclick = R.drawable.btn_theme_blackclick;
		public static int btn_theme_white = R.drawable.btn_theme_white;
		public static int btn_theme_white_selector = R.drawable.btn_theme_white_selector;
		public static int btn_theme_whiteclick = R.drawable.btn_theme_whiteclick;
		public static int btn_toning = R.drawable.btn_toning;
		/**
		 * btn_tool_edit, btn_tool_fw, btn_tool_fw_b and btn_tool_fw_u.
		 */
		public static int btn_tool_edit = R.drawable.btn_tool_edit;
		public static int btn_tool_fw = R.drawable.btn_tool_fw;
		public static int btn_tool_fw_b = R.drawable.btn_tool_fw_b;
		public static int btn_tool_fw_u = R.drawable.btn_tool_fw_u;
		public static int btn_vertical = R.drawable.btn_vertical;
		public static int btn_vibrance = R.drawable.btn_vibrance;
		public static int btn_videogifselect = R.drawable.btn_videogifselect;
		public static int btn_white = R.drawable.btn_white;
		public static int btn_white_lock_num_selector = R.drawable.btn_white_lock_num_selector;
		public static int btn_white_selector = R.drawable.btn_white_selector;
		public static int btn_white_transparent_selector = R.drawable.btn_white_transparent_selector;
		public static int btn_whiteclick = R.drawable.btn_whiteclick;
		public static int btn_whitening = R.drawable.btn_whitening;
		/**
		 * button_open_edit_menu uses button_ rather than btn_.
		 */
		public static int button_open_edit_menu = R.drawable.button_open_edit_menu;
		/**
		 * check_btn_compare and check_btn_senior_color; black_btn_compare, white_btn_compare and
		 * ve_btn_compare are separate.
		 */
		public static int check_btn_compare = R.drawable.check_btn_compare;
		public static int check_btn_senior_color = R.drawable.check_btn_senior_color;
		public static int collage_btn_add_hide_selector = R.drawable.collage_btn_add_hide_selector;
		public static int collage_btn_cancel = R.drawable.collage_btn_cancel;
		public static int collage_btn_ok = R.drawable.collage_btn_ok;
		public static int collage_btn_ok_selector = R.drawable.collage_btn_ok_selector;
		public static int collage_btn_okclick = R.drawable.collage_btn_okclick;
		public static int collage_btn_white = R.drawable.collage_btn_white;
		public static int collage_btn_whiteclick = R.drawable.collage_btn_whiteclick;
		/**
		 * collage_download_bg_done, _nor and _press share their names with Color2 colours but are
		 * drawables.
		 */
		public static int collage_download_bg_done = R.drawable.collage_download_bg_done;
		public static int collage_download_bg_nor = R.drawable.collage_download_bg_nor;
		public static int collage_download_bg_press = R.drawable.collage_download_bg_press;
		public static int collage_download_btn_bg = R.drawable.collage_download_btn_bg;
		public static int collage_image_loading = R.drawable.collage_image_loading;
		public static int collage_loading = R.drawable.collage_loading;
		public static int collage_loadingnew = R.drawable.collage_loadingnew;
		/**
		 * collage_operation_bg with _nor and _sel variants.
		 */
		public static int collage_operation_bg = R.drawable.collage_operation_bg;
		public static int collage_operation_bg_nor = R.drawable.collage_operation_bg_nor;
		public static int collage_operation_bg_sel = R.drawable.collage_operation_bg_sel;
		public static int collage_popup_window_bg = R.drawable.collage_popup_window_bg;
		public static int collage_smallrotationbg = R.drawable.collage_smallrotationbg;
		/**
		 * colour_graffiti and graffic_color spell their words differently; each must be written as
		 * declared.
		 */
		public static int colour_graffiti = R.drawable.colour_graffiti;
		public static int colourborad = R.drawable.colourborad;
		public static int crayon = R.drawable.crayon;
		/**
		 * crop_anchor_point is separate from the edit_crop_anchor images below.
		 */
		public static int crop_anchor_point = R.drawable.crop_anchor_point;
		/**
		 * cut_ images for 11, 23, 32, 34 and 43, each a bare name and a select twin.
		 */
		public static int cut_11 = R.drawable.cut_11;
		public static int cut_11select = R.drawable.cut_11select;
		public static int cut_23 = R.drawable.cut_23;
		public static int cut_23select = R.drawable.cut_23select;
		public static int cut_32 = R.drawable.cut_32;
		public static int cut_32select = R.drawable.cut_32select;
		public static int cut_34 = R.drawable.cut_34;
		public static int cut_34select = R.drawable.cut_34select;
		public static int cut_43 = R.drawable.cut_43;
		public static int cut_43select = R.drawable.cut_43select;
		/**
		 * delete_empty; black_delete_empty is a separate image.
		 */
		public static int delete_empty = R.drawable.delete_empty;
		/**
		 * demo_mosaic_0 to _3 (four), demo_mosaic_check_0 to _5 and demo_mosaic_icon_0 to _5 (six
		 * each). Indexes 4 and 5 exist only for check and icon, so code that uses one index across
		 * all three sets must stay within 0 to 3.
		 */
		public static int demo_mosaic_0 = R.drawable.demo_mosaic_0;
		public static int demo_mosaic_1 = R.drawable.demo_mosaic_1;
		public static int demo_mosaic_2 = R.drawable.demo_mosaic_2;
		public static int demo_mosaic_3 = R.drawable.demo_mosaic_3;
		public static int demo_mosaic_check_0 = R.drawable.demo_mosaic_check_0;
		public static int demo_mosaic_check_1 = R.drawable.demo_mosaic_check_1;
		public static int demo_mosaic_check_2 = R.drawable.demo_mosaic_check_2;
		public static int demo_mosaic_check_3 = R.drawable.demo_mosaic_check_3;
		public static int demo_mosaic_check_4 = R.drawable.demo_mosaic_check_4;
		public static int demo_mosaic_check_5 = R.drawable.demo_mosaic_check_5;
		public static int demo_mosaic_icon_0 = R.drawable.demo_mosaic_icon_0;
		public static int demo_mosaic_icon_1 = R.drawable.demo_mosaic_icon_1;
		public static int demo_mosaic_icon_2 = R.drawable.demo_mosaic_icon_2;
		public static int demo_mosaic_icon_3 = R.drawable.demo_mosaic_icon_3;
		public static int demo_mosaic_icon_4 = R.drawable.demo_mosaic_icon_4;
		public static int demo_mosaic_icon_5 = R.drawable.demo_mosaic_icon_5;
		public static int earlybird_blowout = R.drawable.earlybird_blowout;
		public static int earlybird_curves = R.drawable.earlybird_curves;
		public static int earlybird_map = R.drawable.earlybird_map;
		public static int earlybird_overlay_map = R.drawable.earlybird_overlay_map;
		public static int edge_burn = R.drawable.edge_burn;
		public static int edit_bar = R.drawable.edit_bar;
		public static int edit_bg_night_drawable = R.drawable.edit_bg_night_drawable;
		public static int edit_black = R.drawable.edit_black;
		/**
		 * Eighteen edit_bottom_ images; only color_hsl_auto and color_hsl_seek_bar have _u twins.
		 */
		public static int edit_bottom_blood = R.drawable.edit_bottom_blood;
		public static int edit_bottom_bright = R.drawable.edit_bottom_bright;
		public static int edit_bottom_color_auto = R.drawable.edit_bottom_color_auto;
		public static int edit_bottom_color_blur = R.drawable.edit_bottom_color_blur;
		public static int edit_bottom_color_hsl_auto = R.drawable.edit_bottom_color_hsl_auto;
		public static int edit_bottom_color_hsl_auto_u = R.drawable.edit_bottom_color_hsl_auto_u;
		public static int edit_bottom_color_hsl_seek_bar = R.drawable.edit_bottom_color_hsl_seek_bar;
		public static int edit_bottom_color_hsl_seek_bar_u = R.drawable.edit_bottom_color_hsl_seek_bar_u;
		public static int edit_bottom_color_level = R.drawable.edit_bottom_color_level;
		public static int edit_bottom_color_pellet = R.drawable.edit_bottom_color_pellet;
		public static int edit_bottom_exposure = R.drawable.edit_bottom_exposure;
		public static int edit_bottom_inverse = R.drawable.edit_bottom_inverse;
		public static int edit_bottom_kaleidoscope = R.drawable.edit_bottom_kaleidoscope;
		public static int edit_bottom_posterize = R.drawable.edit_bottom_posterize;
		public static int edit_bottom_skin = R.drawable.edit_bottom_skin;
		public static int edit_bottom_soft_glow = R.drawable.edit_bottom_soft_glow;
		public static int edit_bottom_threshold = R.drawable.edit_bottom_threshold;
		public static int edit_bottom_vibrance = R.drawable.edit_bottom_vibrance;
		/**
		 * edit_crop_anchor with _check and _u variants; irregular and square each with _u;
		 * edit_crop_check stands alone.
		 */
		public static int edit_crop_anchor = R.drawable.edit_crop_anchor;
		public static int edit_crop_anchor_check = R.drawable.edit_crop_anchor_check;
		public static int edit_crop_anchor_u = R.drawable.edit_crop_anchor_u;
		public static int edit_crop_check = R.drawable.edit_crop_check;
		public static int edit_crop_irregular = R.drawable.edit_crop_irregular;
		public static int edit_crop_irregular_u = R.drawable.edit_crop_irregular_u;
		public static int edit_crop_square = R.drawable.edit_crop_square;
		public static int edit_crop_square_u = R.drawable.edit_crop_square_u;
		/**
		 * edit_left_p, edit_left_u and their _black variants, then the same for right.
		 */
		public static int edit_left_p = R.drawable.edit_left_p;
		public static int edit_left_p_black = R.drawable.edit_left_p_black;
		public static int edit_left_u = R.drawable.edit_left_u;
		public static int edit_left_u_black = R.drawable.edit_left_u_black;
		public static int edit_loading = R.drawable.edit_loading;
		public static int edit_password_shape = R.drawable.edit_password_shape;
		public static int edit_redo = R.drawable.edit_redo;
		public static int edit_right_p = R.drawable.edit_right_p;
		public static int edit_right_p_black = R.drawable.edit_right_p_black;
		public static int edit_right_u = R.drawable.edit_right_u;
		public static int edit_right_u_black = R.drawable.edit_right_u_black;
		/**
		 * edit_save, edit_save_p and edit_save_u.
		 */
		public static int edit_save = R.drawable.edit_save;
		public static int edit_save_p = R.drawable.edit_save_p;
		public static int edit_save_u = R.drawable.edit_save_u;
		public static int edit_shape_point = R.drawable.edit_shape_point;
		public static int edit_shape_point_c = R.drawable.edit_shape_point_c;
		public static int edit_undo = R.drawable.edit_undo;
		/**
		 * eraser, eraser1 and eraser2 are three images; the numbers are part of the names.
		 */
		public static int eraser = R.drawable.eraser;
		public static int eraser1 = R.drawable.eraser1;
		public static int eraser2 = R.drawable.eraser2;
		public static int error_video = R.drawable.error_video;
		public static int face_scan = R.drawable.face_scan;
		/**
		 * Seventeen filter_ images, whose words do not line up one-to-one with the filter_type_
		 * strings.
		 */
		public static int filter_amaro = R.drawable.filter_amaro;
		public static int filter_brannan = R.drawable.filter_brannan;
		public static int filter_early_bird = R.drawable.filter_early_bird;
		public static int filter_hefe = R.drawable.filter_hefe;
		public static int filter_hudson = R.drawable.filter_hudson;
		public static int filter_in1977 = R.drawable.filter_in1977;
		public static int filter_inkwell = R.drawable.filter_inkwell;
		public static int filter_lomofi = R.drawable.filter_lomofi;
		public static int filter_lord_kelvin = R.drawable.filter_lord_kelvin;
		public static int filter_normal = R.drawable.filter_normal;
		public static int filter_rise = R.drawable.filter_rise;
		public static int filter_sierra = R.drawable.filter_sierra;
		public static int filter_sutro = R.drawable.filter_sutro;
		public static int filter_toaster = R.drawable.filter_toaster;
		public static int filter_valencia = R.drawable.filter_valencia;
		public static int filter_walden = R.drawable.filter_walden;
		public static int filter_xproii = R.drawable.filter_xproii;
		/**
		 * find_back_bg, find_back_bg_nor and find_back_sel are three images;
		 * StringRes.find_back_now is a string.
		 */
		public static int find_back_bg = R.drawable.find_back_bg;
		public static int find_back_bg_nor = R.drawable.find_back_bg_nor;
		public static int find_back_sel = R.drawable.find_back_sel;
		public static int frame_overlay_gallery_folder = R.drawable.frame_overlay_gallery_folder;
		public static int free = R.drawable.free;
		public static int freeselect = R.drawable.freeselect;
		/**
		 * gallery_folder, gallery_folder_down and gallery_folder_up; frame_overlay_gallery_folder
		 * is separate.
		 */
		public static int gallery_folder = R.drawable.gallery_folder;
		public static int gallery_folder_down = R.drawable.gallery_folder_down;
		public static int gallery_folder_up = R.drawable.gallery_folder_up;
		/**
		 * gallery_sort_b and gallery_sort_w pair by suffix like Color2.sort_item_b and
		 * sort_item_w.
		 */
		public static int gallery_sort_b = R.drawable.gallery_sort_b;
		public static int gallery_sort_w = R.drawable.gallery_sort_w;
		public static int graffic_color = R.drawable.graffic_color;
		public static int hefe_gradient_map = R.drawable.hefe_gradient_map;
		public static int hefe_map = R.drawable.hefe_map;
		public static int hefe_metal = R.drawable.hefe_metal;
		public static int hefe_soft_light = R.drawable.hefe_soft_light;
		public static int hide_empty = R.drawable.hide_empty;
		public static int hudson_background = R.drawable.hudson_background;
		public static int hudson_map = R.drawable.hudson_map;
		public static int ic_launcher = R.drawable.ic_launcher;
		public static int icon_filter_selected = R.drawable.icon_filter_selected;
		public static int inkwell_map = R.drawable.inkwell_map;
		public static int journey_share_pic_bg_black = R.drawable.journey_share_pic_bg_black;
		public static int journey_share_pic_bg_white = R.drawable.journey_share_pic_bg_white;
		public static int kelvin_map = R.drawable.kelvin_map;
		/**
		 * loading3_00000 to loading3_00048, forty-nine images with five-digit zero-padded numbers,
		 * so text order equals numeric order here, unlike the menu_loading sets; loading3_main is
		 * a separate image. Frame n is loading3_ plus n padded to five digits, so frame 7 is
		 * loading3_00007.
		 */
		public static int loading3_00000 = R.drawable.loading3_00000;
		public static int loading3_00001 = R.drawable.loading3_00001;
		public static int loading3_00002 = R.drawable.loading3_00002;
		public static int loading3_00003 = R.drawable.loading3_00003;
		public static int loading3_00004 = R.drawable.loading3_00004;
		public static int loading3_00005 = R.drawable.loading3_00005;
		public static int loading3_00006 = R.drawable.loading3_00006;
		public static int loading3_00007 = R.drawable.loading3_00007;
		public static int loading3_00008 = R.drawable.loading3_00008;
		public static int loading3_00009 = R.drawable.loading3_00009;
		public static int loading3_00010 = R.drawable.loading3_00010;
		public static int loading3_00011 = R.drawable.loading3_00011;
		public static int loading3_00012 = R.drawable.loading3_00012;
		public static int loading3_00013 = R.drawable.loading3_00013;
		public static int loading3_00014 = R.drawable.loading3_00014;
		public static int loading3_00015 = R.drawable.loading3_00015;
		public static int loading3_00016 = R.drawable.loading3_00016;
		public static int loading3_00017 = R.drawable.loading3_00017;
		public static int loading3_00018 = R.drawable.loading3_00018;
		public static int loading3_00019 = R.drawable.loading3_00019;
		public static int loading3_00020 = R.drawable.loading3_00020;
		public static int loading3_00021 = R.drawable.loading3_00021;
		public static int loading3_00022 = R.drawable.loading3_00022;
		public static int loading3_00023 = R.drawable.loading3_00023;
		public static int loading3_00024 = R.drawable.loading3_00024;
		public static int loading3_00025 = R.drawable.loading3_00025;
		public static int loading3_00026 = R.drawable.loading3_00026;
		public static int loading3_00027 = R.drawable.loading3_00027;
		public static int loading3_00028 = R.drawable.loading3_00028;
		public static int loading3_00029 = R.drawable.loading3_00029;
		public static int loading3_00030 = R.drawable.loading3_00030;
		public static int loading3_00031 = R.drawable.loading3_00031;
		public static int loading3_00032 = R.drawable.loading3_00032;
		public static int loading3_00033 = R.drawable.loading3_00033;
		public static int loading3_00034 = R.drawable.loading3_00034;
		public static int loading3_00035 = R.drawable.loading3_00035;
		public static int loading3_00036 = R.drawable.loading3_00036;
		public static int loading3_00037 = R.drawable.loading3_00037;
		public static int loading3_00038 = R.drawable.loading3_00038;
		public static int loading3_00039 = R.drawable.loading3_00039;
		public static int loading3_00040 = R.drawable.loading3_00040;
		public static int loading3_00041 = R.drawable.loading3_00041;
		public static int loading3_00042 = R.drawable.loading3_00042;
		public static int loading3_00043 = R.drawable.loading3_00043;
		public static int loading3_00044 = R.drawable.loading3_00044;
		public static int loading3_00045 = R.drawable.loading3_00045;
		public static int loading3_00046 = R.drawable.loading3_00046;
		public static int loading3_00047 = R.drawable.loading3_00047;
		public static int loading3_00048 = R.drawable.loading3_00048;
		public static int loading3_main = R.drawable.loading3_main;
		/**
		 * loading_img, loadingnew and collage_loadingnew are separate images.
		 */
		public static int loading_img = R.drawable.loading_img;
		public static int loadingnew = R.drawable.loadingnew;
		public static int lock_cannotsee = R.drawable.lock_cannotsee;
		public static int lock_cansee = R.drawable.lock_cansee;
		public static int lock_delset = R.drawable.lock_delset;
		public static int lock_okset = R.drawable.lock_okset;
		public static int lomo_map = R.drawable.lomo_map;
		public static int look_del = R.drawable.look_del;
		public static int lookup_amatorka = R.drawable.lookup_amatorka;
		public static int marker = R.drawable.marker;
		public static int menu_btn_music_album_black = R.drawable.menu_btn_music_album_black;
		public static int menu_btn_music_album_white = R.drawable.menu_btn_music_album_white;
		public static int more_template_en = R.drawable.more_template_en;
		public static int more_template_zh = R.drawable.more_template_zh;
		public static int nashville_map = R.drawable.nashville_map;
		public static int nblowout = R.drawable.nblowout;
		public static int nmap = R.drawable.nmap;
		public static int nopeople = R.drawable.nopeople;
		public static int num_length = R.drawable.num_length;
		public static int overlay_map = R.drawable.overlay_map;
		public static int paint = R.drawable.paint;
		public static int paintcopy = R.drawable.paintcopy;
		public static int picselect = R.drawable.picselect;
		/**
		 * placeholder_video is a drawable; Color2.placeholder is a colour.
		 */
		public static int placeholder_video = R.drawable.placeholder_video;
		public static int privacy_image_loading = R.drawable.privacy_image_loading;
		public static int privacy_image_transparent = R.drawable.privacy_image_transparent;
		public static int privacy_small_board = R.drawable.privacy_small_board;
		public static int privacycover = R.drawable.privacycover;
		public static int remaind_select_pic_guide = R.drawable.remaind_select_pic_guide;
		public static int remaind_select_pic_guide_en = R.drawable.remaind_select_pic_guide_en;
		public static int rise_map = R.drawable.rise_map;
		public static int searchbg_new = R.drawable.searchbg_new;
		public static int seekbar_tip = R.drawable.seekbar_tip;
		public static int selected_pic_num_bg = R.drawable.selected_pic_num_bg;
		public static int selected_radius_label_background_shape = R.drawable.selected_radius_label_background_shape;
		public static int shadow_left_bottom = R.drawable.shadow_left_bottom;
		/**
		 * shape_arrow, shape_cycle, shape_line, shape_rect and shape_text, and shape_res_ images
		 * for the same five words; shape_rextex is spelled so and is separate.
		 */
		public static int shape_arrow = R.drawable.shape_arrow;
		public static int shape_bg_select = R.drawable.shape_bg_select;
		public static int shape_bg_selector = R.drawable.shape_bg_selector;
		public static int shape_black = R.drawable.shape_black;
		public static int shape_boolbar_bg = R.drawable.shape_boolbar_bg;
		public static int shape_cycle = R.drawable.shape_cycle;
		public static int shape_item_music = R.drawable.shape_item_music;
		public static int shape_item_select = R.drawable.shape_item_select;
		public static int shape_line = R.drawable.shape_line;
		public static int shape_progressbar_bg = R.drawable.shape_progressbar_bg;
		public static int shape_progressbar_mini = R.drawable.shape_progressbar_mini;
		public static int shape_rect = R.drawable.shape_rect;
		public static int shape_res_arrow = R.drawable.shape_res_arrow;
		public static int shape_res_cycle = R.drawable.shape_res_cycle;
		public static int shape_res_line = R.drawable.shape_res_line;
		public static int shape_res_rect = R.drawable.shape_res_rect;
		public static int shape_res_text = R.drawable.shape_res_text;
		public static int shape_rextex = R.drawable.shape_rextex;
		public static int shape_text = R.drawable.shape_text;
		public static int share_friend = R.drawable.share_friend;
		public static int share_wx = R.drawable.share_wx;
		public static int sierra_map = R.drawable.sierra_map;
		public static int sierra_vignette = R.drawable.sierra_vignette;
		public static int slide_bg = R.drawable.slide_bg;
		public static int slide_seek_bar = R.drawable.slide_seek_bar;
		/**
		 * smallrotationbg is a drawable; DrawableCommon.smallrotationbg is a mipmap and
		 * collage_smallrotationbg another drawable.
		 */
		public static int smallrotationbg = R.drawable.smallrotationbg;
		public static int soft_light = R.drawable.soft_light;
		/**
		 * stamp images: stamp1 to stamp10 each have _1 to _4 and _thumb, and stamp0 to stamp3 have
		 * bubble and dots forms with no underscore. Declared in text order, so stamp10_ sits
		 * between stamp0 and stamp1. Piece k of stamp n is stampn_k, for example stamp7_3;
		 * stamp4bubble is not in this class.
		 */
		public static int stamp0bubble = R.drawable.stamp0bubble;
		public static int stamp0dots = R.drawable.stamp0dots;
		public static int stamp10_1 = R.drawable.stamp10_1;
		public static int stamp10_2 = R.drawable.stamp10_2;
		public static int stamp10_3 = R.drawable.stamp10_3;
		public static int stamp10_4 = R.drawable.stamp10_4;
		public static int stamp10_thumb = R.drawable.stamp10_thumb;
		public static int stamp1_1 = R.drawable.stamp1_1;
		public static int stamp1_2 = R.drawable.stamp1_2;
		public static int stamp1_3 = R.drawable.stamp1_3;
		public static int stamp1_4 = R.drawable.stamp1_4;
		public static int stamp1_thumb = R.drawable.stamp1_thumb;
		public static int stamp1bubble = R.drawable.stamp1bubble;
		public static int stamp1dots = R.drawable.stamp1dots;
		public static int stamp2_1 = R.drawable.stamp2_1;
		public static int stamp2_2 = R.drawable.stamp2_2;
		public static int stamp2_3 = R.drawable.stamp2_3;
		public static int stamp2_4 = R.drawable.stamp2_4;
		public static int stamp2_thumb = R.drawable.stamp2_thumb;
		public static int stamp2bubble = R.drawable.stamp2bubble;
		public static int stamp2dots = R.drawable.stamp2dots;
		public static int stamp3_1 = R.drawable.stamp3_1;
		public static int stamp3_2 = R.drawable.stamp3_2;
		public static int stamp3_3 = R.drawable.stamp3_3;
		public static int stamp3_4 = R.drawable.stamp3_4;
		public static int stamp3_thumb = R.drawable.stamp3_thumb;
		public static int stamp3bubble = R.drawable.stamp3bubble;
		public static int stamp3dots = R.drawable.stamp3dots;
		public static int stamp4_1 = R.drawable.stamp4_1;
		public static int stamp4_2 = R.drawable.stamp4_2;
		public static int stamp4_3 = R.drawable.stamp4_3;
		public static int stamp4_4 = R.drawable.stamp4_4;
		public static int stamp4_thumb = R.drawable.stamp4_thumb;
		public static int stamp5_1 = R.drawable.stamp5_1;
		public static int stamp5_2 = R.drawable.stamp5_2;
		public static int stamp5_3 = R.drawable.stamp5_3;
		public static int stamp5_4 = R.drawable.stamp5_4;
		public static int stamp5_thumb = R.drawable.stamp5_thumb;
		public static int stamp6_1 = R.drawable.stamp6_1;
		public static int stamp6_2 = R.drawable.stamp6_2;
		public static int stamp6_3 = R.drawable.stamp6_3;
		public static int stamp6_4 = R.drawable.stamp6_4;
		public static int stamp6_thumb = R.drawable.stamp6_thumb;
		public static int stamp7_1 = R.drawable.stamp7_1;
		public static int stamp7_2 = R.drawable.stamp7_2;
		public static int stamp7_3 = R.drawable.stamp7_3;
		public static int stamp7_4 = R.drawable.stamp7_4;
		public static int stamp7_thumb = R.drawable.stamp7_thumb;
		public static int stamp8_1 = R.drawable.stamp8_1;
		public static int stamp8_2 = R.drawable.stamp8_2;
		public static int stamp8_3 = R.drawable.stamp8_3;
		public static int stamp8_4 = R.drawable.stamp8_4;
		public static int stamp8_thumb = R.drawable.stamp8_thumb;
		public static int stamp9_1 = R.drawable.stamp9_1;
		public static int stamp9_2 = R.drawable.stamp9_2;
		public static int stamp9_3 = R.drawable.stamp9_3;
		public static int stamp9_4 = R.drawable.stamp9_4;
		public static int stamp9_thumb = R.drawable.stamp9_thumb;
		public static int stampselect = R.drawable.stampselect;
		public static int sutro_curves = R.drawable.sutro_curves;
		public static int sutro_edge_burn = R.drawable.sutro_edge_burn;
		public static int sutro_metal = R.drawable.sutro_metal;
		public static int template_downloaded = R.drawable.template_downloaded;
		/**
		 * theme_image_black and theme_image_white with eight hue suffixes each, matching the hue
		 * suffixes of the theme bar colours.
		 */
		public static int theme_image_black = R.drawable.theme_image_black;
		public static int theme_image_black_blue = R.drawable.theme_image_black_blue;
		public static int theme_image_black_green = R.drawable.theme_image_black_green;
		public static int theme_image_black_green2 = R.drawable.theme_image_black_green2;
		public static int theme_image_black_orange = R.drawable.theme_image_black_orange;
		public static int theme_image_black_pink = R.drawable.theme_image_black_pink;
		public static int theme_image_black_purple = R.drawable.theme_image_black_purple;
		public static int theme_image_black_red = R.drawable.theme_image_black_red;
		public static int theme_image_black_yellow = R.drawable.theme_image_black_yellow;
		public static int theme_image_white = R.drawable.theme_image_white;
		public static int theme_image_white_blue = R.drawable.theme_image_white_blue;
		public static int theme_image_white_green = R.drawable.theme_image_white_green;
		public static int theme_image_white_green2 = R.drawable.theme_image_white_green2;
		public static int theme_image_white_orange = R.drawable.theme_image_white_orange;
		public static int theme_image_white_pink = R.drawable.theme_image_white_pink;
		public static int theme_image_white_purple = R.drawable.theme_image_white_purple;
		public static int theme_image_white_red = R.drawable.theme_image_white_red;
		public static int theme_image_white_yellow = R.drawable.theme_image_white_yellow;
		public static int themeselect_black = R.drawable.themeselect_black;
		public static int themeselect_white = R.drawable.themeselect_white;
		public static int thumb_selected_shape = R.drawable.thumb_selected_shape;
		/**
		 * title_save_b and title_save_w pair by suffix.
		 */
		public static int title_save_b = R.drawable.title_save_b;
		public static int title_save_w = R.drawable.title_save_w;
		public static int toaster_color_shift = R.drawable.toaster_color_shift;
		public static int toaster_curves = R.drawable.toaster_curves;
		public static int toaster_metal = R.drawable.toaster_metal;
		public static int toaster_overlay_map_warm = R.drawable.toaster_overlay_map_warm;
		public static int toaster_soft_light = R.drawable.toaster_soft_light;
		/**
		 * Five toolbar_ images.
		 */
		public static int toolbar_filter = R.drawable.toolbar_filter;
		public static int toolbar_rotation = R.drawable.toolbar_rotation;
		public static int toolbar_update = R.drawable.toolbar_update;
		public static int toolbar_zoomin = R.drawable.toolbar_zoomin;
		public static int toolbar_zoomout = R.drawable.toolbar_zoomout;
		public static int upgrade_dialog_shape = R.drawable.upgrade_dialog_shape;
		public static int valencia_gradient_map = R.drawable.valencia_gradient_map;
		public static int valencia_map = R.drawable.valencia_map;
		/**
		 * ve_balance_ images for keep, light, middle and shadow, each as a base, _d and _u, twelve
		 * fields.
		 */
		public static int ve_balance_keep = R.drawable.ve_balance_keep;
		public static int ve_balance_keep_d = R.drawable.ve_balance_keep_d;
		public static int ve_balance_keep_u = R.drawable.ve_balance_keep_u;
		public static int ve_balance_light = R.drawable.ve_balance_light;
		public static int ve_balance_light_d = R.drawable.ve_balance_light_d;
		public static int ve_balance_light_u = R.drawable.ve_balance_light_u;
		public static int ve_balance_middle = R.drawable.ve_balance_middle;
		public static int ve_balance_middle_d = R.drawable.ve_balance_middle_d;
		public static int ve_balance_middle_u = R.drawable.ve_balance_middle_u;
		public static int ve_balance_shadow = R.drawable.ve_balance_shadow;
		public static int ve_balance_shadow_d = R.drawable.ve_balance_shadow_d;
		public static int ve_balance_shadow_u = R.drawable.ve_balance_shadow_u;
		public static int ve_btn_compare = R.drawable.ve_btn_compare;
		/**
		 * ve_mask_clean, fill and paint each have _d and _u, but the eraser's are spelled
		 * ve_mask_ereser_d and ve_mask_ereser_u, so appending _d to ve_mask_eraser gives a name
		 * this class does not have.
		 */
		public static int ve_mask_clean = R.drawable.ve_mask_clean;
		public static int ve_mask_clean_d = R.drawable.ve_mask_clean_d;
		public static int ve_mask_clean_u = R.drawable.ve_mask_clean_u;
		public static int ve_mask_eraser = R.drawable.ve_mask_eraser;
		public static int ve_mask_ereser_d = R.drawable.ve_mask_ereser_d;
		public static int ve_mask_ereser_u = R.drawable.ve_mask_ereser_u;
		public static int ve_mask_fill = R.drawable.ve_mask_fill;
		public static int ve_mask_fill_d = R.drawable.ve_mask_fill_d;
		public static int ve_mask_fill_u = R.drawable.ve_mask_fill_u;
		public static int ve_mask_paint = R.drawable.ve_mask_paint;
		public static int ve_mask_paint_d = R.drawable.ve_mask_paint_d;
		public static int ve_mask_paint_u = R.drawable.ve_mask_paint_u;
		public static int ve_paint_config = R.drawable.ve_paint_config;
		public static int ve_paint_config_d = R.drawable.ve_paint_config_d;
		public static int ve_paint_config_u = R.drawable.ve_paint_config_u;
		public static int vignette_map = R.drawable.vignette_map;
		public static int visual_bar_drawable = R.drawable.visual_bar_drawable;
		public static int walden_map = R.drawable.walden_map;
		/**
		 * white_ images, theme twins of the black_ images above, with the exceptions noted there.
		 */
		public static int white_albumboard = R.drawable.white_albumboard;
		public static int white_bg_pic_info_bottom_shape = R.drawable.white_bg_pic_info_bottom_shape;
		public static int white_bg_pic_info_top_shape = R.drawable.white_bg_pic_info_top_shape;
		public static int white_btn_about = R.drawable.white_btn_about;
		public static int white_btn_back = R.drawable.white_btn_back;
		public static int white_btn_bar_lock = R.drawable.white_btn_bar_lock;
		public static int white_btn_bar_tag = R.drawable.white_btn_bar_tag;
		public static int white_btn_camera = R.drawable.white_btn_camera;
		public static int white_btn_compare = R.drawable.white_btn_compare;
		public static int white_btn_createnew = R.drawable.white_btn_createnew;
		public static int white_btn_del = R.drawable.white_btn_del;
		public static int white_btn_dialog_close = R.drawable.white_btn_dialog_close;
		public static int white_btn_edit = R.drawable.white_btn_edit;
		public static int white_btn_face_score_rescan = R.drawable.white_btn_face_score_rescan;
		public static int white_btn_face_score_save = R.drawable.white_btn_face_score_save;
		public static int white_btn_feedback = R.drawable.white_btn_feedback;
		public static int white_btn_image_collage = R.drawable.white_btn_image_collage;
		public static int white_btn_image_copy = R.drawable.white_btn_image_copy;
		public static int white_btn_image_details = R.drawable.white_btn_image_details;
		public static int white_btn_image_lock = R.drawable.white_btn_image_lock;
		public static int white_btn_image_move = R.drawable.white_btn_image_move;
		public static int white_btn_image_name = R.drawable.white_btn_image_name;
		public static int white_btn_image_share = R.drawable.white_btn_image_share;
		public static int white_btn_image_tag = R.drawable.white_btn_image_tag;
		public static int white_btn_image_wallpaper = R.drawable.white_btn_image_wallpaper;
		public static int white_btn_like = R.drawable.white_btn_like;
		public static int white_btn_lock = R.drawable.white_btn_lock;
		public static int white_btn_more = R.drawable.white_btn_more;
		public static int white_btn_save = R.drawable.white_btn_save;
		public static int white_btn_search = R.drawable.white_btn_search;
		public static int white_btn_select = R.drawable.white_btn_select;
		public static int white_btn_senior = R.drawable.white_btn_senior;
		public static int white_btn_senior_color = R.drawable.white_btn_senior_color;
		public static int white_btn_set = R.drawable.white_btn_set;
		public static int white_btn_setting = R.drawable.white_btn_setting;
		public static int white_btn_share = R.drawable.white_btn_share;
		public static int white_btn_tab_delun = R.drawable.white_btn_tab_delun;
		public static int white_btn_tab_hide = R.drawable.white_btn_tab_hide;
		public static int white_btn_tab_hideun = R.drawable.white_btn_tab_hideun;
		public static int white_btn_tab_more = R.drawable.white_btn_tab_more;
		public static int white_btn_tabname = R.drawable.white_btn_tabname;
		public static int white_btn_tabnameun = R.drawable.white_btn_tabnameun;
		public static int white_btn_tag_date = R.drawable.white_btn_tag_date;
		public static int white_btn_tag_location = R.drawable.white_btn_tag_location;
		public static int white_btn_tag_name = R.drawable.white_btn_tag_name;
		public static int white_btn_tag_tag = R.drawable.white_btn_tag_tag;
		public static int white_btn_tool_fw_u = R.drawable.white_btn_tool_fw_u;
		public static int white_btn_unlock = R.drawable.white_btn_unlock;
		public static int white_btn_videogif = R.drawable.white_btn_videogif;
		public static int white_down = R.drawable.white_down;
		public static int white_falsepw = R.drawable.white_falsepw;
		public static int white_feedback_chat_pic = R.drawable.white_feedback_chat_pic;
		public static int white_feedback_errorpic = R.drawable.white_feedback_errorpic;
		public static int white_folder = R.drawable.white_folder;
		public static int white_folderdown = R.drawable.white_folderdown;
		public static int white_folderup = R.drawable.white_folderup;
		public static int white_gm_analysis = R.drawable.white_gm_analysis;
		public static int white_gm_deleted = R.drawable.white_gm_deleted;
		public static int white_gm_organize = R.drawable.white_gm_organize;
		public static int white_gm_photocompress = R.drawable.white_gm_photocompress;
		public static int white_gm_privacy = R.drawable.white_gm_privacy;
		public static int white_gm_puzzle = R.drawable.white_gm_puzzle;
		public static int white_gm_similarphotos = R.drawable.white_gm_similarphotos;
		public static int white_gm_uselessphotos = R.drawable.white_gm_uselessphotos;
		public static int white_gm_wallpaperchange = R.drawable.white_gm_wallpaperchange;
		public static int white_gm_wallpaperenter = R.drawable.white_gm_wallpaperenter;
		public static int white_help = R.drawable.white_help;
		public static int white_item_privacy_folder_add = R.drawable.white_item_privacy_folder_add;
		/**
		 * white_item_privacy_folder_empty has no black_ twin in this class.
		 */
		public static int white_item_privacy_folder_empty = R.drawable.white_item_privacy_folder_empty;
		public static int white_journey_bg = R.drawable.white_journey_bg;
		public static int white_menu_loading = R.drawable.white_menu_loading;
		public static int white_menu_loading_1 = R.drawable.white_menu_loading_1;
		public static int white_menu_loading_10 = R.drawable.white_menu_loading_10;
		public static int white_menu_loading_11 = R.drawable.white_menu_loading_11;
		public static int white_menu_loading_12 = R.drawable.white_menu_loading_12;
		public static int white_menu_loading_13 = R.drawable.white_menu_loading_13;
		public static int white_menu_loading_14 = R.drawable.white_menu_loading_14;
		public static int white_menu_loading_15 = R.drawable.white_menu_loading_15;
		public static int white_menu_loading_16 = R.drawable.white_menu_loading_16;
		public static int white_menu_loading_17 = R.drawable.white_menu_loading_17;
		public static int white_menu_loading_2 = R.drawable.white_menu_loading_2;
		public static int white_menu_loading_3 = R.drawable.white_menu_loading_3;
		public static int white_menu_loading_4 = R.drawable.white_menu_loading_4;
		public static int white_menu_loading_5 = R.drawable.white_menu_loading_5;
		public static int white_menu_loading_6 = R.drawable.white_menu_loading_6;
		public static int white_menu_loading_7 = R.drawable.white_menu_loading_7;
		public static int white_menu_loading_8 = R.drawable.white_menu_loading_8;
		public static int white_menu_loading_9 = R.drawable.white_menu_loading_9;
		public static int white_menu_up = R.drawable.white_menu_up;
		public static int white_opinion = R.drawable.white_opinion;
		public static int white_photo = R.drawable.white_photo;
		public static int white_privacy_image_copy = R.drawable.white_privacy_image_copy;
		public static int white_privacy_image_move = R.drawable.white_privacy_image_move;
		public static int white_pwprotect = R.drawable.white_pwprotect;
		public static int white_radius_background_shape = R.drawable.white_radius_background_shape;
		public static int white_radius_label_background_shape = R.drawable.white_radius_label_background_shape;
		public static int white_recommendapplication = R.drawable.white_recommendapplication;
		public static int white_right = R.drawable.white_right;
		public static int white_setpw = R.drawable.white_setpw;
		public static int white_shareapplication = R.drawable.white_shareapplication;
		public static int white_similar = R.drawable.white_similar;
		public static int white_slim = R.drawable.white_slim;
		public static int white_tab_face_score = R.drawable.white_tab_face_score;
		public static int white_thank = R.drawable.white_thank;
		public static int white_theme = R.drawable.white_theme;
		public static int white_umeng_fb_chat_left_bg = R.drawable.white_umeng_fb_chat_left_bg;
		public static int white_umeng_fb_chat_right_bg = R.drawable.white_umeng_fb_chat_right_bg;
		public static int white_umeng_fb_chat_send = R.drawable.white_umeng_fb_chat_send;
		public static int white_update = R.drawable.white_update;
		public static int white_wallpaper_dialog_bg = R.drawable.white_wallpaper_dialog_bg;
		public static int white_wallpaper_shortcut = R.drawable.white_wallpaper_shortcut;
		public static int white_wallpaper_shuffle = R.drawable.white_wallpaper_shuffle;
		public static int white_wallpaperhortcut = R.drawable.white_wallpaperhortcut;
		public static int white_wifi = R.drawable.white_wifi;
		public static int xpro_map = R.drawable.xpro_map;
	}
	
	/**
	 * View ids from R.id, for findViewById and for comparing with View.getId(). Because the fields
	 * are not constants, such comparisons need if/else chains rather than switch cases. Any of
	 * them can also key View.setTag(int, Object), which requires a resource id as key.
	 */
	public static final class Id {
        /**
         * CropOverlayView and ImageView_image start with capitals and must be written so.
         */
        public static int CropOverlayView = R.id.CropOverlayView;
        public static int ImageView_image = R.id.ImageView_image;
        public static int anchor_crop = R.id.anchor_crop;
        public static int irregular_crop = R.id.irregular_crop;
        public static int iv_cancel = R.id.iv_cancel;
        public static int btn_irregular_reset = R.id.btn_irregular_reset;
        public static int iv_square = R.id.iv_square;
        public static int iv_irregular = R.id.iv_irregular;
        public static int iv_anchor = R.id.iv_anchor;
        public static int layout_item_root = R.id.layout_item_root;
        public static int layout_item_main = R.id.layout_item_main;
        public static int layout_pic = R.id.layout_pic;
        public static int iv_select = R.id.iv_select;
        public static int tv_item = R.id.tv_item;
        public static int layout_empty = R.id.layout_empty;
        public static int tv_empty = R.id.tv_empty;
        public static int iv_empty = R.id.iv_empty;
        public static int iv_fxbrush = R.id.iv_fxbrush;
        public static int iv_brush = R.id.iv_brush;
        public static int iv_rubber = R.id.iv_rubber;
        public static int iv_paint = R.id.iv_paint;
        public static int iv_colorborad = R.id.iv_colorborad;
        public static int bar_contrast = R.id.bar_contrast;
        public static int bar_light = R.id.bar_light;
        public static int tv_filter = R.id.tv_filter;
        public static int iv_shape = R.id.iv_shape;
        public static int iv_eraser = R.id.iv_eraser;
        public static int iv_fill = R.id.iv_fill;
        public static int iv_clean = R.id.iv_clean;
        public static int iv_config = R.id.iv_config;
        /**
         * title_tv and tv_title, further down, are two separate ids.
         */
        public static int title_tv = R.id.title_tv;
        public static int preview_btn = R.id.preview_btn;
        /**
         * layout_root, root_layout and root are three different ids.
         */
        public static int layout_root = R.id.layout_root;
        public static int layout_tabs = R.id.layout_tabs;
        /**
         * right_btn_edit, right_btn2 and right_btn are separate ids.
         */
        public static int right_btn_edit = R.id.right_btn_edit;
        public static int toolbar = R.id.toolbar;
        /**
         * iv_back, btn_back and back_btn are three different ids.
         */
        public static int iv_back = R.id.iv_back;
        public static int tv_reduction = R.id.tv_reduction;
        public static int layout_reduction = R.id.layout_reduction;
        public static int iv_reduction = R.id.iv_reduction;
        public static int btn_feedback = R.id.btn_feedback;
        public static int title_view = R.id.title_view;
        public static int layout_bottom = R.id.layout_bottom;
        public static int iv_image = R.id.iv_image;
        /**
         * image, iv_image and image_iv are three different ids.
         */
        public static int image = R.id.image;
        public static int layout_keyboard = R.id.layout_keyboard;
        public static int activity_set_question_quesiton_spinner = R.id.activity_set_question_quesiton_spinner;
        public static int activity_set_question_answer_edittext = R.id.activity_set_question_answer_edittext;
        public static int activity_set_question_submit_button = R.id.activity_set_question_submit_button;
        public static int tv_cue = R.id.tv_cue;
        public static int tv_answer = R.id.tv_answer;
        public static int check_iv = R.id.check_iv;
        /**
         * base_item_view, item_base_view and collage_base_item_view are three distinct ids.
         */
        public static int base_item_view = R.id.base_item_view;
        public static int seekBar_senior = R.id.seekBar_senior;
        /**
         * layout_canvas and canvas_layout are two different ids.
         */
        public static int layout_canvas = R.id.layout_canvas;
        public static int title_top = R.id.title_top;
        public static int image_iv = R.id.image_iv;
        public static int iv_histogram = R.id.iv_histogram;
        /**
         * text and tv_text are separate ids.
         */
        public static int text = R.id.text;
        /**
         * btn_sure here is a view id; StringRes.btn_sure is a string.
         */
        public static int btn_sure = R.id.btn_sure;
        public static int touch_view = R.id.touch_view;
        public static int right_btn2 = R.id.right_btn2;
        public static int back_btn =  R.id.back_btn;
        public static int save = R.id.save;
        public static int layout_function = R.id.layout_function;
        public static int root_layout =  R.id.root_layout;
        public static int download_iv = R.id.download_iv;
        /**
         * Same name as Styleable.CropImageView, but this is a view id, not an attribute table.
         */
        public static int CropImageView = R.id.CropImageView;
        public static int addBtn = R.id.addBtn;
        public static int album_grid = R.id.album_grid;
        public static int album_list_lv = R.id.album_list_lv;
        public static int anchorView = R.id.anchorView;
        public static int anchor_view = R.id.anchor_view;
        /**
         * bar_Bri, bar_HueI and bar_SatI; the tv_ ids later use BrI and satI, so capitals differ
         * between the two sets.
         */
        public static int bar_Bri = R.id.bar_Bri;
        public static int bar_HueI = R.id.bar_HueI;
        public static int bar_SatI = R.id.bar_SatI;
        /**
         * bar_color_balance_B, _G and _R; the tv_color_balance_ ids add separate _value twins.
         */
        public static int bar_color_balance_B = R.id.bar_color_balance_B;
        public static int bar_color_balance_G = R.id.bar_color_balance_G;
        public static int bar_color_balance_R = R.id.bar_color_balance_R;
        public static int bar_common = R.id.bar_common;
        public static int bar_filtering_intensity = R.id.bar_filtering_intensity;
        public static int bar_filtering_radius = R.id.bar_filtering_radius;
        public static int bar_rotate = R.id.bar_rotate;
        public static int black_iv = R.id.black_iv;
        public static int bottom = R.id.bottom;
        public static int bottom_detail = R.id.bottom_detail;
        public static int bottom_senior = R.id.bottom_senior;
        /**
         * btn__anchor_reset has two underscores and must be written that way.
         */
        public static int btn__anchor_reset = R.id.btn__anchor_reset;
        public static int btn_add_pic = R.id.btn_add_pic;
        public static int btn_add_privacy = R.id.btn_add_privacy;
        public static int btn_alpha = R.id.btn_alpha;
        public static int btn_anchor = R.id.btn_anchor;
        public static int btn_back = R.id.btn_back;
        public static int btn_blue = R.id.btn_blue;
        public static int btn_blur = R.id.btn_blur;
        public static int btn_cancel = R.id.btn_cancel;
        public static int btn_clean = R.id.btn_clean;
        public static int btn_config = R.id.btn_config;
        public static int btn_empty = R.id.btn_empty;
        public static int btn_eraser = R.id.btn_eraser;
        public static int btn_fill = R.id.btn_fill;
        public static int btn_filter = R.id.btn_filter;
        public static int btn_green = R.id.btn_green;
        public static int btn_horizontal = R.id.btn_horizontal;
        public static int btn_keep = R.id.btn_keep;
        public static int btn_left = R.id.btn_left;
        public static int btn_light = R.id.btn_light;
        public static int btn_middle = R.id.btn_middle;
        /**
         * btn_num0 to btn_num9, ten ids with no underscore before the digit.
         */
        public static int btn_num0 = R.id.btn_num0;
        public static int btn_num1 = R.id.btn_num1;
        public static int btn_num2 = R.id.btn_num2;
        public static int btn_num3 = R.id.btn_num3;
        public static int btn_num4 = R.id.btn_num4;
        public static int btn_num5 = R.id.btn_num5;
        public static int btn_num6 = R.id.btn_num6;
        public static int btn_num7 = R.id.btn_num7;
        public static int btn_num8 = R.id.btn_num8;
        public static int btn_num9 = R.id.btn_num9;
        public static int btn_ok = R.id.btn_ok;
        public static int btn_paint = R.id.btn_paint;
        public static int btn_play = R.id.btn_play;
        public static int btn_red = R.id.btn_red;
        public static int btn_retrieve = R.id.btn_retrieve;
        public static int btn_right = R.id.btn_right;
        /**
         * btn_rotation here is a view id; rotation is another view id and Drawable2.btn_rotation
         * an image.
         */
        public static int btn_rotation = R.id.btn_rotation;
        public static int btn_scratch = R.id.btn_scratch;
        public static int btn_shadow = R.id.btn_shadow;
        public static int btn_size = R.id.btn_size;
        public static int btn_vertical = R.id.btn_vertical;
        public static int btn_zoom_in = R.id.btn_zoom_in;
        public static int btn_zoom_out = R.id.btn_zoom_out;
        public static int camera_view = R.id.camera_view;
        public static int canvas_layout = R.id.canvas_layout;
        /**
         * change_pwd_, fake_pwd_, pwd_question_ and invade_ each have an imageview and a
         * relativelayout id.
         */
        public static int change_pwd_imageview = R.id.change_pwd_imageview;
        public static int change_pwd_relativelayout = R.id.change_pwd_relativelayout;
        public static int check_ll = R.id.check_ll;
        public static int click_remove = R.id.click_remove;
        public static int close_button = R.id.close_button;
        public static int collageView = R.id.collageView;
        public static int collage_ask_title_tv = R.id.collage_ask_title_tv;
        public static int collage_base_item_view = R.id.collage_base_item_view;
        public static int collage_delete_base_view = R.id.collage_delete_base_view;
        public static int collage_foreground_iv = R.id.collage_foreground_iv;
        public static int collage_left_operation_tv = R.id.collage_left_operation_tv;
        public static int collage_operations_layout = R.id.collage_operations_layout;
        public static int collage_photo_frame_thumb_iv = R.id.collage_photo_frame_thumb_iv;
        public static int collage_right_operation_tv = R.id.collage_right_operation_tv;
        /**
         * collage_tag_listener and collage_tag_long_click_listener are resource ids, so they
         * qualify as keys for View.setTag(int, Object).
         */
        public static int collage_tag_listener = R.id.collage_tag_listener;
        public static int collage_tag_long_click_listener = R.id.collage_tag_long_click_listener;
        public static int collage_template_thumbnail_iv = R.id.collage_template_thumbnail_iv;
        public static int content_layout = R.id.content_layout;
        public static int crop_size_recyclerView = R.id.crop_size_recyclerView;
        public static int crop_size_thumb_iv = R.id.crop_size_thumb_iv;
        public static int crop_size_thumb_layout = R.id.crop_size_thumb_layout;
        public static int crop_size_thumb_tv = R.id.crop_size_thumb_tv;
        public static int delete_iv = R.id.delete_iv;
        public static int delete_ll = R.id.delete_ll;
        /**
         * detail_bottom, detail_color_balance_bottom, detail_filtering_bottom and
         * detail_hsl_bottom are four separate ids.
         */
        public static int detail_bottom = R.id.detail_bottom;
        public static int detail_color_balance_bottom = R.id.detail_color_balance_bottom;
        public static int detail_filtering_bottom = R.id.detail_filtering_bottom;
        public static int detail_hsl_bottom = R.id.detail_hsl_bottom;
        public static int download_frame_tv = R.id.download_frame_tv;
        public static int download_template_tv = R.id.download_template_tv;
        public static int drag_handle = R.id.drag_handle;
        public static int edit_tv = R.id.edit_tv;
        public static int empty_hint_tv = R.id.empty_hint_tv;
        public static int et_movie = R.id.et_movie;
        public static int et_new_folder = R.id.et_new_folder;
        public static int et_password = R.id.et_password;
        public static int et_password_confirm = R.id.et_password_confirm;
        public static int fake_pwd_imageview = R.id.fake_pwd_imageview;
        public static int fake_pwd_relativelayout = R.id.fake_pwd_relativelayout;
        public static int filters_rv = R.id.filters_rv;
        public static int fixed = R.id.fixed;
        public static int follow = R.id.follow;
        public static int fragment_chuangyi = R.id.fragment_chuangyi;
        public static int fragment_jijian = R.id.fragment_jijian;
        public static int frameLayout = R.id.frameLayout;
        public static int gifImageView = R.id.gifImageView;
        public static int gpuimage = R.id.gpuimage;
        public static int gridView = R.id.gridView;
        public static int grid_iv_play = R.id.grid_iv_play;
        public static int gv_folder = R.id.gv_folder;
        public static int gv_privacy = R.id.gv_privacy;
        public static int has_selected_pic_tip = R.id.has_selected_pic_tip;
        public static int imageContent = R.id.imageContent;
        public static int imageView = R.id.imageView;
        public static int img_select = R.id.img_select;
        public static int invade_gridview = R.id.invade_gridview;
        public static int invade_imageview = R.id.invade_imageview;
        public static int invade_relativelayout = R.id.invade_relativelayout;
        /**
         * item_1, item_2 and item_3; txt1 to txt3 later have no underscore.
         */
        public static int item_1 = R.id.item_1;
        public static int item_2 = R.id.item_2;
        public static int item_3 = R.id.item_3;
        public static int item_base_view = R.id.item_base_view;
        public static int item_iv_pic = R.id.item_iv_pic;
        public static int item_iv_privacy_pic = R.id.item_iv_privacy_pic;
        public static int item_iv_privacy_play = R.id.item_iv_privacy_play;
        public static int item_iv_select = R.id.item_iv_select;
        public static int item_tv_privacy_catalog = R.id.item_tv_privacy_catalog;
        public static int item_tv_privacy_folder_add = R.id.item_tv_privacy_folder_add;
        public static int item_tv_privacy_num = R.id.item_tv_privacy_num;
        public static int item_tv_size = R.id.item_tv_size;
        public static int iv_anchor_hint = R.id.iv_anchor_hint;
        public static int iv_click = R.id.iv_click;
        public static int iv_close_menu = R.id.iv_close_menu;
        public static int iv_color = R.id.iv_color;
        public static int iv_compare = R.id.iv_compare;
        public static int iv_copy = R.id.iv_copy;
        public static int iv_crop = R.id.iv_crop;
        public static int iv_del = R.id.iv_del;
        public static int iv_edit = R.id.iv_edit;
        public static int iv_folder_del = R.id.iv_folder_del;
        public static int iv_folder_rename = R.id.iv_folder_rename;
        public static int iv_gif = R.id.iv_gif;
        public static int iv_hide = R.id.iv_hide;
        public static int iv_irregular_hint = R.id.iv_irregular_hint;
        public static int iv_item = R.id.iv_item;
        public static int iv_label = R.id.iv_label;
        public static int iv_left = R.id.iv_left;
        public static int iv_lock_can_see = R.id.iv_lock_can_see;
        public static int iv_mask = R.id.iv_mask;
        public static int iv_media = R.id.iv_media;
        public static int iv_menu = R.id.iv_menu;
        public static int iv_move = R.id.iv_move;
        public static int iv_ok = R.id.iv_ok;
        public static int iv_play = R.id.iv_play;
        public static int iv_pre = R.id.iv_pre;
        public static int iv_preview = R.id.iv_preview;
        public static int iv_privacy_folder_image = R.id.iv_privacy_folder_image;
        /**
         * iv_redo and iv_undo are separate from redo and undo further down.
         */
        public static int iv_redo = R.id.iv_redo;
        public static int iv_reset = R.id.iv_reset;
        public static int iv_right = R.id.iv_right;
        public static int iv_save = R.id.iv_save;
        public static int iv_sdcard = R.id.iv_sdcard;
        public static int iv_senior = R.id.iv_senior;
        public static int iv_sure = R.id.iv_sure;
        public static int iv_switch_left = R.id.iv_switch_left;
        public static int iv_switch_right = R.id.iv_switch_right;
        public static int iv_title = R.id.iv_title;
        public static int iv_touch = R.id.iv_touch;
        public static int iv_undo = R.id.iv_undo;
        public static int iv_useness = R.id.iv_useness;
        /**
         * lauyout_right is spelled exactly so and differs from layout_right further down.
         */
        public static int lauyout_right = R.id.lauyout_right;
        public static int layout_abstract = R.id.layout_abstract;
        public static int layout_add_privacy = R.id.layout_add_privacy;
        public static int layout_anchor = R.id.layout_anchor;
        public static int layout_bar_filter = R.id.layout_bar_filter;
        public static int layout_bg = R.id.layout_bg;
        public static int layout_black = R.id.layout_black;
        public static int layout_blue = R.id.layout_blue;
        public static int layout_bottom_color_balance = R.id.layout_bottom_color_balance;
        public static int layout_bottom_filtering = R.id.layout_bottom_filtering;
        public static int layout_bottom_switch = R.id.layout_bottom_switch;
        /**
         * layout_bottoom and layout_rotate_bottoom are spelled with two o's and differ from
         * layout_bottom.
         */
        public static int layout_bottoom = R.id.layout_bottoom;
        public static int layout_brown = R.id.layout_brown;
        public static int layout_brush = R.id.layout_brush;
        public static int layout_brush_select = R.id.layout_brush_select;
        public static int layout_caricature = R.id.layout_caricature;
        public static int layout_cash = R.id.layout_cash;
        public static int layout_catalog = R.id.layout_catalog;
        public static int layout_circle = R.id.layout_circle;
        public static int layout_color = R.id.layout_color;
        public static int layout_color_balance = R.id.layout_color_balance;
        public static int layout_color_level = R.id.layout_color_level;
        public static int layout_color_pan = R.id.layout_color_pan;
        public static int layout_content = R.id.layout_content;
        public static int layout_copy = R.id.layout_copy;
        public static int layout_crop = R.id.layout_crop;
        public static int layout_deep_blue = R.id.layout_deep_blue;
        public static int layout_del = R.id.layout_del;
        public static int layout_discoloration = R.id.layout_discoloration;
        public static int layout_drawview = R.id.layout_drawview;
        public static int layout_edit = R.id.layout_edit;
        public static int layout_filter = R.id.layout_filter;
        public static int layout_filtering = R.id.layout_filtering;
        public static int layout_filtering_intensity = R.id.layout_filtering_intensity;
        public static int layout_fire = R.id.layout_fire;
        public static int layout_flim = R.id.layout_flim;
        public static int layout_folder_del = R.id.layout_folder_del;
        public static int layout_folder_down = R.id.layout_folder_down;
        public static int layout_folder_image_bg = R.id.layout_folder_image_bg;
        public static int layout_folder_rename = R.id.layout_folder_rename;
        public static int layout_folder_up = R.id.layout_folder_up;
        public static int layout_frame = R.id.layout_frame;
        public static int layout_fxbrush_select = R.id.layout_fxbrush_select;
        public static int layout_gamma_correct = R.id.layout_gamma_correct;
        public static int layout_glass = R.id.layout_glass;
        public static int layout_gray = R.id.layout_gray;
        public static int layout_grease_paint = R.id.layout_grease_paint;
        public static int layout_green = R.id.layout_green;
        public static int layout_header = R.id.layout_header;
        public static int layout_heart = R.id.layout_heart;
        public static int layout_hsl = R.id.layout_hsl;
        public static int layout_image = R.id.layout_image;
        public static int layout_image_more_tooler_root = R.id.layout_image_more_tooler_root;
        public static int layout_irregular = R.id.layout_irregular;
        public static int layout_lenflares = R.id.layout_lenflares;
        public static int layout_line = R.id.layout_line;
        public static int layout_lip = R.id.layout_lip;
        public static int layout_lnk = R.id.layout_lnk;
        public static int layout_main = R.id.layout_main;
        public static int layout_menu_content = R.id.layout_menu_content;
        public static int layout_menu_title = R.id.layout_menu_title;
        public static int layout_money = R.id.layout_money;
        public static int layout_more_top = R.id.layout_more_top;
        public static int layout_mosaic = R.id.layout_mosaic;
        public static int layout_move = R.id.layout_move;
        public static int layout_oil_paint = R.id.layout_oil_paint;
        public static int layout_operater = R.id.layout_operater;
        public static int layout_operation_basic = R.id.layout_operation_basic;
        public static int layout_operation_plus = R.id.layout_operation_plus;
        public static int layout_paint_config = R.id.layout_paint_config;
        public static int layout_paw = R.id.layout_paw;
        public static int layout_pencil = R.id.layout_pencil;
        public static int layout_pink = R.id.layout_pink;
        public static int layout_points = R.id.layout_points;
        public static int layout_posterize = R.id.layout_posterize;
        public static int layout_preview = R.id.layout_preview;
        public static int layout_privacy_folder_tooler = R.id.layout_privacy_folder_tooler;
        public static int layout_purple = R.id.layout_purple;
        public static int layout_red = R.id.layout_red;
        public static int layout_retrieve_finish = R.id.layout_retrieve_finish;
        public static int layout_retrieving = R.id.layout_retrieving;
        public static int layout_right = R.id.layout_right;
        /**
         * Sixteen layout_root_ ids, from collage_more to set_question.
         */
        public static int layout_root_collage_more = R.id.layout_root_collage_more;
        public static int layout_root_crop = R.id.layout_root_crop;
        public static int layout_root_del = R.id.layout_root_del;
        public static int layout_root_edit = R.id.layout_root_edit;
        public static int layout_root_filter = R.id.layout_root_filter;
        public static int layout_root_invade = R.id.layout_root_invade;
        public static int layout_root_item_folder = R.id.layout_root_item_folder;
        public static int layout_root_lock = R.id.layout_root_lock;
        public static int layout_root_mediapaper = R.id.layout_root_mediapaper;
        public static int layout_root_new_folder = R.id.layout_root_new_folder;
        public static int layout_root_privacy = R.id.layout_root_privacy;
        public static int layout_root_pwd_reset = R.id.layout_root_pwd_reset;
        public static int layout_root_recycle = R.id.layout_root_recycle;
        public static int layout_root_retrieve = R.id.layout_root_retrieve;
        public static int layout_root_set_pwd = R.id.layout_root_set_pwd;
        public static int layout_root_set_question = R.id.layout_root_set_question;
        public static int layout_rotate_bottoom = R.id.layout_rotate_bottoom;
        public static int layout_rotation = R.id.layout_rotation;
        public static int layout_rv = R.id.layout_rv;
        public static int layout_search = R.id.layout_search;
        public static int layout_seek = R.id.layout_seek;
        public static int layout_seek_bar = R.id.layout_seek_bar;
        public static int layout_seek_bar_hsl = R.id.layout_seek_bar_hsl;
        public static int layout_select = R.id.layout_select;
        public static int layout_senior = R.id.layout_senior;
        public static int layout_shape = R.id.layout_shape;
        public static int layout_shape_select = R.id.layout_shape_select;
        public static int layout_shit = R.id.layout_shit;
        public static int layout_size = R.id.layout_size;
        public static int layout_skin = R.id.layout_skin;
        public static int layout_smog = R.id.layout_smog;
        public static int layout_snow = R.id.layout_snow;
        public static int layout_star = R.id.layout_star;
        public static int layout_sticiker = R.id.layout_sticiker;
        public static int layout_super_plus = R.id.layout_super_plus;
        public static int layout_text = R.id.layout_text;
        public static int layout_threshold = R.id.layout_threshold;
        public static int layout_tooler = R.id.layout_tooler;
        public static int layout_top = R.id.layout_top;
        public static int layout_useness = R.id.layout_useness;
        public static int layout_vibrance = R.id.layout_vibrance;
        public static int layout_weave = R.id.layout_weave;
        public static int layout_white = R.id.layout_white;
        public static int layout_white_balance = R.id.layout_white_balance;
        public static int layout_yellow = R.id.layout_yellow;
        public static int layout_yellowish = R.id.layout_yellowish;
        public static int linearlayout_bottom = R.id.linearlayout_bottom;
        public static int linearlayout_top = R.id.linearlayout_top;
        public static int load_content_iv = R.id.load_content_iv;
        public static int load_content_tv = R.id.load_content_tv;
        public static int lockHeight = R.id.lockHeight;
        public static int lockWidth = R.id.lockWidth;
        public static int lv_fold = R.id.lv_fold;
        public static int musicListBtn = R.id.musicListBtn;
        public static int musicView = R.id.musicView;
        public static int my_tv = R.id.my_tv;
        public static int name_tv = R.id.name_tv;
        public static int off = R.id.off;
        public static int on = R.id.on;
        public static int onTouch = R.id.onTouch;
        public static int pb_progress = R.id.pb_progress;
        public static int photoView = R.id.photoView;
        public static int photo_frame_thumb_iv = R.id.photo_frame_thumb_iv;
        public static int photo_iv = R.id.photo_iv;
        public static int privacy_guide_base_view = R.id.privacy_guide_base_view;
        public static int privacy_guide_menu_iv = R.id.privacy_guide_menu_iv;
        public static int privacy_photoView = R.id.privacy_photoView;
        public static int processBar = R.id.processBar;
        public static int pwd_question_imageview = R.id.pwd_question_imageview;
        public static int pwd_question_relativelayout = R.id.pwd_question_relativelayout;
        public static int recycle_gridview = R.id.recycle_gridview;
        public static int recyclerView = R.id.recyclerView;
        public static int recyclerView_edit = R.id.recyclerView_edit;
        public static int recyclerView_hsl = R.id.recyclerView_hsl;
        public static int redo = R.id.redo;
        public static int right_btn = R.id.right_btn;
        public static int root = R.id.root;
        public static int root_edit = R.id.root_edit;
        public static int rotation = R.id.rotation;
        public static int rv_check = R.id.rv_check;
        public static int save_button = R.id.save_button;
        public static int saved_tip = R.id.saved_tip;
        public static int sb_touch = R.id.sb_touch;
        public static int scaleImageView = R.id.scaleImageView;
        public static int scratchView = R.id.scratchView;
        public static int seekbar = R.id.seekbar;
        public static int select_pic = R.id.select_pic;
        public static int selected_collage_pic_rv = R.id.selected_collage_pic_rv;
        public static int selected_pic_thumbnail_iv = R.id.selected_pic_thumbnail_iv;
        public static int share_collage_pic_layout = R.id.share_collage_pic_layout;
        public static int share_crop_pic_btn = R.id.share_crop_pic_btn;
        public static int share_more = R.id.share_more;
        public static int square = R.id.square;
        /**
         * tag_ ids; being resource ids, each is a valid key for View.setTag(int, Object).
         */
        public static int tag_first = R.id.tag_first;
        public static int tag_listener = R.id.tag_listener;
        public static int tag_listener_id = R.id.tag_listener_id;
        public static int tag_view_click_listener = R.id.tag_view_click_listener;
        public static int tag_view_holder = R.id.tag_view_holder;
        public static int tag_view_holder_one = R.id.tag_view_holder_one;
        public static int tag_view_holder_two = R.id.tag_view_holder_two;
        public static int tag_view_long_click_listener = R.id.tag_view_long_click_listener;
        public static int template_item_base_layout = R.id.template_item_base_layout;
        public static int templet_grid = R.id.templet_grid;
        public static int thumb_share_iv = R.id.thumb_share_iv;
        public static int time_1 = R.id.time_1;
        public static int time_2 = R.id.time_2;
        public static int title_layout = R.id.title_layout;
        public static int title_line = R.id.title_line;
        public static int top = R.id.top;
        public static int topPanel = R.id.topPanel;
        public static int tv_BrI = R.id.tv_BrI;
        public static int tv_HueI = R.id.tv_HueI;
        public static int tv_alpha_name = R.id.tv_alpha_name;
        public static int tv_alpha_num = R.id.tv_alpha_num;
        public static int tv_anchor_hint = R.id.tv_anchor_hint;
        public static int tv_bar_left = R.id.tv_bar_left;
        public static int tv_bar_right = R.id.tv_bar_right;
        public static int tv_better = R.id.tv_better;
        public static int tv_blue = R.id.tv_blue;
        public static int tv_blur_name = R.id.tv_blur_name;
        public static int tv_blur_num = R.id.tv_blur_num;
        public static int tv_bottom = R.id.tv_bottom;
        public static int tv_bri_value = R.id.tv_bri_value;
        /**
         * tv_cancel and tv_cancle are two separate ids.
         */
        public static int tv_cancel = R.id.tv_cancel;
        public static int tv_cancle = R.id.tv_cancle;
        public static int tv_clean = R.id.tv_clean;
        public static int tv_color_balance_B = R.id.tv_color_balance_B;
        public static int tv_color_balance_B_value = R.id.tv_color_balance_B_value;
        public static int tv_color_balance_G = R.id.tv_color_balance_G;
        public static int tv_color_balance_G_value = R.id.tv_color_balance_G_value;
        public static int tv_color_balance_R = R.id.tv_color_balance_R;
        public static int tv_color_balance_R_value = R.id.tv_color_balance_R_value;
        public static int tv_compare = R.id.tv_compare;
        public static int tv_config = R.id.tv_config;
        public static int tv_content = R.id.tv_content;
        public static int tv_copy = R.id.tv_copy;
        public static int tv_del = R.id.tv_del;
        public static int tv_edit = R.id.tv_edit;
        public static int tv_eraser = R.id.tv_eraser;
        public static int tv_fake_cue = R.id.tv_fake_cue;
        public static int tv_fill = R.id.tv_fill;
        public static int tv_filtering_intensity = R.id.tv_filtering_intensity;
        public static int tv_filtering_intensity_value = R.id.tv_filtering_intensity_value;
        public static int tv_filtering_radius = R.id.tv_filtering_radius;
        public static int tv_filtering_radius_value = R.id.tv_filtering_radius_value;
        public static int tv_finish = R.id.tv_finish;
        public static int tv_folder_del = R.id.tv_folder_del;
        public static int tv_folder_rename = R.id.tv_folder_rename;
        public static int tv_green = R.id.tv_green;
        public static int tv_huei_value = R.id.tv_huei_value;
        public static int tv_info = R.id.tv_info;
        public static int tv_invade_cue = R.id.tv_invade_cue;
        public static int tv_irregular_hint = R.id.tv_irregular_hint;
        public static int tv_legth = R.id.tv_legth;
        public static int tv_middle = R.id.tv_middle;
        public static int tv_move = R.id.tv_move;
        public static int tv_name = R.id.tv_name;
        public static int tv_none = R.id.tv_none;
        public static int tv_num = R.id.tv_num;
        public static int tv_num_title = R.id.tv_num_title;
        public static int tv_paint = R.id.tv_paint;
        public static int tv_privacy_folder_name = R.id.tv_privacy_folder_name;
        public static int tv_privacy_list_title = R.id.tv_privacy_list_title;
        public static int tv_process = R.id.tv_process;
        public static int tv_question = R.id.tv_question;
        public static int tv_red = R.id.tv_red;
        public static int tv_reset_lable = R.id.tv_reset_lable;
        public static int tv_retrieve = R.id.tv_retrieve;
        public static int tv_right = R.id.tv_right;
        public static int tv_satI = R.id.tv_satI;
        public static int tv_sati_value = R.id.tv_sati_value;
        public static int tv_save = R.id.tv_save;
        public static int tv_seek_title = R.id.tv_seek_title;
        public static int tv_senior = R.id.tv_senior;
        public static int tv_set_pwd_change_pwd = R.id.tv_set_pwd_change_pwd;
        public static int tv_set_pwd_fake_pwd = R.id.tv_set_pwd_fake_pwd;
        public static int tv_set_pwd_invade = R.id.tv_set_pwd_invade;
        public static int tv_set_pwd_question = R.id.tv_set_pwd_question;
        public static int tv_size_name = R.id.tv_size_name;
        public static int tv_size_num = R.id.tv_size_num;
        /**
         * tv_switch_color_balance_I to _III and the tv_switch_filtering_ ids.
         */
        public static int tv_switch_color_balance_I = R.id.tv_switch_color_balance_I;
        public static int tv_switch_color_balance_II = R.id.tv_switch_color_balance_II;
        public static int tv_switch_color_balance_III = R.id.tv_switch_color_balance_III;
        public static int tv_switch_filtering_HDR = R.id.tv_switch_filtering_HDR;
        public static int tv_switch_filtering_denoise = R.id.tv_switch_filtering_denoise;
        public static int tv_switch_filtering_details = R.id.tv_switch_filtering_details;
        public static int tv_text = R.id.tv_text;
        public static int tv_tip = R.id.tv_tip;
        public static int tv_title = R.id.tv_title;
        public static int tv_useness = R.id.tv_useness;
        public static int tv_weak = R.id.tv_weak;
        public static int txt1 = R.id.txt1;
        public static int txt2 = R.id.txt2;
        public static int txt3 = R.id.txt3;
        public static int txt_play = R.id.txt_play;
        public static int undo = R.id.undo;
        /**
         * view_ colour ids for the same twelve words as Color2's graffiti colours, plus other
         * view_ names.
         */
        public static int view_black = R.id.view_black;
        public static int view_blue = R.id.view_blue;
        public static int view_brown = R.id.view_brown;
        public static int view_cash = R.id.view_cash;
        public static int view_circle = R.id.view_circle;
        public static int view_copy = R.id.view_copy;
        public static int view_deep_blue = R.id.view_deep_blue;
        public static int view_gray = R.id.view_gray;
        public static int view_green = R.id.view_green;
        public static int view_heart = R.id.view_heart;
        public static int view_line = R.id.view_line;
        /**
         * view_line1 to view_line12, eleven fields with no view_line5, declared in text order; a
         * loop building names from 1 to 12 must skip 5.
         */
        public static int view_line1 = R.id.view_line1;
        public static int view_line10 = R.id.view_line10;
        public static int view_line11 = R.id.view_line11;
        public static int view_line12 = R.id.view_line12;
        public static int view_line2 = R.id.view_line2;
        public static int view_line3 = R.id.view_line3;
        public static int view_line4 = R.id.view_line4;
        public static int view_line6 = R.id.view_line6;
        public static int view_line7 = R.id.view_line7;
        public static int view_line8 = R.id.view_line8;
        public static int view_line9 = R.id.view_line9;
        public static int view_lip = R.id.view_lip;
        public static int view_lnk = R.id.view_lnk;
        public static int view_money = R.id.view_money;
        public static int view_move = R.id.view_move;
        public static int view_paw = R.id.view_paw;
        public static int view_pink = R.id.view_pink;
        public static int view_purple = R.id.view_purple;
        public static int view_red = R.id.view_red;
        public static int view_select = R.id.view_select;
        public static int view_selected = R.id.view_selected;
        /**
         * view_set_pwd_ and tv_set_pwd_ each cover change_pwd, fake_pwd, invade and question.
         */
        public static int view_set_pwd_change_pwd = R.id.view_set_pwd_change_pwd;
        public static int view_set_pwd_fake_pwd = R.id.view_set_pwd_fake_pwd;
        public static int view_set_pwd_invade = R.id.view_set_pwd_invade;
        public static int view_set_pwd_question = R.id.view_set_pwd_question;
        public static int view_shit = R.id.view_shit;
        public static int view_snow = R.id.view_snow;
        public static int view_star = R.id.view_star;
        public static int view_vertical_line = R.id.view_vertical_line;
        public static int view_white = R.id.view_white;
        public static int view_yellow = R.id.view_yellow;
        public static int view_yellowish = R.id.view_yellowish;
        public static int viewpager = R.id.viewpager;
        public static int vp_edit = R.id.vp_edit;
        public static int webView = R.id.webView;
    }

	/**
	 * 动画资源
	 */
	public static final class Anim {
		/**
		 * Animation ids from R.anim, for AnimationUtils.loadAnimation or
		 * Activity.overridePendingTransition. dialog_push_ covers alpha, bottom, right and top
		 * with an in and an out each, and left with in only, nine fields.
		 */
		public static int dialog_push_alpha_in = R.anim.dialog_push_alpha_in;
		public static int dialog_push_alpha_out = R.anim.dialog_push_alpha_out;
		public static int dialog_push_bottom_in = R.anim.dialog_push_bottom_in;
		public static int dialog_push_bottom_out = R.anim.dialog_push_bottom_out;
		public static int dialog_push_left_in = R.anim.dialog_push_left_in;
		public static int dialog_push_right_in = R.anim.dialog_push_right_in;
		public static int dialog_push_right_out = R.anim.dialog_push_right_out;
		public static int dialog_push_top_in = R.anim.dialog_push_top_in;
		public static int dialog_push_top_out = R.anim.dialog_push_top_out;
		/**
		 * edit_popup_hide and edit_popup_show pair by name; Layout2.edit_popup is a layout id.
		 */
		public static int edit_popup_hide = R.anim.edit_popup_hide;
		public static int edit_popup_show = R.anim.edit_popup_show;
		/**
		 * rotate is the last Anim entry and the only one with no prefix.
		 */
		public static int rotate = R.anim.rotate;
	}
}
