/*
 * Holds one page of job items with current-page and total counters. The getters return 0 in place
 * of null, the same way CompanyJdsRes does.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是职位列表的分页返回结果
 * @see {@link JdItem}
 *
 */
public class JdIndexRes extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 6351551400847227212L;
	
	private Integer cpage;
	/**
	 * An unset total reads as 0, so comparing the current page against it finds no further page: 0
	 * < 0 is false.
	 */
	private Integer total;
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
