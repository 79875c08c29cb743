package au.com.obvelix.pubapps.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import java.util.concurrent.ConcurrentHashMap
import unnamed.ThemeColorScheme
import unnamed.ColorSchemeLocals
import unnamed.ThemeShapes
import unnamed.ShapeLocals
import unnamed.Typography
import unnamed.TypographyLocals

/**
 * Centralised point to get shared Theme-Adapter values from the hosting application that are comprised of
 * themeable components.
 *
 */
object NineTheme {

  /**
   * The provider of the colour scheme, shapes and typography.
   */
  interface Provider {
    /**
     * By default isDark is ignored and the scheme comes from the current composition local, so it
     * follows whatever theme encloses the caller.
     */
    @Composable
    fun getScheme(isDark: Boolean): ThemeColorScheme = colorScheme

    val shapes: ThemeShapes
      @Composable
      get() = NineTheme.shapes

    val typography: Typography
      @Composable
      get() = NineTheme.typography
  }

  /**
   * The constructor is internal, so outside this module the only default instance is the one held
   * by NineTheme.
   */
  class DefaultProvider internal constructor() : Provider {
    @Composable
    override fun getScheme(isDark: Boolean): ThemeColorScheme {
      // This always returns the default scheme, whatever isDark is.
      return ColorSchemeLocals.defaultColorScheme()
    }

    override val shapes: ThemeShapes
      /**
       * A new Shapes is built on every read rather than read from the composition local.
       */
      @Composable
      get() = ThemeShapes()

    override val typography: Typography
      @Composable
      get() = Typography()
  }

  /**
   * Default provider
   */
  private val _default: DefaultProvider by lazy {
    DefaultProvider()
  }

  /**
   * In-memory cache for misc values
   */
  @PublishedApi
  internal val cache: ConcurrentHashMap<Any, Any> by lazy {
    ConcurrentHashMap()
  }

  /**
   * Override provider to use.
   */
  @Volatile
  private var overrideProvider: Provider? = null

  /**
   * Returns the provider that is being used when attempting to receive Theme-Adapter specific values.
   */
  val provider: Provider
    get() {
      // Until setProvider is called this falls back to the lazily built default; the field is
      // volatile so a provider set on one thread is seen by readers on any other.
      return overrideProvider ?: _default
    }

  /**
   * A number of MDC colour roles, expressed as [ThemeColorScheme].
   */
  val colorScheme: ThemeColorScheme
    @Composable
    @ReadOnlyComposable
    get() = ColorSchemeLocals.LocalColorScheme.current

  /**
   * A number of MDC style roles, expressed as [ThemeShapes].
   */
  val shapes: ThemeShapes
    @Composable
    @ReadOnlyComposable
    get() = ShapeLocals.LocalShapes.current

  /**
   * A number of MDC style roles, expressed as [Typography].
   */
  val typography: Typography
    @Composable
    @ReadOnlyComposable
    get() = TypographyLocals.LocalTypography.current

  /**
   * Sets the override provider to be used by all components.
   */
  fun setProvider(provider: Provider) {
    // The last call wins; there is no way to clear the override back to the default.
    overrideProvider = provider
  }

  /**
   * The base spacing size for this design system where [BASE_SPACING] is the unit or basic denominator
   * used to guide spacing within the design system.
   */
  const val BASE_SPACING = 8
}
