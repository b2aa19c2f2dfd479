package app.campus.factory

/**
 * Marker module of the campus home presenter; holds no members.
 */
class ProfileConstants
