/*
 * Answers login-protected queries on received (uplink) SMS records: main picks a handler from the
 * flag input. Each handler collects date, content, mobile and long-code filters and calls the
 * send-query business layer from ctx. Two handlers return a paged JSON page, and the export
 * handler writes the same department-scoped rows to an Excel file.
 */
package com.zalterix.business.blf.sms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.sms.IYXTTlSmsSendQueryBLL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：短信上行记录查询类
 */
public class TlSmsMOQuerySev extends BaseHttpServletByLogin{

	protected static Log _logger = LogFactory.getLog(TlSmsMOQuerySev.class);
	IYXTTlSmsSendQueryBLL iTlSmsSendQueryBLL = (IYXTTlSmsSendQueryBLL) ctx.getBean("YXTTlSmsSendQueryBLL");

	@Override
	public void main() throws Exception {

		String flag = getInPut("flag", false); // 操作类型

		// An unknown flag writes no reply. The two query flags differ in scope: selectbykey passes
		// no department, while selectbyselfdepartment limits results to the current user's
		// departments.
		if (flag.equals("selectbykey"))// 短信上行查询
			querySMSMOByArgs();
        else if (flag.equals("selectbyselfdepartment"))// 短信上行查询
            querySMSMOBySelf();
        else if (flag.equals("expot"))
            expotData();
	}

	/**
	 * 查询接收到的短信
	 * @throws Exception
	 */
	public void querySMSMOByArgs() throws Exception {

		String startDate = getInPut("datstart", true);
		String endDate = getInPut("datend", true);
		String strContent = getInPut("vc2Content", true);
		String strMobile = getInPut("vc2mobile", true);
		String longCode = getInPut("longcode", true);
		
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);
		// This handler reads the client id under "clientid"; the other two read it under
		// "clientId".
		String clientId = getInPut("clientid", true);

			doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySMSMOByArgs(Long
					.parseLong(start.toString()), Long
					.parseLong(limit.toString()), startDate, endDate,
					strContent, strMobile, longCode, clientId)));
	}

    public void querySMSMOBySelf() throws Exception{
        String startDate = getInPut("datstart", true);
        String endDate = getInPut("datend", true);
        String strContent = getInPut("vc2Content", true);
        String strMobile = getInPut("vc2mobile", true);
        String longCode = getInPut("longcode", true);

        Integer limit = getInPutInt("limit", false);
        Integer start = getInPutInt("start", false);
        String departId = GetDepartIdsByCurrentUser();
        String clientId = getInPut("clientId", true);

        doOutPut(JsonBuilder.genFromPage(iTlSmsSendQueryBLL.querySMSEcMOByArgs(Long
                .parseLong(start.toString()), Long
                .parseLong(limit.toString()), startDate, endDate,
                strContent, strMobile, longCode, departId, clientId)));
    }

    /**
     * Exports the rows the self-department query would return for the same inputs. start and limit
     * are read as strings and parsed straight to long.
     */
    private void expotData() throws Exception{
        String startDate = getInPut("datstart", true);
        String endDate = getInPut("datend", true);
        String strContent = getInPut("vc2Content", true);
        String strMobile = getInPut("vc2mobile", true);
        String longCode = getInPut("longcode", true);

        String limit = getInPut("limit", false);
        String start = getInPut("start", false);
        String departId = GetDepartIdsByCurrentUser();
        String clientId = getInPut("clientId", true);

        // titles and fields are parallel: each header is filled from the field at the same index,
        // so "手机号码" comes from vc2srcmobile.
        String[] titles = {"手机号码","短信内容","子通道号码","运营商业务","收到时间"};
        String[] fields ={"vc2srcmobile","vc2content","longcode","vc2svcname","datrecv"};
        String fileName = "上行记录查询.xls";

        List ls = iTlSmsSendQueryBLL.querySMSEcMOByArgs(Long
                .parseLong(start), Long.parseLong(limit), startDate, endDate,
                strContent, strMobile, longCode, departId, clientId).getDataList();
        exportExcel(titles, fields,ls,fileName);
    }

}
