/*
 * Builds audit trees, either for one action on an object or by comparing two objects.
 */
package com.zallador.mft.data.audit;

public interface IAssetAuditor {
	
	public AuditInfo getAuditInfo(Object data, AuditAction action);

	public AuditInfo getAuditInfo(Object data, Object compareData);

	
}
