package ui.dialog;

/**
 * One document entry of the official-document list, filled by EduDialog.addItem.
 */
public class DialogEntry {
    public String value;
    public String label;
    public int first;
    public int second;
    public int third;
}
