/*
 * Parent filter response with shift groups as three-level nested maps; normalizing returns this
 * same object unchanged.
 */
package com.velderex.model.network.data.response.filter;

import java.util.Map;

public class FilterResponseParentOrig extends BaseFilterResponse {
    public Map<String, Map<String, Map<String, Object>>> shiftsGroups;

    public FilterResponseParentOrig normalizeFilterResponse() {
        return this;
    }
}
