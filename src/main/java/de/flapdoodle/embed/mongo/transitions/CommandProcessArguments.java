/*
 * A transition that produces ProcessArguments and also exposes the StateID for its arguments of
 * type T.
 */
package de.flapdoodle.embed.mongo.transitions;

import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.Transition;

public interface CommandProcessArguments<T> extends Transition<ProcessArguments> {
    public StateID<T> arguments();
}
