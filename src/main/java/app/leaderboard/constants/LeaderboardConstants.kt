/*
 * Declares an empty class with no members or behaviour.
 */
package app.leaderboard.constants

class LeaderboardConstants {
}
