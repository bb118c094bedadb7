/*
 * Generic JSON shape for a paged query: one page of results plus paging data whose totalNum counts
 * all matching items, not only this page.
 */
package com.syvezo.common.net.http.model;

import java.util.List;

/**
 * 分页查询应答: {"result":[...],"pageParam":{"totalNum":n}}.
 */
public class PagedResponse<T> {

	private List<T> result;

	private PageParam pageParam;

	public List<T> getResult() {
		return result;
	}

	public PageParam getPageParam() {
		return pageParam;
	}

	/**
	 * 分页参数.
	 */
	public static class PageParam {

		private long totalNum;

		public long getTotalNum() {
			return totalNum;
		}
	}
}
