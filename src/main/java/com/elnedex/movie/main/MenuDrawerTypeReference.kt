/*
 * Jackson type token for deserializing a list of string-keyed maps.
 */
package com.elnedex.movie.main

import com.fasterxml.jackson.core.type.TypeReference

class MenuDrawerTypeReference : TypeReference<List<Map<String, Any>>>()
