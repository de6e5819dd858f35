package com.zalterix.business.blf.mms;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlMmsCheckContentSevTest extends MmsTestSupport {

	private static String groupsOf(String... sendParams) throws Exception {
		json(new TlMmsContentSev(), sendParams);
		return json(new TlMmsCheckContentSev(), "flag", "queryusergroupdetailbycontentid", "mmscontentid",
				lastContent().get("NUMCONTENTID").toString(), "start", "0", "limit", "10");
	}

	@Test
	public void listsTheGroupsAContentWentTo() throws Exception {
		db().update("merge into tl_usergroup (numusergroupid, vc2usergroupname) key (numusergroupid) values (8101, '客户组A')");
		db().update("merge into tl_usergroup (numusergroupid, vc2usergroupname) key (numusergroupid) values (8102, '客户组B')");
		String groups = groupsOf("numsendtype", "Js.Center.SendMMS.MMSSend.sendbyusergroup", "nummmsid", "1", "numusergroupid", "8101,8102");
		assertTrue(groups, groups.startsWith("{\"totalCount\":2,") && groups.contains("客户组A") && groups.contains("客户组B"));
		// a column send's type list is a column id, not a group
		String column = groupsOf("numsendtype", "Js.Center.SendMMS.MMSSend.sendbycolumn", "nummmsid", "1", "numcolumnid", "8101");
		assertTrue(column, column.startsWith("{\"totalCount\":0,"));
	}
}
