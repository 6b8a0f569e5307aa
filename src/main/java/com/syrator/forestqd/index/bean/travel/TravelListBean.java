/*
 * Represents one entry in a travel list, holding author, count and image fields as Strings plus a
 * list of EmpListBean entries. No field is parsed or checked, and likecount and level are plain
 * text. Any field never set, including the list, reads back as null.
 */
package com.syrator.forestqd.index.bean.travel;

import java.util.List;

public class TravelListBean {

	private String employeeId;
	private String likecount;
	private String endplace;
	private String travelsId;
	private String nickname;
	private String inputdate;
	private String portrait;
	private String title;
	private String level;
	private String img;
	/**
	 * Named with a capital E, and read and written through getEmpList and setEmpList. The list is
	 * stored and returned by reference.
	 */
	private List<EmpListBean> EmpList;


	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getLikecount() {
		return likecount;
	}

	public void setLikecount(String likecount) {
		this.likecount = likecount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getEndplace() {
		return endplace;
	}

	public void setEndplace(String endplace) {
		this.endplace = endplace;
	}

	public String getTravelsId() {
		return travelsId;
	}

	public void setTravelsId(String travelsId) {
		this.travelsId = travelsId;
	}

	public List<EmpListBean> getEmpList() {
		return EmpList;
	}

	public void setEmpList(List<EmpListBean> EmpList) {
		this.EmpList = EmpList;
	}

	/**
	 * A static nested entry holding a creator and a portrait. Its portrait is separate from the
	 * outer bean's portrait field.
	 */
	public static class EmpListBean {

		private String creator;
		private String portrait;

		public String getCreator() {
			return creator;
		}

		public void setCreator(String creator) {
			this.creator = creator;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}
	}
}
