/*
 * Forwards action-bar clicks from ActionBarUi to the owning PhotoPage.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.ui.ActionBarUi;

class ActionListener implements ActionBarUi.ActionBarListener 
{
	final PhotoPage owner;
	
	ActionListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onActionClicked()
	{
		owner.onActionBarClicked();
	}
}
