/*
 * Handles an MMS send request: it builds a content record from request inputs, checks its text
 * resources for banned words, hands it to the content BLL in one of several send modes, and then
 * pushes the resources to the MMS center. main reads "numsendtype" to choose the mode. getModel
 * fills the shared fields tlmmscontent, MMSJson and strMMSID, which the chosen send call reads,
 * and makeResources runs after it. With no send type, the "ids" input is deleted instead. Any
 * exception's message is returned as a failure JSON response.
 */
package com.zalterix.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.blf.common.MMSServerHelper;
import com.lxt2.business.blf.mms.TlMmsSev;
import com.lxt2.business.ibll.gjsystem.IDirtyWordGwBLL;
import com.lxt2.business.ibll.gjsystem.IGJDirtyWordBLL;
import com.lxt2.business.ibll.mms.ITlMmsBLL;
import com.lxt2.business.ibll.mms.ITlMmsContentBLL;
import com.lxt2.business.ibll.product.ITlProductBLL;
import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.business.model.product.BusinessTlProduct;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;

public class TlMmsSendSev extends BaseHttpServletByLogin {
    protected static Log _logger = LogFactory.getLog(TlMmsSendSev.class);
    ITlMmsContentBLL iTlMmsContentBLL= (ITlMmsContentBLL) ctx.getBean("YXTTlMmsContentBLL");
    ITlProductBLL iTlProductBLL=(ITlProductBLL) ctx.getBean("BusinessTlProductBLL");
    ITlMmsBLL     iTlMmsBLL=(ITlMmsBLL) TlMmsSev.ctx.getBean("TlMmsBLL");
    IGJDirtyWordBLL dirtyWordBLL=(IGJDirtyWordBLL) ctx.getBean("GJDirtyWordBLL");
    IDirtyWordGwBLL dirtyWordGwBLL=(IDirtyWordGwBLL) ctx.getBean("DirtyWordGwBLL");
    /**
     * Per-request model; getModel replaces it and makeResources later reads its vc2content and
     * writes it back.
     */
    TlMmsContent tlmmscontent=new TlMmsContent();
    /**
     * Edited-content JSON; stays "" unless the request sends numcontentid.
     */
    String MMSJson="";
    /**
     * Template MMS id; only set when numcontentid is absent, and a non-blank value switches
     * getModel to the template word check.
     */
    String strMMSID="";
    /**
     * Parsed once at construction, so a non-numeric config value makes building the handler fail
     * with NumberFormatException; makeResources compares against its negation.
     */
    private final int mmsStatus = Integer.parseInt(ConfigHelper.getValueByArgs("11","smsAndMmsStatus","status"));
    public void main() throws Exception {
        try{
            // Optional; a null value routes to the delete branch at the end.
            String flag=getInPut("numsendtype",true);
            Boolean isfile=false;
            Integer intContentID=0;
            if (flag!=null) {
                // getModel runs before any branch matches, so a flag that matches no branch still
                // builds and word-checks the model and then reports success at the end.
                getModel();
                if(flag.equals("Js.Center.SendMMS.MMSSend.sendbycolumn")){
                    Integer intColumnID=getInPutInt("numcolumnid", false);
                    // Each send call returns the saved content ID, which makeResources uses to
                    // reload the stored record.
                    intContentID = iTlMmsContentBLL.SendColumnMMS(tlmmscontent, MMSJson, intColumnID, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSSend.sendbyusergroup")){
                    String strUserGroupIDs=getInPut("numusergroupid", false);
                    intContentID = iTlMmsContentBLL.SendUserGroupMMS(tlmmscontent, MMSJson, strUserGroupIDs, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSSend.sendbylist")){
                    String strMobileList=getInPut("mobilelist", false);
                    intContentID=iTlMmsContentBLL.SendMobileListMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSSend.sendbyfile")){
                    isfile=true;
                    // filebyService is always 0 in this handler for both file and diy modes.
                    Integer filebyService=0;
                    String vc2loadfilename=getInPut("vc2loadfilename", true);
                    String mobilefile=getInPut("mobilefile",true);
                    String vc2clientfilename=getInPut("vc2clientfilename", true);
                    intContentID = iTlMmsContentBLL.SendFileMMS(tlmmscontent, MMSJson, filebyService, vc2loadfilename, mobilefile, vc2clientfilename, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSSend.sendbydiy")){
                    isfile=true;
                    Integer filebyService=0;
                    String strDesc=getInPut("vc2desc",true);
                    // Only the diy modes read an operation ID and description; both inputs are
                    // optional here.
                    Integer intOpID=getInPutInt("numopid", true);
                    String vc2loadfilename=getInPut("vc2loadfilename", true);
                    String mobilefile=getInPut("mobilefile", true);
                    String vc2clientfilename=getInPut("vc2clientfilename", true);
                    intContentID = iTlMmsContentBLL.SendDiyMMS(tlmmscontent, MMSJson, intOpID, strDesc, filebyService, vc2loadfilename, mobilefile, vc2clientfilename, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendbycolumn")){
                    // The MMSsendUpdate flags run the same BLL calls as their MMSSend
                    // counterparts.
                    Integer intColumnID=getInPutInt("numcolumnid", false);
                    intContentID=iTlMmsContentBLL.SendColumnMMS(tlmmscontent, MMSJson, intColumnID, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendbyusergroup")){
                    String strUserGroupIDs=getInPut("numusergroupid", false);
                    intContentID=iTlMmsContentBLL.SendUserGroupMMS(tlmmscontent, MMSJson, strUserGroupIDs, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendbylist")){
                    String strMobileList=getInPut("mobilelist", false);
                    intContentID=iTlMmsContentBLL.SendMobileListMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendbyfile")){
                    isfile=true;
                    Integer filebyService=0;
                    String vc2loadfilename=getInPut("vc2loadfilename", true);
                    String mobilefile=getInPut("mobilefile",true);
                    String vc2clientfilename=getInPut("vc2clientfilename", true);
                    intContentID = iTlMmsContentBLL.SendFileMMS(tlmmscontent, MMSJson, filebyService, vc2loadfilename, mobilefile, vc2clientfilename, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdateDiy.sendbydiy")){
                    isfile=true;
                    Integer filebyService=0;
                    String strDesc=getInPut("vc2desc",true);
                    Integer intOpID=getInPutInt("numopid", true);
                    String vc2loadfilename=getInPut("vc2loadfilename", true);

                    String mobilefile=getInPut("mobilefile",true);

                    String vc2clientfilename=getInPut("vc2clientfilename", true);

                    intContentID = iTlMmsContentBLL.SendDiyMMS(tlmmscontent, MMSJson, intOpID, strDesc, filebyService, vc2loadfilename, mobilefile, vc2clientfilename, GetUser(), strMMSID, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtestcur")){
                    String strMobileList=getInPut("mobilelist", false);
                    // Test sends use send type 3 and pass 1 for this "cur" flag, while the "his"
                    // flag passes 2.
                    tlmmscontent.setNumsendtype(3);
                    intContentID=iTlMmsContentBLL.SendTestMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), 1, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtesthis")){
                    String strMobileList=getInPut("mobilelist", false);
                    tlmmscontent.setNumsendtype(3);
                    intContentID=iTlMmsContentBLL.SendTestMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), 2, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtestcurdiy")){
                    String strMobileList=getInPut("mobilelist", false);
                    // The diy test modes also check the mobile number list itself against
                    // dirtyWordBLL, and any non-null result aborts before sending.
                    String dirtyWrod = dirtyWordBLL.queryFromContent(strMobileList);
                    if (dirtyWrod != null){//发送号码中含有非法词汇
                        throw new Exception("发送号码中包含非法词汇:"+dirtyWrod);
                    }
                    // Diy test sends use send type 8 instead of 3.
                    tlmmscontent.setNumsendtype(8);
                    intContentID=iTlMmsContentBLL.SendTestMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), 1, getRealPath());
                    makeResources(intContentID, isfile);
                }
                else if(flag.equals("Js.Center.SendMMS.MMSsendUpdate.sendtesthisdiy")){
                    String strMobileList=getInPut("mobilelist", false);
                    String dirtyWrod = dirtyWordBLL.queryFromContent(strMobileList);
                    if (dirtyWrod != null){//发送号码中含有非法词汇
                        throw new Exception("发送号码中包含非法词汇:"+dirtyWrod);
                    }
                    tlmmscontent.setNumsendtype(8);
                    intContentID=iTlMmsContentBLL.SendTestMMS(tlmmscontent, MMSJson, strMobileList, GetUser(), 2, getRealPath());
                    makeResources(intContentID, isfile);
                }

                // Reached after every branch, including when no flag value matched.
                doOutPut(JsonBuilder.genSuccess("操作成功"));
            }
            else{
                // Without a send type the request is a delete; the ids string goes to the BLL
                // unchanged.
                String ids=getInPut("ids",true);
                if (ids != null) {
                    iTlMmsContentBLL.deleteByContentID(ids);
                    doOutPut(JsonBuilder.genSuccess("操作成功"));
                } else {
                    doOutPut(JsonBuilder.genFailure("请选择发送类型"));
                }
            }

        }
        catch (Exception ex){
            // The exception message becomes the failure text, so Chinese validation messages
            // thrown below reach the client as they are.
            doOutPut(JsonBuilder.genFailure(ex.getMessage()));
        }
    }

    private void getModel() throws NumberFormatException,Exception{
        // Resets all three shared fields so values from an earlier call do not carry over.
        tlmmscontent=new TlMmsContent();MMSJson="";strMMSID="";
        // Three cases: absent means new content sent from a template (nummmsid); 0 means new
        // content edited as JSON; any other value loads the stored record and also reads the JSON.
        Integer numContentid=getInPutInt("numcontentid", true);
        if(numContentid==null){
            tlmmscontent.setNumcontentid(0);
            strMMSID=getInPut("nummmsid", true);
            tlmmscontent.setNumsendmethod(1);
            tlmmscontent.setDatcreatetime(new Date());
            tlmmscontent.setVc2content(null);
        }
        else{
            tlmmscontent.setNumcontentid(numContentid);
            MMSJson=getInPut("vc2contentJson", true);
            if(numContentid==0){
                tlmmscontent.setNumsendmethod(1);
                tlmmscontent.setDatcreatetime(new Date());
                tlmmscontent.setVc2content(null);
            }else{//加载已有的彩信内容
                // The loaded record replaces the new object, and the setters below still overwrite
                // its dates, product, status, reason, user and counters.
                tlmmscontent=iTlMmsContentBLL.queryByID(TlMmsContent.class,numContentid);
            }
        }
        // Both dates are optional inputs, so a missing value sets null on the model.
        tlmmscontent.setDatsend(getInputDate("datstarttime", true));
        tlmmscontent.setDatendtime(getInputDate("datendtime", true));
        // Priority is copied from the product's priflag; with no product ID, numprodid and
        // priority keep their defaults or loaded values.
        if(null!=getInPutInt("numproductid", true)){
            int numProductId = getInPutInt("numproductid", true);//产品ID
            tlmmscontent.setNumprodid(numProductId);
            BusinessTlProduct tlProduct = iTlProductBLL.queryByID(BusinessTlProduct.class, numProductId);
            tlmmscontent.setNumpriority(tlProduct.getNumpriflag());//优先级
        }
        // Status, reason, user, prenum and check type are reset on every send, even for a loaded
        // record.
        tlmmscontent.setNumstatus(0);
        tlmmscontent.setVc2reason("");
        tlmmscontent.setNumuserid(GetUserID());
        tlmmscontent.setNumprenum(0);
        tlmmscontent.setNumchecktype( null);
        String resourcesDir=ConfigHelper.getValueByArgs("11","4","resourcesDir");//保存资源文件夹
        String resourcesCurDir=ConfigHelper.getValueByArgs("11","4","resourcesCurDir");//保存当前上传资源文件夹
        // Parts are joined without separators, so the config values must carry their own slashes,
        // for example real path "/app/" + "res" + "/cur" + "/" gives "/app/res/cur/".
        String resourcesFilePath=getRealPath()+resourcesDir+resourcesCurDir+"/";
        // The product ID must already be set here, because findDirtyWrod checks words per product.
        if (StringUtils.isNotBlank(strMMSID)) {//模版发送
            // Template mode scans each resource row's VC2RESCURL, resolved under the current
            // resource folder.
            List list=iTlMmsBLL.queryMMSResourceByMMSIdWithCur(strMMSID);
            for(int i=0;i<list.size();i++){
                Map map=(Map) list.get(i);
                String rescUrl=map.get("VC2RESCURL").toString();//资源文件相对路径,读取文件内容判断是否含有非法词汇
                findDirtyWrod(resourcesFilePath+rescUrl);
            }
        }else {//普通发送
            // Edit mode expects JSON like {"frame":[{"vc2word":{"vc2rescurl":"..."}}]}; Jackson
            // returns objects as LinkedHashMap, so frames or words that are not objects are
            // skipped.
            if(StringUtils.isNotBlank(MMSJson)){//编辑彩信
                ObjectMapper mapper=new ObjectMapper();
                Map<Object,Object> map = mapper.readValue(MMSJson,Map.class);
                Object frame=map.get("frame");
                ArrayList<Object> frameList = (ArrayList<Object>)frame;
                for (Object arFrame : frameList){
                    if (arFrame.getClass() == LinkedHashMap.class){//arFrame为frame中的每一项
                        Map<Object,Object> _mapFrame = (Map)arFrame;
                        Object obWord = _mapFrame.get("vc2word");//每一帧的文字部分
                        if (obWord.getClass() == LinkedHashMap.class){
                            Map<Object,Object> _mapFrameWord = (Map)obWord;
                            String rescUrl=_mapFrameWord.get("vc2rescurl").toString();
                            // Edited resource URLs are relative to the real path, unlike template
                            // URLs, which are relative to the resource folder.
                            String rescPath=getRealPath()+rescUrl;
                            // Stops a URL such as "../etc/x" from resolving outside the web root
                            // before the file is read.
                            if (!isInsideDir(getRealPath(), rescPath)) {
                                throw new Exception("资源文件路径无效:"+rescUrl);
                            }
                            findDirtyWrod(rescPath);
                        }
                    }
                }
            }
        }
    }
    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the comparison.
     */
    private boolean isInsideDir(String baseDir, String filePath) throws IOException{
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        // Adding the separator keeps "/app2/x" from counting as inside "/app", while "/app/x" and
        // "/app" itself both pass.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
    private void findDirtyWrod(String filePath) throws Exception{
        File file = new File(filePath);
        // A missing resource file is skipped without error, so only existing files are checked.
        if (true == file.exists()) {
            FileReader fr = new FileReader(file);
            BufferedReader bfr = new BufferedReader(fr);
            String content = "";
            String fileContent="";
            try {
                // Lines are joined without separators, so "ab" and "cd" on two lines are checked
                // as "abcd", and a word split across a line break is still found.
                while ((content = bfr.readLine()) != null){ // 判断最后一行不存在，为空结束循环
                    fileContent=fileContent+content;
                }
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps.
                bfr.close();
            }
            // The word list is picked by the current model's product ID, so a file can pass for
            // one product and fail for another.
            String dirtyWrod = dirtyWordGwBLL.queryDirtyWordGwByProdId(tlmmscontent.getNumprodid(), fileContent);
            // Any non-blank match aborts the whole request, and the thrown message is shown to the
            // client.
            if(StringUtils.isNotBlank(dirtyWrod)){
                throw new Exception("内容中包含非法词汇:"+dirtyWrod);
            }
        }
    }
    private void makeResources(Integer intContentID,Boolean isfile) throws Exception{
        // Reloads the record the send call saved, because only the stored copy carries vc2status
        // and nummmsid.
        TlMmsContent tlMmsContent= iTlMmsContentBLL.queryByID(TlMmsContent.class,intContentID);
        // Resources are pushed only when the stored status equals the negated configured status
        // and the request model has no center ID yet in vc2content.
        if(tlMmsContent.getVc2status() ==  -mmsStatus && (tlmmscontent.getVc2content() == null || "".equals(tlmmscontent.getVc2content()))){

            //资源文件提交到彩信中心
            String vc2CentetID="";
            try{
                MMSServerHelper helper = new MMSServerHelper();
                //调用工具提交资源文件
                vc2CentetID = helper.pushMMSHis(tlMmsContent.getNummmsid().toString(),7, getRealPath());
                // An empty center ID leaves both the content and the history record unchanged.
                if(!"".equals(vc2CentetID)){
                    //更新资源文件提交的结果到数据库
                    tlmmscontent.setVc2content(vc2CentetID);
                    // Writes back the request-built model, not the reloaded record, with the
                    // center ID stored in vc2content.
                    iTlMmsContentBLL.update(tlmmscontent);
                    //同步更新历史彩信的彩信中心彩信ID
                    TlMmsHis tlMmsHis = iTlMmsContentBLL.queryByID(TlMmsHis.class, tlMmsContent.getNummmsid());
                    tlMmsHis.setVc2centerid(vc2CentetID);
                    iTlMmsContentBLL.update(tlMmsHis);
                }
            }catch (Exception ex){
                // Every failure in the push or the updates is rethrown with a prefix; only the
                // message is kept, not the original exception.
                throw new Exception("资源文件上传失败:" +ex.getMessage());
            }
        }
    }
}
