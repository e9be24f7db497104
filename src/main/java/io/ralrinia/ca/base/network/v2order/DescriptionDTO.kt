package io.ralrinia.ca.base.network.v2order

/**
 * There is one nullable string per language, and either may be missing.
 */
data class DescriptionDTO(

  /** The text in English  */
  val en: String?,

  /** The text in French  */
  val fr: String?
                     )
