/*
 * Sends MMS content in several ways and deletes content by id. When numsendtype is present,
 * getModel fills the shared fields tlmmscontent, MMSJson and strMMSID from the request. A branch
 * chosen by that value then calls the matching ITlMmsContentBLL send method with those fields.
 * First-time sends and test sends also pass the returned content id to makeResources, which may
 * push a resource to the MMS server and store its identifier on the content and history records.
 * Without numsendtype, the ids value is deleted instead, and every exception becomes a failure
 * JSON reply.
 */
package com.zalterix.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.blf.common.MMSServerHelper;
import com.lxt2.business.ibll.mms.ITlMmsContentBLL;
import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.business.model.product.BusinessTlProduct;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 彩信内容发送与删除
 */
public class TlMmsContentSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(TlMmsContentSev.class);
	ITlMmsContentBLL iTlMmsContentBLL = (ITlMmsContentBLL) ctx
			.getBean("TlMmsContentBLL");
	TlMmsContent tlmmscontent = new TlMmsContent();
	/**
	 * MMSJson and strMMSID are request-scoped values kept in fields so that getModel can set them
	 * and the send branches can read them.
	 */
	String MMSJson = "";
	String strMMSID = "";
	/**
	 * Read from configuration once per instance; makeResources compares a content's vc2status
	 * against the negation of this value.
	 */
	private final int mmsStatus = Integer.parseInt(ConfigHelper.getValueByArgs(
			"11", "smsAndMmsStatus", "status"));

	public void main() throws Exception {
		try {
			// Whether numsendtype is present decides between the send path and the delete path
			// below.
			String flag = getInPut("numsendtype", true);
			Boolean isfile = false;
			Integer intContentID = 0;
			if (flag != null) { // flag为空时是删除
				// Must run before any branch, because every send call takes tlmmscontent, MMSJson
				// and strMMSID from the fields it sets.
				getModel();
				if (flag
						.equals("Js.Center.SendMMS.MMSSend.sendbycolumn")) {
					// 按栏目发送
					Integer intColumnID = getInPutInt("numcolumnid", false);
					// The content id returned here is the key that makeResources uses to reload
					// the saved record.
					intContentID = iTlMmsContentBLL.SendColumnMMS(tlmmscontent,
							MMSJson, intColumnID, GetUser(), strMMSID,
							getRealPath());
					// 生成资源文件
					makeResources(intContentID, isfile);
				} else if (flag
						.equals("Js.Center.SendMMS.MMSSend.sendbyusergroup")) {
					// 按用户组发送
					String strUserGroupIDs = getInPut("numusergroupid", false);
					// 生成资源文件
					intContentID = iTlMmsContentBLL
							.SendUserGroupMMS(tlmmscontent, MMSJson,
									strUserGroupIDs, GetUser(), strMMSID,
									getRealPath());
					
					makeResources(intContentID, isfile);
				} else if (flag.equals("Js.Center.SendMMS.MMSSend.sendbylist")) {
					// 按手机号列表发送
					String strMobileList = getInPut("mobilelist", false);
					// 生成资源文件
					intContentID = iTlMmsContentBLL
							.SendMobileListMMS(tlmmscontent, MMSJson,
									strMobileList, GetUser(), strMMSID,
									getRealPath());
					makeResources(intContentID, isfile);
				} else if (flag.equals("Js.Center.SendMMS.MMSSend.sendbyfile")) {
					isfile = true;
					// 按文件发送
					Integer filebyService = java.util.Objects.requireNonNullElse(getInPutInt("filebyservice", true), 0);
					String vc2loadfilename = getInPut("vc2loadfilename", true);// 文件名
					String mobilefile = getInPut("mobilefile", true);// 文件路径
					String vc2clientfilename = getInPut("vc2clientfilename",
							true);
					intContentID = iTlMmsContentBLL
							.SendFileMMS(tlmmscontent, MMSJson, filebyService,
									vc2loadfilename, mobilefile,
									vc2clientfilename, GetUser(), strMMSID,
									getRealPath());
					makeResources(intContentID, isfile);
				} else if (flag.equals("Js.Center.SendMMS.MMSSend.sendbydiy")) {
					isfile = true;
					Integer filebyService = java.util.Objects.requireNonNullElse(getInPutInt("filebyservice", true), 0);
					String strDesc = getInPut("vc2desc", true);
					Integer intOpID = getInPutInt("numopid", true);
					String vc2loadfilename = getInPut("vc2loadfilename", true);// 文件名
					String mobilefile = getInPut("mobilefile", true);// 文件路径
					String vc2clientfilename = getInPut("vc2clientfilename",
							true);

					// 按自定义
					// 生成资源文件
					intContentID = iTlMmsContentBLL.SendDiyMMS(tlmmscontent,
							MMSJson, intOpID, strDesc, filebyService,
							vc2loadfilename, mobilefile, vc2clientfilename,
							GetUser(), strMMSID, getRealPath());
					makeResources(intContentID, isfile);
				} else if (flag
						.equals("Js.Center.SendMMS.MMSsendUpdate.sendbycolumn")) {
					// 修改按栏目发送
					Integer intColumnID = getInPutInt("numcolumnid", false);
					// Update branches discard the returned content id and never call
					// makeResources, so no resource is pushed when a send is modified.
					iTlMmsContentBLL.SendColumnMMS(tlmmscontent, MMSJson,
							intColumnID, GetUser(), strMMSID, getRealPath());
				} else if (flag
						.equals("Js.Center.SendMMS.MMSsendUpdate.sendbyusergroup")) {
					// 修改按用户组发送
					String strUserGroupIDs = getInPut("numusergroupid", false);
					iTlMmsContentBLL.SendUserGroupMMS(tlmmscontent, MMSJson,
							strUserGroupIDs, GetUser(), strMMSID, getRealPath());
				} else if (flag
						.equals("Js.Center.SendMMS.MMSsendUpdate.sendbylist")) {
					// 修改按手机号列表发送
					String strMobileList = getInPut("mobilelist", false);
					iTlMmsContentBLL.SendMobileListMMS(tlmmscontent, MMSJson,
							strMobileList, GetUser(), strMMSID, getRealPath());
				} else if (flag
						.equals("Js.Center.SendMMS.MMSsendUpdate.sendbyfile")) {
					// 修改按文件发送
					isfile = true;
					Integer filebyService = java.util.Objects.requireNonNullElse(getInPutInt("filebyservice", true), 0);
					String vc2loadfilename = getInPut("vc2loadfilename", true);// 文件名
					String mobilefile = getInPut("mobilefile", true);// 文件路径
					String vc2clientfilename = getInPut("vc2clientfilename",
							true);
					iTlMmsContentBLL.SendFileMMS(tlmmscontent, MMSJson,
							filebyService, vc2loadfilename, mobilefile,
							vc2clientfilename, GetUser(), strMMSID,
							getRealPath());
				} else if (flag.equals("Js.Center.SendMMS.MMSsendUpdateDiy.sendbydiy")) {
					// 修改自定义发送
					isfile = true;
					Integer filebyService = java.util.Objects.requireNonNullElse(getInPutInt("filebyservice", true), 0);
					String strDesc = getInPut("vc2desc", true);
					Integer intOpID = getInPutInt("numopid", true);
					String vc2loadfilename = getInPut("vc2loadfilename", true);// 文件名
					String mobilefile = getInPut("mobilefile", true);// 文件路径
					String vc2clientfilename = getInPut("vc2clientfilename",true);
					// 自定义
					iTlMmsContentBLL.SendDiyMMS(tlmmscontent, MMSJson, intOpID,
							strDesc, filebyService, vc2loadfilename, mobilefile,
							vc2clientfilename, GetUser(), strMMSID, getRealPath());
				} else if (flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtestcur")) {
					// 发送测试当前彩信
					String strMobileList = getInPut("mobilelist", false);
					// 生成资源文件
					intContentID = iTlMmsContentBLL
							.SendTestMMS(tlmmscontent, MMSJson, strMobileList,
									GetUser(), 1, getRealPath());
					makeResources(intContentID, isfile);
				} else if (flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtesthis")) {
					// 发送测试历史彩信
					String strMobileList = getInPut("mobilelist", false);
					// 生成资源文件
					intContentID = iTlMmsContentBLL
							.SendTestMMS(tlmmscontent, MMSJson, strMobileList,
									GetUser(), 2, getRealPath());
					makeResources(intContentID, isfile);
				}
				// Reached for any non-null numsendtype, including one that matches no branch, in
				// which case only getModel has run.
				doOutPut(JsonBuilder.genSuccess("操作成功"));
			} else {
				// Delete path: ids is handed to the business layer as one string, and a null value
				// produces the failure reply instead.
				String ids = getInPut("ids", true);
				if (ids != null) {
					iTlMmsContentBLL.deleteByContentID(ids);
					doOutPut(JsonBuilder.genSuccess("操作成功"));
				} else {
					doOutPut(JsonBuilder.genFailure("请选择发送类型"));
				}
			}
		} catch (Exception ex) {
			// Exceptions from getModel, the sends, deletes and makeResources, including its
			// wrapped upload error, become a failure JSON carrying the message, so main itself
			// does not throw them.
			doOutPut(JsonBuilder.genFailure(ex.getMessage()));
		}
	}

	/**
	 * Builds tlmmscontent in three cases. With no numcontentid, it makes a new record with id 0
	 * and reads strMMSID from nummmsid, leaving MMSJson as "". With a non-zero id, it loads the
	 * stored record and reads vc2contentJson. With id 0, it makes a new record and still reads
	 * vc2contentJson. Dates, product, priority and the status defaults are then applied in all
	 * three cases.
	 */
	private void getModel() throws NumberFormatException, Exception {
		// Resetting all three fields keeps values from an earlier call on this instance out of the
		// new request.
		tlmmscontent = new TlMmsContent(); MMSJson = ""; strMMSID = "";
		Integer numContentid = getInPutInt("numcontentid", true);
		if (numContentid == null) {
			tlmmscontent.setNumcontentid(0);
			strMMSID = getInPut("nummmsid", true);
			tlmmscontent.setNumsendmethod(1);
			tlmmscontent.setDatcreatetime(new Date());
			tlmmscontent.setVc2content(null);
		} else {
			tlmmscontent.setNumcontentid(numContentid);
			MMSJson = getInPut("vc2contentJson", true);
			if (numContentid.intValue() != 0) {
				// Replaces the object, so the setNumcontentid call above only matters in the id-0
				// case.
				tlmmscontent = iTlMmsContentBLL.queryByID(
						TlMmsContent.class, numContentid);
			} else {
				tlmmscontent.setNumsendmethod(1);
				tlmmscontent.setDatcreatetime(new Date());
				tlmmscontent.setVc2content(null);
			}
		}

		tlmmscontent.setDatsend(getInputDate("datstarttime", true));
		tlmmscontent.setDatendtime(getInputDate("datendtime", true));

		// 选择产品
		if (null != getInPutInt("numproductid", true)) {
			// numproductid is read a second time after the null check; the product's priority flag
			// is then copied onto the content.
			int numProductId = getInPutInt("numproductid", true);
			tlmmscontent.setNumprodid(numProductId);

			// 获取产品的优先级
			BusinessTlProduct tlProduct = iTlMmsContentBLL
					.queryByID(BusinessTlProduct.class, numProductId);
			tlmmscontent.setNumpriority(tlProduct.getNumpriflag());
		}

		// These defaults also overwrite a record loaded from the database, so status 0, an empty
		// reason, the current user, prenum 0 and a null check type are always saved with the send.
		tlmmscontent.setNumstatus(0);
		tlmmscontent.setVc2reason("");
		tlmmscontent.setNumuserid(GetUserID());
		tlmmscontent.setNumprenum(0);
		tlmmscontent.setNumchecktype(null);// 审核类型
	}

	/*
	 * 生成资源文件
	 */
	private void makeResources(Integer intContentID, Boolean isfile)
			throws Exception {

		// 已通过 且未生成资源文件时生成
		TlMmsContent tlMmsContent = iTlMmsContentBLL.queryByID(
				TlMmsContent.class, intContentID);
		// Reloads the saved content by the id the send returned and goes on only when its
		// vc2status equals minus mmsStatus (for example, a configured 1 requires -1). The
		// emptiness test that follows reads vc2content from the request's tlmmscontent, not from
		// the reloaded row.
		if (tlMmsContent.getVc2status().intValue() == -mmsStatus) {
			if ((tlmmscontent.getVc2content() == null || "".equals((tlmmscontent
					.getVc2content())))) {
				String vc2CentetID = "";
				try {

					MMSServerHelper helper = new MMSServerHelper();

					// 按Key同步返回资源标识
					vc2CentetID = helper.pushMMSHis(tlMmsContent.getNummmsid()
							.toString(), 7, getRealPath());

					if (!"".equals(vc2CentetID)) {
						// 设置资源文件标识到发送表中
						tlmmscontent.setVc2content(vc2CentetID);
						// The identifier is saved on the request's tlmmscontent and then on the
						// TlMmsHis row keyed by the same nummmsid, so both records carry it.
						iTlMmsContentBLL.update(tlmmscontent);

						// 更新中心资源标识
						TlMmsHis tlMmsHis = iTlMmsContentBLL
								.queryByID(TlMmsHis.class,
										tlMmsContent.getNummmsid());
						tlMmsHis.setVc2centerid(vc2CentetID);
						iTlMmsContentBLL.update(tlMmsHis);

					}
				} catch (Exception ex) {
					// Any failure in the push or in either update is rethrown with an
					// upload-failure prefix, which main turns into a failure reply.
					throw new Exception("资源文件上传失败:" + ex.getMessage());
				}
			}
		}
	}
}
