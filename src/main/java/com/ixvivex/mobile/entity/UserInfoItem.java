/*
 * Serializable bean holding a user's resume fields through plain getters and setters. Its text
 * form is JSON produced by the shared Gson instance, so it can be stored as a string and rebuilt
 * with the same library.
 */
package com.ixvivex.mobile.entity;

import com.ixvivex.mobile.util.GsonMapper;

import java.io.Serializable;

/**
 * 用户简历信息
 */
public class UserInfoItem implements Serializable {

	private static final long serialVersionUID = 5476519622907353207L;

	private String realName;
	private String sex;
	// 出生年份
	private Integer birthday;
	private String edu;
	private String exp;
	private String phone;
	// 籍贯（省）
	private String hometownProv;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getBirthday() {
		return birthday;
	}

	public void setBirthday(Integer birthday) {
		this.birthday = birthday;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHometownProv() {
		return hometownProv;
	}

	public void setHometownProv(String hometownProv) {
		this.hometownProv = hometownProv;
	}

	/**
	 * JSON 形式，保存在 "resume_info" 下，读取时用 Gson 还原
	 */
	@Override
	public String toString() {
		// Gson writes every non-static field, so serialVersionUID is left out, and it omits null
		// fields by default; for example, with only realName set the output is {"realName":"..."}.
		return GsonMapper.getInstance().toJson(this);
	}
}
