/*
 * Declares an empty class with no fields or behavior.
 */
package app.model.dto.request

class ListingRequest
