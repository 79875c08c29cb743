/*
 * Builds a composable three-argument function that applies a Modifier and the composition's key
 * hash to a layout node. The outer method wraps a local lambda class in a composable lambda. When
 * invoked, the lambda passes the modifier through androidx.compose.ui.f.e with the current
 * composer and hands the result to the node's modifier setter. It then writes the key hash only
 * when the node is being inserted or the hash has changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class LayoutMaterializer {

    /**
     * Each call creates a new lambda object that captures the given modifier.
     */
    public static final Function3 materializerOf(Modifier modifier) {
        final class MaterializerLambda extends ArityLambda implements Function3 {
            final Modifier modifier;

            MaterializerLambda(Modifier modifier) {
                super(3);
                this.modifier = modifier;
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3) {
                // The first argument arrives as an UpdaterHolder and is unwrapped to its Composer,
                // and the third arrives boxed as a Number. Unit is returned because Function3 must
                // return an Object.
                invoke(((UpdaterHolder) obj).getComposer(), (Composer) obj2, ((Number) obj3).intValue());
                return Unit2.INSTANCE;
            }

            public final void invoke(Composer nodeComposer, Composer composer, int changed) {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(-511438721, changed, -1, "androidx.compose.ui.layout.materializerOf.<anonymous> (Layout.kt:197)");
                }
                // The long key hash is folded to an int by XORing its high and low 32 bits; for
                // example, 0x1_00000002L becomes 3.
                int compositeKeyHash = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composer, 0));
                Modifier materializedModifier = androidx.compose.ui.f.e(composer, modifier);
                nodeComposer.K(509942095);
                Composer updater = ComposerUpdater.of(nodeComposer);
                ComposerUpdater.set(updater, materializedModifier, ComposeUiNode.Companion.getSetModifier());
                Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                // The remembered hash is updated before the setter runs, so the next comparison
                // sees the new value. Recompositions with an unchanged hash skip the setter.
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                    updater.updateRememberedValue(compositeKeyHash);
                    updater.apply(compositeKeyHash, setCompositeKeyHash);
                }
                nodeComposer.U();
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd();
                }
            }
        }
        // It uses the same key, -511438721, as the trace events inside the lambda.
        return ComposableLambdas.create(-511438721, true, new MaterializerLambda(modifier));
    }
}
