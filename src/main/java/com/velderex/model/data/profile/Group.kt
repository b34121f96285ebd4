/*
 * Describes a numbered group and its leader names, and treats two groups as equal when their
 * numbers match.
 */
package com.velderex.model.data.profile

class Group(
    val number: Int,
    val leaderNames: List<String>
) {
    val leadersSummary: String
        get() {
            // An empty list shows "-"; leaders ["A", "B"] give "A, B".
            return if (leaderNames.isEmpty()) {
                "-"
            } else {
                leaderNames.joinToString(", ")
            }
        }

    /**
     * Only number is compared and hashCode returns it, so sets and maps treat groups with the same
     * number as one, whatever their leaders.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Group
        return this.number == other.number
    }

    override fun hashCode(): Int {
        return number
    }
}
