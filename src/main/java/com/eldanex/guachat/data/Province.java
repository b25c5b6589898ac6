package com.eldanex.guachat.data;

import java.io.Serializable;

/** A province of the region picker. */
public class Province implements Serializable {
	public String name;
}
