/*
 * Marker interface with no members; the feed adapter's list holds only this type.
 */
package app.campus.home

interface FeedItem
