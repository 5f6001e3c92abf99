package com.yk.scan.housekeeper.bean

/**
 * One page of a document in the batch-selection list.
 */
class DGJPhotoAlbumBean {
    var path: String? = null
    var isChoose = false
    /**
     * This flag is kept apart from isChoose. The album adapter reads only path and isChoose.
     */
    var isShowChoose = false
}
