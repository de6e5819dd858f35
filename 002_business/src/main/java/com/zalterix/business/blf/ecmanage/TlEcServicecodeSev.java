/*
 * Handles login-checked requests that bind a supplier (numecid) to a service channel (numsvcid),
 * choosing an action from the flag parameter. Insert and update both fill the shared
 * tlecservicecode field through getModel, ask the BLL whether that pair is already bound, and save
 * and answer success only when it is not. Delete and the paged query pass request values straight
 * to the BLL and write its result as JSON.
 */
package com.zalterix.business.blf.ecmanage;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.ecmanage.ITlEcServicecodeBLL;
import com.zalterix.business.model.ecmanage.TlEcServicecode;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @ClassName: TlEcServicecodeSev
 * @Description: 产品通道信息绑定
 * 
 */

public class TlEcServicecodeSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory
			.getLog(TlEcServicecodeSev.class);

	/**
	 * BLL instance looked up from the ctx container by bean name when the servlet object is built.
	 */
	ITlEcServicecodeBLL iTlEcServicecodeBLL = (ITlEcServicecodeBLL) ctx
			.getBean("TlEcServicecodeBLL");
	TlEcServicecode tlecservicecode = new TlEcServicecode();

	public void main() throws Exception {
		String flag = getInPut("flag", false);
		// The getbyid branch is empty, and a flag matching no branch falls through, so both end
		// without this method writing any output.
		if (flag.equals("getbyid")) {

		} else if (flag.equals("insert")) {
			getModel();
			boolean isSave = iTlEcServicecodeBLL.isExistByServiceCodeAndEcID(
					tlecservicecode.getNumsvcid().toString(),
					tlecservicecode.getNumecid().toString(), "");
			// A false result means the pair is not yet bound, so only then is the row saved;
			// otherwise the already-bound failure is returned.
			if (!isSave) {
				iTlEcServicecodeBLL.save(tlecservicecode);
				doOutPut(JsonBuilder.genSuccess());
			} else {
				doOutPut(JsonBuilder.genFailure("已绑定该通道"));
			}
		} else if (flag.equals("update")) {
			getModel();
			// Same check as insert, but the edited row's numseqid is passed as the third argument
			// where insert passes an empty string.
			boolean isSave = iTlEcServicecodeBLL.isExistByServiceCodeAndEcID(
					tlecservicecode.getNumsvcid().toString(),
					tlecservicecode.getNumecid().toString(),
					getInPutInt("numseqid", false).toString());
			if (!isSave) {
				Integer numseqid = getInPutInt("numseqid", false);
				// numseqid is set here, after getModel, so the update goes to the row the request
				// names.
				tlecservicecode.setNumseqid(numseqid);
				iTlEcServicecodeBLL.update(tlecservicecode);
				doOutPut(JsonBuilder.genSuccess(1));
			} else {
				doOutPut(JsonBuilder.genFailure("已绑定该通道"));
			}

		} else if (flag.equals("delete")) {
			// 删除通道（这里其实是通道与产品的绑定关系）
			String seqIds = getInPut("ids", false);
			// ids is passed on as one unsplit string together with numecid, so parsing the list is
			// left to the BLL.
			iTlEcServicecodeBLL.deleteEcServicecode(seqIds,
					getInPut("numecid", false));
			doOutPut(JsonBuilder.genSuccess(1));
			// 供应商下绑定的产品通道
		} else if (flag.equals("selectbykey")) {
			String ecId = getInPut("ecId", false);
			// limit and start must be numeric text, or Long.parseLong throws NumberFormatException
			// before any query runs.
			Long limit = Long.parseLong(getInPut("limit", false));
			Long start = Long.parseLong(getInPut("start", false));
			doOutPut(JsonBuilder.genFromPage(iTlEcServicecodeBLL
					.queryByECInfoId(start, limit, ecId)));
		}
	}

	private void getModel() throws NumberFormatException, Exception {
		String[] types = getInPutValues("vc2inputtype", false);
		String vc2InputType = "";
		// The vc2inputtype values are joined with commas: A and B give "A,B," and the substring
		// then drops the last comma to leave "A,B". At least one value is expected, because with
		// none lastIndexOf returns -1 and substring throws.
		for (String type : types) {
			vc2InputType += type + ",";
		}
		vc2InputType = vc2InputType.substring(0, vc2InputType.lastIndexOf(","));
		tlecservicecode.setVc2inputtype(vc2InputType);
		tlecservicecode.setNumecid(getInPutInt("numecid", false));

		tlecservicecode.setVc2ecid(getInPut("vc2ecid", false));

		tlecservicecode.setNumopid(getInPutInt("numopid", false));

		tlecservicecode.setNumsvcid(getInPutInt("numsvcid", false));
		tlecservicecode.setNumstatus(getInPutInt("numstatus", false));
		tlecservicecode.setNumsubcode(getInPut("numsubcode", true));
		tlecservicecode.setVc2cusip(getInPut("vc2cusip", true));
		tlecservicecode.setVc2feetype(getInPut("vc2feetype", false));
		tlecservicecode.setNumsign(getInPutInt("numsign", false));
		tlecservicecode.setNumfeearea(getInPutInt("numfeearea", false));
		tlecservicecode.setVc2confeerule(getInPut("vc2confeerule", true));
		tlecservicecode.setNumissigfilter(getInPutInt("numissigfilter", false));
		// The insert time is reset to now on update as well, since both paths fill the model
		// through this method.
		tlecservicecode.setDatinsert(new Date());
	}
}
