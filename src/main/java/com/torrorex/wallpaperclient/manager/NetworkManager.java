/*
 * Passes network changes on to registered listeners. When a broadcast reaches onReceive, the
 * current network type is read once through NetworkUtils2 and the same int goes to each listener
 * still alive. Listeners are held only through weak references in a static list that the first
 * addListener creates. Registering therefore does not keep a listener in memory, and entries whose
 * target has been collected are skipped.
 */
package com.torrorex.wallpaperclient.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrorex.wallpaperclient.util.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkManager extends BroadcastReceiver {
    private static NetworkManager instance = null;
    private static List<WeakReference<NetworkChangeListener>> listeners = null;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void addListener(NetworkChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Adding the same listener twice stores two references, so it is then called twice for
        // each broadcast.
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(NetworkChangeListener listener) {
        if (listeners != null) {
            Iterator<WeakReference<NetworkChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<NetworkChangeListener> reference = iterator.next();
                if (reference != null && reference.get() != null) {
                    // Matches by identity and keeps looping, so every entry for that listener is
                    // removed.
                    if (reference.get() == listener) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int networkType = NetworkUtils2.getNetworkType(context);
        // Before any listener is added the list is null, and the type read above is simply
        // dropped.
        if (listeners != null && !listeners.isEmpty()) {
            for (WeakReference<NetworkChangeListener> reference : listeners) {
                if (reference != null && reference.get() != null) {
                    reference.get().onNetworkChanged(networkType);
                }
            }
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(int networkState);
    }
}
