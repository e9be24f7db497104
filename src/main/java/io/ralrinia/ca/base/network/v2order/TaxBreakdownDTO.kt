/*
 * Holds an order's tax split by jurisdiction (city, county, special district and state), each with
 * collectable amount, rate and taxable amount, plus combined totals.
 */
package io.ralrinia.ca.base.network.v2order

/**
 * Every field is nullable, so absent values stay null.
 */
data class TaxBreakdownDTO(
    val city_tax_collectable: Double?,
    val city_tax_rate: Double?,
    val city_taxable_amount: Double?,
    val combined_tax_rate: Double?,
    val county_tax_collectable: Double?,
    val county_tax_rate: Double?,
    val county_taxable_amount: Double?,
    val special_district_tax_collectable: Double?,
    val special_district_taxable_amount: Double?,
    val special_tax_rate: Double?,
    val state_tax_collectable: Double?,
    val state_tax_rate: Double?,
    val state_taxable_amount: Double?,
    val tax_collectable: Double?,
    val taxable_amount: Double?
)
