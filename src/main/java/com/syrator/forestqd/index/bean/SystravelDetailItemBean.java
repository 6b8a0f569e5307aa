/*
 * Plain data holder for one child entry of a detail view. It holds seven String fields, each with
 * a getter and setter and no logic or validation.
 */
package com.syrator.forestqd.index.bean;

/**********************************
 * Title: SystravelDetailItemBean <p/>
 * Description:游购详情的child
 **********************************/

public class SystravelDetailItemBean {
    private String spotsimg;
    private String startTime;
    private String scheduleContext;
    private String scenicID;
    private String scheduleDate;
    private String contentTypeid;
    private String endTime;

    /**
     * Leaves all seven fields null until their setters are called.
     */
    public SystravelDetailItemBean() {
        super();
    }

    /**
     * Returns the stored reference unchanged.
     */
    public String getSpotsimg() {
        return spotsimg;
    }

    public void setSpotsimg(String spotsimg) {
        this.spotsimg = spotsimg;
    }

    /**
     * The start and end times are separate Strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getScheduleContext() {
        return scheduleContext;
    }

    public void setScheduleContext(String scheduleContext) {
        this.scheduleContext = scheduleContext;
    }

    /**
     * Accepts any value, null included, with no lookup or check.
     */
    public String getScenicID() {
        return scenicID;
    }

    public void setScenicID(String scenicID) {
        this.scenicID = scenicID;
    }

    /**
     * Stored as text, so no date format is enforced.
     */
    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    /**
     * Kept as a raw String with no fixed set of allowed values.
     */
    public String getContentTypeid() {
        return contentTypeid;
    }

    public void setContentTypeid(String contentTypeid) {
        this.contentTypeid = contentTypeid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
