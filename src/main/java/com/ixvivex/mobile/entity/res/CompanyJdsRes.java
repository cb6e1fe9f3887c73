/*
 * Holds one page of a company's job items plus page counters on top of the shared response fields.
 * The counter getters turn a missing value into 0.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是某公司职位列表的分页返回结果
 * @see {@link JdItem}
 *
 */
public class CompanyJdsRes extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 3028680171118568353L;

	private Integer cpage;
	private Integer total;// 一共多少页；currentPage/totalPage
	
	/**
	 * Returns 0 when no page was set, so callers can unbox and compare without a null check; for
	 * example, a null cpage against a total of 3 gives 0 < 3.
	 */
	public Integer getCpage() {
		return cpage==null?0:cpage;
	}
	public void setCpage(Integer cpage) {
		this.cpage = cpage;
	}
	public Integer getTotal() {
		return total==null?0:total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	private List<JdItem> jdItems;
	public List<JdItem> getJdItems() {
		return jdItems;
	}
	public void setJdItems(List<JdItem> jdItems) {
		this.jdItems = jdItems;
	}
}
