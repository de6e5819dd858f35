/*
 * Answers MMS send queries. main dispatches on flag to a paged query or to an Excel export. Each
 * query reads its filters from the request, widens start and limit to Long, calls
 * IYXTTlMmsSendQueryBLL and writes the page as JSON. The response-status and MMS-type filters are
 * built here as SQL fragments. In the MT and MO queries the user scope comes from the caller's
 * role. A flag that matches no branch writes nothing.
 */
package com.zalterix.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.mms.IYXTTlMmsSendQueryBLL;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlMmsSendQuerySev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(TlMmsSendQuerySev.class);
	IYXTTlMmsSendQueryBLL iYXTTlMmsSendQueryBLL = (IYXTTlMmsSendQueryBLL) ctx
			.getBean("YXTTlMmsSendQueryBLL");

	public void main() throws Exception {
		String flag = getInPut("flag", false);
		if (flag.equals("selectbykey")) {
			querySMSMOByArgs();
		} else if (flag.equals("querydetailbycontentid")) {
			queryMMSTotalDetailByContentId();
		} else if (flag.equals("selectsendbykey")) {
			querySendMMSByArgs();
		} else if (flag.equals("selectmtbysearchkey")) {
			querySendMMSMTByArgs();
		} else if (flag.equals("selectbykey")) {
			querySMSMOByArgs();
		} else if (flag.equals("selectsenddetails")) {
			queryMMSDetailsListByArgs();
		} else if (flag.equals("loadDetails")) {
			exportDetail();
		}

	}

	public void queryMMSDetailsListByArgs() throws Exception {
		String numContentID = getInPut("mmscontentid", false);
		// These values are parsed directly, so a non-numeric limit or start throws
		// NumberFormatException.
		Long limit = Long.parseLong(getInPut("limit", false));
		Long start = Long.parseLong(getInPut("start", false));
		doOutPut(JsonBuilder.genFromPage(iYXTTlMmsSendQueryBLL
				.queryMMSDetailsListByArgs(start, limit, new Object[] { numContentID })));
	}

	public void querySendMMSMTByArgs() throws Exception {
		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		// 彩信类型查询
		String nummmstype = getInPut("nummmstype", true);
		String numreportstatus = getInPut("numreportstatus", true);

		// defaultString turns a missing value into "", so the trim check below never sees null.
		String numresponsestatus = StringUtils.defaultString(getInPut("numresponsestatus", true));
		String mobile = getInPut("vc2destmobile", true);
		String vc2mmstitle = getInPut("vc2mmstitle", true);

		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		String userId = "";
		String departId = "";

		String sqlResponseState = "";

		// A blank value adds no filter, "0" selects rows whose status equals zero, and any other
		// value (for example "3") selects rows whose status is not zero.
		if (numresponsestatus.trim().length() > 0) {
			if (numresponsestatus.equals("0"))
				sqlResponseState = " NUMRESPONSESTATUS = 0";
			else
				sqlResponseState = " NUMRESPONSESTATUS != 0";
		}

		String sqlNummmstype = "";
		// Type "5" matches NUMSENDTYPE=5, and any other non-blank value matches every other type.
		if (!StringUtils.isBlank(nummmstype)) {
			if (nummmstype.equals("5")) {
				sqlNummmstype = " NUMSENDTYPE=5";
			} else {
				sqlNummmstype = " NUMSENDTYPE<>5";
			}
		}

		// 如果没有超级管理员权限的则查询自己及下级（用户组长）
		if (!IsSystemManager()) {
			// 用户组长查看下级
			if (IsDepartManager()) {
				// System managers leave both ids empty and so are unscoped. Department managers
				// are limited to their department ids, and everyone else to their own user id.
				departId = GetDepartIdsByCurrentUser();
			} else {
				// 查看指定用户
				userId = GetUserIdByCurrentUser();
			}

		}
		// The filters are passed positionally in an Object array, so reordering it changes which
		// value fills which slot.
		doOutPut(JsonBuilder.genFromPage(iYXTTlMmsSendQueryBLL
				.querySendMMSMTByArgs(
						Long.parseLong(start.toString()),
						Long.parseLong(limit.toString()),
						new Object[] { startDate, endDate, vc2mmstitle, mobile,
								sqlResponseState, numreportstatus,
								sqlNummmstype, userId, departId })));
	}

	public void querySendMMSByArgs() throws Exception {
		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String firstcheckid = getInPut("firstcheckid", true);
		String secondcheckid = getInPut("secondcheckid", true);
		String mmsState = StringUtils.defaultString(getInPut("mmsState", true));
		String usergroupid = getInPut("usergroupid", true);

		// A "num_" prefix becomes a NUMSTATE condition, for example "num_3" gives " is not null
		// and  NUMSTATE= 3". A "vc2_" prefix gives an equality fragment, for example "vc2_2" gives
		// "  = 2". Other values pass through unchanged, and a non-numeric suffix throws.
		if (mmsState.toLowerCase().indexOf("num_") > -1) {
			mmsState = " is not null and  NUMSTATE= "
					+ Long.parseLong(mmsState.replace("num_", "").trim());
		} else if (mmsState.toLowerCase().indexOf("vc2_") > -1) {
			mmsState = "  = "
					+ Long.parseLong(mmsState.replace("vc2_", "").trim());
		}

		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		// Unlike the MT and MO queries, this one passes both the department ids and the user id
		// whatever the caller's role.
		String departId = GetDepartIdsByCurrentUser();
		String userId = GetUserIdByCurrentUser();

		doOutPut(JsonBuilder
				.genFromPage(iYXTTlMmsSendQueryBLL.querySendMMSByArgs(
						Long.parseLong(start.toString()),
						Long.parseLong(limit.toString()),
						new Object[] { startDate, endDate, firstcheckid,
								secondcheckid, mmsState, usergroupid, departId,
								userId })));
	}

	// MO查询
	public void querySMSMOByArgs() throws Exception {

		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String vc2mmstitle = getInPut("vc2mmstitle", true);

		String strMobile = getInPut("vc2mobile", true);
		String longcode = getInPut("longcode", true);

		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		String userId = "";
		String departId = "";
		
		// 如果没有超级管理员权限的则查询自己及下级（用户组长）
		if (!IsSystemManager()) {
			// 用户组长查看下级
			if (IsDepartManager()) {
				departId = GetDepartIdsByCurrentUser();
			} else {
				// 查看指定用户
				userId = GetUserIdByCurrentUser();
			}

		}
		// The MO query takes its filters as separate arguments rather than as an Object array.
		doOutPut(JsonBuilder.genFromPage(iYXTTlMmsSendQueryBLL
				.queryMMSMOByArgs(Long.parseLong(start.toString()), Long
						.parseLong(limit.toString()), startDate, endDate,
						vc2mmstitle, strMobile, longcode, userId, departId)));
	}

	/**
	 * 根据主题的内容ID查询详细信息页面
	 * 
	 * @throws Exception
	 */
	public void queryMMSTotalDetailByContentId() throws Exception {
		String numContentID = getInPut("mmscontentid", false);
		Long start = Long.parseLong(getInPut("start", false));
		Long limit = Long.parseLong(getInPut("limit", false));
		Page page = iYXTTlMmsSendQueryBLL.queryDetailPageByContentID(start,
				limit, numContentID);
		doOutPut(JsonBuilder.genFromPage(page));
	}

	private void exportDetail() throws Exception {
		// titles and fields pair by index, so each header labels the column of the field at the
		// same position.
		String[] titles = { "手机号码", "发送批次", "发送状态", "状态码" };
		String[] fields = { "VC2DESTMOBILE", "NUMSENDGROUPID",
				"NUMREPORTSTATUS", "VC2REPORTERRORCODE" };

		Integer contentId = getInPutInt("contentid", false);
		// For example, content id 42 gives "42_发送详情列表.xls".
		String fileName = contentId + "_发送详情列表" + ".xls";
		List errors = iYXTTlMmsSendQueryBLL.loadErrDetailsByContentId(contentId);

		for (Object s : errors) {
			Map _map = (Map) s;
			// Each row's report status is replaced in place: "0" becomes success, "2" becomes
			// failure and anything else unknown. A null status would throw on toString.
			String strStatus = _map.get("NUMREPORTSTATUS").toString().trim();
			if (strStatus.equals("0"))
				_map.put("NUMREPORTSTATUS", "成功");
			else if (strStatus.equals("2"))
				_map.put("NUMREPORTSTATUS", "失败");
			else
				_map.put("NUMREPORTSTATUS", "未知");
			
		}
		
		
		// exportExcel, inherited from the base servlet, writes the rows as a spreadsheet named
		// fileName.
		this.exportExcel(titles, fields, errors, fileName);
	}
}
