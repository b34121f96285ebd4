/*
 * Server reply holding ordered tours, catalog tours and, inside orderedToursInfo, a list of
 * ChildProfile. It extends BaseResponse for status and error.
 */
package com.velderex.model.network.data.response;

import com.velderex.model.data.profile.ChildProfile;
import com.velderex.model.data.tour.CatalogTour;
import com.velderex.model.data.tour.OrderedTour;

import java.util.List;

public class HistoryTourResponse extends BaseResponse {

    public static class OrderedToursInfo {
        public List<ChildProfile> childrenWithOrderedTour;
    }

    public OrderedToursInfo orderedToursInfo;

    public List<OrderedTour> orderedTours;

    public List<CatalogTour> catalogTours;
}
