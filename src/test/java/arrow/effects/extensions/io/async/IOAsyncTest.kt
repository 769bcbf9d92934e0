/*
 * Checks IO's Async: values from callbacks, shifting onto worker, and never leaving its callback
 * uncalled.
 */
package arrow.effects.extensions.io.async

import arrow.core.Either
import arrow.effects.IO
import arrow.effects.result
import arrow.effects.threadName
import arrow.effects.worker
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class IOAsyncTest {
  private val io = IO.async()

  @Test
  fun `builds IOs from callbacks and moves them onto a context`() {
    assertEquals(Either.Right(42), asyncF<Int> { cb -> io.delay { cb(Either.Right(42)) } }.result())
    assertEquals(Either.Right("worker"), delay(worker, threadName).result())
    val moved = io.just(1).continueOn(worker)
    // map after continueOn runs on worker, since later steps go on from the shift there.
    assertEquals(Either.Right("worker"), io.run { moved.map { threadName() } }.result())
    var called = false
    never<Int>().unsafeRunAsync { called = true }
    // IO's asyncF runs never's function at once and drops its Right(Unit), so called stays false.
    assertFalse(called)
  }
}
