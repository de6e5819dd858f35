/*
 * Returns one page of user groups for an MMS content id as JSON, but only when the flag request
 * value is "queryusergroupdetailbycontentid". main stores flag and mmscontentid in fields before
 * it dispatches, so queryMMSContentUserGroupsByArgs relies on main having run first. Any other
 * flag value writes no output.
 */
package com.zalterix.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.mms.ITlMmsCheckContentBLL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 审核内容
 */
public class TlMmsCheckContentSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory
			.getLog(TlMmsCheckContentSev.class);
	/**
	 * The business object is fetched by bean name from ctx when each instance is created.
	 */
	ITlMmsCheckContentBLL iTlMmsCheckContentBLL = (ITlMmsCheckContentBLL) ctx
			.getBean("YXTTlMmsCheckContentBLL");

	private String flag;
	private String mmscontentid;

	public void main() throws Exception {
		flag = getInPut("flag", false);
		mmscontentid = getInPut("mmscontentid", false);
			if (flag.equals("queryusergroupdetailbycontentid"))
				queryMMSContentUserGroupsByArgs();
	}

	public void queryMMSContentUserGroupsByArgs() throws Exception {
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		// start and limit are widened to Long through their string form before the paged lookup,
		// and the resulting page is written out as JSON.
		doOutPut(JsonBuilder.genFromPage(iTlMmsCheckContentBLL
				.queryContentUserGroupsByContentID(Long.parseLong(start.toString()), Long.parseLong(limit.toString()),mmscontentid)));
	}

}
