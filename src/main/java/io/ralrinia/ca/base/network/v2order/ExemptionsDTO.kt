/*
 * Declares a class with no properties; instances hold no data and compare by identity.
 */
package io.ralrinia.ca.base.network.v2order

class ExemptionsDTO
