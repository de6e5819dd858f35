/*
 * Which language a statement is written in: plain SQL or HQL.
 */
package com.lxt2.common.common.model;

public enum SQLType {
	SQL, HQL
}
