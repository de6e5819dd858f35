package com.lxt2.business.ibll.blackwhitelist;

import com.lxt2.common.base.IBaseBLL;

/** Writes the mobiles of a black/white-list request into a file for the loader; returns that file's path. */
public interface IBlackWhiteListBLL extends IBaseBLL {
	String SaveFileByMobileList(String mobileList, Integer svcId, String dir, Integer listType) throws Exception;

	String SaveFileByUploadFile(Integer svcId, String dir, Integer listType, String mobileFilePath) throws Exception;
}
