/*
 * Logged-in user, filled by deserialization since it has only getters. The nested resume is also
 * Serializable, so the whole object can be serialized.
 */
package com.ixvivex.mobile.entity;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserItem implements Serializable {

	private static final long serialVersionUID = -1815470427813942316L;

	private Long ucid;
	private String ucname;
	// 简历信息
	private UserInfoItem userInfoItem;

	public Long getUcid() {
		return ucid;
	}

	public String getUcname() {
		return ucname;
	}

	public UserInfoItem getUserInfoItem() {
		return userInfoItem;
	}
}
