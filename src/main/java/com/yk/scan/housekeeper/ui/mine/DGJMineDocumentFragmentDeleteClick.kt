package com.yk.scan.housekeeper.ui.mine

/**
 * The delete step of the document list: [DGJMineDocumentFragmentConfirmListener] deletes the
 * chosen items of [outer] once the delete is confirmed.
 */
class DGJMineDocumentFragmentDeleteClick(val outer: DGJMineDocumentFragment)
