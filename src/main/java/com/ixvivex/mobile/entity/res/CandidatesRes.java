/*
 * Carries a list of job items on top of the shared response fields. It is Serializable, so an
 * activity can receive it as the candidatesRes Intent extra and cast it back.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是推荐职位的返回结果，非常简单，有jd对象列表
 * @see {@link JdItem}
 *
 */
public class CandidatesRes extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -4435215551540670313L;
	
	private List<JdItem> jdItems;
	

	public List<JdItem> getJdItems() {
		return jdItems;
	}
	public void setJdItems(List<JdItem> jdItems) {
		this.jdItems = jdItems;
	}
}
