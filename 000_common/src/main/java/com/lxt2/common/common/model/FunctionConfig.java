package com.lxt2.common.common.model;

/** One module of a gateway node: its id and its kind. */
public class FunctionConfig {
	public enum ModuleType {
		PS, OTHER
	}

	private final short id;
	private final ModuleType moduleType;

	public FunctionConfig(short id, ModuleType moduleType) {
		this.id = id;
		this.moduleType = moduleType;
	}

	public short getId() {
		return id;
	}

	public ModuleType getModuleType() {
		return moduleType;
	}
}
