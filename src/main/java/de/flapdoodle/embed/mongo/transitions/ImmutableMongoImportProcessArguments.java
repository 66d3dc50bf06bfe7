package de.flapdoodle.embed.mongo.transitions;

import de.flapdoodle.embed.mongo.commands.MongoImportArguments;
import de.flapdoodle.embed.mongo.commands.ServerAddress;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.reverse.StateID;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable value of three non-null StateIDs. Attributes left unset on the builder are filled from
 * the superclass accessors during construction.
 */
@SuppressWarnings({"all"})
public final class ImmutableMongoImportProcessArguments extends MongoImportProcessArguments {
  private final StateID<ProcessArguments> destination;
  private final StateID<ServerAddress> serverAddress;
  private final StateID<MongoImportArguments> arguments;

  // Builder values are pushed into the shim first, so that the superclass default is consulted
  // only for attributes the builder left unset.
  private ImmutableMongoImportProcessArguments(ImmutableMongoImportProcessArguments.Builder builder) {
    if (builder.destination != null) {
      initShim.destination(builder.destination);
    }
    if (builder.serverAddress != null) {
      initShim.serverAddress(builder.serverAddress);
    }
    if (builder.arguments != null) {
      initShim.arguments(builder.arguments);
    }
    // Reading through the shim resolves each remaining default. A default may call another
    // accessor, so all three are resolved before the shim is dropped.
    this.destination = initShim.destination();
    this.serverAddress = initShim.serverAddress();
    this.arguments = initShim.arguments();
    // From here on the accessors read the final fields, and the superclass defaults are never
    // called again.
    this.initShim = null;
  }

  // Used by the with* methods, whose values are already non-null, so no defaults are resolved
  // here.
  private ImmutableMongoImportProcessArguments(
      StateID<ProcessArguments> destination,
      StateID<ServerAddress> serverAddress,
      StateID<MongoImportArguments> arguments) {
    this.destination = destination;
    this.serverAddress = serverAddress;
    this.arguments = arguments;
    this.initShim = null;
  }

  // INITIALIZING marks an attribute whose default is being computed. Meeting it again means the
  // defaults depend on each other in a cycle.
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  // This is non-null only while the builder constructor runs. Accessors called from superclass
  // defaults at that time go through it.
  private transient volatile InitShim initShim = new InitShim();

  // Holds per-attribute build stages so defaults can read each other in any order while cycles are
  // still detected.
  private final class InitShim {
    private byte destinationBuildStage = STAGE_UNINITIALIZED;
    private StateID<ProcessArguments> destination;

    /**
     * The stage is set before calling the superclass, so a default that reaches this accessor
     * again throws instead of recursing without end. A null default fails the build with a
     * NullPointerException.
     */
    StateID<ProcessArguments> destination() {
      if (destinationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (destinationBuildStage == STAGE_UNINITIALIZED) {
        destinationBuildStage = STAGE_INITIALIZING;
        this.destination = Objects.requireNonNull(ImmutableMongoImportProcessArguments.super.destination(), "destination");
        destinationBuildStage = STAGE_INITIALIZED;
      }
      return this.destination;
    }

    /**
     * An explicit value marks the attribute done, so its superclass default is skipped.
     */
    void destination(StateID<ProcessArguments> destination) {
      this.destination = destination;
      destinationBuildStage = STAGE_INITIALIZED;
    }

    private byte serverAddressBuildStage = STAGE_UNINITIALIZED;
    private StateID<ServerAddress> serverAddress;

    StateID<ServerAddress> serverAddress() {
      if (serverAddressBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (serverAddressBuildStage == STAGE_UNINITIALIZED) {
        serverAddressBuildStage = STAGE_INITIALIZING;
        this.serverAddress = Objects.requireNonNull(ImmutableMongoImportProcessArguments.super.serverAddress(), "serverAddress");
        serverAddressBuildStage = STAGE_INITIALIZED;
      }
      return this.serverAddress;
    }

    void serverAddress(StateID<ServerAddress> serverAddress) {
      this.serverAddress = serverAddress;
      serverAddressBuildStage = STAGE_INITIALIZED;
    }

    private byte argumentsBuildStage = STAGE_UNINITIALIZED;
    private StateID<MongoImportArguments> arguments;

    StateID<MongoImportArguments> arguments() {
      if (argumentsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (argumentsBuildStage == STAGE_UNINITIALIZED) {
        argumentsBuildStage = STAGE_INITIALIZING;
        this.arguments = Objects.requireNonNull(ImmutableMongoImportProcessArguments.super.arguments(), "arguments");
        argumentsBuildStage = STAGE_INITIALIZED;
      }
      return this.arguments;
    }

    void arguments(StateID<MongoImportArguments> arguments) {
      this.arguments = arguments;
      argumentsBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still mid-computation, for example "[destination, arguments]" when
     * those two defaults call each other.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (destinationBuildStage == STAGE_INITIALIZING) attributes.add("destination");
      if (serverAddressBuildStage == STAGE_INITIALIZING) attributes.add("serverAddress");
      if (argumentsBuildStage == STAGE_INITIALIZING) attributes.add("arguments");
      return "Cannot build MongoImportProcessArguments, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code destination} attribute
   */
  @Override
  public StateID<ProcessArguments> destination() {
    // The volatile field is read once into a local, so the null check and the use see the same
    // shim.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.destination()
        : this.destination;
  }

  /**
   * @return The value of the {@code serverAddress} attribute
   */
  @Override
  public StateID<ServerAddress> serverAddress() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.serverAddress()
        : this.serverAddress;
  }

  /**
   * @return The value of the {@code arguments} attribute
   */
  @Override
  public StateID<MongoImportArguments> arguments() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.arguments()
        : this.arguments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoImportProcessArguments#destination() destination} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for destination
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoImportProcessArguments withDestination(StateID<ProcessArguments> value) {
    // Same reference returns this. A null value fails the check, because fields are never null,
    // and is then rejected by requireNonNull.
    if (this.destination == value) return this;
    StateID<ProcessArguments> newValue = Objects.requireNonNull(value, "destination");
    return new ImmutableMongoImportProcessArguments(newValue, this.serverAddress, this.arguments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoImportProcessArguments#serverAddress() serverAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serverAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoImportProcessArguments withServerAddress(StateID<ServerAddress> value) {
    if (this.serverAddress == value) return this;
    StateID<ServerAddress> newValue = Objects.requireNonNull(value, "serverAddress");
    return new ImmutableMongoImportProcessArguments(this.destination, newValue, this.arguments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoImportProcessArguments#arguments() arguments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for arguments
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoImportProcessArguments withArguments(StateID<MongoImportArguments> value) {
    if (this.arguments == value) return this;
    StateID<MongoImportArguments> newValue = Objects.requireNonNull(value, "arguments");
    return new ImmutableMongoImportProcessArguments(this.destination, this.serverAddress, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMongoImportProcessArguments} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Fields are never null after construction, so equalTo needs no null checks.
    if (this == another) return true;
    return another instanceof ImmutableMongoImportProcessArguments
        && equalTo(0, (ImmutableMongoImportProcessArguments) another);
  }

  private boolean equalTo(int synthetic, ImmutableMongoImportProcessArguments another) {
    return destination.equals(another.destination)
        && serverAddress.equals(another.serverAddress)
        && arguments.equals(another.arguments);
  }

  /**
   * Computes a hash code from attributes: {@code destination}, {@code serverAddress}, {@code arguments}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h = h * 33 + hash, with int overflow wrapping. With all hashes 0 the result is
    // 5381 → 177573 → 5859909 → 193376997.
    int h = 5381;
    h += (h << 5) + destination.hashCode();
    h += (h << 5) + serverAddress.hashCode();
    h += (h << 5) + arguments.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MongoImportProcessArguments} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MongoImportProcessArguments{"
        + "destination=" + destination
        + ", serverAddress=" + serverAddress
        + ", arguments=" + arguments
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MongoImportProcessArguments} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MongoImportProcessArguments instance
   */
  public static ImmutableMongoImportProcessArguments copyOf(MongoImportProcessArguments instance) {
    // Already immutable, so no copy is made. A null instance reaches from() and throws there.
    if (instance instanceof ImmutableMongoImportProcessArguments) {
      return (ImmutableMongoImportProcessArguments) instance;
    }
    return ImmutableMongoImportProcessArguments.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMongoImportProcessArguments ImmutableMongoImportProcessArguments}.
   * <pre>
   * ImmutableMongoImportProcessArguments.builder()
   *    .destination(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.process.types.ProcessArguments&gt;) // {@link MongoImportProcessArguments#destination() destination}
   *    .serverAddress(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.mongo.commands.ServerAddress&gt;) // {@link MongoImportProcessArguments#serverAddress() serverAddress}
   *    .arguments(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.mongo.commands.MongoImportArguments&gt;) // {@link MongoImportProcessArguments#arguments() arguments}
   *    .build();
   * </pre>
   * @return A new ImmutableMongoImportProcessArguments builder
   */
  public static ImmutableMongoImportProcessArguments.Builder builder() {
    return new ImmutableMongoImportProcessArguments.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMongoImportProcessArguments ImmutableMongoImportProcessArguments}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * A null field means unset, and build() then falls back to the superclass default.
     */
    private StateID<ProcessArguments> destination;
    private StateID<ServerAddress> serverAddress;
    private StateID<MongoImportArguments> arguments;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MongoImportProcessArguments} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMongoImportProcessArguments.Builder from(MongoImportProcessArguments instance) {
      // Values are read through the source's accessors, so its defaults are resolved. A null
      // result is rejected by the setters.
      Objects.requireNonNull(instance, "instance");
      destination(instance.destination());
      serverAddress(instance.serverAddress());
      arguments(instance.arguments());
      return this;
    }

    /**
     * Initializes the value for the {@link MongoImportProcessArguments#destination() destination} attribute.
     * @param destination The value for destination 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMongoImportProcessArguments.Builder destination(StateID<ProcessArguments> destination) {
      this.destination = Objects.requireNonNull(destination, "destination");
      return this;
    }

    /**
     * Initializes the value for the {@link MongoImportProcessArguments#serverAddress() serverAddress} attribute.
     * @param serverAddress The value for serverAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMongoImportProcessArguments.Builder serverAddress(StateID<ServerAddress> serverAddress) {
      this.serverAddress = Objects.requireNonNull(serverAddress, "serverAddress");
      return this;
    }

    /**
     * Initializes the value for the {@link MongoImportProcessArguments#arguments() arguments} attribute.
     * @param arguments The value for arguments 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMongoImportProcessArguments.Builder arguments(StateID<MongoImportArguments> arguments) {
      this.arguments = Objects.requireNonNull(arguments, "arguments");
      return this;
    }

    /**
     * Builds a new {@link ImmutableMongoImportProcessArguments ImmutableMongoImportProcessArguments}.
     * @return An immutable instance of MongoImportProcessArguments
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableMongoImportProcessArguments build() {
      // Can throw IllegalStateException on a default cycle, or NullPointerException when a default
      // returns null.
      return new ImmutableMongoImportProcessArguments(this);
    }
  }
}
