/*
 * Declares an empty class with no members.
 */
package app.auth.otp.contract.holder

class OtpContractHolder
