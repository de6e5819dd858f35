/*
 * Handles EC records for a logged-in user. `main` reads the "flag" request parameter and sends the
 * request to one of these paths: a paged search, an insert, an update, name lookups or a
 * role-based list. Each path writes its JSON answer through `doOutPut`. Insert and Update first
 * fill the shared `tlecinfo` field from the request through `getModel`. They then reject a full or
 * short name already in use, and only then hand the entity to the `ITlEcInfoBLL` bean. The query
 * paths limit their results to departments through `getCurdepartids`, which turns the current
 * user's `numtype` and department into an id string.
 */
package com.zalterix.business.blf.ecmanage;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.model.purview.TlDepartment;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.ecmanage.ITlEcInfoBLL;
import com.zalterix.business.model.ecmanage.TlEcInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcInfoSev extends BaseHttpServletByLogin {
	protected static Log _logger = LogFactory.getLog(TlEcInfoSev.class);
	/**
	 * Fetched from `ctx` once, when the instance is built; every handler below reaches the data
	 * layer through this bean.
	 */
	ITlEcInfoBLL iTlEcInfoBLL = (ITlEcInfoBLL) ctx.getBean("TlEcInfoBLL");
	/**
	 * Scratch entity that `getModel` overwrites on each request, and that Insert, Update and
	 * `getDepartModel` then read, so `getModel` must run first.
	 */
	TlEcInfo tlecinfo = new TlEcInfo();

	@Override
	public void main() throws Exception {
		String flag = getInPut("flag", false);
		if (flag.equals("selectecbysearchkey")) {
			this.queryECListByArgments();
		} else if (flag.equals("insert")) {
			this.Insert();
		} else if (flag.equals("update")) {
			this.Update();
		} else if (!flag.equals("delete")) {
			if (flag.equals("queryByName"))
				doOutPut(JsonBuilder.genFromList(iTlEcInfoBLL
						.queryByName("")));
			else if (flag.equals("queryec")) {
				// Returns only the ECs in the departments that `getCurdepartids` allows for the
				// current user.
				doOutPut(JsonBuilder.genFromList(iTlEcInfoBLL
						.queryByEC(getCurdepartids())));
			} else if ("queryecByRole".equals(flag)) {
				this.queryecByRole();
			}
		}
	}

	public void queryECListByArgments() throws Exception {
		String strECID = getInPut("vc2ecid", false);
		String strECName = getInPut("vc2ecname", false);
		String strECSVCTYPE = getInPut("NUMSVCTYPE", false);
		String strSUBCODE = getInPut("NUMSUBCODE", false);
		String strOPID = getInPut("opid", false);
		// `limit` and `start` must be numeric text; `Long.parseLong` throws
		// `NumberFormatException` otherwise, and the request ends with that exception.
		Long limit = Long.parseLong(getInPut("limit", false));
		Long start = Long.parseLong(getInPut("start", false));

		// Note the argument order here: `opid` is passed before `subcode`, unlike the order in
		// which they are read above.
		doOutPut(JsonBuilder.genFromPage(iTlEcInfoBLL.queryECListByArgments(
				start, limit, strECID, strECName, strECSVCTYPE, strOPID,
				strSUBCODE, getCurdepartids())));
	}

	/**
	 * The result depends on the user's `numtype`. A value of -1 gets every department under id 1,
	 * and 1 gets the departments under the user's own department. Any other type gets just its own
	 * id; for example, type 3 in department 42 gives "42".
	 */
	public String getCurdepartids() throws Exception {
		String DepIDs = "";
		if (GetUser().getNumtype() == -1) {
			DepIDs = GetDepartIdsByParentId(1);
		} else if (GetUser().getNumtype() == 1) {
			DepIDs = GetDepartIdsByParentId(GetUser().getNumdepartid());
		} else {
			DepIDs = GetUser().getNumdepartid().toString();
		}
		return DepIDs;
	}

	/**
	 * Checks run in order: a user of `numtype` 2 gets the given id back unchanged, a null id gives
	 * "0", and otherwise the BLL collects all ids under `departid`.
	 */
	private String GetDepartIdsByParentId(Integer departid) throws Exception {
		String departIds = "";
		if (GetUser().getNumtype() == 2) {
			departIds = departid.toString();
		} else if (departid == null) {
			departIds = "0";
		} else {
			departIds = iTlEcInfoBLL.getAllDepartmentIDByParentID(departid);
		}
		return departIds;
	}

	/**
	 * Both names are read again from the request rather than from `tlecinfo`. Callers pass `flag`
	 * 1 for the full-name check and 2 for the short-name check.
	 */
	public boolean isExitsEcName(Integer flag) throws Exception {
		return iTlEcInfoBLL.isExitsEcName(getInPut("vc2fullname", false),
				getInPut("vc2ecname", false), flag);
	}

	public boolean isExitsEcNameByUpdate() throws Exception {
		return iTlEcInfoBLL.isExitsEcNameByUpdate(getInPut("vc2ecname", false),
				getInPutInt("numecid", false));
	}
	
	public boolean isExitsFullEcNameByUpdate() throws Exception {
		return iTlEcInfoBLL.isExitsFullEcNameByUpdate(getInPut("vc2fullname", false),
				getInPutInt("numecid", false));
	}

	/**
	 * `getModel(true)` forces `numecid` to 0. The full name is checked before the short name, so
	 * only the first clash is reported.
	 */
	private void Insert() throws Exception {
		getModel(true);
		if (isExitsEcName(1)) {
			doOutPut(JsonBuilder.genFailure("EC全称重复"));
			return;
		}
		if (isExitsEcName(2)) {
			doOutPut(JsonBuilder.genFailure("EC简称重复"));
			return;
		}
		// Only the creation step is wrapped: a BLL exception becomes a failure JSON carrying its
		// message. Exceptions from `getModel`, such as a bad path or an oversized file, propagate
		// out instead.
		try {
			TlDepartment tldModel = new TlDepartment();
			getDepartModel(tldModel);
			// The EC and its matching department are created by one BLL call; the returned boolean
			// picks the success or failure message.
			if (iTlEcInfoBLL.CreateEcAndDepartment(tlecinfo, tldModel)) {
				doOutPut(JsonBuilder.genSuccess("添加成功！"));
			} else {
				doOutPut(JsonBuilder.genFailure("添加失败！"));
			}
		} catch (Exception ex) {
			doOutPut(JsonBuilder.genFailure(ex.getMessage()));
		}
	}

	private void Update() throws Exception {
		getModel(false);
		// 不修改EC名称，则不再判断是否存在 
		TlEcInfo tmpinfo = iTlEcInfoBLL.queryByID(TlEcInfo.class,
				tlecinfo.getNumecid());
		if ((!tmpinfo.getVc2fullname().equals(tlecinfo.getVc2fullname()))
			&& isExitsEcName(1)) {
			doOutPut(JsonBuilder.genFailure("EC全称已经存在"));
			return;
		}
		if ((!tmpinfo.getVc2ecname().equals(tlecinfo.getVc2ecname()))
			&& isExitsEcName(2)) {
			doOutPut(JsonBuilder.genFailure("EC简称已经存在"));
			return;
		}
		// `getModel` stamps `datinsert` with the current time, so the stored value is copied back
		// to keep the original insert time.
		tlecinfo.setDatinsert(tmpinfo.getDatinsert());
		boolean isUseOld = false;

		// An empty `vc2oapic` means `getModel` found no uploaded file. The stored picture is kept,
		// and `isUseOld` tells `UpdateEC` so.
		if ("".equals(tlecinfo.getVc2oapic())) {
			tlecinfo.setVc2oapic(tmpinfo.getVc2oapic());
			isUseOld = true;
		}

		if (iTlEcInfoBLL.UpdateEC(tlecinfo, isUseOld)) {
			doOutPut(JsonBuilder.genSuccess(1));
		} else {
			doOutPut(JsonBuilder.genFailure("EC修改失败"));
		}
	}

	private void queryecByRole() throws Exception {
		String roleId = getInPut("roleId");
		List list = iTlEcInfoBLL.queryecByRole(roleId, getCurdepartids());
		doOutPut(JsonBuilder.genFromList(list));
	}

	/**
	 * Reads `tlecinfo`, so it must run after `getModel`. The department is named after the EC
	 * short name and placed under the current user's department, with id 0, state 1, type 1 and
	 * check state 0. Its contact fields come from the EC's `conperson` and `contact`.
	 */
	private void getDepartModel(TlDepartment tldModel) throws Exception {
		tldModel.setNumdepartid(0);
		tldModel.setVc2departname(tlecinfo.getVc2ecname());
		tldModel.setNumcreator(GetUserID());
		tldModel.setNumlastmodifyuser(GetUserID());
		tldModel.setNumparentdepart(GetDepartID());
		tldModel.setNumstate(1);
		tldModel.setNumtype(1);
		tldModel.setNumcheckstate(0);
		tldModel.setNumdepartsrc(1);
		tldModel.setVc2linkman(tlecinfo.getVc2conperson());
		tldModel.setVc2handset(tlecinfo.getVc2contact());
		tldModel.setDatlastmodifytime(new java.util.Date());
		tldModel.setDatcreatetime(new java.util.Date());
	}

	/**
	 * `flag` true means insert, which sets id 0. `flag` false means update, which also takes
	 * `numecid`, `vc2ecid` and `numdepartid` from the request.
	 */
	private void getModel(boolean flag) throws NumberFormatException, Exception {
		if (flag) {
			tlecinfo.setNumecid(0);
		} else {
			tlecinfo.setNumecid(getInPutInt("numecid", false));
			tlecinfo.setVc2ecid(getInPut("vc2ecid", false));
			tlecinfo.setNumdepartid(getInPutInt("numdepartid", false));
		}
		String filePath = getInPut("oapicfile", false);
		// `File.length` returns 0 both for a path that does not exist and for an empty file, so
		// either case reaches the else branch and clears `vc2oapic`.
		File file = new File(filePath);
		if (file.length() > 0) {
			// 图片须在用户的上传目录内
			if (!FileOperate.isInsideFolder(new File(ConfigHelper.getValueByArgs("11", "3", "tempDir") + GetUserID()), file))
				throw new Exception("文件路径不正确");
			// 1024 * 1024 * 10 = 10485760 bytes. A file of exactly that size passes; one byte more
			// throws.
			int fileLength = 1024 * 1024 * 10; // 10M
			if (file.length() > fileLength) {
				throw new Exception("文件不能大于10M");
			} else {
				tlecinfo.setVc2oapic(getInPut("oapicfile", false));
			}
		} else {
			tlecinfo.setVc2oapic("");
		}
		tlecinfo.setVc2ecname(getInPut("vc2ecname", false));
		tlecinfo.setNumismas(getInPutInt("numismas", false));
		tlecinfo.setNumindustry(getInPutInt("numindustry", false));
		tlecinfo.setVc2area(getInPut("vc2area", false));
		tlecinfo.setVc2manager(getInPut("vc2manager", false));
		tlecinfo.setNumcustype(getInPutInt("numcustype", false));
		tlecinfo.setVc2fullname(getInPut("vc2fullname", false));
		tlecinfo.setNumstatus(getInPutInt("numstatus", false));
		tlecinfo.setNumsvctype(getInPutInt("numsvctype", false));
		tlecinfo.setNumlevel(getInPutInt("numlevel", false));
		tlecinfo.setNumlimited(getInPutInt("numlimited", false));
		tlecinfo.setVc2chargetype(getInPut("vc2chargetype", false));
		tlecinfo.setVc2conperson(getInPut("vc2conperson", false));
		tlecinfo.setVc2contact(getInPut("vc2contact", false));
		// Update replaces this timestamp with the stored insert time after `getModel` returns.
		tlecinfo.setDatinsert(new java.util.Date());
		tlecinfo.setNumsigntypeid(getInPutInt("numsigntypeid", false));
	}
}
