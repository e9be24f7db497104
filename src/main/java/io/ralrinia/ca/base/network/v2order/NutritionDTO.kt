/*
 * Wraps calorie data in a record whose single field may be null.
 */
package io.ralrinia.ca.base.network.v2order

data class NutritionDTO(val calories: CaloriesDTO?)
