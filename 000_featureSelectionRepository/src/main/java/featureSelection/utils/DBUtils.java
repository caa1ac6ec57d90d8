/*
 * Builds an ID as the 32-character MD5 hex of the dataset name, tester name, wall-clock millis,
 * nanoTime and a JVM-wide counter; the counter keeps apart calls made in the same instant.
 */
package featureSelection.utils;

import basic.procedure.parameter.ProcedureParameters;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The class also anchors the classpath resources of the services.
 */
public final class DBUtils {
    private static final AtomicLong COUNTER = new AtomicLong();

    public static String generateUniqueID(String datasetName, String testerName, ProcedureParameters parameters) {
        return DigestUtils.md5Hex(datasetName + "|" + testerName + "|" + System.currentTimeMillis() + "|"
                + System.nanoTime() + "|" + COUNTER.incrementAndGet());
    }

    private DBUtils() {
    }
}
