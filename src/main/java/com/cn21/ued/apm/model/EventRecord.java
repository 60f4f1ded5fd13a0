package com.cn21.ued.apm.model;

import com.cn21.ued.apm.util.StringUtils;

/**
 * Events envcapsulation
 * 
 */
public final class EventRecord {

    /** EventName **/
    private String eventName;

    /** PageName **/
    private String pageName;

    /** ActionName **/
    private String actionName;

    /** Level **/
    private String level;

    /** Category **/
    private String category;

    /** SubCategory **/
    private String subcategory;

    /** Extra data **/
    private String extraData;

    /** 开始时间 **/
    private String startTime;

    /** 结束时间 **/
    private String endTime;

    /** 持续时间 **/
    private String duration;

    /** 结果返回码 **/
    private String resultCode;

    /** 目标标记 **/
    private String targetTag;

    /** 来源标记 **/
    private String sourceTag;

    /** 版本号 */
    private String version;

    /**
     * @param pageName
     *            the pageName to set
     */
    public final void setPageName(String pageName) {
        // Setters store values as given. Null or empty fields are written as "-" by toString.
        this.pageName = pageName;
    }

    /**
     * @param actionName
     *            the actionName to set
     */
    public final void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * @param level
     *            the level to set
     */
    public final void setLevel(String level) {
        this.level = level;
    }

    /**
     * @param extraData
     *            the extraData to set
     */
    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public final void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @param resultCode
     *            the resultCode to set
     */
    public final void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @param category
     *            the category to set
     */
    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * @param subcategory
     *            the subcategory to set
     */
    public final void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * @param sourceTag
     *            the sourceTag to set
     */
    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * @param targetTag
     *            the targetTag to set
     */
    public final void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    /**
     * 获取eventName
     */
    public final String getEventName() {
        // eventName is the only field with a getter; the rest are read only through toString.
        return this.eventName;
    }

    /**
     * 设置eventName
     * @param eventName
     */
    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 设置startTime
     * @param startTime
     */
    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置版本号
     * @param version 版本号
     */
    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * 输出Events信息，字段以制表符分隔，空值输出为"-"
     * @return event string
     */
    @Override
    public final String toString() {
        // Fourteen tab-separated columns in a fixed order: event, page, version, action, category,
        // level, extra, start, end, duration, result, target, source, subcategory. The order is
        // not the order of the fields, so anything that parses this line depends on it.
        StringBuffer sb = new StringBuffer();
        // orDefault puts "-" in place of a missing value, so the column count stays at fourteen;
        // an empty field would give two tabs in a row.
        sb.append(StringUtils.orDefault(this.eventName, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.pageName, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.version, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.actionName, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.category, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.level, "-"));
        sb.append("\t");
        // A tab or newline inside extraData is not escaped and would shift the columns after it.
        sb.append(StringUtils.orDefault(this.extraData, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.startTime, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.endTime, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.duration, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.resultCode, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.targetTag, "-"));
        sb.append("\t");
        sb.append(StringUtils.orDefault(this.sourceTag, "-"));
        sb.append("\t");
        // subcategory is last and has no tab after it, so the line has thirteen separators.
        sb.append(StringUtils.orDefault(this.subcategory, "-"));
        return sb.toString();
    }
}
