/*
 * Empty class in the level util package, with no members or behavior.
 */
package app.auth.level.util

class LevelDefaults
