/*
 * Pairs a list of roles with a record count; the count is stored separately and never derived from
 * the list, so it may differ from the list size.
 */
package com.zallador.mft.data.rba;

import java.util.List;

public class RBAListResponse {
	
	List<RBARole> rbaroleList;
	int totalRecords = 0;
	
	public RBAListResponse(List<RBARole> rbaroleList, int totalRecords) {
		this.rbaroleList = rbaroleList;
		this.totalRecords = totalRecords;
	}

	public  List<RBARole> getRbaroleList() {
		return rbaroleList;
	}

	public void setRbaroleList(List<RBARole> rbaroleList) {
		this.rbaroleList = rbaroleList;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}
	
	
}
