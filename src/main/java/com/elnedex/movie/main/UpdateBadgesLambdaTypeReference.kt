package com.elnedex.movie.main

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Same target type as UpdateBadgesTypeReference, declared as its own class.
 */
class UpdateBadgesLambdaTypeReference : TypeReference<Map<String, Any>>()
