package com.yk.scan.housekeeper.bean

/** 检查更新 (request body): the installed version. */
class DGJSupUpdateRequest(var versionCode: Int? = null)
