/*
 * Records one custom event: invoke fills a track message from the environment state, the
 * coordinator's info builder, the session and the pageview. It then queues a task on the
 * coordinator's persistence executor that inserts the message and logs it. The builder is filled
 * on the calling thread, while the insert runs in the queued task, keyed by environment id, user
 * id, session id and event date.
 */
package app.recording

import app.page.PageContext
import app.logging.Log
import app.util.PlatformInfo
import app.util.ProtoConverters
import app.config.Config
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos
import java.util.Date

/**
 * Every input is captured at construction; PlatformInfo.current() and Config.current() are read
 * only when invoke runs.
 */
internal class CustomEventBuild(
    private val coordinator: SessionCoordinator,
    private val environment: EnvironmentState,
    private val date: Date,
    private val library: LibraryInfo?,
    private val pageview: PageviewInfo,
    private val eventName: String,
    private val properties: Map<String, String>,
    private val session: SessionInfo,
    private val pageContext: PageContext,
) : () -> Unit {
    override fun invoke() {
        with(coordinator) {
            val messageBuilder = TrackProtos.Message.newBuilder().apply {
                R(PlatformInfo.current())
                P(environment.envId)
                a0(environment.userId)

                // S is called only when environment.y0() is true, and Y below only for a non-null
                // library, so both stay unset otherwise.
                if (environment.y0()) {
                    S(environment.r0())
                }

                Z(ProtoConverters.buildTimestamp(Timestamp.newBuilder(), date))
                N(infoBuilder.baseLibraryInfo())
                M(infoBuilder.applicationInfo())
                O(infoBuilder.getDeviceInfo())
                if (library != null) {
                    Y(library)
                }
                W(session)
                U(pageview)
                // Environment-wide properties go on the outer message; the event's own properties
                // map is converted separately for the nested custom event.
                L(ProtoConverters.toProtoProperties(environment.propertiesMap))
                Q(
                    TrackProtos.Event.newBuilder().apply {
                        E(Config.current().eventValue())
                        F(
                            TrackProtos.Event.Custom.newBuilder().apply {
                                F(eventName)
                                E(ProtoConverters.toProtoProperties(properties))
                            }.t()
                        )
                    }.t()
                )
            }

            // The builder is handed to insertMessage unbuilt, with pageContext, and the log line
            // calls t() on that same builder once the insert returns.
            persistenceExecutor.enqueue {
                dataStoreSdkOperations.insertMessage(
                    environment.envId,
                    environment.userId,
                    session.id,
                    date,
                    messageBuilder,
                    pageContext
                )

                Log.verbose {
                    "Committed custom event message:\n ${messageBuilder.t()}"
                }
            }
        }
    }
}
