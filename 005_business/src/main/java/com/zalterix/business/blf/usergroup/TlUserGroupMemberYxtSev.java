/*
 * Manages customer-group members: adding or removing mobile numbers from a typed list or an
 * uploaded file, querying operation logs and groups by mobile, and exporting log details to Excel.
 * The "flag" parameter picks the handler, with insert flags passing operation type 5 and delete
 * flags passing 6. Neither update handler changes members directly. Each writes a text file of
 * numbers into the configured userMemberUpDir directory and saves a TlLogColumn record pointing at
 * it, with state 0 and a success count of 0. The query handlers return paged JSON built from the
 * BLL results.
 */
package com.zalterix.business.blf.usergroup;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.blf.log.TlLogColumnSev;
import com.lxt2.business.ibll.log.ITlLogColumnBLL;
import com.lxt2.business.ibll.usergroup.ITlUsergroupMemberBLL;
import com.lxt2.business.model.log.TlLogColumn;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.usergroup.ITlUsergroupMemberYxtBLL;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Function: 用户组成员管理
 * </p>
 * <p>
 * Description: 用户组成员管理
 * </p>
 */
public class TlUserGroupMemberYxtSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = -7147117494481174259L;

	protected static Log _logger = LogFactory
			.getLog(TlUserGroupMemberYxtSev.class);

	ITlUsergroupMemberBLL iTlUsergroupMemberBLL;

	ITlUsergroupMemberYxtBLL iTlUsergroupMemberYxtBLL;

	ITlLogColumnBLL iTlLogColumnBLL;

	public TlUserGroupMemberYxtSev() {
		this.iTlUsergroupMemberBLL = (ITlUsergroupMemberBLL) ctx
				.getBean("TlUsergroupMemberBLL");
		this.iTlUsergroupMemberYxtBLL = (ITlUsergroupMemberYxtBLL) ctx
				.getBean("tlUsergroupMemberYxtBLL");
		// The log BLL is fetched through TlLogColumnSev.ctx, while the other two beans come from
		// this class's own ctx.
		this.iTlLogColumnBLL = (ITlLogColumnBLL) TlLogColumnSev.ctx
				.getBean("TlLogColumnBLL");
	}

	// 处理业务逻辑
	public void main() throws Exception {
		// 需要传进来的参数
		String flag = getInPut("flag", false);

		// getTlLogColumnModel stores this type as the log's numtype, and both update methods turn
		// type 6 into file flag "1".
		if (flag.equals("insertbylist")) { // 单个插入用户组成员
			updateMemberByList(5);
		} else if (flag.equals("deletebylist")) {// 单个删除用户组成员
			updateMemberByList(6);
		} else if (flag.equals("insertbyfile")) {// 文件插入用户组成员
			updateMemberByFile(5);
		} else if (flag.equals("deletebyfile")) {// 文件删除用户组成员
			updateMemberByFile(6);
		} else if (flag.equals("selectlog")) { // 查询用户组成员操作记录详情
			queryMemberOperateDetail();
		} else if (flag.equals("selectcusgroupbymobile")) {// 根据输入的手机号搜索出对应的客户组
			queryUserGroupByMobile();
		} else if (flag.equals("selectwhitebymobile")) {// 根据手机号码搜索客户组分页信息
			// The white-list flag passes type 1 and the black-list flag passes type 0 to the same
			// query.
			queryUserGroupBlackWhiteByMobile(1);
		} else if (flag.equals("selectblackbymobile")) {// 根据手机号码搜索客户组分页信息
			queryUserGroupBlackWhiteByMobile(0);
		} else if (flag.equals("selectdesc")) { // 导出成功／失败的信息
			export();
		}

	}

	public void export() throws Exception {
		Integer logId = getInPutInt("id", false);
		Integer successtype = getInPutInt("successtype", false);

		String successtypeStr = "";
		// successtype only picks the label used in the file name. For example, 1 gives
		// "成功客户组成员列表_.xls", and any value other than 0 or 1 is labelled "全部". The raw number is
		// still what queryLogDetail receives. Because the switch unboxes the Integer, a null value
		// throws NullPointerException.
		switch (successtype) {
		case 0:
			successtypeStr = "失败";
			break;
		case 1:
			successtypeStr = "成功";
			break;
		default:
			successtypeStr = "全部";
			break;
		}

		List list = iTlUsergroupMemberYxtBLL.queryLogDetail(logId,
				successtype);
		String[] titles = { "手机号码", "处理状态", "客户名称" };
		// titles and fields are kept in the same order, index by index, so each header sits at the
		// same position as its field key.
		String[] fields = { "vc2mobile", "VC2STATE", "vc2name" };
		String fileName = successtypeStr + "客户组成员列表_.xls";
		this.exportExcel(titles, fields, list, fileName);
	}

	public void queryUserGroupBlackWhiteByMobile(int type) throws Exception {
		String limit = getInPut("limit", false);
		String start = getInPut("start", false);
		String productId = getInPut("proId");

		String vc2Mobile = this.getInPut("vc2mobile", false);
		// start and limit are parsed with Long.parseLong, so a non-numeric value throws
		// NumberFormatException. This method has no catch, unlike queryUserGroupByMobile.
		doOutPut(JsonBuilder.genFromPage(iTlUsergroupMemberYxtBLL
				.queryUserGroupBlackWhiteByMobile(productId, Long
						.parseLong(start), Long.parseLong(limit), type,
						vc2Mobile)));
	}

	/*
	 * 根据手机号得到用户组信息
	 */
	public void queryUserGroupByMobile() throws Exception {
		try {
			Integer limit = getInPutInt("limit", false);
			Integer start = getInPutInt("start", false);
			String vc2Mobile = this.getInPut("vc2mobile", false);
			String productId = getInPut("proId", false);

			// start and limit are turned into strings and parsed back to int. The user type, user
			// id, department ids and department id come from the current login rather than the
			// request.
			doOutPut(JsonBuilder
					.genFromPage(iTlUsergroupMemberYxtBLL.queryUserGroupByMobile(
							Integer.parseInt(start.toString()), Integer
									.parseInt(limit.toString()),
							GetUserType().toString(), GetUserID(), productId,
							vc2Mobile, GetDepartIdsByCurrentUser(),
							GetDepartID())));
			// "success" is recorded only after the output is written. Any exception from the query
			// or the output is logged, recorded as "failed", and answered with a failure JSON
			// instead of being rethrown.
			logger("12", "success", "select");
		} catch (Exception ex) {
			_logger.error(ex.getMessage(), ex);// 记录日志
			logger("12", "failed", "select");// 记录日志
			doOutPut(JsonBuilder.genFailure("操作失败，原因：" + ex.getMessage()));
		}

	}

	/*
	 * 查询用户组成员操作记录详情
	 */
	public void queryMemberOperateDetail() throws Exception {
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		String numTypeid = getInPut("numtypeid", false);
		String datCreattimestart = getInPut("datcreattimestart", true);
		String datCreatTimeEnd = getInPut("datcreattimeend", true);
		String numDepartid = getInPut("numdepartid", true);
		// A client value of "-1" is sent to the BLL as an empty string.
		if ("-1".equals(numDepartid)) {
			numDepartid = "";
		}
		String userGroupId = getInPut("numusergroupid", true);
		// The user id filter comes from the current login, not from a request parameter.
		String userId = this.GetUserIdByCurrentUser();
		doOutPut(JsonBuilder.genFromPage(iTlUsergroupMemberBLL
				.queryOperateDetail(Long.parseLong(start.toString()), Long
						.parseLong(limit.toString()), new Object[] {
						numTypeid, datCreattimestart, datCreatTimeEnd,
						numDepartid, userGroupId, userId })));
	}

	/*
	 * 根据文件添加/删除用户组成员
	 */
	public void updateMemberByFile(int type) throws Exception {
		Integer numUserGroupId = getInPutInt("numusergroupid", false);
		FileOperate fileOperate = new FileOperate();
		String uploudFilePath = getInPut("mobilefile");

		// 判断文件是否为空,是否大于4MB
		File file = new File(uploudFilePath);
		// File.length() returns 0 for a missing file as well as for an empty one, so both cases
		// give "上传文件为空". That branch does not delete the file.
		Long size = file.length();
		if (size == 0) {
			doOutPut(JsonBuilder.genFailure("上传文件为空"));
		} else if (size >= (4 * 1024 * 1024))// 单位byte
		{
			fileOperate.delFile(uploudFilePath);// 删除文件
			doOutPut(JsonBuilder.genFailure("文件大小超过4M"));
		} else {
			String fileFlag = "0";
			if (type == 6) {
				fileFlag = "1";
			}
			String fileDir = ConfigHelper.getValueByArgs("11", "1",
					"userMemberUpDir");
			// The name joins "2", the file flag, a yyyyMMddHHmmss timestamp, the group id and the
			// value from getRandom(4) with underscores. For example, a delete on group 15 yields
			// 2_1_<timestamp>_15_<random>.txt inside fileDir.
			String filePath = fileDir
					+ StringFormat.format("{0}_{1}_{2}_{3}_{4}.txt",
							new Object[] {
									"2",
									fileFlag,
									DateFormat.dateFormat(new Date(),
											"yyyyMMddHHmmss"), numUserGroupId,
									NumberFormatUtil.getRandom(4) });
			// The log record is saved before the copy, so if the copy throws, the stored record
			// remains. The load path is the original upload path; the backup path is the target
			// with backslashes turned into forward slashes.
			iTlLogColumnBLL
					.save(getTlLogColumnModel(numUserGroupId, type, "2",
							uploudFilePath, filePath.replace("\\\\", "/")
									.replace("\\", "/")));
			// The upload is copied with the "iso-8859-1" charset, and only after the copy returns
			// is the original deleted.
			fileOperate.copyFile(uploudFilePath, filePath, "iso-8859-1");
			fileOperate.delFile(uploudFilePath);
			doOutPut(JsonBuilder.genSuccess("操作成功"));
		}
	}

	/*
	 * 根据号码列表添加/删除用户组成员
	 */
	public void updateMemberByList(int type) throws Exception {
		Integer numUserGroupId = getInPutInt("numusergroupid", false);
		String vc2MobileList = getInPut("mobilelist", false);
		String fileFlag = "0";
		if (type == 6) {
			fileFlag = "1";
		}
		String fileDir = ConfigHelper.getValueByArgs("11", "1",
				"userMemberUpDir");// 文件目录
		String filePath = fileDir
				+ StringFormat.format("{0}_{1}_{2}_{3}_{4}.txt", new Object[] {
						"2", fileFlag,
						DateFormat.dateFormat(new Date(), "yyyyMMddHHmmss"),
						numUserGroupId, NumberFormatUtil.getRandom(4) });

		// In list mode there is no uploaded file, so both path fields get the same normalized
		// target path, and mode "1" is stored.
		iTlLogColumnBLL.save(getTlLogColumnModel(numUserGroupId, type, "1",
				filePath.replace("\\\\", "/").replace("\\", "/"),
				filePath.replace("\\\\", "/").replace("\\", "/")));
		FileOperate fileOperate = new FileOperate();
		// The mobilelist parameter is written as the file's content exactly as received.
		fileOperate.newFile(filePath, vc2MobileList);
		doOutPut(JsonBuilder.genSuccess("操作成功"));
	}

	/*
	 * 获取默认列表实体
	 * 
	 * @param numUserGroupId 用户组Id
	 * 
	 * @param numType 操作类型 5添加 6删除
	 * 
	 * @param numMode 方式 1列表 2文件
	 * 
	 * @param vc2LoadFileName 上传文件名
	 * 
	 * @param vc2BackupPath 备份文件路径
	 * 
	 * @return
	 */
	public TlLogColumn getTlLogColumnModel(Integer numUserGroupId,
			Integer numType, String numMode, String vc2LoadFileName,
			String vc2BackupPath) {
		TlLogColumn _model = new TlLogColumn();
		_model.setNumdataid(numUserGroupId);// 表格数据ID
		_model.setNumuserid(GetUserID());// 操作者用户ID
		_model.setNumdepartid(GetDepartID());// 操作者部门ID
		_model.setVc2loadfilename(vc2LoadFileName);// 上传文件完整路径
		_model.setVc2backuppath(vc2BackupPath);// 文件备份路径
		_model.setNumtype(numType);// 操作类型 5添加 6删除
		_model.setVc2mode(numMode);// 1列表 2文件
		_model.setDatcreattime(new Date());// 执行时间
		// Every new record starts in state 0 with zero successes, whatever the mode or type.
		_model.setNumstate(0);// 处理状态 0正在处理 1处理完毕 2执行失败
		_model.setNumsuccessnum(0);// 初始成功数= 0
		return _model;
	}

}
