/*
 * Builds and runs MMS send-statistics SQL grouped by product, customer or department, and two
 * lookups for a given user. Every SQL template is a string injected through a setter, and a setter
 * must have supplied a template before its method is called. The count methods read positional
 * varargs and build an extra WHERE fragment. They double quotes in text values with quoteText,
 * reduce id lists to numbers with idList, and merge everything into the template with
 * formatString. The finished SQL then goes to the inherited query.
 */
package com.zalterix.business.dal.mms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SQLType;
import com.zalterix.business.idal.mms.IYXTMMSMtStaticDAL;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class YXTMMSMtStaticDAL extends BaseDAL implements IYXTMMSMtStaticDAL {

     private static final long serialVersionUID = -8572365858407563240L;

     /**
      * Template for countByProduct: slots {0} and {1} take the quoted start and end dates, and {2}
      * takes the extra WHERE fragment.
      */
     private String countByProduct;

     /**
      * Template for countByCustomer, with the single slot {0}, which takes the whole WHERE
      * fragment including the date range.
      */
     private String countByCustomer;

     /**
      * Template for countByDepartment, with the same three slots as countByProduct: start date,
      * end date, WHERE fragment.
      */
     private String countByDepartment;

     /**
      * Template whose {0} takes the quoted user id; its rows must carry a COUNT(1) column for
      * isSecondDepartbyCurrentUser to read.
      */
     private String querySecondDepartbyCurrentUser;

     /**
      * Template whose {0} takes the quoted user id.
      */
     private String queryProductbyCurrentUser;

     public String getQuerySecondDepartbyCurrentUser() {
          return querySecondDepartbyCurrentUser;
     }

     public void setQuerySecondDepartbyCurrentUser(String querySecondDepartbyCurrentUser) {
          this.querySecondDepartbyCurrentUser = querySecondDepartbyCurrentUser;
     }
     public String getQueryProductbyCurrentUser() {
          return queryProductbyCurrentUser;
     }

     public void setQueryProductbyCurrentUser(String queryProductbyCurrentUser) {
          this.queryProductbyCurrentUser = queryProductbyCurrentUser;
     }


     public void setCountByProduct(String countByProduct) {
          this.countByProduct = countByProduct;
     }

     public void setCountByCustomer(String countByCustomer) {
          this.countByCustomer = countByCustomer;
     }

    public void setCountByDepartment(String countByDepartment) {
        this.countByDepartment = countByDepartment;
    }

    /**
      * 根据产品进行统计
      *
      * @param start
      * @param limit
      * @param args
      * @return
      * @throws Exception
      */
     @Override
     public List countByProduct(Long start, Long limit, Object... args) throws Exception {
          String datcreattimestart;
          String datcreattimeend;
          String whereSql="";
          StringBuffer sb2 = new StringBuffer();
          // args[0] and args[1] are the start and end dates, quoted so they can sit inside '...'
          // literals in the template. args[3] is a comma-separated id list and args[4] is the
          // filter type; a null at either position throws NullPointerException.
          datcreattimestart = quoteText(args[0]);
          datcreattimeend = quoteText(args[1]);
          String numdepartid = args[3].toString();
          String optype = args[4].toString();
          // Only a non-blank list is rewritten: idList parses every non-empty entry as a long, so
          // ' 3, 5' becomes '3,5'.
          if (!StringUtils.isBlank(numdepartid)) {
               numdepartid = idList(numdepartid);
          }
          // Type "1" applies the ids to NUMPRODID and any other value applies them to numdepartid;
          // for example, type "1" with "3,5" appends ' and NUMPRODID in(3,5) '.
          if (optype.equals("1")){
               if (!StringUtils.isBlank(numdepartid)) {
                    sb2.append(" and NUMPRODID in("+numdepartid+") ");
               }
          }else {
               if (!StringUtils.isBlank(numdepartid)) {
                    sb2.append(" and numdepartid in("+numdepartid+") ");
               }
          }
          whereSql=sb2.toString();
          // The fragment starts with ' and', so slot {2} has to follow an existing condition in
          // the template; an empty fragment adds no filter.
          String sql = formatString(countByProduct, new Object[]{datcreattimestart,datcreattimeend,whereSql});
          return query(sql,SQLType.SQL);
     }

     /**
      * 根据客户进行统计
      *
      * @param start
      * @param limit
      * @param args
      * @return
      * @throws Exception
      */

     @Override
     public List countByCustomer(Long start, Long limit, Object... args) throws Exception {
          String datcreattimestart;
          String datcreattimeend;
          String username;
          String username_sql;
          String vc2departname;
          String numdepartid;
          String whereSql="";
          StringBuffer sb2 = new StringBuffer();
          // Positions: 0 and 1 are the dates, 2 the exact user name, 3 the user type, 4 the
          // department name pattern, 5 the id list, 6 the user name pattern and 7 the filter type.
          // The user type is parsed as an int, so a non-number throws NumberFormatException.
          datcreattimestart = quoteText(args[0]);
          datcreattimeend = quoteText(args[1]);
          username = quoteText(args[2]);
          Integer vc2usertype = Integer.parseInt(args[3].toString());
          vc2departname = quoteText(args[4]);
          numdepartid = args[5].toString();
          username_sql = quoteText(args[6]);
          String optype = args[7].toString();
          if (!StringUtils.isBlank(numdepartid)) {
               numdepartid = idList(numdepartid);
          }
          // Both patterns match substrings, so 'abc' becomes like '%abc%'; a null value turns into
          // empty text through quoteText and adds no filter.
          if (!StringUtils.isBlank(vc2departname)) {
               sb2.append(formatString(" and VC2DEPARTNAME like '%{0}%' ", new Object[]{vc2departname}));
          }
          if (!StringUtils.isBlank(username_sql)) {
               sb2.append(" and VC2USERNAME like '%" + username_sql + "%'");
          }
          // User types 1 and 4 restrict by the id list in the same way as countByProduct, and type
          // 2 restricts to the exact user name from args[2]. Types 3 and 5, and any other value,
          // add no user filter.
          switch (vc2usertype) {
               case 1:
                    if (optype.equals("1")){
                         if (!StringUtils.isBlank(numdepartid)) {
                              sb2.append(" and NUMPRODID in("+numdepartid+") ");
                         }
                    }else {
                         if (!StringUtils.isBlank(numdepartid)) {
                              sb2.append(" and numdepartid in("+numdepartid+") ");
                         }
                    }
                    break;
               case 2:
                    sb2.append("  and VC2USERNAME ='" + username + "'");
                    break;
               case 3:
                    break;
               case 4:
                    if (optype.equals("1")){
                         if (!StringUtils.isBlank(numdepartid)) {
                              sb2.append(" and NUMPRODID in("+numdepartid+") ");
                         }
                    }else {
                         if (!StringUtils.isBlank(numdepartid)) {
                              sb2.append(" and numdepartid in("+numdepartid+") ");
                         }
                    }
                    break;
               case 5:
                    break;
               default:
                    break;
          }
          // The date range is added with placeholders and filled in the next step, so that
          // formatting runs over every fragment already in the buffer. Both ends compare as
          // yyyy-mm-dd dates against sus.datstat, with >= and <=.
          sb2.append(" and sus.datstat >= to_date('{0}','yyyy-mm-dd') and sus.datstat <= to_date('{1}','yyyy-mm-dd')");
          whereSql=formatString(sb2.toString(),new Object[]{datcreattimestart,datcreattimeend });
          // The finished fragment, dates included, fills the template's only slot.
          String sql = formatString(countByCustomer, new Object[]{whereSql });
          return query(sql,SQLType.SQL);
     }


     /**
      * 根据部门进行统计
      *
      * @param start
      * @param limit
      * @param args
      * @return
      * @throws Exception
      */

     @Override
     public List countByDepartment(Long start, Long limit, Object... args) throws Exception {
          String datcreattimestart;
          String datcreattimeend;
          String vc2departname;
          String numdepartid;
          String whereSql="";
          StringBuffer sb2 = new StringBuffer();
          // Positions differ from countByProduct: 0 and 1 are the dates, 2 the id list, 3 the
          // department name pattern and 4 the filter type.
          datcreattimestart = quoteText(args[0]);
          datcreattimeend = quoteText(args[1]);
          numdepartid = args[2].toString();
          vc2departname = quoteText(args[3]);
          String optype = args[4].toString();
          if (!StringUtils.isBlank(numdepartid)) {
               numdepartid = idList(numdepartid);
          }
          // Same id filter rule as countByProduct: type "1" targets NUMPRODID, and any other value
          // targets numdepartid.
          if (optype.equals("1")){
               if (!StringUtils.isBlank(numdepartid)) {
                    sb2.append(" and NUMPRODID in("+numdepartid+") ");
               }
          }else {
               if (!StringUtils.isBlank(numdepartid)) {
                    sb2.append(" and numdepartid in("+numdepartid+") ");
               }
          }
          if (!StringUtils.isBlank(vc2departname)) {
               sb2.append(formatString(" and VC2DEPARTNAME like '%{0}%' ", new Object[]{vc2departname}));
          }
          whereSql=sb2.toString();
          // The dates go to slots {0} and {1}, and the fragment, including any department name
          // filter, goes to {2}.
          String sql = formatString(countByDepartment, new Object[]{datcreattimestart,datcreattimeend,whereSql});
          return query(sql,SQLType.SQL);
     }

    /**
      * 判断是否为二级部门管理员
      *
      * @param userid
      */
     @Override
     public boolean isSecondDepartbyCurrentUser(String userid) throws Exception {
          // The user id is quoted before it fills the template's {0} slot.
          String sqlSelect = formatString(querySecondDepartbyCurrentUser, new Object[]{quoteText(userid)});
          List results = query(sqlSelect,SQLType.SQL);
          Integer count = 0;
          if (results.size() > 0) {
               Map m;
               // Each row overwrites count, so with several rows the last row's COUNT(1) decides;
               // a row without that column throws NullPointerException.
               for (Object obj : results) {
                    m = (Map) obj;
                    count = Integer.valueOf(m.get("COUNT(1)").toString());
               }
          }
          // An empty result leaves count at 0, so the answer is false.
          if (count > 0) {
               return true;
          }
          return false;
     }
     /**
      * 查询当前用户产品
      *
      * @param userid
      */
     @Override
     public List queryProductbyCurrentUser(String userid) throws Exception {
          // Returns the raw rows of the injected template, filled with the quoted user id.
          String sqlSelect = formatString(queryProductbyCurrentUser, new Object[]{quoteText(userid)});
          return query(sqlSelect,SQLType.SQL);
     }

     /**
      * Doubles single quotes so the value stays inside a '...' SQL literal, e.g. O'Neil becomes
      * O''Neil. A null value becomes the empty text.
      */
     private static String quoteText(Object value) {
          return value == null ? "" : String.valueOf(value).replace("'", "''");
     }

     /**
      * Rewrites a comma-separated id text as a list of parsed numbers. Entries are trimmed, empty
      * ones are skipped and every other entry is parsed as a long, so ' 12, ,7' gives '12,7' and
      * '12,x' throws NumberFormatException.
      */
     private static String idList(String ids) {
          StringBuilder sb = new StringBuilder();
          for (String id : ids.split(",")) {
               String t = id.trim();
               if (t.length() == 0) {
                    continue;
               }
               if (sb.length() > 0) {
                    sb.append(",");
               }
               sb.append(Long.parseLong(t));
          }
          return sb.toString();
     }
}
