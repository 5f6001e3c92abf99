/*
 * Gson type token capturing List<FileDaoBean> for deserializing generic lists.
 */
package com.yk.scan.housekeeper.ui.home

import com.google.gson.reflect.TypeToken
import com.yk.scan.housekeeper.dao.FileDaoBean

class FileDaoBeanListTypeToken : TypeToken<List<FileDaoBean>>()
