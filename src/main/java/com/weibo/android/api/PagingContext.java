package com.weibo.android.api;

/**
 * Paging of a list request: the caller sets since/max ids, count and page (values of 0 or less
 * are left out of the request); the request writes back the total the server reports.
 */
public class PagingContext {
	/**
	 * 0 or less leaves since/max id out of the request, so 0 means no bound on that side.
	 */
	private long sinceId;
	private long maxId;
	private int count;
	private int page;
	/**
	 * Output only: it is filled in from the server's reply after the request.
	 */
	private int total;

	public long getSinceId() {
		return sinceId;
	}

	public void setSinceId(long sinceId) {
		this.sinceId = sinceId;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
