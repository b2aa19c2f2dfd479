package app.quanolio.marker

/**
 * Empty class; it holds no state or members.
 */
class QuanoLioMarker
