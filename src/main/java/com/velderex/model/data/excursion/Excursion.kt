package com.velderex.model.data.excursion

import java.io.Serializable

/**
 * An excursion offered for an order; nothing reads its fields yet, so none are declared.
 */
class Excursion : Serializable
