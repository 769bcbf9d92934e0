/*
 * Exposes IOAsync operations as top-level functions: each call builds a new IOAsync through
 * IO.async() and delegates to it, and most cast the returned Kind<ForIO, A> back to IO, which is
 * unchecked because Kind erases the concrete type.
 */
package arrow.effects.extensions.io.async

import arrow.Kind
import arrow.core.Either
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.extensions.IOAsync
import kotlin.coroutines.CoroutineContext

@JvmName("asyncF")
fun <A> asyncF(f: ((Either<Throwable, A>) -> Unit) -> Kind<ForIO, Unit>): IO<A> =
  IO.async().asyncF<A>(f)

/**
 * run brings IOAsync's member extensions into scope, and the labelled this keeps the receiver as
 * this function's Kind rather than the IOAsync instance.
 */
@JvmName("continueOn")
@Suppress("UNCHECKED_CAST")
fun <A> Kind<ForIO, A>.continueOn(ctx: CoroutineContext): IO<A> =
  IO.async().run { this@continueOn.continueOn<A>(ctx) } as IO<A>

@JvmName("delay")
@Suppress("UNCHECKED_CAST")
fun <A> delay(ctx: CoroutineContext, f: () -> A): IO<A> =
  IO.async().delay<A>(ctx, f) as IO<A>

@JvmName("invoke")
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <A> invoke(ctx: CoroutineContext, f: () -> A): IO<A> =
  IO.async().invoke<A>(ctx, f) as IO<A>

@JvmName("defer")
@Suppress("UNCHECKED_CAST")
fun <A> defer(ctx: CoroutineContext, f: () -> Kind<ForIO, A>): IO<A> =
  IO.async().defer<A>(ctx, f) as IO<A>

@JvmName("shift")
@Suppress("UNCHECKED_CAST")
fun CoroutineContext.shift(): IO<Unit> =
  IO.async().run { this@shift.shift() } as IO<Unit>

@JvmName("never")
@Suppress("UNCHECKED_CAST")
fun <A> never(): IO<A> =
  IO.async().never<A>() as IO<A>

// Every member falls back to the interface's default implementation.
fun IO.Companion.async(): IOAsync = object : IOAsync {}
