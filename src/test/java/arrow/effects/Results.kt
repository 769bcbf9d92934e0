/*
 * Test helpers: result runs an IO and waits up to five seconds for its Either. worker is a daemon
 * thread named "worker" for threadName checks.
 */
package arrow.effects

import arrow.Kind
import arrow.core.Either
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.asCoroutineDispatcher

fun <A> Kind<ForIO, A>.result(): Either<Throwable, A> =
  CompletableFuture<Either<Throwable, A>>().also { f -> fix().unsafeRunAsync { f.complete(it) } }.get(5, TimeUnit.SECONDS)

val worker = Executors.newSingleThreadExecutor { Thread(it, "worker").apply { isDaemon = true } }.asCoroutineDispatcher()

val threadName = { Thread.currentThread().name }
