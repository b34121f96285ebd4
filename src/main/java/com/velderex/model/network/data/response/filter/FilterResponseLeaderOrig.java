/*
 * Raw leader filter response whose shift groups arrive as nested maps. normalizeFilterResponse
 * converts it into a FilterResponseLeader that keeps the inherited fields and keeps only the
 * numeric inner keys as group ids.
 */
package com.velderex.model.network.data.response.filter;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterResponseLeaderOrig extends BaseFilterResponse {
    public Map<String, Map<String, List<Object>>> shiftsGroups;

    // Turns each shift's group map into a list of group ids parsed from the map keys.
    public FilterResponseLeader normalizeFilterResponse(){
        FilterResponseLeader filterResponseLeader = new FilterResponseLeader();
        // Inherited fields are copied by reference, so both response objects share the same map
        // instances.
        filterResponseLeader.error = error;
        filterResponseLeader._status = _status;
        filterResponseLeader.shiftsInfoFull = shiftsInfoFull;
        filterResponseLeader.shiftsInfo = shiftsInfo;
        // The result map is always created, so a null source yields an empty map rather than null.
        filterResponseLeader.shiftsGroups = new HashMap<>();

        if (shiftsGroups != null) {
            Stream.of(shiftsGroups).forEach(item -> {
                String key = item.getKey();
                ArrayList<Long> ids = new ArrayList<>();
                Stream.of(item.getValue()).forEach(object -> {
                    // Only the inner keys are kept and their list values are dropped, so {"3":
                    // {"12": [..], "7": [..]}} becomes {"3": [12, 7]} in the inner map's iteration
                    // order; a non-numeric key makes parseLong throw NumberFormatException.
                    ids.add(Long.parseLong(object.getKey()));
                });
                filterResponseLeader.shiftsGroups.put(key, ids);
            });
        }

        return filterResponseLeader;
    }

}
