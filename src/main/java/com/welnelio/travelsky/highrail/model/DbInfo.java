/*
 * Serializable holder that pairs a version string with a url string, both kept as public fields.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;

public class DbInfo implements Serializable{

	private static final long serialVersionUID = -3699052751411136482L;
	public String version;
	public String url;
}
