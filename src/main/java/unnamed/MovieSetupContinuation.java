/*
 * Coroutine body that installs a Movie into a MovieView. Under the view's lock it sets the movie,
 * a start time of now, a pause time of 0, running true, completed false, and a MovieCallback
 * wrapping onLoaded. It then makes the view visible and asks for a redraw on the next animation
 * frame. create copies the captured view, movie and callback into a fresh instance for each
 * continuation, and invoke creates one and runs its body.
 */
package unnamed;

import android.graphics.Movie;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MovieSetupContinuation extends SuspendLambda implements Function2 {
    public final MovieView view;
    public final Movie movie;
    public final Function1 onLoaded;
    
    public MovieSetupContinuation(final MovieView view, final Movie movie, final Function1 onLoaded, final Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.movie = movie;
        this.onLoaded = onLoaded;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new MovieSetupContinuation(this.view, this.movie, this.onLoaded, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((MovieSetupContinuation) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit2.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // The result of this call is discarded, and the body never suspends, so it runs straight
        // through.
        CoroutineIntrinsics.getCoroutineSuspended();
        ResultKt.b(o);
        final Unit2 result;
        // All playback fields change inside one lock on the view's lock object. Other code holding
        // the same lock sees either the old state or all the new state.
        synchronized (MovieView.getLock(this.view)) {
            MovieView.setMovie(this.view, this.movie);
            MovieView.setStartTime(this.view, System.currentTimeMillis());
            MovieView.setPauseTime(this.view, 0L);
            MovieView.setRunning(this.view, true);
            MovieView.setCompleted(this.view, false);
            MovieView.setCallback(this.view, new MovieCallback(this.onLoaded));
            result = Unit2.INSTANCE;
        }
        // 0 is View.VISIBLE. Visibility and invalidation happen outside the lock, after the state
        // is complete.
        this.view.setVisibility(0);
        this.view.postInvalidateOnAnimation();
        return result;
    }
}
