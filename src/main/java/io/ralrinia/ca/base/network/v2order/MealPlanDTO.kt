/*
 * Holds a meal plan's nullable id, name and tender; as a plain class it gets no generated equals
 * or copy.
 */
package io.ralrinia.ca.base.network.v2order

class MealPlanDTO(
        val id: String?,
        val name: String?,
        val tender: String?,
)
