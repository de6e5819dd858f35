/*
 * Save, update, delete and id lookup of single objects; every method may throw any Exception.
 */
package com.lxt2.common.base;

import java.io.Serializable;

public interface IBaseBLL {
	Object save(Object o) throws Exception;

	boolean update(Object o) throws Exception;

	void delete(Object o) throws Exception;

	<T> T queryByID(Class<T> c, Serializable id) throws Exception;
}
