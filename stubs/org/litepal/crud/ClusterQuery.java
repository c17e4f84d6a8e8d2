/*
 * Stand-in for LitePal 1.x's query (not served): the rows of a table that match a condition.
 */
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> type) {
        return DataSupport.find(type, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
