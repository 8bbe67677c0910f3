/*
 * Maps integer edit-mode ids to the screens that apply them, to the menu groups that list them,
 * and to the option strips each mode offers. A caller gets the menu from getCategories and passes
 * a chosen id to openEditMode. That method logs an analytics event, then starts a dedicated
 * activity, a module found by class name, or VisualEditActivity carrying the mode id, and that
 * screen can ask getModeOptions for its options. All members are static, and the only shared
 * mutable state is the filter lists in EditFilterLists, which getModeOptions loads on first use
 * and hands out directly. Every path that starts an activity casts the Context to Activity, so
 * callers must pass an Activity.
 */
package com.torrorex.photo.editor.module.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torrorex.photo.EditorConstants;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.EditConstants;
import com.torrorex.photo.editor.module.edit.model.Bounds;
import com.torrorex.photo.editor.module.edit.model.FilterGroup;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.ui.CropActivity;
import com.torrorex.photo.editor.ui.FilterActivity;
import com.torrorex.photo.editor.ui.Graffiti_1_Activity;
import com.torrorex.photo.editor.ui.Graffiti_2_Activity;
import com.torrorex.photo.editor.ui.MosaicActivity;
import com.torrorex.photo.editor.ui.MovieActivity;
import com.torrorex.photo.editor.ui.Rotate2Activity;
import com.torrorex.photo.editor.ui.VisualEditActivity;
import com.torrorex.photo.editor.util.AdUtil;
import com.torrorex.photo.editor.util.AnalyticsEvents;
import com.torrorex.photo.editor.util.MediaFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every member is a static constant or a static method, so nothing here
 * depends on call order except the lazy filter loading in getModeOptions.
 */
public class EditModeManager {

    /**
     * Category ids handed to the FilterGroup constructors in getCategories. The list that method
     * returns is not in this numeric order, so a group's position and its id differ.
     */
    public static final int CATEGORY_BASE = 0;
    public static final int CATEGORY_FILTER = 1;
    public static final int CATEGORY_BOOST = 2;
    public static final int CATEGORY_EFFECT = 3;
    public static final int CATEGORY_OTHER = 4;

    // 基本功能
    /** 旋转 */
    public static final int MODE_ROTATE = 100;
    /** 裁切 */
    public static final int MODE_CROP = 101;
    /** 滤镜 */
    public static final int MODE_FILTER = 102;
    /** 贴纸 */
    public static final int MODE_STICKER = 103;
    /** 相框 */
    public static final int MODE_FRAME = 104;
    /** 画中画 */
    public static final int MODE_PIC_IN_PIC = 105;
    /** 涂鸦 */
    public static final int MODE_DOODLE = 106;
    /** 马赛克 */
    public static final int MODE_MOSAIC = 107;
    /** 形状 */
    public static final int MODE_SHAPE = 108;

    /**
     * Opens MovieActivity in openEditMode and sits in the base group of getCategories next to the
     * 100-range tools above it.
     */
    public static final int MODE_FILM = 109;
    /**
     * Whitening and dermabrasion open VisualEditActivity, unlike the other base-group modes, and
     * share one three-level option list in getModeOptions.
     */
    public static final int MODE_WHITENING = 110; //美白
    public static final int MODE_DERMABRASION = 111; //磨皮



    /**
     * Adjustment ids run 200 to 213. Most open VisualEditActivity, and getCategories files them
     * under the boost group, except posterize and threshold, which it puts in the other group.
     */
    public static final int MODE_RESERVED_202 = 202;
    /**
     * HSL, colour balance, Kelvin, filtering, auto, discoloration, sharpen and blur each have a
     * preset list in getModeOptions; vibrance, posterize and threshold fall to its default branch
     * and get an empty list.
     */
    public static final int MODE_HSL = 203;
    public static final int MODE_COLOR_BALANCE = 204;
    public static final int MODE_KELVIN = 205;
    public static final int MODE_FILTERING = 206;
    public static final int MODE_VIBRANCE = 207;
    public static final int MODE_POSTERIZE = 208; //色调分离
    public static final int MODE_AUTO = 209; //自动
    public static final int MODE_DISCOLORATION = 210; //变色
    public static final int MODE_THRESHOLD = 211; //阈值

    // 调色
    public static final int MODE_BRIGHT = 200;
    /**
     * White balance gets a five-entry preset list plus the leading -1 entry in getModeOptions.
     */
    public static final int MODE_WHITE_BALANCE = 201;

    /** 锐化 */
    public static final int MODE_SHARPEN = 212;
    /** 模糊 */
    public static final int MODE_BLUR = 213;

    // 滤镜
    /** 风景 */
    public static final int FILTER_SCENERY = 300;
    /**
     * Filter ids 300 to 310 each select one of the shared static lists in EditFilterLists inside
     * getModeOptions, rather than a list built on each call.
     */
    public static final int FILTER_PEOPLE = 301; //人像
    public static final int FILTER_BEAUTIFUL = 302;
    public static final int FILTER_FILM = 303; //胶卷
    public static final int FILTER_LOMO = 304;
    public static final int FILTER_DECOLOR = 305;//脱色
    public static final int FILTER_ART = 306; //艺术
    /**
     * openEditMode opens this id in VisualEditActivity and getModeOptions serves
     * reserved307Filters for it, but getCategories gives it no menu entry.
     */
    public static final int FILTER_RESERVED_307 = 307;
    public static final int FILTER_RESERVED_308 = 308;
    public static final int FILTER_STRONG = 309; //强烈
    public static final int FILTER_REMINISCENCE = 310; //怀旧


    // 特效
    public static final int MODE_FIRE = 400;
    /**
     * Effect ids run 400 to 417. getCategories spreads them over three groups: smog under boost,
     * lens flares, ribbon and look-through-glass under other, and the rest under effect.
     */
    public static final int MODE_WEAVE = 401;
    public static final int MODE_LOOK_THROUGH_GLASS = 402;
    public static final int MODE_LENS_FLARES = 403;
    public static final int MODE_SMOG = 404;
    public static final int MODE_FISHEYE = 405;
    public static final int MODE_SPRAY = 406;
    public static final int MODE_RIBBON = 407;
    public static final int MODE_PELLET = 408;
    public static final int MODE_SNOW = 409;

    /**
     * Colour pan through caricature all open VisualEditActivity; caricature is the only one whose
     * menu entry depends on a run-time flag.
     */
    public static final int MODE_COLOR_PAN = 410;
    public static final int MODE_GREASE_PAINT = 411;
    public static final int MODE_PENCIL = 412;
    public static final int MODE_OIL_PAINT = 413;
    public static final int MODE_LINE = 414;
    public static final int MODE_ABSTRACT = 415;
    public static final int MODE_CARICATURE = 416;

    /**
     * Ids from 500 up also open VisualEditActivity. Blood, exposure and soft glow get an empty
     * option list from getModeOptions, while kaleidoscope gets six presets.
     */
    public static final int MODE_BLOOD = 500;
    public static final int MODE_EXPOSURE = 502; //曝光
    public static final int MODE_RESERVED_503 = 503;
    public static final int MODE_INVERSE = 504;//反相
    public static final int MODE_SOFT_GLOW = 505;//柔光
    public static final int MODE_KALEIDOSCOPE = 506;//万花筒

    /**
     * Dispatches one mode id to its screen. visualName is a string resource id and is resolved
     * only in the VisualEditActivity branch, so it is ignored for the dedicated screens. An id
     * with no case, such as 202, 308 or a category id, starts nothing and logs nothing.
     */
    public static void openEditMode(Context context, int mode, Uri imageUri, int visualName) {
        switch (mode) {
            // Each dedicated-screen case logs its own analytics event before starting the
            // activity, so the event is sent even if the launch then fails.
            case MODE_ROTATE:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_ROTATION);
                startActivityWithUri(context, Rotate2Activity.class, imageUri);
                break;
            case MODE_CROP:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_CROP);
                startActivityWithUri(context, CropActivity.class, imageUri);
                break;
            case MODE_FILTER:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_FILTER);
                startActivityWithUri(context, FilterActivity.class, imageUri);
                break;
            // Sticker and frame share one decorate editor and are told apart only by the decorate
            // type constant put into the intent.
            case MODE_STICKER:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_STICIKER);
                openDecorateEditor(context, EditorConstants.DECORATE_TYPE_STICKER, imageUri);
                break;
            case MODE_FRAME:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_FRAME);
                openDecorateEditor(context, EditorConstants.DECORATE_TYPE_FRAME, imageUri);
                break;
            // Picture-in-picture goes to a separate collage module through openPipEditor, which
            // sends a file path instead of a Uri.
            case MODE_PIC_IN_PIC:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_PIC_IN_PIC);
                openPipEditor(context, imageUri);
                break;
            case MODE_DOODLE:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_BRUSH);
                startActivityWithUri(context, Graffiti_1_Activity.class, imageUri);
                break;
            case MODE_MOSAIC:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_MOSAIC);
                startActivityWithUri(context, MosaicActivity.class, imageUri);
                break;
            case MODE_SHAPE:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_SHAPE);
                startActivityWithUri(context, Graffiti_2_Activity.class, imageUri);
                break;
            case MODE_FILM:
                AnalyticsEvents.onFunction(context, AnalyticsEvents.FUNCTION_EDIT_FLIM);
                startActivityWithUri(context, MovieActivity.class, imageUri);
                break;
            // Every id in this block shares one screen, VisualEditActivity, which receives the
            // mode id itself. applyModeSetting runs first, so the analytics call precedes the
            // launch. context.getString throws Resources.NotFoundException if visualName is not a
            // valid string id.
            case MODE_WHITENING:
            case MODE_DERMABRASION:
            case MODE_BRIGHT:
            case MODE_AUTO:
            case MODE_WHITE_BALANCE:
            case MODE_KELVIN:
            case MODE_HSL:
            case MODE_COLOR_BALANCE:
            case MODE_FILTERING:
            case MODE_VIBRANCE:
            case MODE_BLUR:
            case MODE_SHARPEN:
            case MODE_DISCOLORATION:
            case MODE_POSTERIZE:
            case MODE_THRESHOLD:
            case MODE_EXPOSURE:
            case MODE_RESERVED_503:
            case MODE_FIRE:
            case MODE_WEAVE:
            case MODE_LOOK_THROUGH_GLASS:
            case MODE_LENS_FLARES:
            case MODE_SMOG:
            case MODE_FISHEYE:
            case MODE_SPRAY:
            case MODE_RIBBON:
            case MODE_PELLET:
            case MODE_SNOW:
            case MODE_INVERSE:
            case MODE_KALEIDOSCOPE:
            case MODE_SOFT_GLOW:
            case MODE_PENCIL:
            case MODE_OIL_PAINT:
            case MODE_ABSTRACT:
            case MODE_CARICATURE:
            case MODE_LINE:
            case MODE_BLOOD:
            case MODE_GREASE_PAINT:
            case MODE_COLOR_PAN:
            case FILTER_SCENERY:
            case FILTER_PEOPLE:
            case FILTER_BEAUTIFUL:
            case FILTER_FILM:
            case FILTER_LOMO:
            case FILTER_DECOLOR:
            case FILTER_ART:
            case FILTER_RESERVED_307:
            case FILTER_STRONG:
            case FILTER_REMINISCENCE:
                applyModeSetting(context, mode);
                startActivityWithVisual(context, VisualEditActivity.class, imageUri, mode, context.getString(visualName));
                break;
            // Unlisted ids end here silently; for example, openEditMode(ctx, MODE_RESERVED_202,
            // uri, id) returns without logging or starting anything.
            default:
                break;
        }
    }

    /**
     * Its only effect is one AnalyticsEvents.onFunction call with a function name picked by mode.
     * func starts as the empty string, so any mode without a case here, such as MODE_BRIGHT or
     * MODE_BLUR, is logged with an empty name.
     */
    public static void applyModeSetting(Context context, int mode) {
        String func = "";
        switch (mode) {
            case EditModeManager.MODE_WHITENING:
                func = AnalyticsEvents.FUNCTION_SENIOR_SKIN;
                break;
            case EditModeManager.MODE_DERMABRASION:
                func = AnalyticsEvents.FUNCTION_SENIOR_DERMABRASION;
                break;
            case EditModeManager.MODE_WHITE_BALANCE:
                func = AnalyticsEvents.FUNCTION_SENIOR_WHITE_BALANCE;
                break;
            // Several ids log under names that differ from the constant name, for example Kelvin
            // logs the bar-filter event, and smog below logs the remove event.
            case EditModeManager.MODE_KELVIN:
                func = AnalyticsEvents.FUNCTION_SENIOR_BAR_FILTER;
                break;
            case EditModeManager.MODE_HSL:
                func = AnalyticsEvents.FUNCTION_EDIT_HSL;
                break;
            case EditModeManager.MODE_AUTO:
                func = AnalyticsEvents.FUNCTION_EDIT_COLOR;
                break;
            case EditModeManager.MODE_DISCOLORATION:
                func = AnalyticsEvents.FUNCTION_EDIT_DISCOLORATION;
                break;
            case EditModeManager.MODE_SHARPEN:
                func = AnalyticsEvents.FUNCTION_SENIOR_SHARPEN;
                break;
            case EditModeManager.MODE_FIRE:
                func = AnalyticsEvents.FUNCTION_SENIOR_FIRE;
                break;
            case EditModeManager.MODE_WEAVE:
                func = AnalyticsEvents.FUNCTION_SENIOR_WEAVE;
                break;
            case EditModeManager.MODE_LOOK_THROUGH_GLASS:
                func = AnalyticsEvents.FUNCTION_SENIOR_GLASS;
                break;
            case EditModeManager.MODE_LENS_FLARES:
                func = AnalyticsEvents.FUNCTION_SENIOR_LENFLARES;
                break;
            case EditModeManager.MODE_SMOG:
                func = AnalyticsEvents.FUNCTION_SENIOR_REMOVE;
                break;
            case EditModeManager.MODE_FISHEYE:
                func = AnalyticsEvents.FUNCTION_SENIOR_FISHEYE;
                break;
            case EditModeManager.MODE_SPRAY:
                func = AnalyticsEvents.FUNCTION_SENIOR_SPRAY;
                break;
            case EditModeManager.MODE_RIBBON:
                func = AnalyticsEvents.FUNCTION_SENIOR_RIBBON;
                break;
            case EditModeManager.MODE_PELLET:
                func = AnalyticsEvents.FUNCTION_SENIOR_PELLET;
                break;
        }
        // Runs for every mode, whether or not a case above matched, so the call count equals the
        // number of openEditMode visual launches.
        AnalyticsEvents.onFunction(
                context, func);
    }

    /**
     * Builds the intent every in-app launch uses: the Uri under EXTRA_EDIT_URI and editMode under
     * EXTRA_VISUAL_TYPE. The name extra is put only when name is non-null, so a receiver sees it
     * absent rather than null when startActivityWithUri is used.
     */
    public static void startActivityWithVisual(Context context, Class mClass, Uri path, int editMode, String name) {
        Intent intent = new Intent(context, mClass);
        intent.putExtra(EditConstants.EXTRA_EDIT_URI, path);
        intent.putExtra(EditConstants.EXTRA_VISUAL_TYPE, editMode);
        if (null != name) {
            intent.putExtra(EditConstants.EXTRA_VISUAL_NAME, name);
        }
        // The next line casts context to Activity to set the fade-in and fade-out transition; any
        // other Context type makes that cast throw ClassCastException after startActivity has
        // already been called.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

    /**
     * Sends -1 as the visual type and no name, so the started screen gets the Uri plus a visual
     * type of -1.
     */
    public static void startActivityWithUri(Context context, Class mClass, Uri path) {
        startActivityWithVisual(context, mClass, path, -1, null);
    }

    /**
     * Starts the decorate module with the decorate type and the image Uri. A null Uri returns
     * before any lookup, so nothing opens and no error surfaces.
     */
    public static void openDecorateEditor(Context context, int type, Uri imagePath) {
        if (imagePath == null) return;
        Class mClass = null;
        try {
            // The target class is named by string, so there is no compile-time reference to it; if
            // it is absent at run time the catch below prints the trace and returns without
            // starting anything.
            mClass = Class.forName("com.torrorex.photo.decorate.ui.activity.DecorateActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(context, mClass);
        intent.putExtra(EditConstants.EXTRA_DECORATE_TYPE, type);
        // Passes the Uri as its string form under EXTRA_USER_PIC_PATH, unlike
        // startActivityWithVisual, which puts the Uri object itself.
        intent.putExtra(EditConstants.EXTRA_USER_PIC_PATH, imagePath.toString());
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

    /**
     * Starts the picture-in-picture module with the image as a one-item path list. Unlike
     * openDecorateEditor there is no null check on imagePath before it is handed to
     * MediaFileUtil.getPathFromUri.
     */
    public static void openPipEditor(Context context, Uri imagePath) {
        Class pipClass = null;
        try {
            // Looked up by name at run time like the decorate editor; a missing class prints a
            // stack trace and returns before any intent is built.
            pipClass = Class.forName("com.torrorex.photo.collagewiz.ui.activity.PipActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The Uri is converted to a file path, and the list always holds exactly one entry,
        // whatever getPathFromUri returns.
        String mPath = MediaFileUtil.getPathFromUri(context, imagePath);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(mPath);
        Intent intent = new Intent(context, pipClass);
        // The literal keys select_picture_path and type are the only link to the extras the
        // collage screen reads; the value edit marks this launch for that screen.
        intent.putStringArrayListExtra("select_picture_path", strings);
        intent.putExtra("type", "edit");
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

    /**
     * Builds a new list of five groups and new Bounds items on every call, so callers may change
     * the result without affecting later calls. Each Bounds pairs a mode id with resource ids for
     * its icon or image and its label.
     */
    public static List<FilterGroup> getCategories(){
        List<FilterGroup> bounds = new ArrayList<FilterGroup>();

        FilterGroup group = new FilterGroup(CATEGORY_BASE, AppResources.StringResources.edit_category_base);
        FilterGroup groupE = new FilterGroup(CATEGORY_BOOST, AppResources.StringResources.edit_category_boost);
        FilterGroup groupC = new FilterGroup(CATEGORY_FILTER, AppResources.StringResources.edit_category_filter);
        FilterGroup groupD = new FilterGroup(CATEGORY_EFFECT, AppResources.StringResources.edit_category_effect);
        FilterGroup groupF = new FilterGroup(CATEGORY_OTHER, AppResources.StringResources.edit_category_other);
        // 基本功能
        group.addItem(new Bounds(MODE_ROTATE, AppResources.DrawableResources.btn_rotation, AppResources.StringResources.edit_model_rotate, 0));
        // Base items put a drawable in the second argument and 0 in the fourth; every item in the
        // other four groups does the reverse, with 0 second and a drawable fourth.
        group.addItem(new Bounds(MODE_CROP, AppResources.DrawableResources.btn_crop, AppResources.StringResources.edit_txt_crop, 0));
        group.addItem(new Bounds(MODE_FILTER, AppResources.DrawableResources.btn_filter, AppResources.StringResources.edit_cate_base_filter, 0));
        group.addItem(new Bounds(MODE_STICKER, AppResources.DrawableResources.btn_sticker, AppResources.StringResources.edit_model_sticker, 0));
        group.addItem(new Bounds(MODE_FRAME, AppResources.DrawableResources.btn_frame, AppResources.StringResources.edit_model_frame, 0));
        group.addItem(new Bounds(MODE_PIC_IN_PIC, AppResources.DrawableResources.btn_pic_in_pic, AppResources.StringResources.edit_model_pic_in_pic, 0));
        group.addItem(new Bounds(MODE_DOODLE, AppResources.DrawableResources.btn_brush_round, AppResources.StringResources.edit_model_doddle, 0));
        group.addItem(new Bounds(MODE_MOSAIC, AppResources.DrawableResources.btn_mosaic, AppResources.StringResources.edit_model_mosaic, 0));
        group.addItem(new Bounds(MODE_SHAPE, AppResources.DrawableResources.btn_shapes, AppResources.StringResources.edit_model_shape, 0));
        group.addItem(new Bounds(MODE_FILM, AppResources.DrawableResources.btn_flim, AppResources.StringResources.edit_model_film, 0));
        // The base group ends with whitening and dermabrasion, twelve items in all, and these last
        // two open VisualEditActivity rather than a dedicated screen.
        group.addItem(new Bounds(MODE_WHITENING, AppResources.DrawableResources.btn_whitening, AppResources.StringResources.edit_txt_senior_skin, 0));
        group.addItem(new Bounds(MODE_DERMABRASION, AppResources.DrawableResources.btn_dermabrasion, AppResources.StringResources.edit_cate_base_dermabrasion, 0));

        // 滤镜
        groupC.addItem(new Bounds(FILTER_SCENERY, 0, AppResources.StringResources.edit_cate_filter_scenery, AppResources.DrawableResources.bg_filter_scenery));
        // The filter group gets nine items; FILTER_RESERVED_307 and FILTER_RESERVED_308 have none.
        // The last item uses a btn_ drawable where the others use bg_ drawables.
        groupC.addItem(new Bounds(FILTER_PEOPLE, 0, AppResources.StringResources.edit_cate_filter_people, AppResources.DrawableResources.bg_filter_people));
        groupC.addItem(new Bounds(FILTER_BEAUTIFUL, 0, AppResources.StringResources.edit_cate_filter_beautiful, AppResources.DrawableResources.bg_filter_beautiful));
        groupC.addItem(new Bounds(FILTER_FILM, 0, AppResources.StringResources.edit_cate_filter_film, AppResources.DrawableResources.bg_filter_film));
        groupC.addItem(new Bounds(FILTER_LOMO, 0, AppResources.StringResources.edit_cate_filter_lomo, AppResources.DrawableResources.bg_filter_lomo));
        groupC.addItem(new Bounds(FILTER_DECOLOR, 0, AppResources.StringResources.edit_cate_filter_decolor, AppResources.DrawableResources.bg_filter_decolor));
        groupC.addItem(new Bounds(FILTER_ART, 0, AppResources.StringResources.edit_cate_filter_art, AppResources.DrawableResources.bg_filter_art));
        groupC.addItem(new Bounds(FILTER_STRONG, 0, AppResources.StringResources.edit_cate_filter_strong, AppResources.DrawableResources.bg_filter_strong));
        groupC.addItem(new Bounds(FILTER_REMINISCENCE, 0, AppResources.StringResources.edit_cate_filter_reminiscence, AppResources.DrawableResources.btn_filter_reminiscence));

        // Boost group, twelve items, in menu order rather than id order; it also holds MODE_SMOG
        // from the 400 range.
        groupE.addItem(new Bounds(MODE_BRIGHT, 0, AppResources.StringResources.edit_txt_light, AppResources.DrawableResources.edit_bottom_bright));
        groupE.addItem(new Bounds(MODE_COLOR_BALANCE, 0, AppResources.StringResources.edit_color_txt_color_balance, AppResources.DrawableResources.btn_color_balance));
        groupE.addItem(new Bounds(MODE_SMOG, 0, AppResources.StringResources.edit_txt_senior_smog, AppResources.DrawableResources.btn_senior_smog));
        groupE.addItem(new Bounds(MODE_HSL, 0, AppResources.StringResources.edit_model_hsl, AppResources.DrawableResources.btn_toning));
        groupE.addItem(new Bounds(MODE_WHITE_BALANCE, 0, AppResources.StringResources.edit_txt_white_balance, AppResources.DrawableResources.btn_senior_white_balance));
        groupE.addItem(new Bounds(MODE_SHARPEN, 0, AppResources.StringResources.edit_cate_boost_sharpen, AppResources.DrawableResources.btn_sharpen));
        groupE.addItem(new Bounds(MODE_KELVIN, 0, AppResources.StringResources.edit_txt_bar_filter, AppResources.DrawableResources.btn_senior_bar_filter));
        groupE.addItem(new Bounds(MODE_FILTERING, 0, AppResources.StringResources.edit_color_txt_filtering, AppResources.DrawableResources.btn_filtering));
        groupE.addItem(new Bounds(MODE_VIBRANCE, 0, AppResources.StringResources.edit_color_txt_color_vibrance, AppResources.DrawableResources.btn_vibrance));
        groupE.addItem(new Bounds(MODE_DISCOLORATION, 0, AppResources.StringResources.edit_color_txt_color_discoloration, AppResources.DrawableResources.btn_discoloration));
        groupE.addItem(new Bounds(MODE_AUTO, 0, AppResources.StringResources.edit_model_auto, AppResources.DrawableResources.edit_bottom_color_auto));
        groupE.addItem(new Bounds(MODE_BLUR, 0, AppResources.StringResources.edit_boost_blur, AppResources.DrawableResources.edit_bottom_color_blur));

        // Effect group; lens flares, look-through-glass, ribbon and spray from the same id range
        // are not added here.
        groupD.addItem(new Bounds(MODE_FIRE, 0, AppResources.StringResources.edit_txt_fire, AppResources.DrawableResources.btn_senior_fire));
        groupD.addItem(new Bounds(MODE_WEAVE, 0, AppResources.StringResources.edit_txt_senior_weave, AppResources.DrawableResources.btn_senior_weave));
        groupD.addItem(new Bounds(MODE_FISHEYE, 0, AppResources.StringResources.edit_cate_effect_fisheye, AppResources.DrawableResources.btn_fisheye));

        groupD.addItem(new Bounds(MODE_PELLET, 0, AppResources.StringResources.edit_cate_effect_pellet, AppResources.DrawableResources.edit_bottom_color_pellet));
        groupD.addItem(new Bounds(MODE_SNOW, 0, AppResources.StringResources.edit_txt_senior_snow, AppResources.DrawableResources.btn_senior_snow));


        groupD.addItem(new Bounds(MODE_COLOR_PAN, 0, AppResources.StringResources.edit_txt_senior_color_pan, AppResources.DrawableResources.btn_senior_color_lead));
        groupD.addItem(new Bounds(MODE_GREASE_PAINT, 0, AppResources.StringResources.edit_txt_senior_grease_paint, AppResources.DrawableResources.btn_senior_grease_paint));
        groupD.addItem(new Bounds(MODE_PENCIL, 0, AppResources.StringResources.edit_txt_senior_pencil, AppResources.DrawableResources.btn_senior_pencil));
        groupD.addItem(new Bounds(MODE_OIL_PAINT, 0, AppResources.StringResources.edit_txt_senior_oil_paint, AppResources.DrawableResources.btn_senior_oil_paint));
        groupD.addItem(new Bounds(MODE_LINE, 0, AppResources.StringResources.edit_txt_senior_line, AppResources.DrawableResources.btn_senior_line));
        groupD.addItem(new Bounds(MODE_ABSTRACT, 0, AppResources.StringResources.edit_txt_senior_abstract, AppResources.DrawableResources.btn_senior_abstract));
        // The caricature entry is added only when AdUtil reports it enabled, so the effect group
        // has eleven or twelve items. openEditMode and getModeOptions handle the id either way.
        if (!AdUtil.isCaricatureDisabled()) {
            groupD.addItem(new Bounds(MODE_CARICATURE, 0, AppResources.StringResources.edit_txt_caricature, AppResources.DrawableResources.btn_senior_caricature));
        }

        // Other group, ten items, mixing ids from the 200, 400 and 500 ranges.
        groupF.addItem(new Bounds(MODE_LENS_FLARES, 0, AppResources.StringResources.edit_txt_senior_lenflares, AppResources.DrawableResources.btn_senior_lenflares));
        groupF.addItem(new Bounds(MODE_RIBBON, 0, AppResources.StringResources.edit_cate_effect_ribbon, AppResources.DrawableResources.btn_ribbon));
        groupF.addItem(new Bounds(MODE_LOOK_THROUGH_GLASS, 0, AppResources.StringResources.edit_txt_senior_lookthroughglass, AppResources.DrawableResources.btn_senior_glass));
        groupF.addItem(new Bounds(MODE_POSTERIZE, 0, AppResources.StringResources.edit_color_txt_color_posterize, AppResources.DrawableResources.edit_bottom_posterize));
        groupF.addItem(new Bounds(MODE_THRESHOLD, 0, AppResources.StringResources.edit_color_txt_color_threshold, AppResources.DrawableResources.edit_bottom_threshold));
        groupF.addItem(new Bounds(MODE_BLOOD, 0, AppResources.StringResources.edit_other_blood, AppResources.DrawableResources.edit_bottom_blood));
        groupF.addItem(new Bounds(MODE_EXPOSURE, 0, AppResources.StringResources.edit_other_exposure, AppResources.DrawableResources.edit_bottom_exposure));
        groupF.addItem(new Bounds(MODE_INVERSE, 0, AppResources.StringResources.edit_color_txt_inverse, AppResources.DrawableResources.edit_bottom_inverse));
        groupF.addItem(new Bounds(MODE_SOFT_GLOW, 0, AppResources.StringResources.edit_color_txt_soft_glow, AppResources.DrawableResources.edit_bottom_soft_glow));
        groupF.addItem(new Bounds(MODE_KALEIDOSCOPE, 0, AppResources.StringResources.edit_color_txt_kaleidoscope, AppResources.DrawableResources.edit_bottom_kaleidoscope));

        // Groups are added as base, boost, effect, filter, other, so their ids in list order are
        // 0, 2, 3, 1, 4. For example, index 1 holds CATEGORY_BOOST, not CATEGORY_FILTER, so look
        // groups up by id, not by position.
        bounds.add(group);
        bounds.add(groupE);
        bounds.add(groupD);
        bounds.add(groupC);
        bounds.add(groupF);
        return bounds;
    }

    /**
     * Returns the presets a mode offers. Built cases start with an entry whose numbers are both
     * -1, and its label varies by case: the default-filter string, an empty string, or "0". Filter
     * ids return a shared static list, and any id without a case returns a new empty list.
     */
    public static List<FilterItem> getModeOptions(Context context, int mode) {
        List<FilterItem> modes = new ArrayList<>();
        switch (mode){
            case MODE_HSL:
                // HSL presets: the first number runs 0 to 7 and the third is always one more, 1 to
                // 8.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_model_hsl_auto_jinbanzhaoxiang), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_model_hsl_auto_zengjiabaohedu), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_model_hsl_auto_jinyibu), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_model_hsl_auto_jiuyangshi), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_model_hsl_auto_hongsetisheng), 5));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_model_hsl_auto_shenghe), 6));
                modes.add(new FilterItem(6, context.getString(AppResources.StringResources.edit_model_hsl_auto_qiangbaohe), 7));
                modes.add(new FilterItem(7, context.getString(AppResources.StringResources.edit_model_hsl_auto_huangsetisheng), 8));
                break;
            case MODE_COLOR_BALANCE:
                // Colour balance labels its leading entry with an empty string, then lists three
                // tonal ranges numbered 0 to 2 with third numbers 1 to 3.
                modes.add(new FilterItem(-1, "", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_color_txt_color_balance_shadow), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_color_txt_color_balance_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_color_txt_color_balance_high_light), 3));
                break;
            case MODE_WHITE_BALANCE:
                // White balance and several cases below label the leading entry "0" instead of a
                // resource string.
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_white_balance_voluntarily), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_white_balance_part), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_white_balance_gray), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_txt_white_balance_reflex), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_txt_white_balance_dynamic), 5));
                break;
            case MODE_KELVIN:
                // Kelvin presets: six entries numbered 0 to 5, each with a third number one
                // higher.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_80), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_LBB), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_82), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_85), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_LBA), 5));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_txt_senior_kelvin_81), 6));
                break;
            case MODE_SHARPEN:
                // Sharpen has two presets after the leading entry, numbered 0 and 1 with third
                // numbers 1 and 2.
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_cate_boost_sharpen_common), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_cate_boost_sharpen_high_sharpen), 2));
                break;
            case MODE_AUTO:
                // Auto presets: four entries numbered 0 to 3 with third numbers 1 to 4.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_color_txt_histequalize), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_color_txt_auto_level), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_color_txt_color_contrast), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_txt_correct), 4));
                break;
            case MODE_FILTERING:
                // Filtering uses an empty label on the leading entry and three presets numbered 0
                // to 2.
                modes.add(new FilterItem(-1, "", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_color_txt_filtering_HDR), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_color_txt_filtering_details), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_color_txt_filtering_denoise), 3));
                break;
            case MODE_BLUR:
                // Blur skips 1 in the first number, giving 0, 2, 3, while the third stays one
                // higher, giving 1, 3, 4; the list has four entries.
                modes.add(new FilterItem(-1, "", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_boost_blur_average), 1));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_boost_blur_gauss), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_boost_blur_bilateral), 4));
                break;
            case MODE_DISCOLORATION:
                // Discoloration presets: five entries numbered 0 to 4 with third numbers 1 to 5.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_color_txt_color_discoloration_classics), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_color_txt_color_discoloration_high), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_color_txt_color_discoloration_big), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_color_txt_color_discoloration_small), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_color_txt_color_discoloration_common), 5));
                break;
            case FILTER_SCENERY:
                // modes is pointed at the shared static list itself, so the fresh ArrayList built
                // at the top is dropped. Any change a caller makes to the returned list changes
                // EditFilterLists.sceneryFilters for every later caller. The same holds for each
                // filter case below, each with its own static list.
                modes = EditFilterLists.sceneryFilters;
                // An empty list triggers EditFilterLists.loadFilters, and the field is read again
                // afterwards instead of reusing the old reference, so this works whether loading
                // fills the existing list or assigns a new one. If the list is still empty after
                // loading, that empty shared list is returned.
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.sceneryFilters;
                }
                break;
            case FILTER_PEOPLE:
                // Same lazy pattern as scenery: serve peopleFilters, loading once if it is empty.
                modes = EditFilterLists.peopleFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.peopleFilters;
                }
                break;
            case FILTER_BEAUTIFUL:
                // Each filter case reads only its own field, so loading is triggered by whichever
                // filter id first finds its list empty.
                modes = EditFilterLists.beautifulFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.beautifulFilters;
                }
                break;
            case FILTER_FILM:
                modes = EditFilterLists.filmFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.filmFilters;
                }
                break;
            case FILTER_LOMO:
                modes = EditFilterLists.lomoFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.lomoFilters;
                }
                break;
            case FILTER_DECOLOR:
                modes = EditFilterLists.decolorFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.decolorFilters;
                }
                break;
            case FILTER_ART:
                modes = EditFilterLists.artFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.artFilters;
                }
                break;
            // FILTER_RESERVED_307 reads reserved307Filters. FILTER_RESERVED_308 has no case here and gets
            // the empty default list.
            case FILTER_RESERVED_307:
                // Same lazy pattern for the 307 list, also shared with every later caller.
                modes = EditFilterLists.reserved307Filters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.reserved307Filters;
                }
                break;
            case FILTER_STRONG:
                modes = EditFilterLists.strongFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.strongFilters;
                }
                break;
            case FILTER_REMINISCENCE:
                modes = EditFilterLists.reminiscenceFilters;
                if (modes.isEmpty()) {
                    EditFilterLists.loadFilters(context);
                    modes = EditFilterLists.reminiscenceFilters;
                }
                break;
            case MODE_FIRE:
                // Fire offers five strength levels, low through very high, numbered 0 to 4 with
                // third numbers 1 to 5.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.slide_high_more), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.slide_high_very), 5));
                break;
            case MODE_WEAVE:
                // Every weave preset has 0 as its first number; only the third number, 1 to 5,
                // differs between them.
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_weave_mao_small), 1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_weave_small), 2));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_weave_middle), 3));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_weave_minute_wide), 4));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_weave_wide), 5));
                break;
            case MODE_LOOK_THROUGH_GLASS:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_lookthroughglass_small), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_lookthroughglass_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_senior_lookthroughglass_wide), 3));
                // The fourth look-through-glass entry takes its label from the spray resource,
                // with numbers 3 and 4.
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_cate_effect_spray), 4));
                break;
            case MODE_LENS_FLARES:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_lenflares_left), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_lenflares_center), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_senior_lenflares_right), 3));
                break;
            case MODE_SMOG:
                modes.add(new FilterItem(-1, "0", -1));
                // Smog lists its common preset first with 11 as both numbers, then six adapter
                // presets where both numbers are equal, 1 to 6, unlike most cases, where the third
                // is one more than the first.
                modes.add(new FilterItem(11, context.getString(AppResources.StringResources.edit_txt_senior_smog_common), 11));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_I), 1));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_II), 2));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_III), 3));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_IV), 4));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_V), 5));
                modes.add(new FilterItem(6, context.getString(AppResources.StringResources.edit_txt_senior_smog_adapter_VI), 6));
                break;
            case MODE_FISHEYE:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_cate_effect_fisheye_1), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_cate_effect_fisheye_2), 2));
                // The second and third fisheye presets share the first number 1 and differ only in
                // the third number, 2 and 3.
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_cate_effect_fisheye_3), 3));
                break;
            case MODE_SPRAY:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_cate_effect_spray), 1));
                break;
            case MODE_RIBBON:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_cate_effect_ribbon), 1));
                // Both ribbon presets use the same label resource and differ only by their
                // numbers, 0 and 1 first, 2 third.
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_cate_effect_ribbon), 2));
                break;
            case MODE_PELLET:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_cate_effect_crystalize_1), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_cate_effect_crystalize_2), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_cate_effect_crystalize_3), 3));
                // The first three pellet presets have third numbers 1 to 3, but the last jumps to
                // 11 rather than 4.
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_cate_effect_pellet), 11));
                break;
            case MODE_SNOW:
                // Snow presets have gaps in both numbers, for example 1 then 5, yet each third
                // number is still the first plus one, from 0 and 1 up to 24 and 25.
                modes.add(new FilterItem(-1, "", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_defoliate), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_window), 2));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_txt_senior_smoke), 6));
                modes.add(new FilterItem(6, context.getString(AppResources.StringResources.edit_txt_senior_petard), 7));
                modes.add(new FilterItem(8, context.getString(AppResources.StringResources.edit_txt_senior_snowflake), 9));
                modes.add(new FilterItem(9, context.getString(AppResources.StringResources.edit_txt_senior_raindrop), 10));
                modes.add(new FilterItem(10, context.getString(AppResources.StringResources.edit_txt_senior_fiction), 11));
                modes.add(new FilterItem(12, context.getString(AppResources.StringResources.edit_txt_senior_star), 13));
                modes.add(new FilterItem(13, context.getString(AppResources.StringResources.edit_txt_senior_nebula), 14));
                modes.add(new FilterItem(14, context.getString(AppResources.StringResources.edit_txt_senior_blossom), 15));
                modes.add(new FilterItem(15, context.getString(AppResources.StringResources.edit_txt_senior_moonlight), 16));
                modes.add(new FilterItem(16, context.getString(AppResources.StringResources.edit_txt_senior_stage), 17));
                modes.add(new FilterItem(18, context.getString(AppResources.StringResources.edit_txt_senior_dim), 19));
                modes.add(new FilterItem(22, context.getString(AppResources.StringResources.edit_txt_senior_sunglow), 23));
                modes.add(new FilterItem(23, context.getString(AppResources.StringResources.edit_txt_senior_starry), 24));
                modes.add(new FilterItem(24, context.getString(AppResources.StringResources.edit_txt_senior_cool), 25));
                break;
            case MODE_COLOR_PAN:
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                // The first colour-pan preset pairs 0 with 11; the three strength levels after it
                // have equal numbers, 1 to 3.
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_life), 11));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.slide_high), 3));
                break;
            case MODE_GREASE_PAINT:
                // Grease paint offers three strength levels numbered 0 to 2 with third numbers 1
                // to 3.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                break;
            case MODE_PENCIL:
                modes.add(new FilterItem(-1, "0", -1));
                // The first two pencil presets both have first number 0, with third numbers 1 and
                // 2. From the scratch entry on, the third number is the first plus two, so 19 maps
                // to 21, and neither 3 as a first nor 5 as a third appears.
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_pencil_common), 1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_rock), 2));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_senior_flax), 3));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_txt_senior_scratch), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_txt_senior_newspaper), 6));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_txt_senior_sawdust), 7));
                modes.add(new FilterItem(6, context.getString(AppResources.StringResources.edit_txt_senior_cotton), 8));
                modes.add(new FilterItem(7, context.getString(AppResources.StringResources.edit_txt_senior_hardboard), 9));
                modes.add(new FilterItem(8, context.getString(AppResources.StringResources.edit_txt_senior_xuan_paper), 10));
                modes.add(new FilterItem(9, context.getString(AppResources.StringResources.edit_txt_senior_kraft), 11));
                modes.add(new FilterItem(10, context.getString(AppResources.StringResources.edit_txt_senior_cement), 12));
                modes.add(new FilterItem(11, context.getString(AppResources.StringResources.edit_txt_senior_silk), 13));
                modes.add(new FilterItem(12, context.getString(AppResources.StringResources.edit_txt_senior_chrome_paper), 14));
                modes.add(new FilterItem(13, context.getString(AppResources.StringResources.edit_txt_senior_lime), 15));
                modes.add(new FilterItem(14, context.getString(AppResources.StringResources.edit_txt_senior_iron_plate), 16));
                modes.add(new FilterItem(15, context.getString(AppResources.StringResources.edit_txt_senior_water_paper), 17));
                modes.add(new FilterItem(16, context.getString(AppResources.StringResources.edit_txt_senior_rind), 18));
                modes.add(new FilterItem(17, context.getString(AppResources.StringResources.edit_txt_senior_marble), 19));
                modes.add(new FilterItem(18, context.getString(AppResources.StringResources.edit_txt_senior_sand), 20));
                modes.add(new FilterItem(19, context.getString(AppResources.StringResources.edit_txt_senior_wall), 21));
                break;
            case MODE_OIL_PAINT:
                // Oil paint and line, below, use the same three-level strength list as grease
                // paint.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                break;
            case MODE_LINE:
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                break;
            case MODE_ABSTRACT:
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                // Abstract puts a named preset with numbers 0 and 11 before its three strength
                // levels, and that first number 0 repeats on the low level.
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_senior_gta5), 11));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                break;
            case MODE_CARICATURE:
                // Caricature has two presets even when getCategories leaves it out of the effect
                // menu.
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_txt_caricature_1), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_txt_caricature_2), 2));
                break;
            case MODE_INVERSE:
                modes.add(new FilterItem(-1, "0", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_color_txt_inverse), 1));
                break;
            case MODE_KALEIDOSCOPE:
                // Kaleidoscope labels its six presets with the edit_other_blood_I to VI strings,
                // numbered 0 to 5 with third numbers 1 to 6, while MODE_BLOOD itself has no case
                // here.
                modes.add(new FilterItem(-1, "", -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.edit_other_blood_I), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.edit_other_blood_II), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.edit_other_blood_III), 3));
                modes.add(new FilterItem(3, context.getString(AppResources.StringResources.edit_other_blood_IV), 4));
                modes.add(new FilterItem(4, context.getString(AppResources.StringResources.edit_other_blood_V), 5));
                modes.add(new FilterItem(5, context.getString(AppResources.StringResources.edit_other_blood_VI), 6));

                break;
            // Whitening and dermabrasion fall through to one shared three-level list, so a change
            // here affects both modes.
            case MODE_WHITENING:
            case MODE_DERMABRASION:
                modes.add(new FilterItem(-1, context.getString(AppResources.StringResources.filter_type_default), -1));
                modes.add(new FilterItem(0, context.getString(AppResources.StringResources.slide_low), 1));
                modes.add(new FilterItem(1, context.getString(AppResources.StringResources.slide_middle), 2));
                modes.add(new FilterItem(2, context.getString(AppResources.StringResources.slide_high), 3));
                break;

            // Brightness, vibrance, posterize, threshold, exposure, soft glow, blood, 503, 308 and
            // every dedicated-screen mode reach here and get the new empty list made at the start.
            default:

                break;
        }
        // Callers get a list of their own except for the filter ids, whose returned list is the
        // shared static one.
        return modes;
    }
}
