/*
 * Builds one node of an audit detail tree: header, subheader, action text, a list of field
 * entries, and child nodes of the same type.
 */
package com.zallador.mft.data.audit;

import java.util.ArrayList;

public class AuditInfo {

	private ArrayList<AuditData> properties = new ArrayList<AuditData>();
	private String header;
	private String subHeader;
	private String actionString;
	// children should always be of type AuditInfo
	private ArrayList<AuditInfo> children = new ArrayList<AuditInfo>();

	/**
	 * This replaces the lists made by the field initializers, so both lists start out empty either
	 * way.
	 */
	public AuditInfo() {
		setProperties(new ArrayList<AuditData>());
		setChildren(new ArrayList<AuditInfo>());
	}

	public ArrayList<AuditData> getProperties() {
		return properties;
	}

	/**
	 * The caller's list itself is stored, not a copy, so later changes by the caller show up here.
	 */
	public void setProperties(ArrayList<AuditData> assetProps) {
		this.properties = assetProps;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public ArrayList<AuditInfo> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<AuditInfo> children) {
		this.children = children;
	}

	public String getSubHeader() {
		return subHeader;
	}

	public void setSubHeader(String subHeader) {
		this.subHeader = subHeader;
	}
	
	public String getActionString() {
		return actionString;
	}

	public void setActionString(String actionString) {
		this.actionString = actionString;
	}

}
