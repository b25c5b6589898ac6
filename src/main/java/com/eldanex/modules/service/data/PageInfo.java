package com.eldanex.modules.service.data;

/**
 * Paging state of a list answer.
 */
public final class PageInfo {
}
