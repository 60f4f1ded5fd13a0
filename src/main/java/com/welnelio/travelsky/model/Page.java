/*
 * Wraps one page of query results with total count, page size and current page number, all held as
 * text. The navigation methods parse that text on each call, and getPageString formats it for
 * display.
 */
package com.welnelio.travelsky.model;

import com.welnelio.travelsky.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Page<T> {
	public String getResultCount() {
		return resultCount;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}

	private String resultCount;
	
	// 结果集
	private List<T> result=new ArrayList<T>();

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
	
	// 每页显示的条数
	private String pageSize;
	// 当前页码
	private String pageNum;

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	
	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	
	/**
	 * Rounds up by integer division: 25 results with pageSize "10" give (25+10-1)/10 = 3, and 20
	 * give 2. Either value null yields "0"; non-numeric text throws NumberFormatException and
	 * pageSize "0" throws ArithmeticException.
	 */
	public String getTotalPageCount(){
		String page="";
		if(getResultCount()!=null&&this.getPageSize()!=null)
			page=String.valueOf((Integer.parseInt(this.getResultCount())+Integer.parseInt(pageSize)-1)/Integer.parseInt(pageSize));
		else
			page=String.valueOf(0);
		return page;
	}

	/**
	 * False when pageNum is null or empty; otherwise page 2 of 3 gives true and page 3 of 3 gives
	 * false.
	 */
	public boolean hasNextPage() {
		boolean bool=false;
		if(this.getPageNum()!=null&&!"".equals(this.getPageNum()))
		{
			int pagenum=Integer.parseInt(this.getPageNum());
			int count=Integer.parseInt(this.getTotalPageCount());
			if(pagenum<count)
				bool=true;
		}
		return bool;
	}

	/**
	 * True only when pageNum is set and above 1, so "1", null or "" all give false.
	 */
	public boolean hasPreviousPage() {
		boolean bool=true;
		if(this.getPageNum()!=null&&!"".equals(this.getPageNum()))
		{
			int pagenum=Integer.parseInt(this.getPageNum());
			if(pagenum<=1)
				bool=false;
		}else
			bool=false;
		return bool;
	}
	
	/**
	 * Joins pageNum, a slash, the page total, two spaces, 共, resultCount and 条, with pageNum and
	 * resultCount first passed through Utils.toZero; the page total comes from getTotalPageCount,
	 * so its null and parse rules apply here.
	 */
	public String getPageString(){
		StringBuilder pageString = new StringBuilder();
		pageString.append(Utils.toZero(this.pageNum)).append("/")
		          .append(this.getTotalPageCount()).append("  ").append("共")
		          .append(Utils.toZero(this.resultCount)).append("条");
		
		return pageString.toString();
		
	}
	
}
