/*
 * Runs a lambda against a fresh EventBuilder and returns its built List; collectEvents simply
 * delegates to buildEvents.
 */
package app.effects;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class EventMapBuilder {

    public static final List collectEvents(Function1<EventBuilder, Unit> body) {
        return buildEvents(body);
    }

    public static final List buildEvents(Function1<EventBuilder, Unit> body) {
        return new EventBuilder(body).build();
    }
}
