/*
 * Lets the user pick an app theme from a grid and applies the choice at once. onCreate fills
 * themeItems with a fixed list of theme ids, hands the list to ThemeAdapter for the grid and
 * colours the header. A tap stores the chosen id, sends it through ProgressNotifier, refreshes the
 * grid and recolours the header.
 */
package com.ralralia.photo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.ThemeAdapter;
import com.ralralia.photo.model.Theme;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    LinearLayout layoutRoot;
    LinearLayout layoutHeader;
    ImageView leftIcon;
    TextView titleView;
    TextView rightText;
    ImageView rightIcon;
    GridView gridView;

    ThemeAdapter themeAdapter;
    /**
     * Grid positions index this list directly, because the adapter is built from this same list.
     */
    List<Theme> themeItems = new ArrayList<Theme>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        layoutRoot = findViewById(R.id.layout_root);
        leftIcon = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);
        layoutHeader = findViewById(R.id.layout_header);
        gridView = findViewById(R.id.gridview_theme);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleView.setText(R.string.txt_model_theme);
        leftIcon.setOnClickListener(this);
        // Eighteen ids in pairs: for each tens value from 0 to 80, one id ends in 0 and one ends
        // in 1.
        themeItems.add(new Theme(0));
        themeItems.add(new Theme(1));
        themeItems.add(new Theme(10));
        themeItems.add(new Theme(11));
        themeItems.add(new Theme(20));
        themeItems.add(new Theme(21));
        themeItems.add(new Theme(30));
        themeItems.add(new Theme(31));
        themeItems.add(new Theme(40));
        themeItems.add(new Theme(41));
        themeItems.add(new Theme(50));
        themeItems.add(new Theme(51));
        themeItems.add(new Theme(60));
        themeItems.add(new Theme(61));
        themeItems.add(new Theme(70));
        themeItems.add(new Theme(71));
        themeItems.add(new Theme(80));
        themeItems.add(new Theme(81));
        themeAdapter = new ThemeAdapter(mContext,themeItems);
        gridView.setAdapter(themeAdapter);
        gridView.setOnItemClickListener(this);
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                onBackPressed();
                break;
        }

    }


    /**
     * Only the header, the title and the back icon are recoloured here; the root layout and the
     * grid are not touched.
     */
    private void applyTheme(){
        int theme = ThemeUtils.getTheme(mContext);
        ThemeUtils.applyHeaderBackground(mContext, layoutHeader);
        ThemeUtils.applyTextColor(mContext, new TextView[]{titleView});
        leftIcon.setImageResource(ThemeUtils.getBackIconRes());
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int theme = themeItems.get(position).themeId;
        // The new id is stored first, so the applyTheme call below reads the new choice.
        ThemeUtils.setTheme(mContext,theme);
        int flag = ThemeUtils.getTheme(mContext);
        // Listeners receive the id taken from the list, not the value read back; for example,
        // tapping the third cell sends 10.
        ProgressNotifier.getInstance().notifyProgress(theme);
        // Rebinds the grid's cells so they are redrawn after the change.
        themeAdapter.notifyDataSetChanged();
        applyTheme();
    }
}
