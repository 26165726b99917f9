/*
 * Paging state for list requests: pageNo and the totals come from the server, pageSize stays at 10
 * unless changed, and init, next and hasNext decide which page to ask for.
 */
package com.evrabex.property.bean;

import java.util.List;

public class PageBean<T> {
    public int pageNo; //页码(从服务端返回)
    public int pageSize = 10; //每页多少数据(手动填写)
    public int totalPage; //总页数(从服务端返回)
    public long totalCount; //总记录数(从服务端返回)
    public List<T> list; //列表对象(从服务端返回)

    public void init() {
        pageNo = 0;
    }


    /**
     * Only computes the following page and leaves pageNo unchanged; after init it gives 1.
     */
    public int next() {
        return pageNo + 1;
    }

    /**
     * True while pageNo is below totalPage; for example, page 3 of 3 gives false.
     */
    public boolean hasNext() {
        return pageNo < totalPage ? true : false;
    }

    @Override
    public String toString() {
        return "PageBean{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", totalPage=" + totalPage +
                ", totalCount=" + totalCount +
                ", list=" + list +
                '}';
    }
}
