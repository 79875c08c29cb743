/*
 * Holds eighteen colour roles, each a Long, in Compose mutable state so that composables reading a
 * colour are tracked as readers of that state. Each constructor value is wrapped by
 * DensityValue.box into its own state holder, and each public getter reads that holder and unwraps
 * it with unbox.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * Each constructor parameter is shadowed by a private state field of the same name, so inside the
 * class body the name means the state holder, not the raw Long.
 */
class ColorScheme(
    primary: Long,
    onPrimary: Long,
    primaryContainer: Long,
    onPrimaryContainer: Long,
    secondary: Long,
    onSecondary: Long,
    secondaryContainer: Long,
    onSecondaryContainer: Long,
    tertiary: Long,
    onTertiary: Long,
    tertiaryContainer: Long,
    onTertiaryContainer: Long,
    background: Long,
    onBackground: Long,
    surface: Long,
    onSurface: Long,
    surfaceVariant: Long,
    onSurfaceVariant: Long,
) {
    /**
     * The references are val and never reassigned in this class; a state holder is used so that a
     * read of .value inside a composition is recorded by the Compose snapshot system.
     */
    private val primary = mutableStateOf(DensityValue.box(primary))
    private val onPrimary = mutableStateOf(DensityValue.box(onPrimary))
    private val primaryContainer = mutableStateOf(DensityValue.box(primaryContainer))
    private val onPrimaryContainer = mutableStateOf(DensityValue.box(onPrimaryContainer))
    private val secondary = mutableStateOf(DensityValue.box(secondary))
    private val onSecondary = mutableStateOf(DensityValue.box(onSecondary))
    private val secondaryContainer = mutableStateOf(DensityValue.box(secondaryContainer))
    private val onSecondaryContainer = mutableStateOf(DensityValue.box(onSecondaryContainer))
    private val tertiary = mutableStateOf(DensityValue.box(tertiary))
    private val onTertiary = mutableStateOf(DensityValue.box(onTertiary))
    private val tertiaryContainer = mutableStateOf(DensityValue.box(tertiaryContainer))
    private val onTertiaryContainer = mutableStateOf(DensityValue.box(onTertiaryContainer))
    private val background = mutableStateOf(DensityValue.box(background))
    private val onBackground = mutableStateOf(DensityValue.box(onBackground))
    private val surface = mutableStateOf(DensityValue.box(surface))
    private val onSurface = mutableStateOf(DensityValue.box(onSurface))
    private val surfaceVariant = mutableStateOf(DensityValue.box(surfaceVariant))
    private val onSurfaceVariant = mutableStateOf(DensityValue.box(onSurfaceVariant))

    /**
     * Each getter reads .value on every call instead of caching it, so a caller inside a
     * composition subscribes to that colour's state; the result is whatever unbox yields for the
     * stored boxed value.
     */
    val getBackground: Long
        get() = this.background.value.unbox()

    val getOnBackground: Long
        get() = this.onBackground.value.unbox()

    val getSurface: Long
        get() = this.surface.value.unbox()

    val getTertiary: Long
        get() = this.tertiary.value.unbox()

    val getOnTertiary: Long
        get() = this.onTertiary.value.unbox()

    val getTertiaryContainer: Long
        get() = this.tertiaryContainer.value.unbox()

    val getOnTertiaryContainer: Long
        get() = this.onTertiaryContainer.value.unbox()

    val getOnPrimary: Long
        get() = this.onPrimary.value.unbox()

    val getPrimaryContainer: Long
        get() = this.primaryContainer.value.unbox()

    val getOnPrimaryContainer: Long
        get() = this.onPrimaryContainer.value.unbox()

    val getSecondary: Long
        get() = this.secondary.value.unbox()

    val getOnSecondary: Long
        get() = this.onSecondary.value.unbox()

    val getPrimary: Long
        get() = this.primary.value.unbox()

    val getSecondaryContainer: Long
        get() = this.secondaryContainer.value.unbox()
}
