/*
 * Serializable bean for one candidate record, linking a job id, title and company name with a
 * creation time and a read flag; fields are set and read through plain accessors with no checks.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;

public class CandidatesItem implements Serializable {

	/**
	 * An explicit serialVersionUID keeps stored or passed instances readable as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = -3576892920922903111L;

	private Long candidatesId;
	private Long jdId;
	private String jdTitle;
	private String compName;
	private String createtime;
	private String isRead;

	public Long getCandidatesId() {
		return candidatesId;
	}

	public void setCandidatesId(Long candidatesId) {
		this.candidatesId = candidatesId;
	}

	public Long getJdId() {
		return jdId;
	}

	public void setJdId(Long jdId) {
		this.jdId = jdId;
	}

	public String getJdTitle() {
		return jdTitle;
	}

	public void setJdTitle(String jdTitle) {
		this.jdTitle = jdTitle;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	
}
