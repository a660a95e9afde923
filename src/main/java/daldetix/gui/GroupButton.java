/*
 * Toggle button belonging to a ButtonGroup that asks the group to select it when clicked.
 */
package daldetix.gui;

/**A GroupButton is a ToggleButton associated with a ButtonGroup. */
public abstract class GroupButton extends ToggleButton {
  ButtonGroup group;

  public GroupButton(ButtonGroup group, int x, int y, int width, int height) {
    super(group, x, y, width, height);
    this.group = group;
  }

  public GroupButton(ButtonGroup group, String src) { this(group, src, ".wpg"); }

  public GroupButton(ButtonGroup group, String src, String ext) {
    super(group, src, ext);
    this.group = group;
  }

  public void onClick() {
    // An unchecked click marks it checked and lets the group uncheck the rest and call check().
    // Clicking an already checked button only keeps it shown pressed.
    if(!checked) {
      checked = true;
      group.setSelectedOption(this);
    } else updateState(BUTTONSTATE_DOWN, WTFRAME_STATEDOWN);
  }
}
