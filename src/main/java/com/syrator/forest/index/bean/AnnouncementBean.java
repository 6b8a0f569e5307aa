/*
 * Holds one announcement record as a plain mutable data holder. Every field is a String with a
 * matching getter and setter, nothing is validated or converted, and any field never set reads
 * back as null.
 */
package com.syrator.forest.index.bean;

public class AnnouncementBean {
	
	private String ID;
	private String content;
	private String flastmodify;
	private String fcreatetime;
	private String creatorName;
	private String fmaintaintime;
	/**
	 * Stored apart from creatorName, and no method derives one from the other, so each must be set
	 * on its own.
	 */
	private String creator;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getFlastmodify() {
		return flastmodify;
	}

	public void setFlastmodify(String flastmodify) {
		this.flastmodify = flastmodify;
	}

	public String getFcreatetime() {
		return fcreatetime;
	}

	public void setFcreatetime(String fcreatetime) {
		this.fcreatetime = fcreatetime;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getFmaintaintime() {
		return fmaintaintime;
	}

	public void setFmaintaintime(String fmaintaintime) {
		this.fmaintaintime = fmaintaintime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
