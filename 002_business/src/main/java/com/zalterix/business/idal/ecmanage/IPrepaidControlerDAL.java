/*
 * Declares prepaid data access keyed by a String ecid: a map lookup, a count query and a varargs
 * update. It also declares inserting a TlEcPrepaidhis row, listing all prepaid enterprises, a load
 * method named initToMem, and a getter that returns a HashMap of raw Maps.
 */
package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.zalterix.business.model.ecmanage.TlEcPrepaidhis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPrepaidControlerDAL extends IBaseDAL {

	

	
	public void updatePrepaidByECID(Object... objects) throws Exception;
	
	public List initToMem() throws Exception;
	
	public Map getPrepaidByECID(String ecid) throws Exception;
	
	public void insertPrepaidECHIS(TlEcPrepaidhis tlECPrepaidHIS) throws Exception;
	
	public List getAllPrepaidEC() throws Exception;
	
	@SuppressWarnings("rawtypes")
	public HashMap<String, Map> getmemECPrepaid();
	public List<?> getCountByECID(String ecid)throws Exception;
}
