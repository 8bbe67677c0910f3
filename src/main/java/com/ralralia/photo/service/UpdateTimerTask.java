/*
 * Runs on the service's Timer after each start command and asks AdUploadManager, through the
 * service's context, to refresh the splash.
 */
package com.ralralia.photo.service;

import com.ralralia.photo.ads.AdUploadManager;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {

	@Override
	public void run() {
		AdUploadManager.getInstance(service.context).refreshSplash();
	}

	final UpdateService service;

	UpdateTimerTask(UpdateService updateService) {
		this.service = updateService;
	}

}
