/*
 * Plain holder for a child on an order, with groupId kept as a String and no parcelling; names are
 * built surname first with blank parts skipped.
 */
package com.velderex.model.data.profile

data class TourChild (
  val childrenId:Long,
  val orderId:Long,
  var firstname:String?,
  var lastname:String?,
  var middlename:String?,
  var birthday:String,
  var groupId:String
  ) {

  fun getName(): String {
    val result = StringBuilder("")
    if (!this.lastname.isNullOrBlank()) {
      result.append(this.lastname)
      result.append(" ")
    }
    if (!this.firstname.isNullOrBlank()) result.append(this.firstname)
    return result.toString()
  }

  /**
   * Adds the middle name after getName and trims, so a missing middle name leaves no trailing
   * space.
   */
  fun getFullName(): String {
    return (this.getName() + " " + (this.middlename ?: "")).trim()
  }

  override fun toString(): String {
    return this.getFullName()
  }

}
