// Stand-in for the droidninja FilePicker library, which no registry here serves: the builder that
// opens the document picker for a fragment. The picker (FilePickerActivity) answers the fragment's
// onActivityResult with FilePickerConst.REQUEST_CODE_DOC and the chosen files' paths under
// FilePickerConst.KEY_SELECTED_DOCS. The stand-in picks through the system's document picker, so
// the icons given with each file type are taken but not shown.
package droidninja.filepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerBuilder {
    static final String EXTRA_MAX_COUNT = "FilePickerMaxCount";
    static final String EXTRA_THEME = "FilePickerTheme";
    static final String EXTRA_EXTENSIONS = "FilePickerExtensions";

    /** The types offered when document support is on. */
    private static final String[] DOC_EXTENSIONS = {"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt"};

    private int maxCount = Integer.MAX_VALUE;
    private int theme;
    private boolean docSupport = true;
    private final ArrayList<String> extensions = new ArrayList<>();

    private FilePickerBuilder() {
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean status) {
        this.docSupport = status;
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        // The title is ignored too; the library labels its file-type tab with it.
        this.extensions.addAll(Arrays.asList(extensions));
        return this;
    }

    public void pickFile(Fragment fragment) {
        ArrayList<String> types = new ArrayList<>(extensions);
        if (docSupport) types.addAll(Arrays.asList(DOC_EXTENSIONS));
        Intent intent = new Intent(fragment.requireContext(), FilePickerActivity.class)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_THEME, theme)
                .putStringArrayListExtra(EXTRA_EXTENSIONS, types);
        fragment.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
