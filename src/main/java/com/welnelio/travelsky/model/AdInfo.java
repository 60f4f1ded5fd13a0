/*
 * Serializable record for one recommended advertisement, holding its picture and click URLs, type,
 * title and a local picture file path.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 推荐的广告信息
 */
public class AdInfo implements Serializable {

    private static final long serialVersionUID = -7328059562273397609L;
    public String id;
    public String picUrl;
    public String clickUrl;
    public String type;
    public String title;
    public String picFilePath;
}
