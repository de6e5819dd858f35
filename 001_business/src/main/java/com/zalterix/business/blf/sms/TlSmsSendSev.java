/*
 * Handles a logged-in user's SMS actions, chosen by the "flag" input: submitting a message for
 * sending, saving it as a draft, and sending test messages. Each action first builds the
 * tlsmscontent field from request inputs (getModel for submit and save, getModelByTest for tests).
 * That step checks the text against a global dirty-word lookup and a per-product gateway lookup.
 * The message is then passed to a send or persistence business object, and a JSON success or
 * failure reply is written. Because tlsmscontent is an instance field that the build step replaces
 * or fills, the build must run before the send or save in the same call.
 */
package com.zalterix.business.blf.sms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.blf.gjsystem.GJDirtyWordSev;
import com.lxt2.business.ibll.gjsystem.IDirtyWordGwBLL;
import com.lxt2.business.ibll.gjsystem.IGJDirtyWordBLL;
import com.lxt2.business.ibll.product.ITlProductBLL;
import com.lxt2.business.ibll.sms.ITlSmsTemplateBLL;
import com.lxt2.business.model.product.BusinessTlProduct;
import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.business.model.sms.TlSmsTemplate;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.sms.ITlSmsContentBLL;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlSmsSendSev extends BaseHttpServletByLogin{
		
	protected static Log _logger = LogFactory.getLog(TlSmsContentSev.class);
	/**
	 * Two content business objects with the same simple name: this one performs sendSms, while the
	 * fully qualified one below handles save, update, lookups, status values and template
	 * reference counts.
	 */
	ITlSmsContentBLL iYXTTlSmsContentBLL = (ITlSmsContentBLL)ctx.getBean("YXTTlSmsContentBLL");
	com.lxt2.business.ibll.sms.ITlSmsContentBLL iTlSmsContentBLL = (com.lxt2.business.ibll.sms.ITlSmsContentBLL)ctx.getBean("TlSmsContentBLL");
	ITlSmsTemplateBLL iTlSmsTemplateBLL = (ITlSmsTemplateBLL)ctx.getBean("TlSmsTemplateBLL");
	ITlProductBLL iTlProductBLL = (ITlProductBLL)ctx.getBean("BusinessTlProductBLL");
	/**
	 * Working message for the current action; getModel(false) and getModelByTest replace it with a
	 * new object, and getModel(true) replaces it with the stored record.
	 */
	TlSmsContent tlsmscontent = new TlSmsContent();
	TlSmsTemplate tlsmstemplate = new TlSmsTemplate();
	/**
	 * Looked up through GJDirtyWordSev's context, unlike the other beans, which use this class's
	 * ctx.
	 */
	IGJDirtyWordBLL dirtyWordBLL = (IGJDirtyWordBLL) GJDirtyWordSev.ctx.getBean("GJDirtyWordBLL");
	IDirtyWordGwBLL dirtyWordGwBLL = (IDirtyWordGwBLL) ctx.getBean("DirtyWordGwBLL");
	/**
	 * Read from configuration once when the object is built; Integer.parseInt throws if the
	 * configured value is not an integer. getModelByTest stores the negated value as the test
	 * message status.
	 */
	private final int smsStatus = Integer.parseInt(ConfigHelper.getValueByArgs("11", "smsAndMmsStatus", "status"));
	@Override
	public void main() throws Exception {
		// A flag matching none of the four values writes no output at all.
		String flag = super.getInPut("flag", false);
		if (flag.equals("submit")) {
			smsSubmit();
		}else if (flag.equals("save")) {
			smsSave();
		}else if (flag.equals("sendtest")){
			sendTest();
		}else if (flag.equals("sendtestdiy")){
			sendDiyTest();
		}
		
	}
	/**
	 * An empty or absent numcontentid means a new message; otherwise the stored one is loaded and
	 * updated. When getModel returns false it has already written the failure reply, so this
	 * method only returns.
	 */
	public void smsSubmit() throws Exception{
		
		String numContentId = super.getInPut("numcontentid", true);
		boolean iscompt = true;
		if (numContentId == null || numContentId.equals("")) {
			iscompt = getModel(false);
		}else{
			iscompt = getModel(true);
		}
		if (!iscompt) {
			return;
		}
		String sMobile = "";
		Integer filebyService = 0;
		String vc2loadfilename = "";
		String mobileFile = "";
		String vc2ClientFileName = "";
		// Send types 4, 6 and 7 take an explicit number list, and 5 and 9 take uploaded-file
		// names; any other type sends with empty number and file arguments. filebyService is
		// always 0.
		if (tlsmscontent.getNumsendtype().intValue() == 4 || tlsmscontent.getNumsendtype().intValue() == 6 || tlsmscontent.getNumsendtype().intValue() == 7) {
			sMobile = super.getInPut("mobilelist", true);
		}
		else if(tlsmscontent.getNumsendtype().intValue() == 5 || tlsmscontent.getNumsendtype().intValue() == 9)
		{
			vc2loadfilename  = super.getInPut("vc2loadfilename", true);
			mobileFile = super.getInPut("mobilefile", true);
			vc2ClientFileName = super.getInPut("vc2clientfilename", true);
		}
		// The check level comes from the current user, and the reply depends only on the boolean
		// that sendSms returns.
		if (iYXTTlSmsContentBLL.sendSms(tlsmscontent,(iTlSmsContentBLL.getUserCheckLevel(super.GetUser())),super.GetUserID(),sMobile,filebyService,vc2loadfilename,mobileFile,vc2ClientFileName)) {
			super.doOutPut(JsonBuilder.genSuccess("操作成功"));
			super.logger("13", " 发送",genLogMobileByList(sMobile,10,true));
		}else{
			super.doOutPut(JsonBuilder.genFailure("操作失败"));
			super.logger("13", " 发送",genLogMobileByList(sMobile,10,false));
		}
	}
	
	/**
	 * Builds a log line from at most numMaxMobile numbers, using commas and newlines as
	 * separators. For example "a,b" with success gives "发送 a b  success" (two spaces before the
	 * outcome), and an empty list gives "发送  success".
	 */
	private String genLogMobileByList(String mobilelist,int numMaxMobile,boolean isSuccess)
	{
		String logMobile = "发送 ";
		if (mobilelist.length() > 0) {
			
			mobilelist = mobilelist.replace(",", "\n");
			String[] mobiles = mobilelist.split("\n");
		
			// The loop bound is the smaller of the limit and the number count, so lists shorter
			// than the limit are not overrun.
			for(int i=0;i<(numMaxMobile < mobiles.length ? numMaxMobile : mobiles.length);i++){
				logMobile += mobiles[i].toString() + " ";		
			}
		}
		if(isSuccess)
			return logMobile+" "+"success";
		else
			return logMobile+" "+"failed";
	}
	
	/**
	 * Saves the built message as a draft instead of sending it; new content is inserted and
	 * existing content is updated.
	 */
	public void smsSave() throws Exception{
		String numContentId = super.getInPut("numcontentid", true);
		boolean iscompt = true;
		if (numContentId == null || numContentId.equals("")) {
			iscompt = getModel(false);
		}else{
			iscompt = getModel(true);
		}
		if (!iscompt) {
			return;
		}
		// These overwrite the state and status that getModel set, so every saved draft gets state
		// 4 and status 1 whatever its send type.
		tlsmscontent.setNumcreaterid(super.GetUserID());
		tlsmscontent.setNumstate(4);
		tlsmscontent.setVc2status(1);
		if (numContentId == null || numContentId.equals("")) {
			iTlSmsContentBLL.save(tlsmscontent);
			super.doOutPut(JsonBuilder.genSuccess("操作成功"));
			// The logged id is read after save, so it is whatever id save leaves on the object.
			super.loggerSave("13", true,new Object[]{tlsmscontent.getNumcontentid()});
		}else{
			iTlSmsContentBLL.update(tlsmscontent);
			super.doOutPut(JsonBuilder.genSuccess("操作成功"));
			super.loggerSave("13", false,new Object[]{numContentId});
		}
	}
	
	/**
	 * Fills tlsmscontent from the request and returns true, or writes a failure reply and returns
	 * false when dirty words are found or a scheduled time is already past. iscompt itself is
	 * never changed, so any false result comes from those early returns.
	 */
	public boolean getModel(boolean flag) throws Exception{
		boolean iscompt = true;
		int numProductId = super.getInPutInt("numproductid", false);
		BusinessTlProduct tlProduct = iTlProductBLL.queryByID(BusinessTlProduct.class, numProductId);
		if (flag) {
			tlsmscontent.setNumcontentid(super.getInPutInt("numcontentid",false));
			// The id set on the old object only carries the input into the query; the field is
			// then replaced by the stored record.
			tlsmscontent = iTlSmsContentBLL.queryByID(TlSmsContent.class, tlsmscontent.getNumcontentid());
			tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,tlsmscontent.getNumcontentid(),false));
			tlsmscontent.setNumstate(1);
			tlsmscontent.setNumcheck(super.GetUser().getNumcheckstate());
			tlsmscontent.setNumstatus(1);
			tlsmscontent.setNumpriority(tlProduct.getNumpriflag());
			tlsmscontent.setVc2typelist(null);
			
			// In this edit path, an unmatched send type keeps the stored send type together with
			// state 1 and status 1 set above.
			String numSendType = super.getInPut("numsendtype",false);
			if (numSendType.equals("sendbyusergroup")) {
				tlsmscontent.setNumsendtype(2);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumprodid(numProductId);
				tlsmscontent.setVc2typelist(super.getInPut("numusergroupid",false));
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
				tlsmscontent.setNumstatus(0);
			}else if (numSendType.equals("sendbylist")) {
				tlsmscontent.setNumsendtype(4);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}else if(numSendType.equals("sendbyfile")) {
				tlsmscontent.setNumsendtype(5);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
			else if (numSendType.equals("sendbyfilediy")) {
				tlsmscontent.setNumsendtype(9);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}else if(numSendType.equals("sendbyenterprisedirectory"))
			{
				tlsmscontent.setNumsendtype(6);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
			else if(numSendType.equals("sendbyeuserdirectory"))
			{
				tlsmscontent.setNumsendtype(7);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
				
		}else{
			tlsmscontent = new TlSmsContent();
			tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,false));
			tlsmscontent.setNumpriority(tlProduct.getNumpriflag());
			tlsmscontent.setNumcheck(super.GetUser().getNumcheckstate());
			tlsmscontent.setVc2reason("");
			tlsmscontent.setNumsource(2);
			tlsmscontent.setNumcreaterid(super.GetUserID());
			tlsmscontent.setNumdepartid(super.GetDepartID());
			tlsmscontent.setDatcreate(new java.util.Date());
			tlsmscontent.setNumstatus(0);
			
			String numSendType = super.getInPut("numsendtype",false);
			if (numSendType.equals("sendbyusergroup")) {
				tlsmscontent.setNumsendtype(2);
				// For new messages, group, list and file sends start with state -10, while the two
				// directory send types start with state 2.
				tlsmscontent.setNumstate(-10);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setNumprodid(numProductId);
				tlsmscontent.setVc2typelist(super.getInPut("numusergroupid",false));
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}else if (numSendType.equals("sendbylist")) {
				tlsmscontent.setNumsendtype(4);
				tlsmscontent.setNumstate(-10);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
			else if(numSendType.equals("sendbyfile")) {
				tlsmscontent.setNumsendtype(5);
				tlsmscontent.setNumstate(-10);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}else if(numSendType.equals("sendbyfilediy")) {
				tlsmscontent.setNumsendtype(9);
				tlsmscontent.setNumstate(-10);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}else if (numSendType.equals("sendbyenterprisedirectory")) {
				tlsmscontent.setNumsendtype(6);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
			else if(numSendType.equals("sendbyeuserdirectory"))
			{
				tlsmscontent.setNumsendtype(7);
				tlsmscontent.setNumstate(2);
				tlsmscontent.setNumstatus(0);
				tlsmscontent.setVc2status(iTlSmsContentBLL.getSendVc2Status(super.GetUser(),0,0,true));
			}
		}
		/**
		 * 使用模板时更新模板引用次数
		 */
		if (super.getInPut("numreftime",true) != null && !super.getInPut("numreftime",true).equals("")) {
			iTlSmsContentBLL.updateRefTime(super.getInPutInt("numreftime",false));
		}
		// The signature is appended before the checks, so dirty words in the signature are caught
		// too.
		tlsmscontent.setVc2content(super.getInPut("vc2content",false)+super.getInPut("vc2signature",false));
		String dirtyWrod = dirtyWordBLL.queryFromContent(tlsmscontent.getVc2content());
		String dirtyWordGW = dirtyWordGwBLL.queryDirtyWordGwByProdId(numProductId, tlsmscontent.getVc2content());
		String dirtyWordTemp = "";
		// Merges both lookups: global "x" and gateway "y" give "x、y"; when the global result is
		// null or blank, the gateway result is used alone.
		if(dirtyWrod != null){
			dirtyWordTemp = dirtyWrod;
		}
		if(dirtyWordGW != null){
			if(StringUtils.isBlank(dirtyWordTemp)){
				dirtyWordTemp = dirtyWordGW;
			}else{
				dirtyWordTemp += "、"+dirtyWordGW;
			}
		}
		if(StringUtils.isNotBlank(dirtyWordTemp)){
			super.doOutPut(JsonBuilder.genFailure("内容中包含非法词汇:"+dirtyWordTemp));
			return false;
		}
		tlsmscontent.setNummessageformat(super.getInPutInt("nummessageformat",false));
		tlsmscontent.setNumsendmethod(super.getInPutInt("numsendmethod",false));
		// Method 2 is scheduled sending; compareTo is positive only when now is after datsend, so
		// a time equal to now is accepted.
		if (tlsmscontent.getNumsendmethod().intValue() == 2) {
			Date nowDate = new Date();
			Date getDate = super.getInputDate("datsend",false);
			int num = nowDate.compareTo(getDate);
			//超期设置
			if (num > 0) {
					super.doOutPut(JsonBuilder.genFailure("定时发送时间不能早于当前时间"));
					return false;
			}
		}
		// Method 1 sends immediately with the current time; any other method uses the datsend
		// input.
		tlsmscontent.setDatsend(tlsmscontent.getNumsendmethod().intValue() == 1 ? new java.util.Date() : super.getInputDate("datsend",false));//发送时间
		tlsmscontent.setVc2longcode(super.GetUser().getVc2extendcode());
		tlsmscontent.setNumprodid(numProductId);
        return iscompt;
	}
	/**
	 * Commas in the test numbers become CRLF separators, and check level 0 is passed along with
	 * empty file arguments.
	 */
	public void sendTest() throws Exception{
		getModelByTest();
		String sMobile = super.getInPut("vc2mobile", false).replace(",", "\r\n");
		if (iYXTTlSmsContentBLL.sendSms(tlsmscontent,0,super.GetUserID(),sMobile,0,"","","")) {
			super.doOutPut(JsonBuilder.genSuccess("操作成功"));
		}else{
			super.doOutPut(JsonBuilder.genFailure("操作失败"));
		}
	}
	/**
	 * Test send with send type 8, where the numbers input is itself checked against both
	 * dirty-word lookups. Dirty words here and in getModelByTest cause a thrown exception instead
	 * of a JSON failure reply.
	 */
	public void sendDiyTest() throws Exception{
		getModelByTest();
		tlsmscontent.setNumsendtype(8);
		String sMobile = super.getInPut("vc2mobile", false);
		String dirtyWrod = dirtyWordBLL.queryFromContent(sMobile);
		// The global check rejects on any non-null result, while the gateway check below rejects
		// only on a non-blank one.
		if(dirtyWrod != null){
			throw new Exception("发送号码中包含非法词汇:"+dirtyWrod);
		}
		dirtyWrod = dirtyWordGwBLL.queryDirtyWordGwByProdId(tlsmscontent.getNumprodid(), sMobile);
		if(StringUtils.isNotBlank(dirtyWrod)){
			throw new Exception("发送号码中包含非法词汇:"+dirtyWrod);
		}
		if (iYXTTlSmsContentBLL.sendSms(tlsmscontent,0,super.GetUserID(),sMobile,0,"","","")) {
			super.doOutPut(JsonBuilder.genSuccess("操作成功"));
		}else{
			super.doOutPut(JsonBuilder.genFailure("操作失败"));
		}
	}
	
	/**
	 * Builds a fresh test message already marked as checked: both checker ids are the current
	 * user, and both check dates are now. Priority 3, check 2, send type 4 and state 2 are fixed.
	 */
	public void getModelByTest() throws Exception{
		tlsmscontent = new TlSmsContent();
		tlsmscontent.setNumprodid(super.getInPutInt("numproductid",false));
		tlsmscontent.setVc2status(-smsStatus);
		tlsmscontent.setNumpriority(3);
		tlsmscontent.setNumcheck(2);
		tlsmscontent.setVc2reason("");
		tlsmscontent.setNumsource(2);
		tlsmscontent.setNumcreaterid(super.GetUserID());
		tlsmscontent.setNumdepartid(super.GetDepartID());
		tlsmscontent.setNumprivacystate(0);
		tlsmscontent.setNumstatus(0);
		tlsmscontent.setNumsendtype(4);
		tlsmscontent.setNumstate(2);
		tlsmscontent.setNumcheck1id(super.GetUserID());
		tlsmscontent.setNumcheck2id(super.GetUserID());
		tlsmscontent.setDatcheck1(new Date());
		tlsmscontent.setDatcheck2(new Date());
		tlsmscontent.setDatcreate(new Date());
		tlsmscontent.setVc2content(super.getInPut("vc2content",false)+super.getInPut("vc2signature",false));
		String dirtyWrod = dirtyWordBLL.queryFromContent(tlsmscontent.getVc2content());
		if(dirtyWrod != null){
			throw new Exception("内容中包含非法词汇:"+dirtyWrod);
		}
		dirtyWrod = dirtyWordGwBLL.queryDirtyWordGwByProdId(tlsmscontent.getNumprodid(), tlsmscontent.getVc2content());
		if(StringUtils.isNotBlank(dirtyWrod)){
			throw new Exception("内容中包含非法词汇:"+dirtyWrod);
		}
		tlsmscontent.setNummessageformat(super.getInPutInt("nummessageformat",false));
		tlsmscontent.setNumsendmethod(1);
		// Send method was just set to 1, so this always takes the current time and datsend is
		// never read.
		tlsmscontent.setDatsend(tlsmscontent.getNumsendmethod().intValue() == 1 ? new java.util.Date() : super.getInputDate("datsend",false));//发送时间
		tlsmscontent.setVc2longcode(super.GetUser().getVc2extendcode());
	}
	/**
	 * Fills the template field from the request; the id is set only when flag is true, and the
	 * reference count always starts at 0.
	 */
	public void getSmsTempLateModel(boolean flag) throws Exception{
		if (flag) {
			tlsmstemplate.setNumtemplateid(super.getInPutInt("numtemplateid", false));
		}
		
		tlsmstemplate.setVc2content(super.getInPut("vc2content", false));
		tlsmstemplate.setDatcreatetime(new Date());
		tlsmstemplate.setNumreftime(0);
		tlsmstemplate.setNumuserid(super.GetUserID());
	}
}
