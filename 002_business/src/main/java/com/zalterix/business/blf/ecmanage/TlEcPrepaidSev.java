/*
 * Manages per-EC prepaid send quotas. `main` dispatches on "flag" to one of five handlers: a paged
 * listing, creation, a quota top-up by edit, a logged recharge, or a paged recharge-log query. Any
 * other flag gets a failure JSON. The write paths share the `tlecprepaid` field; `update` and
 * `rechange` first load the stored row into it, then change `numsendmax`, `numsent` and `numover`
 * before saving. After each write, the handler sends the success JSON, calls `DataToMem` on the
 * prepaid controller bean, and records an operation log under code "19" naming the EC and its
 * maximum.
 */
package com.zalterix.business.blf.ecmanage;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.ecmanage.IPrepaidControlerBLL;
import com.zalterix.business.ibll.ecmanage.ITlEcPrepaidBLL;
import com.zalterix.business.model.ecmanage.TlEcPrepaid;
import com.zalterix.business.model.ecmanage.TlEcPrepaidLOG;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcPrepaidSev extends BaseHttpServletByLogin {
	protected static Log _logger = LogFactory.getLog(TlEcPrepaidSev.class);
	ITlEcPrepaidBLL iTlEcPrepaidBLL = (ITlEcPrepaidBLL) ctx
			.getBean("TlEcPrepaidBLL");
	/**
	 * `insert` fills this fresh instance, while `update` and `rechange` replace it with the row
	 * loaded by `numseqid`.
	 */
	TlEcPrepaid tlecprepaid = new TlEcPrepaid();
	IPrepaidControlerBLL iPrepaidControlerBLL = (IPrepaidControlerBLL) ctx
			.getBean("PrepaidControlerBLL");

	@Override
	public void main() throws Exception {
		String flag = getInPut("flag", false);
		if (flag.equals("selectbykey")) {
			this.queryAllByKey();
		} else if (flag.equals("insert")) {
			this.insert();
		} else if (flag.equals("update")) {
			this.update();
		} else if (flag.equals("rechange")) {
			this.rechange();
		} else if (flag.equals("selectdetails")) {
			this.queryEcPrepaidLogByArgs();
		} else {
			doOutPut(JsonBuilder.genFailure("flag参数未定义!"));
		}
	}

	private void queryAllByKey() throws Exception {
		String ecid = getInPut("numecid", false);
		String numOver = getInPut("numover", true);
		Long limit = Long.parseLong(getInPut("limit", false));
		Long start = Long.parseLong(getInPut("start", false));
		String userId = GetUserID().toString();
		Integer departId = GetDepartID();
		// Users outside department 1 are filtered by their department id. Department 1 users with
		// the data or normal manager role are filtered by user id. Any other department 1 user
		// gets an unfiltered listing.
		if (departId != 1) {
			doOutPut(JsonBuilder.genFromPage(iTlEcPrepaidBLL.queryByEcKey(
					start, limit, ecid, numOver, departId.toString())));
		} else {
			if (this.IsDataManager() || this.IsNormalManager()) {
				doOutPut(JsonBuilder.genFromPage(iTlEcPrepaidBLL.queryByRoleKey(
						start, limit, ecid, numOver, userId)));
			} else {
				doOutPut(JsonBuilder.genFromPage(iTlEcPrepaidBLL.queryByKey(
						start, limit, ecid, numOver)));
			}
		}

	}

	private void queryEcPrepaidLogByArgs() throws Exception {
		String ecid = getInPut("numecid", false);
		String startdate = getInPut("startdate", false);
		String enddate = getInPut("enddate", false);
		String operateusername = getInPut("operateusername", false);
		Long limit = Long.parseLong(getInPut("limit", false));
		Long start = Long.parseLong(getInPut("start", false));
		// The last filter argument is always passed as an empty string.
		doOutPut(JsonBuilder.genFromPage(iTlEcPrepaidBLL
				.queryEcPrepaidLogByArgs(start, limit, startdate, enddate,
						operateusername, ecid, "")));
	}

	/**
	 * Refuses a second prepaid row for the same `numecid`: any count above zero from `queryByECId`
	 * ends the request with a failure JSON.
	 */
	private void insert() throws Exception {
		int n = iTlEcPrepaidBLL.queryByECId(getInPut("numecid", false));
		if (n > 0) {
			doOutPut(JsonBuilder.genFailure("该EC预付费信息已存在，请选择其他EC!"));
			return;
		}
		// In create mode `numsent` and `numover` start at 0, and `numsendmax` is taken as sent.
		getModel(false);
		iTlEcPrepaidBLL.save(tlecprepaid);
		doOutPut(JsonBuilder.genSuccess());
		iPrepaidControlerBLL.DataToMem();
		super.loggerSave(
				"19",
				true,
				new Object[] {
						"ECID:" + tlecprepaid.getNumecid().toString() + ",最大发送量:"
								+ tlecprepaid.getNumsendmax().toString() });
	}

	/**
	 * Treats the request's `numsendmax` as an increment on the stored value: stored 500 plus
	 * request 200 saves 700. `oldMaxSend` is captured before `getModel` changes it, so the log can
	 * show both values.
	 */
	private void update() throws Exception {
		tlecprepaid = iTlEcPrepaidBLL.queryByID(
				TlEcPrepaid.class, getInPutInt("numseqid", false));
		String oldMaxSend = tlecprepaid.getNumsendmax().toString();
		getModel(true);
		iTlEcPrepaidBLL.update(tlecprepaid);
		doOutPut(JsonBuilder.genSuccess(1));
		iPrepaidControlerBLL.DataToMem();
		super.loggerUpdate(
				"19",
				true,
				new Object[] { "ECID:" + tlecprepaid.getNumecid() + ",最大发送量从"
						+ oldMaxSend + "修改为" + tlecprepaid.getNumsendmax() });
	}

	private void rechange() throws Exception {
		tlecprepaid = iTlEcPrepaidBLL.queryByID(
				TlEcPrepaid.class, getInPutInt("numseqid", false));
		// The recharge amount is added to the stored maximum. The log row records the amount and
		// the `numsent` value from before the reset below.
		int numrechange = getInPutInt("numrechange", false);
		String oldMaxSend = tlecprepaid.getNumsendmax().toString();
		TlEcPrepaidLOG tlEcPrepaidLog = new TlEcPrepaidLOG();
		tlEcPrepaidLog.setDatcreattime(new Date());
		tlEcPrepaidLog.setNumecid(getInPutInt("numecid", false));
		tlEcPrepaidLog.setNumlastsend(tlecprepaid.getNumsent());
		tlEcPrepaidLog.setNumtype(getInPutInt("numtype", false));
		tlEcPrepaidLog.setNumuserid(GetUserID());
		tlEcPrepaidLog.setNumprepaidcount(numrechange);
		tlEcPrepaidLog.setVc2remark(getInPut("vc2remark"));
		// For example, a stored maximum of 1000 with `numrechange` 300 becomes 1300.
		Integer numSendMax = Integer.valueOf(tlecprepaid.getNumsendmax()
				.toString()) + numrechange;
		tlecprepaid.setNumsendmax(numSendMax);
		// The log row is saved before the prepaid row is updated.
		iTlEcPrepaidBLL.save(tlEcPrepaidLog);
		// `lastCount` is the new maximum minus the request's `numcount`. `numover` is cleared when
		// `lastCount` is positive, or when the recharge exceeds the shortfall. Example: maximum
		// 1300 and `numcount` 1500 give -200; a recharge of 300 clears `numover`, while 100 leaves
		// it unchanged.
		int lastCount = tlecprepaid.getNumsendmax() - getInPutInt("numcount", false).intValue();
		if (lastCount > 0) {
			tlecprepaid.setNumover(0);
		}else if (numrechange > -lastCount) {
			tlecprepaid.setNumover(0);
		}
		tlecprepaid.setNumsent(0);
		iTlEcPrepaidBLL.update(tlecprepaid);
		doOutPut(JsonBuilder.genSuccess("EC预付费充值成功！"));
		iPrepaidControlerBLL.DataToMem();
		super.loggerUpdate(
				"19",
				true,
				new Object[] { "ECID:" + tlecprepaid.getNumecid() + ",最大发送量从"
						+ oldMaxSend + "修改为" + tlecprepaid.getNumsendmax()});
	}

	/**
	 * `flag` true means edit mode: the incoming `numsendmax` is added to the loaded maximum.
	 * `numover` is cleared only if the new maximum exceeds `numsent`; otherwise the loaded value
	 * stays.
	 */
	private void getModel(boolean flag) throws NumberFormatException, Exception {
		int numSendMax = getInPutInt("numsendmax", false);
		if (flag) {
			tlecprepaid.setNumseqid(getInPutInt("numseqid", false));
			numSendMax = tlecprepaid.getNumsendmax() + getInPutInt("numsendmax", false);
			int numSent = tlecprepaid.getNumsent();
			if (numSendMax > numSent) {
				tlecprepaid.setNumover(0);
			}
		} else {
			tlecprepaid.setNumsent(0);
			tlecprepaid.setNumover(0);
		}
		// `numecid` and `numtype` are applied from the request in both modes.
		tlecprepaid.setNumecid(getInPutInt("numecid", false));
		tlecprepaid.setNumtype(getInPutInt("numtype", false));
		tlecprepaid.setNumsendmax(numSendMax);
		tlecprepaid.setDatupdatetime(new Date());
	}
}
