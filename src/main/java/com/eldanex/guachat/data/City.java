package com.eldanex.guachat.data;

import java.io.Serializable;

/** A city of the region picker. */
public class City implements Serializable {
	public String name;
}
