package com.welnelio.travelsky.train.model;

import java.io.Serializable;

/**
 * The notice picture of the train pages: its address and version (the cached picture is kept
 * until the version changes).
 */
public class CallBoard implements Serializable {
	/**
	 * Keep this at 1 so stored instances still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String version;
	private String imgUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
