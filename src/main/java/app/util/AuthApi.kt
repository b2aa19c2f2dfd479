/*
 * Declares the authentication endpoints as a Retrofit interface: Retrofit builds the
 * implementation, serializes each @Body object into the request and emits the parsed response
 * through an RxJava Observable, imported under the alias d. With Retrofit's RxJava adapter, a
 * request is sent only when the Observable is subscribed. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that creates this interface.
 */
package app.util

import auth.forgotpassword.request.SubmitPasswordRequest
import auth.forgotpassword.request.VerifyTokenRequest
import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import app.auth.otp.model.OtpSentResponse
import app.auth.otp.model.OtpVerifyRequest
import app.auth.otp.model.ResendOtpRequest
import app.auth.password.model.ChangePasswordRequestModel
import app.auth.signup.model.SignUpRequest
import app.auth.signup.model.SignUpResponse
import app.model.dto.CommonSuccessResponse
import app.model.dto.LogoutRequest
import io.reactivex.rxjava3.core.Observable as d
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {

    @POST("v1/login")
    fun login(@Body request: LoginRequest): d<LoginResponse>

    @POST("v1/auth/retry-otp")
    fun retryOtp(@Body request: ResendOtpRequest): d<OtpSentResponse>

    /**
     * The challenge token travels in its own header, separate from the OTP body.
     */
    @POST("v1/auth/verify-otp")
    fun verifyOtp(
        @Header("challenge-token") challengeToken: String,
        @Body body: OtpVerifyRequest
    ): d<LoginResponse>

    /**
     * The same path is used with POST here and PUT below, so the HTTP method alone selects which
     * operation the server runs.
     */
    @POST("v1/auth/forget-password")
    fun requestPasswordReset(
        @Body request: VerifyTokenRequest
    ): d<OtpSentResponse>

    @PUT("v1/auth/forget-password")
    fun resetForgottenPassword(
        @Header("challenge-token") challengeToken: String,
        @Body request: SubmitPasswordRequest
    ): d<CommonSuccessResponse>

    @PUT("v1/me/change-password")
    fun changePassword(@Body request: ChangePasswordRequestModel): d<CommonSuccessResponse>

    @POST("v1/signup")
    fun signUp(@Body request: SignUpRequest): d<SignUpResponse>

    @POST("v1/auth/logout")
    fun logout(@Body request: LogoutRequest): d<CommonSuccessResponse>
}
