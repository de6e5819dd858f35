package com.lxt2.framework.base;

import java.io.Serializable;

/** A background task: the runner sets its declared id, calls init() once, then start() every period. */
public abstract class BaseTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void init() throws Exception {
	}

	public abstract void start() throws Exception;
}
