/*
 * Lists the actions an activity log entry can record; row text must name one exactly.
 */
package com.zallador.mft.data.deployment;

public enum ATDeploymentActivityLogType {

	CREATE, DELETE, UPDATE, PUBLISH, IMPORT, RECIEVED;
}
