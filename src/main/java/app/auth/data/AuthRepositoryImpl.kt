/*
 * Sends each authentication request through the injected AuthApi and hands the resulting stream,
 * the caller's Callback and ErrorParser.parseError to subscribeWithErrorMapping. All eight methods
 * follow this pattern and differ only in the API call and in their request and response types. The
 * class keeps no state beyond authApiService, so the methods need no call order among themselves.
 * Each returns the Disposable from subscribeWithErrorMapping, which the caller keeps so it can
 * dispose of the request.
 */
package app.auth.data

import app.api.RequestFactory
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
import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import app.model.dto.LogoutRequest
import app.network.errorparser.ErrorParser
import app.util.ApiService.Companion.subscribeWithErrorMapping
import app.util.AuthApi
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The only field is the AuthApi passed in at construction; the class adds no checks or
 * transformation to the request models it forwards.
 */
class AuthRepositoryImpl(private val authApiService: AuthApi) : RequestFactory {


    ////////////////////////////////
    // Login
    ////////////////////////////////
    override fun login(
        loginRequest: LoginRequest,
        apiCallBack: Callback<LoginResponse>
    ): Disposable {

        // Errors are mapped with parseError, which fills only the HTTP code and the body's message
        // field and never the per-field validationError entries.
        return authApiService.login(loginRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )

    }

    override fun signUp(
        signUpRequest: SignUpRequest,
        apiCallBack: Callback<SignUpResponse>
    ): Disposable {

        // Uses parseError like every other method here, not parseMultipleError, so field-by-field
        // validation messages from the body are not collected.
        return authApiService.signUp(signUpRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )
    }

    override fun verifyOtp(
        challengeToken: String,
        otpVerifyRequest: OtpVerifyRequest,
        apiCallBack: Callback<LoginResponse>
    ): Disposable {
        // challengeToken is passed unchanged as the first argument to AuthApi.verifyOtp; it is
        // neither checked nor stored here.
        return authApiService.verifyOtp(challengeToken, otpVerifyRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )

    }

    override fun retryOtp(
        resendOtpRequest: ResendOtpRequest,
        apiCallBack: Callback<OtpSentResponse>
    ): Disposable {
        return authApiService.retryOtp(resendOtpRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )
    }

    override fun requestPasswordReset(
        verifyTokenRequest: VerifyTokenRequest,
        apiCallBack: Callback<OtpSentResponse>
    ): Disposable {
        return authApiService.requestPasswordReset(verifyTokenRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )
    }

    override fun resetForgottenPassword(
        challengeToken: String,
        submitPasswordRequest: SubmitPasswordRequest,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {
        // As in verifyOtp, challengeToken is forwarded as is, together with the new password
        // request.
        return authApiService.resetForgottenPassword(challengeToken, submitPasswordRequest)
            .subscribeWithErrorMapping(
                apiCallBack,
                ErrorParser::parseError
            )
    }


    override fun changePassword(
        changePasswordRequestModel: ChangePasswordRequestModel,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {
        return authApiService.changePassword(changePasswordRequestModel).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )
    }


    override fun logout(
        logoutRequest: LogoutRequest,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {
        // Logout goes through the same error mapping; failures reach apiCallBack through
        // subscribeWithErrorMapping rather than being thrown from this method.
        return authApiService.logout(logoutRequest).subscribeWithErrorMapping(
            apiCallBack,
            ErrorParser::parseError
        )
    }

}
