/*
 * Declares an empty class with no members, state or behavior.
 */
package app.mail.received.factory

class MailPlaceholder
