/*
 * Coordinates a recording session: public API calls take a fair reentrant lock, ask the session
 * manager for updated state, and, when that state changes, build a page context that runs through
 * a synchronous transform pipeline before being dispatched. Registered sources and runtime bridges
 * hear about session, visibility and activity changes through tasks on the source-callback queue,
 * with the collections they are read from snapshotted on the calling thread first. Tracked events,
 * interactions and user properties reach the data-store operations from queued tasks.
 * startRecording must run first: it registers the visibility and activity listeners and starts
 * uploads through applyUpdateResults, and until the session state is non-empty, track,
 * interactions and user properties log or return early.
 */
package app.recording

import api.ActivityInfo
import api.CoreApi
import api.VisibilityListener

import com.google.protobuf.Timestamp

import entitlements.EntitlementService

import features.Entitlement

import hooks.Hooks
import hooks.HooksProvider

import integration.ExternalIntegrationProvider

import interactions.InteractionEventImpl
import interactions.InteractionKind

import io.heap.core.Options
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.TrackProtos.Event
import io.heap.core.common.proto.TrackProtos.Message

import java.util.Date
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.runBlocking

import lifecycle.ActivityMonitor
import lifecycle.AppVisibilityMonitor
import lifecycle.AppVisibilityMonitor.VisibilityState

import logging.Log

import pageview.Pageview
import pageview.PageviewProperties
import pageview.RecordingContext

import resources.ResourceLookupService

import services.DataStorePruneService
import services.DataStoreSdkOperations
import services.DataStoreUploaderOperations
import services.DataUploaderService
import services.InfoBuilder
import services.StateStoreService
import services.UploadCoordinatorService

import session.SessionManager

import sources.SourceRegistry

import state.SessionState
import state.UpdateResults

import transform.PageContext
import transform.TransformPipeline

import util.IdGenerator
import util.TaskQueue
import util.sanitizeProperties
import util.toPropertyValues
import util.withDate

/**
 * The collaborator providers are held unresolved, and the two task queues default to fresh
 * instances, so tests can inject their own.
 */
class SessionCoordinator(
    stateStoreServiceProvider: StateStoreService.Provider,
    dataStorePruneServiceProvider: DataStorePruneService.Provider,
    dataStoreSdkOperationsProvider: DataStoreSdkOperations.Provider,
    dataStoreUploaderOperationsProvider: DataStoreUploaderOperations.Provider,
    infoBuilderProvider: InfoBuilder.Provider,
    private val dataUploaderServiceProvider: DataUploaderService.Provider,
    uploadCoordinatorServiceProvider: UploadCoordinatorService.Provider,
    private val syncTransformPipeline: TransformPipeline,
    private val asyncTransformPipeline: TransformPipeline,
    private val contentsquareExternalIntegrationProvider: ExternalIntegrationProvider,
    private val sourceCallbacksExecutor: TaskQueue = TaskQueue(),
    private val persistenceExecutor: TaskQueue = TaskQueue(),
    entitlementServiceProvider: EntitlementService.Provider,
    private val resourceLookupServiceProvider: ResourceLookupService.Provider,
) : CoreApi, HooksProvider {

    /**
     * Each service is resolved from its provider on first use, not at construction, so building
     * the coordinator does no service work.
     */
    private val stateStoreService by lazy { stateStoreServiceProvider.get() }
    private val dataStorePruneService by lazy { dataStorePruneServiceProvider.get() }
    private val dataStoreSdkOperations by lazy { dataStoreSdkOperationsProvider.get() }
    val dataStoreUploaderOperations by lazy { dataStoreUploaderOperationsProvider.get() }
    private val infoBuilder: InfoBuilder by lazy { infoBuilderProvider.get() }
    private val uploadCoordinatorService by lazy { uploadCoordinatorServiceProvider.get() }
    val entitlementService by lazy { entitlementServiceProvider.get() }

    /**
     * Creating the session manager forces the state store and info builder to be resolved, because
     * it is built from both.
     */
    val sessionManager by lazy { SessionManager(stateStoreService, infoBuilder) }
    val sourceRegistry by lazy { SourceRegistry(sourceCallbacksExecutor) }

    /**
     * Hooks implemented with only the interface's default members; getHooks returns this single
     * instance.
     */
    private val hooks = object : Hooks {}

    /**
     * The registry is read and the timestamp taken when the event arrives, so the queued task
     * reports that moment even if it runs later.
     */
    private val visibilityListener = object : VisibilityListener {
        override fun onVisibilityChanged(state: VisibilityState) {
            val now = Date()
            // The sources are copied into a list here, so sources added after this event do not
            // receive the callback.
            val sources = sourceRegistry.getSources().values.toList()
            val runtimeBridges = sourceRegistry.getRuntimeBridges()

            // Only the foreground and background states are forwarded; any other value is logged
            // and dropped.
            when (state) {
                VisibilityState.VISIBILITY_STATE_APP_FOREGROUND ->
                    sourceCallbacksExecutor.execute {
                        sources.forEach { it.onAppForegrounded(now) }
                        runtimeBridges.forEach { it.onAppForegrounded(now) }
                    }
                VisibilityState.VISIBILITY_STATE_APP_BACKGROUND ->
                    sourceCallbacksExecutor.execute {
                        sources.forEach { it.onAppBackgrounded(now) }
                        runtimeBridges.forEach { it.onAppBackgrounded(now) }
                    }
                else -> Log.debug("SDK encountered an unknown app state.")
            }
        }
    }

    /**
     * Forwards activity changes the same way as visibility changes: snapshot sources and bridges
     * now, notify them in a queued task.
     */
    private val activityListener = object : ActivityMonitor.Listener {
        override fun onActivityChanged(activity: ActivityInfo) {
            val sources = sourceRegistry.getSources().values.toList()
            val runtimeBridges = sourceRegistry.getRuntimeBridges()
            val now = Date()
            sourceCallbacksExecutor.execute {
                sources.forEach { it.onActivityChanged(activity, now) }
                runtimeBridges.forEach { it.onActivityChanged(activity, now) }
            }
        }
    }

    /**
     * Fairness is on, so waiting threads acquire the lock roughly in arrival order and a burst of
     * API calls cannot starve one caller.
     */
    private val lock = ReentrantLock(true)

    /**
     * The lock is reentrant, so a locked block may call another locked method, as fetchSessionId
     * does through refreshEnvironment.
     */
    fun <T> runLocked(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    /**
     * Takes fresh copies of the current sources map and bridge list, so the queued dispatch is
     * unaffected by later registry changes.
     */
    fun applyUpdateToSession(
        updateResults: UpdateResults,
        timestamp: Date,
        payload: PageContext?,
        recordingContext: RecordingContext? = null,
    ) {
        dispatchUpdate(
            updateResults,
            timestamp,
            sourceRegistry.getSources().toMap(),
            sourceRegistry.getRuntimeBridges().toList(),
            payload,
            recordingContext,
        )
    }

    /**
     * The activity and foreground flag default to values read on the calling thread when the call
     * is made, not when the queued task runs.
     */
    fun dispatchUpdate(
        updateResults: UpdateResults,
        timestamp: Date,
        currentSources: Map<String, Source>,
        currentRuntimeBridges: List<RuntimeBridge>,
        payload: PageContext?,
        recordingContext: RecordingContext? = null,
        activity: ActivityInfo? = ActivityMonitor.currentActivity(),
        isForeground: Boolean = AppVisibilityMonitor.isForeground(),
    ) {
        // Sources and bridges learn about the new state off the calling thread.
        sourceCallbacksExecutor.execute {
            // The async pipeline receives the same PageContext instance that the sync pipeline
            // already processed in createPayload, and only when a payload was given.
            payload?.let { asyncTransformPipeline.process(it) }
            // The current state is read inside the task, so sources and bridges all see the same
            // state object.
            val state = updateResults.current()
            currentSources.values.forEach {
                it.onSessionUpdated(state, timestamp, isForeground, activity, recordingContext)
            }
            currentRuntimeBridges.forEach {
                it.onSessionUpdated(state, timestamp, isForeground, activity, recordingContext)
            }
        }
    }

    /**
     * Does nothing unless this update actually started recording, so repeated startRecording calls
     * do not restart uploads.
     */
    fun applyUpdateResults(updateResults: UpdateResults) {
        if (updateResults.outcomes().recordingStarted()) {
            val options = updateResults.current().options()
            // The t() value is scaled by 1000 and truncated to Long; a t() of 15 gives an interval
            // of 15000.
            uploadCoordinatorService.setUploadInterval((options.t() * 1000L).toLong())
            // The uploader is created with e() from the same options, and the coordinator shares
            // this session manager and the uploader operations.
            uploadCoordinatorService.startUploads(
                updateResults.current().environment().envId,
                dataUploaderServiceProvider.create(infoBuilder, options.e()),
                dataStoreUploaderOperations,
                sessionManager,
            )
        }
    }

    /**
     * Builds the page context from the current environment and session id, runs the sync pipeline
     * on it, and then dispatches the session update carrying it.
     */
    fun createPayload(
        updateResults: UpdateResults,
        timestamp: Date,
        recordingContext: RecordingContext? = null,
    ): PageContext {
        val environmentState = updateResults.current().environment()
        return PageContext(
            environmentState.envId,
            environmentState.userId,
            environmentState.activeSession.id,
            timestamp,
        ).apply {
            syncTransformPipeline.process(this)
            val myRecordingContext = recordingContext
            // Dispatch happens before the context is returned, so callers receive a context whose
            // update is already queued for sources.
            applyUpdateToSession(updateResults, timestamp, this, myRecordingContext)
        }
    }

    /**
     * Refreshes under the lock and dispatches a payload only when the refresh changed the state;
     * the current state is returned either way.
     */
    fun refreshEnvironment(timestamp: Date): SessionState = runLocked {
        val updateResults = sessionManager.refreshSession(false, timestamp)
        if (updateResults.outcomes().stateChanged()) {
            createPayload(updateResults, timestamp)
        }
        updateResults.current()
    }

    /**
     * Each check reads its entitlement for this envId before the options are touched; the second
     * check runs on the result of the first.
     */
    fun validateOptions(envId: String, options: Options): Options {
        val pruningWindowEntitlement = entitlementService.hasEntitlement(envId, Entitlement.PRUNING_WINDOW_OPTION)
        val initialMetadataEntitlement = entitlementService.hasEntitlement(envId, Entitlement.INITIAL_METADATA_OPTION)
        return options
            .let {
                // When q() differs from 6 and the entitlement is missing, the Options.d result
                // replaces the options and a warning is logged; otherwise they pass through.
                if (it.q() != 6 && pruningWindowEntitlement.not()) {
                    Options.d(
                        it, null, 0.0, false, false, false, false, false, 0, false, false, false, 6, 0L,
                        null, 0, false, false, 129023, null,
                    )
                        .also {
                            Log.warn(
                                "The pruningLookBackWindow option requires an " +
                                        "entitlement. Please reach out to the support team if " +
                                        "you require access to this option.",
                            )
                        }
                } else {
                    it
                }
            }
            .let {
                // When m() differs from Options.a() and the entitlement is missing, the options
                // are replaced the same way, with a different final integer argument.
                if (it.m() != Options.a() && initialMetadataEntitlement.not()) {
                    Options.d(
                        it, null, 0.0, false, false, false, false, false, 0, false, false, false, 0, 0L,
                        null, 0, false, false, 122879, null,
                    )
                        .also {
                            Log.warn(
                                "The initialSessionMetadata option requires and " +
                                        "entitlement. Please reach out to the support team " +
                                        "if you require access to this option.",
                            )
                        }
                } else {
                    it
                }
            }
    }

    override fun getHooks(): Hooks = hooks

    /**
     * A timestamp exactly equal to the expiration still counts as inside the session; an empty
     * session id is returned as null.
     */
    override fun getSessionId(timestamp: Date): String? = runLocked {
        when (timestamp.time <= sessionManager.currentState().environment().sessionExpirationDate) {
            true -> sessionManager.currentState().environment().activeSession.id.takeIf { it.isNotEmpty() }
            // After expiry this only logs and yields null; it does not refresh, unlike
            // fetchSessionId.
            false -> Log.info("Heap.getSessionId was called after the session expired and will return null. To get a valid session in this scenario, use fetchSessionId instead.").let { null }
        }
    }

    /**
     * A changed identity builds and dispatches a payload; an unchanged one still notifies sources,
     * but without a page context.
     */
    override fun identify(identity: String, timestamp: Date) {
        runLocked {
            with(sessionManager.identify(identity, timestamp)) {
                when (outcomes().stateChanged()) {
                    true -> createPayload(updateResults = this@with, timestamp = timestamp)
                    false -> applyUpdateToSession(this@with, timestamp, null)
                }
            }
        }
    }

    /**
     * The bridge is registered along with the current state, read without the lock.
     */
    override fun addRuntimeBridge(bridge: RuntimeBridge) {
        sourceRegistry.addRuntimeBridge(bridge, sessionManager.currentState())
    }

    override fun clearEventProperties() {
        runLocked { sessionManager.clearEventProperties() }
    }

    override fun addUserProperties(properties: Map<String, Any?>) {
        runLocked {
            // Comparing with the empty state is how the code detects that recording never started;
            // properties are dropped in that case.
            when (sessionManager.currentState() == SessionState.empty()) {
                true ->
                    Log.info(
                        "No current environment loaded. User properties will not be added.",
                    )
                false -> {
                    properties.sanitizeProperties()
                        .let {
                            // The state is captured under the lock, so the queued write uses the
                            // state from this call even if it changes before the task runs.
                            val currentState = sessionManager.currentState()
                            sourceCallbacksExecutor.execute {
                                dataStoreSdkOperations.addUserProperties(currentState, it)
                            }
                        }
                }
            }
        }
    }

    /**
     * These getters map an empty string to null, so callers never see an empty identity, user or
     * environment id.
     */
    override fun getIdentity() = runLocked { sessionManager.currentState().environment().identity.takeIf { it.isNotEmpty() } }

    override fun getUserId() = runLocked { sessionManager.currentState().environment().userId.takeIf { it.isNotEmpty() } }

    override fun getEnvironmentId() = runLocked { sessionManager.currentState().environment().envId.takeIf { it.isNotEmpty() } }

    override fun startRecording(envId: String, options: Options, timestamp: Date) {
        // Options are checked for entitlements before the lock is taken, so entitlement lookups do
        // not hold up other API calls.
        validateOptions(envId, options).let {
            runLocked {
                with(sessionManager.startRecording(envId, it, timestamp)) {
                    if (outcomes().recordingStarted()) {
                        // Pruning is queued with q() from the validated options and only when this
                        // call started recording.
                        sourceCallbacksExecutor.execute { dataStorePruneService.prune(it.q()) }
                    }

                    when (outcomes().stateChanged()) {
                        true -> createPayload(updateResults = this@with, timestamp = timestamp)
                        else -> applyUpdateToSession(this@with, timestamp, null)
                    }
                    // The update results leave the locked block so applyUpdateResults can start
                    // uploads after the lock is released.
                    this@with
                }
            }.also { applyUpdateResults(it) }
        }
        // The listeners are added on every call, whatever the outcome of startRecording.
        AppVisibilityMonitor.addListener(visibilityListener)
        ActivityMonitor.addListener(activityListener)
    }

    override fun resetIdentity(timestamp: Date) {
        runLocked {
            with(sessionManager.resetIdentity(timestamp)) {
                when (outcomes().stateChanged()) {
                    true -> createPayload(updateResults = this@with, timestamp = timestamp)
                    else -> applyUpdateToSession(this@with, timestamp, null)
                }
            }
        }
    }

    /**
     * Unlike getSessionId, this refreshes the session first, so an expired session is renewed
     * before the id is read.
     */
    override fun fetchSessionId(timestamp: Date): String? = refreshEnvironment(timestamp)
        .environment()
        .activeSession
        .id
        .takeIf { it.isNotEmpty() }

    /**
     * Properties are sanitized before the session manager stores them.
     */
    override fun addEventProperties(properties: Map<String, Any>) {
        runLocked {
            sessionManager.addEventProperties(properties.sanitizeProperties())
        }
    }

    override fun trackPageview(
        properties: PageviewProperties,
        timestamp: Date,
        sourceInfo: RecordingContext?,
        runtimeBridge: RuntimeBridge?,
        webViewData: Any?,
    ): Pageview? {
        // Everything that touches session state runs under one lock hold, and only the state, the
        // created flag and the pageview leave it.
        val (sessionState, shouldSend, pageview) = runLocked {
            sessionManager.trackPageview(
                properties.getSourceProperties(),
                properties.getProperties(),
                properties.getTitle(),
                properties.getComponentName(),
                properties.getUrl(),
                sourceInfo?.getName() ?: "(unnamed source)",
                timestamp,
            )
                .let { sessionState ->
                    sessionState.takeIf { it.outcomes().stateChanged() }
                        ?.let {
                            // The integration is told about the pageview unless the source name is
                            // one of the three listed; a null source becomes an empty name, so it
                            // is notified.
                            when {
                                listOf(
                                    "cs_integration",
                                    "react_native_bridge",
                                    "flutter_bridge",
                                ).contains(sourceInfo?.getName().orEmpty()).not() ->
                                    contentsquareExternalIntegrationProvider.onPageviewTracked()
                                else ->
                                    Log.debug("Not sending pageview to CS because it originated from CS.")
                            }
                            // The page context carries the recording context, so sources see which
                            // source caused the pageview.
                            createPayload(
                                updateResults = sessionState,
                                timestamp = timestamp,
                                recordingContext = sourceInfo,
                            )
                        }
                    sessionState
                }
                .let { sessionState ->
                    Triple(sessionState, sessionState.outcomes().pageviewCreated(), sessionState.current().pageview())
                }
        }

        // A Pageview is returned only when the session manager reports a created pageview;
        // otherwise the caller gets null.
        return when (shouldSend) {
            true -> Pageview(
                sessionState.current().environment().activeSession,
                pageview,
                sourceInfo?.getLibraryInfo(),
                runtimeBridge,
                properties,
                webViewData,
            ).apply {
                Log.info(
                    "Tracked pageview from ${sourceInfo?.getName() ?: "source"}.",
                )
                Log.debug("Pageview = $this")
            }
            false -> null
        }
    }

    override fun trackInteraction(
        tag: InteractionKind?,
        name: String?,
        nodes: List<Any>,
        viewId: String?,
        timestamp: Date,
        recordingContext: RecordingContext?,
        pageviewLinked: Pageview?,
        overrideCoordinates: List<Float>?,
        sourceProperties: Map<String, Any?>,
        customProperties: Map<String, Any?>,
        domEvent: String?,
    ) {
        // A null from buildInteractionEvent means recording has not started, and the whole call
        // does nothing.
        buildInteractionEvent(
            timestamp = timestamp,
            sourceInfo = recordingContext,
            pageviewLinked = pageviewLinked,
        )?.apply {
            // Custom properties are sanitized and converted before being merged into the message,
            // on top of the environment properties already put there.
            getMessageBuilder().putAllProperties(customProperties.sanitizeProperties().toPropertyValues())
            setTag(tag)
            setName(name)
            setNodes(nodes)
            setViewId(viewId)
            setOverrideCoordinates(overrideCoordinates)
            setSourceProperties(sourceProperties.sanitizeProperties())
            setDomEvent(domEvent)
            val interactionEvent = this
            // Commit is queued rather than run here, so the caller's thread does not wait on
            // persistence.
            sourceCallbacksExecutor.execute { interactionEvent.commit() }
        }
    }

    override fun track(
        customEventName: String,
        processedProperties: Map<String, Any?>,
        timestamp: Date,
        recordingContext: RecordingContext?,
        pageviewLinked: Pageview?,
    ) {
        // Properties are sanitized before the lock is taken, keeping the locked section short.
        val outgoingProperties = processedProperties.sanitizeProperties()

        // With no loaded state the lock block yields null and the method returns without recording
        // anything.
        val updateResults = runLocked {
            if (sessionManager.currentState() == SessionState.empty()) {
                null
            } else {
                sessionManager.refreshSession(false, timestamp)
            }
        } ?: return

        val environmentState = updateResults.current().environment()
        val sessionInfo = environmentState.activeSession
        val libraryInfo = recordingContext?.getLibraryInfo()
        // runBlocking parks the calling thread until the linked pageview's info is available, and
        // falls back to the session's current pageview.
        val pageviewInfo = runBlocking {
            pageviewLinked?.getPageviewInfo() ?: updateResults.current().pageview()
        }

        runLocked {
            // A payload is built and dispatched on every tracked event, whether or not the refresh
            // changed the state.
            val payload = createPayload(updateResults, timestamp)
            sourceCallbacksExecutor.execute {
                // The insert runs on the queue with values captured here, so later session changes
                // do not alter what gets stored.
                dataStoreSdkOperations.insertTrackedEvent(
                    environmentState,
                    timestamp,
                    libraryInfo,
                    pageviewInfo,
                    customEventName,
                    outgoingProperties,
                    sessionInfo,
                    payload,
                )
            }
        }
    }

    /**
     * Source registry changes are made with the current state, read without the lock.
     */
    override fun removeSource(name: String) {
        sourceRegistry.removeSource(name, sessionManager.currentState())
    }

    override fun stopRecording(clearData: Boolean) {
        // Sources are notified of the stopped state with the current time and no page context, and
        // the listeners are removed after the lock is released.
        runLocked { applyUpdateToSession(sessionManager.stopRecording(clearData), Date(), null) }
        AppVisibilityMonitor.removeListener(visibilityListener)
        ActivityMonitor.removeListener(activityListener)
    }

    override fun addSource(source: Source, isDefault: Boolean, timestamp: Date) {
        sourceRegistry.addSource(source, isDefault, timestamp, sessionManager.currentState())
    }

    override fun removeEventProperty(name: String) {
        runLocked { sessionManager.removeEventProperty(name) }
    }

    override fun removeRuntimeBridge(bridge: RuntimeBridge, timestamp: Date) {
        sourceRegistry.removeRuntimeBridge(bridge, timestamp, sessionManager.currentState())
    }

    /**
     * Refreshes the session and builds the page context under the lock, then assembles the message
     * outside it; null means nothing should be recorded.
     */
    fun buildInteractionEvent(
        timestamp: Date,
        sourceInfo: RecordingContext?,
        pageviewLinked: Pageview?,
    ): InteractionEventImpl? {
        // Assigned inside the locked block so the page context created there can be passed to the
        // event.
        var payload: PageContext? = null
        val refreshed = runLocked {
            when (sessionManager.currentState() == SessionState.empty()) {
                true -> {
                    // The log message names the library only when a recording context is given.
                    if (sourceInfo == null) {
                        Log.info(
                            "Heap.uncommitedInteractionEvent was called before " +
                                    "Heap.startRecording and the event will not be recorded.",
                        )
                    } else {
                        Log.info(
                            "Heap.uncommitedInteractionEvent was called before " +
                                    "Heap.startRecording and the event will not be recorded. " +
                                    "It is possible that the {" + sourceInfo.getName() + "} library was not " +
                                    "properly configured.",
                        )
                    }

                    null
                }
                false -> {
                    // This is the only refreshSession call in the code shown that passes true.
                    val updateResults = sessionManager.refreshSession(true, timestamp)
                    payload = createPayload(updateResults, timestamp, sourceInfo)
                    updateResults
                }
            }
        } ?: return null

        val updateResults = refreshed.current()
        val environmentState = updateResults.environment()
        val sessionInfo = environmentState.activeSession
        val libraryInfo = sourceInfo?.getLibraryInfo()

        val messageBuilder =
            Message
                .newBuilder()
                .apply {
                    // Each message gets a newly generated id, and identity is set only when the
                    // environment has one.
                    setId(IdGenerator.generate())
                    setEnvId(environmentState.envId)
                    setUser(environmentState.userId)

                    if (environmentState.hasIdentity()) {
                        setIdentity(environmentState.identity)
                    }

                    setTime(Timestamp.newBuilder().withDate(timestamp))
                }.apply {
                    // Application, library and device info come from the shared info builder; the
                    // source library is added only when the recording context supplies it.
                    setApplication(infoBuilder.getApplicationInfo())
                    setLibrary(infoBuilder.getLibraryInfo())
                    setDevice(infoBuilder.getDeviceInfo())
                    libraryInfo?.let { setSourceLibrary(it) }
                    setSessionInfo(sessionInfo)
                    putAllProperties(environmentState.propertiesMap.toPropertyValues())
                    setEvent(Event.newBuilder().build())
                }

        // Without a page context no event is built.
        val pageContext = payload ?: return null

        // The event takes both queues and the data-store operations, so its own commit can
        // schedule writes.
        return InteractionEventImpl(
            messageBuilder,
            dataStoreSdkOperations,
            sourceCallbacksExecutor,
            persistenceExecutor,
            pageContext,
            resourceLookupServiceProvider,
        )
            .apply {
                // Visibility is read when the event is built, not when it is committed.
                setVisibility(AppVisibilityMonitor.currentVisibility().toProto())

                // Blocks the calling thread for the linked pageview's info, falling back to the
                // refreshed state's pageview, as track does.
                runBlocking {
                    setPageviewInfo(pageviewLinked?.getPageviewInfo() ?: updateResults.pageview())
                }
            }
    }
}
