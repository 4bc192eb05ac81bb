/*
 * Enum of three fixed labels whose declaration order gives the ordinals 0, 1 and 2.
 */
package com.zallador.mft.data.health;

public enum MFTHealthModules {
	UI,
	THREADS,
	JDBC;
}
