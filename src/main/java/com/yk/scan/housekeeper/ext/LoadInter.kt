package com.yk.scan.housekeeper.ext

import android.app.Activity

/** [Activity.loadInter] for callers that pass the activity. */
fun loadInter(activity: Activity, block: () -> Unit) = activity.loadInter(block)
