/*
 * Android handler that reloads the page's albums for message codes 1040 and 1041, ignores all
 * other codes, and passes every message on to the base Handler afterwards.
 */
package com.ralralia.photo.albumset;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    RefreshHandler(AlbumSetPage owner) {
        this.owner = owner;
    }

    @Override
	public void handleMessage(Message msg) {
        switch(msg.what){
            case 1040: {
                owner.reloadAlbums();
                break;
            }
            case 1041: {
            	owner.reloadAlbums();
            	break;
            }
            default:
                break;
        }
		super.handleMessage(msg);
	}

	final AlbumSetPage owner;
}
