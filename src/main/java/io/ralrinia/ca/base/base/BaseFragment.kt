package io.ralrinia.ca.base.base

/** The app's base fragment, under the package some screens import it from. */
typealias BaseFragment = unnamed.BaseFragment
