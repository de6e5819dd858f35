/*
 * Gives the data-permission types for user groups and for products; each finder takes no argument
 * and returns one type.
 */
package com.lxt2.business.ibll.purview;

import com.lxt2.business.model.purview.TlDpermissionType;
import com.lxt2.common.base.IBaseBLL;

public interface ITlDpermissionTypeBLL extends IBaseBLL {
	TlDpermissionType findByUserGroup() throws Exception;

	TlDpermissionType findByProduct() throws Exception;
}
