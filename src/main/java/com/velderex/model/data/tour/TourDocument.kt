/*
 * Mutable data record of an id, title and descr; not Serializable.
 */
package com.velderex.model.data.tour

data class TourDocument(var id: String,
                        var title: String,
                        var descr: String)
