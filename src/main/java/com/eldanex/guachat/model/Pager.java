package com.eldanex.guachat.model;

/**
 * One page of the home screen: the type and key of the list it shows, as ListDataLoader asks for
 * them.
 */
public final class Pager extends BaseModel {
	public int type;
	public String key;
}
