/*
 * Declares MailConstants, an empty class with no members or state.
 */
package app.mail.inbox.constants

class MailConstants
