/*
 * Serializable summary of one job posting, carrying id, type, title, company names, salary,
 * headcount, refresh time, city and area, sex, education and experience requirements, distance,
 * and welfare and work-requirement texts. Apart from the boxed id and type, every field is a
 * String. JdDetail holds a list of these.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;

public class JdItem implements Serializable {

	/**
	 * Explicit id keeps serialized copies compatible across compatible field changes.
	 */
	private static final long serialVersionUID = -348950332593594029L;

	private Long jdId;
	private Integer type;


	private String jdTitle;
	// 公司简称
	private String compSimpleName;

	private String compName;

	private String jdSalary;
	// 招聘人数
	private String jdNum;

	private String jdRefreshTime;

	private String jdAddrCity;

	private String jdAddrArea;
	// 性别
	private String jdSex;
	// 学历
	private String jdEdu;
	// 经验
	private String jdExp;
	// 距离
	private String distance;
	// 福利待遇
	private String welfares;
	// 工作要求
	private String workReqs;

	private String req2Str;

	/**
	 * Returns the boxed type code, null until set, so unboxing an unset value throws
	 * NullPointerException.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getJdId() {
		return jdId;
	}

	public void setJdId(Long jdId) {
		this.jdId = jdId;
	}

	public String getJdSalary() {
		return jdSalary;
	}

	public void setJdSalary(String jdSalary) {
		this.jdSalary = jdSalary;
	}

	public String getJdTitle() {
		return jdTitle;
	}

	public void setJdTitle(String jdTitle) {
		this.jdTitle = jdTitle;
	}

	public String getCompSimpleName() {
		return compSimpleName;
	}

	public void setCompSimpleName(String compSimpleName) {
		this.compSimpleName = compSimpleName;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	/**
	 * Headcount comes back as text here, whereas JdDetail.getJdNumber returns an Integer, so
	 * moving a value between them needs parsing.
	 */
	public String getJdNum() {
		return jdNum;
	}

	public void setJdNum(String jdNum) {
		this.jdNum = jdNum;
	}

	public String getJdRefreshTime() {
		return jdRefreshTime;
	}

	public void setJdRefreshTime(String jdRefreshTime) {
		this.jdRefreshTime = jdRefreshTime;
	}

	public String getJdAddrCity() {
		return jdAddrCity;
	}

	public void setJdAddrCity(String jdAddrCity) {
		this.jdAddrCity = jdAddrCity;
	}

	public String getJdAddrArea() {
		return jdAddrArea;
	}

	public void setJdAddrArea(String jdAddrArea) {
		this.jdAddrArea = jdAddrArea;
	}

	public String getJdSex() {
		return jdSex;
	}

	public void setJdSex(String jdSex) {
		this.jdSex = jdSex;
	}

	public String getJdEdu() {
		return jdEdu;
	}

	public void setJdEdu(String jdEdu) {
		this.jdEdu = jdEdu;
	}

	public String getJdExp() {
		return jdExp;
	}

	public void setJdExp(String jdExp) {
		this.jdExp = jdExp;
	}

	/**
	 * Distance is kept as text; this class computes nothing from coordinates and holds only the
	 * value set.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getWelfares() {
		return welfares;
	}

	public void setWelfares(String welfares) {
		this.welfares = welfares;
	}

	public String getWorkReqs() {
		return workReqs;
	}

	public void setWorkReqs(String workReqs) {
		this.workReqs = workReqs;
	}

	/**
	 * Set and returned unchanged; no other member here reads or builds it.
	 */
	public String getReq2Str() {
		return req2Str;
	}

	public void setReq2Str(String req2Str) {
		this.req2Str = req2Str;
	}

	

}
