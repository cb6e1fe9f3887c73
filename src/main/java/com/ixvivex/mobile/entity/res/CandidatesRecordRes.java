/*
 * One page of application records. The page fields read as 0 when the server omits them, while the
 * list itself may still be null.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.CandidatesItem;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是我的申请记录的分页返回结果
 * @see {@link CandidatesItem}
 *
 */
public class CandidatesRecordRes extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1960843256230317785L;

	private Integer cpage;
	private Integer total;// 一共多少页
	private List<CandidatesItem> candidatesItems;

	public Integer getCpage() {
		// Null becomes 0, so callers can compare page numbers without unboxing a null.
		return cpage==null?0:cpage;
	}
	public Integer getTotal() {
		return total==null?0:total;
	}
	public List<CandidatesItem> getCandidatesItems() {
		return candidatesItems;
	}
}
