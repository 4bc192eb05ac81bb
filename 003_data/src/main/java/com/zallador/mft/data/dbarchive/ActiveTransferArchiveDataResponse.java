/*
 * Carries a list of archived transfer records together with a total count that is kept apart from
 * the list.
 */
package com.zallador.mft.data.dbarchive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List of archived transfers together with the total count.
 */
public class ActiveTransferArchiveDataResponse implements Serializable{

	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 7788867443219612047L;
	/**
	 * Starts as an empty list, so the no-argument constructor never yields null here. The other
	 * constructor and the setter store the reference they are given, which may be null.
	 */
	private List<ActiveTransferArchiveData> activeTransferArchiveData = new ArrayList<>();
	/**
	 * Nothing in this class ties this value to the list size, so the two may differ.
	 */
	private long totalCount ;
	
	public ActiveTransferArchiveDataResponse() {
		super();
	}

	public ActiveTransferArchiveDataResponse(List<ActiveTransferArchiveData> activeTransferArchiveData, long totalCount) {
		super();
		this.activeTransferArchiveData = activeTransferArchiveData;
		this.totalCount = totalCount;
	}

	public List<ActiveTransferArchiveData> getActiveTransferArchiveData() {
		return activeTransferArchiveData;
	}

	public void setActiveTransferArchiveData(List<ActiveTransferArchiveData> activeTransferArchiveData) {
		this.activeTransferArchiveData = activeTransferArchiveData;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}


	
}
