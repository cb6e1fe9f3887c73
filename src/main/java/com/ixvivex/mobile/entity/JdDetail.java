/*
 * Serializable bean holding a full job posting: title and category, headcount, salary text plus a
 * numeric base salary, requirement texts, a street address with coordinates, timing texts, and a
 * list of JdItem entries. Numeric fields are boxed, so each may be null until set. The accessors
 * store and return references directly, so a list passed in or handed out is shared with this
 * object.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;
import java.util.List;

public class JdDetail implements Serializable {
	/**
	 * Explicit id keeps serialized copies compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 4048776500737855624L;
	private Long jdId; // 职位id
	private Integer type; // 职位标签

	private String jdType; // 职位类别
	private String jdChildType; // 职位类别子分类
	private String jdTitle; // 职位标题
	private Integer jdNumber; // 招聘人数

	/**
	 * Salary is free text, while jdSalaryBase below is an Integer; the two are set independently
	 * and nothing here keeps them consistent.
	 */
	private String jdSalary; // 薪资
	private Integer jdSalaryBase; // 底薪

	private String jdTryoutTime; // 试用期
	private String jdExp; // 经验要求
	private String jdEdu; // 学历要求
	private String jdSex; // 性别要求
	private String jdAge; // 年龄要求
	private String jdInsurance; // 保险要求

	private String jdReq; // 其他要求

	// 职位地址
	private String jdAddr; // 街道
	/**
	 * Boxed Doubles that stay null until set, so check both before computing a distance or
	 * unboxing them.
	 */
	private Double jdLongitude; // 经度
	private Double jdLatitude; // 纬度
	private String refreshTime;
	
	private String jdWelfares; // 福利待遇
	private String jdWorkReqs;

	private String interviewTime;

	private String allInterviewTimes;
	/**
	 * Serializing this object also serializes the list, which succeeds only if the List
	 * implementation assigned and every element are serializable; JdItem is.
	 */
	private List<JdItem> jdItems;

	public Long getJdId() {
		return jdId;
	}

	public void setJdId(Long jdId) {
		this.jdId = jdId;
	}
	
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getJdType() {
		return jdType;
	}

	public void setJdType(String jdType) {
		this.jdType = jdType;
	}

	public String getJdChildType() {
		return jdChildType;
	}

	public void setJdChildType(String jdChildType) {
		this.jdChildType = jdChildType;
	}

	public String getJdTitle() {
		return jdTitle;
	}

	public void setJdTitle(String jdTitle) {
		this.jdTitle = jdTitle;
	}

	/**
	 * Headcount is a boxed Integer that may be null.
	 */
	public Integer getJdNumber() {
		return jdNumber;
	}

	public void setJdNumber(Integer jdNumber) {
		this.jdNumber = jdNumber;
	}

	public String getJdSalary() {
		return jdSalary;
	}

	public void setJdSalary(String jdSalary) {
		this.jdSalary = jdSalary;
	}

	public Integer getJdSalaryBase() {
		return jdSalaryBase;
	}

	public void setJdSalaryBase(Integer jdSalaryBase) {
		this.jdSalaryBase = jdSalaryBase;
	}

	public String getJdTryoutTime() {
		return jdTryoutTime;
	}

	public void setJdTryoutTime(String jdTryoutTime) {
		this.jdTryoutTime = jdTryoutTime;
	}

	public String getJdExp() {
		return jdExp;
	}

	public void setJdExp(String jdExp) {
		this.jdExp = jdExp;
	}

	public String getJdEdu() {
		return jdEdu;
	}

	public void setJdEdu(String jdEdu) {
		this.jdEdu = jdEdu;
	}

	public String getJdSex() {
		return jdSex;
	}

	public void setJdSex(String jdSex) {
		this.jdSex = jdSex;
	}

	public String getJdAge() {
		return jdAge;
	}

	public void setJdAge(String jdAge) {
		this.jdAge = jdAge;
	}

	public String getJdInsurance() {
		return jdInsurance;
	}

	public void setJdInsurance(String jdInsurance) {
		this.jdInsurance = jdInsurance;
	}

	public String getJdReq() {
		return jdReq;
	}

	public void setJdReq(String jdReq) {
		this.jdReq = jdReq;
	}

	public String getJdAddr() {
		return jdAddr;
	}

	public void setJdAddr(String jdAddr) {
		this.jdAddr = jdAddr;
	}

	public Double getJdLongitude() {
		return jdLongitude;
	}

	public void setJdLongitude(Double jdLongitude) {
		this.jdLongitude = jdLongitude;
	}

	public Double getJdLatitude() {
		return jdLatitude;
	}

	public void setJdLatitude(Double jdLatitude) {
		this.jdLatitude = jdLatitude;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getJdWelfares() {
		return jdWelfares;
	}

	public void setJdWelfares(String jdWelfares) {
		this.jdWelfares = jdWelfares;
	}

	public String getJdWorkReqs() {
		return jdWorkReqs;
	}

	public void setJdWorkReqs(String jdWorkReqs) {
		this.jdWorkReqs = jdWorkReqs;
	}

	public String getInterviewTime() {
		return interviewTime;
	}

	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}

	/**
	 * Returned as stored text; nothing here parses it.
	 */
	public String getAllInterviewTimes() {
		return allInterviewTimes;
	}

	public void setAllInterviewTimes(String allInterviewTimes) {
		this.allInterviewTimes = allInterviewTimes;
	}

	/**
	 * Returns the stored list itself, not a copy, and null if it was never set; edits through it
	 * change this object.
	 */
	public List<JdItem> getJdItems() {
		return jdItems;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setJdItems(List<JdItem> jdItems) {
		this.jdItems = jdItems;
	}

	

}
