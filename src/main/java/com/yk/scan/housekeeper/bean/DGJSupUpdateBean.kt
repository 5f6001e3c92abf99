package com.yk.scan.housekeeper.bean

/** 检查更新结果: the newest version and whether the installed one is older. */
class DGJSupUpdateBean(var versionCode: Int = 0, var update: Boolean = false)
