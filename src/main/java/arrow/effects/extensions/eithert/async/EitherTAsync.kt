/*
 * Exposes EitherT's Async operations as top-level functions that take the Async<F> for F
 * explicitly, with Throwable fixed as the error type. Each function builds an EitherTAsync through
 * EitherT.async and forwards its arguments to the matching method on it. Where that method returns
 * the generic Kind, the result is cast back to EitherT. No state is shared between calls, and no
 * call order is required.
 */
package arrow.effects.extensions.eithert.async

import arrow.Kind
import arrow.core.Either
import arrow.data.EitherT
import arrow.data.ForEitherT
import arrow.effects.extensions.EitherTAsync
import arrow.effects.typeclasses.Async
import kotlin.coroutines.CoroutineContext

/**
 * The callback handed to f delivers the outcome as an Either, and f returns the EitherT effect
 * that registers that callback.
 */
@JvmName("asyncF")
fun <F, A> asyncF(
  ASF: Async<F>,
  f: ((Either<Throwable, A>) -> Unit) -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, Unit>
): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).asyncF<A>(f)

@JvmName("continueOn")
fun <F, A> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>.continueOn(ASF: Async<F>, ctx: CoroutineContext): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).run {
    // Inside run, plain this is the EitherTAsync instance; the labelled receiver picks the value
    // being moved onto ctx.
    this@continueOn.continueOn<A>(ctx) as EitherT<F, Throwable, A>
  }

@JvmName("delay")
fun <F, A> delay(ASF: Async<F>, ctx: CoroutineContext, f: () -> A): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).delay<A>(ctx, f) as EitherT<F, Throwable, A>

@JvmName("invoke")
fun <F, A> invoke(ASF: Async<F>, ctx: CoroutineContext, f: () -> A): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).invoke<A>(ctx, f) as EitherT<F, Throwable, A>

@JvmName("defer")
fun <F, A> defer(
  ASF: Async<F>,
  ctx: CoroutineContext,
  f: () -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>
): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).defer<A>(ctx, f) as EitherT<F, Throwable, A>

@JvmName("shift")
fun <F> CoroutineContext.shift(ASF: Async<F>): EitherT<F, Throwable, Unit> =
  EitherT.async<F>(ASF).run {
    // The labelled receiver is the CoroutineContext to shift onto, not the EitherTAsync instance
    // that plain this denotes inside run.
    this@shift.shift() as EitherT<F, Throwable, Unit>
  }

@JvmName("never")
fun <F, A> never(ASF: Async<F>): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).never<A>() as EitherT<F, Throwable, A>

// Builds the EitherT Async instance on top of the given Async for F.
fun <F> EitherT.Companion.async(ASF: Async<F>): EitherTAsync<F> =
  object : EitherTAsync<F> {
    // Returns the captured parameter, so every call to EitherT.async creates a new instance bound
    // to that Async<F>.
    override fun ASF(): Async<F> = ASF
  }
