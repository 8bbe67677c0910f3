/*
 * Process-wide registry of RefreshListener objects. notifyRefresh calls refresh on each registered
 * listener in the order they were added, and still reaches the rest if a listener removes itself
 * during its call.
 */
package com.ralralia.photo.labeling.refresh;

import java.util.ArrayList;
import java.util.List;

public class RefreshHub {

	private static volatile RefreshHub instance = null;
	
	private List<RefreshListener> listeners = new ArrayList();
	
	public static RefreshHub getInstance(){
		if(instance == null){
			synchronized (RefreshHub.class) {
				if(instance == null){
					instance = new RefreshHub();
				}
			}
		}
		return instance;
	}
	
	public void addListener(RefreshListener listener){
		listeners.add(listener);
	}
	
	public void removeListener(RefreshListener listener){
		listeners.remove(listener);
	}
	
	public void notifyRefresh(){
		if(listeners != null && listeners.size() > 0){
			for(int i = 0; i < listeners.size(); i++){
				RefreshListener listener = listeners.get(i);
				if(listener != null){
					listener.refresh();
					// If the current listener removed itself, the next one has moved into index i,
					// so i steps back to visit it. Example: in [a,b,c], a removes itself, leaving
					// [b,c], and b runs next.
					if(i >= listeners.size() || listeners.get(i) != listener){
						i--;
					}
				}
			}
		}
	}
}
