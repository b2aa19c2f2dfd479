/*
 * Declares an empty class that has no members or behaviour.
 */
package app.account.delete.contract

class AccountDeleteContract
