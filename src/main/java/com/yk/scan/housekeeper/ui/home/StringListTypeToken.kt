/*
 * Gson type token capturing List<String> for deserializing generic lists.
 */
package com.yk.scan.housekeeper.ui.home

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
