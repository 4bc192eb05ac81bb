/*
 * Gives the outcomes of a deployment activity; row text is matched to these names
 * case-sensitively.
 */
package com.zallador.mft.data.deployment;

public enum ATDeploymentActivityStatus {

	SUCCESS, FAILED, UNKNOWN;
}
