package com.example.iaplibrary;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;

/**
 * Test helpers for the billing singletons, which outlive a single Robolectric test: reset() drops
 * them (and closes the database) so that every test starts as a fresh install.
 */
public final class BillingTestSupport {
    private BillingTestSupport() {
    }

    public static void reset() {
        try {
            Field repository = BillingRepository.class.getDeclaredField("instance");
            repository.setAccessible(true);
            BillingRepository old = (BillingRepository) repository.get(null);
            if (old != null) {
                Field database = BillingRepository.class.getDeclaredField("database");
                database.setAccessible(true);
                ((BillingDatabase) database.get(old)).close();
            }
            repository.set(null, null);
            Field manager = BillingManager.Builder.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in Play Billing client the manager talks to. */
    public static BillingClient client(BillingManager manager) {
        try {
            Field client = BillingManager.class.getDeclaredField("billingClient");
            client.setAccessible(true);
            return (BillingClient) client.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
