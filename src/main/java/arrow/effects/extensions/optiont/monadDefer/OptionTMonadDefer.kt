/*
 * Wraps each operation of OptionTMonadDefer in a top-level function that takes the wrapped
 * effect's MonadDefer<F>, builds a new instance through OptionT.Companion.monadDefer and forwards
 * to the same-named member. No state is shared: every call allocates its own instance. Most
 * wrappers cast the member's Kind<OptionTPartialOf<F>, ...> result to OptionT so callers receive
 * the concrete type.
 */
package arrow.effects.extensions.optiont.monadDefer

import arrow.Kind
import arrow.core.Either
import arrow.core.Tuple2
import arrow.data.OptionT
import arrow.data.OptionTPartialOf
import arrow.effects.extensions.OptionTMonadDefer
import arrow.effects.typeclasses.MonadDefer
import arrow.effects.typeclasses.MonadDeferCancellableContinuation
import arrow.typeclasses.MonadContinuation
import arrow.typeclasses.MonadErrorContinuation

@JvmName("defer")
fun <F, A> defer(MD: MonadDefer<F>, f: () -> Kind<OptionTPartialOf<F>, A>): OptionT<F, A> =
  OptionT.monadDefer<F>(MD).defer(f)

@JvmName("delay")
fun <F, A> delay(MD: MonadDefer<F>, f: () -> A): OptionT<F, A> =
  OptionT.monadDefer<F>(MD).delay(f) as OptionT<F, A>

/**
 * This shares the JVM name "delay" with the overload above; the parameter types differ (a function
 * versus a Kind), so the two JVM signatures still differ.
 */
@JvmName("delay")
fun <F, A> delay(MD: MonadDefer<F>, fa: Kind<OptionTPartialOf<F>, A>): OptionT<F, A> =
  OptionT.monadDefer<F>(MD).delay(fa) as OptionT<F, A>

@JvmName("invoke")
fun <F, A> invoke(MD: MonadDefer<F>, f: () -> A): OptionT<F, A> =
  OptionT.monadDefer<F>(MD).invoke(f) as OptionT<F, A>

@JvmName("lazy")
fun <F> lazy(MD: MonadDefer<F>): OptionT<F, Unit> =
  OptionT.monadDefer<F>(MD).lazy() as OptionT<F, Unit>

@JvmName("deferUnsafe")
fun <F, A> deferUnsafe(MD: MonadDefer<F>, f: () -> Either<Throwable, A>): OptionT<F, A> =
  OptionT.monadDefer<F>(MD).deferUnsafe(f) as OptionT<F, A>

/**
 * No cast here: the result is a Tuple2 of the computation and a cancel function, kept as returned.
 */
@JvmName("bindingCancellable")
fun <F, B> bindingCancellable(MD: MonadDefer<F>, c: suspend MonadDeferCancellableContinuation<OptionTPartialOf<F>, *>.() -> B): Tuple2<Kind<OptionTPartialOf<F>, B>, () -> Unit> =
  OptionT.monadDefer<F>(MD).bindingCancellable(c)

@JvmName("binding")
fun <F, B> binding(MD: MonadDefer<F>, c: suspend MonadContinuation<OptionTPartialOf<F>, *>.() -> B): OptionT<F, B> =
  OptionT.monadDefer<F>(MD).binding(c) as OptionT<F, B>

@JvmName("bindingCatch")
fun <F, B> bindingCatch(MD: MonadDefer<F>, c: suspend MonadErrorContinuation<OptionTPartialOf<F>, *>.() -> B): OptionT<F, B> =
  OptionT.monadDefer<F>(MD).bindingCatch(c) as OptionT<F, B>

// Builds an OptionTMonadDefer instance backed by the given MonadDefer of the wrapped effect.
fun <F> OptionT.Companion.monadDefer(MD: MonadDefer<F>): OptionTMonadDefer<F> =
  object : OptionTMonadDefer<F> {
    // The anonymous instance captures MD and hands it back each time MD() is called.
    override fun MD(): MonadDefer<F> = MD
  }
