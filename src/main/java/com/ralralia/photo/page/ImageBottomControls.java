/*
 * Bottom menu for the photo page, inflated from its own layout. Taps on the more and edit buttons
 * go to the host as BUTTON_MORE and BUTTON_EDIT, while the other two listed ids are accepted but
 * do nothing.
 */
package com.ralralia.photo.page;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.ralralia.myphoto.R;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.ui.SelectionMenu;

public class ImageBottomControls extends SelectionMenu {
	
	public final static int BUTTON_MORE = 1;
	public final static int BUTTON_EDIT = 2;
	
	/**
	 * Looked up once, in the constructor, through findViews.
	 */
	RelativeLayout operatorLayout;
	
	private boolean pending = false;
	private Handler handler = new Handler();

	public ImageBottomControls(SelectionMenu.SelectionMenuHost host, Context context, RelativeLayout root) {
		super(host, context, root, R.layout.viewphotopage_bottom_controls, true);

		findViews();
	}

	/**
	 * The selection count and object do not affect this menu.
	 */
	@Override
	public void updateSelection(int count, MediaObject object) {
	}

	@Override
	protected boolean isMenuItem(int id) {
		// Ids listed here are handled by this menu's onItemClick.
		return id==R.id.iv_more 
				|| id==R.id.layout_image_more_tooler_root
				|| id==R.id.iv_edit
				|| id==R.id.layout_operater;
	}

	@Override
	public void onItemClick(int id) {
		// The host receives the action constants, not the view ids.
		if (id == R.id.iv_more){
			host.onMenuAction(BUTTON_MORE);
		}else if (id == R.id.layout_image_more_tooler_root){		
		}else if (id == R.id.iv_edit) {
			host.onMenuAction(BUTTON_EDIT);
		} else if (id == R.id.layout_operater) {
			
		}
	}
	

	private void findViews(){
		operatorLayout = rootView.findViewById(R.id.layout_operater);
	}
	
}
