package io.ralrinia.ca.base.fragment.status.icons

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * A screen part that has a lifecycle and, while attached, the context of its host.
 */
interface HostContextOwner : LifecycleOwner {
    val hostContext: Context?
}
