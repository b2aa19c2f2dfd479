/*
 * Holds an empty class with no members or state.
 */
package app.explore.marker

class SearchModule
