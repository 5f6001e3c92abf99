package com.yk.scan.housekeeper.bean

/** 意见反馈 (request body) */
class DGJSupFeedbackBean(var content: String? = null)
