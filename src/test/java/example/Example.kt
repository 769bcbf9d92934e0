/*
 * Runs each transformer over IO once and prints the results. It covers IO shifted onto a pool
 * thread, EitherT from a callback, and StateT and OptionT built with delay, binding and
 * deferUnsafe.
 */
package example

import arrow.core.Either
import arrow.data.EitherT
import arrow.effects.IO
import arrow.effects.extensions.eithert.async.asyncF as eitherTAsyncF
import arrow.effects.extensions.eithert.async.async
import arrow.effects.extensions.io.async.async
import arrow.effects.extensions.io.async.delay as ioDelay
import arrow.effects.extensions.optiont.monadDefer.binding as optionTBinding
import arrow.effects.extensions.optiont.monadDefer.delay as optionTDelay
import arrow.effects.extensions.statet.async.delay as stateTDelay
import arrow.effects.extensions.statet.monadDefer.deferUnsafe as stateTDeferUnsafe
import arrow.effects.fix
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

fun main() {
  val io = IO.async()
  val pool = Executors.newSingleThreadExecutor { Thread(it, "pool") }
  // The thunk runs on the pool thread, so the printed name is pool.
  ioDelay(pool.asCoroutineDispatcher()) { Thread.currentThread().name }.unsafeRunAsync { println("IO: $it") }
  // pool's thread is not a daemon. shutdown lets the queued work finish, and awaitTermination
  // waits for it before the next lines run.
  pool.shutdown()
  pool.awaitTermination(5, TimeUnit.SECONDS)
  eitherTAsyncF<_, Int>(io) { cb -> EitherT.async(io).delay { cb(Either.Right(6 * 7)) } }
    .value.fix().unsafeRunAsync { println("EitherT: $it") }
  // EmptyCoroutineContext has no interceptor, so the shift goes on at once, and state 10 pairs
  // with 5.
  stateTDelay<_, Int, Int>(io, EmptyCoroutineContext) { 2 + 3 }.run(10).fix().unsafeRunAsync { println("StateT: $it") }
  optionTBinding(io) { optionTDelay(io) { 20 }.bind() + 22 }.value.fix().unsafeRunAsync { println("OptionT: $it") }
  stateTDeferUnsafe<_, String, Int>(io) { Either.Right(7) }.run("s").fix().unsafeRunAsync { println("StateT: $it") }
}
