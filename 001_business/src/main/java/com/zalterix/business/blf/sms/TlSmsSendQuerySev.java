/*
 * Serves login-protected SMS send queries: main chooses a handler from the flag input. It wraps
 * every handler so that any exception becomes a failure reply carrying the exception message. Most
 * handlers read filters plus start and limit, call the send-query business layer from ctx and
 * return a paged JSON page. The detail export rewrites status codes as labels and writes an Excel
 * file, and the resend handler passes a configured status to the business layer.
 */
package com.zalterix.business.blf.sms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.sms.ITlSmsSendQueryBLL;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：短信查询
 */
public class TlSmsSendQuerySev extends BaseHttpServletByLogin{

	protected static Log _logger = LogFactory.getLog(TlSmsSendQuerySev.class);
	ITlSmsSendQueryBLL iTlSmsSendQueryBLL = (ITlSmsSendQueryBLL) ctx.getBean("TlSmsSendQueryYXTBLL");

	@Override
	public void main() throws Exception {

		try{
			String flag = getInPut("flag", false); // 操作类型

			// An unrecognised flag writes nothing.
			if (flag.equals("selectbysearchkey"))// 短信查询
				querySendSMSByArgs();
			else if (flag.equals("selectmtbysearchkey"))// 下行业务查询
				querySendSMSMTByArgs();
			else if (flag.equals("querydetailbycontentid")) //详情查询
				queryDetail();
			else if (flag.equals("loadErrorDetails"))	//详情导出下载
				exportDetail();
			else if (flag.equals("selectbykey"))// 上行业务查询
				querySMSMOByArgs();
			else if (flag.equals("selecttaskbykey"))// 短信内容查询
				querySMSTaskByArgs();
			else if(flag.equals("flagReSend"))	//重发
				reSendSms();
		}catch (Exception ex){
				// Catches everything thrown below, for instance the NumberFormatException raised
				// when the configured resend status is not numeric.
				doOutPut(JsonBuilder.genFailure(ex.getMessage()));
		}
	}

	/**
	 * 重发短信任务
	 * @throws Exception
	 */
	private void reSendSms() throws Exception{
		// The status sent with the content id is read from configuration and must parse as an int.
		int smsStatus = Integer.parseInt(ConfigHelper.getValueByArgs("11","smsAndMmsStatus","status"));
		String contentId = getInPut("contentid",false);
		this.iTlSmsSendQueryBLL.smsReSendTaskByArgs(contentId,smsStatus);
		doOutPut(JsonBuilder.genSuccess("操作成功"));
	}


	/**
	 * 获取发送详情
	 * @throws Exception
	 */
	private void queryDetail() throws Exception{
		Integer contentId = getInPutInt("contentid",false);
		Integer numparentconid =0;
		// getInitParameter reads the servlet's init configuration, not the request. The
		// numparentconid request input is read only when that setting is present.
		String strnumparentconid = getInitParameter("numparentconid");
		if(StringUtils.isNotBlank(strnumparentconid)){
			 numparentconid = getInPutInt("numparentconid",true);
		}
		Integer start = getInPutInt("start",false);
		Integer limit = getInPutInt("limit",false);
		String datsend = getInPut("datsend",false);
		// The detail query is keyed on the content id alone, turned into a string.
		String conIdAndpconid = contentId.toString();
		doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySendDetail(Long.parseLong(start.toString()),
				Long.parseLong(limit.toString()), conIdAndpconid+"",datsend)));
	}

	/**
	 * 下载短信详情
	 */
	private void exportDetail() throws Exception{
		String[] titles = {"手机号码","发送批次","发送状态","状态码"};
        String[] fields ={"VC2DESTMOBILE","NUMSENDGROUPID","NUMREPORTSTATUS","VC2REPORTERRORCODE"};
		Integer contentId = getInPutInt("contentid",false);
		// Content id 42, for example, gives 42_发送详情列表.xls.
		String fileName = contentId + "_发送详情列表.xls";
		List errors = this.iTlSmsSendQueryBLL.loadErrDetailsByContentId(contentId);
		for(Object s:errors){
			Map _map = (Map) s;
			// Each row map is changed in place. A trimmed NUMREPORTSTATUS of "0" becomes 成功, "2"
			// becomes 失败 and any other code becomes 未知, so an input of " 2 " is exported as 失败.
			String strStatus = _map.get("NUMREPORTSTATUS").toString().trim();
			if(strStatus.equals("0")){
				_map.put("NUMREPORTSTATUS","成功");
			}else if(strStatus.equals("2")){
				_map.put("NUMREPORTSTATUS","失败");
			}else{
				_map.put("NUMREPORTSTATUS","未知");
			}
		}
		exportExcel(titles, fields,errors,fileName);
	}


	/**
	 * 查询发送短信
	 * @throws Exception
	 */
	public void querySendSMSByArgs() throws Exception {

		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String departmentName = getInPut("vc2departmentname", true);
		String createrName = getInPut("vc2creatername", true);
		String numProdId = getInPut("numprodid", true);
		String strContent = getInPut("vc2content", true);
		
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);
		// Results are limited to the departments visible to the current user, and that user's id
		// is passed along as well.
		String departId = GetDepartIdsByCurrentUser();   //用户可见部门
		String userId = GetUserIdByCurrentUser();
		doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySendSMSByArgs(Long
				.parseLong(start.toString()), Long
				.parseLong(limit.toString()), startDate, endDate,
				departId, userId, departmentName, createrName, numProdId, strContent)));
	}

	/**
	 * 查询短信上行记录
	 * @throws Exception
	 */
	public void querySMSMOByArgs() throws Exception {

		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String strContent = getInPut("vc2Content", true);
		String strMobile = getInPut("vc2mobile", true);
		String numSvcId = getInPut("numsvcid", true);
		
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		// No user or department restriction is built here; both go to the business layer as empty
		// strings.
		String userId = "";
		String departId = "";
		doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySMSMOByArgs(Long
				.parseLong(start.toString()), Long
				.parseLong(limit.toString()), startDate, endDate,
				strContent, strMobile, numSvcId, userId, departId)));
	}

	/**
	 * 查询短信状态
	 * @throws Exception
	 */
	public void querySendSMSMTByArgs() throws Exception {

		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String strContent = getInPut("vc2content", true);
		String strMobile = getInPut("vc2desmobile", true);
		String strResponseState = getInPut("numresponsestatus", true);
		String strReportStatus = getInPut("vc2reportstatus", true);
		
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		String userId = GetUserIdByCurrentUser();
		String departId = GetDepartIdsByCurrentUser();   //用户可见部门

		// 网关
		String gatewayid = getInPut("numgwid", true);

		// A blank numresponsestatus adds no condition. "0" matches NUMRESPONSESTATUS = 0, and any
		// other non-blank value, such as "5", matches every non-zero status. This fragment is
		// passed on as SQL text, while vc2reportstatus is passed on unchanged.
		String sqlResponseState = "";
		if(strResponseState != null && strResponseState.trim().length() > 0)
		{
			if(strResponseState.equals("0"))
			{
				sqlResponseState = " NUMRESPONSESTATUS = 0";
			}
			else
			{
				sqlResponseState = " NUMRESPONSESTATUS != 0";
			}
		}

		doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySendSMSMTByArgs(Long
				.parseLong(start.toString()), Long
				.parseLong(limit.toString()), startDate, endDate,
				strMobile, strContent, sqlResponseState, strReportStatus, userId, departId, gatewayid)));
	}
	/**
	 * 根据发送开始时间查询短信内容

	 * @throws Exception
	 */
	public void querySMSTaskByArgs() throws Exception {

		// Lists send tasks filtered by start date, content, destination mobile, content id,
		// processing status and product, paged by start and limit.
		String startDate = getInPut("datstart",false);
		String strContent = getInPut("vc2content", true);
		String strDestMobile = getInPut("vc2destmobile", true);
		String strContentId = getInPut("numcontentid", true);
		String strDealStatus = getInPut("numdealstatus", true);
		String strProductId = getInPut("numproductid", true);
		
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySMSSendTaskByArgs(Long
				.parseLong(start.toString()), Long
				.parseLong(limit.toString()), startDate, strContent,
				strDestMobile, strContentId, strDealStatus, strProductId)));
	}
}
