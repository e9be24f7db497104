/*
 * Turns each effect object into a List of Event objects. mapEffect checks which Effect subtype it
 * has been given and calls the matching expand method. Each expand method passes a lambda to
 * EventMapBuilder.collectEvents, which adds deferred event factories to a builder depending on
 * whether the effect's Outcome is a Success or a Failure. The static to* helpers build each Event
 * by casting the outcome's value or error without checking it. Each helper therefore must only run
 * inside the branch that already matched that outcome kind. Effects that match no known subtype
 * are logged and yield an empty list.
 */
package app.effects;

import api.Event;
import api.Outcome;

import ac.C_2;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

import model.Conversation;
import model.ConversationList;
import model.Message;
import model.MessageContent;
import model.MessageContents;

/**
 * Has no instance fields; each expand method reads only its effect argument and passes it to the
 * static helpers.
 */
public final class EffectMapper {

    /**
     * Single shared Companion instance, built through the marker constructor with null; Companion
     * has no members beyond its two constructors.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker argument is ignored; this constructor only delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Adds a ConversationChanged entry only when the start succeeded; a Failure or any other
     * outcome adds nothing, and unlike expandOpen there is no throwing branch.
     */
    public final List expandConversationStart(final Effect.ConversationStart effect) {
        return EventMapBuilder.collectEvents(builder -> {
            if (effect.getResult() instanceof Outcome.Success) {
                // The factory runs later, but toOpenConversationEvent casts the result to Success,
                // which holds only because this branch checked it.
                builder.add(() -> toOpenConversationEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Success adds a TextReceived event holding the String value; Failure adds an OpenFailed event
     * holding the error.
     */
    public final List expandOpen(final Effect.Open effect) {
        return EventMapBuilder.collectEvents(builder -> {
            // Captured as a final local so the lambdas below cast the same Outcome that was
            // type-checked here.
            final Outcome result = effect.getResult();
            if (result instanceof Outcome.Success) {
                builder.add(() -> toTextEvent(result));
            } else if (result instanceof Outcome.Failure) {
                builder.add(() -> toOpenErrorEvent(result));
            } else {
                // An Outcome that is neither Success nor Failure aborts the whole mapping with
                // NoWhenBranchMatchedException rather than returning a partial list.
                throw new NoWhenBranchMatchedException();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Reports only failures, as a StatusFailed event; a successful status contributes nothing.
     */
    public final List expandStatus(final Effect.Status effect) {
        return EventMapBuilder.collectEvents(builder -> {
            if (effect.getResult() instanceof Outcome.Failure) {
                builder.add(() -> toStatusEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds entries in this order: MessageSent when shouldReportSent is true, MessagePending
     * always, a ConversationChanged mapped from the effect's conversation, and a Transcript when
     * the content yields one. Example: a plain message with shouldReportSent false adds only the
     * pending entry and the conversation mapping.
     */
    public final List expandSend(final Effect.Send effect) {
        return EventMapBuilder.collectEvents(builder -> {
            if (effect.shouldReportSent()) {
                builder.add(() -> toMessageSentEvent(effect));
            }
            builder.add(() -> toPendingEvent(effect));
            // The mapping function casts its argument to Conversation, so addMapped must pass it
            // the value given here.
            builder.addMapped(effect.getConversation(), conversation -> toConversationSelectEvent((Conversation) conversation));
            // A null from transcriptOf skips the Transcript event; otherwise the transcript's id,
            // title and text are combined with the effect's conversation id.
            final MessageContent.Transcript it = MessageContents.transcriptOf(effect.getMessage().getContent());
            if (it != null) {
                builder.add(() -> toTranscriptEvent(it, effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Success adds a Presence event with the String value; Failure adds a PresenceFailed event
     * with the error.
     */
    public final List expandPresence(final Effect.Presence effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            if (result instanceof Outcome.Success) {
                builder.add(() -> toPresenceEvent(effect));
            } else if (result instanceof Outcome.Failure) {
                builder.add(() -> toPresenceErrorEvent(effect));
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Only a successful result adds a ConversationsLoaded event carrying the ConversationList
     * value; any other outcome returns early with nothing added.
     */
    public final List expandStoredMessage(final Effect.StoredMessage effect) {
        return EventMapBuilder.collectEvents(builder -> {
            if (!(effect.getResult() instanceof Outcome.Success)) {
                return Unit.INSTANCE;
            } else {
                builder.add(() -> toStoredMessageEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The result is never inspected: a Registered event with the token is always added, then the
     * conversation is mapped to ConversationChanged.
     */
    public final List expandRegister(final Effect.Register effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toRegisterEvent(effect));
            builder.addMapped(effect.getConversation(), conversation -> toConversationOpenEvent((Conversation) conversation));
            return Unit.INSTANCE;
        });
    }

    /**
     * Only a Success adds a ConversationChanged event built from the closed conversation in the
     * result; other outcomes add nothing.
     */
    public final List expandClose(final Effect.Close effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            if (!(result instanceof Outcome.Success)) {
                return Unit.INSTANCE;
            } else {
                builder.add(() -> toClosedConversationEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * On Success the edited Message comes from the result value; on Failure an EditFailed event is
     * added first and the effect's own message is used. Both paths then add a MessageEdited
     * mapping for that message and a ConversationChanged mapping for the effect's conversation.
     */
    public final List expandMessageEdit(final Effect.MessageEdit effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            Message message;
            if (result instanceof Outcome.Success) {
                message = (Message) ((Outcome.Success) effect.getResult()).getValue();
            } else if (result instanceof Outcome.Failure) {
                builder.add(() -> toFailedEvent(effect));
                // On failure the message from the effect itself is reported
                message = effect.getMessage();
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Both non-throwing branches assign message, which is why it can be read here without
            // an initializer.
            builder.addMapped(message, edited -> toMessageRefEvent(effect, (Message) edited));
            builder.addMapped(effect.getConversation(), conversation -> toConversationRef((Conversation) conversation));
            return Unit.INSTANCE;
        });
    }

    /**
     * Success adds ConversationChanged with the result's Conversation; Failure adds ResultFailed
     * with its error.
     */
    public final List expandResult(final Effect.Result effect) {
        return EventMapBuilder.collectEvents(builder -> {
            final Outcome it = effect.getResult();
            if (it instanceof Outcome.Success) {
                builder.add(() -> toConversationEvent(it));
            } else if (it instanceof Outcome.Failure) {
                builder.add(() -> toErrorEvent(it));
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Only the conversation mapping is added; the effect's result is not read.
     */
    public final List expandDelete(final Effect.Delete effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.addMapped(effect.getConversation(), conversation -> toConversationDeleteEvent((Conversation) conversation));
            return Unit.INSTANCE;
        });
    }

    /**
     * Always adds exactly one StateChanged event; a Failure is passed through unchanged.
     */
    public final List expandTimer(final Effect.Timer effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            // Assigned in each branch so the lambda on the add below can capture it as effectively
            // final.
            Outcome it;
            if (result instanceof Outcome.Failure) {
                it = effect.getResult();
            } else if (result instanceof Outcome.Success) {
                // A success is reported without its payload
                it = new Outcome.Success(Unit.INSTANCE);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            builder.add(() -> toStateEvent(it));
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds a ConversationOpened event only for a Success whose ConversationList holds exactly one
     * conversation. Example: a list of two conversations, an empty list or a Failure all add
     * nothing.
     */
    public final List expandSingleItem(final Effect.SingleItem effect) {
        return EventMapBuilder.collectEvents(builder -> {
            if (!(effect.getResult() instanceof Outcome.Success)) {
                return Unit.INSTANCE;
            } else {
                ConversationList conversationList = (ConversationList) ((Outcome.Success) effect.getResult()).getValue();
                // This size check is the precondition for toFirstItemEvent, which takes its
                // conversation from this list.
                if (conversationList.getConversations().size() != 1) {
                    return Unit.INSTANCE;
                } else {
                    builder.add(() -> toFirstItemEvent(conversationList));
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * A Failure becomes an empty list rather than an error event, so a BatchLoaded entry with the
     * effect's page is always added, followed by the conversation mapping.
     */
    public final List expandBatch(final Effect.Batch effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            List list;
            if (result instanceof Outcome.Success) {
                // The Success value is cast to a raw List; its element types are not checked.
                list = (List) ((Outcome.Success) effect.getResult()).getValue();
            } else if (result instanceof Outcome.Failure) {
                list = CollectionsKt.emptyList();
            } else {
                throw new NoWhenBranchMatchedException();
            }
            builder.add(() -> toBatchEvent(list, effect));
            builder.addMapped(effect.getConversation(), conversation -> toConversationRefEvent((Conversation) conversation));
            return Unit.INSTANCE;
        });
    }

    /**
     * Success adds ConversationOpened with the result's Conversation; Failure adds DownloadFailed
     * with its error.
     */
    public final List expandDownload(final Effect.Download effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            if (result instanceof Outcome.Success) {
                builder.add(() -> toDownloadConversationEvent(effect));
            } else if (result instanceof Outcome.Failure) {
                builder.add(() -> toDownloadErrorEvent(effect));
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds one Link event holding the effect's link, whatever the effect's state.
     */
    public final List expandLink(final Effect.Link effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toLinkEvent(effect));
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds only the mapping of the effect's conversation to ConversationChanged.
     */
    public final List expandUser(final Effect.User effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.addMapped(effect.getConversation(), conversation -> toUserConversationEvent((Conversation) conversation));
            return Unit.INSTANCE;
        });
    }

    /**
     * Nothing is added unless the result succeeded. Then a MessageSent entry is added if the
     * effect asks for it and carries a message, followed by ConversationChanged for the resulting
     * conversation.
     */
    public final List expandRead(final Effect.Read effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            if (!(result instanceof Outcome.Success)) {
                return Unit.INSTANCE;
            } else {
                // The message null check keeps toReadTextEvent from building a MessageSent event
                // with no message.
                if (effect.shouldReportSent() && effect.getMessage() != null) {
                    builder.add(() -> toReadTextEvent(effect));
                }
                builder.add(() -> toReadConversationEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Only a Success adds an event; its value is cast to a single Conversation, not to a
     * ConversationList.
     */
    public final List expandList(final Effect.Listing effect) {
        return EventMapBuilder.collectEvents(builder -> {
            Outcome result = effect.getResult();
            if (!(result instanceof Outcome.Success)) {
                return Unit.INSTANCE;
            } else {
                builder.add(() -> toListEvent(effect));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds one Renamed event with the effect's name, whatever the effect's state.
     */
    public final List expandRename(final Effect.Rename effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toRenameEvent(effect));
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds one DeletedAll event carrying both the conversation id and the message id.
     */
    public final List expandDeleteAll(final Effect.DeleteAll effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toDeleteAllEvent(effect));
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds one Notification event with the effect's title and text.
     */
    public final List expandNotify(final Effect.Notify effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toNotifyEvent(effect));
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds one Dismissed event with the effect's id.
     */
    public final List expandDismiss(final Effect.Dismiss effect) {
        return EventMapBuilder.collectEvents(builder -> {
            builder.add(() -> toDismissEvent(effect));
            return Unit.INSTANCE;
        });
    }

    /**
     * Tests the Effect subtypes one at a time in this fixed order and returns the list from the
     * first match; 23 subtypes are handled. If one listed subtype extended another, the earlier
     * test would take it.
     */
    public final List mapEffect(Effect effect) {
        if (effect instanceof Effect.Link) {
            return expandLink((Effect.Link) effect);
        } else if (effect instanceof Effect.StoredMessage) {
            return expandStoredMessage((Effect.StoredMessage) effect);
        } else if (effect instanceof Effect.ConversationStart) {
            return expandConversationStart((Effect.ConversationStart) effect);
        } else if (effect instanceof Effect.Listing) {
            return expandList((Effect.Listing) effect);
        } else if (effect instanceof Effect.Close) {
            return expandClose((Effect.Close) effect);
        } else if (effect instanceof Effect.Read) {
            return expandRead((Effect.Read) effect);
        } else if (effect instanceof Effect.Send) {
            return expandSend((Effect.Send) effect);
        } else if (effect instanceof Effect.Batch) {
            return expandBatch((Effect.Batch) effect);
        } else if (effect instanceof Effect.User) {
            return expandUser((Effect.User) effect);
        } else if (effect instanceof Effect.MessageEdit) {
            return expandMessageEdit((Effect.MessageEdit) effect);
        } else if (effect instanceof Effect.Rename) {
            return expandRename((Effect.Rename) effect);
        } else if (effect instanceof Effect.DeleteAll) {
            return expandDeleteAll((Effect.DeleteAll) effect);
        } else if (effect instanceof Effect.Register) {
            return expandRegister((Effect.Register) effect);
        } else if (effect instanceof Effect.Dismiss) {
            return expandDismiss((Effect.Dismiss) effect);
        } else if (effect instanceof Effect.Status) {
            return expandStatus((Effect.Status) effect);
        } else if (effect instanceof Effect.Timer) {
            return expandTimer((Effect.Timer) effect);
        } else if (effect instanceof Effect.Download) {
            return expandDownload((Effect.Download) effect);
        } else if (effect instanceof Effect.Presence) {
            return expandPresence((Effect.Presence) effect);
        } else if (effect instanceof Effect.Result) {
            return expandResult((Effect.Result) effect);
        } else if (effect instanceof Effect.Open) {
            return expandOpen((Effect.Open) effect);
        } else if (effect instanceof Effect.SingleItem) {
            return expandSingleItem((Effect.SingleItem) effect);
        } else if (effect instanceof Effect.Delete) {
            return expandDelete((Effect.Delete) effect);
        } else if (effect instanceof Effect.Notify) {
            return expandNotify((Effect.Notify) effect);
        }
        // Reached for null as well as for any unlisted subtype, because instanceof is false for
        // null; the effect is logged and an empty list is returned instead of failing.
        Logger.log("EffectMapper", "Effect " + effect + " has no public counterpart, skipping.");
        final List empty = CollectionsKt.emptyList();
        return empty;
    }

    /**
     * Casts the Outcome to Success without checking, as do the other helpers that read a result;
     * calling one on the wrong outcome kind throws ClassCastException.
     */
    public static final Event toConversationEvent(Outcome result) {
        return new Event.ConversationChanged((Conversation) ((Outcome.Success) result).getValue());
    }

    public static final Event toErrorEvent(Outcome result) {
        return new Event.ResultFailed(((Outcome.Failure) result).getError());
    }

    /**
     * This helper and the four after it all build the same ConversationChanged event from the
     * given conversation; they differ only in which expand method uses them.
     */
    public static final Event toConversationRefEvent(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    public static final Event toConversationSelectEvent(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    public static final Event toConversationOpenEvent(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    public static final Event toConversationDeleteEvent(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    public static final Event toUserConversationEvent(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    /**
     * The Success value must be a ConversationList; expandStoredMessage calls this only after
     * checking for Success.
     */
    public static final Event toStoredMessageEvent(Effect.StoredMessage effect) {
        return new Event.ConversationsLoaded((ConversationList) ((Outcome.Success) effect.getResult()).getValue());
    }

    /**
     * The Success value must be a String.
     */
    public static final Event toTextEvent(Outcome result) {
        return new Event.TextReceived((String) ((Outcome.Success) result).getValue());
    }

    public static final Event toOpenErrorEvent(Outcome result) {
        return new Event.OpenFailed(((Outcome.Failure) result).getError());
    }

    /**
     * Receives the whole Outcome, so the event carries either the original Failure or a Success
     * whose value is Unit.
     */
    public static final Event toStateEvent(Outcome result) {
        return new Event.StateChanged(result);
    }

    public static final Event toDismissEvent(Effect.Dismiss effect) {
        return new Event.Dismissed(effect.getId());
    }

    public static final Event toDeleteAllEvent(Effect.DeleteAll effect) {
        return new Event.DeletedAll(effect.getConversationId(), effect.getMessageId());
    }

    public static final Event toNotifyEvent(Effect.Notify effect) {
        return new Event.Notification(effect.getTitle(), effect.getText());
    }

    public static final Event toRegisterEvent(Effect.Register effect) {
        return new Event.Registered(effect.getToken());
    }

    /**
     * Called only after expandClose checked for Success; the value must be a Conversation.
     */
    public static final Event toClosedConversationEvent(Effect.Close effect) {
        return new Event.ConversationChanged((Conversation) ((Outcome.Success) effect.getResult()).getValue());
    }

    /**
     * Called only from the Failure branch of expandMessageEdit.
     */
    public static final Event toFailedEvent(Effect.MessageEdit effect) {
        return new Event.EditFailed(((Outcome.Failure) effect.getResult()).getError());
    }

    /**
     * Builds the same ConversationChanged event as the other conversation helpers.
     */
    public static final Event toConversationRef(Conversation conversation) {
        return new Event.ConversationChanged(conversation);
    }

    /**
     * The message may be the edited one from the result or the effect's own message after a
     * failure; the conversation id always comes from the effect.
     */
    public static final Event toMessageRefEvent(Effect.MessageEdit effect, Message message) {
        return new Event.MessageEdited(message, effect.getConversationId());
    }

    public static final Event toOpenConversationEvent(Effect.ConversationStart effect) {
        return new Event.ConversationChanged((Conversation) ((Outcome.Success) effect.getResult()).getValue());
    }

    public static final Event toListEvent(Effect.Listing effect) {
        return new Event.ConversationChanged((Conversation) ((Outcome.Success) effect.getResult()).getValue());
    }

    public static final Event toRenameEvent(Effect.Rename effect) {
        return new Event.Renamed(effect.getName());
    }

    /**
     * list is either the Success value or, after a Failure, an empty list.
     */
    public static final Event toBatchEvent(List list, Effect.Batch effect) {
        return new Event.BatchLoaded(list, effect.getPage());
    }

    /**
     * Always added by expandSend, whether or not MessageSent was added first.
     */
    public static final Event toPendingEvent(Effect.Send effect) {
        return new Event.MessagePending(effect.getMessage(), effect.getConversationId());
    }

    public static final Event toPresenceEvent(Effect.Presence effect) {
        return new Event.Presence((String) ((Outcome.Success) effect.getResult()).getValue());
    }

    public static final Event toReadTextEvent(Effect.Read effect) {
        // The conversation id comes from the successful result, whereas toMessageSentEvent uses
        // the effect's own conversation id.
        String id = ((Conversation) ((Outcome.Success) effect.getResult()).getValue()).getId();
        Message message = effect.getMessage();
        return new Event.MessageSent(message, id);
    }

    public static final Event toReadConversationEvent(Effect.Read effect) {
        return new Event.ConversationChanged((Conversation) ((Outcome.Success) effect.getResult()).getValue());
    }

    public static final Event toStatusEvent(Effect.Status effect) {
        return new Event.StatusFailed(((Outcome.Failure) effect.getResult()).getError());
    }

    public static final Event toFirstItemEvent(ConversationList conversationList) {
        // Called only after expandSingleItem confirmed the list holds exactly one conversation;
        // the value returned by C_2.e0 is cast to Conversation.
        return new Event.ConversationOpened((Conversation) C_2.e0(conversationList.getConversations()));
    }

    /**
     * Emits ConversationOpened rather than ConversationChanged; the Success value must be a
     * Conversation.
     */
    public static final Event toDownloadConversationEvent(Effect.Download effect) {
        return new Event.ConversationOpened((Conversation) ((Outcome.Success) effect.getResult()).getValue());
    }

    public static final Event toTranscriptEvent(MessageContent.Transcript transcript, Effect.Send effect) {
        // The transcript supplies the id, title and text, and the effect supplies the conversation
        // id, in the constructor's argument order.
        return new Event.Transcript(transcript.getTranscriptId(), transcript.getTitle(), effect.getConversationId(), transcript.getText());
    }

    public static final Event toMessageSentEvent(Effect.Send effect) {
        // Uses the effect's conversation id, so this event can be built before any result exists.
        String id = effect.getConversationId();
        Message message = effect.getMessage();

        return new Event.MessageSent(message, id);
    }

    public static final Event toLinkEvent(Effect.Link effect) {
        return new Event.Link(effect.getLink());
    }

    /**
     * Called only from the Failure branch of expandDownload.
     */
    public static final Event toDownloadErrorEvent(Effect.Download effect) {
        return new Event.DownloadFailed(((Outcome.Failure) effect.getResult()).getError());
    }

    public static final Event toPresenceErrorEvent(Effect.Presence effect) {
        return new Event.PresenceFailed(((Outcome.Failure) effect.getResult()).getError());
    }
}
