/*
 * Reply listing catalog tours, with status and error inherited from BaseResponse.
 */
package com.velderex.model.network.data.response;

import com.velderex.model.data.tour.CatalogTour;

import java.util.List;

public class TourResponse extends BaseResponse {

    public List<CatalogTour> catalogTours;
}
