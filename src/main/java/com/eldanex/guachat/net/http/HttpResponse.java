package com.eldanex.guachat.net.http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One answer of a karaoke request, as its request class read it. Which fields are set depends on
 * the call; request.type tells the call.
 */
public class HttpResponse {
    public HttpRequest request;
    public boolean failed;
    public String message;

    public Object data;
    public ArrayList list = new ArrayList();
    public ArrayList dataList = list;
    public HashMap map = new HashMap();
    public HashMap dataMap = map;
    public HashMap listMap = new HashMap();

    public int page;
    public int currentPage;
    public int pageCount;
    public int totalPage;
    public int total;
    public int totalCount;
    public int offset;

    /** Sets the page and total fields under all their names. */
    public void setPaging(int page, int pageCount, int total, int offset) {
        this.page = page;
        currentPage = page;
        this.pageCount = pageCount;
        totalPage = pageCount;
        this.total = total;
        totalCount = total;
        this.offset = offset;
    }
}
