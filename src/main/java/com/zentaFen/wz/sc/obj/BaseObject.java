/*
 * Serializable base holding an id and a name as strings, with plain getters and setters.
 */
package com.zentaFen.wz.sc.obj;

import java.io.Serializable;

/**
 * 实体基类：编号与名称
 */
public class BaseObject implements Serializable {
	/**
	 * A fixed value keeps earlier serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 2392186717431524562L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
