package app.auth.factory

/**
 * Password Stub
 **/
class PasswordStub
