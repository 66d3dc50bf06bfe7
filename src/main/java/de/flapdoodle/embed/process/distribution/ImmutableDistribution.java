package de.flapdoodle.embed.process.distribution;

import de.flapdoodle.os.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable value of a version and a platform, both never null. Equality and hash code use only
 * these two fields, so equal distributions are interchangeable as map keys.
 */
public final class ImmutableDistribution extends Distribution {
private final Version version;
private final Platform platform;
private ImmutableDistribution(Version version, Platform platform) {
this.version = Objects.requireNonNull(version, "version");
this.platform = Objects.requireNonNull(platform, "platform");
}
/**
 * Copy constructor for the with-methods and the builder; it skips the null checks because every
 * caller has already checked both values. The original argument is never read.
 */
private ImmutableDistribution(ImmutableDistribution original, Version version, Platform platform) {
this.version = version;
this.platform = platform;
}
/**
* @return The value of the {@code version} attribute
*/
@Override
public Version version() {
return version;
}
/**
* @return The value of the {@code platform} attribute
*/
@Override
public Platform platform() {
return platform;
}
/**
* Copy the current immutable object by setting a value for the {@link Distribution#version() version} attribute.
* A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
* @param value A new value for version
* @return A modified copy of the {@code this} object
*/
public final ImmutableDistribution withVersion(Version value) {
// Reference check comes before the null check, so passing the current instance returns this
// without allocating; a null value still fails on the next line because the field is never null.
if (this.version == value) return this;
Version newValue = Objects.requireNonNull(value, "version");
return new ImmutableDistribution(this, newValue, this.platform);
}
public final ImmutableDistribution withPlatform(Platform value) {
if (this.platform == value) return this;
Platform newValue = Objects.requireNonNull(value, "platform");
return new ImmutableDistribution(this, this.version, newValue);
}
@Override
public boolean equals(Object another) {
if (this == another) return true;
return another instanceof ImmutableDistribution
&& equalTo(0, (ImmutableDistribution) another);
}
/**
 * The int parameter is never read; the method compares the two fields in declaration order.
 */
private boolean equalTo(int synthetic, ImmutableDistribution another) {
return version.equals(another.version)
&& platform.equals(another.platform);
}
@Override
public int hashCode() {
// Each field folds in as h = h * 33 + fieldHash, starting at 5381, and overflow simply wraps. With
// both field hashes 0 the result is 5381 * 33 * 33 = 5859909.
int h = 5381;
h += (h << 5) + version.hashCode();
h += (h << 5) + platform.hashCode();
return h;
}
/**
* Constructs a new immutable instance of Distribution.
* @param version The value for the {@code version} attribute
* @param platform The value for the {@code platform} attribute
* @return An immutable Distribution instance
*/
public static ImmutableDistribution of(Version version, Platform platform) {
return new ImmutableDistribution(version, platform);
}
/**
* Creates an immutable copy of a {@link Distribution} value.
* Uses accessors to get values to initialize the new immutable instance.
* If an instance is already immutable, it is returned as is.
* @param instance The instance to copy
* @return A copied immutable Distribution instance
*/
public static ImmutableDistribution copyOf(Distribution instance) {
// An existing immutable instance is shared rather than copied, so the result may be the very same
// object.
if (instance instanceof ImmutableDistribution) {
return (ImmutableDistribution) instance;
}
return ImmutableDistribution.builder()
.from(instance)
.build();
}
/**
* Creates a builder for {@link ImmutableDistribution ImmutableDistribution}.
* <pre>
* ImmutableDistribution.builder()
*    .version(de.flapdoodle.embed.process.distribution.Version) // required {@link Distribution#version() version}
*    .platform(de.flapdoodle.os.Platform) // required {@link Distribution#platform() platform}
*    .build();
* </pre>
* @return A new ImmutableDistribution builder
*/
public static ImmutableDistribution.Builder builder() {
return new ImmutableDistribution.Builder();
}
/**
* Builds instances of type {@link ImmutableDistribution ImmutableDistribution}.
* Initialize attributes and then invoke the {@link #build()} method to create an
* immutable instance.
* <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
* but instead used immediately to create instances.</em>
*/
public static final class Builder {
/**
 * Each required attribute owns one bit; initBits starts with both set (0x3) and a setter clears
 * its bit, so build succeeds only when both have been set at least once.
 */
private static final long INIT_BIT_VERSION = 0x1L;
private static final long INIT_BIT_PLATFORM = 0x2L;
private long initBits = 0x3L;
private Version version;
private Platform platform;
private Builder() {
}
/**
* Fill a builder with attribute values from the provided {@code Distribution} instance.
* Regular attribute values will be replaced with those from the given instance.
* @param instance The instance from which to copy values
* @return {@code this} builder for use in a chained invocation
*/
public final Builder from(Distribution instance) {
Objects.requireNonNull(instance, "instance");
version(instance.version());
platform(instance.platform());
return this;
}
/**
* Initializes the value for the {@link Distribution#version() version} attribute.
* @param version The value for version 
* @return {@code this} builder for use in a chained invocation
*/
public final Builder version(Version version) {
this.version = Objects.requireNonNull(version, "version");
initBits &= ~INIT_BIT_VERSION;
return this;
}
/**
* Initializes the value for the {@link Distribution#platform() platform} attribute.
* @param platform The value for platform 
* @return {@code this} builder for use in a chained invocation
*/
public final Builder platform(Platform platform) {
this.platform = Objects.requireNonNull(platform, "platform");
initBits &= ~INIT_BIT_PLATFORM;
return this;
}
/**
* Builds a new {@link ImmutableDistribution ImmutableDistribution}.
* @return An immutable instance of Distribution
* @throws java.lang.IllegalStateException if any required attributes are missing
*/
public ImmutableDistribution build() {
if (initBits != 0) {
throw new IllegalStateException(formatRequiredAttributesMessage());
}
// Both fields are non-null here, because each setter rejects null and the init bits prove each
// setter ran.
return new ImmutableDistribution(null, version, platform);
}
private String formatRequiredAttributesMessage() {
List<String> attributes = new ArrayList<>();
// Only attributes whose bit is still set are listed, in the order version, platform.
if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
if ((initBits & INIT_BIT_PLATFORM) != 0) attributes.add("platform");
return "Cannot build Distribution, some of required attributes are not set " + attributes;
}
}
}
