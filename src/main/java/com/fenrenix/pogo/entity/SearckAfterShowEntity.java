/*
 * Splits search results into two ShowEntity lists, one of exact matches and one of fuzzy matches.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果：精确匹配与模糊匹配
 */
public class SearckAfterShowEntity implements Serializable {
    public List<ShowEntity> exact;
    public List<ShowEntity> fuzzy;
}
