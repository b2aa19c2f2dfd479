/*
 * Declares an empty class with no members or behavior.
 */
package app.feature.intro.factory

class PlaceholderHolder
