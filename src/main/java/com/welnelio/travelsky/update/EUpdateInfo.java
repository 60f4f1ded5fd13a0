/*
 * Plain field holder for one update-check result, filled by UpdateAccessor.
 */
package com.welnelio.travelsky.update;

public class EUpdateInfo {
	public int hasUpdate;
	public String version;
	public String description;
	public int mustbe;
	public String downloadUrl;
}
