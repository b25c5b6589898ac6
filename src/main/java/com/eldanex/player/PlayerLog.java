/*
 * Static logging helpers whose bodies sit behind the DEBUG flag, which starts false and can be
 * changed at runtime.
 */
package com.eldanex.player;

public class PlayerLog {
	static public boolean DEBUG = false;
	static public void d(String _tag,String _msg)
	{
		if (DEBUG) {
		}
	}
	static public void e(String _tag,String _msg)
	{
		if (DEBUG) {
		}
	}
	static public void i(String _tag,String _msg)
	{
		if (DEBUG) {
		}
	}
	static public void printStackTrace(Exception ex)
	{
		if (DEBUG) {
		}

	}

}
