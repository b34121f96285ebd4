// Stand-in for the droidninja FilePicker library, which no registry here serves: the request code
// the document picker answers with and the result key of the chosen files' paths.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
