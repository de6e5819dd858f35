/*
 * Base class for MMS servlet tests. Once per test class it copies MMS files into a web root under
 * target, starts an MMS centre stub on a free port and points the configuration at it, and it
 * stops the stub after the class. The helpers call a servlet with an admin session and read the
 * content and send-list tables. The static setup runs before any call a test makes.
 */
package com.zalterix.business.blf.mms;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Calls;
import com.zalterix.stubs.MmsCentreStub;

/** The web root (a copy of the library MMS files), the MMS centre stand-in, and calls of the servlets. */
public abstract class MmsTestSupport {
	protected static File webRoot = new File("target/webroot");
	protected static File centreDir = new File("target/mmscentre");
	private static MmsCentreStub centre;

	@BeforeClass
	public static void startCentre() throws Exception {
		// Three library files are copied from the web module's webapp folder, replacing earlier
		// copies, so servlets find them under upload/mms/cur/1.
		File cur = new File(webRoot, "upload/mms/cur/1");
		cur.mkdirs();
		for (String f : new String[] { "1.txt", "1.gif", "2.txt" }) {
			Files.copy(new File("../007_web/src/main/webapp/upload/mms/cur/1", f).toPath(), new File(cur, f).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// the sender (user 1) needs no approval, so a send is approved and submitted at once
		ConfigHelper.getProperties().setProperty("11.2.isUserLevelConfig", "0");
		// Port 0 lets the stub pick a free port; port() gives the one written into the centre URL.
		centre = new MmsCentreStub(0, centreDir);
		centre.start();
		ConfigHelper.getProperties().setProperty("11.mmscenter.url", "http://127.0.0.1:" + centre.port() + "/mms");
	}

	@AfterClass
	public static void stopCentre() {
		centre.stop();
	}

	/** vc2status of an approved send. */
	protected static final int APPROVED = -Integer.parseInt(ConfigHelper.getValueByArgs("11", "smsAndMmsStatus", "status"));

	protected static JdbcTemplate db() {
		// A new template on each call, over the dataSource bean.
		return new JdbcTemplate(AppContextHelp.getContext().getBean("dataSource", DataSource.class));
	}

	protected static MockHttpSession admin() throws Exception {
		MockHttpSession session = new MockHttpSession();
		BaseBLL users = (BaseBLL) AppContextHelp.getBean("TlUserBLL");
		// User 1 becomes the session's userinfo, the sender that needs no approval.
		session.setAttribute("userinfo", users.queryByID(TlUser.class, 1));
		return session;
	}

	protected static MockHttpServletResponse call(HttpServlet servlet, MockHttpSession session, String... params)
			throws Exception {
		// POST unless a method is given.
		return call("POST", servlet, session, params);
	}

	protected static MockHttpServletResponse call(String method, HttpServlet servlet, MockHttpSession session,
			String... params) throws Exception {
		// The servlet context's root is the web root, so paths the servlet resolves land under
		// target/webroot.
		return Calls.serve(servlet, new MockServletConfig(new MockServletContext("file:" + webRoot.getAbsolutePath())),
				session, method, params);
	}

	protected static String json(HttpServlet servlet, String... params) throws Exception {
		return call(servlet, admin(), params).getContentAsString(StandardCharsets.UTF_8);
	}

	/** The newest content row. */
	protected static Map<String, Object> lastContent() {
		// The row with the largest numcontentid.
		return db().queryForMap("select * from tl_mms_content where numcontentid = (select max(numcontentid) from tl_mms_content)");
	}

	protected static List<String> recipients(Object contentId) {
		// Recipients in numsendlistid order.
		return db().queryForList("select vc2destmobile from tl_mms_sendlist where numcontentid = ? order by numsendlistid",
				String.class, contentId);
	}

	protected static File textFile(String name, String text) throws Exception {
		File f = new File("target", name);
		// Overwrites any earlier file of the same name under target.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
