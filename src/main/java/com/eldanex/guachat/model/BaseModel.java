/*
 * Empty Serializable base class shared by the JSON-backed model types.
 */
package com.eldanex.guachat.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
