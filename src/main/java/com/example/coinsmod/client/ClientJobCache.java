/*
 * Stores the client's copy of the active job and its progress, which setStatus always updates
 * together.
 */
package com.example.coinsmod.client;

public final class ClientJobCache {

    private static String activeJobId = null;
    private static int progress = 0;

    private ClientJobCache() {
    }

    public static String getActiveJobId() {
        return activeJobId;
    }

    public static int getProgress() {
        return progress;
    }

    public static void setStatus(String jobId, int progress) {
        // An empty id is normalized to null, matching how PlayerCoins reports no active job.
        activeJobId = jobId == null || jobId.isEmpty() ? null : jobId;
        ClientJobCache.progress = progress;
    }
}
