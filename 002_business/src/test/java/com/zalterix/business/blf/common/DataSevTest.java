/*
 * Checks that DataSev's read-only lookups, reached through Calls.call by flag, return JSON lists
 * of base data, ECs, a connection pool summary and gateways. The expected names are rows that the
 * test database already holds.
 */
package com.zalterix.business.blf.common;

import static com.zalterix.business.Calls.call;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class DataSevTest {

	@Test
	public void listsBaseDataAndPool() throws Exception {
		assertTrue(call(new DataSev(), "flag", "queryindustry").contains("\"VC2INDUSTRYNAME\":\"教育\""));
		assertTrue(call(new DataSev(), "flag", "querybranchcompany").contains("\"VC2DEPARTNAME\":\"总部\""));
		assertTrue(call(new DataSev(), "flag", "querysign").contains("\"VC2TYPENAME\":\"前置签名\""));
		assertTrue(call(new DataSev(), "flag", "querygatewayarea").contains("\"VC2AREANAME\":\"本省\""));
		assertTrue(call(new DataSev(), "flag", "queryec").startsWith("{\"totalCount\":"));
		// c3p0Info reports the pool settings as text; the check expects a maximum pool size of 20.
		assertTrue(call(new DataSev(), "flag", "c3p0Info").contains("getMaxPoolSize:20"));
	}

	@Test
	public void listsGatewaysAllOrWithoutTheFirstTwo() throws Exception {
		// queryclient starts with an all-gateways entry whose id is 0.
		String all = call(new DataSev(), "flag", "queryclient");
		assertTrue(all.contains("{\"numclientid\":\"0\",\"vc2clientname\":\"全部网关\"}"));
		// queryDepartclient leaves out ids 0 and 1 and keeps the gateways from id 2 on.
		String depart = call(new DataSev(), "flag", "queryDepartclient");
		assertFalse(depart.contains("\"numclientid\":\"0\""));
		assertFalse(depart.contains("\"numclientid\":\"1\""));
		assertTrue(depart.contains("{\"numclientid\":\"2\",\"vc2clientname\":\"短信网关\"}"));
	}
}
