/*
 * Serves SMS review requests behind a login: main reads the flag input and passes control to one
 * handler. Each handler reads its own request inputs, calls the content business layer taken from
 * ctx, and writes one JSON reply through doOutPut. List handlers turn start and limit into longs
 * for paging, and build an ORDER BY fragment that the business layer receives as orderName. Review
 * actions pass a numeric check type. The timing-SMS handlers change the vc2status or numstate of a
 * loaded TlSmsContent record and then save it with update.
 */
package com.zalterix.business.blf.sms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.sms.ITlSmsContentBLL;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 名称:TlSmsContentSev
 * 描述:短信审核
 * 主要功能:业务请求入口
 */
public class TlSmsContentSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(TlSmsContentSev.class);
	/**
	 * Keyed by content id; pauseTimingSms takes the entry for the requested id when one exists and
	 * otherwise uses 0.
	 */
	private Map<Integer,Integer> plauseMap = new HashMap<Integer,Integer>();//定时短信暂停
	/**
	 * Looked up once per instance from the inherited ctx under the bean name shown; every handler
	 * below works through this one reference.
	 */
	ITlSmsContentBLL iTlSmsContentBLL = (ITlSmsContentBLL) ctx.getBean("YXTTlSmsContentBLL");

	@Override
	public void main() throws Exception {

		String flag = getInPut("flag", false);// 操作类型

		// Flags are compared case-sensitively, and a flag that matches no branch ends the request
		// without writing any reply. The check type passed to smsCheck is 1 or 2 for approval at
		// the first or second stage, and -1 or -2 for rejection at those stages.
		if (flag.equals("queryusergroupdetailbycontentid"))
			querySMSContentUserGroupsByArgs();
		else if (flag.equals("selectbykey"))
			querySMSContentByArgs();// 内容审核
		else if (flag.equals("selectinnercheckbykey"))//二次审核
			querySMSInsideSecondVerify();
		else if (flag.equals("firstcheck"))
			smsCheck(1);
		else if (flag.equals("rejectcheckbyfirst"))
			smsCheck(-1);
		else if (flag.equals("secondcheck"))//二次审核
			smsCheck(2);
		else if (flag.equals("rejectcheck"))
			smsCheck(-2);
		else if(flag.equals("doplausesendsms"))//暂停定时短信操作
			pauseTimingSms(true);
		else if(flag.equals("operateTimingSms"))//待审核的定时短信操作
			operateTimingSms();
		else if(flag.equals("plause"))
			pauseTimingSms(false);
		else if (flag.equals("selectgwbykey"))// 查询定义子端口
			getServCodebykey();

	}

	/**
	 * 功能:按照群号查询群内明细
	 */

	public void querySMSContentUserGroupsByArgs() throws Exception {

		String smscontentid = getInPut("smscontentid", false);// 查询条件
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		// start and limit arrive as Integers and go to the business layer as longs through their
		// string form; JsonBuilder.genFromPage wraps the paged result.
		doOutPut(JsonBuilder.genFromPage(iTlSmsContentBLL
				.queryContentUserGroupsByContentID(Long.parseLong(start
						.toString()), Long.parseLong(limit.toString()),
						smscontentid)));
	}

	/**
	 * 暂停定时短信；pauseType为true时在暂停与恢复之间切换，为false时只做暂停
	 */
	public void pauseTimingSms(boolean pauseType) throws Exception{
		try {
			Integer numcontentid = getInPutInt("numcontentid", false);
			TlSmsContent tlsmsContent = iTlSmsContentBLL.queryByID(TlSmsContent.class, numcontentid);
			Integer vc2state= tlsmsContent.getVc2status();
			Integer visiter = 0;
			if(plauseMap.containsKey(numcontentid))
			{
				visiter =  plauseMap.get(numcontentid);
			}
			
			// A record whose vc2status or numstate is 3 is refused before any change, and nothing
			// is saved.
			if(3 == vc2state||3 ==tlsmsContent.getNumstate() ){
				doOutPut(JsonBuilder.genFailure("操作失败"));
				return;
			}
			// vc2status carries the pause as an offset of 1000. In toggle mode a status of 5
			// becomes 1005 (paused), and 1005 goes back to 5.
			if(pauseType){
				if(vc2state>1000){
					vc2state = vc2state - 1000;
				}else{
					vc2state = vc2state + 1000;
				}
				tlsmsContent.setVc2status(vc2state);
				iTlSmsContentBLL.update(tlsmsContent);
			}else{
				// Pause-only mode adds the offset only to an unpaused status below 1000. An
				// already paused record is left as it is but still gets the success reply.
				if(vc2state<1000){
					vc2state = vc2state + 1000;
					tlsmsContent.setVc2status(vc2state);
					iTlSmsContentBLL.update(tlsmsContent);
				}				
			}
				
			doOutPut(JsonBuilder.genSuccess("操作成功"));
		} catch (Exception e) {
			e.printStackTrace();
			doOutPut(JsonBuilder.genFailure("操作失败"));
		}
	}
	
	/**
	 * Rejects a pending timing SMS or sends it back for review. Unlike pauseTimingSms it has no
	 * catch block, so exceptions reach the caller.
	 */
	public void operateTimingSms() throws Exception{
		Integer numcontentid = getInPutInt("numcontentid", false);
		TlSmsContent tlsmsContent = iTlSmsContentBLL.queryByID(TlSmsContent.class, numcontentid);
		if(3 == tlsmsContent.getVc2status()||3 ==tlsmsContent.getNumstate() ){
			doOutPut(JsonBuilder.genFailure("操作失败"));
			return;
		}
		String vc2Plause = getInPut("vc2Plause", false);
		// vc2Plause "3" rejects the message (numstate 3) and "0" sends it back for review
		// (numstate 0). Both set vc2status to 1, which replaces a paused value such as 1005. Any
		// other value fails before the record is touched.
		if(vc2Plause.equals("3")){
			tlsmsContent.setNumstate(3);
			tlsmsContent.setVc2status(1);
 
		}else if(vc2Plause.equals("0")){		
			tlsmsContent.setNumstate(0);
			tlsmsContent.setVc2status(1);

		}else{
			doOutPut(JsonBuilder.genFailure("操作失败"));
			return;
		}
		
		String doType = vc2Plause.equals("3") ?  "驳回":"重审";
		// The stored reason always starts with the prefix shown, followed by the user's text.
		tlsmsContent.setVc2reason("定时短信操作：" + getInPut("vc2reason", false));
		iTlSmsContentBLL.update(tlsmsContent);
		
		// The operation label comes from configuration. The log entry joins the content id and the
		// action, so rejecting id 42 gives "42;操作类型-驳回".
		String operation = ConfigHelper.getValueByArgs("0","1","21");
		String content = numcontentid + ";" + "操作类型-" + doType;
		logger("21",operation,content);
		doOutPut(JsonBuilder.genSuccess("操作成功"));
		return;
	}
	
	
	/**
	 * 功能:查询短信
	 */

	@Deprecated
	public void querySMSContentByArgs1() throws Exception {

		// Deprecated variant of querySMSContentByArgs that also filters by gatewaylevel and calls
		// FuzzyQuerySMSContentByName1 instead.
		String datstart = getInPut("datstart", true);// 起始时间
		String datend = getInPut("datend", true);// 结束时间
		String sendNum = getInPut("sendnum", true);
		String gatewaylevel = getInPut("gatewaylevel", true);
		String ordernumtype = getInPut("ordernumtype", true);
		String state = getInPut("state", false);// 状态
		String numDepartid = ""; // 部门
		String orderName = ""; // 排序

		// 任务中心——发送方式统计,状态全部
		if (!"0".equals(state) && !"1".equals(state) && !"2".equals(state)) {
			// Reached for any state other than "0", "1" or "2", an empty one included, and
			// searches only the current user's own departments. Those three states search all
			// departments and sub-departments.
			numDepartid = GetDepartIdsByCurrentUser(); // 根据当前用户得到部门
		} else {
			numDepartid = GetDepartIdsByCurrentUserWithAll(); // 当前用户所有部门及子部门
		}

		// 排序方向只接受 asc / desc
		if(StringUtils.isNotBlank(ordernumtype)
				&& ("asc".equalsIgnoreCase(ordernumtype.trim()) || "desc".equalsIgnoreCase(ordernumtype.trim()))){
			// The value is trimmed, and only asc or desc in any case is appended after numprenum.
			// Any other value, blank included, falls back to DATCHECK1 descending for state "1"
			// and datsend descending otherwise.
			orderName = " 1=1 order by numprenum "+ ordernumtype.trim()+" ";
		}
		else{
			if (state.equals("1")) {
				orderName = " 1=1 order by DATCHECK1 desc ";
			} else {
				orderName = " 1=1 order by datsend desc ";
			}
		}

		String numCreateUserId = GetUserIdByCurrentUser(); // 根据当前用户得到用户ID
		String sendType = getInPut("numsendtype", false);// 发送类型
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		doOutPut(JsonBuilder.genFromPage(iTlSmsContentBLL
				.FuzzyQuerySMSContentByName1(Long.parseLong(start.toString()),
						Long.parseLong(limit.toString()), state, sendType,
						numDepartid, numCreateUserId,sendNum,gatewaylevel, datstart, datend,orderName)));
	}
	
	/**
	 * 查询内部二次审核的短信
	 */
	public void querySMSInsideSecondVerify() throws Exception {
		String datstart = getInPut("datstart", true);// 起始时间
		String datend = getInPut("datend", true);// 结束时间
		String sendNum = getInPut("sendnum", true);
		String gatewaylevel = getInPut("gatewaylevel", true);
		String ordernumtype = getInPut("ordernumtype", true);
		String state = getInPut("state", false);// 状态
		// No department scope is computed here, so the business layer receives numDepartid as an
		// empty string.
		String numDepartid = ""; // 部门
		String orderName = ""; // 排序

		// 排序方向只接受 asc / desc
		if(StringUtils.isNotBlank(ordernumtype)
				&& ("asc".equalsIgnoreCase(ordernumtype.trim()) || "desc".equalsIgnoreCase(ordernumtype.trim()))){
			orderName = " 1=1 order by numprenum "+ ordernumtype.trim()+" ";
		}
		else{
			if (state.equals("1")) {
				orderName = " 1=1 order by DATCHECK1 desc ";
			} else {
				orderName = " 1=1 order by datsend desc ";
			}
		}

		String numCreateUserId = GetUserIdByCurrentUser(); // 根据当前用户得到用户ID
		String sendType = getInPut("numsendtype", false);// 发送类型
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		doOutPut(JsonBuilder.genFromPage(iTlSmsContentBLL
				.FuzzyQuerySmsInsideSecondVerify(Long.parseLong(start.toString()),
						Long.parseLong(limit.toString()), state, sendType,
						numDepartid, numCreateUserId,sendNum,gatewaylevel, datstart, datend,orderName)));		
	}

	
	/**
	 * Review list behind the selectbykey flag. It builds the same department scope and ordering as
	 * the deprecated variant but has no gatewaylevel filter.
	 */
	public void querySMSContentByArgs() throws Exception {

		String datstart = getInPut("datstart", true);// 起始时间
		String datend = getInPut("datend", true);// 结束时间
		String sendNum = getInPut("sendnum", true);
		String ordernumtype = getInPut("ordernumtype", true);
		String state = getInPut("state", false);// 状态
		String numDepartid = ""; // 部门
		String orderName = ""; // 排序

		// 任务中心——发送方式统计,状态全部
		if (!"0".equals(state) && !"1".equals(state) && !"2".equals(state)) {
			numDepartid = GetDepartIdsByCurrentUser(); // 根据当前用户得到部门
		} else {
			numDepartid = GetDepartIdsByCurrentUserWithAll(); // 当前用户所有部门及子部门
		}

		// 排序方向只接受 asc / desc
		if(StringUtils.isNotBlank(ordernumtype)
				&& ("asc".equalsIgnoreCase(ordernumtype.trim()) || "desc".equalsIgnoreCase(ordernumtype.trim()))){
			orderName = " 1=1 order by numprenum "+ ordernumtype.trim()+" ";
		}
		else{
			if (state.equals("1")) {
				orderName = " 1=1 order by DATCHECK1 desc ";
			} else {
				orderName = " 1=1 order by datsend desc ";
			}
		}

		String numCreateUserId = GetUserIdByCurrentUser(); // 根据当前用户得到用户ID
		String sendType = getInPut("numsendtype", false);// 发送类型
		Integer limit = getInPutInt("limit", false);
		Integer start = getInPutInt("start", false);

		doOutPut(JsonBuilder.genFromPage(iTlSmsContentBLL
				.FuzzyQuerySMSContentByName(Long.parseLong(start.toString()),
						Long.parseLong(limit.toString()), state, sendType,
						numDepartid, numCreateUserId,sendNum, datstart, datend,orderName)));
	}

	
	
	/**
	 * 功能:审核
	 */

	public void smsCheck(Integer checkType) throws Exception {

		String contentIds = getInPut("contentids", false);// 批次id
		String vc2Reason = getInPut("vc2reason", false);// 理由

		// contentids goes to the business layer unchanged, together with the reason, the current
		// user from GetUser and the check type. Only the boolean result decides the reply.
		if (iTlSmsContentBLL.smsCheck(contentIds, vc2Reason, GetUser(),checkType)) {
			doOutPut(JsonBuilder.genSuccess("操作成功"));
		} else {
			doOutPut(JsonBuilder.genFailure("操作失败"));
		}
	}


	
	/**
	* 功能:查询定义子端口
	 */
		public void getServCodebykey() throws Exception {

			// Lists sub-port service codes, filtered by the optional product id and gateway level
			// and paged by start and limit.
			String gatewaylevel = getInPut("gatewaylevel", true);
			String numprodid = getInPut("numprodid", true);
			Integer limit = getInPutInt("limit", false);
			Integer start = getInPutInt("start", false);
			doOutPut(JsonBuilder.genFromPage(iTlSmsContentBLL
					.getServcode(Long.parseLong(start.toString()),
							Long.parseLong(limit.toString()),numprodid,gatewaylevel)));
		}




}
