/*
 * Describes one menu item as a record that nests label, description, nutrition, pricing,
 * option-category, certification and basket-correction data.
 */
package io.ralrinia.ca.base.network.v2order

/**
 * Every field is nullable except sale_price, so building one needs a SalePriceDTO; `is` needs
 * backticks because it is a Kotlin keyword; options is a MutableList, so holders can change it in
 * place.
 */
data class MenuItemDTO(val id: String?,
                       val _index: String?,
                       val label: LabelDTO?,
                       val description: DescriptionDTO?,
                       val `is`: IsDTO?,
                       val nutrition: NutritionDTO?,
                       val meta: ItemMetaDataDTO?,
                       val options: MutableList<OptionCategoryDTO>?,
                       val price: PriceDTO?,
                       val sale_price: SalePriceDTO,
                       val certified: CertifiedDTO?,
                       val quantity: Int?,
                       val reason: String?,
                       val BasketItemCorrection: BasketItemCorrectionDTO?)
