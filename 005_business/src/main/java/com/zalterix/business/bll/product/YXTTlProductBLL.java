/*
 * Builds JSON tree data of products and, under each product, the user groups visible to the
 * operating user. A node is checked when the given role already holds that product or user group.
 * GetProductTree and GetProductTreeByEc differ only in where their product list comes from; both
 * read the operating user's role ids from the role service and fetch each product's groups through
 * queryUserGroupByProductDepartId. GetCheckedTree returns one flat level instead: the role's
 * granted products, or its granted groups under one product. userGroupDAL must be set by
 * initalize, and the other services by their setters, before a tree is built.
 */
package com.zalterix.business.bll.product;

import com.lxt2.business.ibll.product.ITlProductBLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.ibll.usergroup.ITlUsergroupBLL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.product.IYXTTlProductBLL;
import com.zalterix.business.ibll.usergroup.ITlUsergroupYxtBLL;
import com.zalterix.business.idal.usergroup.ITlUsergroupDALYXT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.io.JsonStringEncoder;

/**
 * 业务处理类：YXTTlProduct 此类完成产品取得
 */
public class YXTTlProductBLL extends BaseBLL implements IYXTTlProductBLL {

	
	/**
	 * Set only by initalize; it serves the group lookups and the EC product lookup, so a method
	 * that reaches it before initalize fails on a null reference.
	 */
	private ITlUsergroupDALYXT userGroupDAL;//用户组Dao
	
	//角色
	private ITlRoleBLL iTlRoleBLL;
	//产品
	private ITlProductBLL iTlProductBLL;
	//用户组关联
	private ITlUsergroupYxtBLL iTlUsergroupYXTBLL;
	// 用户组
	private ITlUsergroupBLL iTlUsergroupBLL;
	
	public void initalize() {
		// Looks the DAO up by bean name in ctx and also stores it in the inherited mainDAL field,
		// so both fields refer to the same object.
		this.userGroupDAL = ctx.getBean("usergroupDAO", ITlUsergroupDALYXT.class);
		mainDAL = userGroupDAL;
	}
	
	/**
	 * @param iTlRoleBLL the iTlRoleBLL to set
	 */
	public void setiTlRoleBLL(ITlRoleBLL iTlRoleBLL) {
		this.iTlRoleBLL = iTlRoleBLL;
	}


	/**
	 * @param iTlProductBLL the iTlProductBLL to set
	 */
	public void setiTlProductBLL(ITlProductBLL iTlProductBLL) {
		this.iTlProductBLL = iTlProductBLL;
	}

	public void setiTlUsergroupYXTBLL(ITlUsergroupYxtBLL iTlUsergroupYXTBLL) {
		this.iTlUsergroupYXTBLL = iTlUsergroupYXTBLL;
	}

	public void setiTlUsergroupBLL(ITlUsergroupBLL iTlUsergroupBLL) {
		this.iTlUsergroupBLL = iTlUsergroupBLL;
	}

	@Override
	public String GetProductTree(String rId, String departId, Integer userId) throws Exception {
		int number = 1; 
		
		int roleId = 0;
		
		List<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> userGroupList = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> authorizedProduct = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> authorizedUserGroup = new ArrayList<HashMap<String, Object>>();
		
		// A departId containing an s has its first character dropped, e.g. s12 becomes 12. The
		// rest must parse as an int or Integer.parseInt below throws NumberFormatException, and a
		// null departId throws NullPointerException here.
		if(departId.indexOf("s")>-1){
			departId = departId.substring(1);
		}
    	// Without a role id both authorized lists stay empty, so every node comes out unchecked; a
    	// non-numeric rId throws NumberFormatException.
    	if(rId != null && !"".equals(rId)){ 
    		roleId = Integer.parseInt(rId);
    		authorizedProduct = iTlProductBLL.queryByRole(roleId+"");
    		
    		authorizedUserGroup = iTlUsergroupBLL.queryByRole(roleId+"");
    	}
    	//当前进行操作用户的所有角色
    	String myroleIds = iTlRoleBLL.getLocalUserRoleIds(false, userId,
				Integer.parseInt(departId));
    	
    	// Products are chosen through the operating user's roles in this department; the role
    	// passed as rId only decides the checked flags.
    	productList = iTlProductBLL.queryProductByDepartId(myroleIds, Integer.parseInt(departId));
    	if(authorizedProduct.size() > 0){
    		for (HashMap<String, Object> all : productList) {
    		}
    	}     	 	
    	int i = 0;
		String returnstring = "[";
		StringBuffer strB = new StringBuffer();
		// flag becomes 1 after the first product, so each later product is preceded by a comma.
		int flag = 0;
		if(productList.size() > 0){
			for(i = 0;i<productList.size();i++){
				HashMap<String, Object> productMap = productList.get(i);
				//产品是否已授权给该角色
				Object allPId = productMap.get("NUMPRODID");
				String productChecked = "false";
				// Each authorized entry can mark at most one product, because a match is removed
				// from authorizedProduct, which also shortens later scans. The loop breaks right
				// after the removal, so the for-each iterator is never advanced after the list
				// changes and no ConcurrentModificationException arises.
				for(HashMap<String, Object> authorization : authorizedProduct){
					Object authorizationId = authorization.get("NUMPRODID");
					if(authorizationId.equals(allPId)){
						authorizedProduct.remove(authorization);
						productChecked = "true";
						break;
					}
				}
				if(flag == 0){
					strB.append("{"+"\"id\":");
				}else{
					strB.append(",{"+"\"id\":");
				}
				flag = 1;
				strB.append("\""+allPId.toString()+"\"");
				strB.append(",\"parentid\":");
				strB.append("\"-1\"");
				strB.append(",\"text\":");
				strB.append("\""+jsonText(productMap.get("VC2NAME"))+"\"");
				strB.append(",\"leaf\":");
				strB.append("false");
				// number is one counter shared by products and groups in output order, e.g.
				// product A gets 1, its two groups 2 and 3, and the next product 4.
				strB.append(",\"number\":"+number);
				number++;
				strB.append(",\"iconCls\":\"sysmanagemenu\"");
				strB.append(",\"checked\":");
				strB.append(productChecked);
				strB.append(",\"url\":\"\"");
				strB.append(",\"children\":[");
				//该产品下的用户组
				userGroupList = this.queryUserGroupByProductDepartId(allPId.toString(),myroleIds,departId);
				for(int j = 0;j < userGroupList.size();j++){
					HashMap<String, Object> userGroupMap = userGroupList.get(j);
					Object allUgId = userGroupMap.get("NUMUSERGROUPID");
					String userGroupChecked = "false";
					// Same match, remove and break rule as for products, applied to
					// authorizedUserGroup.
					for(HashMap<String, Object> authorizationUg : authorizedUserGroup){
						Object authorizationUgId = authorizationUg.get("NUMUSERGROUPID");
						if(authorizationUgId.equals(allUgId)){
									
							authorizedUserGroup.remove(authorizationUg);
							userGroupChecked = "true";
							break;
						}
					}
					// The comma rule uses j because the children array starts afresh for every
					// product.
					if(0 == j){
						strB.append("{"+"\"id\":");
					}else{
						strB.append(",{"+"\"id\":");
					}
					strB.append("\""+userGroupMap.get("NUMUSERGROUPID").toString()+"\"");
					strB.append(",\"parentid\":");
					strB.append("\""+allPId.toString()+"\"");
					strB.append(",\"text\":");
					StringBuffer str=new StringBuffer();
					
					if(0 == flag){
						strB.append("\""+jsonText(userGroupMap.get("VC2USERGROUPNAME"))+"\"");	
					}else{
					// The text becomes the escaped group name followed by department and operator
					// in parentheses, e.g. G(部门：D；操作人：U); a missing department or operator leaves
					// its slot empty.
					strB.append("\""+jsonText(userGroupMap.get("VC2USERGROUPNAME"))+"");					
					String depart  = (userGroupMap.get("VC2DEPARTNAME") !=null)? jsonText(userGroupMap.get("VC2DEPARTNAME")):"";
					String user    = (userGroupMap.get("VC2USERNAME") !=null)? jsonText(userGroupMap.get("VC2USERNAME")):"";
					str.append("部门: "+depart+";"+"操作人："+user);
					strB.append("(部门：");
					strB.append(""+depart+"");
					strB.append("；操作人：");
					strB.append(""+user+")");
					strB.append("\"");
					}
					strB.append(",\"leaf\":");
					strB.append("true");
					strB.append(",\"number\":"+number);
					number++;
					strB.append(",\"iconCls\":\"sysmanagemenu\"");
					strB.append(",\"checked\":");
					strB.append(userGroupChecked);
					// The qtip repeats the department and operator with different separators; only
					// these two values are escaped.
					strB.append(",\"url\":\"\",\"qtip\" :\""+str.toString()+"\"");
					strB.append("}");
				}
				strB.append("]");
				strB.append("}");
			}
		}
		
		// An empty product list gives [] before the text goes through JsonBuilder.EncodeHtml.
		returnstring += strB.toString()+ "]";
		return JsonBuilder.EncodeHtml(returnstring);
	}

	@Override
	public List queryUserGroupByProductDepartId(String productId, String roleIds,
			String departId) throws Exception {
		
		List list = userGroupDAL.queryUserGroupByProductDepartId(productId,roleIds,departId);
		return list;
	}
	
	@Override
	public List queryUserGroupByProductUserId(String roleIds,
			String productId, Integer userId) throws Exception {
		
		List list = userGroupDAL.queryUserGroupByProductUserId(roleIds,productId,userId);
		return list;
	}
	/**
	 * YXT取得产品树
	 */
	@Override
	public String GetProductTreeByEc(String rId, String departId, Integer userId,String ecId)
	throws Exception{ 
		// Builds the same tree as GetProductTree, with the same rules for departId, rId, checked
		// flags, numbering and children. The products come from
		// userGroupDAL.queryProductByDepartId, called with the raw rId string and ecId rather than
		// the operating user's roles.
		int number = 1; 
		
		int roleId = 0;
		
		List<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> userGroupList = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> authorizedProduct = new ArrayList<HashMap<String, Object>>();
		
		List<HashMap<String, Object>> authorizedUserGroup = new ArrayList<HashMap<String, Object>>();
		
		if(departId.indexOf("s")>-1){
			departId = departId.substring(1);
		}
    	if(rId != null && !"".equals(rId)){ 
    		roleId = Integer.parseInt(rId);
    		authorizedProduct = iTlProductBLL.queryByRole(roleId+"");
    		
    		authorizedUserGroup = iTlUsergroupBLL.queryByRole(roleId+"");
    	}
    	//当前进行操作用户的所有角色
    	String myroleIds = iTlRoleBLL.getLocalUserRoleIds(false, userId,
				Integer.parseInt(departId));
    	
		//当前角色授权的产品
    	productList = userGroupDAL.queryProductByDepartId(rId,ecId);
    	if(authorizedProduct.size() > 0){
    		for (HashMap<String, Object> all : productList) {
    		}
    	}
    	 	
    	int i = 0;
		String returnstring = "[";
		StringBuffer strB = new StringBuffer();
		int flag = 0;
		if(productList.size() > 0){
			for(i = 0;i<productList.size();i++){
				HashMap<String, Object> productMap = productList.get(i);
				//产品是否已授权给该角色
				Object allPId = productMap.get("NUMPRODID");
				String productChecked = "false";
				for(HashMap<String, Object> authorization : authorizedProduct){
					Object authorizationId = authorization.get("NUMPRODID");
					if(authorizationId.equals(allPId)){
						authorizedProduct.remove(authorization);
						productChecked = "true";
						break;
					}
				}
				if(flag == 0){
					strB.append("{"+"\"id\":");
				}else{
					strB.append(",{"+"\"id\":");
				}
				flag = 1;
				strB.append("\""+allPId.toString()+"\"");
				strB.append(",\"parentid\":");
				strB.append("\"-1\"");
				strB.append(",\"text\":");
				strB.append("\""+jsonText(productMap.get("VC2NAME"))+"\"");
				strB.append(",\"leaf\":");
				strB.append("false");
				strB.append(",\"number\":"+number);
				number++;
				strB.append(",\"iconCls\":\"sysmanagemenu\"");
				strB.append(",\"checked\":");
				strB.append(productChecked);
				strB.append(",\"url\":\"\"");
				strB.append(",\"children\":[");
				//该产品下的用户组
				userGroupList = queryUserGroupByProductDepartId(allPId.toString(),myroleIds,departId);
				for(int j = 0;j < userGroupList.size();j++){
					HashMap<String, Object> userGroupMap = userGroupList.get(j);
					Object allUgId = userGroupMap.get("NUMUSERGROUPID");
					String userGroupChecked = "false";
					for(HashMap<String, Object> authorizationUg : authorizedUserGroup){
						Object authorizationUgId = authorizationUg.get("NUMUSERGROUPID");
						if(authorizationUgId.equals(allUgId)){
									
							authorizedUserGroup.remove(authorizationUg);
							userGroupChecked = "true";
							break;
						}
					}
					if(0 == j){
						strB.append("{"+"\"id\":");
					}else{
						strB.append(",{"+"\"id\":");
					}
					strB.append("\""+userGroupMap.get("NUMUSERGROUPID").toString()+"\"");
					strB.append(",\"parentid\":");
					strB.append("\""+allPId.toString()+"\"");
					strB.append(",\"text\":");
					StringBuffer str=new StringBuffer();
					
					if(0 == flag){
						strB.append("\""+jsonText(userGroupMap.get("VC2USERGROUPNAME"))+"\"");	
					}else{
					strB.append("\""+jsonText(userGroupMap.get("VC2USERGROUPNAME"))+"");					
					String depart  = (userGroupMap.get("VC2DEPARTNAME") !=null)? jsonText(userGroupMap.get("VC2DEPARTNAME")):"";
					String user    = (userGroupMap.get("VC2USERNAME") !=null)? jsonText(userGroupMap.get("VC2USERNAME")):"";
					str.append("部门: "+depart+";"+"操作人："+user);
					strB.append("(部门：");
					strB.append(""+depart+"");
					strB.append("；操作人：");
					strB.append(""+user+")");
					strB.append("\"");
					}
					strB.append(",\"leaf\":");
					strB.append("true");
					strB.append(",\"number\":"+number);
					number++;
					strB.append(",\"iconCls\":\"sysmanagemenu\"");
					strB.append(",\"checked\":");
					strB.append(userGroupChecked);
					strB.append(",\"url\":\"\",\"qtip\" :\""+str.toString()+"\"");
					strB.append("}");
				}
				strB.append("]");
				strB.append("}");
			}
		}
		
		returnstring += strB.toString()+ "]";
		return JsonBuilder.EncodeHtml(returnstring);
	}
	

	/*
	 * 取得角色已授权的产品（parentId为-1时）或某产品下已授权的用户组树
	 */
	@Override
	public String GetCheckedTree(String roleId,Integer departId,String parentId) throws Exception {

		
		// Returns one flat level whose nodes are all checked true; parentId chooses the level and
		// must not be null, since equals is called on it.
		StringBuffer _sBuf = new StringBuffer();
		//角色id
		int rId = 0;
    	// An empty or null roleId leaves rId at 0, so the product branch queries role 0; the group
    	// branch passes the raw roleId string instead.
    	if(roleId != null && !"".equals(roleId)){ 
    		rId = Integer.parseInt(roleId);
    	}

		if(parentId.equals("-1")){
			//当前角色授权的产品
			List<HashMap<String, Object>> authorizedProduct = iTlProductBLL.queryByRole(rId+"");

			_sBuf.append("[");
			if(authorizedProduct.size() > 0){
				int flag = 0;
				// number starts at 0 and is incremented before it is written, so the first node
				// gets 1.
				int number = 0;
				for(HashMap<String, Object> _map : authorizedProduct){
					if(flag > 0)
					_sBuf.append(","); 
					flag = 1;
					_sBuf.append("{\"id\":");
					_sBuf.append("\""+_map.get("NUMPRODID") +"\",");
					_sBuf.append("\"parentid\":"); 
					_sBuf.append("\"-1\",");
					_sBuf.append("\"text\":");
					_sBuf.append("\""+jsonText(_map.get("VC2NAME")) +"\",");
					_sBuf.append("\"leaf\":");
					// Product nodes here have leaf false but carry no children key.
					_sBuf.append("false,");
					_sBuf.append("\"number\":");
					number++;
					_sBuf.append(number +",");
					_sBuf.append("\"iconCls\":");
					_sBuf.append("\"sysmanagemenu\",");
					_sBuf.append("\"checked\":");
					_sBuf.append("true,");
					_sBuf.append("\"url\":");
					_sBuf.append("\"\"");
					_sBuf.append("}");
				}
			}
			_sBuf.append("]");
		}else{
			//当前角色在该产品下授权的用户组
			List<HashMap<String, Object>> authorizedUserGroup = new ArrayList<HashMap<String, Object>>();
			_sBuf.append("[");
			// Fetches the groups granted to the role under the product whose id is parentId; that
			// id is also written as each node's parentid.
			authorizedUserGroup = userGroupDAL.queryByRole(roleId, parentId);
			if(authorizedUserGroup.size() > 0){
				int flag = 0;
				int number = 0;
				for(HashMap<String, Object> _map : authorizedUserGroup){
					if(flag > 0)
					_sBuf.append(","); 
					flag = 1;
						_sBuf.append("{\"id\":");
						_sBuf.append("\""+_map.get("NUMUSERGROUPID") +"\",");
						_sBuf.append("\"parentid\":"); 
						_sBuf.append("\""+parentId+"\",");
						_sBuf.append("\"text\":");
						 
						// Text and qtip use the same name(部门：…；操作人：…) format as the group nodes of
						// GetProductTree.
						_sBuf.append("\""+jsonText(_map.get("VC2USERGROUPNAME")) +"");					
						StringBuffer str=new StringBuffer();
						String depart = _map.get("VC2DEPARTNAME") !=null? jsonText(_map.get("VC2DEPARTNAME")):"";
						String user = _map.get("VC2USERNAME") !=null? jsonText(_map.get("VC2USERNAME")):"";
						str.append("部门: "+depart+";"+"操作人："+user);
						_sBuf.append("(部门：");
						_sBuf.append(""+depart+"");
						_sBuf.append("；操作人：");
						_sBuf.append(""+user+")");
						_sBuf.append("\",");
						  
						_sBuf.append("\"leaf\":");
						_sBuf.append("true,");
						_sBuf.append("\"number\":");
						number++;
						_sBuf.append(number +","); 
						 
						_sBuf.append("\"iconCls\":");
						_sBuf.append("\"sysmanagemenu\",");
						_sBuf.append("\"checked\":");
						_sBuf.append("true,");
						_sBuf.append("\"url\":\"\",\"qtip\" :\""+str.toString()+"\"");
						_sBuf.append("}");
					}
					
			}
			_sBuf.append("]");
		}
 
    	// The group branch with no rows and the product branch with no rows both yield [] before
    	// encoding.
    	return JsonBuilder.EncodeHtml(_sBuf.toString());
	
	}
	
	/** A stored name as the inside of a JSON string: quotes, backslashes and control characters escaped. */
	private static String jsonText(Object name) {
		// toString is called on name, so a null name throws NullPointerException; a name holding a
		// double quote comes back with a backslash before that quote.
		return new String(JsonStringEncoder.getInstance().quoteAsString(name.toString()));
	}
	
}
