package ui.dialog;

/**
 * One document entry of the official-document list, filled by EduDialog.addItem.
 */
public class DialogEntry {
    /**
     * Until filled, the ints are 0 and the strings are null.
     */
    public String value;
    public String label;
    public int type;
    public int isBigImg;
    public int ordinaryOnclickType;
}
