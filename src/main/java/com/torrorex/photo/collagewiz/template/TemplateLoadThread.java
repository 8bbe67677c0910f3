/*
 * Runs one template load request off the calling thread. It rejects grid counts outside 0 to 5,
 * answers from TemplateLoader's cache when useCache is set and a non-empty list is stored, and
 * otherwise collects templates from the installed config or the assets, followed by user
 * templates. It reports through TemplateLoader's static listener and cache, which it shares with
 * every other request, so the result goes to whichever listener the latest load call set.
 */
package com.torrorex.photo.collagewiz.template;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.torrorex.photo.collagewiz.model.CollageProject;

final class TemplateLoadThread extends Thread {
    final int gridCount;
    final int requestId;
    final boolean useCache;
    final int templateType;
    final Context context;

    TemplateLoadThread(int gridCount, int requestId, boolean useCache, int templateType, Context context) {
        this.gridCount = gridCount;
        this.requestId = requestId;
        this.useCache = useCache;
        this.templateType = templateType;
        this.context = context;
    }

    @Override
    public void run() {
        // Counts above 5 or below 0 are rejected, but only when a listener is set, and counts 0
        // and 1 pass this check.
        if ((this.gridCount > 5 || this.gridCount < 0) && TemplateLoader.listener != null) {
            TemplateLoader.listener.onError(this.requestId, TemplateLoader.NO_TYPE);
            return;
        }

        if (useCache) {
            // getLayoutType returns null for grid and free layouts outside counts 2 to 5, and the
            // cache is then skipped.
            TemplateLoader.LayoutType layoutType = TemplateLoader.getLayoutType(templateType, gridCount);
            if (layoutType != null) {
                List<CollageProject> projects = TemplateLoader.getCached(layoutType);
                // A cached but empty list counts as a miss, so the templates are loaded again.
                if (projects != null && !projects.isEmpty()) {
                    if (TemplateLoader.listener != null) {
                        TemplateLoader.listener.onLoaded(requestId, projects);
                    }
                    return;
                }
            }
        }
        List<CollageProject> templates = new ArrayList<CollageProject>();
        try {
            // A failed install falls back to parsing the template folders bundled in assets.
            if (TemplateInstaller.getInstance().install(this.context)) {
                TemplateLoader.loadFromDir(this.context, templates, this.templateType, this.gridCount);
            } else {
                TemplateLoader.loadFromAssets(this.context, templates, this.templateType, this.gridCount);
            }
            TemplateLoader.loadFromExternalDir(this.context, templates, this.templateType, this.gridCount);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading throws, the user templates are still collected into whatever the list
            // already holds.
            TemplateLoader.loadFromExternalDir(this.context, templates, this.templateType, this.gridCount);
        } finally {
            // Runs whether or not loading threw. A non-empty list is cached under its layout type,
            // which is a null key for counts without one, and the same list object is then passed
            // to onLoaded.
            if (TemplateLoader.listener != null) {
                if (templates != null && !templates.isEmpty()) {
                    TemplateLoader.cache.put(TemplateLoader.getLayoutType(templateType, gridCount), templates);
                    TemplateLoader.listener.onLoaded(requestId, templates);
                } else {
                    // An empty result is reported as NO_TYPE.
                    TemplateLoader.listener.onError(requestId, TemplateLoader.NO_TYPE);
                }
            }
        }
    }

}
