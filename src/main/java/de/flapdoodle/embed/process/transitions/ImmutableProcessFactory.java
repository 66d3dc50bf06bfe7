package de.flapdoodle.embed.process.transitions;

import de.flapdoodle.embed.process.archives.ExtractedFileSet;
import de.flapdoodle.embed.process.config.SupportConfig;
import de.flapdoodle.embed.process.config.store.Package;
import de.flapdoodle.embed.process.distribution.Distribution;
import de.flapdoodle.embed.process.distribution.Version;
import de.flapdoodle.embed.process.io.ProcessOutput;
import de.flapdoodle.embed.process.io.directories.PersistentDir;
import de.flapdoodle.embed.process.io.directories.TempDir;
import de.flapdoodle.embed.process.io.progress.ProgressListener;
import de.flapdoodle.embed.process.store.DownloadCache;
import de.flapdoodle.embed.process.store.ExtractedFileSetStore;
import de.flapdoodle.embed.process.types.Archive;
import de.flapdoodle.embed.process.types.ExecutedProcess;
import de.flapdoodle.embed.process.types.Name;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.embed.process.types.ProcessConfig;
import de.flapdoodle.embed.process.types.ProcessEnv;
import de.flapdoodle.embed.process.types.ProcessWorkingDir;
import de.flapdoodle.os.OS;
import de.flapdoodle.reverse.Transition;
import de.flapdoodle.reverse.transitions.Start;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Immutable ProcessFactory. The superclass supplies default values for some attributes. Every
 * attribute is fixed once a constructor returns, and each withX method returns a new instance
 * instead of changing this one.
 */
public final class ImmutableProcessFactory extends de.flapdoodle.embed.process.transitions.ProcessFactory
{

  /**
   * Every field is non-null once either constructor returns. Required values are null-checked by
   * the Builder setters, and build() refuses to run until all of them are set. Defaulted values
   * are null-checked by the builder setter or by the shim. Copies take values that were already
   * checked, or a new value that withX passed through requireNonNull.
   */
  private final Version version;
  private final Transition<Name> name;
  private final Transition<TempDir> initTempDirectory;
  private final Transition<ProcessWorkingDir> processWorkingDir;
  private final Start<ProcessConfig> processConfig;
  private final Transition<ProcessEnv> processEnv;
  private final Transition<ProcessArguments> processArguments;
  private final Transition<ProcessOutput> processOutput;
  private final Transition<ProgressListener> progressListener;
  private final Transition<SupportConfig> supportConfig;
  private final Transition<PersistentDir> persistentBaseDir;
  private final Transition<DownloadCache> downloadCache;
  private final Transition<ExtractedFileSetStore> extractedFileSetStore;
  private final Transition<ExtractedFileSet> extractPackage;
  private final Transition<Archive> downloadPackage;
  private final Transition<Distribution> distribution;
  private final Function<Distribution, Package> packageInformation;
  private final Supplier<Collection<? extends OS>> osList;
  private final Transition<ExecutedProcess> executer;

  /**
   * Constructor used by build(). It resolves every defaulted attribute through initShim and then
   * drops the shim. Defaulted fields the builder left null are filled from the superclass
   * implementation, not left null.
   */
  private ImmutableProcessFactory(ImmutableProcessFactory.Builder builder)
  {
    // Required attributes must be assigned before any default is resolved. A superclass default
    // that reads version(), name() or another required accessor then sees the builder's value
    // instead of null, because those accessors read the field directly.
    this.version = builder.version;
    this.name = builder.name;
    this.processArguments = builder.processArguments;
    this.persistentBaseDir = builder.persistentBaseDir;
    this.packageInformation = builder.packageInformation;
    this.osList = builder.osList;
    // Explicit builder values go into the shim first, marked as initialized. The superclass
    // default for that attribute is then never called, and another default that reads it gets the
    // builder's value.
    if (builder.initTempDirectory != null)
    {
      initShim.initTempDirectory(builder.initTempDirectory);
    }
    if (builder.processWorkingDir != null)
    {
      initShim.processWorkingDir(builder.processWorkingDir);
    }
    if (builder.processConfig != null)
    {
      initShim.processConfig(builder.processConfig);
    }
    if (builder.processEnv != null)
    {
      initShim.processEnv(builder.processEnv);
    }
    if (builder.processOutput != null)
    {
      initShim.processOutput(builder.processOutput);
    }
    if (builder.progressListener != null)
    {
      initShim.progressListener(builder.progressListener);
    }
    if (builder.supportConfig != null)
    {
      initShim.supportConfig(builder.supportConfig);
    }
    if (builder.downloadCache != null)
    {
      initShim.downloadCache(builder.downloadCache);
    }
    if (builder.extractedFileSetStore != null)
    {
      initShim.extractedFileSetStore(builder.extractedFileSetStore);
    }
    if (builder.extractPackage != null)
    {
      initShim.extractPackage(builder.extractPackage);
    }
    if (builder.downloadPackage != null)
    {
      initShim.downloadPackage(builder.downloadPackage);
    }
    if (builder.distribution != null)
    {
      initShim.distribution(builder.distribution);
    }
    if (builder.executer != null)
    {
      initShim.executer(builder.executer);
    }
    // Each read either returns the value pushed in above or computes the superclass default now. A
    // default that depends on another attribute resolves that attribute on demand, so the order of
    // these lines does not limit which defaults may depend on which.
    this.initTempDirectory = initShim.initTempDirectory();
    this.processWorkingDir = initShim.processWorkingDir();
    this.processConfig = initShim.processConfig();
    this.processEnv = initShim.processEnv();
    this.processOutput = initShim.processOutput();
    this.progressListener = initShim.progressListener();
    this.supportConfig = initShim.supportConfig();
    this.downloadCache = initShim.downloadCache();
    this.extractedFileSetStore = initShim.extractedFileSetStore();
    this.extractPackage = initShim.extractPackage();
    this.downloadPackage = initShim.downloadPackage();
    this.distribution = initShim.distribution();
    this.executer = initShim.executer();
    // From here on the accessors read the final fields. The shim and its stage bookkeeping are
    // only for the duration of this constructor.
    this.initShim = null;
  }

  /**
   * Constructor used by the withX copies. It takes every value as given and runs no default logic.
   * Defaulted attributes keep whatever value the source instance already resolved.
   */
  private ImmutableProcessFactory(
      Version version,
      Transition<Name> name,
      Transition<TempDir> initTempDirectory,
      Transition<ProcessWorkingDir> processWorkingDir,
      Start<ProcessConfig> processConfig,
      Transition<ProcessEnv> processEnv,
      Transition<ProcessArguments> processArguments,
      Transition<ProcessOutput> processOutput,
      Transition<ProgressListener> progressListener,
      Transition<SupportConfig> supportConfig,
      Transition<PersistentDir> persistentBaseDir,
      Transition<DownloadCache> downloadCache,
      Transition<ExtractedFileSetStore> extractedFileSetStore,
      Transition<ExtractedFileSet> extractPackage,
      Transition<Archive> downloadPackage,
      Transition<Distribution> distribution,
      Function<Distribution, Package> packageInformation,
      Supplier<Collection<? extends OS>> osList,
      Transition<ExecutedProcess> executer)
  {
    this.version = version;
    this.name = name;
    this.initTempDirectory = initTempDirectory;
    this.processWorkingDir = processWorkingDir;
    this.processConfig = processConfig;
    this.processEnv = processEnv;
    this.processArguments = processArguments;
    this.processOutput = processOutput;
    this.progressListener = progressListener;
    this.supportConfig = supportConfig;
    this.persistentBaseDir = persistentBaseDir;
    this.downloadCache = downloadCache;
    this.extractedFileSetStore = extractedFileSetStore;
    this.extractPackage = extractPackage;
    this.downloadPackage = downloadPackage;
    this.distribution = distribution;
    this.packageInformation = packageInformation;
    this.osList = osList;
    this.executer = executer;
    // No shim, because every field is already resolved. The accessors therefore read the fields
    // from the start.
    this.initShim = null;
  }

  /**
   * Per-attribute resolution state inside InitShim. INITIALIZING means the superclass default for
   * that attribute is running right now. Meeting it again means a default has, through some chain
   * of accessor calls, asked for its own value.
   */
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * Field initializers run before the constructor body, so the shim exists while either
   * constructor executes. The copy constructor and the end of the builder constructor then set it
   * to null.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Lazy, cycle-checked resolution of defaulted attributes during construction. Each attribute has
   * a stage byte and a value slot. The getter computes the superclass default at most once. The
   * setter stores an explicit value and marks it initialized so the default is skipped.
   */
  private final class InitShim
  {
    private byte initTempDirectoryBuildStage = STAGE_UNINITIALIZED;
    private Transition<TempDir> initTempDirectory;

    /**
     * Returns the explicit value, or computes and caches the superclass default on first use.
     */
    Transition<TempDir> initTempDirectory()
    {
      // Re-entry while this attribute's default is still running means the defaults form a cycle.
      // Without this check the default would recurse until the stack overflowed.
      if (initTempDirectoryBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (initTempDirectoryBuildStage == STAGE_UNINITIALIZED)
      {
        // The stage must be marked before the superclass call. Any re-entrant request for this
        // attribute made during that call then hits the cycle check above.
        initTempDirectoryBuildStage = STAGE_INITIALIZING;
        // A null from the superclass default fails construction with a NullPointerException naming
        // the attribute. That keeps the non-null rule for the field it ends up in. If the default
        // throws, the stage stays INITIALIZING, but the constructor is abandoned anyway.
        this.initTempDirectory = Objects.requireNonNull(ImmutableProcessFactory.super.initTempDirectory(), "initTempDirectory");
        initTempDirectoryBuildStage = STAGE_INITIALIZED;
      }
      return this.initTempDirectory;
    }

    /**
     * An explicit value always wins. Marking it INITIALIZED means the getter returns it and the
     * superclass default never runs for this attribute.
     */
    void initTempDirectory(Transition<TempDir> initTempDirectory)
    {
      this.initTempDirectory = initTempDirectory;
      initTempDirectoryBuildStage = STAGE_INITIALIZED;
    }
    private byte processWorkingDirBuildStage = STAGE_UNINITIALIZED;
    private Transition<ProcessWorkingDir> processWorkingDir;

    Transition<ProcessWorkingDir> processWorkingDir()
    {
      if (processWorkingDirBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (processWorkingDirBuildStage == STAGE_UNINITIALIZED)
      {
        processWorkingDirBuildStage = STAGE_INITIALIZING;
        this.processWorkingDir = Objects.requireNonNull(ImmutableProcessFactory.super.processWorkingDir(), "processWorkingDir");
        processWorkingDirBuildStage = STAGE_INITIALIZED;
      }
      return this.processWorkingDir;
    }

    void processWorkingDir(Transition<ProcessWorkingDir> processWorkingDir)
    {
      this.processWorkingDir = processWorkingDir;
      processWorkingDirBuildStage = STAGE_INITIALIZED;
    }
    private byte processConfigBuildStage = STAGE_UNINITIALIZED;
    private Start<ProcessConfig> processConfig;

    Start<ProcessConfig> processConfig()
    {
      if (processConfigBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (processConfigBuildStage == STAGE_UNINITIALIZED)
      {
        processConfigBuildStage = STAGE_INITIALIZING;
        this.processConfig = Objects.requireNonNull(ImmutableProcessFactory.super.processConfig(), "processConfig");
        processConfigBuildStage = STAGE_INITIALIZED;
      }
      return this.processConfig;
    }

    void processConfig(Start<ProcessConfig> processConfig)
    {
      this.processConfig = processConfig;
      processConfigBuildStage = STAGE_INITIALIZED;
    }
    private byte processEnvBuildStage = STAGE_UNINITIALIZED;
    private Transition<ProcessEnv> processEnv;

    Transition<ProcessEnv> processEnv()
    {
      if (processEnvBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (processEnvBuildStage == STAGE_UNINITIALIZED)
      {
        processEnvBuildStage = STAGE_INITIALIZING;
        this.processEnv = Objects.requireNonNull(ImmutableProcessFactory.super.processEnv(), "processEnv");
        processEnvBuildStage = STAGE_INITIALIZED;
      }
      return this.processEnv;
    }

    void processEnv(Transition<ProcessEnv> processEnv)
    {
      this.processEnv = processEnv;
      processEnvBuildStage = STAGE_INITIALIZED;
    }
    private byte processOutputBuildStage = STAGE_UNINITIALIZED;
    private Transition<ProcessOutput> processOutput;

    Transition<ProcessOutput> processOutput()
    {
      if (processOutputBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (processOutputBuildStage == STAGE_UNINITIALIZED)
      {
        processOutputBuildStage = STAGE_INITIALIZING;
        this.processOutput = Objects.requireNonNull(ImmutableProcessFactory.super.processOutput(), "processOutput");
        processOutputBuildStage = STAGE_INITIALIZED;
      }
      return this.processOutput;
    }

    void processOutput(Transition<ProcessOutput> processOutput)
    {
      this.processOutput = processOutput;
      processOutputBuildStage = STAGE_INITIALIZED;
    }
    private byte progressListenerBuildStage = STAGE_UNINITIALIZED;
    private Transition<ProgressListener> progressListener;

    Transition<ProgressListener> progressListener()
    {
      if (progressListenerBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (progressListenerBuildStage == STAGE_UNINITIALIZED)
      {
        progressListenerBuildStage = STAGE_INITIALIZING;
        this.progressListener = Objects.requireNonNull(ImmutableProcessFactory.super.progressListener(), "progressListener");
        progressListenerBuildStage = STAGE_INITIALIZED;
      }
      return this.progressListener;
    }

    void progressListener(Transition<ProgressListener> progressListener)
    {
      this.progressListener = progressListener;
      progressListenerBuildStage = STAGE_INITIALIZED;
    }
    private byte supportConfigBuildStage = STAGE_UNINITIALIZED;
    private Transition<SupportConfig> supportConfig;

    Transition<SupportConfig> supportConfig()
    {
      if (supportConfigBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (supportConfigBuildStage == STAGE_UNINITIALIZED)
      {
        supportConfigBuildStage = STAGE_INITIALIZING;
        this.supportConfig = Objects.requireNonNull(ImmutableProcessFactory.super.supportConfig(), "supportConfig");
        supportConfigBuildStage = STAGE_INITIALIZED;
      }
      return this.supportConfig;
    }

    void supportConfig(Transition<SupportConfig> supportConfig)
    {
      this.supportConfig = supportConfig;
      supportConfigBuildStage = STAGE_INITIALIZED;
    }
    private byte downloadCacheBuildStage = STAGE_UNINITIALIZED;
    private Transition<DownloadCache> downloadCache;

    Transition<DownloadCache> downloadCache()
    {
      if (downloadCacheBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (downloadCacheBuildStage == STAGE_UNINITIALIZED)
      {
        downloadCacheBuildStage = STAGE_INITIALIZING;
        this.downloadCache = Objects.requireNonNull(ImmutableProcessFactory.super.downloadCache(), "downloadCache");
        downloadCacheBuildStage = STAGE_INITIALIZED;
      }
      return this.downloadCache;
    }

    void downloadCache(Transition<DownloadCache> downloadCache)
    {
      this.downloadCache = downloadCache;
      downloadCacheBuildStage = STAGE_INITIALIZED;
    }
    private byte extractedFileSetStoreBuildStage = STAGE_UNINITIALIZED;
    private Transition<ExtractedFileSetStore> extractedFileSetStore;

    Transition<ExtractedFileSetStore> extractedFileSetStore()
    {
      if (extractedFileSetStoreBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (extractedFileSetStoreBuildStage == STAGE_UNINITIALIZED)
      {
        extractedFileSetStoreBuildStage = STAGE_INITIALIZING;
        this.extractedFileSetStore = Objects.requireNonNull(ImmutableProcessFactory.super.extractedFileSetStore(), "extractedFileSetStore");
        extractedFileSetStoreBuildStage = STAGE_INITIALIZED;
      }
      return this.extractedFileSetStore;
    }

    void extractedFileSetStore(Transition<ExtractedFileSetStore> extractedFileSetStore)
    {
      this.extractedFileSetStore = extractedFileSetStore;
      extractedFileSetStoreBuildStage = STAGE_INITIALIZED;
    }
    private byte extractPackageBuildStage = STAGE_UNINITIALIZED;
    private Transition<ExtractedFileSet> extractPackage;

    Transition<ExtractedFileSet> extractPackage()
    {
      if (extractPackageBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (extractPackageBuildStage == STAGE_UNINITIALIZED)
      {
        extractPackageBuildStage = STAGE_INITIALIZING;
        this.extractPackage = Objects.requireNonNull(ImmutableProcessFactory.super.extractPackage(), "extractPackage");
        extractPackageBuildStage = STAGE_INITIALIZED;
      }
      return this.extractPackage;
    }

    void extractPackage(Transition<ExtractedFileSet> extractPackage)
    {
      this.extractPackage = extractPackage;
      extractPackageBuildStage = STAGE_INITIALIZED;
    }
    private byte downloadPackageBuildStage = STAGE_UNINITIALIZED;
    private Transition<Archive> downloadPackage;

    Transition<Archive> downloadPackage()
    {
      if (downloadPackageBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (downloadPackageBuildStage == STAGE_UNINITIALIZED)
      {
        downloadPackageBuildStage = STAGE_INITIALIZING;
        this.downloadPackage = Objects.requireNonNull(ImmutableProcessFactory.super.downloadPackage(), "downloadPackage");
        downloadPackageBuildStage = STAGE_INITIALIZED;
      }
      return this.downloadPackage;
    }

    void downloadPackage(Transition<Archive> downloadPackage)
    {
      this.downloadPackage = downloadPackage;
      downloadPackageBuildStage = STAGE_INITIALIZED;
    }
    private byte distributionBuildStage = STAGE_UNINITIALIZED;
    private Transition<Distribution> distribution;

    Transition<Distribution> distribution()
    {
      if (distributionBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (distributionBuildStage == STAGE_UNINITIALIZED)
      {
        distributionBuildStage = STAGE_INITIALIZING;
        this.distribution = Objects.requireNonNull(ImmutableProcessFactory.super.distribution(), "distribution");
        distributionBuildStage = STAGE_INITIALIZED;
      }
      return this.distribution;
    }

    void distribution(Transition<Distribution> distribution)
    {
      this.distribution = distribution;
      distributionBuildStage = STAGE_INITIALIZED;
    }
    private byte executerBuildStage = STAGE_UNINITIALIZED;
    private Transition<ExecutedProcess> executer;

    Transition<ExecutedProcess> executer()
    {
      if (executerBuildStage == STAGE_INITIALIZING)
      {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (executerBuildStage == STAGE_UNINITIALIZED)
      {
        executerBuildStage = STAGE_INITIALIZING;
        this.executer = Objects.requireNonNull(ImmutableProcessFactory.super.executer(), "executer");
        executerBuildStage = STAGE_INITIALIZED;
      }
      return this.executer;
    }

    void executer(Transition<ExecutedProcess> executer)
    {
      this.executer = executer;
      executerBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute whose default is still in progress, which covers the whole chain that
     * led back into itself. The names appear in declaration order, not in call order. For example,
     * a cycle through distribution and downloadPackage reads "[downloadPackage, distribution]".
     */
    private String formatInitCycleMessage()
    {
      List<String> attributes = new ArrayList<>();
      if (initTempDirectoryBuildStage == STAGE_INITIALIZING) attributes.add("initTempDirectory");
      if (processWorkingDirBuildStage == STAGE_INITIALIZING) attributes.add("processWorkingDir");
      if (processConfigBuildStage == STAGE_INITIALIZING) attributes.add("processConfig");
      if (processEnvBuildStage == STAGE_INITIALIZING) attributes.add("processEnv");
      if (processOutputBuildStage == STAGE_INITIALIZING) attributes.add("processOutput");
      if (progressListenerBuildStage == STAGE_INITIALIZING) attributes.add("progressListener");
      if (supportConfigBuildStage == STAGE_INITIALIZING) attributes.add("supportConfig");
      if (downloadCacheBuildStage == STAGE_INITIALIZING) attributes.add("downloadCache");
      if (extractedFileSetStoreBuildStage == STAGE_INITIALIZING) attributes.add("extractedFileSetStore");
      if (extractPackageBuildStage == STAGE_INITIALIZING) attributes.add("extractPackage");
      if (downloadPackageBuildStage == STAGE_INITIALIZING) attributes.add("downloadPackage");
      if (distributionBuildStage == STAGE_INITIALIZING) attributes.add("distribution");
      if (executerBuildStage == STAGE_INITIALIZING) attributes.add("executer");
      return "Cannot build ProcessFactory, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The version value
   */
  @Override
  public Version version()
  {
    // Required attributes are assigned before any default is resolved, so their accessors read the
    // field directly, even during construction.
    return version;
  }

  /**
   * @return The name value
   */
  @Override
  protected Transition<Name> name()
  {
    return name;
  }

  /**
   * @return The initTempDirectory value
   */
  @Override
  protected Transition<TempDir> initTempDirectory()
  {
    // The volatile shim is read once into a local so the null test and the call use the same
    // reference. While it is non-null, the call goes through the shim so a superclass default can
    // ask for this attribute before the field is assigned. Afterwards the final field is returned.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.initTempDirectory()
        : this.initTempDirectory;
  }

  /**
   * @return The processWorkingDir value
   */
  @Override
  protected Transition<ProcessWorkingDir> processWorkingDir()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.processWorkingDir()
        : this.processWorkingDir;
  }

  /**
   * @return The processConfig value
   */
  @Override
  protected Start<ProcessConfig> processConfig()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.processConfig()
        : this.processConfig;
  }

  /**
   * @return The processEnv value
   */
  @Override
  protected Transition<ProcessEnv> processEnv()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.processEnv()
        : this.processEnv;
  }

  /**
   * @return The processArguments value
   */
  @Override
  protected Transition<ProcessArguments> processArguments()
  {
    return processArguments;
  }

  /**
   * @return The processOutput value
   */
  @Override
  protected Transition<ProcessOutput> processOutput()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.processOutput()
        : this.processOutput;
  }

  /**
   * @return The progressListener value
   */
  @Override
  protected Transition<ProgressListener> progressListener()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.progressListener()
        : this.progressListener;
  }

  /**
   * @return The supportConfig value
   */
  @Override
  protected Transition<SupportConfig> supportConfig()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.supportConfig()
        : this.supportConfig;
  }

  /**
   * @return The persistentBaseDir value
   */
  @Override
  protected Transition<PersistentDir> persistentBaseDir()
  {
    return persistentBaseDir;
  }

  /**
   * @return The downloadCache value
   */
  @Override
  protected Transition<DownloadCache> downloadCache()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.downloadCache()
        : this.downloadCache;
  }

  /**
   * @return The extractedFileSetStore value
   */
  @Override
  protected Transition<ExtractedFileSetStore> extractedFileSetStore()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.extractedFileSetStore()
        : this.extractedFileSetStore;
  }

  /**
   * @return The extractPackage value
   */
  @Override
  protected Transition<ExtractedFileSet> extractPackage()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.extractPackage()
        : this.extractPackage;
  }

  /**
   * @return The downloadPackage value
   */
  @Override
  protected Transition<Archive> downloadPackage()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.downloadPackage()
        : this.downloadPackage;
  }

  /**
   * @return The distribution value
   */
  @Override
  protected Transition<Distribution> distribution()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.distribution()
        : this.distribution;
  }

  /**
   * @return The packageInformation value
   */
  @Override
  protected Function<Distribution, Package> packageInformation()
  {
    return packageInformation;
  }

  /**
   * @return The osList value
   */
  @Override
  protected Supplier<Collection<? extends OS>> osList()
  {
    return osList;
  }

  /**
   * @return The executer value
   */
  @Override
  protected Transition<ExecutedProcess> executer()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.executer()
        : this.executer;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#version() version} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for version
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withVersion(Version value)
  {
    // The reference check runs before the null check. A same-instance call returns this without
    // copying. Because the current value is never null, passing null never matches and always
    // fails in requireNonNull.
    if (this.version == value)
    {
      return this;
    }
    Version newValue = Objects.requireNonNull(value, "version");
    // Only version changes. Defaulted attributes are copied as already resolved and are not
    // re-derived, even if their superclass default read version.
    return new ImmutableProcessFactory(newValue, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#name() name} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withName(Transition<Name> value)
  {
    if (this.name == value)
    {
      return this;
    }
    Transition<Name> newValue = Objects.requireNonNull(value, "name");
    return new ImmutableProcessFactory(this.version, newValue, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#initTempDirectory() initTempDirectory} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for initTempDirectory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withInitTempDirectory(Transition<TempDir> value)
  {
    if (this.initTempDirectory == value)
    {
      return this;
    }
    // Setting a defaulted attribute this way simply replaces the resolved value. The superclass
    // default is not consulted again, for this attribute or any other.
    Transition<TempDir> newValue = Objects.requireNonNull(value, "initTempDirectory");
    return new ImmutableProcessFactory(this.version, this.name, newValue, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener, this.supportConfig,
        this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#processWorkingDir() processWorkingDir} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for processWorkingDir
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProcessWorkingDir(Transition<ProcessWorkingDir> value)
  {
    if (this.processWorkingDir == value)
    {
      return this;
    }
    Transition<ProcessWorkingDir> newValue = Objects.requireNonNull(value, "processWorkingDir");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, newValue, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener, this.supportConfig,
        this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#processConfig() processConfig} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for processConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProcessConfig(Start<ProcessConfig> value)
  {
    if (this.processConfig == value)
    {
      return this;
    }
    Start<ProcessConfig> newValue = Objects.requireNonNull(value, "processConfig");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, newValue, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#processEnv() processEnv} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for processEnv
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProcessEnv(Transition<ProcessEnv> value)
  {
    if (this.processEnv == value)
    {
      return this;
    }
    Transition<ProcessEnv> newValue = Objects.requireNonNull(value, "processEnv");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, newValue, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#processArguments() processArguments} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for processArguments
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProcessArguments(Transition<ProcessArguments> value)
  {
    if (this.processArguments == value)
    {
      return this;
    }
    Transition<ProcessArguments> newValue = Objects.requireNonNull(value, "processArguments");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, newValue, this.processOutput, this.progressListener, this.supportConfig,
        this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#processOutput() processOutput} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for processOutput
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProcessOutput(Transition<ProcessOutput> value)
  {
    if (this.processOutput == value)
    {
      return this;
    }
    Transition<ProcessOutput> newValue = Objects.requireNonNull(value, "processOutput");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, newValue, this.progressListener, this.supportConfig,
        this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#progressListener() progressListener} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for progressListener
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withProgressListener(Transition<ProgressListener> value)
  {
    if (this.progressListener == value)
    {
      return this;
    }
    Transition<ProgressListener> newValue = Objects.requireNonNull(value, "progressListener");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, newValue, this.supportConfig,
        this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#supportConfig() supportConfig} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for supportConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withSupportConfig(Transition<SupportConfig> value)
  {
    if (this.supportConfig == value)
    {
      return this;
    }
    Transition<SupportConfig> newValue = Objects.requireNonNull(value, "supportConfig");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        newValue, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#persistentBaseDir() persistentBaseDir} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for persistentBaseDir
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withPersistentBaseDir(Transition<PersistentDir> value)
  {
    if (this.persistentBaseDir == value)
    {
      return this;
    }
    Transition<PersistentDir> newValue = Objects.requireNonNull(value, "persistentBaseDir");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, newValue, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#downloadCache() downloadCache} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for downloadCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withDownloadCache(Transition<DownloadCache> value)
  {
    if (this.downloadCache == value)
    {
      return this;
    }
    Transition<DownloadCache> newValue = Objects.requireNonNull(value, "downloadCache");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, newValue, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#extractedFileSetStore() extractedFileSetStore} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for extractedFileSetStore
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withExtractedFileSetStore(Transition<ExtractedFileSetStore> value)
  {
    if (this.extractedFileSetStore == value)
    {
      return this;
    }
    Transition<ExtractedFileSetStore> newValue = Objects.requireNonNull(value, "extractedFileSetStore");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, newValue, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#extractPackage() extractPackage} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for extractPackage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withExtractPackage(Transition<ExtractedFileSet> value)
  {
    if (this.extractPackage == value)
    {
      return this;
    }
    Transition<ExtractedFileSet> newValue = Objects.requireNonNull(value, "extractPackage");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, newValue, this.downloadPackage, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#downloadPackage() downloadPackage} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for downloadPackage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withDownloadPackage(Transition<Archive> value)
  {
    if (this.downloadPackage == value)
    {
      return this;
    }
    Transition<Archive> newValue = Objects.requireNonNull(value, "downloadPackage");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, newValue, this.distribution, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#distribution() distribution} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for distribution
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withDistribution(Transition<Distribution> value)
  {
    if (this.distribution == value)
    {
      return this;
    }
    Transition<Distribution> newValue = Objects.requireNonNull(value, "distribution");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, newValue, this.packageInformation, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#packageInformation() packageInformation} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for packageInformation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withPackageInformation(Function<Distribution, Package> value)
  {
    if (this.packageInformation == value)
    {
      return this;
    }
    Function<Distribution, Package> newValue = Objects.requireNonNull(value, "packageInformation");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, newValue, this.osList, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#osList() osList} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for osList
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withOsList(Supplier<Collection<? extends OS>> value)
  {
    if (this.osList == value)
    {
      return this;
    }
    Supplier<Collection<? extends OS>> newValue = Objects.requireNonNull(value, "osList");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, newValue, this.executer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProcessFactory#executer() executer} attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value
   *          A new value for executer
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProcessFactory withExecuter(Transition<ExecutedProcess> value)
  {
    if (this.executer == value)
    {
      return this;
    }
    Transition<ExecutedProcess> newValue = Objects.requireNonNull(value, "executer");
    return new ImmutableProcessFactory(this.version, this.name, this.initTempDirectory, this.processWorkingDir, this.processConfig, this.processEnv, this.processArguments, this.processOutput, this.progressListener,
        this.supportConfig, this.persistentBaseDir, this.downloadCache, this.extractedFileSetStore, this.extractPackage, this.downloadPackage, this.distribution, this.packageInformation, this.osList, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProcessFactory} that have equal attribute values.
   * 
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another)
  {
    // The identity shortcut skips comparing nineteen attributes when an instance is compared with
    // itself.
    if (this == another)
    {
      return true;
    }
    // null and other ProcessFactory implementations fail the instanceof test and compare unequal,
    // even when their attribute values match.
    return another instanceof ImmutableProcessFactory && equalTo(0, (ImmutableProcessFactory) another);
  }

  private boolean equalTo(int synthetic, ImmutableProcessFactory another)
  {
    // No null guards are needed because every field is non-null. Equality is only as fine as each
    // attribute's own equals, and the resolved defaults take part like any other value.
    return version.equals(another.version)
        && name.equals(another.name)
        && initTempDirectory.equals(another.initTempDirectory)
        && processWorkingDir.equals(another.processWorkingDir)
        && processConfig.equals(another.processConfig)
        && processEnv.equals(another.processEnv)
        && processArguments.equals(another.processArguments)
        && processOutput.equals(another.processOutput)
        && progressListener.equals(another.progressListener)
        && supportConfig.equals(another.supportConfig)
        && persistentBaseDir.equals(another.persistentBaseDir)
        && downloadCache.equals(another.downloadCache)
        && extractedFileSetStore.equals(another.extractedFileSetStore)
        && extractPackage.equals(another.extractPackage)
        && downloadPackage.equals(another.downloadPackage)
        && distribution.equals(another.distribution)
        && packageInformation.equals(another.packageInformation)
        && osList.equals(another.osList)
        && executer.equals(another.executer);
  }

  /**
   * Computes a hash code from attributes: {@code version}, {@code name}, {@code initTempDirectory}, {@code processWorkingDir}, {@code processConfig}, {@code processEnv}, {@code processArguments}, {@code processOutput}, {@code progressListener}, {@code supportConfig}, {@code persistentBaseDir}, {@code downloadCache}, {@code extractedFileSetStore}, {@code extractPackage}, {@code downloadPackage}, {@code distribution}, {@code packageInformation}, {@code osList}, {@code executer}.
   * 
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    // String-style hash over all nineteen attributes, in the same order equals compares them, so
    // equal instances hash equally. Each step computes h = h * 33 + attributeHash.
    int h = 5381;
    // Worked example: 5381 << 5 is 172192, so with a version hash of 7 the value becomes 5381 +
    // 172192 + 7 = 177580.
    h += (h << 5) + version.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + initTempDirectory.hashCode();
    h += (h << 5) + processWorkingDir.hashCode();
    h += (h << 5) + processConfig.hashCode();
    h += (h << 5) + processEnv.hashCode();
    h += (h << 5) + processArguments.hashCode();
    h += (h << 5) + processOutput.hashCode();
    h += (h << 5) + progressListener.hashCode();
    h += (h << 5) + supportConfig.hashCode();
    h += (h << 5) + persistentBaseDir.hashCode();
    h += (h << 5) + downloadCache.hashCode();
    h += (h << 5) + extractedFileSetStore.hashCode();
    h += (h << 5) + extractPackage.hashCode();
    h += (h << 5) + downloadPackage.hashCode();
    h += (h << 5) + distribution.hashCode();
    h += (h << 5) + packageInformation.hashCode();
    h += (h << 5) + osList.hashCode();
    h += (h << 5) + executer.hashCode();
    // The int arithmetic wraps on overflow without error. That is expected, and the result is
    // still deterministic for equal values.
    return h;
  }

  /**
   * Prints the immutable value {@code ProcessFactory} with attribute values.
   * 
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    // Each attribute appears through its own toString. Resolved defaults are printed like explicit
    // values, since nothing records which was which.
    return "ProcessFactory{"
        + "version=" + version
        + ", name=" + name
        + ", initTempDirectory=" + initTempDirectory
        + ", processWorkingDir=" + processWorkingDir
        + ", processConfig=" + processConfig
        + ", processEnv=" + processEnv
        + ", processArguments=" + processArguments
        + ", processOutput=" + processOutput
        + ", progressListener=" + progressListener
        + ", supportConfig=" + supportConfig
        + ", persistentBaseDir=" + persistentBaseDir
        + ", downloadCache=" + downloadCache
        + ", extractedFileSetStore=" + extractedFileSetStore
        + ", extractPackage=" + extractPackage
        + ", downloadPackage=" + downloadPackage
        + ", distribution=" + distribution
        + ", packageInformation=" + packageInformation
        + ", osList=" + osList
        + ", executer=" + executer
        + "}";
  }

  /**
   * Converts the given {@link ProcessFactory ProcessFactory} instance to an instance of {@code ImmutableProcessFactory}. If the instance is already an instance of {@code ImmutableProcessFactory} it is returned as is.
   * 
   * @param instance
   *          The instance to copy
   * @return An immutable ProcessFactory instance
   */
  public static ImmutableProcessFactory copyOf(ProcessFactory instance)
  {
    // An existing immutable instance is returned unchanged because it can never be modified.
    if (instance instanceof ImmutableProcessFactory)
    {
      return (ImmutableProcessFactory) instance;
    }
    // from() reads every accessor of the source, including defaulted ones. The new instance
    // therefore stores the source's resolved values as explicit settings, and the superclass
    // defaults never run for it. A null instance fails inside from() with a NullPointerException
    // naming "instance".
    return ImmutableProcessFactory.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProcessFactory ImmutableProcessFactory}.
   * 
   * @return A new ImmutableProcessFactory builder
   */
  public static ImmutableProcessFactory.Builder builder()
  {
    return new ImmutableProcessFactory.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableProcessFactory ImmutableProcessFactory}. Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
   * 
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead used immediately to create instances.</em>
   */
  public static final class Builder
  {
    /**
     * One bit for each required attribute. Defaulted attributes have no bit, since leaving them
     * unset is allowed.
     */
    private static final long INIT_BIT_VERSION = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_PROCESS_ARGUMENTS = 0x4L;
    private static final long INIT_BIT_PERSISTENT_BASE_DIR = 0x8L;
    private static final long INIT_BIT_PACKAGE_INFORMATION = 0x10L;
    private static final long INIT_BIT_OS_LIST = 0x20L;
    /**
     * 0x3f has all six required bits set, 0b111111. Each required setter clears its own bit, and
     * build() accepts only 0. For example, after version() and name() the value is 0x3c, meaning
     * four attributes are still missing.
     */
    private long initBits = 0x3fL;

    /**
     * A field stays null until its setter runs. For defaulted attributes, null tells the
     * constructor to use the superclass default.
     */
    private Version version;
    private Transition<Name> name;
    private Transition<TempDir> initTempDirectory;
    private Transition<ProcessWorkingDir> processWorkingDir;
    private Start<ProcessConfig> processConfig;
    private Transition<ProcessEnv> processEnv;
    private Transition<ProcessArguments> processArguments;
    private Transition<ProcessOutput> processOutput;
    private Transition<ProgressListener> progressListener;
    private Transition<SupportConfig> supportConfig;
    private Transition<PersistentDir> persistentBaseDir;
    private Transition<DownloadCache> downloadCache;
    private Transition<ExtractedFileSetStore> extractedFileSetStore;
    private Transition<ExtractedFileSet> extractPackage;
    private Transition<Archive> downloadPackage;
    private Transition<Distribution> distribution;
    private Function<Distribution, Package> packageInformation;
    private Supplier<Collection<? extends OS>> osList;
    private Transition<ExecutedProcess> executer;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProcessFactory} instance. Regular attribute values will be replaced with those from the given instance.
     * 
     * @param instance
     *          The instance from which to copy values
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder from(ProcessFactory instance)
    {
      // Copies every attribute, required and defaulted. It therefore clears all required bits and
      // overwrites anything set earlier on this builder.
      Objects.requireNonNull(instance, "instance");
      version(instance.version());
      name(instance.name());
      // The source's accessor returns its already resolved value. The built instance then uses
      // that value instead of computing the default again.
      initTempDirectory(instance.initTempDirectory());
      processWorkingDir(instance.processWorkingDir());
      processConfig(instance.processConfig());
      processEnv(instance.processEnv());
      processArguments(instance.processArguments());
      processOutput(instance.processOutput());
      progressListener(instance.progressListener());
      supportConfig(instance.supportConfig());
      persistentBaseDir(instance.persistentBaseDir());
      downloadCache(instance.downloadCache());
      extractedFileSetStore(instance.extractedFileSetStore());
      extractPackage(instance.extractPackage());
      downloadPackage(instance.downloadPackage());
      distribution(instance.distribution());
      packageInformation(instance.packageInformation());
      osList(instance.osList());
      executer(instance.executer());
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#version() version} attribute.
     * 
     * @param version
     *          The value for version
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder version(Version version)
    {
      // A second call replaces the earlier value. A null argument throws before the field or the
      // bit changes.
      this.version = Objects.requireNonNull(version, "version");
      // Clearing the bit is idempotent, so setting the same attribute repeatedly is harmless.
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#name() name} attribute.
     * 
     * @param name
     *          The value for name
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder name(Transition<Name> name)
    {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#initTempDirectory() initTempDirectory} attribute.
     * 
     * @param initTempDirectory
     *          The value for initTempDirectory
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder initTempDirectory(Transition<TempDir> initTempDirectory)
    {
      // No init bit here, because the attribute is optional. Leaving it unset makes the
      // constructor fall back to the superclass default.
      this.initTempDirectory = Objects.requireNonNull(initTempDirectory, "initTempDirectory");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#processWorkingDir() processWorkingDir} attribute.
     * 
     * @param processWorkingDir
     *          The value for processWorkingDir
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder processWorkingDir(Transition<ProcessWorkingDir> processWorkingDir)
    {
      this.processWorkingDir = Objects.requireNonNull(processWorkingDir, "processWorkingDir");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#processConfig() processConfig} attribute.
     * 
     * @param processConfig
     *          The value for processConfig
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder processConfig(Start<ProcessConfig> processConfig)
    {
      this.processConfig = Objects.requireNonNull(processConfig, "processConfig");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#processEnv() processEnv} attribute.
     * 
     * @param processEnv
     *          The value for processEnv
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder processEnv(Transition<ProcessEnv> processEnv)
    {
      this.processEnv = Objects.requireNonNull(processEnv, "processEnv");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#processArguments() processArguments} attribute.
     * 
     * @param processArguments
     *          The value for processArguments
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder processArguments(Transition<ProcessArguments> processArguments)
    {
      this.processArguments = Objects.requireNonNull(processArguments, "processArguments");
      initBits &= ~INIT_BIT_PROCESS_ARGUMENTS;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#processOutput() processOutput} attribute.
     * 
     * @param processOutput
     *          The value for processOutput
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder processOutput(Transition<ProcessOutput> processOutput)
    {
      this.processOutput = Objects.requireNonNull(processOutput, "processOutput");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#progressListener() progressListener} attribute.
     * 
     * @param progressListener
     *          The value for progressListener
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder progressListener(Transition<ProgressListener> progressListener)
    {
      this.progressListener = Objects.requireNonNull(progressListener, "progressListener");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#supportConfig() supportConfig} attribute.
     * 
     * @param supportConfig
     *          The value for supportConfig
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder supportConfig(Transition<SupportConfig> supportConfig)
    {
      this.supportConfig = Objects.requireNonNull(supportConfig, "supportConfig");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#persistentBaseDir() persistentBaseDir} attribute.
     * 
     * @param persistentBaseDir
     *          The value for persistentBaseDir
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder persistentBaseDir(Transition<PersistentDir> persistentBaseDir)
    {
      this.persistentBaseDir = Objects.requireNonNull(persistentBaseDir, "persistentBaseDir");
      initBits &= ~INIT_BIT_PERSISTENT_BASE_DIR;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#downloadCache() downloadCache} attribute.
     * 
     * @param downloadCache
     *          The value for downloadCache
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder downloadCache(Transition<DownloadCache> downloadCache)
    {
      this.downloadCache = Objects.requireNonNull(downloadCache, "downloadCache");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#extractedFileSetStore() extractedFileSetStore} attribute.
     * 
     * @param extractedFileSetStore
     *          The value for extractedFileSetStore
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder extractedFileSetStore(Transition<ExtractedFileSetStore> extractedFileSetStore)
    {
      this.extractedFileSetStore = Objects.requireNonNull(extractedFileSetStore, "extractedFileSetStore");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#extractPackage() extractPackage} attribute.
     * 
     * @param extractPackage
     *          The value for extractPackage
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder extractPackage(Transition<ExtractedFileSet> extractPackage)
    {
      this.extractPackage = Objects.requireNonNull(extractPackage, "extractPackage");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#downloadPackage() downloadPackage} attribute.
     * 
     * @param downloadPackage
     *          The value for downloadPackage
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder downloadPackage(Transition<Archive> downloadPackage)
    {
      this.downloadPackage = Objects.requireNonNull(downloadPackage, "downloadPackage");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#distribution() distribution} attribute.
     * 
     * @param distribution
     *          The value for distribution
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder distribution(Transition<Distribution> distribution)
    {
      this.distribution = Objects.requireNonNull(distribution, "distribution");
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#packageInformation() packageInformation} attribute.
     * 
     * @param packageInformation
     *          The value for packageInformation
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder packageInformation(Function<Distribution, Package> packageInformation)
    {
      this.packageInformation = Objects.requireNonNull(packageInformation, "packageInformation");
      initBits &= ~INIT_BIT_PACKAGE_INFORMATION;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#osList() osList} attribute.
     * 
     * @param osList
     *          The value for osList
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder osList(Supplier<Collection<? extends OS>> osList)
    {
      this.osList = Objects.requireNonNull(osList, "osList");
      initBits &= ~INIT_BIT_OS_LIST;
      return this;
    }

    /**
     * Initializes the value for the {@link ProcessFactory#executer() executer} attribute.
     * 
     * @param executer
     *          The value for executer
     * @return A reference to this Builder
     */
    public final ImmutableProcessFactory.Builder executer(Transition<ExecutedProcess> executer)
    {
      this.executer = Objects.requireNonNull(executer, "executer");
      return this;
    }

    /**
     * Builds a new {@link ImmutableProcessFactory ImmutableProcessFactory}.
     * 
     * @return An immutable instance of ProcessFactory
     * @throws java.lang.IllegalStateException
     *           if any required attributes are missing
     */
    public ImmutableProcessFactory build()
    {
      // Any bit still set means a required attribute was never supplied. The check runs before
      // construction, so no default is ever resolved for an incomplete builder.
      if (initBits != 0)
      {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // build() does not reset the builder. Calling it again produces another instance from the
      // same values, with defaults resolved afresh for that instance.
      return new ImmutableProcessFactory(this);
    }

    /**
     * Names each missing required attribute, in bit order from lowest to highest, so the message
     * shows everything missing at once rather than only the first.
     */
    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VERSION) != 0)
        attributes.add("version");
      if ((initBits & INIT_BIT_NAME) != 0)
        attributes.add("name");
      if ((initBits & INIT_BIT_PROCESS_ARGUMENTS) != 0)
        attributes.add("processArguments");
      if ((initBits & INIT_BIT_PERSISTENT_BASE_DIR) != 0)
        attributes.add("persistentBaseDir");
      if ((initBits & INIT_BIT_PACKAGE_INFORMATION) != 0)
        attributes.add("packageInformation");
      if ((initBits & INIT_BIT_OS_LIST) != 0)
        attributes.add("osList");
      return "Cannot build ProcessFactory, some of required attributes are not set " + attributes;
    }
  }
}
