/*
 * Declares no fields of its own, so it carries only what the shared response base defines.
 */
package com.ixvivex.mobile.entity.res;

import com.ixvivex.mobile.entity.base.BaseResponse;

import java.io.Serializable;

/**
 * 此类描述的是简单的返回结果，只有成功与否及说明
 * @see {@link BaseResponse}
 *
 */
public class SimpleRes extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -5139244857588432672L;
}
