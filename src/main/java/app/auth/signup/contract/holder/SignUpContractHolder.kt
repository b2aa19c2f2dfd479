/*
 * Declares an empty class with no members.
 */
package app.auth.signup.contract.holder

class SignUpContractHolder
