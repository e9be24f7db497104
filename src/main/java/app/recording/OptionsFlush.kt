/*
 * Applies option flags to the coordinator's info builder: the device option when options.f() is
 * true and the app option when options.g() is true, checked independently.
 */
package app.recording

import io.heap.core.Options

internal class OptionsFlush(
    private val options: Options,
    private val coordinator: SessionCoordinator,
) : () -> Unit {
    override fun invoke() {
        with(coordinator) {
            if (options.f()) {
                infoBuilder.applyDeviceOption()
            }

            if (options.g()) {
                infoBuilder.applyAppOption()
            }
        }
    }
}
