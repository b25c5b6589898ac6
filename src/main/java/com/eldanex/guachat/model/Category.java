package com.eldanex.guachat.model;

/**
 * The category a home page belongs to; the pages pass it on to their adapters.
 */
public final class Category extends BaseModel {
}
