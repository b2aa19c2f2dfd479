/*
 * Declares an empty class that has no members or behaviour.
 */
package app.mail.detail.contract

class MailDetailContract
