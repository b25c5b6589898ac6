package com.eldanex.guachat.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A province of the region list, with its cities. */
public class Province implements Serializable {
	public String id;
	public String name;
	public ArrayList<City> cities = new ArrayList<City>();

	public Province(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
