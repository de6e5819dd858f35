/*
 * Handles login-protected requests that maintain records for customers on other platforms: a paged
 * list, an Excel export, insert, update, soft delete and a name lookup by EC id. main reads the
 * flag parameter and routes the request to one branch. Each branch reads request parameters
 * through the inherited getInPut helpers, calls the TlOtherecInfoBLL bean and writes a JSON or
 * Excel reply. The tlotherecinfo field is shared: getOtherEcModel fills it before Insert or
 * Update, and the delete loop replaces it with each record it loads.
 */
package com.zalterix.business.blf.otherec;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.otherec.ITlOtherecInfoBLL;
import com.zalterix.business.model.otherec.TlOtherecInfo;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * 其它平台信息维护
 */
public class TlOtherecInfoSev extends BaseHttpServletByLogin {
	/**
	 * Resolved by name from ctx when the servlet object is created, and used by every branch
	 * below.
	 */
	ITlOtherecInfoBLL iTlOtherecInfoBLL = (ITlOtherecInfoBLL) ctx
			.getBean("TlOtherecInfoBLL");
	/**
	 * Working record shared across branches: getOtherEcModel copies request values onto it, and
	 * the delete loop replaces it with each record it loads.
	 */
	TlOtherecInfo tlotherecinfo = new TlOtherecInfo();

	/**
	 * Servlet执行函数.获取流程信息,并调用进行业务处理
	 */
	public void main() throws Exception {
		// Dispatch keys on flag; a value that matches none of the five branches ends without
		// writing any output.
		String flag = getInPut("flag");

		// Any optype other than "query", including a missing one, leads to the Excel export.
		if ("queryOtherEcList".equals(flag)) { // 取得其它平台用户列表数据
			String optype = getInPut("optype");
			if ("query".equals(optype)) {
				// 查詢
				queryOtherEcList();
			} else {
				// 导出Excel
				exportOtherEcList();
			}
		} else if ("Insert".equals(flag)) { // 新增
			// Fields are copied from the request first, and save then receives the shared object.
			getOtherEcModel();
			iTlOtherecInfoBLL.save(tlotherecinfo);
			doOutPut(JsonBuilder.genSuccess());
		} else if ("Update".equals(flag)) { // 修改
			// The same model filling as Insert, passed to updateOtherECByECId instead of save.
			getOtherEcModel();
			iTlOtherecInfoBLL.updateOtherECByECId(tlotherecinfo);
			doOutPut(JsonBuilder.genSuccess());
		} else if ("Delete".equals(flag)) { // 删除
			deleteMoreOtherEcInfo();
		}
		else if ("queryOtherEcName".equals(flag)) { // 查询EC名称
			queryOtherECNameByECId();
		}
	}
	
	/**
	 * 删除EC信息，可多选删除
	 */
	private void deleteMoreOtherEcInfo() throws Exception {
		// ids is a comma-separated list of numeric keys, for example "4,9". Each key is parsed,
		// loaded by queryByID, given vc2validflag "0" and updated, so rows are marked invalid
		// rather than removed.
		String ids = getInPut("ids", false);
		
		try {
			// An empty ids string skips the loop and writes no reply at all.
			if (!"".equals(ids)) {
				for (String id : ids.split(",")) {
					// tlotherecinfo.getClass() supplies the entity type for the lookup, so the
					// loop relies on the field holding an object when it starts.
					tlotherecinfo = iTlOtherecInfoBLL.queryByID(
							tlotherecinfo.getClass(), Integer.parseInt(id));
					tlotherecinfo.setVc2validflag("0");
					iTlOtherecInfoBLL.update(tlotherecinfo);
				}
				
				doOutPut(JsonBuilder.genSuccess());
			}
		} catch (Exception e) {
			// Any exception in the loop, such as parseInt failing on a non-numeric id, becomes
			// this failure reply instead of propagating.
			doOutPut(JsonBuilder.genFailure("删除失败!"));
		}
	}
	
	/**
	 * 分页查询其它平台客户信息.并返回到客户端
	 */
	private void queryOtherEcList() throws Exception {
		// start and limit must be numeric; otherwise parseLong throws and the exception leaves
		// main.
		Long start = Long.parseLong(this.getInPut("start"));
		Long limit = Long.parseLong(this.getInPut("limit"));
		// Name and gateway type are trimmed, while operator name and service code are passed on as
		// received.
		String vc2ecname = getInPut("vc2ecname").trim();       // EC名称
		String vc2gwtype = getInPut("vc2gwtype").trim();       // 网关类型
		String vc2opname = getInPut("vc2opname");              //  运营商名称
		String vc2servcode = getInPut("vc2servcode");       //服务代码
		
		// Paging is done by the BLL, and the returned Page is turned into the JSON reply as a
		// whole.
		Page page = iTlOtherecInfoBLL.queryOtherEcList(start, limit, vc2ecname, vc2gwtype, vc2opname, vc2servcode);
		
		doOutPut(JsonBuilder.genFromPage(page));
	}
	
	/**
	 * 取得要导出的信息
	 */
	private void exportOtherEcList() throws Exception {
		Long start = Long.parseLong(this.getInPut("start"));
		Long limit = Long.parseLong(this.getInPut("limit"));
		// Unlike the paged query, all four filters here are URL-decoded as UTF-8 and then trimmed.
		String vc2ecname = URLDecoder.decode(getInPut("vc2ecname"), "utf-8").trim();       // EC名称
		String vc2gwtype = URLDecoder.decode(getInPut("vc2gwtype"), "utf-8").trim();       // 网关类型
		String vc2opname = URLDecoder.decode(getInPut("vc2opname"), "utf-8").trim();              //  运营商名称
		String vc2servcode = URLDecoder.decode(getInPut("vc2servcode"), "utf-8").trim();       //服务代码
		
		// The page size is fixed at 100000000 and the export starts at the first row.
		Page page = iTlOtherecInfoBLL.queryOtherEcList(0L, 100000000L, vc2ecname, vc2gwtype, vc2opname, vc2servcode);
		
		// titles and fields are paired by position, six headers for six row properties, so the two
		// arrays must stay aligned.
		String[] titles = new String[] {"ECID", "短彩类型", "运营商", "服务代码", "EC简称", "归属地区"};
		String[] fields = new String[] {"vc2ecid", "vc2gwtype", "vc2opname", "vc2servcode", "vc2shortname", "vc2branchcompany"};
		String fileName = "其他平台客户.xls";
		
		exportExcel(titles, fields, page.getDataList(), fileName);
	}
	
	/**
	 * 取得参数保存到对象
	 * @throws NumberFormatException
	 * @throws Exception
	 */
	private void getOtherEcModel() throws NumberFormatException, Exception {
		// Integer-valued fields are read through getInPutInt; all other fields are read as
		// strings.
		tlotherecinfo.setNumseqid(getInPutInt("numseqid", true));                              // 唯一的标志号
		tlotherecinfo.setVc2ecid(getInPut("vc2ecid", true));                                   // 其它平台客户ID
		tlotherecinfo.setVc2ecfullname(getInPut("vc2ecfullname", true));                       // EC全称
		tlotherecinfo.setVc2shortname(getInPut("vc2shortname", true));                         // EC简称
		tlotherecinfo.setVc2ismas(getInPut("vc2ismas", true));                                 // 是否马上发客户
		tlotherecinfo.setVc2industry(getInPut("vc2industry", true));                           // 行业
		tlotherecinfo.setVc2custype(getInPut("vc2custype", true));                             // 客户类别
		tlotherecinfo.setVc2gwtype(getInPut("vc2gwtype", true));                               // 网关类型
		tlotherecinfo.setVc2status(getInPut("vc2status", true));                               // EC状态
		tlotherecinfo.setVc2opname(getInPut("vc2opname", true));                               // 运营商
		tlotherecinfo.setVc2servcode(getInPut("vc2servcode", true));                           // 服务代码
		tlotherecinfo.setVc2manager(getInPut("vc2manager", true));                             // 客户经理
		tlotherecinfo.setNumcuslevel(getInPutInt("numcuslevel", true));                        // 客户等级因子(1-11)
		tlotherecinfo.setVc2feemode(getInPut("vc2feemode", true));                             // 收费方式
		tlotherecinfo.setVc2subcode(getInPut("vc2subcode", true));                             // 子号
		tlotherecinfo.setVc2conperson(getInPut("vc2conperson", true));                         // 对接人
		tlotherecinfo.setVc2contact(getInPut("vc2contact", true));                             // 对接人联系方式
		tlotherecinfo.setNumlimit(getInPutInt("numlimit", true));                              // 限额
		tlotherecinfo.setNumfeearea(getInPutInt("numfeearea", true));                          // 维护费区域(1-7)
		tlotherecinfo.setNumbusarea(getInPutInt("numbusarea", true));                          // 商务区域(1,2)
		tlotherecinfo.setVc2svc(getInPut("vc2svc", true));                                     // 需计费业务
		tlotherecinfo.setVc2feetype(getInPut("vc2feetype", true));                             // 收费方式
		tlotherecinfo.setVc2feerule(getInPut("vc2feerule", true));                             // 计费规则
		tlotherecinfo.setVc2putintime(getInPut("vc2putintime", true));                         // 入网日期
		tlotherecinfo.setVc2gwputin(getInPut("vc2gwputin", true));                             // 网关上线时间
		tlotherecinfo.setVc2gwfeerule(getInPut("vc2gwfeerule", true));                         // 计费规则
		tlotherecinfo.setVc2validflag(getInPut("vc2validflag", true));                         //  有效性标志(0不可用,1可用)
		tlotherecinfo.setVc2signname(getInPut("vc2signname", true));                           //签名
		// Overrides the vc2validflag read just above, so an inserted or updated record always ends
		// up with "1" whatever the request sent.
		tlotherecinfo.setVc2validflag("1");
	}
	/**
	 * Looks up one EC id and replies "Y" with the first row's full and short names, or "N" when
	 * the query returns no rows.
	 */
	public void queryOtherECNameByECId() throws Exception {
		String ecId = getInPut("ecId", false);
		String fullName = "";
		String shortName = "";
		List list = iTlOtherecInfoBLL.queryOtherECNameByECId(ecId);
		if (list.size() > 0) {
			Map map = (Map) list.get(0);

			// Reads the upper-case keys VC2ECFULLNAME and VC2SHORTNAME; a missing key gives null,
			// which the concatenation below writes as the text "null".
			fullName = (String) map.get("VC2ECFULLNAME");
			shortName = (String) map.get("VC2SHORTNAME");

			String json = "fullName\":\"" + fullName + "\","
					+ "\"shortName\":\"" + shortName;

			doOutPut(JsonBuilder.genSuccess("Y", json));
		} else {
			doOutPut(JsonBuilder.genSuccess("N"));
		}
	}
}
