/*
 * Adds defer to MonadError over Throwable. defer postpones building an effect until that effect
 * runs. delay, deferUnsafe and the coroutine comprehensions are all derived from it.
 */
package arrow.effects.typeclasses

import arrow.Kind
import arrow.core.Either
import arrow.core.Tuple2
import arrow.typeclasses.MonadError
import arrow.typeclasses.MonadErrorContinuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.startCoroutine

interface MonadDefer<F> : MonadError<F, Throwable> {
  fun <A> defer(f: () -> Kind<F, A>): Kind<F, A>

  /**
   * f is called each time the effect runs, not when delay is called.
   */
  fun <A> delay(f: () -> A): Kind<F, A> = defer { just(f()) }

  fun <A> delay(fa: Kind<F, A>): Kind<F, A> = defer { fa }

  operator fun <A> invoke(f: () -> A): Kind<F, A> = delay(f)

  fun lazy(): Kind<F, Unit> = delay {}

  fun <A> deferUnsafe(f: () -> Either<Throwable, A>): Kind<F, A> = defer {
    when (val e = f()) {
      is Either.Left -> raiseError(e.a)
      is Either.Right -> just(e.b)
    }
  }

  fun <B> bindingCatch(c: suspend MonadErrorContinuation<F, *>.() -> B): Kind<F, B> =
    defer { MonadErrorContinuation<F, B>(this).run { c.startCoroutine(this, this); returned } }

  fun <B> bindingCancellable(c: suspend MonadDeferCancellableContinuation<F, *>.() -> B): Tuple2<Kind<F, B>, () -> Unit> {
    val k = MonadDeferCancellableContinuation<F, B>(this)
    // k is shared by every run. cancel sets its flag, and the next bind then throws a
    // CancellationException, which ends as raiseError.
    return Tuple2(defer { c.startCoroutine(k, k); k.returned }, { k.cancelled = true })
  }
}

class MonadDeferCancellableContinuation<F, A>(MD: MonadDefer<F>) : MonadErrorContinuation<F, A>(MD) {
  @Volatile var cancelled = false

  override fun beforeBind() {
    if (cancelled) throw CancellationException()
  }
}
