/*
 * Builds a window from a MasterFrame: a title bar and, when resizable, a status bar sit in
 * innerFrame around a child MasterFrame, area, that holds the content. Maximize and minimize form
 * a state machine over windowState. Leaving NORMAL saves the bounds in restoreInfo, and restore
 * puts them back. The window registers as innerFrame's resize callback, so area keeps its size in
 * step with the window.
 */
package daldetix.gui;

import java.awt.Rectangle;

import daldetix.Stage;

public class WindowFrame extends MasterFrame implements WTFrameCallback {
    public MasterFrame area;
    public static final int NORMAL = 0,
                            MAXIMIZED = 1,
                            MINIMIZED = 2,
                            RESTORE = 3;
    int windowState = NORMAL;
    String title;
    TitleBar titleBar;
    StatusBar statusBar;
    boolean resize;
    /**
     * Written only when leaving NORMAL, so going from MINIMIZED to MAXIMIZED restores first and
     * then saves the restored bounds.
     */
    Rectangle restoreInfo = new Rectangle();

    public void setMouseFocus(boolean bHasFocus) {
        // Drop every other window to low pick priority, restarting the scan after each change
        for (int i = 0; i < stage.windows.size(); i++) {
            if (stage.windows.elementAt(i) != this && stage.windows.elementAt(i) instanceof WindowFrame &&
                ((WTFrame)stage.windows.elementAt(i)).getPickPriority() != 128) {
                ((WTFrame)stage.windows.elementAt(i)).setPickPriority(128);
                // Becomes 0 after the increment, so the loop ends only after a full pass finds
                // every other window already at 128.
                i = -1;
            }
        }

        setPickPriority(255);
        super.setMouseFocus(bHasFocus);

        toFront();
    }

    public void maximize() {
        if (titleBar.maxbutton == null)
            return;
        switch (windowState) {
            case NORMAL:
                titleBar.setHandle(WTFRAME_HANDLENONE);
                restoreInfo.setBounds(getX(), getY(), getWidth(), getHeight());
                setPosition(0, 0);
                setSize(stage.getWidth(), stage.getHeight(), true);
                titleBar.maxbutton.buttonImage.setBitmap(stage.imageLib.restore);
                windowState = MAXIMIZED;
                break;
            case MAXIMIZED:
                restore();
                break;
            case MINIMIZED:
                restore();
                // restore set the state to NORMAL, so this call takes the NORMAL branch.
                maximize();
                break;
        }
    }

    private void restore() {
        titleBar.setHandle(WTFRAME_HANDLEMOVE);
        // A window may have only one of the two buttons.
        if (titleBar.minbutton != null) titleBar.minbutton.buttonImage.setBitmap(stage.imageLib.minimize);
        if (titleBar.maxbutton != null) titleBar.maxbutton.buttonImage.setBitmap(stage.imageLib.maximize);
        setPosition(restoreInfo.x, restoreInfo.y);
        setSize(restoreInfo.width, restoreInfo.height, true);
        windowState = NORMAL;
    }

    /**
     * Returns the innermost frame that exists: area's inner frame, else innerFrame, else this
     * window.
     */
    public WTFrame getAddToFrame() {
        if (innerFrame == null) return this;
        else if (area == null) return innerFrame;
        else return area.innerFrame;
    }

    public WindowFrame(Stage stage, String strTitle, int nGap, int nMinDockHt, boolean bMaxbutton, boolean bMinbutton, boolean bClosebut, boolean bResize, boolean bBsrStyle) {
        super(stage, nGap, nMinDockHt);
        title = strTitle;

        titleBar = new TitleBar(innerFrame, title, "",
            bMaxbutton, bMinbutton, bClosebut
        );

        resize = bResize;
        if (resize) {
            statusBar = new StatusBar(innerFrame);
            titleBar.toFront();
        }

        // Area sits 22 down and is shorter by 18 + 4, plus the status bar height when resizable.
        // An inner frame 300 high with a 20-high status bar leaves 258, the same height
        // onResizeFrame computes.
        area = new MasterFrame(this, 0, 22, innerFrame.getWidth(), innerFrame.getHeight() - 18 - 4 - ((resize)? statusBar.getHeight() : 0), (bBsrStyle)? WTFRAME_STATEINNERWINDOW : WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);
        innerFrame.setOnResize(this);
    }
    /**
     * Sets the title to the new text.
     */
    public void setTitle(String newTitle) {
        titleBar.title = title = newTitle;
        titleBar.onResize();
    }

    /**
     * Sets the status to the new text.
     */
    public void setStatus(String text) {
        // statusBar is created only when the window was built with bResize true.
        statusBar.status.setText(text);
    }

    public void fitWindowContents() {
        // Area is fitted first because the status bar is then placed relative to it.
        area.fitWindowContents();
        if (resize)
            statusBar.setPositionRelativeTo(area, POSITION_BELOW, 0);
        super.fitWindowContents();
    }

    public void minimize() {
        if (titleBar.minbutton == null)
            return;
        switch (windowState) {
            case NORMAL:
                restoreInfo.setBounds(getX(), getY(), getWidth(), getHeight());
                // With a stage 600 high, y = 600 - 18 - 8 = 574, so the 26-high bar ends at the
                // stage's bottom edge.
                setPosition(0, stage.getHeight() - 18 - 8);
                setSize(150, 26, true);
                titleBar.minbutton.buttonImage.setBitmap(stage.imageLib.restore);
                windowState = MINIMIZED;
                break;
            case MAXIMIZED:
                restore();
                minimize();
                break;
            case MINIMIZED:
                restore();
                break;
        }
    }

    public void onResizeFrame(WTFrame frame) {
        area.setSize(innerFrame.getWidth(), innerFrame.getHeight() - 18 - ((resize)? statusBar.getHeight() + 4 : 4));
    }

}
