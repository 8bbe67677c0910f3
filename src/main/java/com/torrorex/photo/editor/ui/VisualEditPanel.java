/*
 * Builds and caches the views of a visual edit panel: a row of seek tools, a mask tool bar, a
 * paint config bar, a horizontal effect list, and a color balance bar with one channel panel per
 * range. Each view is built once on first request and then reused. Its holder is stored as the
 * view's tag and fetched back with getTag. Holders turn clicks into selection state and string
 * keys sent to the one VisualEditListener. updateValue pushes new numbers into whichever views
 * already exist. getColorBalanceItemView returns null until getColorBalanceView has built the
 * color balance view.
 */
package com.torrorex.photo.editor.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.module.edit.ui.adapter.FilterAdapter;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.visualedit.VisualEditConfig;
import com.torrorex.photo.editor.visualedit.VisualPage;

import java.util.ArrayList;
import java.util.List;

public class VisualEditPanel {
    private LayoutInflater inflater;
    /**
     * One holder per entry of the tool row, in the order of the items given to buildToolItems;
     * cleared on each rebuild.
     */
    private ArrayList<ToolItemHolder> toolItems = new ArrayList<>();
    private Context context;
    private LinearLayout toolListView;
    private View maskView;
    private View configView;
    private RecyclerView effectListView;
    /**
     * Source of the default seek values written into the config view when it is first built.
     */
    private VisualEditConfig visualEditManager;
    /**
     * Receives every key chosen in any holder, plus the effect list's item clicks.
     */
    private VisualEditListener callback;
    private FilterAdapter effectAdapter;
    /**
     * Null until getColorBalanceView first runs; its tag is a ColorBalanceHolder.
     */
    private View colorBalanceView;

    /**
     * Only stores the arguments and creates the inflater; no view is built until a getter asks for
     * it.
     */
    public VisualEditPanel(Context context, VisualEditConfig visualEditManager, VisualEditListener listener) {
        this.context = context;
        this.callback = listener;
        this.visualEditManager = visualEditManager;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Same as the two-argument form with forceReset false, so a tool row that already exists is
     * reused.
     */
    public View getToolView(ArrayList<VisualPage.IconItem> items) {
        return getToolView(items, false);
    }

    /**
     * Builds the tool row on the first call or when forceReset is true. Once the row exists and
     * forceReset is false, the items argument is ignored. Every call selects the first entry
     * again, so the callback hears its key each time.
     */
    public View getToolView(ArrayList<VisualPage.IconItem> items, boolean forceReset) {
        if (toolListView == null || forceReset) {
            buildToolItems(items);
        }
        // With no items the row holds only the hint text, and nothing is selected.
        if (toolItems.size() > 0) {
            toolItems.get(0).selectTool();
        }
        return toolListView;
    }

    /**
     * Each call selects CONFIG_SIZE again, so the callback hears that key every time the view is
     * fetched, not only on creation.
     */
    public View getConfigView() {
        if (configView == null) {
            initConfigView();
        }
        ((ConfigHolder) configView.getTag()).selectConfig("CONFIG_SIZE");
        return configView;
    }

    /**
     * PAINT_SRC is selected only when the view is first built; later calls return the bar as the
     * user left it.
     */
    public View getMaskView() {
        if (maskView == null) {
            initMaskView();
            ((MaskHolder) maskView.getTag()).selectMode("PAINT_SRC");
        }

        return maskView;
    }

    /**
     * mode and fileName only matter on the first call; later calls return the cached list even if
     * they differ.
     */
    public RecyclerView getEffectListView(int mode, String fileName) {
        if (effectListView == null) {
            initEffectList(mode, fileName);
        }
        return effectListView;
    }

    public View getColorBalanceView() {
        if (colorBalanceView == null) {
            initColorBalanceView();
        }
        return colorBalanceView;
    }

    /**
     * Inflates the range bar and creates three channel panels, one per range key. The panels are
     * inflated without a parent and are not added here; getColorBalanceItemView hands them out.
     */
    private void initColorBalanceView() {
        colorBalanceView = inflater.inflate(AppResources.LayoutResources.edit_layout_visual_color_balance, null);
        ColorBalanceHolder holder = new ColorBalanceHolder();
        holder.keepButton = colorBalanceView.findViewById(AppResources.IdResources.btn_keep);
        holder.shadowButton = colorBalanceView.findViewById(AppResources.IdResources.btn_shadow);
        holder.middleButton = colorBalanceView.findViewById(AppResources.IdResources.btn_middle);
        holder.lightButton = colorBalanceView.findViewById(AppResources.IdResources.btn_light);

        // One holder serves all four buttons and tells them apart by view id.
        holder.keepButton.setOnClickListener(holder);
        holder.shadowButton.setOnClickListener(holder);
        holder.middleButton.setOnClickListener(holder);
        holder.lightButton.setOnClickListener(holder);

        // Each colorKey must match a range key tested in ColorSeekHolder.channelKey, otherwise
        // that panel's channel keys come out empty.
        holder.shadowItem = createColorSeekHolder();
        holder.shadowItem.colorKey = "c_balance_shadow";
        holder.middleItem = createColorSeekHolder();
        holder.middleItem.colorKey = "c_balance_middle";
        holder.lightItem = createColorSeekHolder();
        holder.lightItem.colorKey = "c_balance_light";

        colorBalanceView.setTag(holder);
    }

    /**
     * Inflates one channel panel with red, green and blue buttons and their value texts. The
     * holder listens on the three buttons and on the panel root.
     */
    private ColorSeekHolder createColorSeekHolder() {
        View view = inflater.inflate(AppResources.LayoutResources.edit_layout_visual_color_seek, null);
        ColorSeekHolder holder = new ColorSeekHolder();
        holder.redButton = view.findViewById(AppResources.IdResources.btn_red);
        holder.greenButton = view.findViewById(AppResources.IdResources.btn_green);
        holder.blueButton = view.findViewById(AppResources.IdResources.btn_blue);
        holder.redText = view.findViewById(AppResources.IdResources.tv_red);
        holder.greenText = view.findViewById(AppResources.IdResources.tv_green);
        holder.blueText = view.findViewById(AppResources.IdResources.tv_blue);
        holder.rootView = view;

        holder.redButton.setOnClickListener(holder);
        holder.greenButton.setOnClickListener(holder);
        holder.blueButton.setOnClickListener(holder);
        // A click on the root reaches onClick, which acts on it only if the root's id is
        // layout_paint_config.
        holder.rootView.setOnClickListener(holder);
        return holder;
    }

    /**
     * Rebuilds the tool row from scratch, with one entry per item showing its default value and
     * label. Every item must be a VisualPage.SeekConfig, because each one is cast.
     */
    private void buildToolItems(ArrayList<VisualPage.IconItem> items) {
        toolListView = new LinearLayout(context);
        toolListView.setGravity(Gravity.CENTER);
        toolItems.clear();
        // Each entry asks for 64 dp, converted to pixels by DensityUtil; weight 1 splits any
        // remaining width equally among the entries.
        int itemWidth = DensityUtil.dip2px(context, 64.0F);

        for (VisualPage.IconItem item : items) {
            VisualPage.SeekConfig config = (VisualPage.SeekConfig) item;
            ToolItemHolder holder = new ToolItemHolder();
            // toolKey is what selectTool reports and what updateValue matches against.
            holder.toolKey = item.key;
            holder.itemView = inflater.inflate(AppResources.LayoutResources.edit_item_visual_tool, null);
            holder.numText = holder.itemView.findViewById(AppResources.IdResources.tv_num);
            holder.nameText = holder.itemView.findViewById(AppResources.IdResources.tv_name);
            holder.numText.setText(String.valueOf(config.defaultValue));
            holder.nameText.setText(config.label);
            holder.itemView.setOnClickListener(holder);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            toolItems.add(holder);
            toolListView.addView(holder.itemView, params);
        }

        // An empty list gives a row with no entries, so a white 14 sp hint text is shown instead.
        if (items == null || items.size() < 1) {
            TextView numText = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            numText.setTextColor(context.getResources().getColor(AppResources.ColorResources.md_white_1));
            numText.setText(AppResources.StringResources.visual_seek_none_tips);
            numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            toolListView.addView(numText, params);
        }
    }

    /**
     * Inflates the paint config bar, registers the holder on the panel area and on the three
     * buttons, then fills the three value texts with the defaults from visualEditManager.
     */
    private void initConfigView() {
        configView = inflater.inflate(AppResources.LayoutResources.edit_layout_visual_config, null);

        ConfigHolder holder = new ConfigHolder();
        holder.paintConfigLayout = configView.findViewById(AppResources.IdResources.layout_paint_config);
        holder.sizeButton = configView.findViewById(AppResources.IdResources.btn_size);
        holder.alphaButton = configView.findViewById(AppResources.IdResources.btn_alpha);
        holder.blurButton = configView.findViewById(AppResources.IdResources.btn_blur);

        holder.sizeText = configView.findViewById(AppResources.IdResources.tv_size_num);
        holder.alphaText = configView.findViewById(AppResources.IdResources.tv_alpha_num);
        holder.blurText = configView.findViewById(AppResources.IdResources.tv_blur_num);

        holder.sizeLabel = configView.findViewById(AppResources.IdResources.tv_size_name);
        holder.alphaLabel = configView.findViewById(AppResources.IdResources.tv_alpha_name);
        holder.blurLabel = configView.findViewById(AppResources.IdResources.tv_blur_name);

        holder.paintConfigLayout.setOnClickListener(holder);
        holder.sizeButton.setOnClickListener(holder);
        holder.alphaButton.setOnClickListener(holder);
        holder.blurButton.setOnClickListener(holder);

        holder.valueTexts.add(holder.sizeText);
        holder.valueTexts.add(holder.alphaText);
        holder.valueTexts.add(holder.blurText);
        holder.valueTexts.add(holder.sizeLabel);
        holder.valueTexts.add(holder.alphaLabel);
        holder.valueTexts.add(holder.blurLabel);

        // The tag must be set before the updateValue calls below, because updateValue reads the
        // holder back from this tag.
        configView.setTag(holder);

        // updateValue also reaches the color balance view and the tool row if they exist. These
        // CONFIG keys match no color balance key, so only the config texts change, plus any tool
        // entry that uses the same key.
        updateValue("CONFIG_SIZE",
                visualEditManager.getSeekConfig("CONFIG_SIZE").defaultValue);

        updateValue("CONFIG_ALPHA",
                visualEditManager.getSeekConfig("CONFIG_ALPHA").defaultValue);

        updateValue("CONFIG_BLUR",
                visualEditManager.getSeekConfig("CONFIG_BLUR").defaultValue);
    }

    /**
     * Sends one value to every view that is already built. The color balance holder picks
     * SEEK_COLOR_BALANCE keys, the config holder picks CONFIG keys, and each tool entry with an
     * equal key shows the value. Views not built yet are skipped and do not receive the value
     * later. For example, ("SEEK_COLOR_BALANCE_2_3", 15) sets the middle panel's blue text to 15.
     */
    public void updateValue(String key, int value) {
        if (colorBalanceView != null) {
            ColorBalanceHolder holder = (ColorBalanceHolder) colorBalanceView.getTag();
            holder.updateRangeValue(key, value);
        }

        if (configView != null) {
            ConfigHolder holder = (ConfigHolder) configView.getTag();
            holder.updateConfigText(key, value);
        }

        if (toolListView != null) {
            for (ToolItemHolder itemHolder : toolItems) {
                // Entries with empty keys never match; if several entries share the key, all of
                // them update.
                if (!TextUtils.isEmpty(itemHolder.toolKey) && itemHolder.toolKey.equals(key)) {
                    itemHolder.numText.setText(String.valueOf(value));
                }
            }
        }
    }

    /**
     * Builds the mask tool bar; one holder handles all five buttons by id.
     */
    private void initMaskView() {
        maskView = inflater.inflate(AppResources.LayoutResources.edit_layout_visual_mask, null);

        MaskHolder holder = new MaskHolder();
        holder.eraserButton = maskView.findViewById(AppResources.IdResources.btn_eraser);
        holder.paintButton = maskView.findViewById(AppResources.IdResources.btn_paint);
        holder.fillButton = maskView.findViewById(AppResources.IdResources.btn_fill);
        holder.cleanButton = maskView.findViewById(AppResources.IdResources.btn_clean);
        holder.configButton = maskView.findViewById(AppResources.IdResources.btn_config);

        holder.eraserButton.setOnClickListener(holder);
        holder.paintButton.setOnClickListener(holder);
        holder.fillButton.setOnClickListener(holder);
        holder.cleanButton.setOnClickListener(holder);
        holder.configButton.setOnClickListener(holder);

        maskView.setTag(holder);
    }

    /**
     * Builds a horizontal list of the options EditModeManager gives for the mode. Clicks go
     * through EffectItemSelectListener to callback.onItemSelected.
     */
    private void initEffectList(int mode, String effect) {
        this.effectListView = new RecyclerView(this.context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.effectListView.setLayoutManager(layoutManager);
        this.effectListView.setHasFixedSize(true);
        List<FilterItem> filters = EditModeManager.getModeOptions(this.context, mode);
        this.effectAdapter = new FilterAdapter(this.context, filters, mode, effect, new EffectItemSelectListener());
        this.effectListView.setAdapter(this.effectAdapter);
    }

    /**
     * Returns null when the color balance view is not built yet or the key names no range.
     * Otherwise the panel comes from getRangeView, so each fetch also resets that panel's channel
     * buttons and reports a key to onConfigSelected.
     */
    public View getColorBalanceItemView(String colorKey) {
        if (colorBalanceView != null) {
            ColorBalanceHolder holder = (ColorBalanceHolder) colorBalanceView.getTag();
            View rangeView = holder.getRangeView(colorKey);
            if (rangeView != null) {
                return rangeView;
            }
        }
        return null;
    }

    /**
     * Single outlet for panel events. Tool, config and channel keys go to onConfigSelected. Mask
     * modes, CONFIG from the mask bar, keep and range keys go to onModeChanged. Panel area clicks
     * go to onPanelClick, and effect picks go to onItemSelected.
     */
    public interface VisualEditListener {
        public void onConfigSelected(String configKey);

        public void onItemSelected(int position, FilterItem item);

        public void onModeChanged(String mode);

        public void onPanelClick(String panelKey);

    }

    /**
     * Forwards the effect adapter's clicks unchanged to callback.onItemSelected.
     */
    class EffectItemSelectListener implements FilterAdapter.OnFilterClickListener {
        @Override
        public void onFilterClick(int position, FilterItem item) {
            callback.onItemSelected(position, item);
        }
    }


    /**
     * One entry of the tool row. A click on it selects it through selectTool.
     */
    class ToolItemHolder implements View.OnClickListener {
        String toolKey;
        View itemView;
        TextView numText;
        TextView nameText;

        ToolItemHolder() {
        }

        @Override
        public void onClick(View view) {
            selectTool();
        }

        /**
         * Reports toolKey first, then marks as selected only the entries whose key is equal.
         * Requires a non-null toolKey, since equals is called on it.
         */
        public void selectTool() {
            callback.onConfigSelected(toolKey);
            for (ToolItemHolder holder : toolItems) {
                holder.itemView.setSelected(toolKey.equals(holder.toolKey));
            }
        }
    }

    /**
     * Maps the mask buttons to modes: eraser PAINT_SRC, paint PAINT_MASK, fill FILL_MASK, clean
     * FILL_SRC. The config button reports CONFIG straight to onModeChanged and leaves the button
     * selection as it is.
     */
    class MaskHolder implements View.OnClickListener {
        View eraserButton;
        View paintButton;
        View fillButton;
        View cleanButton;
        View configButton;

        MaskHolder() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == AppResources.IdResources.btn_eraser) {
                selectMode("PAINT_SRC");
            } else if (id == AppResources.IdResources.btn_paint) {
                selectMode("PAINT_MASK");
            } else if (id == AppResources.IdResources.btn_fill) {
                selectMode("FILL_MASK");
            } else if (id == AppResources.IdResources.btn_clean) {
                selectMode("FILL_SRC");
            } else if (id == AppResources.IdResources.btn_config) {
                callback.onModeChanged("CONFIG");
            }
        }

        /**
         * Only the paint and eraser buttons show selection. Paint lights for PAINT_MASK and
         * FILL_SRC, eraser for PAINT_SRC and FILL_MASK, so pressing fill or clean lights one of
         * those two instead of itself. Any other mode deselects both but is still reported.
         */
        public void selectMode(String mode) {
            this.paintButton.setSelected("PAINT_MASK".equals(mode) || "FILL_SRC".equals(mode));
            this.eraserButton.setSelected("PAINT_SRC".equals(mode) || "FILL_MASK".equals(mode));
            callback.onModeChanged(mode);

        }
    }

    /**
     * Holder of the config bar: the panel area reports CONFIG to onPanelClick, and the three
     * buttons each select one config key.
     */
    class ConfigHolder implements View.OnClickListener {
        ArrayList<TextView> valueTexts = new ArrayList<>();
        View paintConfigLayout;
        View sizeButton;
        View alphaButton;
        View blurButton;
        TextView sizeText;
        TextView alphaText;
        TextView blurText;
        TextView sizeLabel;
        TextView alphaLabel;
        TextView blurLabel;

        ConfigHolder() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == AppResources.IdResources.layout_paint_config) {
                callback.onPanelClick("CONFIG");
            } else if (id == AppResources.IdResources.btn_size) {
                selectConfig("CONFIG_SIZE");
            } else if (id == AppResources.IdResources.btn_alpha) {
                selectConfig("CONFIG_ALPHA");
            } else if (id == AppResources.IdResources.btn_blur) {
                selectConfig("CONFIG_BLUR");
            }
        }

        /**
         * A known key leaves exactly one of the three buttons selected. An unknown key deselects
         * all three but is still passed to onConfigSelected.
         */
        public void selectConfig(String key) {
            this.sizeButton.setSelected("CONFIG_SIZE".equals(key));
            this.alphaButton.setSelected("CONFIG_ALPHA".equals(key));
            this.blurButton.setSelected("CONFIG_BLUR".equals(key));
            callback.onConfigSelected(key);
        }

        /**
         * Reads the holder back from configView's tag, which is the holder built in
         * initConfigView, and writes the value into its matching text; unknown keys change
         * nothing.
         */
        void updateConfigText(String configKey, int value) {
            if ("CONFIG_SIZE".equals(configKey) && configView != null) {
                ConfigHolder configHolder = (ConfigHolder) configView.getTag();
                configHolder.sizeText.setText(String.valueOf(value));
            } else if ("CONFIG_ALPHA".equals(configKey) && configView != null) {
                ConfigHolder configHolder = (ConfigHolder) configView.getTag();
                configHolder.alphaText.setText(String.valueOf(value));
            } else if ("CONFIG_BLUR".equals(configKey) && configView != null) {
                ConfigHolder configHolder = (ConfigHolder) configView.getTag();
                configHolder.blurText.setText(String.valueOf(value));
            }
        }
    }

    /**
     * Holder of the range bar. Keep toggles on its own, while shadow, middle and light form a
     * one-of-three choice, and each range owns one ColorSeekHolder panel.
     */
    class ColorBalanceHolder implements View.OnClickListener {
        View keepButton;
        View shadowButton;
        View middleButton;
        View lightButton;
        ColorSeekHolder shadowItem;
        ColorSeekHolder middleItem;
        ColorSeekHolder lightItem;

        ColorBalanceHolder() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == AppResources.IdResources.btn_keep) {
                // Each click flips keep's own selection and reports c_balance_keep, whether keep
                // ended up on or off.
                this.keepButton.setSelected(!keepButton.isSelected());
                callback.onModeChanged("c_balance_keep");
            } else if (id == AppResources.IdResources.btn_shadow) {
                selectRange("c_balance_shadow");
            } else if (id == AppResources.IdResources.btn_middle) {
                selectRange("c_balance_middle");
            } else if (id == AppResources.IdResources.btn_light) {
                selectRange("c_balance_light");
            }
        }

        /**
         * Selects the button for the key, deselects the other two, and reports the key to
         * onModeChanged; an unknown key deselects all three.
         */
        void selectRange(String colorKey) {
            shadowButton.setSelected("c_balance_shadow".equals(colorKey));
            middleButton.setSelected("c_balance_middle".equals(colorKey));
            lightButton.setSelected("c_balance_light".equals(colorKey));
            callback.onModeChanged(colorKey);
        }

        // Returns the channel panel of the given range and clears its channel selection.
        View getRangeView(String colorKey) {
            View rootView = null;
            if ("c_balance_shadow".equals(colorKey)) {
                rootView = shadowItem.rootView;
                // selectChannel also calls onConfigSelected, so every fetch of a range panel
                // reports a key as well.
                shadowItem.selectChannel(-1);
            } else if ("c_balance_middle".equals(colorKey)) {
                rootView = middleItem.rootView;
                middleItem.selectChannel(-1);
            } else if ("c_balance_light".equals(colorKey)) {
                rootView = lightItem.rootView;
                lightItem.selectChannel(-1);
            }
            return rootView;
        }

        /**
         * A key SEEK_COLOR_BALANCE_r_c picks range r (1 shadow, 2 middle, 3 light) and channel c
         * (1 red, 2 green, 3 blue). For example, SEEK_COLOR_BALANCE_3_2 with 40 shows 40 in the
         * light panel's green text. Other keys are ignored.
         */
        void updateRangeValue(String key, int value) {
            if ("SEEK_COLOR_BALANCE_1_1".equals(key)) {
                shadowItem.redText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_1_2".equals(key)) {
                shadowItem.greenText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_1_3".equals(key)) {
                shadowItem.blueText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_2_1".equals(key)) {
                middleItem.redText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_2_2".equals(key)) {
                middleItem.greenText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_2_3".equals(key)) {
                middleItem.blueText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_3_1".equals(key)) {
                lightItem.redText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_3_2".equals(key)) {
                lightItem.greenText.setText(String.valueOf(value));
            } else if ("SEEK_COLOR_BALANCE_3_3".equals(key)) {
                lightItem.blueText.setText(String.valueOf(value));
            }
        }
    }

    /**
     * Channel panel for one range: picking red, green or blue reports the seek key for this range
     * and that channel.
     */
    class ColorSeekHolder implements View.OnClickListener {
        View redButton;
        View greenButton;
        View blueButton;
        TextView redText;
        TextView greenText;
        TextView blueText;
        String colorKey;
        View rootView;

        ColorSeekHolder() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Root clicks also arrive here; colorKey goes to onPanelClick only if the clicked
            // view's id is layout_paint_config.
            if (id == AppResources.IdResources.layout_paint_config) {
                callback.onPanelClick(colorKey);
            } else if (id == AppResources.IdResources.btn_red) {
                selectChannel(AppResources.IdResources.btn_red);
            } else if (id == AppResources.IdResources.btn_green) {
                selectChannel(AppResources.IdResources.btn_green);
            } else if (id == AppResources.IdResources.btn_blue) {
                selectChannel(AppResources.IdResources.btn_blue);
            }
        }

        /**
         * Marks only the button whose id is given and reports channelKey(id). An id that matches
         * no button deselects all three and reports an empty key, and so does an unset colorKey.
         */
        public void selectChannel(int id) {
            redButton.setSelected(AppResources.IdResources.btn_red == id);
            greenButton.setSelected(AppResources.IdResources.btn_green == id);
            blueButton.setSelected(AppResources.IdResources.btn_blue == id);
            callback.onConfigSelected(channelKey(id));
        }

        // Maps this range and the channel button id to its seek key; empty when nothing matches.
        String channelKey(int id) {
            // Example: colorKey c_balance_middle with the blue button id gives
            // SEEK_COLOR_BALANCE_2_3, the same key updateRangeValue uses for the middle panel's
            // blue text.
            String channelKey = "";
            if ("c_balance_shadow".equals(colorKey)) {
                if (AppResources.IdResources.btn_red == id) {
                    channelKey = "SEEK_COLOR_BALANCE_1_1";
                } else if (AppResources.IdResources.btn_green == id) {
                    channelKey = "SEEK_COLOR_BALANCE_1_2";
                } else if (AppResources.IdResources.btn_blue == id) {
                    channelKey = "SEEK_COLOR_BALANCE_1_3";
                }
            } else if ("c_balance_middle".equals(colorKey)) {
                if (AppResources.IdResources.btn_red == id) {
                    channelKey = "SEEK_COLOR_BALANCE_2_1";
                } else if (AppResources.IdResources.btn_green == id) {
                    channelKey = "SEEK_COLOR_BALANCE_2_2";
                } else if (AppResources.IdResources.btn_blue == id) {
                    channelKey = "SEEK_COLOR_BALANCE_2_3";
                }
            } else if ("c_balance_light".equals(colorKey)) {
                if (AppResources.IdResources.btn_red == id) {
                    channelKey = "SEEK_COLOR_BALANCE_3_1";
                } else if (AppResources.IdResources.btn_green == id) {
                    channelKey = "SEEK_COLOR_BALANCE_3_2";
                } else if (AppResources.IdResources.btn_blue == id) {
                    channelKey = "SEEK_COLOR_BALANCE_3_3";
                }
            }
            return channelKey;
        }
    }
}
