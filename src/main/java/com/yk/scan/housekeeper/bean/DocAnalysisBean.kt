package com.yk.scan.housekeeper.bean

/** 试卷分析结果 */
class DocAnalysisBean
