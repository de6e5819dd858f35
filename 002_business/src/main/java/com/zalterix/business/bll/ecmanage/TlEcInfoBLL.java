/*
 * Manages EC records: creates an EC together with its department, updates it, builds its ECID,
 * copies its uploaded picture into a configured folder, checks for name clashes and lists ECs by
 * department or role. Both write paths call getECIDBySys only once the EC's numecid is set, and
 * send the picture through SaveFileByUploadFile. Any exception ends the iSession transaction with
 * false and is rethrown. initalize must run before anything else, because it fetches the DAL bean
 * and also hands it to BaseBLL as mainDAL.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.model.purview.TlDepartment;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormatOracle;
import com.zalterix.business.ibll.ecmanage.ITlEcInfoBLL;
import com.zalterix.business.idal.ecmanage.ITlEcInfoDAL;
import com.zalterix.business.model.ecmanage.TlEcInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TlEcInfoBLL extends BaseBLL implements ITlEcInfoBLL {

	ITlEcInfoDAL iTlEcInfoDAL;
	ITlDepartmentBLL iTlDepartmentBLL;
	/**
	 * Both folders are read once, when the class loads. Copies are written under ECUpLoadDir,
	 * while ECPicDBDir is the prefix of the picture path stored on the EC.
	 */
	private static final String ECUpLoadDir = ConfigHelper.getValueByArgs("11", "ecupload", "EcOAPicUpDir");
	private static final String ECPicDBDir = ConfigHelper.getValueByArgs("11", "ecupload", "EcOADBDir");

	public void initalize() {
		iTlEcInfoDAL = (ITlEcInfoDAL) this.ctx.getBean("TlEcInfoDAO");
		this.mainDAL = iTlEcInfoDAL;
	}

	@Override
	public Page queryECListByArgments(Long start, Long limit, Object... args) throws Exception {
		return iTlEcInfoDAL.queryECListByArgments(start, limit, args);
	}

	@Override
	public List queryByName(Object... args) throws Exception {

		// Sets the DAL's flag argument to 1 and passes the caller's values through unchanged.
		return iTlEcInfoDAL.queryByName(1, args);
	}

	/**
	 * 创建EC以及部门
	 */
	@Override
	public boolean CreateEcAndDepartment(TlEcInfo ecmodel, TlDepartment tldModel) throws Exception {
		boolean isokdel = false;
		try {

			// The department is saved first so that its id can be copied onto the EC.
			this.iSession.beginTransaction();
			this.save(tldModel);
			// A placeholder ECID lets the first save go through, because the real ECID needs
			// numecid.
			ecmodel.setVc2ecid("0");
			ecmodel.setNumdepartid(tldModel.getNumdepartid());
			this.save(ecmodel);
			// The picture is copied under the new ECID, and the second write stores both the ECID
			// and the picture path. If the copy fails, the whole transaction is ended with false.
			ecmodel.setVc2ecid(this.getECIDBySys(ecmodel)); // 生成ECID
			ecmodel.setVc2oapic(SaveFileByUploadFile(ecmodel.getVc2ecid(), ECUpLoadDir, ecmodel.getVc2oapic()));
			this.update(ecmodel);

			isokdel = true;
			this.iSession.endTransaction(true);
			return isokdel;

		} catch (Exception ex) {
			isokdel = false;
			this.iSession.endTransaction(false);
			throw ex;
		}
	}

	/**
	 * isUseOld 是否使用原始图片地址
	 */
	@Override
	public boolean UpdateEC(TlEcInfo ecmodel, boolean isUseOld) throws Exception {
		boolean isokdel = false;
		try {

			// If isUseOld is false, vc2oapic is treated as a source path and replaced by the
			// stored path of the copy. That copy is named with the ECID the EC has before it is
			// rebuilt.
			if (isUseOld == false) {
				ecmodel.setVc2oapic(SaveFileByUploadFile(ecmodel.getVc2ecid(), ECUpLoadDir, ecmodel.getVc2oapic()));
			}
			// The ECID is rebuilt because the service or customer type may have changed. For
			// example, changing numsvctype from 1 to 2 turns DQ00037 into CQ00037.
			ecmodel.setVc2ecid(this.getECIDBySys(ecmodel)); // 生成ECID
			this.iSession.beginTransaction();
			this.update(ecmodel);

			isokdel = true;
			this.iSession.endTransaction(true);
			return isokdel;

		} catch (Exception ex) {
			this.iSession.endTransaction(false);
			isokdel = false;
			throw ex;
		}
	}

	/***
	 * VC2ECID=D:local   C:online    H:Test
	 *  Q:前 Z:中 N:后
	 *  5位补0
	 */
	private String getECIDBySys(TlEcInfo ecmodel) throws Exception {
		// Example: svctype 2, custype 1 and numecid 37 give "CQ00037". Any unlisted type falls to
		// H or N, a null type throws, and a numecid above 99999 keeps all its digits.
		String ECID = "";
		Integer svcType = ecmodel.getNumsvctype();
		if (svcType.equals(Integer.valueOf(1))) {
			ECID = ECID + "D";
		} else if (svcType.equals(Integer.valueOf(2))) {
			ECID = ECID + "C";
		} else {
			ECID = ECID + "H";
		}

		Integer cusType = ecmodel.getNumcustype();
		if (cusType.equals(Integer.valueOf(1))) {
			ECID = ECID + "Q";
		} else if (cusType.equals(Integer.valueOf(2))) {
			ECID = ECID + "Z";
		} else {
			ECID = ECID + "N";
		}

		ECID = ECID + leftPad(ecmodel.getNumecid().intValue(), 5, '0');

		return ECID;
	}

	/**
	 * 字符串左补齐
	 * @param value  原字符串
	 * @param number 补齐后字符串长度
	 * @param c      补位的字符
	 * @return  补齐后的字符串
	 */
	public static String leftPad(int value, int number, char c) {
		// leftPad(42, 5, '0') gives "00042". A value longer than number is returned whole, and
		// leftPad(-5, 3, '0') gives "0-5".
		String s = "";
		String temp = Integer.toString(value);
		if (temp.length() <= number) {
			for (int i = 0; i < number; i++) {
				s += c;
			}
			s = s.substring(0, number - temp.length()) + temp;
		} else {
			s = temp;
		}

		return s;
	}

	/**
	 * 依据服务ID下载/上传证照文件
	 * @param vc2ecid     要保证文件的所属PID
	 * @param ECUpLoadDir  上传的文件夹(绝对路径)
	 * @param uploudfilepath  上传的文件源地址 
	 * **/ 
	public String SaveFileByUploadFile(String vc2ecid, String ECUpLoadDir, String uploudfilepath) throws Exception {
		try { 
			// No picture gives "", which the caller stores as the picture path; a failed copy is
			// passed on, so the EC is not saved without its picture.
			if ("".equals(uploudfilepath)) {
				return "";

			}
			// Takes the text after the last slash of either kind, so both Windows and Unix source
			// paths work.
			String srcFileName = uploudfilepath.substring(
					Math.max(uploudfilepath.lastIndexOf('/'), uploudfilepath.lastIndexOf('\\')) + 1);
			String fileSuffix = srcFileName.substring(srcFileName.lastIndexOf('.') + 1);

			// The copy is named from the ECID, a timestamp and a random part joined by
			// underscores, for example CQ00037_<time>_<random>.png. Repeat uploads for one EC
			// therefore get different names.
			String fileName = StringFormatOracle.format("{0}_{1}_{2}." + fileSuffix,
					new Object[] { vc2ecid, new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()),
							NumberFormatUtil.getRandom(4) });
			String PicPathInDB = ECPicDBDir + fileName;
			String savefilePath = ECUpLoadDir + fileName;
			// A configured value of D\:\\pics\\a.png becomes D:/pics/a.png. Only the path on disk
			// is rewritten; the returned PicPathInDB keeps ECPicDBDir unchanged.
			savefilePath = savefilePath.replace("\\:", ":").replace("\\\\", "/").replace("\\", "/");
			File myf = new File(savefilePath);
			// 检查父文件夹是否存在，没有即创建
			if (!myf.getParentFile().exists()) {
				myf.getParentFile().mkdirs();
			}

			FileOperate fo = new FileOperate();
			fo.copyFileByStream(uploudfilepath, savefilePath);
			return PicPathInDB;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 名称是否存在
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isExitsEcName(String ecfullname, String ecname, Integer flag) throws Exception {
		// The name counts as taken when the first row's NUMECID is anything other than "0". An
		// empty result gives false.
		List list = iTlEcInfoDAL.queryByName(flag, ecfullname, ecname);
		boolean ishas = false;
		if (list.size() > 0) {
			Map _map = (Map) list.get(0);
			if (!_map.get("NUMECID").toString().equals("0")) {
				ishas = true;
			}
		}

		return ishas;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean isExitsEcNameByUpdate(String ecname, Integer numecid) throws Exception {
		// Uses the same first-row rule, but also passes numecid to the DAL as a string.
		// isExitsFullEcNameByUpdate below does the same with the full name.
		List list = iTlEcInfoDAL.queryByNameAndID(ecname, numecid.toString());
		boolean ishas = false;
		if (list.size() > 0) {
			Map _map = (Map) list.get(0);
			if (!_map.get("NUMECID").toString().equals("0")) {
				ishas = true;
			}
		}

		return ishas;

	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean isExitsFullEcNameByUpdate(String ecfullname, Integer numecid) throws Exception {
		List list = iTlEcInfoDAL.queryByNameAndID(ecfullname, numecid.toString());
		boolean ishas = false;
		if (list.size() > 0) {
			Map _map = (Map) list.get(0);
			if (!_map.get("NUMECID").toString().equals("0")) {
				ishas = true;
			}
		}

		return ishas;
	}

	@Override
	public List queryByEC(Object... args) throws Exception {

		return iTlEcInfoDAL.queryByEC(args);

	}
	
	/**
	 * 根据部门id获得所有子部门id
	 */
	@Override
	public String getAllDepartmentIDByParentID(Integer departmentid) throws Exception {
		StringBuffer _sBuffer = new StringBuffer();
		List list = iTlEcInfoDAL.getDepartmentIdByParentId(departmentid);
		for (int i = 0; i < list.size(); i++) {
			Integer _departmentid = Integer.parseInt(list.get(i).toString());
			// Depth-first: each child's whole subtree comes before the child itself, and the given
			// id comes last. For department 1 with children 2 and 3, and 4 under 3, the result is
			// 2,4,3,1. A department with no children gives just its own id.
			_sBuffer.append(getAllDepartmentIDByParentID(_departmentid) + ",");
		}
		_sBuffer.append(departmentid);

		return _sBuffer.toString();
	}

	/**
	 * 获取部门下的EC列表，并标记角色已有权限的EC
	 */
	@Override
	public List queryecByRole(String roleId,String departId) throws Exception {
		ITlDpermissionBLL dpermissionBLL = (ITlDpermissionBLL)AppContextHelp.getBean("TlDpermissionBLL");
		List<Map> roleECList = dpermissionBLL.queryDataByRoleAndType(roleId,4);
		List<Map> ecList = iTlEcInfoDAL.queryByEC(departId);
		// An EC is marked checked when any of the role's rows has a NUMDATAID equal to its
		// NUMECID. Both values go through String.valueOf, so a number and a string with the same
		// digits match. The DAL's maps are changed in place and returned.
		for(Map ecMap : ecList){
			String ecId = String.valueOf(ecMap.get("NUMECID"));
			for(Map roleECMap : roleECList){
				String ecDataId = String.valueOf(roleECMap.get("NUMDATAID"));
				if(ecId.equals(ecDataId)){
					ecMap.put("checked", "true");
				}
			}
		}
		return ecList;
	}

}
