/*
 * Pairs a job's detail with the detail of the company that posts it, both on top of the shared
 * response fields. It is Serializable so it can travel as the JdDetailRes Intent extra between the
 * job screens.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.CompanyDetail;
import com.ixvivex.mobile.entity.JdDetail;
import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;

/**
 * 此类描述的是职位详细信息及所属公司信息
 * @see {@link JdDetail}
 * @see {@link CompanyDetail}
 *
 */
public class JdDetailRes extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 7729428157917151249L;
	
	private JdDetail jdDetail;
	/**
	 * The company detail screen reads this field and fills none of its views when it is null.
	 */
	private CompanyDetail companyDetail;
	
	public JdDetail getJdDetail() {
		return jdDetail;
	}
	public void setJdDetail(JdDetail jdDetail) {
		this.jdDetail = jdDetail;
	}
	public CompanyDetail getCompanyDetail() {
		return companyDetail;
	}
	public void setCompanyDetail(CompanyDetail companyDetail) {
		this.companyDetail = companyDetail;
	}
}
