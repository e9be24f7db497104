/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package io.ralrinia.ca.base.network.v2order

class CertifiedDTO
