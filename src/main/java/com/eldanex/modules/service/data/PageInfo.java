package com.eldanex.modules.service.data;

/**
 * Paging state of a list answer.
 */
public final class PageInfo {

    /** The tag of the request that the answer is for. */
    public final String tag;

    public PageInfo(String tag) {
        this.tag = tag;
    }
}
