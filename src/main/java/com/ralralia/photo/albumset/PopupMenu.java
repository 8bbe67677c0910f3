/*
 * ActionMenu subclass with three constructor forms that pass straight to the base class.
 */
package com.ralralia.photo.albumset;

import android.content.Context;
import android.view.View;

import com.ralralia.photo.ui.ActionMenu;
import com.ralralia.photo.ui.ActionItem;
import com.ralralia.photo.ui.ActionItem.ToolbarCallback;

public class PopupMenu extends ActionMenu {

	public PopupMenu(Context context, View anchorView, ToolbarCallback callback) {
		// The short form defaults isUpDir to false.
		this(context, anchorView, callback, false);
	}

	public PopupMenu(Context context, View anchorView, ToolbarCallback callback,
			boolean isUpDir) {
		super(context, anchorView, callback, isUpDir);
	}

	public PopupMenu(Context context, View anchorView, ToolbarCallback callback,
			boolean isUpDir, boolean horizontalOnly) {
		super(context, anchorView, callback, isUpDir, horizontalOnly);
	}

	@Override
	protected void setupActionItem(ActionItem actionItem) {

		super.setupActionItem(actionItem);
	}

}
