package arrow.effects.extensions.eithert.async

import arrow.Kind
import arrow.core.Either
import arrow.data.EitherT
import arrow.data.ForEitherT
import arrow.effects.extensions.EitherTAsync
import arrow.effects.typeclasses.Async
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmName

/**
 * Each wrapper builds a fresh EitherTAsync from ASF on every call, then casts the Kind result back
 * to EitherT so callers get the concrete type.
 */
@JvmName("asyncF")
fun <F, A> asyncF(
  ASF: Async<F>,
  arg0: ((Either<Throwable, A>) -> Unit) -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, Unit>
): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).asyncF<A>(arg0) as EitherT<F, Throwable, A>

@JvmName("continueOn")
fun <F, A> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>.continueOn(ASF: Async<F>, arg1: CoroutineContext): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).run {
    // Inside run, plain this is the EitherTAsync instance; the labelled receiver picks the value
    // being moved onto arg1.
    this@continueOn.continueOn<A>(arg1) as EitherT<F, Throwable, A>
  }

@JvmName("delay")
fun <F, A> delay(ASF: Async<F>, arg0: CoroutineContext, arg1: () -> A): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).delay<A>(arg0, arg1) as EitherT<F, Throwable, A>

@JvmName("invoke")
fun <F, A> invoke(ASF: Async<F>, arg0: CoroutineContext, arg1: () -> A): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).invoke<A>(arg0, arg1) as EitherT<F, Throwable, A>

@JvmName("defer")
fun <F, A> defer(
  ASF: Async<F>,
  arg0: CoroutineContext,
  arg1: () -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>
): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).defer<A>(arg0, arg1) as EitherT<F, Throwable, A>

@JvmName("shift")
fun <F> CoroutineContext.shift(ASF: Async<F>): EitherT<F, Throwable, Unit> =
  EitherT.async<F>(ASF).run {
    // The labelled receiver is the context to shift to, not the instance that run exposes.
    this@shift.shift() as EitherT<F, Throwable, Unit>
  }

@JvmName("never")
fun <F, A> never(ASF: Async<F>): EitherT<F, Throwable, A> =
  EitherT.async<F>(ASF).never<A>() as EitherT<F, Throwable, A>

// Builds the EitherT Async instance on top of the given Async for F.
fun <F> EitherT.Companion.async(ASF: Async<F>): EitherTAsync<F> =
  object : EitherTAsync<F> {
    override fun ASF(): Async<F> = ASF
  }
