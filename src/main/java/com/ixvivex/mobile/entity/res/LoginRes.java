/*
 * Response of the login call: besides the shared response fields it carries the user object that a
 * successful login returns.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.UserItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;

/**
 * 此类描述的是登录接口，登录成功返回的是用户对象
 * @see {@link UserItem}
 *
 */
public class LoginRes extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 8114681523850510229L;
	private UserItem userItem;

	public UserItem getUserItem() {
		return userItem;
	}

	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}

	
}
