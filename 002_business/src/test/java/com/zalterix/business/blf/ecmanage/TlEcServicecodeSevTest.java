/*
 * Tests TlEcServicecodeSev, which binds channels to an EC. Binding the same channel twice is
 * refused, edits are checked against the EC's other bindings, and deleting a binding also takes
 * that channel out of the EC's products. bind posts a fixed form with extra pairs appended and
 * returns the servlet's JSON.
 */
package com.zalterix.business.blf.ecmanage;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.zalterix.business.Ecs;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlEcServicecodeSevTest {

	private String bind(String flag, int ec, String svc, String... more) throws Exception {
		String[] base = { "flag", flag, "vc2inputtype", "web", "numecid", "" + ec, "vc2ecid", "X", "numopid", "1",
				"numsvcid", svc, "numstatus", "1", "numsubcode", "01", "vc2feetype", "包月", "numsign", "1", "numfeearea",
				"1", "numissigfilter", "0" };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return call(new TlEcServicecodeSev(), all);
	}

	@Test
	public void bindsEditsListsAndDeletesChannels() throws Exception {
		int ec = Ecs.create("通道甲");
		assertEquals("{\"success\":true,\"info\":\"\"}", bind("insert", ec, "1"));
		assertEquals("{\"success\":true,\"info\":\"\"}", bind("insert", ec, "2"));
		// Channel 1 is already bound to this EC.
		assertEquals("{\"success\":false,\"info\":\"已绑定该通道\"}", bind("insert", ec, "1"));
		String first = rows("select numseqid from tl_ec_servicecode where numecid = ? and numsvcid = 1", ec).get(0)
				.get("NUMSEQID").toString();
		// editing a binding leaves itself out of the check, but not the other binding
		assertEquals("{\"success\":true,\"info\":1}", bind("update", ec, "1", "numseqid", first, "vc2cusip", "10.0.0.1"));
		// Moving the first binding onto channel 2 collides with the other binding.
		assertEquals("{\"success\":false,\"info\":\"已绑定该通道\"}", bind("update", ec, "2", "numseqid", first));
		String list = call(new TlEcServicecodeSev(), "flag", "selectbykey", "ecId", "" + ec, "start", "0", "limit", "10");
		// The list joins each binding with its channel data, so the service code and operator name
		// appear beside the edited IP.
		assertTrue(list, list.startsWith("{\"totalCount\":2,") && list.contains("\"VC2CUSIP\":\"10.0.0.1\"")
				&& list.contains("\"VC2SERVCODE\":\"10657001\"") && list.contains("\"VC2OPNAME\":\"移动\""));

		// deleting a binding also takes its channel out of the EC's products
		Ecs.update("insert into tl_product (numprodid, vc2name, numecid) values (9101, '产品', ?)", ec);
		Ecs.update("insert into tl_product_service (numprodid, numsvcid) values (9101, 1)");
		Ecs.update("insert into tl_product_service (numprodid, numsvcid) values (9101, 2)");
		assertEquals("{\"success\":true,\"info\":1}",
				call(new TlEcServicecodeSev(), "flag", "delete", "ids", first, "numecid", "" + ec));
		// One binding is left, and the product keeps only channel 2 (542).
		assertEquals(1, rows("select * from tl_ec_servicecode where numecid = ?", ec).size());
		assertEquals("2", rows("select numsvcid from tl_product_service where numprodid = 9101").get(0).get("NUMSVCID").toString());
		// a delete that fails is answered as failed
		assertTrue(call(new TlEcServicecodeSev(), "flag", "delete", "ids", "x", "numecid", "" + ec).startsWith("{\"success\":false"));
	}
}
