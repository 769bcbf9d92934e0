package arrow.typeclasses

import arrow.Kind
import kotlin.coroutines.startCoroutine

interface Monad<F> {
  fun <A> just(a: A): Kind<F, A>

  fun <A, B> Kind<F, A>.flatMap(f: (A) -> Kind<F, B>): Kind<F, B>

  fun <A, B> Kind<F, A>.map(f: (A) -> B): Kind<F, B> = flatMap { just(f(it)) }

  /** The block starts afresh each time the effect runs, and each bind() goes on inside flatMap. */
  fun <B> binding(c: suspend MonadContinuation<F, *>.() -> B): Kind<F, B> =
    just(Unit).flatMap { MonadContinuation<F, B>(this).run { c.startCoroutine(this, this); returned } }
}

interface MonadError<F, E> : Monad<F> {
  fun <A> raiseError(e: E): Kind<F, A>
}
