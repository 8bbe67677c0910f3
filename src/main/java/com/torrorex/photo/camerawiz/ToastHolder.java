package com.torrorex.photo.camerawiz;

import android.widget.Toast;

/**
 * The camera's last toast, so that a new one can replace it.
 */
public class ToastHolder {
    public Toast toast;
}
