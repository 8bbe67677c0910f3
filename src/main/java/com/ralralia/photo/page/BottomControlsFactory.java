/*
 * Makes the photo page build an ImageBottomControls menu as its bottom controls; view updates go
 * unchanged to the parent.
 */
package com.ralralia.photo.page;

import android.widget.RelativeLayout;

import com.ralralia.photo.ui.SelectionMenu;

public class BottomControlsFactory extends PhotoPage {

	@Override
	protected SelectionMenu createBottomControls(RelativeLayout layout) {
		 return new ImageBottomControls(this, context, layout);
	}
	
	@Override
	public void updateView(int type) {
		 super.updateView(type);
	}
	

}
