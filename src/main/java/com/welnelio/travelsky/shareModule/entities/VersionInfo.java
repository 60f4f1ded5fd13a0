/*
 * Serializable holder of five string fields: result, version, desc, path and isoptional.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

public class VersionInfo implements Serializable{
	private static final long serialVersionUID = -5043626425846398459L;

	public String result;
	
	public String version;
	
	public String desc;
	
	public String path;
	
	public String isoptional;
	
}
