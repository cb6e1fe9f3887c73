/*
 * Serializable bean for one consultation: the question and its answer, when it was answered, the
 * job and company it concerns, a numeric status and the adviser's name.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;

public class ConsultItem implements Serializable {
	/**
	 * Fixed so serialized instances do not depend on a computed class hash.
	 */
	private static final long serialVersionUID = -8307394152343462837L;

	// 咨询内容
	private String question;
	// 咨询回复
	private String answer;
	// 咨询回复时间
	private String answerTime;
	// 职位id
	private Long jdId;
	// 公司名
	private String compName;
	// 职位标题
	private String jdTitle;
	// 咨询状态
	private Integer consultStatus;
	// 顾问名
	private String jobUserName;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Answer time is kept as text; nothing here parses or validates it.
	 */
	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public Long getJdId() {
		return jdId;
	}

	public void setJdId(Long jdId) {
		this.jdId = jdId;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getJdTitle() {
		return jdTitle;
	}

	public void setJdTitle(String jdTitle) {
		this.jdTitle = jdTitle;
	}

	/**
	 * Status is a boxed Integer with no meaning defined here; it is null until set, so compare it
	 * with equals or check for null before unboxing.
	 */
	public Integer getConsultStatus() {
		return consultStatus;
	}

	public void setConsultStatus(Integer consultStatus) {
		this.consultStatus = consultStatus;
	}

	public String getJobUserName() {
		return jobUserName;
	}

	public void setJobUserName(String jobUserName) {
		this.jobUserName = jobUserName;
	}

}
