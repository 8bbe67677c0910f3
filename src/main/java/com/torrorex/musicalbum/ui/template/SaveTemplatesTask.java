/*
 * A runnable that writes the given list to the loader's store; the loader queues it on its
 * single-thread executor after a network reply.
 */
package com.torrorex.musicalbum.ui.template;

import java.util.List;

class SaveTemplatesTask implements Runnable {
    final TemplateLoader loader;
    final List templates;

    SaveTemplatesTask(TemplateLoader loader, List templates) {
        this.loader = loader;
        this.templates = templates;
    }

    @Override
    public void run() {
        loader.store.saveTemplates(templates);
    }
}
