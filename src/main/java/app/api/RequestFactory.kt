/*
 * Declares the account-access calls in the same callback style as ApiService: each takes a request
 * model and a typed Callback and hands back a Disposable.
 */
package app.api

import app.auth.login.model.LoginRequest
import app.auth.login.model.LoginResponse
import app.auth.otp.model.OtpSentResponse
import app.auth.otp.model.OtpVerifyRequest
import app.auth.otp.model.ResendOtpRequest
import app.auth.password.model.ChangePasswordRequestModel
import app.auth.signup.model.SignUpRequest
import app.auth.signup.model.SignUpResponse
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.model.dto.LogoutRequest
import auth.forgotpassword.request.SubmitPasswordRequest
import auth.forgotpassword.request.VerifyTokenRequest
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The sign-in side of the API with callbacks (AuthRepositoryImpl over app.util.AuthApi): login,
 * sign-up, OTP, password reset and change, logout. Each call returns the Disposable that cancels it.
 */
interface RequestFactory {
    fun login(loginRequest: LoginRequest, apiCallBack: Callback<LoginResponse>): Disposable

    fun signUp(signUpRequest: SignUpRequest, apiCallBack: Callback<SignUpResponse>): Disposable

    /**
     * The challenge token travels apart from the body, and the answer is a LoginResponse, the same
     * type as login.
     */
    fun verifyOtp(challengeToken: String, otpVerifyRequest: OtpVerifyRequest, apiCallBack: Callback<LoginResponse>): Disposable

    fun retryOtp(resendOtpRequest: ResendOtpRequest, apiCallBack: Callback<OtpSentResponse>): Disposable

    /**
     * Answers with OtpSentResponse, the same type as retryOtp.
     */
    fun requestPasswordReset(verifyTokenRequest: VerifyTokenRequest, apiCallBack: Callback<OtpSentResponse>): Disposable

    /**
     * Like verifyOtp, this needs a challengeToken outside the request body.
     */
    fun resetForgottenPassword(challengeToken: String, submitPasswordRequest: SubmitPasswordRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun changePassword(changePasswordRequestModel: ChangePasswordRequestModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Answers with CommonSuccessResponse, as changePassword does.
     */
    fun logout(logoutRequest: LogoutRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable
}
