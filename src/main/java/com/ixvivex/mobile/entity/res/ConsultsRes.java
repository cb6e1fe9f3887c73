/*
 * One page of consultation entries. Current page and page count default to 0 when absent, but the
 * entry list is returned as received and may be null.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.ConsultItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是咨询（提问/回复）列表的分页返回结果
 * @see {@link ConsultItem}
 *
 */
public class ConsultsRes extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2761409816327734419L;

	private Integer cpage;
	private Integer total;// 一共多少页
	private List<ConsultItem> consultItems;

	public Integer getCpage() {
		// Avoids a NullPointerException when callers unbox the page number.
		return cpage==null?0:cpage;
	}
	public Integer getTotal() {
		return total==null?0:total;
	}
	public List<ConsultItem> getConsultItems() {
		return consultItems;
	}
}
