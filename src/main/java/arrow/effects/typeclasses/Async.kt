/*
 * Extends MonadDefer with asyncF, which registers a callback. From it, the interface builds shifts
 * onto a CoroutineContext, delay and defer after a shift, and a never-ending effect.
 */
package arrow.effects.typeclasses

import arrow.Kind
import arrow.core.Either
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine

interface Async<F> : MonadDefer<F> {
  fun <A> asyncF(f: ((Either<Throwable, A>) -> Unit) -> Kind<F, Unit>): Kind<F, A>

  /** Goes on where ctx's ContinuationInterceptor dispatches; at once if it has none. */
  fun CoroutineContext.shift(): Kind<F, Unit> = asyncF { cb ->
    delay { suspend { cb(Either.Right(Unit)) }.startCoroutine(Continuation(this@shift) { it.getOrThrow() }) }
  }

  /**
   * Keeps the value a but continues after a shift, so later steps run where ctx resumes.
   */
  fun <A> Kind<F, A>.continueOn(ctx: CoroutineContext): Kind<F, A> = flatMap { a -> ctx.shift().map { a } }

  /**
   * f runs only after the shift, on the thread that resumes it.
   */
  fun <A> delay(ctx: CoroutineContext, f: () -> A): Kind<F, A> = ctx.shift().flatMap { delay(f) }

  @Deprecated("Use delay(ctx, f)", ReplaceWith("delay(ctx, f)"))
  operator fun <A> invoke(ctx: CoroutineContext, f: () -> A): Kind<F, A> = delay(ctx, f)

  fun <A> defer(ctx: CoroutineContext, f: () -> Kind<F, A>): Kind<F, A> = ctx.shift().flatMap { defer(f) }

  /**
   * The registering function ignores its callback, so nothing is ever passed to it.
   */
  fun <A> never(): Kind<F, A> = asyncF { just(Unit) }
}
