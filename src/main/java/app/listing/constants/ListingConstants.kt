/*
 * Declares an empty class that holds no members or constants.
 */
package app.listing.constants

class ListingConstants
