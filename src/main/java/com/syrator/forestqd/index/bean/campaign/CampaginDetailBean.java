/*
 * Describes one campaign's detail as mutable String fields plus a list of joined participants held
 * in the nested JoinListBean. Counts, prices and times are stored as text, so callers parse them
 * before any arithmetic or comparison. The list is stored and returned by reference without
 * copying, so changes made through getJoinList show up in the bean itself.
 */
package com.syrator.forestqd.index.bean.campaign;

import java.util.List;

public class CampaginDetailBean {

	private String useRom;

	private String detail; //活动介绍

	private String toaPrice; //市场价格
	private String masterId;
	private String train_hall; //会场ID
	private String trainID; //活动ID

	/**
	 * Start and end are independent strings, and no method checks that the start comes before the
	 * end.
	 */
	private String endTime; //活动结束时间
	private String startTime; //活动开始时间

	private String masterName;
	private String times; //发布时间

	/**
	 * Held as text alongside allJoinNum. Nothing here checks that either value is numeric or that
	 * the two agree with the size of joinList.
	 */
	private String joinNum; //已报名人数
	private String allJoinNum; //剩余报名人数
	private String poster; //主图

	private String industry; //适合类型

	/**
	 * Null until setJoinList is called. The getter returns the same list object that was passed
	 * in.
	 */
	private List<JoinListBean> joinList;

	public String getUseRom() {
		return useRom;
	}

	public void setUseRom(String useRom) {
		this.useRom = useRom;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getToaPrice() {
		return toaPrice;
	}

	public void setToaPrice(String toaPrice) {
		this.toaPrice = toaPrice;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getTrain_hall() {
		return train_hall;
	}

	public void setTrain_hall(String train_hall) {
		this.train_hall = train_hall;
	}

	public String getTrainID() {
		return trainID;
	}

	public void setTrainID(String trainID) {
		this.trainID = trainID;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}

	public String getAllJoinNum() {
		return allJoinNum;
	}

	public void setAllJoinNum(String allJoinNum) {
		this.allJoinNum = allJoinNum;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public List<JoinListBean> getJoinList() {
		return joinList;
	}

	public void setJoinList(List<JoinListBean> joinList) {
		this.joinList = joinList;
	}

	/**
	 * A static nested type, so entries can be built without an outer CampaginDetailBean. Each
	 * entry holds only an ID and a name, both as strings.
	 */
	public static class JoinListBean {

		private String activerId;
		private String activerName;

		public String getActiverId() {
			return activerId;
		}

		public void setActiverId(String activerId) {
			this.activerId = activerId;
		}

		public String getActiverName() {
			return activerName;
		}

		public void setActiverName(String activerName) {
			this.activerName = activerName;
		}
	}
}
