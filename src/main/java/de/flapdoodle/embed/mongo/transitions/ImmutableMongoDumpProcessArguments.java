package de.flapdoodle.embed.mongo.transitions;

import de.flapdoodle.embed.mongo.commands.MongoDumpArguments;
import de.flapdoodle.embed.mongo.commands.ServerAddress;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.reverse.StateID;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable set of three state IDs for the dump arguments transition; attributes the builder
 * leaves unset fall back to the defaults from MongoDumpProcessArguments.
 */
@SuppressWarnings({"all"})
public final class ImmutableMongoDumpProcessArguments
    extends MongoDumpProcessArguments {
  private final StateID<ProcessArguments> destination;
  private final StateID<ServerAddress> serverAddress;
  private final StateID<MongoDumpArguments> arguments;

  private ImmutableMongoDumpProcessArguments(Builder builder) {
    // Builder values are pushed into the shim first, so the superclass defaults are consulted only
    // for attributes the builder left null.
    if (builder.destination != null) {
      initShim.destination(builder.destination);
    }
    if (builder.serverAddress != null) {
      initShim.serverAddress(builder.serverAddress);
    }
    if (builder.arguments != null) {
      initShim.arguments(builder.arguments);
    }
    // Reading through the shim lets one default refer to another attribute while this constructor
    // still runs; a default that comes back null fails here with a NullPointerException.
    this.destination = initShim.destination();
    this.serverAddress = initShim.serverAddress();
    this.arguments = initShim.arguments();
    // Once the fields are filled, the shim is dropped and the accessors read the final fields
    // directly.
    this.initShim = null;
  }

  // Used by the with-methods, whose values are already resolved and checked, so no defaults are
  // computed.
  private ImmutableMongoDumpProcessArguments(
      StateID<ProcessArguments> destination,
      StateID<ServerAddress> serverAddress,
      StateID<MongoDumpArguments> arguments) {
    this.destination = destination;
    this.serverAddress = serverAddress;
    this.arguments = arguments;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  // Holds the state of each attribute only during construction; it is volatile so an accessor sees
  // either the live shim or null.
  private transient volatile InitShim initShim = new InitShim();

  // Tracks each attribute as uninitialized, initializing or initialized, so defaults that depend
  // on one another resolve in any order and a cycle is reported rather than recursing forever.
  private final class InitShim {
    private byte destinationBuildStage = STAGE_UNINITIALIZED;
    private StateID<ProcessArguments> destination;

    StateID<ProcessArguments> destination() {
      // Reaching an attribute that is still being initialized means its default depends on itself,
      // directly or through another attribute.
      if (destinationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (destinationBuildStage == STAGE_UNINITIALIZED) {
        destinationBuildStage = STAGE_INITIALIZING;
        // Calls the superclass default; the stage stays at initializing until it returns, which is
        // what exposes a cycle.
        this.destination = Objects.requireNonNull(ImmutableMongoDumpProcessArguments.super.destination(), "destination");
        destinationBuildStage = STAGE_INITIALIZED;
      }
      return this.destination;
    }

    /**
     * A value supplied by the builder counts as initialized, so the superclass default is never
     * called for it.
     */
    void destination(StateID<ProcessArguments> destination) {
      this.destination = destination;
      destinationBuildStage = STAGE_INITIALIZED;
    }

    private byte serverAddressBuildStage = STAGE_UNINITIALIZED;
    private StateID<ServerAddress> serverAddress;

    StateID<ServerAddress> serverAddress() {
      // Reaching an attribute that is still being initialized means its default depends on itself,
      // directly or through another attribute.
      if (serverAddressBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (serverAddressBuildStage == STAGE_UNINITIALIZED) {
        serverAddressBuildStage = STAGE_INITIALIZING;
        this.serverAddress = Objects.requireNonNull(ImmutableMongoDumpProcessArguments.super.serverAddress(), "serverAddress");
        serverAddressBuildStage = STAGE_INITIALIZED;
      }
      return this.serverAddress;
    }

    void serverAddress(StateID<ServerAddress> serverAddress) {
      this.serverAddress = serverAddress;
      serverAddressBuildStage = STAGE_INITIALIZED;
    }

    private byte argumentsBuildStage = STAGE_UNINITIALIZED;
    private StateID<MongoDumpArguments> arguments;

    StateID<MongoDumpArguments> arguments() {
      // Reaching an attribute that is still being initialized means its default depends on itself,
      // directly or through another attribute.
      if (argumentsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (argumentsBuildStage == STAGE_UNINITIALIZED) {
        argumentsBuildStage = STAGE_INITIALIZING;
        this.arguments = Objects.requireNonNull(ImmutableMongoDumpProcessArguments.super.arguments(), "arguments");
        argumentsBuildStage = STAGE_INITIALIZED;
      }
      return this.arguments;
    }

    void arguments(StateID<MongoDumpArguments> arguments) {
      this.arguments = arguments;
      argumentsBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute caught mid-initialization, for example [destination, arguments] when
     * those two defaults refer to each other.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (destinationBuildStage == STAGE_INITIALIZING) attributes.add("destination");
      if (serverAddressBuildStage == STAGE_INITIALIZING) attributes.add("serverAddress");
      if (argumentsBuildStage == STAGE_INITIALIZING) attributes.add("arguments");
      return "Cannot build MongoDumpProcessArguments, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code destination} attribute
   */
  @Override
  public StateID<ProcessArguments> destination() {
    // The field is read once into a local, so the null check and the use see the same shim.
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
  public StateID<MongoDumpArguments> arguments() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.arguments()
        : this.arguments;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoDumpProcessArguments#destination() destination} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changing.
   * @param value A new value for destination
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoDumpProcessArguments withDestination(StateID<ProcessArguments> value) {
    // The check compares references, so an equal but distinct StateID still produces a new copy; a
    // null value fails after this check.
    if (this.destination == value) return this;
    StateID<ProcessArguments> newValue = Objects.requireNonNull(value, "destination");
    return new ImmutableMongoDumpProcessArguments(newValue, this.serverAddress, this.arguments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoDumpProcessArguments#serverAddress() serverAddress} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changing.
   * @param value A new value for serverAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoDumpProcessArguments withServerAddress(StateID<ServerAddress> value) {
    if (this.serverAddress == value) return this;
    StateID<ServerAddress> newValue = Objects.requireNonNull(value, "serverAddress");
    return new ImmutableMongoDumpProcessArguments(this.destination, newValue, this.arguments);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MongoDumpProcessArguments#arguments() arguments} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changing.
   * @param value A new value for arguments
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMongoDumpProcessArguments withArguments(StateID<MongoDumpArguments> value) {
    if (this.arguments == value) return this;
    StateID<MongoDumpArguments> newValue = Objects.requireNonNull(value, "arguments");
    return new ImmutableMongoDumpProcessArguments(this.destination, this.serverAddress, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMongoDumpProcessArguments} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMongoDumpProcessArguments
        && equalTo(0, (ImmutableMongoDumpProcessArguments) another);
  }

  private boolean equalTo(int synthetic, ImmutableMongoDumpProcessArguments another) {
    // Compares values with equals(), unlike the reference check in the with-methods.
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
    int h = 5381;
    // Each step multiplies the running hash by 33 and adds the next attribute hash, so the order
    // of attributes affects the result.
    h += (h << 5) + destination.hashCode();
    h += (h << 5) + serverAddress.hashCode();
    h += (h << 5) + arguments.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MongoDumpProcessArguments} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MongoDumpProcessArguments{"
        + "destination=" + destination
        + ", serverAddress=" + serverAddress
        + ", arguments=" + arguments
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MongoDumpProcessArguments} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MongoDumpProcessArguments instance
   */
  public static ImmutableMongoDumpProcessArguments copyOf(MongoDumpProcessArguments instance) {
    // An instance that is already immutable is shared rather than copied.
    if (instance instanceof ImmutableMongoDumpProcessArguments) {
      return (ImmutableMongoDumpProcessArguments) instance;
    }
    return ImmutableMongoDumpProcessArguments.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMongoDumpProcessArguments ImmutableMongoDumpProcessArguments}.
   * <pre>
   * ImmutableMongoDumpProcessArguments.builder()
   *    .destination(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.process.types.ProcessArguments&gt;) // required {@link MongoDumpProcessArguments#destination() destination}
   *    .serverAddress(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.mongo.commands.ServerAddress&gt;) // required {@link MongoDumpProcessArguments#serverAddress() serverAddress}
   *    .arguments(de.flapdoodle.reverse.StateID&lt;de.flapdoodle.embed.mongo.commands.MongoDumpArguments&gt;) // required {@link MongoDumpProcessArguments#arguments() arguments}
   *    .build();
   * </pre>
   * @return A new ImmutableMongoDumpProcessArguments builder
   */
  public static ImmutableMongoDumpProcessArguments.Builder builder() {
    return new ImmutableMongoDumpProcessArguments.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMongoDumpProcessArguments ImmutableMongoDumpProcessArguments}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private StateID<ProcessArguments> destination;
    private StateID<ServerAddress> serverAddress;
    private StateID<MongoDumpArguments> arguments;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MongoDumpProcessArguments} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MongoDumpProcessArguments instance) {
      Objects.requireNonNull(instance, "instance");
      // Reads through the accessors, so the source's resolved values, defaults included, are
      // copied.
      destination(instance.destination());
      serverAddress(instance.serverAddress());
      arguments(instance.arguments());
      return this;
    }

    /**
     * Initializes the value for the {@link MongoDumpProcessArguments#destination() destination} attribute.
     * @param destination The value for destination 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder destination(StateID<ProcessArguments> destination) {
      // Null is rejected at once, so a null field in the builder always means the attribute was
      // never set.
      this.destination = Objects.requireNonNull(destination, "destination");
      return this;
    }

    /**
     * Initializes the value for the {@link MongoDumpProcessArguments#serverAddress() serverAddress} attribute.
     * @param serverAddress The value for serverAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder serverAddress(StateID<ServerAddress> serverAddress) {
      this.serverAddress = Objects.requireNonNull(serverAddress, "serverAddress");
      return this;
    }

    /**
     * Initializes the value for the {@link MongoDumpProcessArguments#arguments() arguments} attribute.
     * @param arguments The value for arguments 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder arguments(StateID<MongoDumpArguments> arguments) {
      this.arguments = Objects.requireNonNull(arguments, "arguments");
      return this;
    }

    /**
     * Builds a new {@link ImmutableMongoDumpProcessArguments ImmutableMongoDumpProcessArguments}.
     * @return An immutable instance of MongoDumpProcessArguments
     */
    public ImmutableMongoDumpProcessArguments build() {
      // Builds without any required-attribute check; unset attributes are resolved from the
      // defaults in the constructor.
      return new ImmutableMongoDumpProcessArguments(this);
    }
  }
}
