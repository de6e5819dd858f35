/*
 * Runs BusinessPrePaidOperaterTask against a PsNodeStub that reads pending send counts from
 * sends.txt and records stopped ECs in stopped.txt, both in a temporary state folder. Each test
 * creates prepaid ECs with a cap and a starting sent count, then writes lines of module, EC and
 * count. It runs the task and checks tl_ec_prepaid, the history table and the files the node
 * leaves. The node is started before each test and its address written into the configuration, so
 * that the task can reach it.
 */
package com.zalterix.business.task;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Ecs;
import com.zalterix.business.blf.ecmanage.TlEcPrepaidSev;
import com.zalterix.business.ibll.ecmanage.IPrepaidControlerBLL;
import com.zalterix.business.idal.ecmanage.IPrepaidControlerDAL;
import com.zalterix.stubs.PsNodeStub;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BusinessPrePaidOperaterTaskTest {
	private PsNodeStub node;
	private File state;

	@Before
	public void startNode() throws Exception {
		// A fresh folder for each test, so counts and stops from one test never reach the next.
		state = Files.createTempDirectory("psnode").toFile();
		node = new PsNodeStub(state);
		// Port 0 lets the stub take a free port, and getPort gives the one actually bound.
		node.start(0);
		ConfigHelper.getProperties().setProperty("11.psnode.1.address", "127.0.0.1:" + node.getPort());
	}

	@After
	public void stopNode() throws Exception {
		node.stop();
	}

	private int prepaidEc(String name, int cap, int sent) throws Exception {
		int ec = Ecs.create(name);
		// Inserts the prepaid row through the service with cap numsendmax and type 1, then sets
		// numsent directly to the starting count.
		call(new TlEcPrepaidSev(), "flag", "insert", "numecid", "" + ec, "numsendmax", "" + cap, "numtype", "1");
		Ecs.update("update tl_ec_prepaid set numsent = ? where numecid = ?", sent, ec);
		return ec;
	}

	/**
	 * Loads the cache, then runs the task once; setId must come before init, and init before
	 * start.
	 */
	private void run() throws Exception {
		// the caps as the test set them (in the program a new cap or a top-up reloads them)
		((IPrepaidControlerBLL) AppContextHelp.getBean("PrepaidControlerBLL")).DataToMem();
		BusinessPrePaidOperaterTask task = new BusinessPrePaidOperaterTask();
		task.setId("prepaid");
		task.init();
		task.start();
	}

	private Map<String, Object> prepaidOf(int ec) throws Exception {
		return rows("select * from tl_ec_prepaid where numecid = ?", ec).get(0);
	}

	@Test
	public void runCollectsCountsSavesHistoryAndRaisesSentCounts() throws Exception {
		int a = prepaidEc("控制甲", 100, 10), b = prepaidEc("控制乙", 100, 0);
		// module 12 is the node's controlled PS module; module 13 is none of it
		Files.write(new File(state, "sends.txt").toPath(),
				Arrays.asList("12 " + a + " 30", "12 " + b + " 5", "12 " + a + " 10", "13 " + a + " 99"), StandardCharsets.UTF_8);
		run();
		// 10 already sent plus 30 and 10 from module 12 gives 50; the module 13 line is not added.
		assertEquals(50, ((Number) prepaidOf(a).get("NUMSENT")).intValue());
		assertEquals(5, ((Number) prepaidOf(b).get("NUMSENT")).intValue());
		assertEquals(0, ((Number) prepaidOf(a).get("NUMOVER")).intValue());
		// The history holds the 30 and the 10 counted for module 12.
		assertEquals("40", rows("select sum(numcount) as s from tl_ec_prepaidhis where numecid = ? and numpsid = 12", a)
				.get(0).get("S").toString());
		// the node handed over module 12's counts; module 13's stay
		assertEquals(Arrays.asList("13 " + a + " 99"), Files.readAllLines(new File(state, "sends.txt").toPath()));
		assertTrue(!new File(state, "stopped.txt").exists());
	}

	@Test
	public void anEcPastItsCapIsMarkedOverAndStopped() throws Exception {
		int near = prepaidEc("控制丙", 100, 95), other = prepaidEc("控制丁", 100, 0);
		Files.write(new File(state, "sends.txt").toPath(), Arrays.asList("12 " + near + " 8", "12 " + other + " 8"),
				StandardCharsets.UTF_8);
		run();
		// 95 + 8 = 103 passes the cap of 100, so the row is marked over and its ECID written to
		// stopped.txt; 0 + 8 stays under the cap.
		assertEquals(103, ((Number) prepaidOf(near).get("NUMSENT")).intValue());
		assertEquals(1, ((Number) prepaidOf(near).get("NUMOVER")).intValue());
		assertEquals(0, ((Number) prepaidOf(other).get("NUMOVER")).intValue());
		assertEquals(Arrays.asList("" + near), Files.readAllLines(new File(state, "stopped.txt").toPath()));
		String list = call(new TlEcPrepaidSev(), "flag", "selectbykey", "numecid", "" + near, "numover", "1", "start", "0",
				"limit", "10");
		// The service's query filtered by numover finds the stopped EC with its count of 103.
		assertTrue(list, list.startsWith("{\"totalCount\":1,") && list.contains("\"NUMSENT\":103"));
	}

	@Test
	public void rowsMissingFromTheTableOrTheCacheStopNothing() throws Exception {
		int gone = prepaidEc("控制戊", 100, 0), kept = prepaidEc("控制己", 100, 0);
		IPrepaidControlerBLL bll = (IPrepaidControlerBLL) AppContextHelp.getBean("PrepaidControlerBLL");
		// Caches both ECs before one of their rows is deleted.
		bll.DataToMem();
		// a cached EC whose row is gone when its count comes
		Ecs.update("delete from tl_ec_prepaid where numecid = ?", gone);
		Files.write(new File(state, "sends.txt").toPath(), Arrays.asList("12 " + gone + " 5", "12 " + kept + " 5"),
				StandardCharsets.UTF_8);
		// Run is called directly, without the task, and still adds kept's 5 although gone's row is
		// missing.
		bll.Run();
		assertEquals(5, ((Number) prepaidOf(kept).get("NUMSENT")).intValue());
		// a row added since the cache was loaded
		int added = Ecs.create("控制庚");
		Ecs.update("insert into tl_ec_prepaid (numseqid, numecid, numtype, numsendmax, numsent, numover) "
				+ "values (seq_tl_ec_prepaid.nextval, ?, 1, 100, 0, 0)", added);
		((IPrepaidControlerDAL) AppContextHelp.getBean("PrepaidControlerDAO")).updatePrepaidByECID(added, 7, 0);
		// The DAO call wrote 7 to a row that the cache, loaded earlier, never held.
		assertEquals(7, ((Number) prepaidOf(added).get("NUMSENT")).intValue());
	}
}
