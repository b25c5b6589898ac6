/*
 * Mutable string key and value pair with public fields and no checks.
 */
package com.eldanex.guachat.model;

/**
 * 键值对 
 */
public final class KeyValue {
	public String key;
	public String value;
}
