/*
 * Serializable pair of an id and a name, with mutable fields.
 */
package com.velderex.model.data.tour

import java.io.Serializable

data class Head(var id: String,
                var name: String) : Serializable
