/*
 * Reports a single feature switch that is hard-coded to enabled.
 */
package com.ralralia.photo.utils;

public class FeatureSwitch {

	public static final boolean isEnabled() {
        return true;
	}
	
}
