package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlUserDAL extends IBaseDAL {
	/** The user ids of that user name, MD5 password and state. */
	List queryByPassword(String username, String md5Password, Integer state) throws Exception;
}
