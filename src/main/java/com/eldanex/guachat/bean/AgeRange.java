package com.eldanex.guachat.bean;

/** An age range of the senior search: minAge to maxAge years, both included. */
public class AgeRange {
	public int id;
	public int minAge;
	public int maxAge;
	public String name;

	public AgeRange(int id, int minAge, int maxAge, String name) {
		this.id = id;
		this.minAge = minAge;
		this.maxAge = maxAge;
		this.name = name;
	}
}
