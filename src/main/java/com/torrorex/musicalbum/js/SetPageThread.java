package com.torrorex.musicalbum.js;

class SetPageThread extends Thread {
    final JSHook hook;
    final String page;

    SetPageThread(JSHook jshook, String page) {
        hook = jshook;
        this.page = page;
    }

    /**
     * Expects ids like "img12": the first three characters are dropped and the rest is parsed. A
     * non-numeric tail is caught and logged.
     */
    @Override
    public void run() {
        String num = String.valueOf(page);
        if (num != null && !"".equals(page) && !"null".equals(num) && num.length() >= 4) {
            try {
                int idx = Integer.valueOf(num.substring(3)).intValue();
                hook.playProxy.setImageIndex(idx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
