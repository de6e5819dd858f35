/*
 * Keeps prepaid EC rows in a static map keyed by their NUMECID text and serves lookups from that
 * map. initToMem fills the map from the configured query. initToMem must run before
 * getPrepaidByECID, because until then the map is null. Updates write to the database inside a
 * session transaction, which is committed only when at least one row changed, and then patch the
 * cached row. The cache, lookup and update methods synchronize on the lock object, while history
 * rows go straight to and from the database.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.ecmanage.IPrepaidControlerDAL;
import com.zalterix.business.model.ecmanage.TlEcPrepaidhis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepaidControlerDAL extends BaseDAL implements IPrepaidControlerDAL {
    public SimpleSQL queryAllPrepaidEC;
    public SimpleSQL updatePrepaidByECID;
    /**
     * Static, so every instance shares one map. Its values are the row maps returned by the query,
     * so a lookup hands out the cached row itself and sees later NUMSENT and NUMOVER changes.
     */
    private static HashMap<String, Map> memECPrepaid;
    private SimpleSQL queryPrepaidHisSQL;
    private Object lock = new Object();

    public void setqueryAllPrepaidEC(SimpleSQL queryAllPrepaidEC) {
        this.queryAllPrepaidEC = queryAllPrepaidEC;
    }

    public void setQueryPrepaidHisSQL(SimpleSQL queryPrepaidHisSQL) {
        this.queryPrepaidHisSQL = queryPrepaidHisSQL;
    }

    public void setupdatePrepaidByECID(SimpleSQL updatePrepaidByECID) {
        this.updatePrepaidByECID = updatePrepaidByECID;
    }

    public HashMap<String, Map> getmemECPrepaid() {
        return memECPrepaid;
    }

    @SuppressWarnings("rawtypes")
    private List queryAllPrepaidEC() throws Exception {
        List list = this.queryListByArgs(this.queryAllPrepaidEC);
        return list;
    }

    public void updatePrepaidByECID(Object... args) throws Exception {
        synchronized (lock) {
            boolean isokdel = false;
            int count = 0;
            try {
                this.iSession.beginTransaction();
                // args must hold ECID, NUMSENT and NUMOVER in that order, and all of them go
                // unchanged to the update SQL. A value that is not an int throws
                // NumberFormatException, which the catch turns into endTransaction(false) before
                // rethrowing. The cache key is the parsed int's text, so "007" looks up "7".
                int ECID = Integer.parseInt(String.valueOf(args[0]));
                int NUMSENT = Integer.parseInt(String.valueOf(args[1]));
                int NUMOVER = Integer.parseInt(String.valueOf(args[2]));
                count = executeUpdateByArgs(this.updatePrepaidByECID, args);
                isokdel = count > 0;
                // The cached row changes only when the update reported at least one changed row
                // and the row is cached (one added since the last load comes with the next load).
                if (isokdel && memECPrepaid != null && memECPrepaid.containsKey(String.valueOf(ECID))) {
                    memECPrepaid.get(String.valueOf(ECID)).put("NUMSENT", NUMSENT);
                    memECPrepaid.get(String.valueOf(ECID)).put("NUMOVER", NUMOVER);
                }
                this.iSession.endTransaction(isokdel);
            } catch (Exception ex) {
                isokdel = false;
                this.iSession.endTransaction(isokdel);
                throw ex;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public Map getPrepaidByECID(String ECID) throws Exception {
        synchronized (lock) {
            Map map = null;
            try {
                map = memECPrepaid.get(ECID);
            } catch (Exception ex) {
                throw ex;
            }
            return map;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List initToMem() throws Exception {
        synchronized (lock) {
            List prepaidlist = null;
            try {
                if (memECPrepaid == null){
                    memECPrepaid = new HashMap<String,Map>();
                }
                // Clearing before the query means a failing query leaves the cache empty rather
                // than stale. A duplicate NUMECID keeps the last row, and a row with a null
                // NUMECID throws.
                memECPrepaid.clear();
                prepaidlist = queryAllPrepaidEC();
                for (int i = 0; i < prepaidlist.size(); i++) {
                    Map _map = (Map) prepaidlist.get(i);
                    memECPrepaid.put(_map.get("NUMECID").toString(), _map);
                }
            } catch (Exception ex) {
                throw ex;
            }
            return prepaidlist;
        }
    }

    @SuppressWarnings("rawtypes")
    public List getAllPrepaidEC() throws Exception {
        // Every call reloads the cache from the database and returns the freshly queried list.
        return initToMem();
    }

    public void insertPrepaidECHIS(TlEcPrepaidhis obj) throws Exception {
        save(obj);
    }
    
    /**
     * 根据ECID查询充值历史
     */
    public List<?> getCountByECID(String ECID) throws Exception {
        // The result is the row list, not a number.
        List<?> list  = this.queryListByArgs(this.queryPrepaidHisSQL,ECID);
        return list;
    }
}
