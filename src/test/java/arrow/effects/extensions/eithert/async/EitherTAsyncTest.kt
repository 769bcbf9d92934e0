/*
 * Checks EitherT's Async over IO: values from callbacks, work moved onto the worker thread, and a
 * callback Left stopping later steps.
 */
package arrow.effects.extensions.eithert.async

import arrow.core.Either
import arrow.data.EitherT
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.extensions.io.async.async
import arrow.effects.result
import arrow.effects.threadName
import arrow.effects.worker
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class EitherTAsyncTest {
  private val io = IO.async()
  private val eitherT = EitherT.async(io)

  @Test
  fun `builds EitherTs from callbacks and moves them onto a context`() {
    val fromCallback = asyncF<ForIO, Int>(io) { cb -> eitherT.delay { cb(Either.Right(42)) } }
    // The outer Right is the IO's result, and the inner one is the EitherT's.
    assertEquals(Either.Right(Either.Right(42)), fromCallback.value.result())
    // threadName ran on worker, so delay shifted before calling it.
    assertEquals(Either.Right(Either.Right("worker")), delay(io, worker, threadName).value.result())
  }

  @Test
  fun `a callback's Left ends in Left and stops what follows`() {
    val e = RuntimeException()
    val failed = asyncF<ForIO, Int>(io) { cb -> eitherT.delay { cb(Either.Left(e)) } }
    var ran = false
    val rest = eitherT.run { failed.flatMap { ran = true; just(it) } }
    // The Left is a value inside a succeeding IO, and the flatMap body is skipped.
    assertEquals(Either.Right(Either.Left(e)), rest.value.result())
    assertFalse(ran)
  }
}
