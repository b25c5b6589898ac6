/*
 * Holds five integer counts, each zero until a caller sets it.
 */
package com.eldanex.guachat.bean;

import java.io.Serializable;

/** A user's counts. */
public class UserStats implements Serializable {
	public int attentionCount;
	public int fansCount;
	public int worksCount;
	public int charmCount;
	public int strengthCount;
}
