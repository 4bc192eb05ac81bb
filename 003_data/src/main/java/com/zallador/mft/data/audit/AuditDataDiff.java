/*
 * Extends an audited field entry with its previous value, so two versions of an asset can be
 * compared.
 */
package com.zallador.mft.data.audit;

public class AuditDataDiff extends AuditData {
	private String oldValue = "";

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public AuditDataDiff(String fieldName, String currentValue, String oldValue) {
		super(fieldName, currentValue);
		setOldValue(oldValue);
	}

}
