/*
 * Supplies alert dialog sizing and padding constants and a composition local,
 * LocalBasicAlertDialog, whose factory yields DefaultAlertDialogOverride.INSTANCE.
 * BasicAlertDialog records which of its four arguments changed in a bit mask. It then fills in a
 * default modifier and DialogOptions for arguments the caller omitted. It hands all four values,
 * wrapped in an AlertDialogScope, to whichever BasicAlertDialogOverride it reads from that local.
 * Its restart lambda goes through updateBasicAlertDialog back into BasicAlertDialog with the
 * caller's original changed and defaultFlags.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.BasicAlertDialogOverride;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class AlertDialogKt {
	private final static float MinWidth;
	private final static float MaxWidth;
	private final static float SmallSpacing;
	private final static float MediumSpacing;
	private final static PaddingValues DefaultPadding = androidx.compose.foundation.layout.c0.e(Dimension.of(24));
	private final static PaddingValues TitlePadding = androidx.compose.foundation.layout.c0.i(0f, 0f, 0f, Dimension.of(16), 7, null);
	private final static PaddingValues TextPadding = androidx.compose.foundation.layout.c0.i(0f, 0f, 0f, Dimension.of(16), 7, null);
	private final static PaddingValues ButtonPadding = androidx.compose.foundation.layout.c0.i(0f, 0f, 0f, Dimension.of(24), 7, null);
	private final static ProvidedLocal LocalBasicAlertDialog;

	static {
		MinWidth = Dimension.of(280);
		MaxWidth = Dimension.of(560);
		SmallSpacing = Dimension.of(8);
		MediumSpacing = Dimension.of(12);
		// The factory lambda returns the result of defaultBasicAlertDialogOverride, and this local
		// is what BasicAlertDialog consumes to pick the override it calls.
		LocalBasicAlertDialog = CompositionLocals.localOf(null, () -> defaultBasicAlertDialogOverride(), 1, null);
	}

	public final static void BasicAlertDialog(Function0 onDismissRequest, Modifier modifier, DialogOptions properties, Function2 content, Composer composer, int changed, int defaultFlags) {
		int $dirty;
		Composer $composer2 = composer.startRestartGroup(24925658);
		// Each parameter owns a slot in $dirty, masked by 6, 48, 384 and 3072. A set defaultFlags
		// bit fills the whole slot, so no comparison is made. Otherwise, unless the caller already
		// filled the slot in changed, the composer comparison writes the higher bit (4, 32, 256,
		// 2048) for a changed value or the lower one (2, 16, 128, 1024) for an unchanged one.
		if ((defaultFlags & 1) != 0) {
			$dirty = changed | 6;
		} else {
			$dirty = changed;
			if ((changed & 6) == 0) {
				$dirty |= $composer2.changedInstance(onDismissRequest) ? 4 : 2;
			}
		}
		if ((defaultFlags & 2) != 0) {
			$dirty |= 48;
		} else if ((changed & 48) == 0) {
			$dirty |= $composer2.changed(modifier) ? 32 : 16;
		}
		if ((defaultFlags & 4) != 0) {
			$dirty |= 384;
		} else if ((changed & 384) == 0) {
			$dirty |= $composer2.changed(properties) ? 256 : 128;
		}
		if ((defaultFlags & 8) != 0) {
			$dirty |= 3072;
		} else if ((changed & 3072) == 0) {
			$dirty |= $composer2.changedInstance(content) ? 2048 : 1024;
		}
		// Mask 1171 keeps bit 0 and the low bit of each slot, and the result equals 1170 only when
		// every low bit is set and bit 0 is clear. Example: a new modifier writes 32, leaving bit
		// 16 clear, so the result differs from 1170 and the body runs instead of skipping.
		if ($composer2.shouldExecute((1171 & $dirty) != 1170, $dirty & 1)) {
			if ((defaultFlags & 2) != 0) {
				modifier = Modifier.Companion;
			}
			if ((defaultFlags & 4) != 0) {
				properties = new DialogOptions(false, false, false, 7, null);
			}
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(24925658, $dirty, -1, "androidx.compose.material3.BasicAlertDialog (AlertDialog.kt:143)");
			}
			((BasicAlertDialogOverride) $composer2.consume(LocalBasicAlertDialog)).BasicAlertDialog(new AlertDialogScope(onDismissRequest, modifier, properties, content), $composer2, 0);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			$composer2.skipToGroupEnd();
		}
		// Final copies are needed because modifier and properties may be reassigned above, and the
		// restart lambda can only capture effectively final variables; they carry the defaulted
		// values.
		final Modifier modifierToUpdate = modifier;
		final DialogOptions propertiesToUpdate = properties;
		ScopeUpdateScope composerScopeUpdate = $composer2.endRestartGroup();
		if (composerScopeUpdate != null) {
			composerScopeUpdate.updateScope((Function2) (composer2, changed2) -> updateBasicAlertDialog(onDismissRequest, modifierToUpdate, propertiesToUpdate, content, changed, defaultFlags, (Composer) composer2, ((Integer) changed2).intValue()));
		}
	}

	private final static Unit2 updateBasicAlertDialog(Function0 onDismissRequest, Modifier modifier, DialogOptions properties, Function2 content, int changed, int defaultFlags, Composer composer, int changed2) {
		// ORing 1 into changed sets bit 0 before ChangedFlags.updateChangedFlags. If it carries
		// through into $dirty, the skip test cannot yield 1170, so the restarted call runs its
		// body.
		BasicAlertDialog(onDismissRequest, modifier, properties, content, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultFlags);
		return Unit2.INSTANCE;
	}

	private final static BasicAlertDialogOverride defaultBasicAlertDialogOverride() {
		return DefaultAlertDialogOverride.INSTANCE;
	}

	/**
	 * MaxWidth and MinWidth, Dimension.of(560) and Dimension.of(280), are the only constants here
	 * that have getters.
	 */
	public static final float getMaxWidth() {
		return MaxWidth;
	}

	public static final float getMinWidth() {
		return MinWidth;
	}
}
