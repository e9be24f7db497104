/*
 * Applies one recording state transition: it reads the actions and state from a RecordingContext
 * and, for each flag set in the actions, either stops or starts the given sources and bridges
 * directly or enqueues commit tasks on the coordinator's persistence executor. Source and bridge
 * calls are wrapped in runBlocking, so each one finishes on the calling thread before the next
 * begins, while persistence work is only queued here. Steps run in a fixed order: page context,
 * stop, source changes, replay stop, start and upload scheduling, session start, sync, pageview,
 * session, data and replay commits, then publishing.
 */
package app.recording

import app.state.RecordingContext
import app.page.PageContext
import app.logging.Log
import app.limits.ResourceLimits
import app.replay.ReplayContext
import app.lifecycle.EnvironmentPublisher
import app.util.ProtoConverters
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.common.proto.TrackProtos
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import java.util.Date
import kotlinx.coroutines.runBlocking

/**
 * Every call here that takes a date receives this single date, so all work from one invocation
 * shares it.
 */
internal class RecordingStateChange(
    private val context: RecordingContext,
    private val pageContext: PageContext?,
    private val sources: Map<String, Source>,
    private val bridges: List<RuntimeBridge>,
    private val coordinator: SessionCoordinator,
    private val date: Date,
    private val isRestart: Boolean,
    private val limits: ResourceLimits?,
    private val replayContext: ReplayContext?,
) : () -> Unit {
    /**
     * The persistence executor, data store operations, info builder, upload service, session sync
     * and session manager used below come from coordinator via with, and this@with passes the
     * coordinator itself to each queued task.
     */
    override operator fun invoke() = with(coordinator) {
        val actions = context.actions()
        val session = context.state()
        val environmentState = session.environment()
        val userState = environmentState.n0()
        val appState = environmentState.o0()
        val previousSession = session.lastPageview()

        // The page context task is enqueued before any other task from this invocation; with a
        // null pageContext it is skipped, as are session creation and the pageview and session
        // commits.
        pageContext?.let {
            persistenceExecutor.enqueue(
                SetPageContext(
                    coordinator = this@with,
                    pageContext = it
                )
            )
        }

        // Stopping happens only on a pure stop: when the same actions also start recording, e.g.
        // stopped=true and started=true, this block is skipped and only the start block below
        // runs. Sources are stopped before bridges, each awaited in turn.
        if (actions.recordingStopped() && !actions.recordingStarted()) {
            sources.forEach { (sourceId, source) ->
                runBlocking {
                    source.stop()
                }

                Log.info("Source $sourceId has completed all work related to stopRecording.")
            }

            bridges.forEach { bridge ->
                runBlocking {
                    bridge.stop()
                }

                Log.info("Bridge of type ${bridge.javaClass.simpleName} has completed all work related to stopRecording.")
            }
        }

        // The source start state commit is handed the whole actions object, not just this flag,
        // and needs no page context.
        if (actions.sourcesChanged()) {
            persistenceExecutor.enqueue(
                SourceStartStateCommit(
                    coordinator = this@with,
                    environmentState = environmentState,
                    date = date,
                    actions = actions
                )
            )
        }

        // ReplayStop needs no page context or date, only the environment state.
        if (actions.replayStopped()) {
            persistenceExecutor.enqueue(
                ReplayStop(
                    coordinator = this@with,
                    environmentState = environmentState
                )
            )
        }

        // Sources start before bridges, and every one receives the same session, actions, restart
        // flag, date and limits, with a null limits passed through as is. After all have started,
        // uploads are scheduled from the session's interval, e.g. 15 seconds becomes 15000
        // milliseconds.
        if (actions.recordingStarted()) {
            sources.forEach { (sourceId, source) ->
                runBlocking {
                    source.start(
                        session = session,
                        actions = actions,
                        isRestart = isRestart,
                        date = date,
                        limits = limits
                    )
                }

                Log.info("Source $sourceId has completed all work related to startRecording")
            }

            bridges.forEach { bridge ->
                runBlocking {
                    bridge.start(
                        session = session,
                        actions = actions,
                        isRestart = isRestart,
                        date = date,
                        limits = limits
                    )
                }

                Log.info("Bridge of type ${bridge.javaClass.simpleName} has completed all work related to startRecording.")
            }

            // The interval is given in seconds, the scheduler takes milliseconds
            uploadCoordinatorService.scheduleUploads(
                (session.settings().uploadIntervalSeconds() * 1000L).toLong()
            )
        }

        // The session record and optional initial message are queued only when a page context
        // exists, while sync and the commitSessionStart calls run immediately either way; the last
        // createSession argument is the negation of actions.userAnonymous().
        if (actions.sessionStarted()) {
            pageContext?.let {
                persistenceExecutor.enqueue {
                    dataStoreSdkOperations.createSession(
                        environmentState,
                        environmentState.userId,
                        userState.id,
                        date,
                        userState,
                        it,
                        !actions.userAnonymous()
                    )

                    // sessionManager.currentState() is read inside the queued task, so
                    // disableInitialPageview is checked when the task runs. Unlike
                    // CustomEventBuild, the first builder call takes appState.l0() rather than
                    // PlatformInfo.current(), and userState.id is passed where that class passes
                    // session.id.
                    if (!sessionManager.currentState().options().disableInitialPageview()) {
                        dataStoreSdkOperations.insertMessage(
                            environmentState.envId,
                            environmentState.userId,
                            userState.id,
                            date,
                            TrackProtos.Message.newBuilder().apply {
                                R(appState.l0())
                                P(environmentState.envId)
                                a0(environmentState.userId)
                                if (environmentState.y0()) {
                                    S(environmentState.r0())
                                }
                                Z(ProtoConverters.buildTimestamp(Timestamp.newBuilder(), date))
                                N(infoBuilder.baseLibraryInfo())
                                M(infoBuilder.applicationInfo())
                                O(infoBuilder.getDeviceInfo())
                                W(userState)
                                U(appState)
                                L(ProtoConverters.toProtoProperties(environmentState.propertiesMap))
                                T(Empty.getDefaultInstance())
                            },
                            it
                        )
                    }
                }
            }

            // Sync runs once before and once after sources and then bridges commit the session
            // start, each commit awaited in turn with userState and the same date.
            sessionSync.sync()
            sources.values.forEach {
                runBlocking {
                    it.commitSessionStart(
                        clientId = userState,
                        date = date
                    )
                }
            }

            bridges.forEach {
                runBlocking {
                    it.commitSessionStart(
                        clientId = userState,
                        date = date
                    )
                }
            }
            sessionSync.sync()
        }

        // A requested sync still runs here even when the session-start block has already synced
        // twice in this call.
        if (actions.syncRequested()) {
            sessionSync.sync()
        }

        // The pageview commit gets previousSession, read from session.lastPageview() at the top of
        // invoke, plus the optional replay context.
        if (actions.pageviewChanged()) {
            pageContext?.let {
                persistenceExecutor.enqueue(
                    TrackerCommit(
                        coordinator = this@with,
                        environmentState = environmentState,
                        userState = userState,
                        date = date,
                        pageContext = it,
                        previousSession = previousSession,
                        replayContext = replayContext
                    )
                )
            }
        }

        // SessionCommit also receives appState and the actions and, like the pageview commit, is
        // dropped when pageContext is null.
        if (actions.sessionChanged()) {
            pageContext?.let {
                persistenceExecutor.enqueue(
                    SessionCommit(
                        coordinator = this@with,
                        environmentState = environmentState,
                        userState = userState,
                        date = date,
                        pageContext = it,
                        appState = appState,
                        actions = actions
                    )
                )
            }
        }

        // This second recordingStarted check enqueues the data commit after the session and
        // pageview tasks above; ReplayStart follows it only when the settings' replayStartTime is
        // not -1.
        if (actions.recordingStarted()) {
            persistenceExecutor.enqueue(
                DataCommit(
                    coordinator = this@with,
                    environmentState = environmentState,
                    userState = userState,
                    date = date,
                    context = session
                )
            )

            if (session.settings().replayStartTime() != -1L) {
                persistenceExecutor.enqueue(
                    ReplayStart(
                        coordinator = this@with,
                        context = session
                    )
                )
            }
        }

        // Publishing runs directly rather than through persistenceExecutor, and happens once per
        // call even when both flags are set.
        if (actions.sessionStarted() || actions.replayStopped()) {
            EnvironmentPublisher.publish(environmentState, date)
        }
    }
}
