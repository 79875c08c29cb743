/*
 * Continuation frame for WidgetHtmlSync.syncHtml. It stores the resumed result, sets the high bit
 * of label and calls syncHtml again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendInvocation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetHtmlSync owner;

    public SuspendInvocation(WidgetHtmlSync owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncHtml(this);
    }
}
