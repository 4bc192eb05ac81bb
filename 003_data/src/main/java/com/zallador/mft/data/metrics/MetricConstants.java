/*
 * Holds one public string constant; the class is not final and has only the default constructor.
 */
package com.zallador.mft.data.metrics;

public class MetricConstants {
	public static final String PRODUCT_NAME = "WmMFT";
}
