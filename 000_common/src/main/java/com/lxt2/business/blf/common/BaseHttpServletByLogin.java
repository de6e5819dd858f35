package com.lxt2.business.blf.common;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

import com.lxt2.business.bll.log.GjLogOperationBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.ExcelHandleUtil;
import com.lxt2.common.common.util.JsonBuilder;

/**
 * Base of every servlet: reads the request, writes the answer, knows the logged-in user (session
 * "userinfo") and writes the operation log. A request without a logged-in user is refused, except
 * for the values of "flag" that the servlet's init-param "anonymous" lists. One request at a time
 * runs in a servlet, as its fields hold the request.
 */
public abstract class BaseHttpServletByLogin extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(BaseHttpServletByLogin.class);
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	protected static ApplicationContext ctx;

	protected HttpServletRequest _request;
	protected HttpServletResponse _response;
	protected GjLogOperationBLL gjLogOperationBLL = (GjLogOperationBLL) ctx.getBean("gjLogOperationBLL");

	public static void setContext(ApplicationContext context) {
		ctx = context;
	}

	public abstract void main() throws Exception;

	@Override
	protected synchronized void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		_request = request;
		_response = response;
		request.setCharacterEncoding("UTF-8");
		try {
			String anonymous = getInitParameter("anonymous");
			Set<String> open = new HashSet<String>(Arrays.asList((anonymous == null ? "" : anonymous).split(",")));
			if (GetUser() == null && !open.contains(String.valueOf(request.getParameter("flag")))) {
				doOutPut(JsonBuilder.genFailure("未登录"));
				return;
			}
			main();
		} catch (Exception e) {
			log.error(getClass().getSimpleName() + ": " + e.getMessage(), e);
			if (!response.isCommitted()) {
				response.resetBuffer();
				doOutPut(JsonBuilder.genFailure("操作失败，原因：" + e.getMessage()));
			}
		}
	}

	public String getInPut(String name) {
		return _request.getParameter(name);
	}

	/** canBeNull false: a missing parameter ends the request with a failure naming it. */
	public String getInPut(String name, boolean canBeNull) {
		String value = _request.getParameter(name);
		if (value == null && !canBeNull) {
			throw new IllegalArgumentException("缺少参数 " + name);
		}
		return value;
	}

	public String[] getInPutValues(String name, boolean canBeNull) {
		String[] values = _request.getParameterValues(name);
		if (values == null && !canBeNull) {
			throw new IllegalArgumentException("缺少参数 " + name);
		}
		return values;
	}

	/** A missing or empty number is null where it can be null. */
	public Integer getInPutInt(String name, boolean canBeNull) {
		String value = getInPut(name, canBeNull);
		if (value == null || value.trim().isEmpty()) {
			if (canBeNull) {
				return null;
			}
			throw new IllegalArgumentException("缺少参数 " + name);
		}
		return Integer.valueOf(value.trim());
	}

	public Date getInputDate(String name, boolean canBeNull) throws ParseException {
		String value = getInPut(name, canBeNull);
		if (value == null || value.trim().isEmpty()) {
			if (canBeNull) {
				return null;
			}
			throw new IllegalArgumentException("缺少参数 " + name);
		}
		return DateUtils.parseDate(value.trim(), DATE_PATTERNS);
	}

	public void doOutPut(String text) {
		try {
			_response.setContentType("text/html;charset=UTF-8");
			_response.getWriter().write(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sends the rows as an .xls download; each column is read from a row under its field key. */
	public void exportExcel(String[] titles, String[] fields, List rows, String fileName) {
		try {
			writeExcel(titles, fields, rows, fileName);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void writeExcel(String[] titles, String[] fields, List rows, String fileName) throws IOException {
		_response.reset();
		_response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		_response.setHeader("Content-Disposition",
				"attachment;filename=" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
		OutputStream out = _response.getOutputStream();
		ExcelHandleUtil.exportExcel(out, titles, fields, rows == null ? new ArrayList() : rows, fileName);
	}

	public void setSession(String key, Object value) {
		_request.getSession().setAttribute(key, value);
	}

	public Object getSession(String key) {
		return _request.getSession().getAttribute(key);
	}

	public void removeSession(String key) {
		_request.getSession().removeAttribute(key);
	}

	public TlUser GetUser() {
		return (TlUser) _request.getSession().getAttribute("userinfo");
	}

	public Integer GetUserID() {
		return GetUser().getNumuserid();
	}

	public String GetUserName() {
		return GetUser().getVc2username();
	}

	public String GetUserAccount() {
		return GetUser().getVc2uaccount();
	}

	public Integer GetDepartID() {
		return GetUser().getNumdepartid();
	}

	public Integer GetUserType() {
		return GetUser().getNumtype();
	}

	/** numtype -1: system manager, 1: department manager, 2: normal user, 4: data manager. */
	public boolean IsSystemManager() {
		return Integer.valueOf(-1).equals(GetUserType());
	}

	public boolean IsDepartManager() {
		return Integer.valueOf(1).equals(GetUserType());
	}

	public boolean IsNormalManager() {
		return Integer.valueOf(2).equals(GetUserType());
	}

	public boolean IsDataManager() {
		return Integer.valueOf(4).equals(GetUserType());
	}

	/** A normal user sees their own department; others the one they search by, or none. */
	public Integer GetDepartIdWithSearch() {
		if (IsNormalManager()) {
			return GetDepartID();
		}
		String id = getInPut("departid", true);
		if (id == null || id.trim().isEmpty()) {
			id = getInPut("numdepartid", true);
		}
		return id == null || id.replace("s", "").trim().isEmpty() ? null : Integer.valueOf(id.replace("s", "").trim());
	}

	public Integer GetCreaterIdWithSearch() {
		if (IsNormalManager()) {
			return GetUserID();
		}
		String id = getInPut("numuserid", true);
		return id == null || id.trim().isEmpty() ? null : Integer.valueOf(id.trim());
	}

	/** The departments the user may see, comma-separated: all for the system manager, else their own and those under it. */
	public String GetDepartIdsByCurrentUser() throws Exception {
		if (IsSystemManager()) {
			return join(ids("select numdepartid from tl_department"));
		}
		return GetDepartIdsByCurrentUserWithAll();
	}

	/** The user's department and every department under it. */
	public String GetDepartIdsByCurrentUserWithAll() throws Exception {
		List<String> all = new ArrayList<String>();
		List<String> level = Arrays.asList(String.valueOf(GetDepartID()));
		while (!level.isEmpty()) {
			all.addAll(level);
			level = ids("select numdepartid from tl_department where numparentdepart in (" + join(level)
					+ ") and numdepartid <> numparentdepart");
			level.removeAll(all);
		}
		return join(all);
	}

	/** The users whose data the user may see: a normal user only themself, others every user of their departments. */
	public String GetUserIdByCurrentUser() throws Exception {
		if (IsNormalManager()) {
			return String.valueOf(GetUserID());
		}
		List<String> users = ids("select numuserid from tl_user where numdepartid in (" + GetDepartIdsByCurrentUser() + ")");
		users.add(String.valueOf(GetUserID()));
		return join(users);
	}

	private static List<String> ids(String sql) throws Exception {
		List<String> list = new ArrayList<String>();
		try (Connection con = ctx.getBean("dataSource", DataSource.class).getConnection();
				PreparedStatement ps = con.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				list.add(rs.getString(1));
			}
		}
		return list;
	}

	private static String join(List<String> ids) {
		return String.join(",", new java.util.LinkedHashSet<String>(ids));
	}

	public String getMobileReg() {
		return ConfigHelper.getValueByArgs("11", "", "mobileReg");
	}

	/** The web root, ending with a separator. */
	public String getRealPath() {
		String path = getServletContext().getRealPath("/");
		return path.endsWith("/") || path.endsWith("\\") ? path : path + java.io.File.separator;
	}

	public String getIpAddr() {
		String ip = _request.getHeader("x-forwarded-for");
		if (ip == null || ip.isEmpty() || "unknown".equalsIgnoreCase(ip)) {
			ip = _request.getRemoteAddr();
		}
		return ip;
	}

	/** Writes one operation-log row for the user of the session (none once logged out). */
	public void logger(String moduleId, String operation, String detail) {
		TlUser user = GetUser();
		try {
			gjLogOperationBLL.save(moduleId, operation, detail, getIpAddr(), user == null ? "" : user.getVc2username(),
					user == null ? null : user.getNumuserid());
		} catch (Exception e) {
			log.error("operation log not written", e);
		}
	}

	public void loggerSave(String moduleId, boolean ok, Object[] args) {
		logAction(moduleId, "新增", ok, args);
	}

	public void loggerUpdate(String moduleId, boolean ok, Object[] args) {
		logAction(moduleId, "修改", ok, args);
	}

	public void loggerDelete(String moduleId, boolean ok, Object[] args) {
		logAction(moduleId, "删除", ok, args);
	}

	private void logAction(String moduleId, String action, boolean ok, Object[] args) {
		String module = ConfigHelper.getValueByArgs("0", "1", moduleId);
		String operation = (module == null ? moduleId : module) + action;
		logger(moduleId, operation, operation + (ok ? "成功" : "失败") + (args == null ? "" : Arrays.toString(args)));
	}
}
