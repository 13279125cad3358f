package com.elnedex.movie.main

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token letting Jackson read a wishlist item's JSON object as Map<String, Any>, for the
 * wishlist tab's badge.
 */
class WishlistBadgesTypeReference : TypeReference<Map<String, Any>>()
