/*
 * Answers lookup requests chosen by the "flag" input. Most branches serialise an IDataBLL query
 * result as a JSON list. The others report connection-pool figures or build a client id/name list.
 * An unknown flag writes no response.
 */
package com.zalterix.business.blf.common;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.systemapp.ibll.client.ITlClientBLL;
import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.zalterix.business.ibll.common.IDataBLL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：基础数据查询
 * 
 * 
 */
public class DataSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(DataSev.class);
	IDataBLL iDataBLL = (IDataBLL)ctx.getBean("DataBLL");

	public void main() throws Exception {
		// 方法标志
		String flag = getInPut("flag", false);

		if (flag.equals("queryindustry")) {
			queryByIndustry();
        } else if (flag.equals("querybranchcompany")) {
			queryByBranchcompany();
		} else if (flag.equals("querysign")) {
			queryBySign();
		} else if (flag.equals("querygatewayarea")) {
			queryByGatewayArea();
		} else if (flag.equals("queryec")) {
			queryByEc();
		} else if (flag.equals("c3p0Info")) {
			c3p0Info();
		}else if (flag.equals("queryclient")) {
			queryByClient(true);
		}else if (flag.equals("queryDepartclient")) {
			queryByClient(false);
		}
	}

	public void queryByEc() throws Exception {

		doOutPut(JsonBuilder.genFromList(iDataBLL.queryByEC()));
	}

	public void queryByBranchcompany() throws Exception {

		doOutPut(JsonBuilder.genFromList(iDataBLL.queryByBranchcompany()));
	}

	public void queryByGatewayArea() throws Exception {

		doOutPut(JsonBuilder.genFromList(iDataBLL.queryByGatewayArea()));
	}

	public void queryByIndustry() throws Exception {
		doOutPut(JsonBuilder.genFromList(iDataBLL.queryByIndustry()));
	}

	public void queryBySign() throws Exception {
		doOutPut(JsonBuilder.genFromList(iDataBLL.queryBySign()));
	}

	/**
	 * Casts the "dataSource" bean to the c3p0 pool type, so it only works while that bean is a
	 * ComboPooledDataSource. The figures are joined with CRLF and sent as a success message.
	 */
	public void c3p0Info() throws Exception {
		ComboPooledDataSource ds = (ComboPooledDataSource) ctx.getBean("dataSource");
		String info = "";
		info += "getNumBusyConnections:" + ds.getNumBusyConnections() + "\r\n";
		info += "getMaxPoolSize:" + ds.getMaxPoolSize() + "\r\n";
		info += "getNumConnections" + ds.getNumConnections() + "\r\n";
		info += "getThreadPoolNumActiveThreads:" + ds.getThreadPoolNumActiveThreads() + "\r\n";
		info += "getThreadPoolSize:" + ds.getThreadPoolSize() + "\r\n";
		doOutPut(JsonBuilder.genSuccess(info));
	}
	
	/**
	 * Each row from queryAll is read as an Object[] holding the client id at index 0 and the name
	 * at index 1. "queryclient" keeps all rows, while "queryDepartclient" drops ids 0 and 1; for
	 * ids 0, 1 and 5, only 5 is returned.
	 */
	public void queryByClient(boolean isDepart) throws Exception {
		ITlClientBLL iTlClientBLL = (ITlClientBLL)ctx.getBean("TlClientBLL");
		List<?> allGateways = iTlClientBLL.queryAll();
		
		Object[] gw;
		List<Map<String, String>> jsonList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < allGateways.size(); i++) {
			Map<String, String> gateway = new HashMap<String, String>();
			gw = (Object[]) allGateways.get(i);
			boolean checkGw = true;
			// 非全部查询时排除编号为 0 和 1 的网关
			if(!isDepart){
				if("1".equals(gw[0].toString()) || "0".equals(gw[0].toString())){
					checkGw = false;
				}
			}
			// Values are turned into text by string concatenation, so a null id or name becomes
			// "null" rather than failing.
			gateway.put("numclientid", gw[0] + "");
			gateway.put("vc2clientname", gw[1] + "");
			if(checkGw){
				jsonList.add(gateway);
			}
		}
				
		doOutPut(JsonBuilder.genFromList(jsonList));
	}
}
