package com.lxt2.business.ibll.product;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;

/** Products (BusinessTlProduct) and which roles may use them. Rows hold NUMPRODID and VC2NAME. */
public interface ITlProductBLL extends IBaseBLL {
	/** The products granted to the role(s), a comma-separated list of role ids. */
	List queryByRole(String roleIds) throws Exception;

	/** The products the user may use: those granted to the user's roles, every product for the system manager. */
	List queryProductByUserId(String roleIds, Integer userId) throws Exception;

	/** The products granted to the roles, every product for a top department (one with no parent). */
	List queryProductByDepartId(String roleIds, int departId) throws Exception;
}
