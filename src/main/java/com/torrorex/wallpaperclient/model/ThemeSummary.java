/*
 * Serializable theme summary holding a code, name, description and visibility flag.
 */
package com.torrorex.wallpaperclient.model;

import java.io.Serializable;

/**
 * 主题摘要信息
 */
public class ThemeSummary implements Serializable {
	
	public String code;
	public String description;
	public String name;
	public boolean visible;
}
