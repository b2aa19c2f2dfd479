/*
 * Declares PostActionsUtils as a class with no members, fields or behaviour.
 */
package app.feedback.factory

class PostActionsUtils
