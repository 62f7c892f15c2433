package app.camera.ui

/**
 * Posted on the EventBus when a capture is done: what it was for and the files it produced.
 */
class ActionRequest(val type: ActionType, val paths: ArrayList<String>) {
    /** What the capture was for. */
    enum class ActionType {
        CAPTURE_PICTURE, CAPTURE_VIDEO, MODIFY_AVA, CAPTURE_PICTURE_SEND_VIDEO
    }
}
