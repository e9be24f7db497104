/*
 * Holds one meal-swipe payment entry as a record whose fields are all mutable and nullable.
 */
package io.ralrinia.ca.base.network.v2order

/**
 * Fields are var, so any holder can change them after construction.
 */
data class MealSwipesDTO(var id: String?,
                         var rate:Int?,
                         var swipes:Int?,
                         var tender:String?,
                         var tender_name:String?,
                         var tender_type:String?,
                         var total: Double?)
