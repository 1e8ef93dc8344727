/*
 * Collects per-item costs of several resources and stores each one multiplied by a fixed count,
 * keyed by resource type in the order the types were added.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resources something costs, for `count` items: each added cost is per item, and the totals
 * are kept per resource.
 */
public class ResourceCostAdapter {

    private final int count;
    private final LinkedHashMap<Enum, BigDecimal> resources = new LinkedHashMap<>();

    public ResourceCostAdapter(int count) {
        this.count = count;
    }

    public void addResource(Enum type, BigDecimal costPerItem) {
        // Example: 2.5 per item with a count of 4 stores 10.0. Adding the same type again replaces
        // its total but keeps its first position, and a count of 0 stores zero.
        resources.put(type, costPerItem.multiply(BigDecimal.valueOf(count)));
    }

    /**
     * Total cost per resource, in the order they were added.
     */
    public Map<Enum, BigDecimal> getResources() {
        // Returns the live map, not a copy, so changes made by the caller show up here.
        return resources;
    }
}
