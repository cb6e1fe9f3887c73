/*
 * Serializable bean describing one company: its id, names, type, industry, scale, address and
 * introduction, all held as plain values behind unchecked getters and setters.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;

public class CompanyDetail implements Serializable {

	/**
	 * Explicit id so serialized copies stay compatible across compatible field changes.
	 */
	private static final long serialVersionUID = -4155409591513986083L;

	private Long compId; // 公司id
	private String compName; // 公司名
	private String custName; // 客户名
	private String compType; // 公司性质
	private String compIndustry; // 公司行业
	private String compScale; // 公司规模
	private String compAddr; // 公司地址
	private String compIntroduction; // 公司介绍

	/**
	 * Returns the boxed id, which is null until set; unboxing it straight into a long would throw
	 * NullPointerException.
	 */
	public Long getCompId() {
		return compId;
	}

	public void setCompId(Long compId) {
		this.compId = compId;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getCompIndustry() {
		return compIndustry;
	}

	public void setCompIndustry(String compIndustry) {
		this.compIndustry = compIndustry;
	}

	public String getCompScale() {
		return compScale;
	}

	public void setCompScale(String compScale) {
		this.compScale = compScale;
	}

	public String getCompAddr() {
		return compAddr;
	}

	public void setCompAddr(String compAddr) {
		this.compAddr = compAddr;
	}

	public String getCompIntroduction() {
		return compIntroduction;
	}

	/**
	 * No length or null checks; the text is stored exactly as given.
	 */
	public void setCompIntroduction(String compIntroduction) {
		this.compIntroduction = compIntroduction;
	}

	
}
