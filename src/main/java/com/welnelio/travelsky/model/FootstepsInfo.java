/*
 * Bean for a user's travel footprint response: customer id, result code and description, an
 * extension field, and separate lists of FsHotelInfo and FsPlaneInfo entries. All fields are
 * private and reached only through getter and setter pairs that read or assign them unchanged; the
 * lists are held by reference, not copied, and stay null until set.
 */
package com.welnelio.travelsky.model;

import java.util.List;

public class FootstepsInfo {
    private String custId;// 用户id
    private String resultCode;// 错误代码
    private String resultDescription;// 错误描述
    private String extendField;
    /**
     * A null list means none was set, so callers should check before iterating.
     */
    private List<FsHotelInfo> hotelList;// 轨迹表对象
    private List<FsPlaneInfo> planeList;// 计划报告合计对象

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public List<FsHotelInfo> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<FsHotelInfo> hotelList) {
        this.hotelList = hotelList;
    }

    public List<FsPlaneInfo> getPlaneList() {
        return planeList;
    }

    public void setPlaneList(List<FsPlaneInfo> planeList) {
        this.planeList = planeList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getExtendField() {
        return extendField;
    }

    public void setExtendField(String extendField) {
        this.extendField = extendField;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }
}
