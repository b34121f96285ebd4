/*
 * Normalized leader filter response, where each shift key maps to a list of long group ids.
 */
package com.velderex.model.network.data.response.filter;

import java.util.ArrayList;
import java.util.Map;

public class FilterResponseLeader extends BaseFilterResponse {
    public Map<String, ArrayList<Long>> shiftsGroups;
}
