/*
 * Shared string and numeric constants: two status values ("UP" and "DOWN"), several property keys
 * and module labels, and one float threshold. The class is final, has no methods and holds only
 * compile-time constants, so Java inlines them into the code that uses them, and changing a value
 * means recompiling those users.
 */
package com.zallador.mft.data.health;

public final class HealthConstants {
    public static final String STATUS_DOWN = "DOWN";
    public static final String STATUS_UP = "UP";
    public static final String AVAIL_PROP = "avail";
    public static final String MAX_PROP = "maxAllowed";
    public static final String TOTAL_PROP = "serverThreadsTotal";
    public static final String INUSE_PROP = "inUse";
    public static final String THRESHOLD_PROP = "threshold";
    public static final String STATUS_PROP = "status";
    public static final String THREAD_HEALTH_MODULE = "Threads";
    public static final String UI_HEALTH_MODULE = "UI";
    public static final String MFT_HEALTH_MODULE = "MFT";
    /**
     * A float, so 0.8f is not exactly 0.8 and exact equality tests against a computed ratio can
     * miss.
     */
    public static final float SERVER_THREAD_THRESHOLD = 0.8f; // 80%
    public static final String EVENT_THREAD_MODULE = "EventThreads";
    public static final String SERVER_THREAD_MODULE = "ServerThreads";
    public static final String MFT_ARCHIVE_MODULE = "ActiveTransferArchive";
    public static final String MAX_THREAD_PROP = "max_threads";
}
