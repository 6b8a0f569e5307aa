/*
 * Aggregates the parts of one collect detail response: a single detail object, a single launch
 * detail, and two lists of in-and-out and dynamic entries, each modelled by its own static nested
 * class. All values are kept as Strings, even amounts, percentages and counts, so callers convert
 * them before any arithmetic. Several names appear in more than one nested class, such as
 * yetmoney, finish, support and lanchtype. No code here keeps those copies consistent, because
 * each object is filled independently. Lists are stored and returned by reference, and unset
 * fields and lists stay null.
 */
package com.syrator.forestqd.index.bean.collect;

import java.util.List;

public class CollectDetailReturnValueBean {

	/**
	 * These two fields are single objects, while the two list fields below can hold many entries.
	 * All four start as null.
	 */
	private CrowfundingDetailBean crowfundingDetail;
	private CrowfundingLauchDetailBean crowfundingLauchDetail;
	private List<CrowfundingInandoutBean> crowfundingInandout;
	private List<CrowfundingDynamicBean> crowfundingDynamic;
	public CrowfundingDetailBean getCrowfundingDetail() {
		return crowfundingDetail;
	}
	public void setCrowfundingDetail(CrowfundingDetailBean crowfundingDetail) {
		this.crowfundingDetail = crowfundingDetail;
	}
	public CrowfundingLauchDetailBean getCrowfundingLauchDetail() {
		return crowfundingLauchDetail;
	}
	public void setCrowfundingLauchDetail(CrowfundingLauchDetailBean crowfundingLauchDetail) {
		this.crowfundingLauchDetail = crowfundingLauchDetail;
	}
	public List<CrowfundingInandoutBean> getCrowfundingInandout() {
		return crowfundingInandout;
	}
	public void setCrowfundingInandout(List<CrowfundingInandoutBean> crowfundingInandout) {
		this.crowfundingInandout = crowfundingInandout;
	}
	public List<CrowfundingDynamicBean> getCrowfundingDynamic() {
		return crowfundingDynamic;
	}
	public void setCrowfundingDynamic(List<CrowfundingDynamicBean> crowfundingDynamic) {
		this.crowfundingDynamic = crowfundingDynamic;
	}

	/**
	 * One entry in the dynamic list. Its yetmoney and finish sit beside the fields of the same
	 * names in CrowfundingDetailBean, but they are separate values that can differ.
	 */
	public static class CrowfundingDynamicBean {


		private String	ID	;	//	"1",
		private String	support	;
		/**
		 * Money is kept as decimal text, so summing entries means parsing each string first, and
		 * nothing here rejects a non-numeric value.
		 */
		private String	yetmoney	;	//	"0.01",
		private String	finish	;	//	"100",
		private String	createtime	;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getSupport() {
			return support;
		}

		public void setSupport(String support) {
			this.support = support;
		}

		public String getYetmoney() {
			return yetmoney;
		}

		public void setYetmoney(String yetmoney) {
			this.yetmoney = yetmoney;
		}

		public String getFinish() {
			return finish;
		}

		public void setFinish(String finish) {
			this.finish = finish;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

	}

	/**
	 * One entry in the in-and-out list, pairing an incoming and an outgoing amount with a product
	 * reference and free text. Every value, including count, is a String.
	 */
	public static class CrowfundingInandoutBean {


		private String	ID	;	//	"1",
		private String	inmoney	;	//	"0.01",
		private String	count	;	//	"0",
		private String	productid	;	//	"0",
		private String	productname	;	//	"",
		private String	outmoney	;	//	"0",
		/**
		 * Free text. Any percentages written in it are not parsed, so they never change inmoney or
		 * outmoney.
		 */
		private String	info	;	//	"满已项目50%放款50%",
		private String	already	;	//	"",

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getInmoney() {
			return inmoney;
		}

		public void setInmoney(String inmoney) {
			this.inmoney = inmoney;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getProductid() {
			return productid;
		}

		public void setProductid(String productid) {
			this.productid = productid;
		}

		public String getProductname() {
			return productname;
		}

		public void setProductname(String productname) {
			this.productname = productname;
		}

		public String getOutmoney() {
			return outmoney;
		}

		public void setOutmoney(String outmoney) {
			this.outmoney = outmoney;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getAlready() {
			return already;
		}

		public void setAlready(String already) {
			this.already = already;
		}

	}

	/**
	 * Holds an ID, a name and two flag-like strings whose values are not checked. Its lanchtype is
	 * distinct from the field of the same name in CrowfundingDetailBean.
	 */
	public static class CrowfundingLauchDetailBean {

		private String	ID	;	//	"1",
		private String	name	;
		private String	realflag	;	//	"0",
		private String	lanchtype	;	//	"0"

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getRealflag() {
			return realflag;
		}

		public void setRealflag(String realflag) {
			this.realflag = realflag;
		}

		public String getLanchtype() {
			return lanchtype;
		}

		public void setLanchtype(String lanchtype) {
			this.lanchtype = lanchtype;
		}

	}

	/**
	 * The main detail object, holding title, image, dates, target amount, collected amount,
	 * completion and supporter count, all as text.
	 */
	public static class CrowfundingDetailBean {

		private String ID;
		private String title	;
		private String img	;	//	"",
		private String characteristic	;
		private String target	;
		private String dic	;
		private String startdate	;
		private String enddate	;
		/**
		 * Spelled targetmoey, and the accessors use the same spelling, so any mapping by property
		 * name must match it exactly.
		 */
		private String targetmoey	;
		private String yetmoney	;	//	"0.01",
		/**
		 * Kept as text apart from yetmoney and targetmoey, and nothing here computes it from them.
		 * A value of 100 alongside a yetmoney of 0.01 is simply taken as given.
		 */
		private String finish	;	//	"100",
		private String support	;	//	"4",
		private String location	;
		private String lanchtype	;	//	"0"

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getCharacteristic() {
			return characteristic;
		}

		public void setCharacteristic(String characteristic) {
			this.characteristic = characteristic;
		}

		public String getTarget() {
			return target;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public String getDic() {
			return dic;
		}

		public void setDic(String dic) {
			this.dic = dic;
		}

		public String getStartdate() {
			return startdate;
		}

		public void setStartdate(String startdate) {
			this.startdate = startdate;
		}

		public String getEnddate() {
			return enddate;
		}

		public void setEnddate(String enddate) {
			this.enddate = enddate;
		}

		public String getTargetmoey() {
			return targetmoey;
		}

		public void setTargetmoey(String targetmoey) {
			this.targetmoey = targetmoey;
		}

		public String getYetmoney() {
			return yetmoney;
		}

		public void setYetmoney(String yetmoney) {
			this.yetmoney = yetmoney;
		}

		public String getFinish() {
			return finish;
		}

		public void setFinish(String finish) {
			this.finish = finish;
		}

		public String getSupport() {
			return support;
		}

		public void setSupport(String support) {
			this.support = support;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getLanchtype() {
			return lanchtype;
		}

		public void setLanchtype(String lanchtype) {
			this.lanchtype = lanchtype;
		}

	}
}
