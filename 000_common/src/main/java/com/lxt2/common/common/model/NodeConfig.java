package com.lxt2.common.common.model;

import java.util.List;

/** One gateway node: its id, the host:port its commands go to, and its modules. */
public class NodeConfig {
	private final short id;
	private final String address;
	private final List<FunctionConfig> moduleList;

	public NodeConfig(short id, String address, List<FunctionConfig> moduleList) {
		this.id = id;
		this.address = address;
		this.moduleList = moduleList;
	}

	public short getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public List<FunctionConfig> getModuleList() {
		return moduleList;
	}
}
