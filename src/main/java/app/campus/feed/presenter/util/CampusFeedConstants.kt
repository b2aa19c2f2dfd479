/*
 * Declares an empty class with no members.
 */
package app.campus.feed.presenter.util

class CampusFeedConstants
