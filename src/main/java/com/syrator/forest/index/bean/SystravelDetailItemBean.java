/*
 * Carries one dated schedule entry as mutable String fields with paired accessors. Times, IDs and
 * image values are all raw text that no method parses or checks, so an unset field reads back as
 * null.
 */
package com.syrator.forest.index.bean;

public class SystravelDetailItemBean {

	private String scheduleDate;
	private String scheduleContext;
	/**
	 * Kept as text, so comparing or ordering start and end times needs parsing by the caller. The
	 * examples use a full-width colon, which a parser expecting ':' would reject.
	 */
	private String endTime; //":"14：30",
	private String startTime; //":"13：00",
	private String scenicID; //":"1",
	private String contentTypeid;
	private String spotsimg;

	public String getSpotsimg() {
		return spotsimg;
	}

	public void setSpotsimg(String spotsimg) {
		this.spotsimg = spotsimg;
	}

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

	public String getScenicID() {
		return scenicID;
	}

	public void setScenicID(String scenicID) {
		this.scenicID = scenicID;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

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
