/*
 * Lifts a MonadDefer<F> into a StateT instance and exposes its deferral and binding operations as
 * top-level functions for a fixed state type S. Each function first builds a new instance through
 * monadDefer, then calls the matching method on it. Most of them cast the returned Kind back to
 * StateT<F, S, A>. No state is shared between calls.
 */
package arrow.effects.extensions.statet.monadDefer

import arrow.Kind
import arrow.core.Either
import arrow.core.Tuple2
import arrow.data.ForStateT
import arrow.data.StateT
import arrow.effects.extensions.StateTMonadDefer
import arrow.effects.typeclasses.MonadDefer
import arrow.effects.typeclasses.MonadDeferCancellableContinuation
import arrow.typeclasses.MonadContinuation
import arrow.typeclasses.MonadErrorContinuation

@JvmName("defer")
fun <F, S, A> defer(MD: MonadDefer<F>, f: () -> Kind<Kind<Kind<ForStateT, F>, S>, A>): StateT<F, S, A> =
  StateT.monadDefer<F, S>(MD)
    .defer<A>(f)

@JvmName("delay")
fun <F, S, A> delay(MD: MonadDefer<F>, f: () -> A): StateT<F, S, A> =
  StateT.monadDefer<F, S>(MD)
    .delay<A>(f) as StateT<F, S, A>

/**
 * Shares the JVM name of the lambda overload above, but the two still differ by parameter type on
 * the JVM.
 */
@JvmName("delay")
fun <F, S, A> delay(MD: MonadDefer<F>, fa: Kind<Kind<Kind<ForStateT, F>, S>, A>): StateT<F, S, A> =
  StateT.monadDefer<F, S>(MD)
    .delay<A>(fa) as StateT<F, S, A>

@JvmName("invoke")
fun <F, S, A> invoke(MD: MonadDefer<F>, f: () -> A): StateT<F, S, A> =
  StateT.monadDefer<F, S>(MD)
    .invoke<A>(f) as StateT<F, S, A>

@JvmName("lazy")
fun <F, S> lazy(MD: MonadDefer<F>): StateT<F, S, Unit> =
  StateT.monadDefer<F, S>(MD)
    .lazy() as StateT<F, S, Unit>

@JvmName("deferUnsafe")
fun <F, S, A> deferUnsafe(MD: MonadDefer<F>, f: () -> Either<Throwable, A>): StateT<F, S, A> =
  StateT.monadDefer<F, S>(MD)
    .deferUnsafe<A>(f) as StateT<F, S, A>

/**
 * Not cast: the result pairs the built program with a function that cancels it.
 */
@JvmName("bindingCancellable")
fun <F, S, B> bindingCancellable(
  MD: MonadDefer<F>,
  c: suspend MonadDeferCancellableContinuation<Kind<Kind<ForStateT, F>, S>, *>.() -> B
): Tuple2<Kind<Kind<Kind<ForStateT, F>, S>, B>, () -> Unit> =
  StateT.monadDefer<F, S>(MD)
    .bindingCancellable<B>(c)

@JvmName("binding")
fun <F, S, B> binding(
  MD: MonadDefer<F>,
  c: suspend MonadContinuation<Kind<Kind<ForStateT, F>, S>, *>.() -> B
): StateT<F, S, B> =
  StateT.monadDefer<F, S>(MD)
    .binding<B>(c) as StateT<F, S, B>

@JvmName("bindingCatch")
fun <F, S, B> bindingCatch(
  MD: MonadDefer<F>,
  c: suspend MonadErrorContinuation<Kind<Kind<ForStateT, F>, S>, *>.() -> B
): StateT<F, S, B> =
  StateT.monadDefer<F, S>(MD)
    .bindingCatch<B>(c) as StateT<F, S, B>

/**
 * Only MD() is supplied here, so every other operation is inherited from StateTMonadDefer and runs
 * on that F.
 */
fun <F, S> StateT.Companion.monadDefer(MD: MonadDefer<F>): StateTMonadDefer<F, S> =
  object : StateTMonadDefer<F, S> {
    // Returns the argument captured when the object was built.
    override fun MD(): MonadDefer<F> = MD
  }
