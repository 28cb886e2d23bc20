/*
 * Stand-in for OpenIAB's SkuManager (billing), which is not served: it only keeps the mapping of
 * the app's own product ids to each store's ids. Nothing here buys or answers anything as paid.
 */
package org.onepf.oms;

import java.util.HashMap;
import java.util.Map;

public class SkuManager {
    private static final SkuManager INSTANCE = new SkuManager();

    /** store name to (app sku to store sku) */
    private final Map<String, Map<String, String>> storeSkus = new HashMap<>();

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts null or empty ids, where OpenIAB throws SkuMappingException.
     */
    public synchronized SkuManager mapSku(String sku, String storeName, String storeSku) {
        Map<String, String> skus = storeSkus.get(storeName);
        if (skus == null) {
            skus = new HashMap<>();
            storeSkus.put(storeName, skus);
        }
        skus.put(sku, storeSku);
        return this;
    }

    /** The store's id for the app's sku, or null when none is mapped. */
    public synchronized String getStoreSku(String storeName, String sku) {
        Map<String, String> skus = storeSkus.get(storeName);
        return skus == null ? null : skus.get(sku);
    }
}
