/*
 * Builds a Retrofit HttpException from a 400 response with a JSON body, passes it to
 * ErrorParser.parseMultipleError, and checks the status code and the per-field messages it pulls
 * out.
 */
package app.network.errorparser

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorParserTest {

    @Test
    fun aValidationErrorKeepsEachFieldsMessages() {
        val body = """{"detail":"Invalid input","email":["Enter a valid email","Already taken"],"name":"This field is required"}"""
        val error = ErrorParser.parseMultipleError(HttpException(Response.error<Any>(400, body.toResponseBody())))
        assertEquals(400, error.code)
        // The "detail" entry is expected to be left out, so only field names become validation
        // keys.
        assertEquals(setOf("email", "name"), error.validationError.keys)
        assertArrayEquals(arrayOf("Enter a valid email", "Already taken"), error.validationError["email"] as Array<*>)
        // A single string value is expected back as a one-element array, the same shape as a list
        // value.
        assertArrayEquals(arrayOf("This field is required"), error.validationError["name"] as Array<*>)
    }
}
