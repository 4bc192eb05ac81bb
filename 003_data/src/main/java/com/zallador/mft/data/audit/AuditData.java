package com.zallador.mft.data.audit;

/**
 * One audited property: its field name and current value.
 */
public class AuditData {
	private String fieldName;
	private String currentValue;

	public AuditData(String fieldName, String currentValue) {
		this.fieldName = fieldName;
		this.currentValue = currentValue;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getCurrentValue() {
		return currentValue;
	}
}
