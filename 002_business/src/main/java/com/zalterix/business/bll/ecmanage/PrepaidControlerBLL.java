/*
 * Runs one prepaid-control pass. Run first makes sure the DAL's in-memory EC prepaid map is
 * loaded. LogicalDeduction then collects current send counts from the PS modules, can write each
 * sample to a history table, and updates each EC's sent total with flag "0" or "1". When an EC's
 * count in this pass exceeds its database count, the flag is "1" and a stop-send command goes out
 * through PrepaidCommCtrBLL. GetEcSendInfo rebuilds ecSendInfoMap and LogicalDeduction reads it,
 * so that order must be kept.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.LogBackUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.ecmanage.IPrepaidCommCtrBLL;
import com.zalterix.business.ibll.ecmanage.IPrepaidControlerBLL;
import com.zalterix.business.idal.ecmanage.IPrepaidControlerDAL;
import com.zalterix.business.model.ecmanage.TlEcPrepaidhis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrepaidControlerBLL extends BaseBLL implements IPrepaidControlerBLL {
	
	private static Logger logger = LoggerFactory.getLogger(PrepaidControlerBLL.class);

	IPrepaidControlerDAL iPrepaidControlerDAL;
	
	/**
	 * Injected through setiprepaidcommctrbll and needed before Run, since both collecting counts
	 * and sending stop commands go through it.
	 */
	private IPrepaidCommCtrBLL iprepaidcommctrbll;
	public void setiprepaidcommctrbll(IPrepaidCommCtrBLL iprepaidcommctrbll) 
	{
		this.iprepaidcommctrbll = iprepaidcommctrbll;
	}
	
	//是否写入预付费历史表
	private boolean isSavePrepaidHis = true;
	/**
	 * Sum of collected counts per EC id (as a string) for the current pass, cleared and refilled
	 * each time GetEcSendInfo runs. For example, rows for EC 101 from two PS modules with counts
	 * 30 and 20 give 101=50.
	 */
	private HashMap<String,Integer> ecSendInfoMap;
	public void setisSavePrepaidHis(boolean isSavePrepaidHis)
	{
		this.isSavePrepaidHis = isSavePrepaidHis;
	}

	
	public void initalize() throws Exception {
		iPrepaidControlerDAL = (IPrepaidControlerDAL)ctx.getBean("PrepaidControlerDAO");
		mainDAL = iPrepaidControlerDAL;
	}
	
	/**
	 * 从数据库加载ECPrepaid信息，将数据保存到内存Map中。
	 */
	public void DataToMem() throws Exception{
		// Reloads unconditionally, whereas InitMemData loads only when no map is held yet.
		iPrepaidControlerDAL.initToMem();
	}
	
	/**
	 * 将ECPrepaid数据初始化
	 */
	public void InitMemData() throws Exception{
		// The DAL gets this BLL's session first, so the load below runs on it.
		iPrepaidControlerDAL.setSession(iSession);
		if(iPrepaidControlerDAL.getmemECPrepaid() == null){
			iPrepaidControlerDAL.initToMem();
		}
	}
	
	/**
	 * 获取所有ECid信息
	 * 
	 * @return List
	 */
	private List GetEcInformation() throws Exception {

		return iPrepaidControlerDAL.getAllPrepaidEC();
	}
	
	/**
	 * 取得PS的已发送信息，返回数据库中已发送数量，格式为ecId:sentMsgCount
	 */
	private Map<String,String> GetEcSendInfo() throws Exception{
		Integer NUMECID;
		Integer NUMPSID;
		Integer NUMCOUNT;    //本次发送条数
		Integer NUMSTATUS;     //EC的发送状态

		Integer NUMSENTHIS;  //历史发送条数
		Date DATGETTIME;
		// Filled at most once per EC per pass. If the count query returns no rows, the EC is not
		// stored and the query is repeated for that EC's next row.
		HashMap<String,String> ecLastCount = new HashMap<String,String>();//数据库中已发送数量,<ECID,Count>
		printMsgInfo("采集信息开始===",true);
		String sendinfostr = "{0}__{1}__{2}__{3}__{4}";
		
		//重新初始化HashMap
		if(ecSendInfoMap == null)
			ecSendInfoMap = new HashMap<String,Integer>();
		ecSendInfoMap.clear();
		TlEcPrepaidhis tlecprepaidhis = new TlEcPrepaidhis();
		for(Iterator it = iprepaidcommctrbll.GetEcSendInfo().iterator();it.hasNext();){
			// Keys are lower-cased, so ecid, psid, count, status and dealtime are found however
			// the PS reply spelled them. Non-numeric values make valueOf throw, which aborts the
			// pass.
			Map map = toMap((Map)it.next());
			
			NUMECID = Integer.valueOf((String)map.get("ecid"));
			NUMPSID = Integer.valueOf((String)map.get("psid"));
			NUMCOUNT = Integer.valueOf((String)map.get("count"));
			NUMSENTHIS = 0;
			// A status of exactly "true" is recorded as 0 and anything else as 1; a missing status
			// throws NullPointerException.
			NUMSTATUS = 0;
			
			//判断ec状态，若停发则做标记
			if(map.get("status").equals("true"))
				NUMSTATUS = 0;
			else
				NUMSTATUS = 1;
			
			//从数据库获取ecid已发送数量
			if(!ecLastCount.containsKey(NUMECID.toString()))
			{
				List<?> counts = iPrepaidControlerDAL.getCountByECID(NUMECID.toString());
				if(counts.size() > 0)
				{
					Map<String, Object> hisCount = (Map<String, Object>)counts.get(0);
					NUMSENTHIS = Integer.parseInt(hisCount.get("NUMCOUNT").toString());
					ecLastCount.put(NUMECID.toString(), NUMSENTHIS.toString());
				}
			}
			
			//将long类型转换成Date
			DATGETTIME = new Date(Long.parseLong((String)map.get("dealtime")));
			
			//写入历史表
			if(isSavePrepaidHis){
				// One TlEcPrepaidhis instance is refilled and passed to save for every row.
				// dealtime is read as epoch milliseconds and turned into a Date.
				tlecprepaidhis.setNumecid(NUMECID);
				tlecprepaidhis.setNumpsid(NUMPSID);
				tlecprepaidhis.setNumcount(NUMCOUNT);
				tlecprepaidhis.setNumstatus(NUMSTATUS);
				tlecprepaidhis.setDatgettime(DATGETTIME);
				iPrepaidControlerDAL.save(tlecprepaidhis);
			}
			    
			logger.debug(StringFormat.format(sendinfostr, new Object[] {NUMECID,NUMPSID,NUMCOUNT,NUMSTATUS,DATGETTIME}) +
			" 采集数据 !");
			
			//累加子系统串发送相同ec的数据
			if(ecSendInfoMap.containsKey(NUMECID.toString()))
				ecSendInfoMap.put(NUMECID.toString(), ecSendInfoMap.get(NUMECID.toString()) + NUMCOUNT);
			else
				ecSendInfoMap.put(NUMECID.toString(), NUMCOUNT);
		}
		printMsgInfo("采集信息结束===",true);
		
		return ecLastCount;
	}
	/**
	 * Copies entries into a CaseInsensitiveMap with lower-cased keys. Values are treated as
	 * strings, a null key throws on toLowerCase, and keys differing only in case collapse to the
	 * last one.
	 */
	public Map<String, String>  toMap(Map map) throws Exception {
		Map<String, String> map1 = new CaseInsensitiveMap();
		for (Iterator<Map.Entry<String, String>> iter = map.entrySet()
				.iterator(); iter.hasNext();) {
			Map.Entry<String, String> entry = iter.next();
			map1.put(entry.getKey().toLowerCase(), entry.getValue());
		}
		return map1;
	}
	/**
	 * 通知PS控制发送
	 * @param ecId
	 * @param status
	 */
	private void ToNotic(String ecId, boolean status) throws Exception
	{
		// The boolean returned by EcSendControler is not checked here.
		iprepaidcommctrbll.EcSendControler(ecId, status);
	}

	
	/**
	 * 进行流程处理
	 * @throws Exception
	 */
	private void LogicalDeduction()throws Exception{
		int NUMSENTHIS;//获取ec信息时，历史发送数量
		int sentcount; //总发送条数
		// Must come first: it refills ecSendInfoMap, which the loop below reads, and returns the
		// database counts per EC.
		HashMap<String,String> counts = (HashMap<String,String>)GetEcSendInfo();//数据库中已发送数量,<ECID,Count>
		
		//ec信息
		String ECID;
		Map val;
		// Walks the in-memory prepaid map, so InitMemData or DataToMem must have loaded it. ECs
		// missing from this pass's collection are skipped.
		for(Iterator iter = iPrepaidControlerDAL.getmemECPrepaid().entrySet().iterator();iter.hasNext();){
			Map.Entry entry = (Map.Entry)iter.next();
			ECID = (String)entry.getKey();
			val = (Map)entry.getValue();
			if(!ecSendInfoMap.containsKey(ECID))
				continue;
			//已发数量相加=本次数量+历史数量
			NUMSENTHIS = Integer.valueOf(val.get("NUMSENT").toString());
			
			//对ec一次采集发的数量
			int sentnum_cur = ecSendInfoMap.get(ECID);
			// New total is the in-memory NUMSENT plus this pass's count, for example 900 + 50 =
			// 950.
			sentcount = NUMSENTHIS + sentnum_cur;			
			// ECs without a database count row are skipped and not updated.
			if(!counts.containsKey(ECID))
				continue;
			// The test compares this pass's count with the database count, not the new total. With
			// 50 against a database count of 100, the row is updated to 950 with flag "0"; with
			// 150 it gets flag "1" and a stop command.
			int sentHis = Integer.parseInt(counts.get(ECID));
			if(sentnum_cur <= sentHis)
			{//未超过
				//更新数据库中ec发送的数量(包含本次)
				iPrepaidControlerDAL.updatePrepaidByECID(ECID,sentcount,"0");
				//数量未超标，将标志位记录
				printMsgInfo("未超出预付费数量，更新数据库===ECID:" + ECID + " sendcount: " + sentcount,true);
				continue;
			}
			else 
			{//超过，			
				iPrepaidControlerDAL.updatePrepaidByECID(ECID,sentcount,"1");
				printMsgInfo("超出预付费数量，更新数据库===ECID:" + ECID + " sendcount: " + sentcount,true);
				ToNotic(ECID,false);
			}
		}	
	}

	
	/**
	 * run函数
	 */
	public void Run() throws Exception {
		//把数据刷到内存中
		printMsgInfo("内存数据初始化开始==",true);
		this.InitMemData();
		printMsgInfo("内存数据初始化结束，预付费信息处理开始==",true);
		//逻辑推演
		this.LogicalDeduction();
		printMsgInfo("预付费信息处理开始==",true);
	}
	
	/**
	 * Appends the current time as yyyy-MM-dd HH:mm:ss when asked, then writes the text to the task
	 * info log.
	 */
	private void printMsgInfo(String info, boolean isNeedPrintTime)
	{
		if(isNeedPrintTime)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info += " 时间:" + sdf.format(new Date());
		}
		LogBackUtil.writeTaskInfoLog(PrepaidControlerBLL.class, info);
	}
}
