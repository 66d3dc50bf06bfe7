package de.flapdoodle.embed.mongo.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link Storage}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableStorage.builder()}.
 */
public final class ImmutableStorage extends Storage {
  private final int oplogSize;
  private final String replSetName;

  /**
   * Runs only from Builder.build(), which has already checked that replSetName is set, so the
   * field is never null.
   */
  private ImmutableStorage(Builder builder) {
    this.replSetName = builder.replSetName;
    // fall back to the default from Storage when no value was given
    this.oplogSize = builder.oplogSizeIsSet()
        ? builder.oplogSize
        : super.getOplogSize();
  }

  /**
   * Used by the with* copies, which already hold checked values, so this skips the builder and its
   * checks.
   */
  private ImmutableStorage(int oplogSize, String replSetName) {
    this.oplogSize = oplogSize;
    this.replSetName = replSetName;
  }

  /**
   * @return The value of the {@code oplogSize} attribute
   */
  @Override
  public int getOplogSize() {
    return oplogSize;
  }

  /**
   * @return The value of the {@code replSetName} attribute
   */
  @Override
  public String getReplSetName() {
    return replSetName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Storage#getOplogSize() oplogSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for oplogSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStorage withOplogSize(int value) {
    // Returns this instance when the value is unchanged, so callers must not expect a distinct
    // object every time.
    if (this.oplogSize == value) return this;
    return new ImmutableStorage(value, this.replSetName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Storage#getReplSetName() replSetName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for replSetName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStorage withReplSetName(String value) {
    // The null check runs before the equals call, so a null argument fails with "replSetName" as
    // the message.
    String newValue = Objects.requireNonNull(value, "replSetName");
    // The comparison is on content, not identity, so an equal but separate String still returns
    // this instance.
    if (this.replSetName.equals(newValue)) return this;
    return new ImmutableStorage(this.oplogSize, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStorage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStorage
        && equalTo(0, (ImmutableStorage) another);
  }

  /**
   * The unused int parameter has no effect on the result; the comparison uses only oplogSize and
   * replSetName.
   */
  private boolean equalTo(int synthetic, ImmutableStorage another) {
    // Must cover the same attributes as hashCode, or equal instances could hash differently.
    return oplogSize == another.oplogSize
        && replSetName.equals(another.replSetName);
  }

  /**
   * Computes a hash code from attributes: {@code oplogSize}, {@code replSetName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33*h + value; for example, oplogSize 10 gives 5381*33 + 10 = 177583
    // before replSetName is added. Overflow wraps silently, as int arithmetic does.
    int h = 5381;
    h += (h << 5) + oplogSize;
    h += (h << 5) + replSetName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Storage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // replSetName is printed as it is, with no quoting, so a name that contains commas or braces
    // makes the output ambiguous.
    return "Storage{"
        + "oplogSize=" + oplogSize
        + ", replSetName=" + replSetName
        + "}";
  }

  /**
   * Construct a new immutable {@code Storage} instance.
   * @param instance The instance to copy
   * @return A copied immutable Storage instance
   */
  public static ImmutableStorage copyOf(Storage instance) {
    // Already immutable, so the same instance is returned rather than a copy.
    if (instance instanceof ImmutableStorage) {
      return (ImmutableStorage) instance;
    }
    // Any other Storage goes through the builder, so its replSetName must be non-null or the copy
    // fails.
    return ImmutableStorage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStorage ImmutableStorage}.
   * <pre>
   * ImmutableStorage.builder()
   *    .oplogSize(int) // optional {@link Storage#getOplogSize() oplogSize}
   *    .replSetName(String) // required {@link Storage#getReplSetName() replSetName}
   *    .build();
   * </pre>
   * @return A new ImmutableStorage builder
   */
  public static ImmutableStorage.Builder builder() {
    return new ImmutableStorage.Builder();
  }

  /**
   * Builds instances of {@link ImmutableStorage ImmutableStorage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * This is bit 1 of initBits. The same value in OPT_BIT_OPLOG_SIZE is unrelated, because it is
     * tested only against optBits.
     */
    private static final long INIT_BIT_REPL_SET_NAME = 0x1L;
    private static final long OPT_BIT_OPLOG_SIZE = 0x1L;
    /**
     * Starts with every required bit set; each required setter clears its bit, and build() needs
     * all bits cleared.
     */
    private long initBits = 0x1L;
    /**
     * Starts at 0. A set bit marks an optional attribute that was given explicitly, which is the
     * only way to tell an explicit 0 from "not set".
     */
    private long optBits;

    private int oplogSize;
    private String replSetName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Storage} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Storage instance) {
      Objects.requireNonNull(instance, "instance");
      // Copies oplogSize as an explicit value, so the default never applies to a builder filled by
      // from().
      oplogSize(instance.getOplogSize());
      replSetName(instance.getReplSetName());
      return this;
    }

    /**
     * Initializes the value for the {@link Storage#getOplogSize() oplogSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Storage#getOplogSize() oplogSize}.</em>
     * @param oplogSize The value for oplogSize 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder oplogSize(int oplogSize) {
      this.oplogSize = oplogSize;
      // Marks the value as given, so the constructor keeps it even when it is 0.
      optBits |= OPT_BIT_OPLOG_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link Storage#getReplSetName() replSetName} attribute.
     * @param replSetName The value for replSetName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder replSetName(String replSetName) {
      // Null is rejected here, so build() never sees a null replSetName.
      this.replSetName = Objects.requireNonNull(replSetName, "replSetName");
      // Clears only the replSetName bit; calling the setter again leaves it cleared and replaces
      // the value.
      initBits &= ~INIT_BIT_REPL_SET_NAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableStorage ImmutableStorage}.
     * @return An immutable instance of Storage
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStorage build() {
      // Any required bit still set means that attribute was never supplied.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStorage(this);
    }

    private boolean oplogSizeIsSet() {
      return (optBits & OPT_BIT_OPLOG_SIZE) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Lists only the attributes whose bits are still set, for example "[replSetName]".
      if ((initBits & INIT_BIT_REPL_SET_NAME) != 0) attributes.add("replSetName");
      return "Cannot build Storage, some of required attributes are not set " + attributes;
    }
  }
}
