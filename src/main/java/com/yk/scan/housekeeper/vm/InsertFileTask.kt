package com.yk.scan.housekeeper.vm

import com.yk.scan.housekeeper.dao.FileDaoBean

// Inserts the file; for these events the result goes to the id, otherwise the event is posted as status.
class InsertFileTask(
    private val model: DGJCameraViewModel,
    private val keyEvent: String,
    private val photoDaoBean: FileDaoBean,
) {
    /**
     * Exactly these three events route the insert result to the id; every other event, including
     * an empty one, posts itself as status.
     */
    suspend fun run(): Any = if (keyEvent == "save_id_insert" || keyEvent == "complate_insert_flod" ||
        keyEvent == "save_tensile_insert") {
        model.id.setValue(
            model.cameraRepository.insertFile(
                photoDaoBean
            )
        )
    } else {
        // The insert result is discarded here; the status is set only after the insert returns.
        model.cameraRepository.insertFile(photoDaoBean)
        model.status.setValue(keyEvent)
    }
}
