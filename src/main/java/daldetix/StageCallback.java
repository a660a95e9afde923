package daldetix;

/**
 * The interface to define StageCallback.
 */
public interface StageCallback {

    /**
     * Activates when onResize event occurs for the user's Stage.
     * @param    stage Stage object
     */
    void onResizeStage(Stage stage);

    /**
     * Called when the Stage has loaded.
     * @param _stage Stage that was loaded
     */
    void onLoadStage(Stage _stage);
}
