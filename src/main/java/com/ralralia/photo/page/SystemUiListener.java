/*
 * Watches system UI visibility for an active photo page and calls onSystemBarsShown when the
 * fullscreen flag is cleared.
 */
package com.ralralia.photo.page;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener 
{
	final PhotoPage owner;
	
	SystemUiListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	public void onSystemUiVisibilityChange(int visibility) {
        if( owner.isActive ) 
        {
            // XOR marks the flags that changed; for example, last = FULLSCREEN and new = 0 gives
            // diff = FULLSCREEN with the flag now off, so the callback runs. Setting the flag does
            // not trigger it, and while inactive the last value is not updated.
            int diff = owner.lastSystemUiVisibility ^ visibility;
            owner.lastSystemUiVisibility = visibility;
            // The fullscreen flag has just been cleared
            if (((diff & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0)
                    && ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)) {
                owner.onSystemBarsShown();
            }
        }
    }
}
