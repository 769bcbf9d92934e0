/*
 * Implements Async for IO by composing callback functions, and nothing runs until unsafeRunAsync.
 * just and raiseError call back at once on the running thread, and flatMap calls back wherever its
 * source does.
 */
package arrow.effects.extensions

import arrow.Kind
import arrow.core.Either
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.fix
import arrow.effects.typeclasses.Async

interface IOAsync : Async<ForIO> {
  override fun <A> just(a: A): IO<A> = IO { it(Either.Right(a)) }

  override fun <A> raiseError(e: Throwable): IO<A> = IO { it(Either.Left(e)) }

  override fun <A, B> Kind<ForIO, A>.flatMap(f: (A) -> Kind<ForIO, B>): IO<B> = IO { cb ->
    fix().unsafeRunAsync {
      when (it) {
        is Either.Left -> cb(it)
        is Either.Right -> (try { f(it.b) } catch (t: Throwable) { raiseError(t) }).fix().unsafeRunAsync(cb)
      }
    }
  }

  override fun <A> defer(f: () -> Kind<ForIO, A>): IO<A> = just(Unit).flatMap { f() }

  override fun <A> asyncF(f: ((Either<Throwable, A>) -> Unit) -> Kind<ForIO, Unit>): IO<A> = IO { cb ->
    defer { f(cb) }.unsafeRunAsync { if (it is Either.Left) cb(it) }
  }
}
