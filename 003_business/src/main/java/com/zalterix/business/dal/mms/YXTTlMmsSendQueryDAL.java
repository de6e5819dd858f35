/*
 * Runs MMS send, up-link and detail queries for paged lists. Most page methods pass an injected
 * PageSQL4PartList template, the paging bounds and the filter varargs straight to the inherited
 * queryPageByArgs. The per-content detail page instead builds a new template with the content id
 * already written in. The error-detail lookup formats a plain string template and runs it with
 * query. Each template must be supplied through its setter before its method is called.
 */
package com.zalterix.business.dal.mms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.mms.IYXTTlMmsSendQueryDAL;

import java.util.List;

/**
 * 彩信发送查询统计
 */
public class YXTTlMmsSendQueryDAL extends BaseDAL implements IYXTTlMmsSendQueryDAL {

     public void setQueryDetailByContentID(SimpleSQL queryDetailByContentID) {
          this.queryDetailByContentID = queryDetailByContentID;
     }

     public void setQueryDetailPageByContentID(PageSQL4PartList queryDetailPageByContentID) {
          this.queryDetailPageByContentID = queryDetailPageByContentID;
     }

     /**
      * 序列化
      */
     private static final long serialVersionUID = -2671859379977505383L;

     private PageSQL4PartList queryMMSMOByArgs;//上行查询

     private PageSQL4PartList querySendMMSMTByArgs;//下行查询

    private PageSQL4PartList querySendMMSByArgs;//彩信发送列表查询

    /**
     * Page template for queryMMSDetailsListByArgs, which passes its varargs on unchanged.
     */
    private PageSQL4PartList queryMMSDetailsListByArgs;

    private String mmsLoadErrDetails;//根据批次id，查询失败的明细

    private SimpleSQL queryDetailByContentID;//根据彩信id，查询彩信

    //根据彩信id，分页查询彩信明细
    private PageSQL4PartList queryDetailPageByContentID;

    public void setMmsLoadErrDetails(String mmsLoadErrDetails) {
        this.mmsLoadErrDetails = mmsLoadErrDetails;
    }

    public void setQueryMMSMOByArgs(PageSQL4PartList queryMMSMOByArgs) {
          this.queryMMSMOByArgs = queryMMSMOByArgs;
     }

     /**
      * 查询上行彩信
      * @param start
      * @param limit
      * @param args
      * @return
      */
     @Override
     public Page queryMMSMOByArgs(Long start,Long limit, Object... args) throws Exception{
          return queryPageByArgs(queryMMSMOByArgs,start,limit, args);
     }

    public PageSQL4PartList getQuerySendMMSMTByArgs() {
        return querySendMMSMTByArgs;
    }

    public void setQuerySendMMSMTByArgs(PageSQL4PartList querySendMMSMTByArgs) {
        this.querySendMMSMTByArgs = querySendMMSMTByArgs;
    }

    public PageSQL4PartList getQueryMMSMOByArgs() {
        return queryMMSMOByArgs;
    }

    public PageSQL4PartList getQuerySendMMSByArgs() {
        return querySendMMSByArgs;
    }

    public void setQuerySendMMSByArgs(PageSQL4PartList querySendMMSByArgs) {
        this.querySendMMSByArgs = querySendMMSByArgs;
    }

    public PageSQL4PartList getQueryMMSDetailsListByArgs() {
        return queryMMSDetailsListByArgs;
    }

    public void setQueryMMSDetailsListByArgs(PageSQL4PartList queryMMSDetailsListByArgs) {
        this.queryMMSDetailsListByArgs = queryMMSDetailsListByArgs;
    }

    /**
      * 查询下行彩信
      * @param start
      * @param limit
      * @param args
      * @return
      */
    @Override
    public Page querySendMMSByArgs(Long start,Long limit, Object... args) throws Exception{
         return queryPageByArgs(querySendMMSByArgs,start,limit, args);
    }

     /**
      * 查询下行彩信
      * @param start
      * @param limit
      * @param args
      * @return
      */
     @Override
     public Page querySendMMSMTByArgs(Long start,Long limit, Object... args) throws Exception{
          return queryPageByArgs(querySendMMSMTByArgs,start,limit, args);
     }

     @Override
     public Page queryMMSDetailsListByArgs(Long start, Long limit, Object... args) throws Exception {
          return queryPageByArgs(queryMMSDetailsListByArgs,start,limit, args);
     }

    @Override
    public List queryDetailByContentID(String numContentID) throws Exception {
        // The content id goes in as the single argument of the simple query and is not formatted
        // into the SQL text.
        return queryListByArgs(queryDetailByContentID,new Object[]{numContentID});
    }

    @Override
    public Page queryDetailPageByContentID(Long start, Long limit, Object... args) throws Exception {
        // 查询用SQL模板的副本，模板本身不改动，彩信id不会被固化到模板中
        PageSQL4PartList sql = new PageSQL4PartList();
        // The first two slots are written back as the literal {0} and {1}, so they survive this
        // formatting for queryPageByArgs to fill. The content id from args[0], with quotes
        // doubled, takes slot {2}; for example, id 42 turns ...{2} into ...42 and leaves {0} and
        // {1} intact. A null args[0] becomes the text null.
        sql.setPageSQL(formatString(queryDetailPageByContentID.pageSQLObj.SQL,new Object[]{
                "{0}","{1}",String.valueOf(args[0]).replace("'", "''")}));
        // The count template gets the id in its slot {0} and has no paging slots.
        sql.setCountSQL(formatString(queryDetailPageByContentID.countSQLObj.SQL,new Object[]{
                String.valueOf(args[0]).replace("'", "''")
        }));
        // args go on unchanged, so queryPageByArgs still sees every value the caller passed.
        return queryPageByArgs(sql,start,limit, args);
    }

    @Override
    public List loadErrDetailsByContentId(Integer contentId) throws Exception {
        // The Integer is formatted into the template without quoting.
        String sql = formatString(mmsLoadErrDetails, new Object[]{contentId});
        return query(sql, SQLType.SQL);
    }
}
