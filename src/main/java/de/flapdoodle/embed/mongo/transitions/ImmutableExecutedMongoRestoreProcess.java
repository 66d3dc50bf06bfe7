package de.flapdoodle.embed.mongo.transitions;

import de.flapdoodle.embed.process.types.ExecutedProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable value holding only the exit code of a finished restore process; two instances are
 * equal exactly when their codes match.
 */
@SuppressWarnings({"all"})
public final class ImmutableExecutedMongoRestoreProcess
    extends ExecutedMongoRestoreProcess {
  private final int returnCode;

  private ImmutableExecutedMongoRestoreProcess(int returnCode) {
    this.returnCode = returnCode;
  }

  /**
   * @return The value of the {@code returnCode} attribute
   */
  @Override
  public int returnCode() {
    return returnCode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutedMongoRestoreProcess#returnCode() returnCode} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for returnCode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutedMongoRestoreProcess withReturnCode(int value) {
    // Returns the same instance when the code is unchanged, so callers must not rely on getting a
    // new object.
    if (this.returnCode == value) return this;
    return new ImmutableExecutedMongoRestoreProcess(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExecutedMongoRestoreProcess} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only other ImmutableExecutedMongoRestoreProcess instances can be equal; a different
    // ExecutedMongoRestoreProcess subclass with the same code is not.
    return another instanceof ImmutableExecutedMongoRestoreProcess
        && equalTo(0, (ImmutableExecutedMongoRestoreProcess) another);
  }

  private boolean equalTo(int synthetic, ImmutableExecutedMongoRestoreProcess another) {
    return returnCode == another.returnCode;
  }

  /**
   * Computes a hash code from attributes: {@code returnCode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Hash of the form 5381 * 33 + code; for a code of 0 this gives 177573, for 1 it gives 177574.
    h += (h << 5) + returnCode;
    return h;
  }

  /**
   * Prints the immutable value {@code ExecutedMongoRestoreProcess} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExecutedMongoRestoreProcess{"
        + "returnCode=" + returnCode
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ExecutedMongoRestoreProcess} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExecutedMongoRestoreProcess instance
   */
  public static ImmutableExecutedMongoRestoreProcess copyOf(ExecutedMongoRestoreProcess instance) {
    // An instance that is already immutable is shared rather than copied.
    if (instance instanceof ImmutableExecutedMongoRestoreProcess) {
      return (ImmutableExecutedMongoRestoreProcess) instance;
    }
    return ImmutableExecutedMongoRestoreProcess.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExecutedMongoRestoreProcess ImmutableExecutedMongoRestoreProcess}.
   * <pre>
   * ImmutableExecutedMongoRestoreProcess.builder()
   *    .returnCode(int) // required {@link ExecutedMongoRestoreProcess#returnCode() returnCode}
   *    .build();
   * </pre>
   * @return A new ImmutableExecutedMongoRestoreProcess builder
   */
  public static ImmutableExecutedMongoRestoreProcess.Builder builder() {
    return new ImmutableExecutedMongoRestoreProcess.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExecutedMongoRestoreProcess ImmutableExecutedMongoRestoreProcess}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_RETURN_CODE = 0x1L;
    /**
     * One bit per required attribute, starting set; build() refuses while any bit remains, so
     * returnCode must be set even when it is 0.
     */
    private long initBits = 0x1L;

    private int returnCode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutedProcess} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExecutedProcess instance) {
      Objects.requireNonNull(instance, "instance");
      // Funnels both public overloads into one copy path; any ExecutedProcess supplies its
      // returnCode.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutedMongoRestoreProcess} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExecutedMongoRestoreProcess instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof ExecutedProcess) {
        ExecutedProcess instance = (ExecutedProcess) object;
        returnCode(instance.returnCode());
      }
    }

    /**
     * Initializes the value for the {@link ExecutedMongoRestoreProcess#returnCode() returnCode} attribute.
     * @param returnCode The value for returnCode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder returnCode(int returnCode) {
      this.returnCode = returnCode;
      // Clearing the bit marks returnCode as set; setting it again only overwrites the value.
      initBits &= ~INIT_BIT_RETURN_CODE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExecutedMongoRestoreProcess ImmutableExecutedMongoRestoreProcess}.
     * @return An immutable instance of ExecutedMongoRestoreProcess
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExecutedMongoRestoreProcess build() {
      // Throws IllegalStateException naming every required attribute still unset.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExecutedMongoRestoreProcess(returnCode);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RETURN_CODE) != 0) attributes.add("returnCode");
      return "Cannot build ExecutedMongoRestoreProcess, some of required attributes are not set " + attributes;
    }
  }
}
