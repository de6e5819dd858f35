/*
 * Serves login-checked upkeep of signatures per supplier and signature type, dispatching on the
 * flag parameter. Single insert and update fill the shared tlecsignture field from request values,
 * check with the BLL, save, and log the change under code 16. Bulk insert reads one uploaded text
 * file per supplier, keeps only the lines signtureFilter accepts, and saves each one through the
 * same isExistSign check and 100-per-type cap as single insert.
 */
package com.zalterix.business.blf.ecmanage;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.ecmanage.ITlEcsigntureBLL;
import com.zalterix.business.model.ecmanage.TlEcsignture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @ClassName: TlEcsigntureSev
 * @Description: 供应商签名维护
 * 
 */

public class TlEcsigntureSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(TlEcsigntureSev.class);
	ITlEcsigntureBLL iTlEcsigntureBLL = (ITlEcsigntureBLL) ctx
			.getBean("TlEcsigntureBLL");
	/**
	 * Shared model object: getModel fills it before insert and update, and moreInsert reuses it
	 * for every saved line, changing only numecid, numtypeid and vc2signture each time.
	 */
	TlEcsignture tlecsignture = new TlEcsignture();

	public void main() throws Exception {
		String flag = getInPut("flag", false);

		if (flag.equals("selectallecsigntype")) {// 查询签名类型
			queryAllSignType();
		} else if (flag.equals("insert")) {// 添加签名
			Insert();
		} else if (flag.equals("update")) {// 更新签名
			Update();
		} else if (flag.equals("delete")) {// 删除签名
			Delete();
		} else if (flag.equals("selectecsignturebykey")) {// 带条件的查询签名
			querySignByEcidAndTypeId();
		} else if (flag.equals("selectsignaturebyprodid")) {// 通过产品模板查询签名
			String prodId = getInPut("numprodid", false);
			doOutPut(JsonBuilder.genFromList(iTlEcsigntureBLL
					.querySignByProdId(prodId)));
		} else if (flag.equals("signatureAdds")) {// 批量添加
			moreInsert();
		}
	}

	private void queryAllSignType() throws Exception {
		doOutPut(JsonBuilder.genFromList(iTlEcsigntureBLL.queryAllSignType()));
	}

	private void Delete() throws Exception {
		// The ids string reaches the BLL unparsed, and the success reply is written before the
		// delete is logged.
		String signIds = getInPut("ids", false);
		iTlEcsigntureBLL.deleteEcSignByIds(signIds);
		doOutPut(JsonBuilder.genSuccess(1));
		// 删除签名日志记录
		super.loggerDelete("16", true, new Object[] { "" });
	}

	private void Insert() throws Exception {
		boolean result = iTlEcsigntureBLL
				.isExistSign(getInPut("numecid", false),
						getInPut("numtypeid", false),
						getInPut("vc2signture", false));
		// Saving goes ahead only when isExistSign returns true; a false result gives the
		// already-exists failure.
		if (result) {
			List list = iTlEcsigntureBLL.querySignByECAndType(
					getInPut("numecid", false), getInPut("numtypeid", false));
			// Cap per supplier and type: with 99 signatures stored, the 100th is saved; with 100
			// stored, the request is refused.
			if (list.size() < 100) {
				getModel(false);
				iTlEcsigntureBLL.save(tlecsignture);
				doOutPut(JsonBuilder.genSuccess());
				// 保存签名日志！
				super.loggerSave("16", true, new Object[] { "" });
			} else {
				doOutPut(JsonBuilder.genFailure("同一类型的签名内容最多只能添加100条！"));
			}
		} else {
			doOutPut(JsonBuilder.genFailure("同一类型的签名内容已存在！"));
		}
	}

	private void Update() throws Exception {
		boolean result = iTlEcsigntureBLL.isExistSign(getInPut("numecid",
				false), getInPut("numtypeid", false), getInPut("vc2signture",
				false), getInPut("numid", false));
		// Same check as insert with numid added, but no count cap is applied on update.
		if (result) {
			getModel(true);
			iTlEcsigntureBLL.update(tlecsignture);
			doOutPut(JsonBuilder.genSuccess(1));
			super.loggerUpdate("16", true, new Object[] { "" });
		} else {
			doOutPut(JsonBuilder.genFailure("同一类型的签名内容已存在！"));
		}
	}

    private void querySignByEcidAndTypeId()throws Exception{
        String ecid = getInPut("numecid", false);
        String typeId = getInPut("numtypeid", true);
        // Both paging values must be numeric text, or Long.parseLong throws before the query runs.
        Long limit = Long.parseLong(getInPut("limit", false));
        Long start = Long.parseLong(getInPut("start", false));
        doOutPut(JsonBuilder.genFromPage(iTlEcsigntureBLL.querySignByEcidAndTypeId(start,limit,ecid,typeId)));
    }

	/**
	 * 批量添加
	 * */
	private void moreInsert() throws Exception {
		// 多个供应商ID以","分隔
		String ecid = getInPut("ecId", false);
		// Supplier IDs come comma-separated, and each one's file path is read from the parameter
		// named fileUrl_ plus that ID, e.g. fileUrl_7 for supplier 7.
		for (String ecId : ecid.split(",")) {
			// 通过上传的文件获取签名集合并去非法签名
			List<Object[]> objs = signtureFilter(getInPut("fileUrl_" + ecId,
					false));
			for (Object[] obj : objs) {
				String vc2signture = (String) obj[0];
				Integer numtypeid = (Integer) obj[1];
				boolean result = iTlEcsigntureBLL.isExistSign(ecId, numtypeid,
						vc2signture);
				// Lines for which isExistSign returns false are skipped without any message and do
				// not stop the batch.
				if (true == result) {
					List list = iTlEcsigntureBLL.querySignByECAndType(ecId,
							numtypeid);
					if (list.size() < 100) {
						// Integer.parseInt throws on a non-numeric supplier ID, but only once one
						// of its lines reaches the save.
						tlecsignture.setNumecid(Integer.parseInt(ecId));
						tlecsignture.setNumtypeid(numtypeid);
						tlecsignture.setVc2signture(vc2signture);
						iTlEcsigntureBLL.save(tlecsignture);
						// 保存签名日志！
						super.loggerSave("16", true, new Object[] { "" });
					} else {
						doOutPut(JsonBuilder.genFailure("同一类型的签名内容最多只能添加100条！"));
						// Reaching the cap ends the whole request with a failure, while signatures
						// saved earlier in this request stay saved.
						return;
					}
				}
			}
		}
		doOutPut(JsonBuilder.genSuccess());
	}

	private void getModel(boolean flag) throws NumberFormatException, Exception {
		if (flag) {
			// numid is read only when Update calls this with true; Insert passes false.
			tlecsignture.setNumid(getInPutInt("numid", false));
		}
		tlecsignture.setNumecid(getInPutInt("numecid", false)); // 供应商ID
		tlecsignture.setNumtypeid(getInPutInt("numtypeid", false)); // 类型ID
		tlecsignture.setVc2signture(getInPut("vc2signture", false)); // 签名
	}

	/**
	 * 通过上传的文件获取签名集合并去非法签名
	 * 
	 * @param fileUrl
	 *            上传文件的路径
	 */
	private List<Object[]> signtureFilter(String fileUrl) throws Exception {
		// 上传的文件须在用户的上传目录内
		if (!FileOperate.isInsideFolder(new File(ConfigHelper.getValueByArgs("11", "3", "tempDir") + GetUserID()), new File(fileUrl)))
			throw new Exception("文件路径不正确");
		//以IO流获取上传的文件
		BufferedReader inStream = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileUrl), System
						.getProperty("file.encoding")));
		// The reader decodes with the JVM's file.encoding property, so uploaded files are read in
		// the server's default charset.
		String vc2signture = null;
		List<Object[]> objs = new ArrayList<Object[]>();
		try {
			// 对文件的每一行进行循环为每一行添加签名内容与对应的类型
			while ((vc2signture = inStream.readLine()) != null) {
				// A type 1 line is exactly one bracketed token in [ ] or 【 】 with at least one
				// character and no comma or bracket inside: [abc] is kept, while 【a,b】 and plain
				// abc are not.
				Pattern p = Pattern
						.compile("^((\\[[^,【】\\[\\]]+\\])|(【[^,【】\\[\\]]+】))$");
				// A type 2 line is a single ] or 】 alone; a line matching neither pattern is
				// dropped.
				Pattern p1 = Pattern.compile("^((\\]{1})|(】{1}))$");
				Matcher m = p.matcher(vc2signture);
				Matcher m1 = p1.matcher(vc2signture);
				Object[] obj = new Object[2];
				if (m.matches()) {
					if (vc2signture.indexOf("[") >= 0
							&& vc2signture.lastIndexOf("]") == vc2signture.length() - 1) {
						// Square brackets become 【 】, so [abc] is stored as 【abc】 and both forms
						// end up alike.
						vc2signture = vc2signture.replace("[", "【");
						vc2signture = vc2signture.replace("]", "】");
					}
					obj[0] = vc2signture;
					obj[1] = 1;
					objs.add(obj);
				} else if (m1.matches()) {
					obj[0] = vc2signture;
					obj[1] = 2;
					objs.add(obj);
				} 
			}
		} finally {
			// The finally block closes the reader even when reading a line throws.
			inStream.close();
		}
		return objs;
	}
}
