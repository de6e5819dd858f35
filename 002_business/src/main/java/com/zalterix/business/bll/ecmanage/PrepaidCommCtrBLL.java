/*
 * Sends control commands to PS modules on all configured nodes through the shared network invoker.
 * GetEcSendInfo runs getecsendkpi on each PS module whose id appears in ctrmoduleids and merges
 * the list results it gets back. EcSendControler broadcasts an ecstopsend command for one EC to
 * every node. When a single command fails, the error is logged and skipped, so the remaining nodes
 * are still reached.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.FunctionConfig;
import com.lxt2.common.common.model.NodeConfig;
import com.lxt2.common.common.util.StringFormat;
import com.lxt2.framework.util.GlobleStaticHandler;
import com.lxt2.framework.util.SysConfigHelper;
import com.zalterix.business.ibll.ecmanage.IPrepaidCommCtrBLL;
import com.zalterix.business.idal.ecmanage.ITlEcPrepaidDAL;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrepaidCommCtrBLL extends BaseBLL implements IPrepaidCommCtrBLL {

	private static Logger logger = LoggerFactory.getLogger(PrepaidCommCtrBLL.class);

	/**
	 * Comma-separated PS module ids, for example "3,5". It is read only while moduleidslist is
	 * still empty, so setting it after the first GetEcSendInfo call has no effect.
	 */
	public String ctrmoduleids = "";

	public void setCtrmoduleids(String ctrmoduleids) {
		this.ctrmoduleids = ctrmoduleids;
	}

	public List moduleidslist = new ArrayList();

	ITlEcPrepaidDAL tlEcPrepaidDAL;

	public void initalize() {
		tlEcPrepaidDAL = (ITlEcPrepaidDAL) ctx.getBean("TlEcPrepaidDAO");
		mainDAL = tlEcPrepaidDAL;
	}
	
	/**
	 * 从PS上获取相应的数据。
	 */
	public List GetEcSendInfo()throws Exception{
		try{
			//初始化Ps模块号
			if(moduleidslist.size() == 0){
				// An empty ctrmoduleids splits into one empty string. That entry matches no module
				// but keeps the list non-empty, so no later call splits again.
				String[] moduleids = ctrmoduleids.split(",");
				for(String moduleId : moduleids){
					moduleidslist.add(moduleId);
				}
			}
			List viewList = new ArrayList();
			// getecsendkpi <nodeId> <moduleId>
			String cmd = "-U{0} -F{1} -Cgetecsendkpi";
			
			for(NodeConfig nc : SysConfigHelper.getNodeList()){
				
				short id = nc.getId();
				List<FunctionConfig> moduleList = SysConfigHelper.getNodeConfig(id).getModuleList();
				for(FunctionConfig fc : moduleList){
					// Ids are compared as strings from Short.toString, so entries such as " 5" or
					// "05" never match module 5.
					if (fc.getModuleType().equals(
							FunctionConfig.ModuleType.PS)
							&& moduleidslist.contains(Short.toString(fc
									.getId()))) {
						// For node 1 and module 5 this yields "-U1 -F5 -Cgetecsendkpi".
						String command = StringFormat.format(cmd, new Object[] {String
								.valueOf(id), String.valueOf(fc.getId())});
						
						try{
							
							Object object = GlobleStaticHandler.networkUnit.invoker
							.exeCmd(command);
							logger.debug(command + " executed !");
                    
							if(object == null){
								logger.error("命令:" + command + "为空！");
								continue;
							}
                    
							// Only List results add data; Boolean results are only logged, and
							// results of other types are ignored.
							if(object instanceof List){
								if(((List) object).size() > 0){
									viewList.addAll((List<String>)object);
								}
							} else if(object.getClass() == Boolean.class) {
								if(Boolean.valueOf(object.toString()))
									logger.debug("命令:" + command + "执行成功！");
								else
									logger.error("命令:" + command + "执行失败！");
							}
                    
						} catch (Exception ex) {
							logger.error(command + ex.toString(), ex);
						}
					}
				}
			}
			return viewList;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// An unexpected error is passed on to the caller.
			throw e;
		}
	}
	
	public boolean EcSendControler(String ecId, boolean status) throws Exception {

		try {
			
			// The command carries only the node and the EC id, for example "-U2 -Cecstopsend
			// -P101" for node 2.
			String cmd = "-U{0} " + "-Cecstopsend" + " -P" + ecId;
			
			for(NodeConfig nc : SysConfigHelper.getNodeList()){
				short id = nc.getId();
				String command = StringFormat.format(cmd, new Object[] {String.valueOf(id)});
				
				try {
					Object _obj = GlobleStaticHandler.networkUnit.invoker
					.exeCmd(command);//发送操作标志给PS
					
					if (null == _obj) {
						logger.debug("命令:" + command + "未正确执行！");
					} else if (_obj.getClass() == Boolean.class) {
       
						if (Boolean.valueOf(_obj.toString()))
							logger.debug("命令:" + command + "执行成功！");
						else
							logger.error("命令:" + command + "执行失败！");
					}
					
					logger.debug(command + " executed !");
				} catch (Exception ex) {
					logger.error(command + ex.toString(), ex);
				}
				
			}
			
			// Reached even when some node commands failed, because the inner catch logs them.
			// false comes only from an error outside that loop, such as reading the node list.
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
}
