/*
 * Serializable base for request bodies; each instance copies the stored device id into wxid, or an
 * empty string if none is stored.
 */
package com.ixvivex.mobile.base;

import com.ixvivex.mobile.App;
import com.ixvivex.mobile.config.ShareKeys;

import java.io.Serializable;

public class BaseRequest implements Serializable {
	private static final long serialVersionUID = 4538905471576121289L;
	public String wxid;
	public BaseRequest() {
		super();
		wxid=App.getSharedPreferences().getString(ShareKeys.WXID, "");
	}
	
}
