/*
 * Gathers named int values into nested classes by kind: Layouts, Strings, Styles, Ids, Drawables
 * and Colors. The file has no methods or logic, so callers simply read a field such as
 * Drawables.black_btn_back. Every field is public static but not final. Any class can therefore
 * overwrite a value at run time, and every later read sees the new value. Because the values are
 * not compile-time constants, they cannot be used as switch case labels. The values of each nested
 * class sit in their own numeric band, and no two bands overlap, so the class a value came from
 * can be told from its size alone.
 */
package com.ralralia.resources;

/**
 * Resource index
 * 
 */
public final class ResourceIndex {
	/**
	 * The two layout values are 93 apart (2130968839 minus 2130968746), so this class does not
	 * fill the band between them. Look each one up by its name; neither can be found from the
	 * other by an offset.
	 */
	public static final class Layouts{
	public static int dialog_process3 = 2130968746;
		
	public static int main = 2130968839;
	}
	/**
	 * The three values form a contiguous run from 2131558416 to 2131558418, but the run is not in
	 * listing order. theme_white is 2131558416, one below theme_black at 2131558417, even though
	 * it is listed after it. Code that pairs the two theme strings must use the names, not the
	 * listing position.
	 */
	public static final class Strings{
	public static int theme_black = 2131558417;
	
	public static int theme_white = 2131558416;
	
	public static int txt_loading = 2131558418;
	}
	/**
	 * This is the only style value, and at 2131624025 it lies above the band of every other nested
	 * class in this file.
	 */
	public static final class Styles{
	public static int MyDialog = 2131624025;
	}
	/**
	 * layout_root stands apart at 2131492986, while load_content_iv and tv_process are adjacent at
	 * 2131493167 and 2131493168. Only those last two can be assumed to differ by one.
	 */
	public static final class Ids{
	public static int layout_root = 2131492986;
	
	public static int load_content_iv = 2131493167;
	
	public static int tv_process = 2131493168;
	}
	/**
	 * The drawables are listed in name order, and their values rise strictly down the whole list,
	 * from 2130837684 to 2130839148. The run has gaps, though. For example, black_btn_unlock is
	 * 2130837735 and the next entry, black_edit_left_p, is 2130837737, so adding one to a value
	 * does not reliably give the next entry.
	 */
	public static final class Drawables{
   public static int bg_shape_black = 2130837684;

   public static int bg_shape_white = 2130837685;

   /**
    * The black_ entries run from here to black_wifi, and most have a white_ twin further down, but
    * not all do. black_btn_arrange and black_selectfolder have no white_ twin. black_btn_creatnew
    * pairs with white_btn_createnew, which is spelled differently, so a lookup that swaps the
    * black_ prefix for white_ can miss.
    */
   public static int black_albumboard = 2130837690;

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

   /**
    * The white_ set names this one white_btn_videogif, without the tag_ part, so swapping the
    * prefix does not find it.
    */
   public static int black_btn_tag_videogif = 2130837733;

   public static int black_btn_tool_fw_u = 2130837734;

   public static int black_btn_unlock = 2130837735;

   /**
    * The black_edit_ entries have no white_edit_ counterparts. The unprefixed edit_ entries
    * further down play that role, and some of them carry a _black suffix instead of a prefix.
    */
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

   public static int black_item_privacy_folder_add = 2130837763;

   public static int black_journey_bg = 2130837764;

   /**
    * The numbered black_menu_loading entries follow name order, not numeric order.
    * black_menu_loading_1 is 2130837766, _10 to _17 take 2130837767 to 2130837774, and _2 is
    * 2130837775. So _n is not _1 plus n minus 1; for instance _2 is 9 above _1, not 1.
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

   /**
    * Each _nor entry is directly followed by its select entry, one value higher. For example,
    * btn_169_nor is 2130837825 and btn_169select is 2130837826. The same holds for the 45, 54 and
    * 916 pairs.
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

   public static int btn_back = 2130837840;

   public static int btn_back_selector = 2130837841;

   public static int btn_backclick = 2130837842;

   /**
    * Its white counterpart, btn_white_lock_num_selector, is far away at 2130838099 because the
    * list is sorted by name. The two share no fixed offset with each other.
    */
   public static int btn_black_lock_num_selector = 2130837844;

   public static int btn_brush = 2130837849;

   public static int btn_camera = 2130837853;

   public static int btn_checkbox_black_selector = 2130837857;

   public static int btn_checkbox_white_selector = 2130837858;

   public static int btn_contrast = 2130837865;

   public static int btn_contrastclick = 2130837867;

   public static int btn_ctr_bottom_black = 2130837871;

   public static int btn_ctr_bottom_white = 2130837872;

   public static int btn_deltext = 2130837891;

   public static int btn_delun = 2130837892;

   public static int btn_fxbrush = 2130837907;

   public static int btn_hideun = 2130837917;

   public static int btn_liked = 2130837922;

   public static int btn_revoke = 2130837978;

   public static int btn_rubber = 2130837982;

   public static int btn_search = 2130837985;

   public static int btn_selectall = 2130837990;

   public static int btn_tag_dateselect = 2130838047;

   public static int btn_tag_locationselect = 2130838048;

   public static int btn_tag_nameselect = 2130838049;

   public static int btn_tag_tagselect = 2130838050;

   /**
    * The black theme button, its selector and its click variant take three consecutive values,
    * 2130838055 to 2130838057. The white triple follows at 2130838058 to 2130838060, so each white
    * entry is 3 above its black twin.
    */
   public static int btn_theme_black = 2130838055;

   public static int btn_theme_black_selector = 2130838056;

   public static int btn_theme_blackclick = 2130838057;

   public static int btn_theme_white = 2130838058;

   public static int btn_theme_white_selector = 2130838059;

   public static int btn_theme_whiteclick = 2130838060;

   public static int btn_tool_fw = 2130838065;

   public static int btn_tool_fw_b = 2130838066;

   public static int btn_tool_fw_u = 2130838067;

   public static int btn_videogifselect = 2130838085;

   public static int btn_white_lock_num_selector = 2130838099;

   public static int check_btn_compare = 2130838120;

   public static int check_btn_senior_color = 2130838121;

   /**
    * Each cut_ ratio entry is directly followed by its select entry, one value higher. For
    * example, cut_11 is 2130838150 and cut_11select is 2130838151. This holds for all five ratios
    * listed.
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

   public static int demo_mosaic_icon_4 = 2130838203;

   public static int demo_mosaic_icon_5 = 2130838204;

   /**
    * These edit_ entries mark the dark variant with a _black suffix. They are separate from the
    * black_edit_ entries above: edit_left_p_black is 2130838247 while black_edit_left_p is
    * 2130837737, so the two spellings resolve to different values.
    */
   public static int edit_left_p = 2130838246;

   public static int edit_left_p_black = 2130838247;

   public static int edit_left_u = 2130838248;

   public static int edit_left_u_black = 2130838249;

   public static int edit_redo = 2130838251;

   public static int edit_right_p = 2130838252;

   public static int edit_right_p_black = 2130838253;

   public static int edit_right_u = 2130838254;

   public static int edit_right_u_black = 2130838255;

   public static int edit_save = 2130838256;

   public static int edit_save_p = 2130838257;

   public static int edit_save_u = 2130838258;

   public static int edit_undo = 2130838261;

   public static int free = 2130838322;

   public static int freeselect = 2130838323;

   public static int gallery_folder = 2130838329;

   public static int gallery_folder_down = 2130838330;

   public static int gallery_folder_up = 2130838331;

   public static int gallery_sort_b = 2130838334;

   public static int gallery_sort_w = 2130838335;

   public static int ic_launcher = 2130838428;

   public static int icon_filter_selected = 2130838529;

   public static int journey_share_pic_bg_black = 2130838536;

   public static int journey_share_pic_bg_white = 2130838537;

   /**
    * The 49 entries loading3_00000 to loading3_00048 are contiguous, from 2130838545 to
    * 2130838593. For every one of them, the value equals 2130838545 plus its number;
    * loading3_00010, for example, is 2130838555. loading3_main follows directly at 2130838594 and
    * is not part of the numbered run.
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

   /**
    * The black and white music album entries are adjacent, 2130838617 and 2130838618, following
    * the name order.
    */
   public static int menu_btn_music_album_black = 2130838617;

   public static int menu_btn_music_album_white = 2130838618;

   public static int privacy_small_board = 2130838706;

   public static int s_btn_arrow = 2130838740;

   public static int s_btn_circle = 2130838742;

   public static int s_btn_cube = 2130838744;

   public static int s_btn_line = 2130838746;

   public static int s_btn_word = 2130838748;

   public static int searchbg_new = 2130838753;

   public static int selected_radius_label_background_shape = 2130838761;

   public static int shadow_left_bottom = 2130838772;

   public static int smallrotationbg = 2130838810;

   /**
    * The nine black theme images take 2130838902 to 2130838910, and the nine white ones take
    * 2130838911 to 2130838919, both in name order. Each white entry is exactly 9 above the black
    * one with the same suffix; red, for example, is 2130838909 for black and 2130838918 for white.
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
    * The black and white themeselect entries are adjacent, as are title_save_b and title_save_w
    * below.
    */
   public static int themeselect_black = 2130838922;

   public static int themeselect_white = 2130838923;

   public static int title_save_b = 2130838927;

   public static int title_save_w = 2130838928;

   /**
    * The white_ entries run from here to white_wifi. Several have no black_ twin: white_btn_lock,
    * white_btn_save, white_btn_set, white_btn_tag_name, white_down and
    * white_item_privacy_folder_empty. Code that derives a black_ name from one of these gets a
    * field that does not exist.
    */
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
    * This run follows name order just like the black one. white_menu_loading_1 is 2130839102, _10
    * to _17 take 2130839103 to 2130839110, and _2 is 2130839111. Each numbered white entry is 1336
    * above its black twin; _1, for example, is 2130839102 against 2130837766.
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

   public static int white_recommendapplication = 2130839129;

   public static int white_right = 2130839130;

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
	}
	/**
	 * The 75 colour fields use every value from 2131296262 to 2131296336 exactly once, but they
	 * are listed by name, not value. md_black_press, for example, is 2131296263, between md_black
	 * at 2131296262 and md_black_0 at 2131296264. A new colour must take a value outside this run
	 * so that it stays unique.
	 */
	public static final class Colors{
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

   /**
    * Ordered by value, these run bg3 (2131296329), bg1, bg5, bg02, bg00, bg04 (2131296334). The
    * value order matches neither the numeric suffixes nor the listing.
    */
   public static int share_pic_bg00 = 2131296333;

   public static int share_pic_bg02 = 2131296332;

   public static int share_pic_bg04 = 2131296334;

   public static int share_pic_bg1 = 2131296330;

   public static int share_pic_bg3 = 2131296329;

   public static int share_pic_bg5 = 2131296331;

   public static int sort_item_b = 2131296335;

   public static int sort_item_w = 2131296336;

   /**
    * Each theme_bar_black entry is 29 above its white twin with the same suffix. For example,
    * theme_bar_black_red is 2131296303 and theme_bar_white_red is 2131296274. Within each set the
    * values rise in the suffix order red, orange, yellow, green, green2, blue, purple, pink, not
    * in name order.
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
    * Unlike the bar colours, these black entries are 27 above their white twins: 2131296325
    * against 2131296298. The same gap of 27 holds for theme_line and both stroke_lock_num pairs,
    * so no single offset maps every white colour to its black one.
    */
   public static int theme_image_loading_black = 2131296325;

   public static int theme_image_loading_white = 2131296298;

   /**
    * theme_item, theme_root_background, theme_txt_common and theme_txt_subhead keep the gap of 29
    * between black and white. theme_item_black is 2131296321 and theme_item_white is 2131296292.
    */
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
    * The transparent bar colours repeat the bar pattern. White takes 2131296282 to 2131296290 and
    * black takes 2131296311 to 2131296319, a gap of 29, with the same suffix order by value as the
    * plain bar colours.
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

   /**
    * theme_txt_main_count_white and theme_txt_main_item_white have no black twin in this class, so
    * a black-theme lookup for them has nothing to resolve to.
    */
   public static int theme_txt_main_count_white = 2131296296;

   public static int theme_txt_main_item_white = 2131296295;

   public static int theme_txt_subhead_black = 2131296323;

   public static int theme_txt_subhead_white = 2131296294;

   /**
    * This pair goes back to a gap of 27, 2131296324 against 2131296297. It is the last colour
    * where the black and white offsets differ from the bar group.
    */
   public static int theme_txt_wallpaper_change_black = 2131296324;

   public static int theme_txt_wallpaper_change_white = 2131296297;
	}

}
