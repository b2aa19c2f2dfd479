/*
 * Drives the auth API from the app's dependency graph against the test backend and checks what
 * reaches the callback. Each call gets a fresh Result, and await polls until that Result holds a
 * value or an error, so every step runs only after the previous answer has arrived. The first test
 * chains a sign-up, a rejected and an accepted OTP, and then a password login. The second checks
 * that a bad password arrives as an ErrorModel with code 401.
 */
package app.auth.data

import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import app.auth.otp.model.OtpVerifyRequest
import app.auth.signup.model.SignUpRequest
import app.auth.signup.model.SignUpResponse
import app.callback.Callback
import com.evneto.user.common.KampusApplication
import com.evneto.user.data.network.errorparser.ErrorModel
import com.evneto.user.testing.AppTestSupport
import com.evneto.user.testing.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {

    private val backend = AppTestSupport.backend
    private val auth = (RuntimeEnvironment.getApplication() as KampusApplication).appComponent.postApi

    /**
     * Records the single answer a callback receives. A success that carries null leaves done
     * false, so await keeps polling.
     */
    private class Result<T> : Callback<T> {
        var value: T? = null
        var error: Throwable? = null
        val done get() = value != null || error != null
        override fun onSuccess(response: T) { value = response }
        override fun onError(throwable: Throwable) { error = throwable }
    }

    private fun <T> await(result: Result<T>): Result<T> {
        waitFor("answer") { result.done }
        return result
    }

    @Test
    fun signUpVerifyTheIssuedOtpAndLogIn() {
        val email = AppTestSupport.newEmail()
        val signUp = await(Result<SignUpResponse>().also { auth.signUp(SignUpRequest("Ann Lee", email, "secret12", true), it) })
        // The sign-up token is the challenge that both verifyOtp calls below are made against.
        val challenge = signUp.value!!.token

        val wrongOtp = await(Result<LoginResponse>().also { auth.verifyOtp(challenge, OtpVerifyRequest("000000"), it) })
        assertEquals(401, (wrongOtp.error as ErrorModel).code)

        // latestOtp reads the code the backend issued for this email, so this verification is
        // expected to succeed where the fixed code above was refused.
        val verified = await(Result<LoginResponse>().also { auth.verifyOtp(challenge, OtpVerifyRequest(backend.latestOtp(email)), it) })
        assertEquals(email, verified.value!!.user.email)
        assertNull(verified.value!!.user.dept)

        val login = await(Result<LoginResponse>().also { auth.login(LoginRequest(email, "secret12"), it) })
        assertEquals("Ann Lee", login.value!!.user.fullName)
    }

    @Test
    fun aWrongPasswordReachesTheCallerAsA401() {
        val email = AppTestSupport.newEmail()
        backend.createUser("Ann Lee", email, "secret12", 3, 7)
        val login = await(Result<LoginResponse>().also { auth.login(LoginRequest(email, "wrong-pass"), it) })
        assertEquals(401, (login.error as ErrorModel).code)
    }
}
