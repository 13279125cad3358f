/*
 * Jackson type token for deserializing JSON into a string-keyed map.
 */
package com.elnedex.movie.main

import com.fasterxml.jackson.core.type.TypeReference

class UnlockUserTypeReference : TypeReference<Map<String, Any>>()
