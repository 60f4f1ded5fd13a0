package com.welnelio.travelsky.model;

/**
 * 盘旋板
 */
public class CallBoard {

    public String title;
    public String resultCode; // 业务功能审核代码
    public String text; // 业务功能说明
    /**
     * 市场活动图片url
     */
    public String marketPicUrl;
    /**
     * 市场活动图片左边距 -屏幕百分比
     */
    public int marketPicPaddingLeft;
    /**
     * 市场活动图片右边距 -百分比
     */
    public int marketPicPaddingRight;
}
