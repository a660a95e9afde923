/*
 * Keeps radio-style selection among the GroupButton children of this frame: the selected one is
 * marked checked and shown pressed, while every other GroupButton child is unchecked and shown up.
 * Index-based selection counts only GroupButton children, skipping any other child frames, and
 * hands off to the private selectOption loop. The default-option setters take the same path but
 * never call check() on the chosen button.
 */
package daldetix.gui;

/**ButtonGroup is a set of GroupButtons, of which only one may be toggled at at time.
 * Only GroupButtons that are children of the ButtonGroup take part in the selection.
 * @see daldetix.gui.ToggleButton
 */
public class ButtonGroup extends WTFrame {

  /**Constructor
   * @param parent The parent of the ButtonGroup.
   */
  public ButtonGroup(Object parent) {
    super(parent, 0, 0, 0, 0, WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);
  }

  /**
   * Sizes the group to enclose its buttons once loaded.
   */
  public void onLoad() { this.fitWindowContents(); }

  /** Selects an option without calling .check() on it.*/
  public void setDefaultOption(int index) { setSelectedOption(index, false); }

  /** Selects an option without calling .check() on it.*/
  public void setDefaultOption(GroupButton button) { setSelectedOption(button, false); }

  /**
   * Walks all children once and compares by reference, so passing a button that is not a child
   * here leaves every child unchecked.
   */
  private void selectOption(GroupButton button, boolean check) {
    for(int index=0; index<children.size(); index++) {
      if(children.elementAt(index) instanceof GroupButton) {
        GroupButton button1 = (GroupButton)children.elementAt(index);
        button1.checked = (button == button1);

        if(button1.checked) {
          // The checked button gets the pressed look; the others get the up look back.
          button1.updateState(BUTTONSTATE_DOWN, WTFRAME_STATEDOWN);
          if(check) button1.check();
        }
        else button1.updateState(BUTTONSTATE_NORMAL, WTFRAME_STATEUP);
      }
    }
  }

  /** Sets the selected option.
   * @param index The index of the option to select among the group's buttons
   */
  public void setSelectedOption(int index) { setSelectedOption(index, true); }

  /** Sets the selected option.
   * @param index The index of the option to select among the group's buttons
   * @param check Whether to call .check() on the associated ToggleButton.
   */
  public void setSelectedOption(int index, boolean check) {
    int count = 0;
    for(int i=0; i<children.size(); i++) {
      if(children.elementAt(i) instanceof GroupButton) {
        // count++ compares before incrementing, so index 0 picks the first GroupButton. A negative
        // index, or one past the last GroupButton, selects nothing and changes no state.
        if(count++ == index) { this.selectOption((GroupButton)children.elementAt(i), check); break; }
      }
    }
  }

  /** Sets the selected option.
   * @param button The GroupButton to select.
   */
  public void setSelectedOption(GroupButton button) { selectOption(button, true); }

  /** Sets the selected option.
   * @param button The GroupButton to select
   * @param check Whether to call .check() on the associated ToggleButton.
   */
  public void setSelectedOption(GroupButton button, boolean check) { selectOption(button, check); }
}
