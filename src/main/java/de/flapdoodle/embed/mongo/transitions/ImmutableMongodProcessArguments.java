/*
 * Holds six StateID keys that name the inputs (arguments, platform, version, net, database dir)
 * and the output of a mongod process-arguments step, as an immutable value with a builder. The
 * Builder collects values and passes itself to the private constructor, which fills unset
 * attributes from the superclass accessors through an InitShim and then drops the shim.
 * Copy-on-write withX methods return a new instance through a second constructor that skips that
 * default step. Equality, hash and text form all cover all six attributes.
 */
package de.flapdoodle.embed.mongo.transitions;

import de.flapdoodle.embed.mongo.commands.MongodArguments;
import de.flapdoodle.embed.mongo.config.Net;
import de.flapdoodle.embed.mongo.types.DatabaseDir;
import de.flapdoodle.embed.process.distribution.Version;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.os.Platform;
import de.flapdoodle.reverse.StateID;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImmutableMongodProcessArguments extends MongodProcessArguments {
    /**
     * Never null once the constructor returns: builder values are null-checked on entry and
     * superclass defaults are checked with requireNonNull in the shim.
     */
    private final StateID<ProcessArguments> destination;
    private final StateID<MongodArguments> arguments;
    private final StateID<Platform> platform;
    private final StateID<Version> version;
    private final StateID<Net> net;
    private final StateID<DatabaseDir> databaseDir;

    /**
     * Per-attribute states in the shim: UNINITIALIZED means not yet resolved, INITIALIZING means
     * its default is being computed now, and INITIALIZED means a value is fixed.
     */
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    /**
     * Non-null only while the builder constructor runs; the accessors below send reads through it
     * during that time, so a superclass default that calls another accessor gets the shim's lazily
     * resolved value rather than a still-null field.
     */
    private transient volatile ImmutableMongodProcessArguments.InitShim initShim = new ImmutableMongodProcessArguments.InitShim();

    /**
     * Values set on the builder go into the shim first and are marked as initialized; only then
     * are the six attributes read back. Any attribute left unset is computed from its superclass
     * default at the first read, which may come from another default before its own turn below.
     */
    private ImmutableMongodProcessArguments(ImmutableMongodProcessArguments.Builder builder) {
        // A builder field is null only when it was never set, since the builder setters reject
        // null.
        if (builder.destination != null) {
            this.initShim.destination(builder.destination);
        }

        if (builder.arguments != null) {
            this.initShim.arguments(builder.arguments);
        }

        if (builder.platform != null) {
            this.initShim.platform(builder.platform);
        }

        if (builder.version != null) {
            this.initShim.version(builder.version);
        }

        if (builder.net != null) {
            this.initShim.net(builder.net);
        }

        if (builder.databaseDir != null) {
            this.initShim.databaseDir(builder.databaseDir);
        }

        // Reading in this fixed order forces every remaining default to resolve; a default that
        // returns null throws NullPointerException here, and a cycle between defaults throws
        // IllegalStateException.
        this.destination = this.initShim.destination();
        this.arguments = this.initShim.arguments();
        this.platform = this.initShim.platform();
        this.version = this.initShim.version();
        this.net = this.initShim.net();
        this.databaseDir = this.initShim.databaseDir();
        // Clearing the shim switches every accessor to the plain final fields from now on.
        this.initShim = null;
    }

    /**
     * Takes already resolved values and runs no defaults; only the withX methods call it, each
     * passing five existing fields and one checked new value.
     */
    private ImmutableMongodProcessArguments(StateID<ProcessArguments> destination, StateID<MongodArguments> arguments, StateID<Platform> platform, StateID<Version> version, StateID<Net> net, StateID<DatabaseDir> databaseDir) {
        this.destination = destination;
        this.arguments = arguments;
        this.platform = platform;
        this.version = version;
        this.net = net;
        this.databaseDir = databaseDir;
        this.initShim = null;
    }

    /**
     * Each accessor reads initShim once into a local so that the null check and the call see the
     * same reference.
     */
    public StateID<ProcessArguments> destination() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.destination() : this.destination;
    }

    public StateID<MongodArguments> arguments() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.arguments() : this.arguments;
    }

    public StateID<Platform> platform() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.platform() : this.platform;
    }

    public StateID<Version> version() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.version() : this.version;
    }

    public StateID<Net> net() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.net() : this.net;
    }

    public StateID<DatabaseDir> databaseDir() {
        ImmutableMongodProcessArguments.InitShim shim = this.initShim;
        return shim != null ? shim.databaseDir() : this.databaseDir;
    }

    /**
     * Copy-on-write: the current object is never changed, and each other attribute is carried over
     * by reference.
     */
    public final ImmutableMongodProcessArguments withDestination(StateID<ProcessArguments> value) {
        // A reference check, not equals: the same instance returns this, while an equal but
        // distinct value still builds a new object.
        if (this.destination == value) {
            return this;
        } else {
            // Null is rejected here, so withDestination(null) throws NullPointerException naming
            // "destination" instead of building an instance with a null field.
            StateID<ProcessArguments> newValue = Objects.requireNonNull(value, "destination");
            return new ImmutableMongodProcessArguments(newValue, this.arguments, this.platform, this.version, this.net, this.databaseDir);
        }
    }

    public final ImmutableMongodProcessArguments withArguments(StateID<MongodArguments> value) {
        if (this.arguments == value) {
            return this;
        } else {
            StateID<MongodArguments> newValue = Objects.requireNonNull(value, "arguments");
            return new ImmutableMongodProcessArguments(this.destination, newValue, this.platform, this.version, this.net, this.databaseDir);
        }
    }

    public final ImmutableMongodProcessArguments withPlatform(StateID<Platform> value) {
        if (this.platform == value) {
            return this;
        } else {
            StateID<Platform> newValue = Objects.requireNonNull(value, "platform");
            return new ImmutableMongodProcessArguments(this.destination, this.arguments, newValue, this.version, this.net, this.databaseDir);
        }
    }

    public final ImmutableMongodProcessArguments withVersion(StateID<Version> value) {
        if (this.version == value) {
            return this;
        } else {
            StateID<Version> newValue = Objects.requireNonNull(value, "version");
            return new ImmutableMongodProcessArguments(this.destination, this.arguments, this.platform, newValue, this.net, this.databaseDir);
        }
    }

    public final ImmutableMongodProcessArguments withNet(StateID<Net> value) {
        if (this.net == value) {
            return this;
        } else {
            StateID<Net> newValue = Objects.requireNonNull(value, "net");
            return new ImmutableMongodProcessArguments(this.destination, this.arguments, this.platform, this.version, newValue, this.databaseDir);
        }
    }

    public final ImmutableMongodProcessArguments withDatabaseDir(StateID<DatabaseDir> value) {
        if (this.databaseDir == value) {
            return this;
        } else {
            StateID<DatabaseDir> newValue = Objects.requireNonNull(value, "databaseDir");
            return new ImmutableMongodProcessArguments(this.destination, this.arguments, this.platform, this.version, this.net, newValue);
        }
    }

    /**
     * Only another ImmutableMongodProcessArguments can compare equal, so a different
     * MongodProcessArguments subclass with the same values does not.
     */
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableMongodProcessArguments && this.equalTo(0, (ImmutableMongodProcessArguments)another);
        }
    }

    /**
     * Compares the six attributes with equals in declaration order and stops at the first
     * mismatch; no null guard is needed because the fields are never null.
     */
    private boolean equalTo(int synthetic, ImmutableMongodProcessArguments another) {
        return this.destination.equals(another.destination) && this.arguments.equals(another.arguments) && this.platform.equals(another.platform) && this.version.equals(another.version) && this.net.equals(another.net) && this.databaseDir.equals(another.databaseDir);
    }

    /**
     * Each step computes h = 33 * h + attributeHash with int overflow wrapping. For example,
     * starting from 5381 with a destination hash of 1 gives 5381 * 33 + 1 = 177574 before
     * arguments is mixed in.
     */
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.destination.hashCode();
        h += (h << 5) + this.arguments.hashCode();
        h += (h << 5) + this.platform.hashCode();
        h += (h << 5) + this.version.hashCode();
        h += (h << 5) + this.net.hashCode();
        h += (h << 5) + this.databaseDir.hashCode();
        return h;
    }

    /**
     * Produces text such as MongodProcessArguments{destination=..., arguments=..., platform=...,
     * version=..., net=..., databaseDir=...}, using each StateID's own toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("MongodProcessArguments");
        builder.append("{").append("destination=").append(this.destination);
        builder.append(", ").append("arguments=").append(this.arguments);
        builder.append(", ").append("platform=").append(this.platform);
        builder.append(", ").append("version=").append(this.version);
        builder.append(", ").append("net=").append(this.net);
        builder.append(", ").append("databaseDir=").append(this.databaseDir);
        return builder.append("}").toString();
    }

    /**
     * An instance that is already immutable comes back unchanged; any other MongodProcessArguments
     * is copied by reading its six accessors through the builder, which throws
     * NullPointerException if one of them returns null.
     */
    public static ImmutableMongodProcessArguments copyOf(MongodProcessArguments instance) {
        return instance instanceof ImmutableMongodProcessArguments ? (ImmutableMongodProcessArguments)instance : builder().from(instance).build();
    }

    public static ImmutableMongodProcessArguments.Builder builder() {
        return new ImmutableMongodProcessArguments.Builder();
    }

    // Resolves attribute values during construction and detects cycles between default initializers.
    private final class InitShim {
        /**
         * Every stage field starts at 0, the UNINITIALIZED value; the literals -1 and 1 below
         * match STAGE_INITIALIZING and STAGE_INITIALIZED.
         */
        private byte destinationBuildStage = 0;
        private StateID<ProcessArguments> destination;
        private byte argumentsBuildStage = 0;
        private StateID<MongodArguments> arguments;
        private byte platformBuildStage = 0;
        private StateID<Platform> platform;
        private byte versionBuildStage = 0;
        private StateID<Version> version;
        private byte netBuildStage = 0;
        private StateID<Net> net;
        private byte databaseDirBuildStage = 0;
        private StateID<DatabaseDir> databaseDir;

        private InitShim() {
        }

        /**
         * Resolves destination at most once: an explicitly set value is returned directly,
         * otherwise the superclass default is called, checked for null and cached.
         */
        StateID<ProcessArguments> destination() {
            // Reentry while the default is still being computed means defaults depend on each
            // other in a loop, so this fails rather than recursing without end.
            if (this.destinationBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.destinationBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    // Marking the attribute before calling the default is what lets a reentrant
                    // call detect the cycle.
                    this.destinationBuildStage = -1;
                    // The qualified super call goes to the superclass implementation, skipping the
                    // accessor overridden in this class, which would lead back into this shim.
                    this.destination = Objects.requireNonNull(ImmutableMongodProcessArguments.super.destination(), "destination");
                    this.destinationBuildStage = 1;
                }

                return this.destination;
            }
        }

        /**
         * Used only by the builder constructor for explicitly supplied values; it marks the
         * attribute as initialized, so its superclass default is never called.
         */
        void destination(StateID<ProcessArguments> destination) {
            this.destination = destination;
            this.destinationBuildStage = 1;
        }

        /**
         * The same resolve-once and cycle-check pattern as destination, applied to arguments; the
         * four resolvers after it follow the same pattern.
         */
        StateID<MongodArguments> arguments() {
            if (this.argumentsBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.argumentsBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    this.argumentsBuildStage = -1;
                    this.arguments = Objects.requireNonNull(ImmutableMongodProcessArguments.super.arguments(), "arguments");
                    this.argumentsBuildStage = 1;
                }

                return this.arguments;
            }
        }

        void arguments(StateID<MongodArguments> arguments) {
            this.arguments = arguments;
            this.argumentsBuildStage = 1;
        }

        StateID<Platform> platform() {
            if (this.platformBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.platformBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    this.platformBuildStage = -1;
                    this.platform = Objects.requireNonNull(ImmutableMongodProcessArguments.super.platform(), "platform");
                    this.platformBuildStage = 1;
                }

                return this.platform;
            }
        }

        void platform(StateID<Platform> platform) {
            this.platform = platform;
            this.platformBuildStage = 1;
        }

        StateID<Version> version() {
            if (this.versionBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.versionBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    this.versionBuildStage = -1;
                    this.version = Objects.requireNonNull(ImmutableMongodProcessArguments.super.version(), "version");
                    this.versionBuildStage = 1;
                }

                return this.version;
            }
        }

        void version(StateID<Version> version) {
            this.version = version;
            this.versionBuildStage = 1;
        }

        StateID<Net> net() {
            if (this.netBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.netBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    this.netBuildStage = -1;
                    this.net = Objects.requireNonNull(ImmutableMongodProcessArguments.super.net(), "net");
                    this.netBuildStage = 1;
                }

                return this.net;
            }
        }

        void net(StateID<Net> net) {
            this.net = net;
            this.netBuildStage = 1;
        }

        StateID<DatabaseDir> databaseDir() {
            if (this.databaseDirBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.databaseDirBuildStage == ImmutableMongodProcessArguments.STAGE_UNINITIALIZED) {
                    this.databaseDirBuildStage = -1;
                    this.databaseDir = Objects.requireNonNull(ImmutableMongodProcessArguments.super.databaseDir(), "databaseDir");
                    this.databaseDirBuildStage = 1;
                }

                return this.databaseDir;
            }
        }

        void databaseDir(StateID<DatabaseDir> databaseDir) {
            this.databaseDir = databaseDir;
            this.databaseDirBuildStage = 1;
        }

        /**
         * Lists every attribute still in the INITIALIZING stage, in declaration order. For
         * example, if the platform default calls version() and the version default calls
         * platform(), both are marked -1 when the second platform() call fails, and the list reads
         * [platform, version].
         */
        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (this.destinationBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("destination");
            }

            if (this.argumentsBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("arguments");
            }

            if (this.platformBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("platform");
            }

            if (this.versionBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("version");
            }

            if (this.netBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("net");
            }

            if (this.databaseDirBuildStage == ImmutableMongodProcessArguments.STAGE_INITIALIZING) {
                attributes.add("databaseDir");
            }

            // The list appears in List.toString form, in brackets and separated by commas.
            return "Cannot build MongodProcessArguments, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * Mutable and not synchronized; each setter overwrites the earlier value, and an attribute
     * that is never set falls back to its superclass default at build time.
     */
    public static final class Builder {
        private StateID<ProcessArguments> destination;
        private StateID<MongodArguments> arguments;
        private StateID<Platform> platform;
        private StateID<Version> version;
        private StateID<Net> net;
        private StateID<DatabaseDir> databaseDir;

        private Builder() {
        }

        /**
         * Overwrites all six fields from the instance's accessors; each setter rejects null, so
         * the first null attribute throws with its name.
         */
        public final ImmutableMongodProcessArguments.Builder from(MongodProcessArguments instance) {
            Objects.requireNonNull(instance, "instance");
            this.destination(instance.destination());
            this.arguments(instance.arguments());
            this.platform(instance.platform());
            this.version(instance.version());
            this.net(instance.net());
            this.databaseDir(instance.databaseDir());
            return this;
        }

        /**
         * Rejecting null here keeps null free to mean "unset", which the constructor relies on to
         * choose between a given value and a default.
         */
        public final ImmutableMongodProcessArguments.Builder destination(StateID<ProcessArguments> destination) {
            this.destination = Objects.requireNonNull(destination, "destination");
            return this;
        }

        public final ImmutableMongodProcessArguments.Builder arguments(StateID<MongodArguments> arguments) {
            this.arguments = Objects.requireNonNull(arguments, "arguments");
            return this;
        }

        public final ImmutableMongodProcessArguments.Builder platform(StateID<Platform> platform) {
            this.platform = Objects.requireNonNull(platform, "platform");
            return this;
        }

        public final ImmutableMongodProcessArguments.Builder version(StateID<Version> version) {
            this.version = Objects.requireNonNull(version, "version");
            return this;
        }

        public final ImmutableMongodProcessArguments.Builder net(StateID<Net> net) {
            this.net = Objects.requireNonNull(net, "net");
            return this;
        }

        public final ImmutableMongodProcessArguments.Builder databaseDir(StateID<DatabaseDir> databaseDir) {
            this.databaseDir = Objects.requireNonNull(databaseDir, "databaseDir");
            return this;
        }

        /**
         * Can be called more than once; each call builds a new instance and runs any default
         * resolution again for attributes that were never set.
         */
        public ImmutableMongodProcessArguments build() {
            return new ImmutableMongodProcessArguments(this);
        }
    }
}
