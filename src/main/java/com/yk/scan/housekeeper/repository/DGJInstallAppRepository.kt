package com.yk.scan.housekeeper.repository

/** Nothing calls it: no app-list endpoint exists in the code. */
class DGJInstallAppRepository
