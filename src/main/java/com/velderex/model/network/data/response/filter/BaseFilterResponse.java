/*
 * Holds the shift data shared by filter responses: ordered tours keyed by string, plus maps of
 * those grouped under an outer key.
 */
package com.velderex.model.network.data.response.filter;

import com.velderex.model.data.tour.OrderedTour;
import com.velderex.model.network.data.response.BaseResponse;

import java.util.Map;

public class BaseFilterResponse extends BaseResponse {
    public Map<String, OrderedTour> shiftsInfo;
    public Map<String, Map<String, OrderedTour>> shiftsInfoFull;
}
