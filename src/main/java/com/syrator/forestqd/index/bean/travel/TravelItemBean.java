/*
 * Models one row of a travel schedule list, mixing String fields with int fields. Unlike the other
 * beans, several fields start with values: ID is "1", code and sonNum are 0, contentTypeI is -1
 * and pictureimg is an empty list. Those values hold until a setter replaces them.
 */
package com.syrator.forestqd.index.bean.travel;

import java.util.ArrayList;
import java.util.List;

public class TravelItemBean {

    /**
     * Defaults to "1" rather than null, so an item whose ID was never set looks the same as one
     * whose ID really is 1.
     */
    private String ID = "1";
    private String dayName;
    private String dayId;
    private String daytravelname;
    private String scheduleList;
    private String scheduleId; //":"1",
    private String scheduleContext; //":"3",
    /**
     * String contentType and int contentTypeI are separate fields, and setting one never updates
     * the other. A caller that reads both must set both.
     */
    private String contentType; //":"1"
    private String spotsname; //":"3"
    private int code  =  0 ;
    private int sonNum = 0 ;
    /**
     * Starts at -1 instead of 0, so a caller can tell an item never given an int content type from
     * one that was set to 0.
     */
    private int contentTypeI = -1 ;

    /**
     * Starts as an empty list, so getPictureimg can be iterated without a null check. Calling
     * setPictureimg(null) replaces the list and brings null back.
     */
    private List<String> pictureimg = new ArrayList<>();

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public int getContentTypeI() {
        return contentTypeI;
    }

    public void setContentTypeI(int contentTypeI) {
        this.contentTypeI = contentTypeI;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public String getDaytravelname() {
        return daytravelname;
    }

    public void setDaytravelname(String daytravelname) {
        this.daytravelname = daytravelname;
    }

    public String getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(String scheduleList) {
        this.scheduleList = scheduleList;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getSpotsname() {
        return spotsname;
    }

    public void setSpotsname(String spotsname) {
        this.spotsname = spotsname;
    }

    public String getScheduleContext() {
        return scheduleContext;
    }

    public void setScheduleContext(String scheduleContext) {
        this.scheduleContext = scheduleContext;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<String> getPictureimg() {
        return pictureimg;
    }

    public void setPictureimg(List<String> pictureimg) {
        this.pictureimg = pictureimg;
    }
}
