package com.eldanex.guachat.data;

import java.io.Serializable;

/** A city of a province in the region list. */
public class City implements Serializable {
	public String name;

	public City(String name) {
		this.name = name;
	}
}
